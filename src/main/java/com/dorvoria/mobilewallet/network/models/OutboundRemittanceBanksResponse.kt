/*
 * Wraps a nullable banks result and a nullable error under Response; the result adds a country
 * code, update time, integer service fee and bank list.
 */
package com.dorvoria.mobilewallet.network.models

import java.util.ArrayList

class OutboundRemittanceBanksResponse(

        var response: BanksResponse?,
        var error: String?

) : Response() {

    class BanksResponse(

            var countryCode: String,
            var lastUpdatedOn: String,
            var banks: ArrayList<OutboundRemittanceBanks>,
            var serviceFee: Int
    ) {

        /**
         * Only city and branch may be null for a bank.
         */
        class OutboundRemittanceBanks(

                var bankName: String,
                var bankCode: String,
                var providerCode: Int,
                var status: String,
                var city: String?,
                var branch: String?
        )

    }
}
