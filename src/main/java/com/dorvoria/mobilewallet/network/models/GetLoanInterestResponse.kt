/*
 * Holds one loan tier's amount limits, fee terms, balance, net proceeds and date strings as
 * mutable fields, extending Response.
 */
package com.dorvoria.mobilewallet.network.models

class GetLoanInterestResponse(
    var loanTier: Int,
    var minLoanAmt: Double,
    var maxLoanAmt: Double,
    var feePercentage: Double,
    var minCharge: Double,
    var feeAmt: Double,
    var outstandingBalance: Double,
    var netProceeds: Double,
    var loanAvailDate: String,
    var loanInterestRate: String,
    var loanDueDate: String,
) : Response()
