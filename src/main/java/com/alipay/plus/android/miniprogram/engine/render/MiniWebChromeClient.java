/*
 * Connects a web view's chrome callbacks to the mini-program runtime. Console messages that start
 * with the page's bridge token and message header are parsed as JSON API calls and sent to the
 * native bridge. ERROR-level console messages that start with "jserror:" are first rewrapped as
 * performance-monitor calls. JS alert, confirm and prompt are shown through dialog extension
 * points; each keeps a dialog and pending-result pair that the release helpers cancel before a new
 * dialog opens and in onRelease. Fullscreen video relies on onShowCustomView and onHideCustomView
 * sharing the holder, custom view, saved UI visibility and saved orientation, so a hide must
 * follow its show.
 */
package com.alipay.plus.android.miniprogram.engine.render;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.JsErrorAssist;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PermissionUtil;
import com.alibaba.ariver.app.api.permission.IPermissionRequestCallback;
import com.alibaba.ariver.app.api.point.dialog.CreateDialogParam;
import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;
import com.alibaba.ariver.app.api.point.dialog.DialogPoint;
import com.alibaba.ariver.app.api.point.dialog.PromptPoint;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.jsapi.internalapi.InternalApiBridgeExtension;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.api.h5.file.GriverChooseFileExtension;
import com.alibaba.griver.base.api.PageProcessPoint;
import com.alibaba.griver.base.api.ReceivedTitlePoint;
import com.alibaba.griver.base.common.utils.AppTypeUtils;
import com.alibaba.griver.base.t2.T2PageInfo;
import com.alibaba.griver.core.ui.activity.GriverBaseActivity;
import com.alipay.plus.android.miniprogram.engine.api.APFileChooserParams;
import com.alipay.plus.android.miniprogram.engine.api.APJsPromptResult;
import com.alipay.plus.android.miniprogram.engine.api.APJsResult;
import com.alipay.plus.android.miniprogram.engine.api.APWebChromeClient;
import com.alipay.plus.android.miniprogram.engine.api.APWebPermissionRequest;
import com.alipay.plus.android.miniprogram.engine.api.APWebView;
import com.alipay.plus.android.miniprogram.engine.api.WebViewType;
import com.alipay.plus.android.miniprogram.engine.render.script.H5ScriptLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * One instance serves one page. After onRelease clears mPage, the callbacks that check for a page
 * fall back to cancelling the JS result or returning early.
 */
public class MiniWebChromeClient implements APWebChromeClient {
    private static final String NX_PRIORITY                            = "nxPriority";
    /**
     * Name of the wrapper bridge call whose inner "method" and "param" fields handleInternalAPI
     * unpacks into a regular call.
     */
    private static final String INTERNAL_API                           = "internalAPI";
    /**
     * Follows the bridge token in a console message. The full prefix that handleMsgFromJs expects
     * is token plus this header, then the JSON body.
     */
    private static final String BRIDGE_MSG_HEADER                      = "h5container.message: ";
    /**
     * onConsoleMessage compares the console text against this exact string to mark the page's JS
     * bridge as ready.
     */
    public static final  String JSBRIDGE_READY                         = "load AlipayJSBridge dispatchEvent AlipayJSBridgeReady";
    /**
     * API names sent to native at once on the calling thread. They skip the Handler hop used for
     * other calls. The static block at the end fills this set.
     */
    private static final Set<String> KEY_JSAPI_SET                     = new HashSet<>();
    /**
     * Checked alongside KEY_JSAPI_SET. While it is null, only the static set selects the
     * direct-send path.
     */
    private static       JSONArray   sSyncJsApiList                    = null;

