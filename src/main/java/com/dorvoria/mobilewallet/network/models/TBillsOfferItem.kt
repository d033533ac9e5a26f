/*
 * Holds one TBills offer as a data class with no behaviour of its own.
 */
package com.dorvoria.mobilewallet.network.models

/**
 * Rates, dates and minimum investment are nullable text and need null checks and parsing before
 * any arithmetic.
 */
data class TBillsOfferItem(

	val productDesc: String?,
	val issuer: String?,
	val maturityDate: String?,
	val issueDate: String?,
	val offerDate: String?,
	val tranRate: String?,
	val minTranRate: String?,
	val maxTranRate: String?,
	val minInvestment: String?,
	val disclosure: String?
)
