/*
 * Groups a payment code with its alias, daily limit and blocked flag.
 */
package com.dorvoria.mobilewallet.network.models

import java.math.BigDecimal

/**
 * dailyLimit is a BigDecimal, so it keeps exact decimal amounts, and no field here accepts null.
 */
class UpdateQRDetailsRequest(
    var paymentCode: String,
    var alias: String,
    var dailyLimit: BigDecimal,
    var blockedFlag: String
)
