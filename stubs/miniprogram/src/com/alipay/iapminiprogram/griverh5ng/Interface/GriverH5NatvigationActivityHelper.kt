// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.Interface

import android.os.Handler
import androidx.fragment.app.Fragment
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils

interface GriverH5NatvigationActivityHelper {
    val currentFragment: Fragment?
    val h5NGWebContainerContext: GriverH5NGWebContainerContext?
    val record: WebViewHttpRecord?
    val foreground: Boolean
    val handler: Handler
    fun addRequestPermissionCallBack(code: Int, permRequestCallback: PermissionUtils.IPermissionRequestCallback)
}
