/*
 * Request for an auth token in which every field, including expiry, may be null.
 */
package com.dorvoria.mobilewallet.network.models

class GenerateAuthTokenRequest (
	var deviceInfo: DeviceInfo?,
	var deviceId: String?,
	var expiry: Int?
	)