    /**
     * The constructor appends the instance hashCode, so log lines from different pages can be told
     * apart.
     */
    private String    mTag                        = "engine:MiniWebChromeClient";
    private Page      mPage;
    private Node         mNode;
    /**
     * Created lazily by the first call that needs posting. The no-argument Handler binds to the
     * looper of the thread that creates it.
     */
    private Handler      mConsoleMessageHandler;
    private APWebView    mWebView;
    private Render       mRender;
    private App          mApp;
    /**
     * Controls whether onConsoleMessage runs ERROR-level messages through handleUncaughtJsError
     * before bridge dispatch.
     */
    private boolean      mEnableHandleUncaughtJsError = true;
    /**
     * Token used by handleMsgFromJs only when mPage is null, for example after onRelease.
     */
    private String       mBridgeToken                = "";
    /**
     * Virtual host read from the app info at construction. It is merged into the call URL of every
     * bridge context built in handleJsApiObject.
     */
    private String       mVHost;
    private VideoView    mVideoView;
    /**
     * Each pending result field is set only after its dialog is shown, and cleared when the user
     * answers. The release helpers therefore cancel only results that were never answered.
     */
    private APJsResult   jsAlertResult;
    private Dialog       jsAlertDialog;
    private Dialog       jsConfirmDialog;
    private APJsResult   jsConfirmResult;
    private Dialog       jsPromptDialog;
    private APJsPromptResult jsPromptResult;
    private View             mCustomView;
    /**
     * Set on every onShowCustomView. onHideCustomView takes it and clears it before invoking it.
     */
    public CustomViewCallback mCustomViewCallback;
    /**
     * Non-null from a successful onShowCustomView until onHideCustomView's teardown.
     * isVideoFullscreen relies on this.
     */
    private FrameLayout      mFullscreenHolder;
    /**
     * Decor system UI flags captured before fullscreen flags are applied.
     * setCustomFullscreen(false) writes them back.
     */
    private int              mOriginalVisibility;
    /**
     * Orientation captured on show and restored at the end of onHideCustomView.
     */
    private int              mOriginalOrientation;

    private H5ScriptLoader mH5ScriptLoader;

    /**
     * Finds the owning App by walking up from the page node. mVHost stays null when the app, its
     * AppModel or the app info model is missing.
     */
    public MiniWebChromeClient(Page h5Page, MiniRender render, H5ScriptLoader h5ScriptLoader) {
        mNode = h5Page;
        mApp = h5Page.bubbleFindNode(App.class);
        mRender = render;
        mWebView = render.getAPWebView();
        mH5ScriptLoader = h5ScriptLoader;
        // Suffixing the tag with the instance hash keeps log lines from several pages apart.
        mTag = mTag + hashCode();
        mPage = h5Page;
        if (mApp != null) {
            AppModel appModel = mApp.getData(AppModel.class);
            if (appModel != null && appModel.getAppInfoModel() != null) {
                mVHost = appModel.getAppInfoModel().getVhost();
            }
        }
    }

    /**
     * For example, a page with node id 12 yields "bridge_token_12". A message prefixed with
     * another page's token does not match and is ignored.
     */
    public static String getBridgeToken(Page h5Page) {
        return "bridge_token_" + h5Page.getNodeId();
    }

