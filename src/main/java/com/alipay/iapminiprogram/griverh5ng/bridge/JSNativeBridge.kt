/*
 * Turns console messages from a web page into native API calls and sends each result back into the
 * page by running script in its WebView. onConsoleMessage feeds handleMsgFromJs, which strips a
 * per-render token and parses the JSON that follows. It then either hands the parsed message to a
 * one-shot callback registered under its clientId, or builds an H5NGNativeCallContext and calls
 * dispatch. dispatch checks permissions, then tries the shared JSAPI bridge manager, then
 * interceptors from the container settings, and finally JsApiManager. Results go through
 * successResult or errorResult into executeSendToRenderWrap and platformSendToRender, and the
 * permission check and each handler report their outcome with the elapsed time.
 */
package com.alipay.iapminiprogram.griverh5ng.bridge

import android.text.TextUtils
import android.webkit.ConsoleMessage
import android.webkit.WebView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NGUIContainerHelper
import com.alipay.iapminiprogram.griverh5ng.Interface.Render
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGWebContainerSetting
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIError
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptor
import com.alipay.iapminiprogram.griverh5ng.api.jsapi.GriverH5NGJSAPIInterceptorResultSender
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerApp
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerAppType
import com.alipay.iapminiprogram.griverh5ng.event.GriverH5EventUtils
import com.alipay.iapminiprogram.griverh5ng.jsapi.JsApiManager
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.JSONUtils
import com.alipay.iapminiprogram.griverh5ng.utils.LoadScriptUtils
import com.alipay.miniprogram.common.jsapimanager.JSAPIBridgeManager
import com.alipay.miniprogram.common.jsapimanager.api.JSAPIBridge
import com.alipay.miniprogram.common.jsapimanager.api.JSAPICallback
import com.alipay.miniprogram.common.jsapimanager.api.JSAPIContext
import com.alipay.miniprogram.common.model.app.MiniProgramAppModel
import com.alipay.miniprogram.common.model.app.MiniProgramPermissionModel

import java.util.concurrent.ConcurrentHashMap

class JSNativeBridge(var activityHelper:GriverH5NGUIContainerHelper,var renderView: Render) {

    /**
     * Registered per clientId through addCallBack; callBack receives the func name and param
     * object of the page message carrying that clientId.
     */
    interface JsbridgeCallBack {
        fun clientId(): String?
        fun callBack(jsapiName: String?, params: Map<String, Any>?)
    }
    val TAG = "JSBridgeManager"

    /**
     * Last-resort handler, used only when neither the shared bridge manager nor a container
     * interceptor took the call.
     */
    var mJsApiManager: JsApiManager = JsApiManager()

    /**
     * Pending one-shot callbacks keyed by clientId. handleMsgFromJs removes an entry after its
     * first matching message, and addCallBack with an existing key replaces the earlier callback.
     */
    var mJsbridgeCallBack = ConcurrentHashMap<String, JsbridgeCallBack>()

    /**
     * Maps a bridge-manager failure to an H5NG error. A zero code with a null or empty message
     * becomes the empty-response error instead. Example: (0, null) gives emptyResponse(), while
     * (0, "busy") or (5, null) keep newValue's result.
     */
    private fun convertToH5NGJSAPIError(error: Int, errorMessage: String?): GriverH5NGJSAPIError? {
        val e = GriverH5NGJSAPIError.newValue(error, errorMessage ?: "")
        return if (e.code == 0 && TextUtils.isEmpty(errorMessage)) {
            GriverH5NGJSAPIError.emptyResponse()
        } else e
    }

