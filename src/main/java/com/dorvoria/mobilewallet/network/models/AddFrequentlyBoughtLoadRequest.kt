/*
 * Request body that saves a named load template for a number and SKU.
 */
package com.dorvoria.mobilewallet.network.models

class AddFrequentlyBoughtLoadRequest(
    var templateName: String?,
    var celno: String?,
    var sku: String?
) {
}
