/*
 * Holds five nullable account and bank fields; each may stay null.
 */
package com.dorvoria.mobilewallet.network.models

class OutboundRemittanceAccountStatusRequest(

        var accountId: String?,
        var bnv: String?,
        var country: String?,
        var bankcode: String?,
        var bankname: String?
)
