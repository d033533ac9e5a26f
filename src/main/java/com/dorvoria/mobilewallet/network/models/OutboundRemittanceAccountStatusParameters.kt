/*
 * Groups five non-null, positionally named strings into one mutable holder.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceAccountStatusParameters(

        var param1: String,
        var param2: String,
        var param3: String,
        var param4: String,
        var param5: String
)
