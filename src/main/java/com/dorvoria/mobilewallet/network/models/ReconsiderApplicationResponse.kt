/*
 * Extends Response with one nullable reference number, refNo.
 */
package com.dorvoria.mobilewallet.network.models

class ReconsiderApplicationResponse(var refNo: String?) : Response()
