/*
 * Response subtype carrying one non-null alias string.
 */
package com.dorvoria.mobilewallet.network.models

class GenerateQRResponse (
	var alias: String
	) : Response()
