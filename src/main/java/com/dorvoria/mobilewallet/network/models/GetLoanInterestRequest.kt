/*
 * Request carrying a loan amount and a fee amount, both as Double.
 */
package com.dorvoria.mobilewallet.network.models

class GetLoanInterestRequest (
    var loanAmt: Double,
    var feeAmt: Double
)
