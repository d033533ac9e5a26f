/*
 * Drives one H5 page's WebView: it decides which navigations the WebView loads itself, hands other
 * schemes to outside apps, serves subresources from a shared resource cache, and swaps in an error
 * page when the main load fails. Every callback reads its state through the container helper,
 * whose record collects the page's request and cache-hit counts between beginRecord in
 * onPageStarted and endRecord in onPageFinished or on the error path. Navigation first asks the
 * container's event listener, whose success or cancel decision overrides the default handling. The
 * bridge script is injected after each finished page, at page start when the setting asks for it,
 * and again shortly after a default error page.
 */
package com.alipay.iapminiprogram.griverh5ng.render

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.griver.h5ng.R
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGNavigationDecision
import com.alipay.iapminiprogram.griverh5ng.permission.AppPermissionUtils
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.H5ErrorMsgUtil
import com.alipay.iapminiprogram.griverh5ng.utils.HttpUtils
import com.alipay.iapminiprogram.griverh5ng.utils.IOUtils
import com.alipay.iapminiprogram.griverh5ng.utils.LoadScriptUtils
import com.iap.android.container.resource.ResourceManager

import java.net.URISyntaxException
import java.net.URL

/**
 * Both constructor arguments are kept in public mutable properties, so every callback uses
 * whatever helper and render are set at the time it runs.
 */
class GriverH5NGWebViewClient(containerHelper: GriverH5NGUIContainerHelper, renderView: Render) : WebViewClient() {
    var containerHelper: GriverH5NGUIContainerHelper
    var renderView: Render

    init {
        this.containerHelper = containerHelper
        this.renderView = renderView
    }

    /**
     * Returns the record's cacheEnable flag; the record must be set before any request reaches the
     * intercept methods, because a missing record throws here.
     */
    private fun canUseCache(): Boolean {
        return containerHelper.record!!.cacheEnable
    }

    /**
     * Returns true when the WebView must not load the URL itself. about:blank and the about, http,
     * https, ftp and file schemes return false so the WebView loads them. Any other non-empty URL
     * goes to startExtApp and is consumed whatever that returns, e.g. tel:123 gives true. An empty
     * URL, or any exception while parsing, also gives true, so the load is blocked.
     */
    private fun interceptByScheme(url: String?): Boolean {
        try {
            val parseUri = Uri.parse(url)
            val scheme = parseUri.scheme
            return if ("about:blank" == url || "about" == scheme || "http" == scheme || "https" == scheme || "ftp" == scheme || "file" == scheme) {
                false
            } else if (!TextUtils.isEmpty(url)) {
                startExtApp(url!!, scheme!!)
                true
            } else true
        } catch (ignored: Exception) {
            GriverH5NGLogUtils.e(TAG, "intercept url with scheme exception", ignored)
        }
        return true
    }

