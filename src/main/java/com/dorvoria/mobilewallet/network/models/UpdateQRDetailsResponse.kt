/*
 * Extends Response with a single non-null, mutable paymentCode string.
 */
package com.dorvoria.mobilewallet.network.models

class UpdateQRDetailsResponse(var paymentCode: String) : Response()
