/*
 * Serializable record of a stored response's MIME type, encoding, headers, status and reason
 * phrase.
 */
package com.iap.android.container.resource.manifest2

import java.io.Serializable

class CachedResponse(
    var mimeType: String?,
    var contentEncoding: String?,
    var headers: MutableMap<String, String>?,
    var statusCode: Int?,
    var reasonPhrase: String?
) : Serializable
