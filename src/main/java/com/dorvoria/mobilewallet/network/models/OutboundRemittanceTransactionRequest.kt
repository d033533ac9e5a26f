/*
 * Nests quote, recipient KYC and transfer detail objects into one transaction request. Those three
 * nested objects are non-null, while the flat sortcode, organisation, bank subcode, rate, fee and
 * ap fields are nullable. fxRate and irrRate are Double here, whereas
 * OutboundRemittanceFxRateResponse returns them as strings.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceTransactionRequest (

        var getQuotationRequest: GetQuotationRequest,
        var sortcode: String?,
        var organisationid: String?,
        var recipientKYC: RecipientKyc,
        var banksubcode: String?,
        var internationalTransferInformation: InternationalTransferInformation,
        var fxRate: Double?,
        var serviceFee: Int?,
        var irrRate: Double?,
        var ap : Int?

)

{

    /**
     * requestAmount is a String, not a number; quotes must be non-null but may be empty.
     */
    class GetQuotationRequest(

            var type: String,
            var msisdnDebitparty: String?,
            var msisdnCreditparty: String?,
            var bankaccountno: String,
            var instrumentType: String,
            var receivingCountry: String,
            var requestAmount: String,
            var requestCurrency: String,
            var quotes: List<Quotes>
    ){

        class Quotes(

                var sendingCurrency: String,
                var receivingCurrency: String
        )
    }

    /**
     * Both parts are required; of their fields only firstName and lastName are non-null.
     */
    class RecipientKyc(

            var postalAddress : PostalAddress,
            var subjectName: SubjectName
    ){

        class PostalAddress(

                var addressLine1: String?,
                var city: String?,
                var stateProvince: String?,
                var postalCode: String?,
                var country: String?
        )

        class SubjectName(

                var firstName: String,
                var lastName: String
        )
    }

    /**
     * Every field here is nullable, quoteId included.
     */
    class InternationalTransferInformation (

            var quoteId: String?,
            var receivingCountry: String?,
            var remittancePurpose: String?,
            var sourceOfFunds: String?,
            var relationshipSender: String?
    )

}
