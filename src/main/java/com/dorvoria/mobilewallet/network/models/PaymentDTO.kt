/*
 * Holds the amount, order number, merchant name and acquirer of one payment.
 */
package com.dorvoria.mobilewallet.network.models

class PaymentDTO (
    var txnAmt: Double,
    var orderNumber: String,
    var merchantName: String,
    var acquirerId: Int
)