    /**
     * Routes one call through a fixed order of handlers and sends the result back. beginTime is
     * taken first, so every reported duration covers the whole route, including the permission
     * check.
     */
    private fun dispatch(nativeCallContext: H5NGNativeCallContext) {
        val beginTime = System.currentTimeMillis()
        val containerContext = activityHelper.containerContext
        val app: GriverH5NGWebContainerApp? = containerContext?.containerApp
        // The permission list is enforced only for H5Plus apps that are not tiny apps. A missing
        // app model, permission model or list leaves the call unrestricted.
        if (app != null && app.appType == GriverH5NGWebContainerAppType.H5Plus && !app.isTinyAPP) {
            val appModel: MiniProgramAppModel? = app.miniProgramAppModel
            if (appModel != null) {
                val permissionModel: MiniProgramPermissionModel? = appModel.getPermissionModel()
                if (permissionModel != null) {
                    val jsApiList: Set<String>? = permissionModel.getJsapiList()
                    // An empty list blocks every API. Example: with list {"getLocation"} and name
                    // "scan", noPermission is sent back and no handler runs.
                    if (jsApiList != null && !jsApiList.contains(nativeCallContext.name)) {
                        this.executeSendToRenderWrap(
                            nativeCallContext,
                            this.errorResult(GriverH5NGJSAPIError.noPermission())
                        )
                        GriverH5EventUtils.onJSAPIInvokeEnd(
                            activityHelper.containerContext,
                            activityHelper.getPageContext(),
                            nativeCallContext.name,
                            System.currentTimeMillis() - beginTime,
                            GriverH5NGJSAPIError.noPermission()
                        )
                        // Returning here keeps a denied call from reaching the bridge manager, the
                        // interceptors or JsApiManager.
                        return
                    }
                }
            }
        }
        // True means the shared bridge manager accepted the call and will answer through its own
        // callback. It is a var because a matching interceptor also sets it.
        var handleByMinipJSAPIManager: Boolean =
            handleByJSAPIManager(nativeCallContext, beginTime)
        if (!handleByMinipJSAPIManager) {
            //先查看是否在webviewsetting中被H5NG拦截  如果被拦截则不调用JsApiManager
            val webViewSetting: GriverH5NGWebContainerSetting? = activityHelper.containerContext?.webContainerSetting
            if (webViewSetting != null) {
                val griverH5NGJSAPIInterceptors = webViewSetting.griverH5NGJsapiInterceptors
                if (griverH5NGJSAPIInterceptors != null) {
                    // Entries are pairs of API name and interceptor. An entry acts only when its
                    // name equals the call's name and its shouldInvoke accepts the params and both
                    // contexts.
                    for (interceptorEntry in griverH5NGJSAPIInterceptors) {
                        if (interceptorEntry.first == nativeCallContext.name && (interceptorEntry.second as GriverH5NGJSAPIInterceptor).shouldInvoke(
                                nativeCallContext.name,
                                nativeCallContext.params,
                                activityHelper.containerContext!!,
                                activityHelper.getPageContext()!!
                            )
                        ) {
                            (interceptorEntry.second as GriverH5NGJSAPIInterceptor).invoke(
                                nativeCallContext.name,
                                JSONUtils.jsonToMap(nativeCallContext.params, HashMap()),
                                activityHelper.containerContext!!,
                                activityHelper.getPageContext()!!,
                                object : GriverH5NGJSAPIInterceptorResultSender {
                                    // Interceptor results go through the same success and error
                                    // wrapping as the other handlers, so the page sees one reply
                                    // format whichever handler answered.
                                    override fun success(data: Map<String, Any>?) {
                                        this@JSNativeBridge.executeSendToRenderWrap(
                                            nativeCallContext, this@JSNativeBridge.successResult(
                                                data
                                            )
                                        )
                                        GriverH5EventUtils.onJSAPIInvokeEnd(
                                            activityHelper.containerContext,
                                            activityHelper.getPageContext(),
                                            nativeCallContext.name,
                                            System.currentTimeMillis() - beginTime,
                                            null
                                        )
                                    }

                                    override fun fail(jsApiError: GriverH5NGJSAPIError?) {
                                        this@JSNativeBridge.executeSendToRenderWrap(
                                            nativeCallContext,
                                            this@JSNativeBridge.errorResult(jsApiError)
                                        )
                                        GriverH5EventUtils.onJSAPIInvokeEnd(
                                            activityHelper.containerContext,
                                            activityHelper.getPageContext(),
                                            nativeCallContext.name,
                                            System.currentTimeMillis() - beginTime,
                                            jsApiError
                                        )
                                    }
                                })
                            // Marks the call as handled so that JsApiManager below is skipped;
                            // later entries in the list are still checked.
                            handleByMinipJSAPIManager = true
                        }
                    }
                }

            }
        }
        // Reached when no earlier handler claimed the call. JsApiManager gets the helper, call
        // context and render so it can answer through the sender.
        if (!handleByMinipJSAPIManager) {
            mJsApiManager.dispatch(
                activityHelper,
                nativeCallContext,
                renderView,
                object : GriverH5NGJSAPIInterceptorResultSender {
                    override fun success(data: Map<String, Any>?) {
                        this@JSNativeBridge.executeSendToRenderWrap(
                            nativeCallContext, this@JSNativeBridge.successResult(
                                data
                            )
                        )
                        GriverH5EventUtils.onJSAPIInvokeEnd(
                            activityHelper.containerContext,
                            activityHelper.getPageContext(),
                            nativeCallContext.name,
                            System.currentTimeMillis() - beginTime,
                            null
                        )
                    }

                    override fun fail(jsApiError: GriverH5NGJSAPIError?) {
                        this@JSNativeBridge.executeSendToRenderWrap(
                            nativeCallContext,
                            this@JSNativeBridge.errorResult(jsApiError)
                        )
                        GriverH5EventUtils.onJSAPIInvokeEnd(
                            activityHelper.containerContext,
                            activityHelper.getPageContext(),
                            nativeCallContext.name,
                            System.currentTimeMillis() - beginTime,
                            jsApiError
                        )
                    }
                })
        }
    }

