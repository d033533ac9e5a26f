/*
 * Request pairing an integer request type with a string ID type.
 */
package com.dorvoria.mobilewallet.network.models

class IncreaseLimitRequest(
    var requestType: Int,
    var idType: String,
)
