/*
 * Data class, so equals and hashCode use only favorites and maxCount.
 */
package com.dorvoria.mobilewallet.network.models

data class FrequentlyBoughtLoadResponse (
	var favorites: List<FavoriteLoadDetails>,
	var maxCount: Int
) : Response()