    /**
     * Replaces the current page with an error page for failingUrl. If the container setting names
     * an errorPageUrl, that URL gets errorCode, errorResult, errorMessage and url query parameters
     * plus RTL parameters and is written into the bundled custom template. Otherwise, only when a
     * code is given, the bundled default template gets the message and code, and its base URL
     * carries the error details as query parameters. Both paths call endRecord with the code and
     * message, so the record closes with an error.
     */
    private fun loadErrorPage(failingUrl: String?, errorCode: Int?) {
        var newFailingUrl = failingUrl
        GriverH5NGLogUtils.d(TAG, "loadErrorPage $failingUrl statusCode $errorCode")
        val errorPageUrl = containerHelper.containerContext?.webContainerSetting?.errorPageUrl
        val resources = containerHelper.containerContext?.context?.resources
        if (null != errorPageUrl) { // custom error page
            // With no code the message is empty; otherwise H5ErrorMsgUtil maps the code to text
            // from the app resources.
            val errorMsg = if (null == errorCode) "" else H5ErrorMsgUtil.getErrorMsg(resources, errorCode, false)
            val builder = Uri.parse(errorPageUrl).buildUpon()
            builder.appendQueryParameter("errorCode", errorCode.toString())
            builder.appendQueryParameter("errorResult", errorMsg)
            builder.appendQueryParameter("errorMessage", errorMsg)
            builder.appendQueryParameter("url", failingUrl)
            var newErrorPageUrl = builder.build().toString()
            newErrorPageUrl = H5ErrorMsgUtil.appendRTLSupportParams(newErrorPageUrl, resources)
            GriverH5NGLogUtils.d(TAG, "newErrorPageUrl $newErrorPageUrl")
            containerHelper.getPageContext()?.context?.resources?.let { it ->
                val content = IOUtils.readAsset(it, "griverh5errorpage/griver_custom_h5_page_error.html")
                // Every &&&& marker in the template becomes the built error page URL; if the asset
                // cannot be read nothing is loaded, but endRecord below still runs.
                val errorHtml = content?.let { Regex("&&&&").replace(it, newErrorPageUrl) }
                errorHtml?.let {
                    // failingUrl serves as both base URL and history URL, so the error content
                    // takes the place of the failed page.
                    renderView.renderView?.loadDataWithBaseURL(failingUrl, it,
                            "text/html", "utf-8", failingUrl)
                }
                containerHelper.record?.endRecord(failingUrl, containerHelper.getPageContext(), errorCode.toString(), errorMsg)
            }
        } else {
            if (null != errorCode) { // use default error page
                val errorMsg = H5ErrorMsgUtil.getErrorMsg(resources, errorCode, false)
                containerHelper.getPageContext()?.context?.resources?.let { it ->
                    val content = IOUtils.readAsset(it, "griverh5errorpage/griver_page_error.html")
                            ?: return
                    // &&&& takes the message and !!!! the numeric code, e.g. code 404 puts 404 at
                    // every !!!! position.
                    val errorHtml = Regex("&&&&").replace(content, errorMsg)
                    val errorCodeStr = Regex("!!!!").replace(errorHtml, errorCode.toString())
                    containerHelper.containerContext?.context?.let {
                        // These pairs are appended to failingUrl as query parameters of the base
                        // URL; without a container context the base URL stays failingUrl apart
                        // from the RTL parameters.
                        var errorParams: MutableList<Pair<String?, String?>> = java.util.ArrayList<Pair<String?, String?>>()
                        errorParams.add(Pair("errorCode", errorCode.toString()))
                        errorParams.add(Pair("errorMessage", errorMsg))
                        errorParams.add(Pair("url", failingUrl))
                        errorParams.add(Pair("closeButtonText", it.getString(R.string.griver_h5_close)))
                        errorParams.add(Pair("loadingFailText", it.getString(R.string.griver_h5_ng_error_title)))
                        newFailingUrl = H5ErrorMsgUtil.appendQueryParametersForUrl(failingUrl, errorParams)
                    }
                    newFailingUrl = H5ErrorMsgUtil.appendRTLSupportParams(newFailingUrl, resources)
                    renderView.renderView?.loadDataWithBaseURL(newFailingUrl, errorCodeStr,
                            "text/html", "utf-8", newFailingUrl)
                    containerHelper.record?.endRecord(newFailingUrl, containerHelper.getPageContext(), errorCode.toString(), errorMsg)
                }
            }

            // load alipay bridge for error page
            Handler(Looper.getMainLooper()).postDelayed({
                // Posted to the main looper with a 300 ms delay; it is queued in the default
                // branch even when no code was given and no page was loaded, and never for a
                // custom errorPageUrl.
                LoadScriptUtils.loadAlipayBridge(renderView.renderView, containerHelper, renderView)
            }, 300)
        }
    }

    /**
     * Opens an intent-scheme or custom-scheme URI in another app and returns whether startActivity
     * ran without throwing. An empty protocol or javascript is skipped and returns false, as does
     * a URI that Intent.parseUri rejects.
     */
    private fun startExtApp(uri: String?, protocol: String?): Boolean {
        var success = false
        if (!TextUtils.isEmpty(protocol) && "javascript" != protocol) {
            val intent: Intent
            try {
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
            } catch (ex: URISyntaxException) {
                GriverH5NGLogUtils.w(TAG, "bad uri $uri: ${ex.message}")
                return success
            }
            // Adding BROWSABLE and clearing the component and selector limits the launch to
            // activities that accept the URI as browsable, not any explicit target named inside
            // the URI.
            intent.addCategory("android.intent.category.BROWSABLE")
            intent.setComponent(null)
            intent.selector = null
            try {
                // The assignment replaces any flags parsed from the URI with NEW_TASK alone; a
                // null activity skips the launch yet success still becomes true.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                containerHelper.getH5Activity()?.startActivity(intent)
                GriverH5NGLogUtils.d(TAG, "start ext app: $protocol")
                success = true
            } catch (e: Exception) {
                GriverH5NGLogUtils.e(TAG, "exception detail", e)
            }
        }
        return success
    }

