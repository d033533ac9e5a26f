/*
 * Holds one fixed QR entry; dailyLimit uses BigDecimal so amounts stay exact decimals.
 */
package com.dorvoria.mobilewallet.network.models

import java.math.BigDecimal

class FixedQrList(
	var paymentCode: String,
	var partnerCode: String,
	var acctNo: String,
	var paymentAlias: String,
	var dailyLimit: BigDecimal,
	var currency: String,
	var transactionType: String,
	var qrExpiry: String,
	var partnerInstitution: String,
	var blockedFlag: String
)
