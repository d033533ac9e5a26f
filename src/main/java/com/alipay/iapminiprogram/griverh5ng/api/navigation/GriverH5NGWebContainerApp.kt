/*
 * Describes the app a container opens: the URL is parsed on construction, and a recognized
 * mini-program id switches the type from H5Online to H5Plus and fills appId, requestAppId and
 * isDebug.
 */
package com.alipay.iapminiprogram.griverh5ng.api.navigation

import com.alipay.miniprogram.common.MiniProgramCommonParam
import com.alipay.miniprogram.common.model.app.MiniProgramAppModel

/**
 * GriverH5NGWebContainer的App上下文，比如appId，具体是哪个类型的应用等信息
 */
class GriverH5NGWebContainerApp(
    url: String
) {
    var originUrl: String = url
    var appType: GriverH5NGWebContainerAppType = GriverH5NGWebContainerAppType.H5Online
    var appId: String? = null
    var requestAppId: String? = null //请求时的APPID
    var isDebug: Boolean = false
    var miniProgramAppModel: MiniProgramAppModel? = null
        set(value) {
            field = value
            // Setting the model recomputes isTinyAPP: true only when clientParams.appSourceTag is
            // "1"; a null anywhere in the chain gives false.
            isTinyAPP = value?.extendInfos?.getJSONObject("clientParams")?.getString("appSourceTag")
                .equals("1")
        }

    var isTinyAPP: Boolean = false // appSourceTag 为1时为true

    init {
        var data = MiniProgramCommonParam.getMiniProgramAppId(url)
        if (data != null) {
            appType = GriverH5NGWebContainerAppType.H5Plus
            appId = data.appId
            requestAppId = data.requestId
            isDebug = data.isDebug
        }
    }
}