    /**
     * Injects the bridge script into each finished page and closes the record with no error code
     * or message.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        GriverH5NGLogUtils.d(TAG, "onPageFinished")

        LoadScriptUtils.loadAlipayBridge(view, containerHelper, renderView)

        containerHelper.record?.endRecord(url, containerHelper.getPageContext(), null, null)
    }

    /**
     * The record begins with the page context's origin URL rather than the url argument; without a
     * page context the text null is passed.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        GriverH5NGLogUtils.d(TAG, "onPageStarted")
        if (containerHelper.containerContext?.webContainerSetting?.griverH5NGPreInjectJSBridge == true) {
            // pre-inject the JS bridge only when the container setting asks for it
            LoadScriptUtils.loadAlipayBridge(view, containerHelper, renderView)
        }
        containerHelper.record?.beginRecord(
                containerHelper.getPageContext()?.originUrl.toString(), containerHelper.getPageContext())
    }

    /**
     * Every error reported through this callback replaces the page with the error page, using the
     * WebView error code.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        GriverH5NGLogUtils.d(TAG, "onReceivedError")
        loadErrorPage(failingUrl, errorCode)
    }

    /**
     * Only an HTTP error for the page's own origin URL swaps in the error page; errors for other
     * resources such as images or scripts are just logged. A missing response maps to status 0 and
     * a missing URL to an empty string.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (!TextUtils.equals(containerHelper.getPageContext()?.originUrl.toString(), request?.url.toString())) {
            GriverH5NGLogUtils.d(TAG, "onReceivedHttpError : ${request?.url}")
            return
        }
        val statusCode = errorResponse?.statusCode ?: 0
        val failingUrl: String = request?.url?.toString() ?: ""
        loadErrorPage(failingUrl, statusCode)
    }

    /**
     * Before API 21 the WebView calls this for every resource, off the UI thread, and each call
     * counts as a request. With caching on, a hit is returned as the response and counted as a
     * cache use; a miss, or caching off, returns null so the WebView fetches from the network.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        containerHelper.record?.requestNumberAdd()
        if (canUseCache()) {
            val response = ResourceManager.instance.resourceCache.getResource(url.toString())
            GriverH5NGLogUtils.d(TAG, "find url is empty: ${response == null}")
            if (null != response) {
                containerHelper.record?.cacheUsedNumberAdd()
                GriverH5NGLogUtils.d(TAG, "shouldInterceptRequest: have cache")
            }

            return response
        }
        return null
    }

    /**
     * Returns true to stop the WebView loading the URL and false to let it load. URLs that
     * HttpUtils.isHttpUrl rejects go to the event listener and then interceptByScheme; the rest
     * pass a permission check, update the page context's current URL and then ask the listener. A
     * cancel decision blocks either kind, a success lets an accepted URL load, and otherwise the
     * scheme rule or the framework default applies.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        GriverH5NGLogUtils.d(TAG, "shouldOverrideUrlLoading" + request?.url)
        if (request == null) {
            GriverH5NGLogUtils.d(TAG, "defaultShouldOverrideUrlLoading")
            return super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
        }
        val url = request.url.toString()
        if (!HttpUtils.isHttpUrl(url)) {
            GriverH5NGLogUtils.d(TAG, "interceptByScheme")
            var result : GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionState? = null
            if (containerHelper.containerContext?.eventListener != null) {
                // The !! calls require a container context and a page context whenever a listener
                // is set.
                result = containerHelper.containerContext?.eventListener?.shouldNavigate(request.url.toString(), containerHelper.containerContext!!, containerHelper.getPageContext()!!)
            }
            if (result != null) {
                // A success still goes through interceptByScheme, the same as the fallback at the
                // end of this branch, so web-like schemes load and others open externally.
                if (result is GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionStateSuccess) {
                    GriverH5NGLogUtils.d(TAG, "allow")
                    return interceptByScheme(request.url.toString())
                } else if (result is GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionStateCancel) {
                    GriverH5NGLogUtils.d(TAG, "cancel")
                    return true
                }
            }
            return interceptByScheme(request.url.toString())
        }
        val urlObject = URL(url)
        // When AppPermissionUtils reports the URL must be overridden, loading stops and the error
        // page is shown with code 10007 and the no-permission text as its URL argument; without an
        // activity nothing is shown, but loading still stops.
        if (AppPermissionUtils.shouldOverrideUrlLoadingWithH5Plus(
                        request.url.toString(), containerHelper)) {
            containerHelper.getH5Activity()?.let { activity ->
                loadErrorPage(activity.getResources().getString(
                        R.string.griver_h5_default_error_page_no_permission),
                        10007)
            }
            return true
        }
        // Set before the listener is asked, so shouldNavigate sees the target as the page's
        // current URL even if it then cancels.
        containerHelper.getPageContext()?.currentUrl = urlObject
        var result : GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionState? = null
        if (containerHelper.containerContext?.eventListener != null) {
            result = containerHelper.containerContext?.eventListener?.shouldNavigate(urlObject.toString(),containerHelper.containerContext!!, containerHelper.getPageContext()!!)
        }
        if (result != null) {
            if (result is GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionStateSuccess) {
                GriverH5NGLogUtils.d(TAG, "allow")
                return false
            } else if (result is GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionStateCancel) {
                GriverH5NGLogUtils.d(TAG, "cancel")
                return true
            }
        }
        GriverH5NGLogUtils.d(TAG, "defaultShouldOverrideUrlLoading")
        // The framework default returns false, letting the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, request)
    }

    companion object {
        const val TAG = "GriverH5NGWebViewClient"
    }

    /**
     * From API 21 this overload runs instead of the URL-only one; only GET requests add to the
     * request count, but requests of every method are looked up in the cache by URL alone.
     */
    @TargetApi(21)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        if (request.method == "GET") {
            containerHelper.record?.requestNumberAdd()
        }

        if (canUseCache()) {
            val response = ResourceManager.instance.resourceCache.getResource(request.url.toString())
            GriverH5NGLogUtils.d(TAG, "find url is empty: ${response == null}")
            if (null != response) {
                containerHelper.record?.cacheUsedNumberAdd()
                GriverH5NGLogUtils.d(TAG, "shouldInterceptRequest: have cache")
            }

            return response
        }
        return null
    }
}
