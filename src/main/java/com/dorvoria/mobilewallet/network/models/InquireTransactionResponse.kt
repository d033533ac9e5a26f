/*
 * Data class with a code, a nullable message, and a tBillsInquire list that defaults to null.
 */
package com.dorvoria.mobilewallet.network.models

data class InquireTransactionResponse(
    val code: Int,
    val message: String?,
    val tBillsInquire: List<TBillsInquireItem>? = null,
)
