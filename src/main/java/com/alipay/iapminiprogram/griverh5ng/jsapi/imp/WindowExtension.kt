/*
 * Handles exit, push and pop of mini program windows for bridge calls. Each action runs only when
 * the container helper reports the calling page as the top of the stack; otherwise the call fails
 * with error 12. pushWindow normalizes the target URL and may override the default title on a
 * copied title bar setting. It then asks the helper to open the new window.
 */
package com.alipay.iapminiprogram.griverh5ng.jsapi.imp

import android.text.TextUtils

import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.bridge.H5NGNativeCallContext
import com.alipay.iapminiprogram.griverh5ng.utils.JSONUtils
import com.alipay.iapminiprogram.griverh5ng.utils.UrlUtils

class WindowExtension {

    private fun isValid(newUrl: String?): Boolean {
        // True only for a non-empty string starting with "http", which admits both http and https.
        return !TextUtils.isEmpty(newUrl) && newUrl!!.startsWith("http")
    }

    fun exitApp(containerHelper: GriverH5NGUIContainerHelper,
                nativeCallContext: H5NGNativeCallContext,
                sender: GriverH5NGJSAPIInterceptorResultSender) {
        if (containerHelper.isTopFragment()) {
            // The reply is sent before exitApp runs, so it goes out whatever exiting does to the
            // page.
            sender.success(null)
            containerHelper.exitApp()
        } else {
            sender.fail(GriverH5NGJSAPIError(12, "Page not on stack top"))
        }
    }

    fun pushWindow(containerHelper: GriverH5NGUIContainerHelper,
                   nativeCallContext: H5NGNativeCallContext,
                   sender: GriverH5NGJSAPIInterceptorResultSender) {
        if (containerHelper.isTopFragment()) {
            var newUrl = nativeCallContext.params.getString("url")
            val h5Page = containerHelper.getPageContext()
            val currentUrl = h5Page?.currentUrl
            var currentUrlStr = if (currentUrl != null) currentUrl.toString() else ""
            var isValidUrl = isValid(newUrl)
            // A URL that does not start with http, including a null one, is passed to mergeUrl
            // together with the current page URL, or an empty string when there is none. The
            // result is checked again, and if it still fails the call ends with invalidParameters.
            if (!isValidUrl) {
                // resolve a relative path against the current page url
                newUrl = UrlUtils.mergeUrl(currentUrlStr, newUrl)
                isValidUrl = isValid(newUrl)
            }

            if (isValidUrl) {
                var titleBarUISetting = containerHelper.containerContext?.webContainerSetting?.griverH5NGTitleBarUISetting?.deepCopy()
                // param is a JSON string, and only its defaultTitle is used. The title is ignored
                // when empty or when there is no title bar setting to copy.
                var paramStr = nativeCallContext.params.getString("param")
                if (!TextUtils.isEmpty(paramStr)) {
                    val paramJson = JSONUtils.parseObject(paramStr)
                    if (paramJson != null) {
                        val defaultTitleStr = paramJson.getString("defaultTitle")
                        if (!TextUtils.isEmpty(defaultTitleStr) && titleBarUISetting != null) {
                            // defaultTitle is set on the object returned by deepCopy, not on the
                            // container's own setting.
                            titleBarUISetting.defaultTitle = defaultTitleStr
                        }
                    }
                }

                containerHelper.pushWindow(newUrl, null, titleBarUISetting, true, true)
                sender.success(null)
            } else {
                sender.fail(GriverH5NGJSAPIError.invalidParameters())
            }
        } else {
            sender.fail(GriverH5NGJSAPIError(12, "Page not on stack top"))
        }
    }

    fun popWindow(containerHelper: GriverH5NGUIContainerHelper,
                  nativeCallContext: H5NGNativeCallContext,
                  sender: GriverH5NGJSAPIInterceptorResultSender) {
        if (containerHelper.isTopFragment()) {
            // As in exitApp, success is reported before the page is popped.
            sender.success(null)
            containerHelper.pop()
        } else {
            sender.fail(GriverH5NGJSAPIError(12, "Page not on stack top"))
        }
    }

    companion object {

        const val TAG = "WindowExtension"

    }
}
