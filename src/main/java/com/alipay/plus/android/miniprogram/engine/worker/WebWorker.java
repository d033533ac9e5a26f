/*
 * Hosts a mini-program worker script inside an off-screen WebView and talks to it by evaluating
 * JavaScript. The constructor builds the WebView on the main thread, loads a fixed worker page,
 * and hands the page's traffic to a WebWorkerControllerProvider. Console output from the page
 * comes back through WorkerWebChromeClient. When the page reports that its bridge is ready,
 * startup params are taken from the app and one injection script is evaluated; it seeds the params
 * and imports the worker script, and then setWorkerReady is called. Each script evaluation is
 * posted to the main thread, because a WebView must be driven from its UI thread.
 */
package com.alipay.plus.android.miniprogram.engine.worker;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.ariver.engine.common.worker.BaseWorkerImpl;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import com.alibaba.griver.base.common.monitor.MonitorMap;
import com.alibaba.griver.base.common.webview.GriverWebviewSetting;

/**
 * web 容器 worker，主要管理一个 worker 和 worker js 相关的操作
 */
public class WebWorker extends BaseWorkerImpl {
    private static final String TAG = "WebWorker";
    public static String JAVASCRIPT_SCHEME = "javascript:";

    /**
     * Created in init on the main thread, so it must only be used after init has run.
     */
    private WebView mWorkerWebView;
    private App mApp;
    /**
     * Holds the script argument, which the injection script imports inside the worker; the push is
     * skipped while it is null.
     */
    private String mWorkerId;

    private WebWorkerControllerProvider mWorkerControllerProvider;

    /**
     * Set once the injection has been scheduled, so later push attempts do nothing.
     */
    private boolean mWorkerPushed;

