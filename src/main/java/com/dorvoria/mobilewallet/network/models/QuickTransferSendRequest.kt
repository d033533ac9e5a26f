/*
 * Holds one quick transfer send: a Double amount, password, payment type, purpose, loyalty and
 * originating numbers, receiving account and payment details.
 */
package com.dorvoria.mobilewallet.network.models

class QuickTransferSendRequest(
    var txnAmt: Double,
    var password: String,
    var paymentType: String,
    var purpose: String,
    var loyaltyNo:String,
    var originatingMobileNo: String,
    var receivingAcct: QuickTransferReceivingAcct,
    var paymentDetails: PaymentDetails

)
