/*
 * Extends Response with the reference number, date, trace number and approval code of a transfer.
 */
package com.dorvoria.mobilewallet.network.models

class QuickTransferResponse(
    var refNo: String,
    var transactionDate: String,
    var traceNo: String,
    var paymentApprovalCode: String
) : Response()
