/*
 * Pairs two required currency codes, one bought and one sold.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceFxRateRequest(

        var currBought: String,
        var currSold: String
)
