// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils

import android.content.res.Resources
import android.net.Uri
import android.util.Pair

object H5ErrorMsgUtil {
    fun getErrorMsg(resources: Resources?, errorCode: Int, detail: Boolean): String = "error $errorCode"

    fun appendRTLSupportParams(url: String?, resources: Resources?): String =
        appendQueryParametersForUrl(url, listOf(Pair<String?, String?>("rtl", LayoutDirectionUtils.getLayoutDirectionStr(resources ?: Resources.getSystem()))))

    fun appendQueryParametersForUrl(url: String?, params: List<Pair<String?, String?>>): String {
        val b = Uri.parse(url ?: "").buildUpon()
        for (p in params) if (p.first != null) b.appendQueryParameter(p.first, p.second)
        return b.build().toString()
    }
}
