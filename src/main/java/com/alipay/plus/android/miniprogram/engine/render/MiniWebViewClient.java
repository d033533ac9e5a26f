/*
 * Handles web view callbacks for one mini program page by passing page start and finish, URL
 * loading decisions and resource requests to the page's extension points, and by turning load
 * failures into error pages or monitoring events. Request interception tries the page's
 * ResourceLoadPoint first, then bundled asset copies of two exact script URLs, then the preloaded
 * manifest cache for full-embedded pages. A request not served locally is recorded in requestMap
 * under its URL, and onResourceResponse later removes that entry to report the status code to the
 * render and to dismiss the loading view when the main document fails. The error callbacks share
 * loadErrorPage, which tries a configured custom H5 error page, then the cases that suppress any
 * page, and only then the error extension. Most URLs are merged with the app's vhost through
 * VHostUrlInterceptor before they are logged or passed on.
 */
package com.alipay.plus.android.miniprogram.engine.render;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVPerformanceTracker;
import com.alibaba.ariver.app.api.point.page.PageStartedPoint;
import com.alibaba.ariver.app.api.point.page.ShouldLoadUrlResultPoint;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.RenderCallContext;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.resolver.ResultResolver;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.TypeUtils;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.content.OfflineResource;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.api.common.config.GriverAppConfig;
import com.alibaba.griver.api.webview.GriverWebViewReceivedErrorExtension;
import com.alibaba.griver.api.webview.PageFinishedPoint;
import com.alibaba.griver.base.api.ShouldLoadUrlPoint;
import com.alibaba.griver.base.common.config.GriverInnerConfig;
import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import com.alibaba.griver.base.common.monitor.MonitorMap;
import com.alibaba.griver.base.common.utils.KitUtils;
import com.alibaba.griver.base.manifest.ManifestCachePageRecord;
import com.alibaba.griver.base.manifest.MpManifestPreloadManager;
import com.alibaba.griver.base.resource.utils.ErrorPageUtils;
import com.alibaba.griver.core.jsapi.logging.RVPerformanceModel;
import com.alibaba.griver.core.utils.GriverDialogUtils;
import com.alipay.plus.android.miniprogram.engine.api.APHttpAuthHandler;
import com.alipay.plus.android.miniprogram.engine.api.APSslErrorHandler;
import com.alipay.plus.android.miniprogram.engine.api.APWebResourceRequest;
import com.alipay.plus.android.miniprogram.engine.api.APWebView;
import com.alipay.plus.android.miniprogram.engine.api.APWebViewClient;
import com.alipay.plus.android.miniprogram.engine.api.ResourceInfo;
import com.alipay.plus.android.miniprogram.engine.render.event.GriverReceivedSslErrorHandler;
import com.alipay.plus.android.miniprogram.engine.render.script.H5ScriptLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The per-page state is set only by the three-argument constructor; with the no-argument
 * constructor the fields stay null, and callbacks that check mAriverPage return early.
 */
public class MiniWebViewClient implements APWebViewClient {
    private static final String TAG = "MiniWebViewClient";
    private Page                        mAriverPage;
    private MiniRender                  mMiniRender;
    private APWebView                   mAPWebView;
    private H5ScriptLoader              mH5ScriptLoader;
    /**
     * Cached vhost of the app, filled lazily by getVhost; once it is non-empty it is reused and
     * never read again from the AppModel.
     */
    private String                      mVHost;


    private static final String                 ERROR_CODE_RESOURCE_LOST             = "1";
    /**
     * Pending requests that were not served locally, keyed by merged URL; shouldInterceptRequest
     * adds entries, onResourceResponse removes them, and a new main-document request clears the
     * map.
     */
    private Map<String, ResourceInfo>           requestMap;


    public MiniWebViewClient() {
    }

    /**
     * The web view is taken from miniRender here, so miniRender must be non-null; the vhost is
     * resolved eagerly, and requestMap exists only on this path.
     */
    public MiniWebViewClient(Page ariverPage, MiniRender miniRender, H5ScriptLoader h5ScriptLoader) {
        this.mAriverPage = ariverPage;
        this.mMiniRender = miniRender;
        this.mAPWebView = mMiniRender.getAPWebView();
        this.mH5ScriptLoader = h5ScriptLoader;
        requestMap = new ConcurrentHashMap<>();
        this.mVHost = getVhost(ariverPage);
    }

