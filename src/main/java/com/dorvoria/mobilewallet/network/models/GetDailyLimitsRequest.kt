/*
 * Request carrying a single non-null partnerCode for a daily-limits query.
 */
package com.dorvoria.mobilewallet.network.models

class GetDailyLimitsRequest (
	var partnerCode: String
)
