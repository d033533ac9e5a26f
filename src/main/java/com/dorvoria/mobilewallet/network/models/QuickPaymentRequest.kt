/*
 * Pairs login details with the payment being made, sent as one request.
 */
package com.dorvoria.mobilewallet.network.models

class QuickPaymentRequest(
    var login: LoginRequest,
    var paymentDto: PaymentDTO
)
