// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.Interface

import android.app.Activity
import android.os.Handler
import android.widget.FrameLayout
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGTitleBarUISetting
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGPageContext
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils

interface GriverH5NGUIContainerHelper {
    val containerContext: GriverH5NGWebContainerContext?
    val handler: Handler?
    val record: WebViewHttpRecord?
    fun getPageContext(): GriverH5NGPageContext?
    fun getH5Activity(): Activity?
    fun getForeground(): Boolean
    fun isTopFragment(): Boolean
    fun getCustomerParams(): Map<String, Any>?
    fun getVideoLayout(): FrameLayout?
    fun addRequestPermissionCallBack(code: Int, permRequestCallback: PermissionUtils.IPermissionRequestCallback)
    fun loadUrl(url: String)
    fun evaluateJavaScript(content: String)
    fun exitApp()
    fun pop()
    fun pushWindow(url: String?, params: Map<String, Any>?, h5NGTitleBarUISetting: GriverH5NGTitleBarUISetting?, addToBackStack: Boolean, animations: Boolean)
    fun setTitle(title: String?, iconUrl: String?)
    fun onProgressChanged(newProgress: Int)
    fun showCloseButton()
    fun setBarBottomLineColor(barBottomLineColor: Int?)
    fun setTitleBarTextColor(barTextColor: Int?, hideLoading: Boolean?)
}
