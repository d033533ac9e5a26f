/*
 * Holds one partner entry whose defaults are -1 and blank text, and prints it as one labelled
 * line.
 */
package com.dorvoria.mobilewallet.network.models

data class PagIbigLoyaltyCardPartnersModel(
    val partnerId: Int = -1,
    val name: String = "",
    val location: String = ""
) {
    override fun toString(): String {
        return "Partner ID: $partnerId, Name: $name, Location: $location"
    }
}
