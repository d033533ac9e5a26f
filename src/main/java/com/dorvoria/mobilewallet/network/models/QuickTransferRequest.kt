/*
 * Pairs login details with the fund transfer to send, as one request.
 */
package com.dorvoria.mobilewallet.network.models

class QuickTransferRequest(
    var login: LoginRequest,
    var fundTransfer: QuickTransferSendRequest)
