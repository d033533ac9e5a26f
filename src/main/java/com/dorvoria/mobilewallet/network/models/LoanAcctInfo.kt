/*
 * Repeats the loan fields of GetLoanInterestResponse without the rate and due date, as a nested
 * record that does not extend Response.
 */
package com.dorvoria.mobilewallet.network.models

class LoanAcctInfo(
    var loanTier: Int,
    var minLoanAmt: Double,
    var maxLoanAmt: Double,
    var feePercentage: Double,
    var minCharge: Double,
    var outstandingBalance: Double,
    var loanAvailDate: String,
    var feeAmt: Double,
    var netProceeds: Double,
)
