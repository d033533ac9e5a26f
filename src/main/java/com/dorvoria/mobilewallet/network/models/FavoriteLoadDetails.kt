/*
 * Holds one saved load favorite; only celno and sku must be non-null.
 */
package com.dorvoria.mobilewallet.network.models

class FavoriteLoadDetails (
  var acctno: String?,
  var templateName: String?,
  var celno:String,
  var sku: String,
  var dateAdded: String?
)
