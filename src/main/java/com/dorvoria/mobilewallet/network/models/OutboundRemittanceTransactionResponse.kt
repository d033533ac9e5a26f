/*
 * Wraps a nullable transaction result and a nullable error under Response.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceTransactionResponse(

        var response : TransactionResponse?,
        var error: String?) :

        Response(){

    /**
     * Every field, amount included, is a nullable String, so amount needs parsing before any
     * arithmetic.
     */
    class TransactionResponse(

            var amount : String?,
            var currency: String?,
            var type : String?,
            var requestDate : String?,
            var requestingOrganisationTransactionReference: String?,
            var transactionStatus: String?,
            var transactionReference: String?
    )
}
