/*
 * Response subtype pairing a partnerCode with an array of BigDecimal limit amounts.
 */
package com.dorvoria.mobilewallet.network.models

import java.math.BigDecimal

class GetDailyLimitsResponse (
	var partnerCode: String,
	var dailyLimitList: Array<BigDecimal>
	) : Response()
