/*
 * Holds only a non-null, mutable customerId string.
 */
package com.dorvoria.mobilewallet.network.models

class SinglifeInitRequest(
    var customerId: String,
)
