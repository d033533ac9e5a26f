/*
 * Load purchase result carrying a reference number and transaction date, extending the shared
 * Response type.
 */
package com.dorvoria.mobilewallet.network.models

data class ELoadingResponse(
    var refNo : String,
    var transactionDate : String
): Response() {
}