    /**
     * Builds the param object for a failed call; a null error gives just {"success": false}.
     * Example: code 2 with message "x" gives {errorCode: 2, errorMessage: "x", success: false}.
     */
    private fun errorResult(error: GriverH5NGJSAPIError?): JSONObject {
        val result = JSONObject()
        if (error != null) {
            result["errorCode"] = error.code
            result["errorMessage"] = error.message
        }
        if (!result.containsKey("success")) {
            result["success"] = false
        }
        return result
    }

    /**
     * Wraps a result as a reply message addressed to the page's clientId, which handleMsgFromJs
     * stored in prefixStr. A null result is replaced by the empty-response error, so a message is
     * still sent.
     */
    private fun executeSendToRenderWrap(
        nativeCallContext: H5NGNativeCallContext,
        result: JSONObject?
    ) {
        var result: JSONObject? = result
        if (result == null) {
            result = errorResult(GriverH5NGJSAPIError.emptyResponse())
        }
        val nativeMessage = JSONObject()
        // The page matches the reply to its pending call by this clientId.
        nativeMessage["clientId"] = nativeCallContext.prefixStr
        nativeMessage["func"] = nativeCallContext.name
        nativeMessage["param"] = result
        // msgType "callback" marks this as a reply, unlike the "call" messages built by
        // platformSendToRenderEvent.
        nativeMessage["msgType"] = "callback"
        nativeMessage["keepCallback"] = false
        platformSendToRender(nativeMessage)
    }

    /**
     * Offers the call to the shared JSAPI bridge manager, first among bridges tagged Common and
     * then among those tagged H5NGOnly, and returns whether one of them accepted it. The result
     * arrives through the callback, which wraps it and reports the time elapsed since beginTime.
     */
    private fun handleByJSAPIManager(
        nativeCallContext: H5NGNativeCallContext,
        beginTime: Long
    ): Boolean {
        val jsb: JSAPIBridge? = JSAPIBridgeManager.getInstance()
            .getJSAPIBridgeByType(
                nativeCallContext.name, "__MiniProgram.JSAPITag.Common__"
            )

        // The anonymous subclass gives the bridge the Android context and the page's current URL.
        val context: JSAPIContext = object : JSAPIContext() {}
        context.context = activityHelper.containerContext?.context
        context.currentUrl = activityHelper.getPageContext()?.currentUrl.toString()
        val callback: JSAPICallback = object : JSAPICallback {
            override fun fail(error: Int, errorMessage: String?) {
                val jsApiError =
                    convertToH5NGJSAPIError(error, errorMessage)
                executeSendToRenderWrap(nativeCallContext, errorResult(jsApiError))
                GriverH5EventUtils.onJSAPIInvokeEnd(
                    activityHelper.containerContext,
                    activityHelper.getPageContext(),
                    nativeCallContext.name,
                    System.currentTimeMillis() - beginTime,
                    jsApiError
                )
            }

            override fun success(result: JSONObject) {
                executeSendToRenderWrap(
                    nativeCallContext, successResult(
                        result
                    )
                )
                GriverH5EventUtils.onJSAPIInvokeEnd(
                    activityHelper.containerContext,
                    activityHelper.getPageContext(),
                    nativeCallContext.name,
                    System.currentTimeMillis() - beginTime,
                    null
                )
            }
        }
        // A Common bridge that declines by returning false does not end the lookup; the H5NGOnly
        // bridge still gets a chance.
        if (jsb != null) {
            val handle: Boolean = jsb.invoke(context, nativeCallContext.name, nativeCallContext.params, callback)
            if (handle) {
                return true
            }
        }
        //处理只有在h5ng中存在的jsapi
        val jsb1: JSAPIBridge = JSAPIBridgeManager.getInstance()
            .getJSAPIBridgeByType(
                nativeCallContext.name, "__MiniProgram.JSAPITag.H5NGOnly__"
            ) ?: return false
        // Its return value is the final answer. A missing H5NGOnly bridge returns false earlier,
        // so dispatch moves on to the interceptors and JsApiManager.
        return jsb1.invoke(context, nativeCallContext.name, nativeCallContext.params, callback)
    }

    /**
     * Registers a callback for the next page message carrying clientId; it fires once and is then
     * removed.
     */
    fun addCallBack(clientId: String, callback: JsbridgeCallBack) {
        mJsbridgeCallBack[clientId] = callback
    }

