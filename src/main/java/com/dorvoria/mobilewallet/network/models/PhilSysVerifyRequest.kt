/*
 * Pairs a verify payload with a system ID that defaults unless passed explicitly.
 */
package com.dorvoria.mobilewallet.network.models

class PhilSysVerifyRequest(
     var systemId : String = "EVerifyHm",
     var verifyRequestDto : VerifyRequestDTO
)
