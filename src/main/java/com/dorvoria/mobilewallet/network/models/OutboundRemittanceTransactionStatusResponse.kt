/*
 * Models an outbound remittance status reply: a nested transaction record plus a nullable error
 * string.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceTransactionStatusResponse(
    var response: TransactionStatusResponse,
    var error: String?
) : Response() {
    /**
     * Amount and date stay unparsed strings; only the two party numbers may be null.
     */
    class TransactionStatusResponse(
        var amount: String,
        var currency: String,
        var type: String,
        var requestDate: String,
        var requestingOrganisationTransactionReference: String,
        var msisdnDebitParty: String?,
        var msisdnCreditParty: String?,
        var transactionStatus: String,
        var transactionReference: String,
        var status: String
    )
}