    /**
     * Returns true only when a registered callback or dispatch took the message. Empty text, a
     * missing token, an empty JSON object, an empty clientId or an empty func all give false.
     */
    private fun handleMsgFromJs(consoleMessage: ConsoleMessage): Boolean {
        val msg = consoleMessage.message()
        if (TextUtils.isEmpty(msg)) {
            return false
        }
        // The token is built from this render's id, so only messages written for this render
        // match.
        val mMessageToken =
            LoadScriptUtils.getBridgeToken(
                renderView.renderId.toString()
            ) + "h5container.message: "
        if (msg.contains(mMessageToken)) {
            val msgText = msg.replace(Regex(mMessageToken), "")
            val message = JSONUtils.parseObject(msgText)
            if (!message.isEmpty()) {
                val clientId = JSONUtils.getString(message, "clientId")
                val funcName = JSONUtils.getString(message, "func")
                var dataObj: JSONObject? = JSONObject()
                // param defaults to an empty object, both when it is absent and when it cannot be
                // read as an object, so the call context never receives null.
                if (JSONUtils.contains(message, "param")) {
                    dataObj = JSONUtils.getJSONObject(message, "param", JSONObject())
                    if (dataObj == null) {
                        dataObj = JSONObject()
                    }
                }
                if (TextUtils.isEmpty(clientId)) {
                    GriverH5NGLogUtils.d(TAG, "clientId IS empty")
                    return false
                }
                val back: JsbridgeCallBack? =
                    mJsbridgeCallBack[clientId]
                // A registered callback takes precedence over dispatch. It is removed after one
                // use, so a later message with the same clientId goes to dispatch.
                if (back != null) {
                    back.callBack(funcName, dataObj)
                    mJsbridgeCallBack.remove(clientId)
                    return true
                } else {
                    GriverH5NGLogUtils.d(TAG, "sendToNative == $funcName")
                    if (!TextUtils.isEmpty(funcName)) {
                        // clientId becomes prefixStr, which executeSendToRenderWrap uses to
                        // address the reply.
                        val nativeCallContext = H5NGNativeCallContext(
                            funcName!!, dataObj!!,
                            clientId!!,renderView.renderId
                        )
                        // If dispatch throws while it runs, the page still receives an unknown
                        // error instead of waiting without a reply. No duration is reported on
                        // this path.
                        try {
                            dispatch(nativeCallContext)
                        } catch (e: Exception) {
                            executeSendToRenderWrap(
                                nativeCallContext,
                                errorResult(GriverH5NGJSAPIError.unknown())
                            )
                        }
                        // The message counts as consumed even if the handler answers later or
                        // fails.
                        return true
                    }
                }
            } else {
                GriverH5NGLogUtils.d(TAG, "msgText json object is empty")
            }
        } else {
            GriverH5NGLogUtils.d(TAG, "handleMsgFromJS token invalid! ")
        }
        return false
    }

    /**
     * Runs the page bridge's _invokeJS in the WebView with the message. The JSON text is encoded a
     * second time, so it appears in the script as a quoted string literal with its inner quotes
     * escaped; for example, {"a":1} is passed as "{\"a\":1}". The typeof guard skips the call when
     * the page has no bridge object. A null WebView sends nothing, but the event is still logged.
     */
    private fun platformSendToRender(nativeMessage: JSONObject) {
        val event =
            "AlipayJSBridge._invokeJS(" + JSON.toJSONString(nativeMessage.toJSONString()) + ")"
        val webView: WebView? = renderView.renderView
        if (webView != null) {
            webView.loadUrl("javascript:(function(){" + "if(typeof AlipayJSBridge === 'object')" + "{" + event + "}" + "})();")
        }
        GriverH5NGLogUtils.d(TAG, "platformSendToRender:$event")
    }

    /**
     * Builds the param object for a successful call from the handler's data. Null data gives
     * {"success": true}, and a success key already in the data is kept, so {"success": false}
     * stays false.
     */
    private fun successResult(data: Map<String, Any>?): JSONObject {
        val result = JSONObject(if (data == null) HashMap() else data)
        if (!result.containsKey("success")) {
            result["success"] = true
        }
        return result
    }

    /**
     * Entry point for WebView console messages. Every message is logged, and any exception while
     * parsing or routing is logged and yields false.
     */
    fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        GriverH5NGLogUtils.d(TAG, consoleMessage.message())
        return try {
            handleMsgFromJs(consoleMessage)
        } catch (throwable: Exception) {
            GriverH5NGLogUtils.e(TAG, "onConsoleMessage", throwable)
            false
        }
    }
    /**
     * Sends a native-started call named func to the page with a null param, using msgType "call"
     * instead of the "callback" type used for replies.
     */
    fun platformSendToRenderEvent(clientId: String, func: String) {
        val nativeData = JSONObject()
        nativeData["clientId"] = clientId
        nativeData["param"] = null
        nativeData["msgType"] = "call"
        nativeData["keepCallback"] = false
        nativeData["func"] = func
        platformSendToRender(nativeData)
    }
}
