/*
 * Holds the outcome code, message and reference number.
 */
package com.dorvoria.mobilewallet.network.models

class RegisterExistingAccountResponse(
    private val code: Int?,
    val message: String?,
    val refNo: String?
) {
    /**
     * Throws NullPointerException when code is null.
     */
    fun getCode(): Int = code!!
}
