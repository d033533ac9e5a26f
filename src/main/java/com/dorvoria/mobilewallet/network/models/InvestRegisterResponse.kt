/*
 * Holds only a numeric code and a nullable message, and does not extend Response.
 */
package com.dorvoria.mobilewallet.network.models

data class InvestRegisterResponse(
    val code: Int,
    val message: String?,
)