    public WebWorker(App app, String webviewUA, final String script) {
        final long startTime = System.currentTimeMillis();
        this.mApp = app;
        final Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        mWorkerId = script;
        setAppId(app.getAppId());
        // Builds the WebView at once when already on the main thread; otherwise the build is
        // posted, and the constructor can return before mWorkerWebView exists.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            init(context, app, webviewUA);
        } else {
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    init(context, app, webviewUA);
                }
            });
        }
        //监控H5 worker初始化时间
        registerWorkerReadyListener(() -> monitorWorkerInit(startTime, app));
    }

    @Override
    public void onAlipayJSBridgeReady() {
        // Startup params are copied from the app only if the worker is not destroyed; super runs
        // in both cases.
        if (!isDestroyed())
            setStartupParams(mApp.getStartParams());
        super.onAlipayJSBridgeReady();
    }

    @Override
    public void tryToInjectStartupParamsAndPushWorker() {
        // Needs all four conditions: not yet pushed, startup params set, bridge ready, and a
        // script to import. Any call that finds one of them missing returns, so the push happens
        // on the first call that sees them all.
        if (mWorkerPushed || mStartupParams == null || !mAlipayJSBridgeReady || mWorkerId == null)
            return;
        // Set before posting rather than inside the posted task, so a call that arrives before the
        // task runs returns early and does not schedule a second injection.
        mWorkerPushed = true;

        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() { doInjectStartupParamsAndPushWorker(); }
        });
    }

    @Override
    public void postMessage(String msg, final SendToWorkerCallback h5CallBack) {
        // The message id is the current time in milliseconds, as decimal text.
        String messageId = System.currentTimeMillis()+"";
        sendMessageToWorker(getAppId(), messageId, msg, h5CallBack);
    }

    @Override
    public void sendMessageToWorker(String appId, final String msgId, String msg,
              final SendToWorkerCallback h5CallBack) {
        // Sends under the fixed action callBridge. The wrapper callback re-adds the app id and
        // message id before passing the result on to the caller's callback.
        sendToWorker(appId, msgId, "callBridge", msg, new SendToWorkerCallback() {
            @Override
            public void onCallBack(JSONObject result) {
                sendPushCallBack(result, getAppId(), msgId, h5CallBack);
            }
        });
    }

    public void sendToWorker(final String appId, final String msgId, final String action,
              final String msg, final SendToWorkerCallback h5CallBack ) {
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                doSendToWorker(appId, msgId, action, msg, h5CallBack);
            }
        });
    }

    /**
     * Order matters: the clients and the provider are attached before loadUrl, so console messages
     * and intercepted requests from the first page load already reach the provider.
     */
    private void init(Context context, App app, String webviewUA) {
        mWorkerWebView = new WebView(context);
        mWorkerWebView.setWebViewClient(new WorkerWebViewClient(this));
        mWorkerWebView.setWebChromeClient(new WorkerWebChromeClient(this));
        mWorkerControllerProvider = new WebWorkerControllerProvider(this, app);
        mWorkerWebView.getSettings().setUserAgentString(webviewUA);
        // A process-wide static switch, set from the environment's debuggable flag.
        WebView.setWebContentsDebuggingEnabled(GriverEnv.isDebuggable());
        mWorkerWebView.getSettings().setJavaScriptEnabled(true);
        mWorkerWebView.loadUrl("https://alipay.worker.com/worker");
    }

    @Override
    public void destroy() {
        // The provider is torn down first, so its queued main-thread tasks are dropped; the
        // WebView is destroyed later on the main thread, and a failure there is only logged.
        if (mWorkerControllerProvider != null) {
            mWorkerControllerProvider.destroy();
        }
        super.destroy();
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                destroyWebView();
            }
        });
    }

    private void destroyWebView() {
        if (mWorkerWebView != null) {
            try {
                mWorkerWebView.destroy();
            } catch (Throwable t) {
                GriverLogger.e(TAG, "destroyWorker error!", t);
            }
        }
    }

    private void doSendToWorker(String appId, String msgId, String action,
              String msg, SendToWorkerCallback h5CallBack) {
        try {
            // Example: action callBridge with msg {"a":1} evaluates
            // window.worker.postMessage({"action":"callBridge","data":{"a":1}}). msg is spliced in
            // unquoted, so it must already be a JavaScript value.
            eval(getMessageToWorker(action, msg));
            // Runs right after the script is handed to the WebView, not after the worker has
            // handled it; if eval throws, the error is logged and this call is skipped.
            sendPushCallBack(appId, msgId, h5CallBack);
        } catch (Throwable t) {
            RVLogger.e(TAG, "sendToWorker error:", t);
        }
    }

    private void doInjectStartupParamsAndPushWorker() {
        // An evaluation failure is only logged; setWorkerReady is still called afterwards.
        long start = System.currentTimeMillis();
        try {
            eval(getInjectStartupParams());
        } catch (Throwable t) {
            RVLogger.e(TAG, "tryToInjectStartupParams error!", t);
        }

        RVLogger.d(TAG, "doInjectStartupParamsAndPushWorker cost = " + (System.currentTimeMillis() - start));

        setWorkerReady();
    }

    public WebWorkerControllerProvider getWorkerControllerProvider() {
        return mWorkerControllerProvider;
    }

    @Override
    public String getLogTag() {
        return "engine";
    }

    /**
     * evaluateJavascript must be called on the UI thread; the null callback discards the script's
     * result.
     */
    private void eval(String jsCode) {
        mWorkerWebView.evaluateJavascript(jsCode, null);
    }


    /**
     * 生成向js发送的message数据
     */
    private String getMessageToWorker(String action, String msg) {
        //格式：window.worker.postMessage({action:'exec', data:'xxx'})
        return "window.worker.postMessage({\"action\":\"" + action + "\",\"data\":" + msg + "})";
    }

    /**
     * 生成注入 StartupParams 并启动 worker 的 js
     */
    public String getInjectStartupParams() {
        // window.navigator
        JSONObject navigator = new JSONObject();
        // Gives the worker side a navigator object that carries the container's user agent.
        navigator.put("userAgent", GriverWebviewSetting.getUserAgent());

        // window.__appxStartupParams
        JSONObject startupParamsJSONObject = BundleUtils.toJSONObject(mStartupParams);
        // Adds the extra init fields to the same object before it is serialized, so they become
        // part of __appxStartupParams.
        WebWorkerInitInjector.getInitInjectAppXStartParams(mWorkerControllerProvider, startupParamsJSONObject);
        // The script declares navigator and __appxStartupParams, then builds __workerjs as text.
        // That text assigns the params to the worker's self and calls importScripts with mWorkerId
        // in single quotes, and the script posts it under action exec. Example: with mWorkerId
        // w.js and params {"a":1}, the worker runs
        // self.__appxStartupParams={"a":1};importScripts('w.js');
        String __appxStartupParams = startupParamsJSONObject.toJSONString();
        // 格式化整个注入 js
        String msg = "var navigator=" + navigator.toJSONString() + //注入 navigator
                ";var __appxStartupParams=" + __appxStartupParams + //注入 __appxStartupParams
                ";var __workerjs=" + "\"self.__appxStartupParams=\" + JSON.stringify(__appxStartupParams) + " +
                "\";importScripts(\'" + mWorkerId + "\');\"" +
                ";worker.postMessage({action:'exec',data:__workerjs});";
        RVLogger.d("handleMsgFromWorker msg = " + msg);
        return msg;
    }

    public String getBridgeToken() {
        // With an empty token, the provider's message header is just the bare header text.
        return "";
    }


    /**
     * 上报 worker 初始化耗时
     */
    private void monitorWorkerInit(final long startTime, App app) {
        // Reports the milliseconds from construction to this call, tagged with the app id.
        MonitorMap map = new MonitorMap.Builder()
                .appId(app.getAppId())
                .cost(String.valueOf(System.currentTimeMillis() - startTime))
                .workerType("1").build();
        GriverMonitor.event("mini_worker_init", "GriverAppContainer", map);
    }

}
