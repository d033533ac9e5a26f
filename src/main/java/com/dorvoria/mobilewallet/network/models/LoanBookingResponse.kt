/*
 * Reference number and transaction date strings plus a nested LoanAcctInfo, extending Response.
 */
package com.dorvoria.mobilewallet.network.models

class LoanBookingResponse(
    var refNo: String,
    var txnDate: String,
    var loanAcctInfo: LoanAcctInfo,
) : Response()
