/*
 * Handles the NBComponent.render, remove and sendMessage bridge calls for native views embedded in
 * a page, choosing a path by the page's render and web view type. Griver web renders go to a
 * GriverEmbedViewBridgeExtension that exists only between onInitialized and onFinalized. For a
 * MiniRender, the path depends on the web view: a system web view implementing
 * ILegacyEmbedViewRenderer qualifies, and so does a MYWEB view implementing IMYEmbedViewRenderer
 * when the selector contains appx_coverView. In those cases the web view reports the element's
 * position and size, and the native view is created once and handed to the web view. Styling then
 * comes from the inherited render with version 1.0. Every other case uses the inherited
 * EmbedViewBridgeExtension behaviour.
 */
package com.alipay.plus.android.miniprogram.engine.embedview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;
import com.alibaba.ariver.jsapi.EmbedViewBridgeExtension;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.core.extensions.GriverEmbedViewBridgeExtension;
import com.alibaba.griver.core.render.GriverWebRenderImpl;
import com.alipay.plus.android.miniprogram.engine.api.APWebView;
import com.alipay.plus.android.miniprogram.engine.api.IMYEmbedViewRenderer;
import com.alipay.plus.android.miniprogram.engine.api.WebViewType;
import com.alipay.plus.android.miniprogram.engine.render.MiniRender;
import com.alipay.plus.android.miniprogram.engine.webview.ILegacyEmbedViewRenderer;

import java.util.HashMap;
import java.util.Map;

public class MiniEmbedViewBridgeExtension extends EmbedViewBridgeExtension {
    private static final String TAG = "Griver:MiniEmbedViewBridgeExtension";

    /**
     * Delegate for Griver web renders; while it is null, such pages fall through to the inherited
     * handlers instead.
     */
    private GriverEmbedViewBridgeExtension extension;

    /**
     * Runs on the UI thread. The MYWEB path is taken only for selectors containing appx_coverView.
     * A MYWEB view with any other selector, or a MiniRender whose web view matches neither branch,
     * uses the inherited render with the caller's version.
     */
    @ActionFilter("NBComponent.render")
    @ThreadType(ExecutorType.UI)
    @Override
    public void render(@BindingParam(value = {"element"}) String selector, @BindingParam(value = {"props"}) JSONObject options,
                       @BindingParam(value = {"data"}) JSONObject data, @BindingParam(value = {"version"}) String version,
                       @BindingCallback BridgeCallback callback, @BindingNode(Page.class) Page page){
        Render render = page.getRender();
        if (render instanceof GriverWebRenderImpl && extension != null) {
            extension.render(selector, options, data, version, callback, page);
            return;
        }

        // 这里是 miniRender
        if(render instanceof MiniRender){
            APWebView APWebView = ((MiniRender)render).getAPWebView();
            //如果是小程序自己webview使用了IMYEmbedViewRenderer接口，并且selector中含有'appx_coverView'，则需要用IMYEmbedViewRenderer的方法进行渲染
            if(APWebView.getType() == WebViewType.MYWEB && APWebView instanceof IMYEmbedViewRenderer && !TextUtils.isEmpty(selector) && selector.contains("appx_coverView")){
                renderMYEmbedView(selector, options, data, callback, page, APWebView);
                return ;
            }else if(APWebView.getType() == WebViewType.SYSTEM_BUILD_IN && APWebView instanceof ILegacyEmbedViewRenderer){
                //原生的系统webview走这里
                renderEmbedView(selector, options, data,  callback, page, APWebView);
                return ;
            }
        }

        //其他情况走默认的渲染流程
        super.render(selector, options, data, version, callback, page);
    }

    /**
     * Only the system web view path is handled here. The manager's view for the selector is
     * destroyed first, then the web view removes its embed view for that selector. SUCCESS is
     * returned even when the manager is null. MYWEB views use the inherited remove.
     */
    @ActionFilter("NBComponent.remove")
    @ThreadType(ExecutorType.UI)
    @AutoCallback
    @Override
    public BridgeResponse remove(@BindingParam(value = {"element"}) String selector, @BindingParam(value = {"version"}) String version,
                                 @BindingCallback BridgeCallback callback, @BindingNode(Page.class) Page page) {
        Render render = page.getRender();
        if (render instanceof GriverWebRenderImpl && extension != null) {
            return extension.remove(selector, version, callback, page);
        }
        
        if(render instanceof MiniRender){
            APWebView APWebView = ((MiniRender)render).getAPWebView();
            // 这里只处理系统webview的remove逻辑
            if(APWebView.getType() == WebViewType.SYSTEM_BUILD_IN && APWebView instanceof ILegacyEmbedViewRenderer){
                RVLogger.d(TAG, "NBComponent.remove with android webview!");
                IEmbedViewManager embedViewManager = page.getPageContext().getEmbedViewManager();
                if (null != embedViewManager) {
                    embedViewManager.destroyView(selector);
                }
                ((ILegacyEmbedViewRenderer)APWebView).removeEmbedView(selector);
                return BridgeResponse.SUCCESS;
            }
        }

        //其他情况走默认的remove流程
        return super.remove(selector, version, callback, page);

    }

