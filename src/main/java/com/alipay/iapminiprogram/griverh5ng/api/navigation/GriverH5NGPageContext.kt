/*
 * Holds one web page's URLs, title bar setting and hosting Context, and lets callers navigate that
 * page. load finds the current fragment through the Context, posts to that fragment's handler, and
 * there either replaces the location through JavaScript or loads the URL.
 */
package com.alipay.iapminiprogram.griverh5ng.api.navigation

import android.content.Context
import android.text.TextUtils

import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NatvigationActivityHelper
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGTitleBarUISetting

import org.json.JSONObject

import java.net.URL

/**
 * GriverH5NGPageContext,GriverH5NG中一个Web页面的详细上下文信息
 */
class GriverH5NGPageContext(
    var originUrl: URL?,
    //页面的初始url
    var currentUrl: URL?,
    //当前页面的URL
    var griverH5NGTitleBarUISetting: GriverH5NGTitleBarUISetting? = GriverH5NGTitleBarUISetting(),//页面内的TitleBarMode
    var context: Context?// 代表该页面的所处的Activity
){
    private fun getContainerHelper(): GriverH5NGUIContainerHelper? {
        // Returns null unless the context is a GriverH5NatvigationActivityHelper whose current
        // fragment is a GriverH5NGUIContainerHelper.
        if (this.context != null && this.context is GriverH5NatvigationActivityHelper) {
            val navigator = this.context as GriverH5NatvigationActivityHelper
            val currentFragment = navigator.currentFragment
            if (currentFragment != null && currentFragment is GriverH5NGUIContainerHelper) {
                return currentFragment
            }
        }
        return null // 处理无效的上下文或 Fragment 类型
    }

    fun load(url: String?, isReplace: Boolean = false) {
        val containerHelper = getContainerHelper()
        // Without a helper nothing is posted; inside the posted block the helper is looked up
        // again, so the call goes to whatever fragment is current when it runs.
        containerHelper?.handler?.post {
            if (!TextUtils.isEmpty(url)) {
                // window.location.replace swaps the current history entry instead of adding a new
                // one.
                if (isReplace) {
                    // url 作为转义后的 JS 字符串字面量传入
                    getContainerHelper()?.evaluateJavaScript("window.location.replace(${JSONObject.quote(url)})")
                } else {
                    getContainerHelper()?.loadUrl(url.toString())
                }
            }
        }
    }
}
