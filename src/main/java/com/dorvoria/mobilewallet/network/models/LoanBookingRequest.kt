/*
 * Loan booking request with a password, loan and fee amounts, and a nullable authType that has no
 * default.
 */
package com.dorvoria.mobilewallet.network.models

class LoanBookingRequest(
    var password: String,
    var loanAmt: Double,
    var feeAmt: Double,
    var authType: String?,
)