    /**
     * For the system web view, the caller's version is replaced with 1.0, the same version the
     * render path passes to the inherited render; all other cases keep the caller's version.
     */
    @Override
    @ActionFilter("NBComponent.sendMessage")
    @ThreadType(ExecutorType.UI)
    public void sendMessage(@BindingParam(value = {"element"}) String selector,
                            @BindingParam(value = {"actionType"}) String actionType,
                            @BindingParam(value = {"data"}) JSONObject data,
                            @BindingParam(value = {"version"}) String version,
                            @BindingCallback BridgeCallback callback,
                            @BindingNode(Page.class) Page page) {
        Render render = page.getRender();
        if (render instanceof GriverWebRenderImpl && extension != null) {
            extension.sendMessage(selector, actionType, data, version, callback, page);
            return;
        }

        // 这里是 miniRender
        if(render instanceof MiniRender){
            APWebView APWebView = ((MiniRender)render).getAPWebView();
            //原生的系统webview固定使用"1.0"版本
            if(APWebView.getType() == WebViewType.SYSTEM_BUILD_IN && APWebView instanceof ILegacyEmbedViewRenderer){
                super.sendMessage(selector, actionType, data, "1.0", callback, page);
                return ;
            }

        }

        //其他情况走默认的sendMessage流程
        super.sendMessage(selector, actionType, data, version, callback, page);
    }


    /**
     * Asks the system web view to locate the element. The result arrives later through the
     * callback, so the bridge callback is answered from onRender or onError rather than from this
     * method.
     */
    private void renderEmbedView(@BindingParam(value = {"element"}) String selector,
                                 @BindingParam(value = {"props"}) JSONObject options,
                                 @BindingParam(value = {"data"}) JSONObject data,
                                 @BindingCallback BridgeCallback bridgeCallback, @BindingNode(Page.class) Page page, APWebView APWebView) {
        RVLogger.d(TAG, "NBComponent.render with android webview!");
        ((ILegacyEmbedViewRenderer)APWebView).tryRenderEmbedView(selector, new ILegacyEmbedViewRenderer.EmbedViewRenderCallback() {//embed-view框架，只执行onRender(render和addEmbedView)、onError
            @Override
            public void onRender(String selector, String tag, int left, int top, int width, int height, JSONObject renderData) {
                RVLogger.d(TAG, "onRender " + selector + " " + tag + " x: " + left + ", y: " + top + ", w: " + width + ", h: " + height);
                // The callback may arrive after the page has gone; then an unknown error is sent
                // and nothing is created or rendered.
                if (page.isExited() || page.isDestroyed() || page.getPageContext() == null) {
                    RVLogger.d(TAG, "onRender but exited!");
                    bridgeCallback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                    return;
                }
                // Data reported by the web view wins; the bridge call's data object is used only
                // when none was reported.
                JSONObject dataObj = renderData;
                if (renderData == null) {
                    dataObj = data;
                }

                // The reported position and size are converted with DimensionUtil.dip2px against
                // this activity, and the converted values are the ones given to the native view
                // and the web view.
                Activity activity = page.getPageContext().getActivity();
                int convertLeft = DimensionUtil.dip2px(activity, left);
                int convertTop = DimensionUtil.dip2px(activity, top);
                int convertWidth = DimensionUtil.dip2px(activity, width);
                int convertHeight = DimensionUtil.dip2px(activity, height);

                IEmbedViewManager embedViewManager = page.getPageContext().getEmbedViewManager();
                // A selector with no view yet gets one created and handed to the web view. A
                // selector that already has one gets only its new bounds passed, with a null view,
                // so no second view is created on a repeated render.
                if (embedViewManager.findViewById(selector) == null) {
                    RVLogger.d(TAG, "render in fist time, createView!"); // 第一次才添加普通的view
                    IEmbedView embedView = embedViewManager.createView(selector, tag);
                    if (embedView == null) {
                        RVLogger.d(TAG, "onRender createEmbedView null!");
                        bridgeCallback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                        return;
                    }
                    // The view is built with the selector under the key id and the converted width
                    // and height; a null view aborts with an unknown error before anything is
                    // added.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", selector);
                    View mainView = embedView.getView(convertWidth, convertHeight, selector, tag, params);
                    if (mainView == null) {
                        RVLogger.d(TAG, "onRender view null!");
                        bridgeCallback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                        return;
                    }
                    // Runs only after getView succeeded, and before the new view is handed to the
                    // web view.
                    embedViewManager.dispatchMsgAfterGetView(selector);


                    // 系统生成view后，走单独的初始化方法直接渲染。
                    ((ILegacyEmbedViewRenderer)APWebView).addEmbedView(selector, mainView,convertWidth, convertHeight,convertTop, convertLeft);
                }else{
                    //走单独的渲染流程
                    ((ILegacyEmbedViewRenderer)APWebView).addEmbedView(selector, null,convertWidth, convertHeight,convertTop, convertLeft);
                }

                //走原生的流程，dsl决定样式,为系统组件生成dsl
                MiniEmbedViewBridgeExtension.super.render(selector, options, dataObj, "1.0", bridgeCallback, page);

            }

            // Failures reported by the web view become a bridge error with code 5 and the
            // renderer's own message.
            @Override
            public void onError(String errorMessage) {
                bridgeCallback.sendBridgeResponse(BridgeResponse.newError(5, errorMessage));
            }
        });
    }

