/*
 * Extends Response with five flag and error-message string pairs, one pair each for name,
 * birthday, present address, permanent address and employer details. Every field defaults to an
 * empty string and may be null.
 */
package com.dorvoria.mobilewallet.network.models

class VerifyUpdateInfoResponse(
    var changeNameFlag: String? = "",
    var changeNameErrMsg: String? = "",
    var bdayCorrectionFlag: String? = "",
    var bdayCorrectionErrMsg: String? = "",
    var changePresAddressFlag: String? = "",
    var changePresAddressErrMsg: String? = "",
    var changePermAddressFlag: String? = "",
    var changePermAddressErrMsg: String? = "",
    var changeEmployerDetailsFlag: String? = "",
    var changeEmployerDetailsErrMsg: String? = ""
) : Response()
