/*
 * Response subtype whose single authToken field may be null.
 */
package com.dorvoria.mobilewallet.network.models

class GenerateAuthTokenResponse (
	var authToken: String?
	) : Response()
