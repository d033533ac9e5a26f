/*
 * Request body that identifies a QR entry to delete by payment code and alias.
 */
package com.dorvoria.mobilewallet.network.models

class DeleteQRRequest(
    var paymentCode : String,
    var alias : String
) {
}
