// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.permission

import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerAppType

object AppPermissionUtils {
    /** An H5+ app may only open the domains its model lists; true means the url is refused. */
    fun shouldOverrideUrlLoadingWithH5Plus(url: String, helper: GriverH5NGUIContainerHelper): Boolean {
        val app = helper.containerContext?.containerApp ?: return false
        if (app.appType != GriverH5NGWebContainerAppType.H5Plus) return false
        val domains = app.miniProgramAppModel?.permissionModel?.domainList ?: return false
        val host = android.net.Uri.parse(url).host ?: return true
        return domains.none { host == it || host.endsWith(".$it") }
    }
}
