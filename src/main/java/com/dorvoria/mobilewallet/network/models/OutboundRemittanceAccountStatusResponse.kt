/*
 * Wraps a nullable status result of status, subStatus and lei, plus a nullable error, under
 * Response.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceAccountStatusResponse(

        var response: AccountStatusResponse?,
        var error: String?

) : Response() {

    class AccountStatusResponse(

            var status: String?,
            var subStatus: String?,
            var lei: String?
    )

}
