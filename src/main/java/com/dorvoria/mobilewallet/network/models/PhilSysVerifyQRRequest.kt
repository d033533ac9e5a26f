/*
 * Pairs a QR verify payload with a system ID that defaults to a fixed value.
 */
package com.dorvoria.mobilewallet.network.models

class PhilSysVerifyQRRequest(
    var systemId: String = "EVerifyHm",
    var verifyQRRequestDto: VerifyRequestDTOQR
)
