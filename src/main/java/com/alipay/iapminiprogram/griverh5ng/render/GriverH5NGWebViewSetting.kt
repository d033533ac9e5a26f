/*
 * Applies one fixed WebView configuration in its constructor: JavaScript, DOM storage, file
 * access, zoom, wide viewport, geolocation and autoplaying media are turned on, while password and
 * form saving, multiple windows and cross-origin access from file URLs are off. It also creates
 * the container directory under the app data directory, with appcache and geolocation subfolders,
 * and points the geolocation database at the latter. Only the context is kept, so the settings
 * affect just the WebSettings passed in at construction.
 */
package com.alipay.iapminiprogram.griverh5ng.render

import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.webkit.WebSettings

import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.H5FileUtil

class GriverH5NGWebViewSetting(context: Context, webSettings: WebSettings) {
    var context: Context

    init {
        this.context = context
        // We don't save any form data in the application
        webSettings.savePassword = false
        webSettings.defaultTextEncodingName = "utf-8"
        // disable multiple windows
        webSettings.setSupportMultipleWindows(false)
        try {
            // this call may throw an NPE, just ignore it
            webSettings.javaScriptEnabled = true
        } catch (e: NullPointerException) {
            // caused by android.webkit.AccessibilityInjector.<init>
            GriverH5NGLogUtils.d(TAG, "Ignore the exception in AccessibilityInjector when init")
            GriverH5NGLogUtils.e(TAG, "exception detail", e)
        }

        webSettings.defaultFontSize = 16

        // allow JavaScript to open windows automatically
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        webSettings.savePassword = false
        webSettings.saveFormData = false

        webSettings.loadsImagesAutomatically = true

        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON)
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true

        // create the container's storage directories
        val dir = getApplicationDir(this.context).plus(PATH)
        // The directory is the app data directory plus /app_h5ng_container and is created before
        // its appcache and geolocation children.
        H5FileUtil.mkdirs(dir)
        H5FileUtil.mkdirs("$dir/appcache")

        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        webSettings.setBuiltInZoomControls(true)
        webSettings.setSupportZoom(true) //支持缩放

        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        //启用地理定位
        webSettings.setGeolocationEnabled(true)
        //设置定位的数据库路径
        H5FileUtil.mkdirs("$dir/geolocation")
        webSettings.setGeolocationDatabasePath("$dir/geolocation")

        //让video自动播放，而不是点击
        webSettings.setMediaPlaybackRequiresUserGesture(false)

        webSettings.displayZoomControls = false

        // Pages loaded from files may still read files through allowFileAccess above, but their
        // scripts cannot reach other file URLs or other origins.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        webSettings.textSize = WebSettings.TextSize.NORMAL
    }

    /**
     * Prefers applicationInfo.dataDir from the given context; if that is empty it asks the package
     * manager for the package's own ApplicationInfo, and returns null when that lookup throws.
     */
    private fun getApplicationDir(context: Context): String? {
        if (!TextUtils.isEmpty(context.applicationInfo.dataDir)) {
            return context.applicationInfo.dataDir
        }
        val pm = context.packageManager
        val app: ApplicationInfo
        var dir: String? = null
        try {
            app = pm.getPackageInfo(context.packageName, 0).applicationInfo
            dir = app.dataDir
        } catch (e: Throwable) {
            GriverH5NGLogUtils.e(TAG, "exception detail", e)
        }
        return dir
    }

    companion object {
        const val TAG: String = "GriverH5NGWebViewSetting"
        const val PATH = "/app_h5ng_container"
    }
}
