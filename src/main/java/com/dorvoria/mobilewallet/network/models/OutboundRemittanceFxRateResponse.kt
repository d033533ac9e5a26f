/*
 * Holds nullable fxRate and irrRate strings under Response, with no error field.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceFxRateResponse(

        var response: FxRateResponse?
)

    :

        Response() {

    class FxRateResponse(

            var fxRate: String?,
            var irrRate: String?
    )

}
