/*
 * Groups the fields of an info-update request, where only requestType must be set.
 */
package com.dorvoria.mobilewallet.network.models

/**
 * Every field is a mutable var, and all but requestType accept null, so a request can leave any
 * other detail unset.
 */
class UpdateInfoRequest(
    var requestType: Int,
    var reason: Int?,
    var password: String?,
    var name: RegisterName?,
    var bday: String?,
    var presentAddress: RegisterAddress?,
    var permanentAddress: RegisterAddress?,
    var employment: RegisterEmployment?,
    var placeOfBirth: RegisterAddress?,
    var civilStat: String?,
    var authType: String?
)
