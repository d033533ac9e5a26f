/*
 * Carries a single reference number string, extending Response.
 */
package com.dorvoria.mobilewallet.network.models

class IncreaseLimitResponse(
    var refNo: String,
) : Response()
