/*
 * Password request whose authType defaults to "text_password" when the caller leaves it out.
 */
package com.dorvoria.mobilewallet.network.models

data class InvestRegisterRequest(
    val password: String,
    val authType: String = "text_password",
)
