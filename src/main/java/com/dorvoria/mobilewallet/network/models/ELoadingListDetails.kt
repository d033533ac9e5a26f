package com.dorvoria.mobilewallet.network.models

/**
 * One load product (SKU) of the e-loading list.
 */
data class ELoadingListDetails(
    var sku: String,
    var name: String,
    var description: String,
    var provider: String,
    var category: String,
    var srp: String,
    var iconUrl: String
)
