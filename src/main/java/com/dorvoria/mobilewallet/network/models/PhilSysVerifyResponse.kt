/*
 * Extends Response with nullable verify data, a metadata map, a date and a reference number.
 */
package com.dorvoria.mobilewallet.network.models

class PhilSysVerifyResponse(
    var data: PhilSysVerifyData?,
    var meta: Map<String, String>?,
    var eVerifyDate: String?,
    var eVerifyRefNo: String?
) : Response()
