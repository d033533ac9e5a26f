/*
 * Pairs a non-null integer code with a non-null message.
 */
package com.dorvoria.mobilewallet.network.models

data class ResponseNew (
    var code: Int,
    var message: String
)
