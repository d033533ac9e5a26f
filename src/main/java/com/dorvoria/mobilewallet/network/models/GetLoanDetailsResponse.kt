/*
 * Response subtype with loan figures held as Double, so they are binary floating point;
 * loanAvailDate stays a String.
 */
package com.dorvoria.mobilewallet.network.models

class GetLoanDetailsResponse (
    var loanTier: Int,
    var minLoanAmt: Double,
    var maxLoanAmt: Double,
    var feePercentage: Double,
    var minCharge: Double,
    var outstandingBalance: Double,
    var loanAvailDate: String,
    var feeAmt: Double,
    var netProceeds: Double
) : Response()
