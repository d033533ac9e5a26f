/*
 * Keeps five nullable registration fields private, reachable only through the explicit getters and
 * setters below.
 */
package com.dorvoria.mobilewallet.network.models

class RegisterExistingAccountRequest(
    private var email: String?,
    private var birthdate: String?,
    private var deviceid: String?,
    private var name: AccountName?,
    private var deviceInfo: DeviceInfo?
    ) {
    /**
     * Each getter returns the stored value, which stays null until the constructor or a setter
     * supplies one.
     */
    fun getBirthdate(): String? = birthdate

    fun getDeviceID(): String? = deviceid

    fun getDeviceInfo(): DeviceInfo? = deviceInfo

    fun getEmail(): String? = email

    fun getName(): AccountName? = name

    /**
     * Setters accept only non-null values, so no field can be set back to null through them.
     */
    fun setBirthDate(s: String) {
        birthdate = s
    }

    fun setDeviceID(s: String) {
        deviceid = s
    }

    fun setDeviceInfo(d: DeviceInfo) {
        deviceInfo = d
    }

    fun setEmail(s: String) {
        email = s
    }

    fun setName(a: AccountName) {
        name = a
    }
}