    /**
     * Returns true when the call was consumed, whether rejected with error 4 or forwarded under
     * its inner method name. Returns false for a null context or a method outside API_INIT_LIST,
     * so the caller continues with normal dispatch.
     */
    private boolean handleInternalAPI(NativeCallContext bridgeContext, SendToNativeCallback callback) {
        if (bridgeContext == null) {
            return false;
        }
        // The method defaults to an empty string and the param to null when the fields are absent.
        String method = JSONUtils.getString(bridgeContext.getParams(), "method", "");
        JSONObject param = JSONUtils.getJSONObject(bridgeContext.getParams(), "param", null);
        if (InternalApiBridgeExtension.API_INIT_LIST.contains(method)) {
            // Without a Page ancestor, no interception check runs and the call is forwarded
            // directly.
            Page page = mNode.bubbleFindNode(Page.class);
            if (page != null) {
                // A "hoisted" page is a full embed whose "hoistEmbededWebViewOnCurrentPage" flag
                // is true. It is blocked only when config "ta_interceptHoistPageInternalApi" is
                // "yes"; the default is "no".
                boolean isV2 = page.getEmbedType() == EmbedType.FULL && Boolean.TRUE.equals(page.getBooleanValue("hoistEmbededWebViewOnCurrentPage"));
                if (isV2 && "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("ta_interceptHoistPageInternalApi", "no"))) {
                    RVLogger.d(mTag, "forbidden InternalAPI = " + method + " , call from web-view");
                    JSONObject errorData = new JSONObject();
                    errorData.put("error", 4);
                    errorData.put("message", "Call Without Permission");
                    errorData.put("errorMessage", "Call Without Permission");
                    // Answers with error 4 and returns true, so the caller does not dispatch the
                    // same call again.
                    callback.onCallback(errorData, false);
                    return true;
                } else if (!isV2 && page.getEmbedType() != EmbedType.NO && "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("ta_interceptWeb-viewInternalAPI", "yes"))) {
                    // 对正常嵌入页面进行InternalAPI拦截
                    RVLogger.d(mTag, "forbidden InternalAPI = " + method + " , call from web-view");
                    // Other embedded pages (embed type not NO) are blocked unless config
                    // "ta_interceptWeb-viewInternalAPI" is set to something other than "yes". Its
                    // default is "yes", so they are blocked by default.
                    JSONObject errorData = new JSONObject();
                    errorData.put("error", 4);
                    errorData.put("message", "Call Without Permission");
                    errorData.put("errorMessage", "Call Without Permission");
                    callback.onCallback(errorData, false);
                    return true;
                }
            }
            RVLogger.d(mTag, "handleInternalAPI internalAPI，method: " + method + " params: " + param);
            // Rewrites the context in place. For example, {"method":"foo","param":{"a":1}} becomes
            // a call named foo with params {"a":1}.
            bridgeContext.setName(method);
            bridgeContext.setParams(param);
            mRender.getEngine().getBridge().sendToNative(bridgeContext, callback, false);
            return true;
        }
        return false;
    }
    /**
     * Tries these routes in order: the internalAPI unwrap, a pending T2 render callback, the
     * direct send for key APIs, the direct send for MYWEB off the main thread, and finally a post
     * to the Handler. Returns false only when clientId is missing or no context could be built.
     * Every other route reports the message as consumed.
     */
    private boolean handleJsApiObject(String sourceUrl, JSONObject msgObject, String msgText, String orignalText) {
        // JsApi 处理
        // {"msgType": "call", "func": "init", "param": {}, "clientId":"xxxxxx-xxxxxx-xxxx"}
        final String clientId = JSONUtils.getString(msgObject, "clientId");
        String func = JSONUtils.getString(msgObject, "func");
        JSONObject param = JSONUtils.getJSONObject(msgObject, "param", null);
        // clientId becomes the context id that routes the response back, so a message without one
        // cannot be answered and is rejected.
        if (TextUtils.isEmpty(clientId)) {
            RVLogger.d(mTag, "clientId IS empty");
            return false;
        }

        NativeCallContext.Builder builder = new NativeCallContext.Builder();
        // Console messages arrive with a null source URL. These fall back to the web view's last
        // committed URL.
        if (sourceUrl == null) {
            sourceUrl = mWebView != null ? mWebView.getLastCommittedUrl() : null;
        }
        sourceUrl = VHostUrlInterceptor.mergeVHost(sourceUrl, mVHost);

        final NativeCallContext bridgeContext = builder.name(func).params(param).node(mNode)
                .originalData(orignalText).originalJsonData(msgObject).id(clientId)
                .render(mRender).callUrl(sourceUrl).build();
        if (bridgeContext == null) {
            RVLogger.e(mTag, "handleMsgFromJS bridgeContext == null!" + msgText);
            return false;
        }
        // One response object is shared by every dispatch route below, so the reply always carries
        // this context's id.
        final SendToNativeCallback sendToNativeCallback = new WebBridgeResponse(mRender, bridgeContext);
        try {
            if (INTERNAL_API.equals(bridgeContext.getName())) {
                if (handleInternalAPI(bridgeContext, sendToNativeCallback)) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
            // A failure while handling internalAPI is only logged. The message then falls through
            // to the ordinary routes below.
            RVLogger.e(mTag, "handleMsgFromJS handleInternalAPI error: " + throwable);
        }

        try {
            // The T2 path applies only when param.eventExtraData contains "enableJsT2" and the
            // page's T2 switch is on. The render callback stored under this call id is taken and
            // given the params. If none is stored, the message continues to normal dispatch.
            if (mPage != null && param != null && param.containsKey("eventExtraData")) {
                JSONObject extraData = param.getJSONObject("eventExtraData");
                if (extraData != null && extraData.containsKey("enableJsT2")) {
                    T2PageInfo t2PageInfo = mPage.getData(T2PageInfo.class, false);
                    if (t2PageInfo != null && t2PageInfo.isPageT2Switch()) {
                        SendToRenderCallback sendToRenderCallback = t2PageInfo.takeRenderCallback(bridgeContext.getId());
                        if (sendToRenderCallback != null) {
                            sendToRenderCallback.onCallBack(bridgeContext.getParams());
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(mTag, "T2Data send error: " + throwable);
        }

        // Key APIs go to native immediately on the current thread. The method still returns true
        // when the page has exited, in which case the message is only logged and dropped.
        if (KEY_JSAPI_SET.contains(bridgeContext.getName())
         || (sSyncJsApiList != null && sSyncJsApiList.contains(bridgeContext.getName()))) {
            // postmessage
            if (mPage != null && !mPage.isExited()) {
                mRender.getEngine().getBridge().sendToNative(bridgeContext, sendToNativeCallback);
            } else {
                RVLogger.d(mTag, "KEY_JSAPI handleMsgFromJs inner error, page status illegal.");
            }
            return true;
        }

        // Comparing loopers detects the main thread. Apart from the MYWEB case below, all
        // remaining calls are posted to the Handler, whatever thread they arrive on.
        boolean isMainThread = (Looper.getMainLooper() == Looper.myLooper());
        // MYWeb 非主线程时直接发送，不再切换线程
        if (mWebView.getType() == WebViewType.MYWEB && !isMainThread) {
            RVLogger.d(mTag, "MYWeb handle jsapi message for "+clientId);
            if (mPage != null && !mPage.isExited()) {
                mRender.getEngine().getBridge().sendToNative(bridgeContext, sendToNativeCallback);
            } else {
                RVLogger.d(mTag, "MYWeb handleMsgFromJs inner error, page status illegal.");
            }
            return true;
        }
        // The Handler is built on first use, on whichever thread reaches this line first.
        if (mConsoleMessageHandler == null) {
            mConsoleMessageHandler = new Handler();
        }
        // The page check is repeated inside the runnable. The page may exit, or onRelease may
        // clear mPage, between posting and running.
        mConsoleMessageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPage != null && !mPage.isExited()) {
                    mRender.getEngine().getBridge().sendToNative(bridgeContext, sendToNativeCallback);
                } else {
                    RVLogger.d(mTag, "handleMsgFromJs inner error, page status illegal.");
                }
            }
        });
        return true;
    }

    /**
     * 将 jserror: 开头的 js 错误包装成 monitorH5Performance 桥消息，其他消息原样返回
     */
    private String handleUncaughtJsError(String message, int lineNumber) {
        try {
            if (!TextUtils.isEmpty(message) && message.startsWith("jserror:")) {
                JSONObject info = new JSONObject();
                info.put("name", "jsErrors");
                info.put("value", message);
                info.put("lineno", lineNumber);
                JSONArray data = new JSONArray();
                data.add(info);
                JSONObject p = new JSONObject();
                p.put("data", data);
                JSONObject ret = new JSONObject();
                ret.put("func", "monitorH5Performance");
                ret.put("param", p);
                ret.put("msgType", "call");
                ret.put("clientId", "default_clientId");
                // Uses mPage's token. The only caller, onConsoleMessage, has already checked that
                // mPage is non-null.
                message = getBridgeToken(mPage) + BRIDGE_MSG_HEADER + ret.toString();
            }
        } catch (Throwable e) {
            // On any failure, the message is returned in whatever form it had reached.
            RVLogger.e(mTag, "handleUncaughtJsError error : ", e);
        }
        return message;
    }

    private boolean isH5() {
        // Returns false when there is no page or the start params lack "isH5app".
        return mPage != null && BundleUtils.getBoolean(mPage.getStartParams(), "isH5app", false);
    }

    /**
     * Dismisses the dialog and then cancels the stored result. This way an unanswered alert does
     * not leave the page's JS waiting. releaseConfirm and releasePrompt do the same for their
     * pairs.
     */
    private void releaseAlert() {
        if (jsAlertDialog != null) {
            jsAlertDialog.dismiss();
            jsAlertDialog = null;
        }
        if (jsAlertResult != null) {
            jsAlertResult.cancel();
            jsAlertResult = null;
        }
    }

    private void releaseConfirm() {
        if (jsConfirmDialog != null) {
            jsConfirmDialog.dismiss();
            jsConfirmDialog = null;
        }
        if (jsConfirmResult != null) {
            jsConfirmResult.cancel();
            jsConfirmResult = null;
        }
    }

    private void releasePrompt() {
        if (jsPromptDialog != null) {
            jsPromptDialog.dismiss();
            jsPromptDialog = null;
        }
        if (jsPromptResult != null) {
            jsPromptResult.cancel();
            jsPromptResult = null;
        }
    }

    /**
     * Entering sets flags that hide the status and navigation bars while keeping the layout
     * stable. Leaving writes back mOriginalVisibility, so the value must be captured before the
     * first call with true. A null activity or window makes this a no-op.
     */
    private void setCustomFullscreen(Activity activity, boolean fullscreen) {
        if (activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            if (fullscreen) {
                int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | 0x00001000;
                decorView.setSystemUiVisibility(flag);
            } else {
                decorView.setSystemUiVisibility(mOriginalVisibility);
            }
        }
    }

    /**
     * Returns true only when the text begins with the token-plus-header prefix, its JSON body is
     * non-empty, and handleJsApiObject accepts it. For page node 12, the prefix is
     * "bridge_token_12h5container.message: ".
     */
    public boolean handleMsgFromJs(String sourceUrl, String msgText) {
        if (TextUtils.isEmpty(msgText)) {
            // If message body is empty, do not deal with.
            return false;
        }
        String headerWithToken;
        if (mPage != null) {
            headerWithToken = getBridgeToken(mPage) + BRIDGE_MSG_HEADER;
        } else {
            headerWithToken = mBridgeToken + BRIDGE_MSG_HEADER;
        }
        if (msgText.startsWith(headerWithToken)) {

            // The raw JSON text is kept and passed on as the context's original data, next to the
            // parsed object.
            String orignalText = msgText.substring(headerWithToken.length());
            JSONObject msgObject = JSON.parseObject(orignalText);
            if (msgObject == null || msgObject.isEmpty()) {
                RVLogger.d(mTag, "msgText json object is empty");
                return false;
            }
            return handleJsApiObject(sourceUrl, msgObject, msgText, orignalText);
        }
        return false;
    }
    @Override
    public void onCloseWindow(APWebView window) {

    }
    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }
    @Override
    public View getVideoLoadingProgressView() {
        RVLogger.debug(mTag, "getVideoLoadingProgressView");
        return null;
    }
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {

    }
    public boolean isVideoFullscreen() {
        // True while the fullscreen holder built by onShowCustomView is present.
        return mFullscreenHolder != null;
    }

