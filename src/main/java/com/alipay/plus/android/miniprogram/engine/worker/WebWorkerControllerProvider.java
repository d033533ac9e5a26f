/*
 * Routes traffic from the worker WebView to the native side and back. Console messages reach
 * handleMsgFromWorker. There, the bridge-ready text notifies the worker, postMessage calls go to
 * the render named by viewId once renders are ready, and other handler names become native bridge
 * calls whose results are sent back to the worker. Intercepted requests reach
 * shouldInterceptRequest4Worker. Requests to the bridge host carry a JSON call in their data
 * parameter and are answered either synchronously, as a callback script, or asynchronously, with
 * an empty body. Other non-blob URLs are served from app resources when found. Native calls wait
 * for an active page and then run on a handler chosen per action.
 */
package com.alipay.plus.android.miniprogram.engine.worker;

import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.EngineRouter;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.engine.common.worker.BaseWorkerImpl;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.plus.android.miniprogram.engine.api.H5ServiceWorkerHook4Bridge;
import com.alipay.plus.android.miniprogram.engine.render.VHostUrlInterceptor;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebWorkerControllerProvider{
    /**
     * Scheme plus host that marks an intercepted request as a bridge call; it is compared,
     * ignoring case, with the request's own scheme and host.
     */
    public static final String KYLIN_BRIDGE = "https://alipay.kylinBridge";
    private static String TAG = "H5WorkerControllerProvider";
    /**
     * Both caches are static and filled from WorkerApiConfig on first use, then shared by every
     * instance.
     */
    private static List<String> mAsyncJsapiList;
    private static Set<String> mSyncJsapiSet;
    /**
     * Prefix that a console message must carry after the worker's bridge token to count as a
     * bridge call; the same prefix behind jserror: is handled the same way.
     */
    private static final String BRIDGE_MSG_HEADER = "h5container.message: ";
    private static final String ALIPAY_JS_BRIDGE_READY = "AlipayJSBridgeReady";
    private static final String VIEW_ID = "viewId";
    private final int RETRY_DELAY_MS = 100;
    private WebWorker mWorker;
    private App mApp;
    private EngineRouter mEngineRouter;

    public WebWorkerControllerProvider(WebWorker worker, App app) {
        mWorker = worker;
        mApp = app;
    }

    /**
     * Drops pending tasks on the main-thread handler so that no queued bridge call runs after
     * teardown; a later getHandler call builds a new handler.
     */
    public void destroy() {
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }
    }

    /**
     * 处理从js发过来的sendMessage
     */
    public void handleMsgFromWorker(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        workerErrorLogMonitor();
        // The bridge-ready text is a plain signal, not JSON, so it is handled before any header
        // check.
        if (ALIPAY_JS_BRIDGE_READY.equals(text)) {
            mWorker.onAlipayJSBridgeReady();
            return;
        }
        RVLogger.d(TAG, "handleMsgFromWorker msg = " + text);
        boolean isJsInvokeMsg = false;
        boolean isJsErrorMsg = false;
        String TOKEN = mWorker.getBridgeToken();
        String bridgeTokenMessageHeader = TOKEN + BRIDGE_MSG_HEADER;
        // Example with the empty token: text starting h5container.message: is an invoke message,
        // text starting jserror:h5container.message: is an error message, and anything else is
        // ignored.
        if (text.startsWith(bridgeTokenMessageHeader)) {
            isJsInvokeMsg = true;
        } else if (text.startsWith("jserror:" + bridgeTokenMessageHeader)) {
            isJsErrorMsg = true;
        }
        String msgHeader = null;
        if (isJsInvokeMsg) {
            msgHeader = bridgeTokenMessageHeader;
        } else if (isJsErrorMsg) {
            msgHeader = "jserror:" + bridgeTokenMessageHeader;
        }
        if (TextUtils.isEmpty(msgHeader)) {
            return;
        }
        // Strips the header and leaves the JSON body; invoke messages and error messages are
        // parsed the same way from here on.
        String msg = text.replaceFirst(msgHeader, "");

        // An empty body means only a header arrived; the text before the header is logged and the
        // message is dropped.
        if (TextUtils.isEmpty(msg)) {
            int index1 = text.indexOf(BRIDGE_MSG_HEADER);
            if (index1 >= 0 && text.length() > index1) {
                String prefixStr = text.substring(0, index1);
                RVLogger.d(TAG, "handleMsgFromJS token invalid! prefixStr = " + prefixStr);
            }
            return;
        }
        final JSONObject joMessage = JSONUtils.parseObject(msg);
        if (joMessage == null || joMessage.isEmpty()) {
            //判断是否是合法的json
            return;
        }
        JSONObject dataBundle = JSONUtils.getJSONObject(joMessage, "data", null);
        // A missing data object is only logged; the message is still routed.
        if (dataBundle == null) {
            RVLogger.e(TAG, "invalid param, handleMsgFromWorker data = null");
        }
        String postMessage = "postMessage";
        String handlerName = joMessage.getString("handlerName");
        boolean storageMessage = postMessage.equals(handlerName);
        // postMessage messages go to a render page rather than to a native API, so they need no
        // callbackId.
        if (storageMessage) {
            handlePostMessage(joMessage);
            return;
        }

        final String callbackId = joMessage.getString("callbackId");
        if (TextUtils.isEmpty(callbackId)) {
            RVLogger.e(TAG, "invalid callbackId");
            return;
        }
        // Each result goes back to the worker as {responseId: callbackId, responseData: result},
        // which pairs it with the worker's pending call.
        H5ServiceWorkerHook4Bridge listener = new H5ServiceWorkerHook4Bridge() {
            @Override
            public void onReceiveJsapiResult(JSONObject jsonObject) {
                RVLogger.d(TAG, "handlerName" + jsonObject.toJSONString());
                JSONObject jo = new JSONObject();
                jo.put("responseId", callbackId);
                jo.put("responseData", jsonObject);
                mWorker.sendJsonToWorker(jo, null);
            }
        };
        handleMsgFromJs(joMessage.getString("handlerName"), joMessage, listener, mWorker.getWorkerId(), 80);
    }


    public WebResourceResponse shouldInterceptRequest4Worker(final String href) {
        if (href.contains("index.worker.js")) {
            RVLogger.e(TAG, "shouldInterceptRequest4Worker index.worker.js");
        }
        try {
            Uri uri = Uri.parse(href);
            // scheme://host  https://alipay.kylinBridge
            String schemeWithHost = uri.getScheme() + "://" + uri.getHost();
            String urlStr = uri.toString();
            RVLogger.d(TAG, urlStr);
            if (KYLIN_BRIDGE.equalsIgnoreCase(schemeWithHost)) {
                if (mIsFirstJsApi) {
                    mIsFirstJsApi = false;
                }
                // The bridge payload is JSON in the data query parameter; missing or unparsable
                // data yields null, so the request is not answered here.
                String object = uri.getQueryParameter("data");
                RVLogger.d(TAG, "JSONUtils data " + object);

                JSONObject jsonObject = JSONUtils.parseObject(object);
                if (jsonObject == null || jsonObject.isEmpty()) {
                    return null;
                }
                final String action = JSONUtils.getString(jsonObject, "action");
                final int requestId = JSONUtils.getInt(jsonObject, "requestId");
                final String applicationId = JSONUtils.getString(jsonObject, "applicationId");
                final String callback = JSONUtils.getString(jsonObject, "callback");
                // A callback name selects the synchronous path, where the response body is a
                // script that calls that function with the result.
                if (!TextUtils.isEmpty(callback)) {
                    boolean hasSyncApiPermission = hasSyncApiPermission(action);
                    RVLogger.d(TAG, "sync hasPermission " + hasSyncApiPermission);
                    if (hasSyncApiPermission) {
                        // Waits up to 8 s, or 2 s once the render is ready.
                        int timeout = 8 * 1000;
                        if (mWorker.isRenderReady())
                            timeout = 2 * 1000;
                        final int finalSyncTimeout = timeout;
                        // The lock starts closed and the listener opens it in finally. block
                        // therefore returns as soon as a result has been handled, even one that
                        // threw, and otherwise after the timeout.
                        final ConditionVariable syncLock = new ConditionVariable();
                        syncLock.close();
                        final StringBuilder syncRetResponse = new StringBuilder();
                        // Example: callback cb and result {"x":1} give cb({"x":1}); with no result
                        // in time the body is cb().
                        syncRetResponse.append(callback).append("(");
                        handleMsgFromJs(action, jsonObject, new H5ServiceWorkerHook4Bridge() {
                            private final long time = System.currentTimeMillis();
                            private final String action_ = new String(action.getBytes("utf-8"));

                            @Override
                            public void onReceiveJsapiResult(JSONObject jsonObject) {
                                try {
                                    long cost = System.currentTimeMillis() - time;
                                    RVLogger.d(TAG, "tinyAppTimeCostLog:" + action + " onReceiveJsapiResult cost " + cost);
                                    if (cost > finalSyncTimeout) {
                                        RVLogger.d(TAG, "h5_work_sync_timeout");
                                    }
                                    if (jsonObject != null) {
                                        String sendMsg = jsonObject.toJSONString();
                                        RVLogger.d(TAG, "sync onReceiveJsapiResult action " + action_ + " sendMsg " + sendMsg);
                                        // Appends and the final read share this monitor, so a late
                                        // result cannot be written while the response is being
                                        // closed. A result that arrives after the closing
                                        // parenthesis no longer changes the returned body.
                                        synchronized (syncRetResponse) {
                                            syncRetResponse.append(sendMsg);
                                        }
                                    }
                                } catch (Exception e) {
                                    RVLogger.e(TAG, "sync failed to get byte array", e);
                                } finally {
                                    syncLock.open();
                                }
                            }
                        }, applicationId, timeout / 100);
                        // Blocks the calling thread, while the API call itself runs on the handler
                        // that getHandler picks.
                        syncLock.block(finalSyncTimeout);
                        final String syncRet;
                        synchronized (syncRetResponse) {
                            syncRetResponse.append(")");
                            syncRet = syncRetResponse.toString();
                        }
                        return new WebResourceResponse("application/javascript", "UTF-8", new ByteArrayInputStream(syncRet.getBytes("utf-8")));
                    } else {
                        // Actions outside the sync set get a fixed error string passed to the
                        // callback, and no API is called.
                        return new WebResourceResponse("application/javascript", "UTF-8", new ByteArrayInputStream((callback + "('not in H5_SWSYNCAPILIST')").getBytes("utf-8")));
                    }
                } else {
                    // Without a callback the call is fire-and-forget: the result is only logged,
                    // and the request gets an empty JSON body at once.
                    handleMsgFromJs(action, jsonObject, new H5ServiceWorkerHook4Bridge() {
                        int requestId_ = requestId;
                        // The byte copies are taken when the listener is built, so a null
                        // applicationId or action throws here, and the outer catch returns null.
                        private final String applicationId_ = new String(applicationId.getBytes("utf-8"));
                        private final String action_ = new String(action.getBytes("utf-8"));
                        long startTime = System.currentTimeMillis();

                        @Override
                        public void onReceiveJsapiResult(JSONObject jsonObject) {
                            try {
                                String sendMsg = JSON.toJSONString(jsonObject);
                                RVLogger.d(TAG, "sync onReceiveJsapiResult == " + sendMsg);
                            } catch (Exception e) {
                                RVLogger.e(TAG, "async failed to get byte array", e);
                            }
                        }
                    }, applicationId, 8000);
                    return new WebResourceResponse("application/json", "UTF-8", new ByteArrayInputStream("".getBytes("utf-8")));
                }
            } else if (!TextUtils.isEmpty(urlStr)) {
                // blob URLs are left to the WebView.
                if (!urlStr.startsWith("blob")) {
                    RVLogger.d(TAG, "work load url begin:" + urlStr);
                    // URLs on the worker page's host are rewritten onto the app's vhost before
                    // lookup.
                    if(urlStr.contains("alipay.worker.com")){
                        urlStr = VHostUrlInterceptor.mergeWorkerVHost(urlStr, getVhost(mApp));
                        RVLogger.d(TAG, "work load final url begin:" + urlStr);
                    }
                    if (mApp != null) {
                        // Resolves the URL through the resource load extensions bound to the
                        // active page.
                        ResourceLoadPoint extension = ExtensionPoint.as(ResourceLoadPoint.class)
                                .node(mApp.getActivePage())
                                .create();
                        ResourceLoadContext resourceLoadContext = ResourceLoadContext.newBuilder()
                                .originUrl(urlStr)
                                .build();
                        Resource resource = extension.load(resourceLoadContext);
                        if (resource != null) {
                            RVLogger.d(TAG, "shouldInterceptRequest got resource: " + resource);
                            WebResourceResponse response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
                            Map<String, String> headers = new HashMap<>();
                            Page activePage = mApp.getActivePage();
                            if (activePage != null) {
                                // The CORS header lets the active page's origin read a resource
                                // served from here.
                                headers.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(activePage.getPageURI()));
                            }
                            response.setResponseHeaders(headers);
                            return response;
                        }
                    }
                    RVLogger.d(TAG, "work load url form online:" + uri);
                }
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "catch exception ", e);
        }
        // null means no local response, which is also the result after any caught exception.
        return null;
    }

    private static String getVhost(App app){
        final String vHost;
        // Yields null when the app or its AppModel is absent; an empty result is also logged.
        final AppModel appModel =  app != null ? app.getData(AppModel.class) : null;
        if(app != null && appModel != null){
            vHost = appModel.getAppInfoModel().getVhost();
        } else {
            vHost = null;
        }
        if(TextUtils.isEmpty(vHost)){
            RVLogger.e(TAG, "getVHost error, the vHost is: " + vHost);
        }
        return vHost;
    }


    private volatile Handler mUiHandler;
    private boolean mIsFirstJsApi = true;
    private boolean mIsFirstMessage = true;

    /**
     * Permission means membership in the default sync set; a null or empty set denies every
     * action.
     */
    public static boolean hasSyncApiPermission(String action) {
        RVLogger.d(TAG, "hasSyncApiPermission" + action);
        if (mSyncJsapiSet == null) {
            mSyncJsapiSet = WorkerApiConfig.getDefaultSyncJsApiSet();
        }
        if (mSyncJsapiSet == null || mSyncJsapiSet.isEmpty()) {
            return false;
        }
        return mSyncJsapiSet.contains(action);
    }

    private void handleMsgFromJs(final String action, final JSONObject jsonObject, final H5ServiceWorkerHook4Bridge h5ServiceWorkerHook4Bridge, final String workerId, final int timeout) {
        Page page = mApp.getActivePage();
        // With no active page, the call is deferred to a page-ready listener and later runs
        // against the page that becomes ready.
        if (page == null) {
            RVLogger.d(TAG, "handleMsgFromJs but page == null! add to pageReady listener.");
            mApp.addPageReadyListener(new App.PageReadyListener() {
                @Override
                public void onPageReady(Page page) {
                    handleMsgFromJsWhenPageReady(page, action, jsonObject, h5ServiceWorkerHook4Bridge);
                }
            });
        } else {
            handleMsgFromJsWhenPageReady(page, action, jsonObject, h5ServiceWorkerHook4Bridge);
        }
    }

    private void handleMsgFromJsWhenPageReady(final Page page, final String action, final JSONObject jsonObject, final H5ServiceWorkerHook4Bridge h5ServiceWorkerHook4Bridge) {
        getHandler(action).post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the handler thread, because the app may be destroyed between
                // posting and running.
                if(mApp.isDestroyed()){
                    return;
                }
                JSONObject paramObject = JSONUtils.getJSONObject(jsonObject, "data", null);
                // viewId inside data selects the render that the native call is attached to.
                final String viewId = JSONUtils.getString(paramObject, VIEW_ID, null);
                EngineRouter engineRouter = getEngineRouter();
                NativeCallContext nativeCallContext = new NativeCallContext.Builder()
                        .name(action)
                        .params(paramObject)
                        .node(page)
                        .id("worker_" + NativeCallContext.generateUniqueId())
                        .render(engineRouter != null ? engineRouter.getRenderById(viewId) : null)
                        .source("fromWorker")
                        .build();
                RVEngine engine = mApp.getEngineProxy();
                if (engine == null || engine.isDestroyed()) {
                    return;
                }
                NativeBridge bridge = engine.getBridge();
                // Without a live engine, a bridge, or a render for viewId, the call is dropped and
                // the listener never runs; a sync request then waits out its timeout and returns
                // callback().
                if (bridge == null || nativeCallContext.getRender() == null) {
                    return;
                }
                bridge.sendToNative(nativeCallContext, new SendToNativeCallback() {
                    @Override
                    public void onCallback(JSONObject result, boolean keepCallback) {
                        // The listener gets every callback, whatever the value of keepCallback.
                        if (h5ServiceWorkerHook4Bridge != null) {
                            h5ServiceWorkerHook4Bridge.onReceiveJsapiResult(result);
                        }
                    }
                });
            }
        });
    }

    private Handler getHandler(String action) {
        if (mAsyncJsapiList == null) {
            mAsyncJsapiList = WorkerApiConfig.getDefaultAsyncJsApiList();
        }
        // Actions in the async list run on the shared async handler; all others run on the main
        // looper.
        if (mAsyncJsapiList.contains(action)) {
            //异步接口使用异步 Handler
            return H5EventDispatchHandler.getAsyncHandler();
        } else {
            // The volatile field is read once into a local, because destroy may set it to null at
            // the same time; the handler is created lazily and cached.
            Handler handler = mUiHandler;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                mUiHandler = handler;
            }
            return handler;
        }
    }

    private void workerErrorLogMonitor() {
        if (mIsFirstMessage) {
            mIsFirstMessage = false;
        }
    }

    private void handlePostMessage(final JSONObject joMessage) {
        // Until the render is ready, the message waits in a listener that re-enters this method,
        // so it is delivered later rather than dropped.
        if (!mWorker.isRenderReady()) {
            mWorker.registerRenderReadyListener(new BaseWorkerImpl.RenderReadyListener() {
                @Override
                public void onRenderReady() {
                    handlePostMessage(joMessage);
                }
            });
        } else {
            RVLogger.d(TAG, "joMessage is " + joMessage);
            JSONObject dataBundle = JSONUtils.getJSONObject(joMessage, "data", null);
            String viewId = JSONUtils.getString(dataBundle, VIEW_ID, null);
            EngineRouter engineRouter = getEngineRouter();
            // The whole message, not just data, becomes the param of a message call to the render
            // matching viewId; if no render matches, the message is dropped with a warning.
            Render render = engineRouter != null ? engineRouter.getRenderById(viewId) : null;
            if (render != null) {
                RenderCallContext.Builder builder = RenderCallContext.newBuilder(render)
                        .action("message")
                        .type("call")
                        .param(joMessage);
                RenderCallContext renderCallContext = builder.build();
                render.getRenderBridge().sendToRender(renderCallContext, null);
            } else {
                RVLogger.w(TAG, "postMessage but cannot find viewId: " + viewId);
            }
        }
    }

    private EngineRouter getEngineRouter() {
        // Caches the first non-null router; while the engine proxy is absent it stays null and is
        // looked up again on the next call.
        if (mEngineRouter == null) {
            // get EngineRouter from EngineProxy
            if (mApp != null && mApp.getEngineProxy() != null) {
                mEngineRouter = mApp.getEngineProxy().getEngineRouter();
            }
        }
        return mEngineRouter;
    }

}
