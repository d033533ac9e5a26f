/*
 * Pairs a code and optional message with required separator and refno strings.
 */
package com.dorvoria.mobilewallet.network.models

data class SavePurchaseResponse(
    val code: Int,
    val message: String?,
    val separator: String,
    val refno: String
)
