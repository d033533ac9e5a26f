/*
 * Request fields for generating a QR code; all four strings are non-null.
 */
package com.dorvoria.mobilewallet.network.models

class GenerateQRRequest (
	var paymentCode: String,
	var alias: String,
	var partnerCode: String,
	var partnerInstitution: String
)
