/*
 * Holds one TBills inquiry entry as a data class with no behaviour of its own.
 */
package com.dorvoria.mobilewallet.network.models

/**
 * All twenty fields are nullable Strings, so amounts, rates and dates stay unparsed text and
 * callers must null-check them before converting.
 */
data class TBillsInquireItem(

	val productDesc: String?,
	val trxType: String?,
	val refno: String?,
	val isin: String?,
	val tranAmt: String?,
	val faceValue: String?,
	val tranRate: String?,
	val dealDate: String?,
	val valueDate: String?,
	val maturityDate: String?,
	val status: String?,
	val updBy: String?,
	val updDate: String?,
	val currCode: String?,
	val portfolio: String?,
	val prodType: String?,
	val prodSubType: String?,
	val statusGroup: String?,
	val minInvestment: String?,
	val otherSysFee: String?
)
