/*
 * Extends Response with a single non-null, mutable refNo string.
 */
package com.dorvoria.mobilewallet.network.models

class UpdateInfoResponse(var refNo: String) : Response()
