/*
 * Data class with a code, a nullable message and fees, and an offer list that defaults to null.
 */
package com.dorvoria.mobilewallet.network.models

data class InquireOffersResponse(
    val code: Int,
    val message: String?,
    val fees: String?,
    val tBillsOffers: List<TBillsOfferItem>? = null,
)
