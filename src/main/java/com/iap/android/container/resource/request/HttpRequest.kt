/*
 * Mutable, serializable description of an outgoing call; HttpClient replaces a zero timeout with
 * 5000 ms and a null method with GET.
 */
package com.iap.android.container.resource.request

import app.annotations.FieldRetainedAnnotation
import java.io.Serializable

class HttpRequest: Serializable {
    @FieldRetainedAnnotation
    var url: String? = null
    @FieldRetainedAnnotation
    var method: String? = null
    var headers: MutableMap<String, String> = LinkedHashMap()
    var timeoutMilliseconds = 0
    var data: String? = null
    var notFollowRedirects = false
}