    /**
     * Clearing mPage first makes later callbacks take their page-null branches. Queued bridge
     * runnables then drop their calls, and new dialogs are cancelled. Any open alert, confirm or
     * prompt is then dismissed and its result cancelled.
     */
    public void onRelease() {
        mPage = null;
        releaseAlert();
        releaseConfirm();
        releasePrompt();
    }

    @Override
    public void openFileChooser(ValueCallback callback, boolean isCapture) {
        // The file chooser opens only for H5 apps or embedded pages. The accept type and capture
        // values are not passed on here; empty strings are sent instead.
        if (isH5() || AppTypeUtils.isEmbedPage(mPage)) {
            RVProxy.get(GriverChooseFileExtension.class).openFileChooser(mPage, callback, "", "");
        }
    }

    @Override
    public void openFileChooser(ValueCallback callback, boolean isCapture, final APFileChooserParams params) {
        if (isH5() || AppTypeUtils.isEmbedPage(mPage)) {
            // Adapts the engine's chooser params to the platform FileChooserParams type, with
            // every method delegating to params.
            final WebChromeClient.FileChooserParams fileChooserParams = new WebChromeClient.FileChooserParams() {
                @Override
                public Intent createIntent() {
                    return params.createIntent();
                }

                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public String getFilenameHint() {
                    return params.getFilenameHint();
                }

                @Override
                public int getMode() {
                    return params.getMode();
                }

                @Override
                public CharSequence getTitle() {
                    return params.getTitle();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }
            };
            RVProxy.get(GriverChooseFileExtension.class).onShowFileChooser(mPage, callback, fileChooserParams);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public void onPermissionRequestCanceled(APWebPermissionRequest request) {
    }

    @Override
    public void onReceivedIcon(APWebView view, Bitmap icon) {
    }

    @Override
    public void onReceivedTouchIconUrl(APWebView view, String url, boolean precomposed) {
    }

    @Override
    public void onRequestFocus(APWebView view) {
    }

    /**
     * Returning false declines every request for a new window.
     */
    @Override
    public boolean onCreateWindow(APWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returns false without logging any content when there is no message or the page has been
        // released.
        if (consoleMessage == null || mNode == null || mPage == null) {
            RVLogger.d(mTag, "onConsoleMessage input illegal: " + consoleMessage + ", " + mNode);
            return false;
        }
        String message = consoleMessage.message();
        int lineNumber = consoleMessage.lineNumber();
        RVLogger.d(mTag, "onConsoleMessage : " + message + ", " + lineNumber);
        // Any console message is first checked for the bridge-ready marker, then may be rewrapped,
        // and is finally tried as a bridge message.
        if (JSBRIDGE_READY.equals(message)) {
            mPage.setJsBridgeReady();
        }
        if (mEnableHandleUncaughtJsError && ConsoleMessage.MessageLevel.ERROR == consoleMessage.messageLevel()) {
            message = handleUncaughtJsError(message, lineNumber);
            // The error, in rewrapped form when it matched "jserror:", is reported to the JS error
            // helper before bridge dispatch.
            JsErrorAssist.postJsErrorMessage(message, mPage);
        }
        return handleMsgFromJs(null, message);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        RVLogger.d(mTag, "onGeolocationPermissionsShowPrompt " + origin);

        // Location is denied without asking when the page has been released or the activity is
        // gone or finishing.
        if (mPage == null) {
            callback.invoke(origin, false, false);
            return;
        }
        Activity activity = mRender.getActivity();
        if (activity == null || activity.isFinishing()) {
            RVLogger.d(mTag, "isFinishing");
            callback.invoke(origin, false, false);
            return;
        }
        // The request covers only fine location. Coarse-only access is never requested here.
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        IPermissionRequestCallback permissionRequestCallback = new IPermissionRequestCallback() {
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
                boolean isDenied = false;
                // Any single denial refuses the origin. An empty grantResults array contains no
                // denial and so grants access.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        isDenied = true;
                        break;
                    }
                }
                if (isDenied) {
                    callback.invoke(origin, false, false);
                    return;
                }

                //  如果都通过了允许，则走允许逻辑
                callback.invoke(origin, true, true);
            }
        };
        PermissionUtil
                .requestPermissions(activity, new String[] { permission }, permissionRequestCallback);
    }

    @Override
    public boolean onJsAlert(APWebView view, String url, String message, final APJsResult result) {
        RVLogger.d(mTag, "onJsAlert " + url + " "+message);
        if (mPage == null) {
            RVLogger.d(mTag, "h5Page == null");
            result.cancel();
            return true;
        }
        Activity activity = mRender.getActivity();
        if (activity == null || activity.isFinishing()) {
            RVLogger.d(mTag, " isFinishing");
            result.cancel();
            return false;
        }
        // Alerts are suppressed until the app's worker reports ready. The JS call gets a cancel
        // instead.
        Worker worker = EngineUtils.getWorker(mApp.getEngineProxy());
        if (worker == null || !worker.isWorkerReady()) {
            result.cancel();
            return true;
        }
        if (mNode instanceof Page && ((Page) mNode).isUseForEmbed()) {
            result.cancel();
            return true;
        }

        String ok = activity.getResources().getString(android.R.string.ok);
        // The alert has only an OK button, with no negative button. A back or outside cancel still
        // reaches cancelListener.
        CreateDialogParam createDialogParam = new CreateDialogParam("", message, ok, null, "");
        createDialogParam.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                result.confirm();
                jsAlertResult = null;
            }
        };
        createDialogParam.cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                result.cancel();
                jsAlertResult = null;
            }
        };
        // Any previous alert is released first, so at most one alert and one pending result are
        // tracked at a time.
        releaseAlert();
        jsAlertDialog = ExtensionPoint.as(DialogPoint.class).create().createDialog(activity, createDialogParam);
        if (jsAlertDialog != null && !activity.isFinishing()) {
            jsAlertDialog.show();
            // The result is stored only after show(). If the dialog could not be shown, it is
            // cancelled instead of being left pending.
            jsAlertResult = result;
            return true;
        } else {
            result.cancel();
            return false;
        }
    }

    @Override
    public boolean onJsBeforeUnload(APWebView view, String url, String message, APJsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(APWebView view, String url, String message, final APJsResult apJsResult) {
        RVLogger.d(mTag, "onJsConfirm " + url + " "+message);
        if (mPage == null) {
            RVLogger.d(mTag, "h5Page == null");
            apJsResult.cancel();
            return true;
        }
        Activity activity = mPage.getPageContext().getActivity();
        if (activity == null || activity.isFinishing()) {
            RVLogger.d(mTag, "  isFinishing");
            apJsResult.cancel();
            return false;
        }
        if (!(activity instanceof GriverBaseActivity)) {
            RVLogger.d(mTag, "not  H5activity");
            apJsResult.cancel();
            return false;
        }
        Worker worker = EngineUtils.getWorker(mApp.getEngineProxy());
        if (worker == null || !worker.isWorkerReady()) {
            apJsResult.cancel();
            return true;
        }
        if (mNode instanceof Page && ((Page) mNode).isUseForEmbed()) {
            apJsResult.cancel();
            return true;
        }

        // Releasing the previous confirm before building the new one keeps a single pending
        // confirm result.
        releaseConfirm();
        String ok = activity.getResources().getString(android.R.string.ok);
        String cancel = activity.getResources().getString(android.R.string.cancel);
        CreateDialogParam createDialogParam = new CreateDialogParam("", message, ok, cancel, "");
        // OK confirms, while Cancel and a back or outside cancel both cancel. Each listener clears
        // jsConfirmResult so a later release does not cancel an answered result.
        createDialogParam.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                apJsResult.confirm();
                jsConfirmResult = null;
            }
        };
        createDialogParam.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                apJsResult.cancel();
                jsConfirmResult = null;
            }
        };
        createDialogParam.cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                apJsResult.cancel();
                jsConfirmResult = null;
            }
        };
        jsConfirmDialog = ExtensionPoint.as(DialogPoint.class).create().createDialog(activity, createDialogParam);
        if (jsConfirmDialog != null && !activity.isFinishing()) {
            jsConfirmDialog.show();
            jsConfirmResult = apJsResult;
            return true;
        } else {
            apJsResult.cancel();
            return false;
        }

    }

    @Override
    public boolean onJsPrompt(APWebView view, String url, String message, String defaultValue,
                              final APJsPromptResult result) {
        RVLogger.d(mTag, "onJsPrompt: url: " + url + " message: " + message + " inputValue: " + defaultValue);
        if (mPage == null) {
            result.cancel();
            return true;
        }
        Activity activity = mRender.getActivity();
        if (activity == null || activity.isFinishing()) {
            result.cancel();
            return false;
        }
        Worker worker = EngineUtils.getWorker(mApp.getEngineProxy());
        if (worker == null || !worker.isWorkerReady()) {
            result.cancel();
            return true;
        }
        if (mNode instanceof Page && ((Page) mNode).isUseForEmbed()) {
            result.cancel();
            return true;
        }

        releasePrompt();
        String ok = activity.getResources().getString(android.R.string.ok);
        String cancel = activity.getResources().getString(android.R.string.cancel);
        // defaultValue seeds the input field of the prompt dialog.
        CreatePromptParam createPromptParam = new CreatePromptParam("", message, ok, defaultValue, cancel, "", "");
        createPromptParam.positiveListener = new CreatePromptParam.PositiveListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, String input) {
                if (result != null) {
                    result.confirm(input);
                }
                jsPromptResult = null;
            }
        };
        createPromptParam.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (result != null) {
                    result.cancel();
                }
                jsPromptResult = null;
            }
        };
        createPromptParam.cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (result != null) {
                    result.cancel();
                }
                jsPromptResult = null;
            }
        };
        jsPromptDialog = ExtensionPoint.as(PromptPoint.class).create().createDialog(activity, createPromptParam);

        if (jsPromptDialog != null && !activity.isFinishing()) {
            jsPromptDialog.show();
            jsPromptResult = result;
            return true;
        } else {
            result.cancel();
            return false;
        }
    }
    @Override
    public void onPermissionRequest(APWebPermissionRequest request) {
        RVLogger.d(mTag, "onPermissionRequest");
        if (mPage == null) {
            return;
        }
        Activity activity = mRender.getActivity();
        if (activity == null || activity.isFinishing()) {
            RVLogger.d(mTag, "isFinishing");
            return;
        }
        WebRequestHandler.onPermissionRequest(activity, request);
    }

    @Override
    public void onProgressChanged(APWebView view, int progress) {
        if (mNode == null) {
            return;
        }
        // Tiny apps get no progress events. Other apps forward the URL and progress to the
        // PageProcessPoint bound to this node.
        if (mApp.isTinyApp()) {
            RVLogger.debug(mTag, "tiny app not send  progress event, " + progress);
            return;
        }
        RVLogger.d(mTag, "invoke point PageProcessPoint");
        ExtensionPoint.as(PageProcessPoint.class).node(mNode).create()
                .onProgressChanged(view.getUrl(), progress);
    }

    @Override
    public void onReceivedTitle(APWebView view, String title) {
        // Forwards the title with the current URL to the ReceivedTitlePoint bound to mPage.
        ExtensionPoint.as(ReceivedTitlePoint.class).node(mPage).create().onReceivedTitle(view.getUrl(), title);
    }
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        RVLogger.d(mTag, "onShowCustomView [SDK Version] " + Build.VERSION.SDK_INT);

        mCustomViewCallback = callback;

        WebViewType type = mWebView.getType();

        boolean canOnShowCustomView = (type == WebViewType.SYSTEM_BUILD_IN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                || type == WebViewType.MYWEB;
        if (canOnShowCustomView && view != null && mRender != null && mRender.getView() != null) {
            Activity activity = mRender.getActivity();

            // When a custom view is already showing, the new one is refused at once by telling its
            // callback it is hidden.
            if (mCustomView != null && callback != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            // Orientation and UI visibility are saved before being changed. onHideCustomView and
            // setCustomFullscreen(false) restore these saved values.
            mOriginalOrientation = activity.getRequestedOrientation();

            mFullscreenHolder = new FrameLayout(activity);
            // The custom view fills a new holder that covers the whole decor view, on top of the
            // page.
            mFullscreenHolder.addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            mOriginalVisibility = decor.getSystemUiVisibility();
            decor.addView(mFullscreenHolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            mCustomView.setKeepScreenOn(true);

            setCustomFullscreen(activity, true);

            // When the focused child is a VideoView, the same listener is attached for completion
            // and error. Playback ending then exits fullscreen.
            if (mCustomView instanceof FrameLayout) {
                if (((FrameLayout) mCustomView).getFocusedChild() instanceof VideoView) {
                    mVideoView = (VideoView) ((FrameLayout) mCustomView).getFocusedChild();
                    mVideoView.setOnErrorListener(new VideoCompletionListener());
                    mVideoView.setOnCompletionListener(new VideoCompletionListener());
                }
            }

            if (type == WebViewType.MYWEB ) {
                // MYWEB flags landscape content with a Boolean tag on the custom view. A true tag
                // forces landscape, and any other tag keeps the current orientation.
                Object tagV = mCustomView.getTag();
                if (tagV instanceof Boolean) {
                    boolean landscape = (Boolean) tagV;
                    if (landscape) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        }
    }

    @Override
    public void onHideCustomView() {
        RVLogger.d(mTag, "onHideCustomView [SDK Version] " + Build.VERSION.SDK_INT);

        // The callback field is cleared before it is invoked, so a call re-entering this method
        // does not notify the same callback twice.
        CustomViewCallback customViewCallback = mCustomViewCallback;
        mCustomViewCallback = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }

        try {
            // Teardown runs only for the same web view types that onShowCustomView handles. It
            // reverses the show: remove the holder, drop keep-screen-on, restore the UI flags,
            // clear the fields, detach the video listeners, then restore orientation.
            if (mRender != null && mRender.getView() != null
                    && ((mWebView.getType() == WebViewType.SYSTEM_BUILD_IN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    || mWebView.getType() == WebViewType.MYWEB)) {
                if (mRender.getView() == null) {
                    return;
                }
                Activity activity = mRender.getActivity();
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                decorView.removeView(mFullscreenHolder);
                mCustomView.setKeepScreenOn(false);
                setCustomFullscreen(activity, false);

                mFullscreenHolder = null;
                mCustomView = null;
                if (mVideoView != null) {
                    mVideoView.setOnErrorListener(null);
                    mVideoView.setOnCompletionListener(null);
                    mVideoView = null;
                }
                activity.setRequestedOrientation(mOriginalOrientation);
            }
        } catch (Exception e) {
            // Any exception during teardown is only logged. Fields after the failing step keep
            // their values.
            RVLogger.d(mTag, "onHideCustomView occurs error .... " + e.getMessage());
        }
    }
    /**
     * A single instance type serves as both error and completion listener for the fullscreen
     * VideoView. Its private constructor limits creation to the outer class.
     */
    public class VideoCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        private VideoCompletionListener() {
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returns false, which reports the error as not handled by this listener.
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Playback completion runs the same teardown as a page-initiated hide, restoring
            // layout, UI flags and orientation.
            onHideCustomView();
        }

    }

    static {
        // These four API names take the direct, unposted dispatch path in handleJsApiObject.
        KEY_JSAPI_SET.add("registerWorker");
        KEY_JSAPI_SET.add("postMessage");
        KEY_JSAPI_SET.add("NBComponent.render");
        KEY_JSAPI_SET.add("NBComponent.sendMessage");
    }
}