    /**
     * Sets mini_app_launch_error to 1 in the app's scene params; nothing happens when the page,
     * its app or the bundle is missing.
     */
    private void handleErrorLoadPoint() {
        if (mAriverPage != null && mAriverPage.getApp() != null) {
            BaseBundle sceneBundle = mAriverPage.getApp().getSceneParams();
            if (sceneBundle != null) {
                sceneBundle.putInt("mini_app_launch_error", 1);
            }
        }
    }

    @Override
    public void onReceivedError(APWebView APWebView, int errorCode, String description, String failingUrl) {
        if (mAriverPage == null) {
            return;
        }
        // The URL is merged with the vhost before logging, so the h5ResourceLost event carries the
        // merged form.
        failingUrl = VHostUrlInterceptor.mergeVHost(failingUrl, getVhost(mAriverPage));
        String errorLog = "errorCode " + errorCode + " description " + description + " url " + failingUrl;
        RVLogger.d(TAG, "onReceivedError: " + errorLog);
        // The render is told about the failure for every error code, because the -97 check only
        // comes after this call.
        sendErrorResource(failingUrl, errorCode+"",description);

        // Error code -97 stops after the report, with no launch-error flag and no error page.
        if (errorCode == -97) {
            return;
        }
        handleErrorLoadPoint();
        loadErrorPage(APWebView, failingUrl, errorCode, description);
    }

    /**
     * Serves two exact script URLs from bundled assets when GriverAppConfig enables T2 injection
     * for this app id; any other URL, a missing asset or an empty asset returns null, so the
     * caller moves on to the next source.
     */
    private WebResourceResponse interceptT2JsRequest(String requestUrl) {
        if (mAriverPage == null || mAriverPage.getApp() == null) {
            return null;
        }
        String clientId = mAriverPage.getApp().getAppId();
        if (!GriverAppConfig.getInstance().isInjectT2(clientId, mAriverPage.getApp().isTinyApp())) {
            return null;
        }
        String assetPath = null;
        if (TextUtils.equals(requestUrl, "https://gw.alipayobjects.com/os/lib/ali/t2/1.8.7/dist/alipay.min.js")) {
            assetPath = "GriverBridge" + File.separator + "alipay_min_1_8_7.js";
        } else if (TextUtils.equals(requestUrl, "https://gw.alipayobjects.com/os/lib/ali/t2/1.8.7/dist/preload.min.js")) {
            assetPath = "GriverBridge" + File.separator + "preload_min_1_8_7.js";
        }
        if (!TextUtils.isEmpty(assetPath)) {
            // load resource from assets
            RVLogger.d(TAG, "T2 start load resource from assets: " + requestUrl);
            byte[] resourceBytes = KitUtils.getAssetBytesContent(GriverEnv.getApplicationContext(), assetPath);
            if (resourceBytes != null && resourceBytes.length > 0) {
                OfflineResource resource = new OfflineResource(requestUrl, resourceBytes);
                WebResourceResponse resourceResp = new WebResourceResponse(resource.getMimeType(),
                        resource.getEncoding(),
                        resource.getStream());
                Map<String, String> headersMap = new HashMap<>();
                // The CORS origin is derived from the page URI here, while responses from the
                // resource load point use a wildcard.
                headersMap.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(mAriverPage.getPageURI()));
                resourceResp.setResponseHeaders(headersMap);
                return resourceResp;
            }
        }