    /**
     * Same flow as renderEmbedView, but for the MYWEB web view. The difference is that first-time
     * container and text elements get transparent colours in the style data passed to the
     * inherited render.
     */
    private void renderMYEmbedView(@BindingParam(value = {"element"}) String selector,
                                 @BindingParam(value = {"props"}) JSONObject options,
                                 @BindingParam(value = {"data"}) JSONObject data,
                                 @BindingCallback BridgeCallback bridgeCallback, @BindingNode(Page.class) Page page, APWebView APWebView) {
        RVLogger.d(TAG, "NBComponent.render with my_webview!");
        ((IMYEmbedViewRenderer)APWebView).tryRenderEmbedView(selector, new IMYEmbedViewRenderer.EmbedViewRenderCallback() {//embed-view框架，只执行onRender(render和addEmbedView)、onError
            @Override
            public void onRender(String selector, String tag, int left, int top, int width, int height, JSONObject renderData) {
                RVLogger.d(TAG, "onRender " + selector + " " + tag + " x: " + left + ", y: " + top + ", w: " + width + ", h: " + height);
                if (page.isExited() || page.isDestroyed() || page.getPageContext() == null) {
                    RVLogger.d(TAG, "onRender but exited!");
                    bridgeCallback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                    return;
                }
                JSONObject dataObj = renderData;
                if (renderData == null) {
                    dataObj = data;
                }

                Activity activity = page.getPageContext().getActivity();
                int convertLeft = DimensionUtil.dip2px(activity, left);
                int convertTop = DimensionUtil.dip2px(activity, top);
                int convertWidth = DimensionUtil.dip2px(activity, width);
                int convertHeight = DimensionUtil.dip2px(activity, height);

                IEmbedViewManager embedViewManager = page.getPageContext().getEmbedViewManager();
                if (embedViewManager.findViewById(selector) == null) {
                    RVLogger.d(TAG, "render in fist time, createView!"); // 第一次才添加普通的view
                    IEmbedView embedView = embedViewManager.createView(selector, tag);
                    if (embedView == null) {
                        RVLogger.d(TAG, "onRender createEmbedView null!");
                        bridgeCallback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                        return;
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", selector);
                    View mainView = embedView.getView(convertWidth, convertHeight, selector, tag, params);
                    if (mainView == null) {
                        RVLogger.d(TAG, "onRender view null!");
                        bridgeCallback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                        return;
                    }
                    embedViewManager.dispatchMsgAfterGetView(selector);

                    // "#00000000" is fully transparent ARGB. These values go into dataObj, which
                    // super.render then uses, so the default rendering draws no background or
                    // border over the native view. When renderData was null, dataObj is the
                    // caller's data object, so these entries are added to it as well; when both
                    // are null, a new object holds them.
                    if (dataObj == null && ("container".equals(tag) || "text".equals(tag))) {
                        // Only these two tags need an object to write into; for any other tag a
                        // null dataObj is passed on unchanged.
                        dataObj = new JSONObject();
                    }
                    if ("container".equals(tag)){
                        dataObj.put("backgroundColor", "#00000000");
                        dataObj.put("borderColor", "#00000000");
                    }

                    if ("text".equals(tag)){
                        dataObj.put("backgroundColor", "#00000000");
                        dataObj.put("borderColor", "#00000000");
                        dataObj.put("color", "#00000000");
                    }
                    ((IMYEmbedViewRenderer)APWebView).addEmbedView(selector, mainView,convertWidth, convertHeight,convertTop, convertLeft);
                }else{
                    //走单独的渲染流程
                    ((IMYEmbedViewRenderer)APWebView).addEmbedView(selector, null,convertWidth, convertHeight,convertTop, convertLeft);
                }

                //走原生的流程，dsl决定样式,为系统组件生成dsl
                MiniEmbedViewBridgeExtension.super.render(selector, options, dataObj, "1.0", bridgeCallback, page);

            }

            @Override
            public void onError(String errorMessage) {
                bridgeCallback.sendBridgeResponse(BridgeResponse.newError(5, errorMessage));
            }
        });
    }



    /**
     * Creates the Griver delegate; until this runs, Griver web renders take the inherited paths.
     */
    @Override
    public void onInitialized() {
        this.extension = new GriverEmbedViewBridgeExtension();
    }

    /**
     * Drops the delegate, so later calls for Griver web renders fall back to the inherited
     * handlers.
     */
    @Override
    public void onFinalized() {
        this.extension = null;
    }
}
