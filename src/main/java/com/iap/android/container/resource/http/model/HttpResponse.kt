package com.iap.android.container.resource.http.model

import java.io.Serializable

/**
 * 资源请求响应结果
 */
class HttpResponse(
    var url: String?,
    var data: ByteArray?,
    var headers: Map<String, String>?,
    var statusCode: Int?,
    var reasonPhrase: String?
) : Serializable {

}
