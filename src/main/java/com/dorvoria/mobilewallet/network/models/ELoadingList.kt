/*
 * Load catalogue response made of a fee string, category names and SKU details, extending the
 * shared Response type.
 */
package com.dorvoria.mobilewallet.network.models

import java.util.ArrayList

data class ELoadingList(
    var convenienceFee : String,
var categoryList : ArrayList<String>,
var eloadingSkuList : ArrayList<ELoadingListDetails>
): Response() {
}