        return null;
    }

    /**
     * A missing config object or key counts as false, which makes preventShowErrorPage suppress
     * the error page for a 403.
     */
    private boolean isCustomizeErrorPage() {
        JSONObject configJO = GriverInnerConfig.getConfigJSONObject("android_customize_error_page_usage_config");
        if (configJO != null) {
            return JSONUtils.getBoolean(configJO, "use_customize_error_page_when_403", false);
        }
        return false;
    }

    /**
     * Order matters: a custom H5 error page comes first, then the suppression rules, and the error
     * extension renders its page only if neither handled the error. dsl_error is set before both
     * checks, so it is recorded even when no page is shown.
     */
    private void loadErrorPage(APWebView webView, String url, int errorCode, String description) {
        RVLogger.d(TAG, "loadErrorPage " + url + " statusCode " + errorCode);
        if (mAriverPage == null) {
            return;
        }

        url = VHostUrlInterceptor.mergeVHost(url, getVhost(mAriverPage));
        if (mAriverPage.getStartParams() != null) {
            mAriverPage.getStartParams().putBoolean("dsl_error", true);
        }

        if (showErrorPage(url, errorCode)) {
            return;
        }

        if (preventShowErrorPage(url, errorCode)) {
            return;
        }

        // show error html page
        RVProxy.get(GriverWebViewReceivedErrorExtension.class).showError(mAriverPage, url, errorCode);
    }

    /**
     * Returns true when no error page should appear. A 404 always suppresses it, and a 403 does so
     * unless the customize config is on. An Advertisement bizType hides the container view
     * instead, and a page started with tt but without tsam is popped.
     */
    private boolean preventShowErrorPage(String url, int errorCode) {
        if ((errorCode == 403 && !isCustomizeErrorPage()) || errorCode == 404) {
            GriverLogger.d(TAG, "loadErrorPage 404 or 403, return ");
            return true;
        }

        Bundle startParam = mAriverPage.getStartParams();
        String bizType = BundleUtils.getString(startParam, "bizType");
        GriverLogger.d(TAG, "bizType:" + bizType);
        if (TextUtils.equals(bizType, "Advertisement")) {
            try {
                // An exception while hiding the container is only logged; the error still counts
                // as handled.
                mAriverPage.getPageContext().getPageContainer().getView().setVisibility(View.GONE);
            } catch (Exception e) {
                GriverLogger.w(TAG, "hide advertisement view exception", e);
            }
            return true;
        }

        boolean tt = BundleUtils.getBoolean(mAriverPage.getStartParams(), "tt", false);
        if (tt) {
            boolean tsam = BundleUtils.getBoolean(mAriverPage.getStartParams(), "tsam", false);
            if (!tsam) {
                GriverLogger.d(TAG, "loadErrorPage in transparent case return directly");
                // With tt set and tsam unset, the current page is popped instead of showing an
                // error page.
                mAriverPage.getApp().popPage(null);
                return true;
            }
        }

        return false;
    }

    /**
     * An error on the page's own URI gets the full error-page handling. Any other URL with status
     * 400 or more is only tracked and sent to monitoring, and a lower status on a subresource is
     * only logged.
     */
    @Override
    public void onReceivedHttpError(APWebView webView, String url, String method, String mimeType, int errorCode) {
        if (mAriverPage == null) {
            return;
        }
        url = VHostUrlInterceptor.mergeVHost(url, getVhost(mAriverPage));
        RVLogger.d(TAG, "onReceivedHttpError statusCode : " + errorCode +
                " requestUrl : " + url +
                " method : " + method +
                " mimeType : " + mimeType

        );
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mAriverPage == null) {
            return;
        }

        // Compared after the vhost merge, so a match needs the page URI in the same merged form.
        if (TextUtils.equals(mAriverPage.getPageURI(), url)) {
            handleErrorLoadPoint();
            loadErrorPage(webView, url, errorCode, "");
            return;
        }


        if (errorCode >= 400) { // http error
            // Any exception while tracking or building the monitor event is caught and logged, so
            // this callback does not throw from here.
            try {
                String pageUrl = mAriverPage.getOriginalURI();
                App app = mAriverPage.getApp();
                if (app != null) {
                    // When this page has no original URI, the active page's one is used for both
                    // the tracker and the monitor's pageUrl.
                    if (TextUtils.isEmpty(pageUrl)) {
                        Page page = app.getActivePage();
                        if (page != null) {
                            pageUrl = page.getOriginalURI();
                        }
                    }
                    RVProxy.get(RVPerformanceTracker.class).track(app, pageUrl, RVPerformanceModel.LOAD_PAGE_RESOURCE_FAILED_TRACK_KEY);
                }
                MonitorMap.Builder builder = new MonitorMap.Builder();
                String appId = mAriverPage.getApp().getAppId();
                builder.appId(appId)
                        .version(mAriverPage.getApp())
                        .url(mAriverPage.getOriginalURI())
                        .append("targetUrl", url)
                        .requestUrl(url)
                        .pageUrl(pageUrl)
                        .append("method", method)
                        .append("type", mimeType)
                        .code(String.valueOf(errorCode))
                        .message("load resource failed")
                        .needAsynAppType(true);
                GriverMonitor.error("mini_resource_exception", "GriverAppContainer", builder.build());
            } catch (Exception e) {
                GriverLogger.e(TAG, "send monitor failed", e);
            }
        }
    }

    @Override
    public String getShareUrl() {
        return "";
    }

    @Override
    public void onUnhandledKeyEvent(APWebView webView, KeyEvent event) {

    }

    @Override
    public boolean shouldOverrideKeyEvent(APWebView webView, KeyEvent event) {
        return false;
    }

    @Override
    public String getRedirectUrl() {
        return "";
    }

    @Override
    public void doUpdateVisitedHistory(APWebView webView, String argument2, boolean flag) {

    }

    @Override
    public void onPageStarted(APWebView webView, String url, Bitmap favicon) {
        if (mAriverPage == null) {
            return;
        }
        // Extensions of this page receive the vhost-merged URL.
        url = VHostUrlInterceptor.mergeVHost(url, getVhost(mAriverPage));
        RVLogger.d(TAG, "onPageStarted: " + url);
        PageStartedPoint point = ExtensionPoint.as(PageStartedPoint.class).node(mAriverPage).create();
        point.onStarted(url);
    }

    @Override
    public boolean onRenderProcessGone(APWebView webView, boolean didCrash) {
        return false;
    }

    @Override
    public void onPageFinished(APWebView webView, String url, long firstPaintTime) {
        if (mAriverPage == null) {
            return;
        }
        url = VHostUrlInterceptor.mergeVHost(url, getVhost(mAriverPage));
        RVLogger.d(TAG, "onPageFinished: " + url);
        // The render status is set to FINISHED before PageFinishedPoint extensions are notified;
        // firstPaintTime is not used.
        if (mMiniRender != null) {
            mMiniRender.updatePageStatus(CommonBackPerform.FINISHED);
        }
        PageFinishedPoint point = ExtensionPoint.as(PageFinishedPoint.class).node(mAriverPage).create();
        point.onPageFinished(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView webView, APWebResourceRequest request) {
        if (mAriverPage == null) {
            return null;
        }
        // Passes the request's URL, method, headers and main-frame flag on to the private
        // overload.
        return shouldInterceptRequest(webView, request.getUrl(), request.getMethod(), request.getRequestHeaders(), request.isForMainFrame());
    }

    /**
     * Loads the bundled custom error HTML for non-tiny apps whose start params hold
     * h5ErrorPageURL. It returns false for a tiny app, an empty setting, a failing URL equal to
     * the error page URL (so the error page cannot trigger itself), a render that is not a
     * MiniRender, or a missing asset. For error 500, the configured URL gains the query parameters
     * errorCode=500 and url=<failing url>.
     */
    private boolean showErrorPage(String url, int errorCode) {
        String errorPageUrl = "";
        if (mAriverPage.getApp().isTinyApp()) {
            return false;
        } else {
            errorPageUrl = mAriverPage.getStartParams().getString("h5ErrorPageURL", errorPageUrl);
        }
        if (TextUtils.isEmpty(errorPageUrl)) {
            return false;
        } else if (errorPageUrl.equals(url)) {
            return false;
        } else {
            Uri uri = Uri.parse(errorPageUrl);
            if (uri != null) {
                Uri.Builder uriBuilder = uri.buildUpon();
                uriBuilder.appendQueryParameter("errorCode", String.valueOf(errorCode));
                uriBuilder.appendQueryParameter("url", url);
                final String generatedUrl = uriBuilder.build().toString();
                Render render = mAriverPage.getRender();
                if (render instanceof MiniRender) {
                    Handler delayHandler = new Handler(Looper.getMainLooper());
                    final MiniRender webRender = (MiniRender)render;
                    String htmlBody = IOUtils.readAsset(GriverEnv.getResources(), "GriverErrorPage/griver_custom_h5_page_error.html");
                    if (htmlBody == null) {
                        return false;
                    }

                    // apply customized error page url
                    htmlBody = htmlBody.replaceAll("&&&&", generatedUrl);
                    url = ErrorPageUtils.appendRTLSupportParams(url);
                    // The failing URL, with RTL params appended, serves as both base and history
                    // URL, so the web view stays on the failing address.
                    webRender.loadDataWithBaseURL(url, htmlBody, "text/html", "utf-8", url);

                    // re-inject the bridge scripts into the error page after a short delay
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The loader is read from the render when the task runs, 300 ms later
                            // on the main looper, and the bridge is reset before the scripts load
                            // again.
                            H5ScriptLoader h5ScriptLoader = webRender.getH5ScriptLoader();
                            if (h5ScriptLoader != null) {
                                h5ScriptLoader.resetBridge();
                                h5ScriptLoader.loadScript();
                            }
                        }
                    }, 300);
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public void onFormResubmission(APWebView webView, Message arg2, Message arg3) {

    }

    @Override
    public void onReceivedLoginRequest(APWebView APWebView, String realm, final String language, String account_args) {

    }

    @Override
    public void onReceivedHttpAuthRequest(APWebView APWebView, APHttpAuthHandler arg2, String arg3, String arg4) {

    }

    /**
     * A page-level GriverReceivedSslErrorHandler extension takes priority; without one, the inner
     * config android_ssl_error_handle decides, and it defaults to the select way.
     */
    @Override
    public void onReceivedSslError(APWebView view, final APSslErrorHandler handler, final SslError e) {
        GriverLogger.e(TAG, "onReceivedSslError");
        GriverReceivedSslErrorHandler errorHandler = ExtensionPoint.as(GriverReceivedSslErrorHandler.class).node(mAriverPage).nullable().create();
        if (errorHandler != null) {
            GriverLogger.d(TAG, "error handler process");
            errorHandler.onReceivedSslError(view.getView().getContext(), handler, e);
        } else {
            JSONObject sslErrorJSON = JSONUtils.parseObject(GriverInnerConfig.getConfig("android_ssl_error_handle", "{\"way\": \"select\"}"));
            processSslError(sslErrorJSON, view, handler, e);
        }
    }

    /**
     * The way value ok proceeds and cancel cancels. The value lost returns without calling the
     * handler, and any other value, including the default select, opens a dialog whose buttons
     * proceed or cancel. A JSON object without way does nothing. When the dialog cannot be shown,
     * the exception is logged and the handler gets no answer.
     */
    private void processSslError(JSONObject sslErrorJO, APWebView APWebView, final APSslErrorHandler handler, final SslError e) {
        GriverLogger.d(TAG, "ssl process");
        if (sslErrorJO.containsKey("way")) {
            switch (sslErrorJO.getString("way")) {
                case "ok":
                    handler.proceed();
                    break;
                case "cancel":
                    handler.cancel();
                    break;
                case "lost":
                    break;
                default:
                    try {
                        GriverDialogUtils.showMessageBox(APWebView.getView().getContext(),
                                "SSL error: " + e.getUrl(),
                                "continue",
                                "cancel",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handler.proceed();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handler.cancel();
                                    }
                                });
                    } catch (Exception ex) {
                        GriverLogger.e(TAG, "showMessageBox", ex);
                    }
                    break;
            }
        }
    }

    @Override
    public void onScaleChanged(APWebView APWebView, float oldSacle, float newSacle) {
        // The new scale goes to the web view held from the render, not to the view passed into the
        // callback.
        if (this.mAPWebView != null) {
            this.mAPWebView.setScale(newSacle);
        }
    }

    @Override
    public void onTooManyRedirects(APWebView APWebView, Message cancelMsg, Message continueMsg) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(APWebView webView, String newUrl) {
        if (mAriverPage == null) {
            return false;
        }
        newUrl = VHostUrlInterceptor.mergeVHost(newUrl, getVhost(mAriverPage));
        RVLogger.d(TAG, "shouldOverrideUrlLoading: " + newUrl);

        // The resolver returns false as soon as any extension result is explicitly false; with no
        // results, or only true or null ones, the URL may load (the default is true).
        ShouldLoadUrlPoint point = ExtensionPoint.as(ShouldLoadUrlPoint.class).node(mAriverPage).defaultValue(true).resolve(new ResultResolver<Boolean>() {
            @Override
            public Boolean resolve(List<Boolean> results) {
                if (results != null && !results.isEmpty()) {
                    for (int i = 0; i < results.size(); i++) {
                        Boolean shouldLoadUrl = results.get(i);
                        if (shouldLoadUrl != null && !shouldLoadUrl.booleanValue()) {
                            RVLogger.w(TAG, "shouldLoad false in index " + i + " !!!");
                            return false;
                        }
                    }
                    return true;
                }
                return true;
            }
        }).create();
        boolean shouldLoad = point.shouldLoad(null, newUrl);
        ShouldLoadUrlResultPoint resultPoint = ExtensionPoint.as(ShouldLoadUrlResultPoint.class).node(mAriverPage).create();
        // Every decision is reported to ShouldLoadUrlResultPoint before it is returned.
        resultPoint.shouldOverrideUrlLoading(newUrl, shouldLoad);

        // The result is inverted because returning true means the client overrides, so the web
        // view does not load the URL itself.
        return !shouldLoad;
    }

    @Override
    public boolean shouldOverrideUrlLoadingForUC(APWebView APWebView, String newUrl, int arg3) {
        return false;
    }

    /**
     * Returns the unmerged page URI; interception uses it to ask whether the manifest cache may
     * serve this page.
     */
    @Override
    public String getPageUrl() {
        if (mAriverPage == null) {
            return "";
        }
        return mAriverPage.getPageURI();
    }

    @Override
    public void onReceivedResponseHeader(String url, Map<String, List<String>> headers) { /* do nothing by default */
    }

    /**
     * Sends h5PageRender with the view's current URL to the render, then stubs WEB_PageRender on
     * the event tracker; when view is null, the param stays empty.
     */
    @Override
    public void onFirstVisuallyRender(APWebView view) {
        if (mAriverPage == null) {
            return;
        }
        JSONObject param = new JSONObject();
        if (view != null) {
            param.put("url", view.getUrl());
        }
        RenderCallContext renderCallContext = new RenderCallContext.Builder(mAriverPage.getRender()).action("h5PageRender")
                .param(param)
                .build();
        mAriverPage.getRender().getRenderBridge().sendToRender(renderCallContext, null);

        // stub WEB_PageRender
        EventTracker eventTracker = RVProxy.get(EventTracker.class);
        eventTracker.stub(mAriverPage, "WEB_PageRender");
    }

    @Override
    public void onResourceFinishLoad(APWebView webView, String url, long timestamp) {

    }

    @Override
    public void onLoadResource(APWebView webView, String url) {
        if (mAriverPage == null) {
            return;
        }
        RVLogger.d(TAG, "onLoadResource: " + VHostUrlInterceptor.mergeVHost(url, mVHost));
    }

    @Override
    public String getJSBridge() {
        return null;
    }

    /**
     * An empty vhost is looked up again on each call, and a non-empty one is returned from the
     * cache without reading the AppModel.
     */
    public String getVhost(Page page) {
        if(TextUtils.isEmpty(mVHost) && page != null) {
            AppModel appModel = page.getApp().getData(AppModel.class);
            if (appModel != null) {
                mVHost = appModel.getAppInfoModel().getVhost();
            }
        }
        return mVHost;
    }

    @Override
    public Map getRequestMap() {
        return null;
    }

    @Override
    public boolean shouldInterceptResponse(APWebView view, HashMap<String, String> map) {
        if (mAriverPage == null) {
            return false;
        }
        // A missing or unparsable httpcode parses to 200 and passes through unchanged.
        final String sHttpCode = map.get("httpcode");
        final String url = map.get("url");
        int iHttpCode = TypeUtils.parseInt(sHttpCode, 200);
        // Codes 101 to 399 are left to the web view. For example, 500 schedules the error page and
        // returns true, while 404 schedules it too but returns false.
        if (iHttpCode > 100 && iHttpCode < 400) {
            return false;
        }
        if (view == null) {
            return false;
        }
        // do load error page
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                loadErrorPage(view, url, iHttpCode, "");
            }
        }, 20L);
        // A 403 or 404 still schedules loadErrorPage above, but the response itself is not
        // intercepted.
        if (iHttpCode == 403 || iHttpCode == 404) {
            RVLogger.d(TAG, "404 or 403,shouldInterceptResponse return false ");
            return false;
        }

        return true;
    }

    @Override
    public void onResourceResponse(APWebView view, HashMap<String, String> headers) {
        if (requestMap == null) {
            return;
        }
        // A missing or unparsable httpcode becomes 0.
        int statusCode = TypeUtils.parseInt(headers.get("httpcode"), 0);
        final String url = headers.get("url");
        // Only responses to requests that interception recorded are handled, and removing the
        // entry means each one is processed once.
        if (!requestMap.containsKey(url)) {
            return;
        }
        ResourceInfo resourceInfo = requestMap.remove(url);
        if (mAriverPage != null && resourceInfo != null) {
            // The status goes through sendErrorResource, which skips 200, 302 and 304, and is then
            // stored with the MIME type on the ResourceInfo.
            sendErrorResource(url, statusCode+"","");
            resourceInfo.mMimeType = headers.get("mimetype");
            resourceInfo.mStatusCode = statusCode;

            // 主文档返回错误隐藏Loading
            if (resourceInfo.mIsMainDoc && (statusCode == 301 || statusCode == 302 || statusCode >= 400)) {
                try {
                    mAriverPage.getPageContext().getLoadingView().dismiss();
                } catch (Exception e) {
                    RVLogger.e(TAG, "hide loading");
                }
            }
        }
    }

    /**
     * Sends h5ResourceLost to the render with the url, error, errorMessage and client fields. The
     * codes are compared as strings, so only the exact texts 200, 302 and 304 are skipped. The
     * page, its render and the render bridge must all be present.
     */
    private void sendErrorResource(String url, String errorCode,String errorMessage) {
        if (mAriverPage != null &&
                mAriverPage.getRender() != null &&
                mAriverPage.getRender().getRenderBridge() != null &&
                !TextUtils.equals(errorCode, "200") &&
                !TextUtils.equals(errorCode, "302") &&
                !TextUtils.equals(errorCode, "304")) {
            RVLogger.debug(TAG, "sendErrorResource:" + url + "  errorCode:" + errorCode+ " description:" + errorMessage);
            JSONObject dataJson = new JSONObject();
            dataJson.put("url", url);
            dataJson.put("error", errorCode);
            dataJson.put("errorMessage", errorMessage);
            dataJson.put("client", "android");
            JSONObject param = new JSONObject();
            param.put("data", dataJson);
            RenderCallContext renderCallContext = new RenderCallContext.Builder(mAriverPage.getRender())
                    .action("h5ResourceLost")
                    .param(dataJson)
                    .build();
            mAriverPage.getRender().getRenderBridge().sendToRender(renderCallContext, null);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView view, String url) {
        if (mAriverPage == null) {
            return null;
        }
        // The string-only callback is treated as a GET with no headers and not flagged as main
        // frame, though the URI comparison in the overload can still mark it as the main document.
        return shouldInterceptRequest(view, Uri.parse(url), "GET", new HashMap(), false);
    }

    private WebResourceResponse shouldInterceptRequest(APWebView view, Uri uri, String method, Map<String, String> map, boolean isMainRequest) {
        // A URI whose string is already a key in requestMap is not processed again; null lets the
        // web view load it normally.
        if (uri != null && !requestMap.containsKey(uri.toString())) {
            String url = uri.toString();
            String targetHost = getVhost(mAriverPage);
            url = VHostUrlInterceptor.mergeVHost(url, targetHost);
            RVLogger.d(TAG, "shouldInterceptRequest " + url);

            String pageUrl = mAriverPage.getOriginalURI();
            App app = mAriverPage.getApp();
            if (app != null) {
                if (TextUtils.isEmpty(pageUrl)) {
                    Page page = app.getActivePage();
                    if (page != null) {
                        pageUrl = page.getOriginalURI();
                    }
                }
                // Every processed request is counted with the performance tracker against the page
                // URL, falling back to the active page's original URI.
                RVProxy.get(RVPerformanceTracker.class).track(app, pageUrl, RVPerformanceModel.LOAD_PAGE_RESOURCE_TRACK_KEY);
            }


            WebResourceResponse response = null;
            boolean isSureMain = false;
            // A request counts as the main document when the web view says so or when its merged
            // URL equals the page URI.
            if (isMainRequest || TextUtils.equals(mAriverPage.getPageURI(), url)) {
                isSureMain = true;
            }
            ResourceLoadContext context = ResourceLoadContext.newBuilder()
                    .originUrl(url)
                    .isMainDoc(isSureMain)
                    .build();
            // First source: the page's ResourceLoadPoint extensions; their response gets a
            // wildcard CORS header.
            ResourceLoadPoint point = ExtensionPoint.as(ResourceLoadPoint.class).node(mAriverPage).create();
            Resource resource = point.load(context);
            String connectionId = "";
            if (resource != null) {
                RVLogger.d(TAG, "shouldInterceptRequest got resource: " + resource);
                response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
                Map<String, String> headersMap = new HashMap<>();
                headersMap.put("Access-Control-Allow-Origin", "*");
                response.setResponseHeaders(headersMap);

            } else {
                // Second source: the bundled T2 scripts, tried only when no extension produced a
                // resource.
                WebResourceResponse interceptResp = interceptT2JsRequest(url);
                if (interceptResp != null) {
                    response = interceptResp;
                } else {
                    // try the preloaded manifest resource cache for full-embedded pages
                    if (MpManifestPreloadManager.INSTANCE.isFeatureEnable() &&
                            mAriverPage != null &&
                            mAriverPage.getApp() != null &&
                            mAriverPage.getEmbedType() == EmbedType.FULL) {
                        String currentPageUrl = getPageUrl();
                        String clientId = mAriverPage.getApp().getAppId();
                        ManifestCachePageRecord cachePageRecord = MpManifestPreloadManager.INSTANCE.getOrCreateCacheRecord(mAriverPage);
                        // The request counter grows for every full-embed request that reaches this
                        // branch, even when the cache is not allowed or misses.
                        cachePageRecord.addRequestNumber();
                        if (MpManifestPreloadManager.INSTANCE.canUseCache(clientId, currentPageUrl)) {
                            WebResourceResponse respFromCache = MpManifestPreloadManager.INSTANCE.getResourceCache(clientId, url);
                            if (respFromCache != null) {
                                response = respFromCache;
                                // Cache hits are counted separately, with the main-frame flag
                                // passed along.
                                cachePageRecord.addCacheUsedNumber(isMainRequest);
                                GriverLogger.d(TAG, "appId: " + clientId + " resourceUrl: " + url + " is hit resource cache");
                            } else {
                                GriverLogger.d(TAG, "appId: " + clientId + " resourceUrl: " + url + " didn't hit resource cache");
                            }
                        } else {
                            GriverLogger.d(TAG, "appId: " + clientId + " pageUrl: " + currentPageUrl + " is not allowed use resource cache");
                        }
                    }
                }
            }
            // Any non-null response means the request was served locally, so only unserved
            // requests are tracked for onResourceResponse.
            boolean isHitResourcePackege = (response != null);
            if (!TextUtils.isEmpty(url)) {
                // The id joins the URL hash and the current time, e.g. hash 12345 at time 1000
                // gives 12345_1000; it stays empty for an empty URL.
                connectionId = url.hashCode() + "_" + System.currentTimeMillis();
            }
            ResourceInfo resourceInfo = new ResourceInfo(System.currentTimeMillis(), method);
            resourceInfo.mConnectionId = connectionId;
            resourceInfo.mUrl = url;
            // mIsSureMainDoc keeps only the web view's flag, while mIsMainDoc also counts a match
            // with the page URI; onResourceResponse uses the latter.
            resourceInfo.mIsSureMainDoc = isMainRequest;
            resourceInfo.mIsMainDoc = isSureMain;
            if (!isHitResourcePackege) {
                // A new main document clears older pending entries, so responses for the previous
                // document no longer match anything.
                if (url != null && isSureMain) {
                    requestMap.clear();
                }
                requestMap.put(url, resourceInfo);
            }
            return response;
        }
        RVLogger.d(TAG, "shouldInterceptRequest return  " + (uri != null ? uri.toString() : ""));
        return null;
    }
}
