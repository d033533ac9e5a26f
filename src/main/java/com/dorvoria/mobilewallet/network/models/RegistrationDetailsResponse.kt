/*
 * Only code is non-null; every other registration detail may be absent.
 */
package com.dorvoria.mobilewallet.network.models

data class RegistrationDetailsResponse (
    val code: Int,
    val message: String?,
    val registrationDate: String?,
    val registrationFlag: String?,
    val recordFlag: Int?,
    )
