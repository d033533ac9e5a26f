/*
 * Steps back through the web history of an embed page instead of leaving it. MiniRender pages are
 * handled here, and Griver web renders are handed to NXEmbedBackIntercept. The result is true when
 * the back press was consumed. A start parameter dsl_error changes how far back the step goes, and
 * it is removed once that path is used. Any Throwable is logged and reported as not consumed.
 */
package com.alipay.plus.android.miniprogram.engine.embedview;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.griver.core.embedview.NXEmbedBackIntercept;
import com.alibaba.griver.core.render.GriverWebRenderImpl;
import com.alipay.plus.android.miniprogram.engine.api.APWebBackForwardList;
import com.alipay.plus.android.miniprogram.engine.api.APWebView;
import com.alipay.plus.android.miniprogram.engine.render.MiniRender;

public abstract class MiniEmbedBackIntercept {
    private static final String TAG  = "engine:NXEmbedBackIntercept";
    public boolean interceptBack(PageNode embedPage) {
        try{
            if (null == embedPage) {
                RVLogger.e(TAG, " embedPage is null");
                return false;
            }
            // Embed pages of type MINI are never intercepted, whatever their history holds.
            if (EmbedType.MINI == embedPage.getEmbedType()) {
                RVLogger.d(TAG, "mini embed webView  not interceptBack ");
                return false;
            }
            //the render is miniapp render with my_web&system web-view
            if(embedPage.getRender() instanceof MiniRender){
                MiniRender miniRender = (MiniRender)embedPage.getRender();
                APWebView APWebView = miniRender.getAPWebView();

                // A full-screen video in the embed page consumes the press without touching the
                // history.
                if(miniRender.isVideoFullscreen()){
                    RVLogger.d(TAG, "embedPage video full screen playing intercept");
                    return true;
                }

                if (null != APWebView && APWebView.canGoBack()) {
                    APWebBackForwardList copyBackForwardList = APWebView.copyBackForwardList();
                    int currentIndex = copyBackForwardList.getCurrentIndex();
                    // canGoBack can report true while the current index is 0 or less; that case is
                    // still treated as having no earlier entry to return to.
                    if (currentIndex <= 0) {
                        RVLogger.d(TAG, "interceptBackEvent...webview with no history");
                        return false;
                    }
                    // With dsl_error set, a two-entry history pops the whole page from the app.
                    // Otherwise, when the index is above 1 and a two-step jump is allowed, it goes
                    // back two entries, e.g. from index 3 to index 1. If neither holds, the flag
                    // stays set and the plain one-step goBack below runs.
                    if (BundleUtils.getBoolean(embedPage.getStartParams(), "dsl_error", false)) {
                        if (copyBackForwardList.getSize() == 2) {
                            RVLogger.e(TAG, "interceptBackEvent...error first page go back");
                            embedPage.getApp().popPage(null);
                            embedPage.getStartParams().remove("dsl_error");
                            return true;
                        } else if (currentIndex>1 && APWebView.canGoBackOrForward(-2)) {
                            RVLogger.e(TAG, "interceptBackEvent...error another page go back");
                            APWebView.goBackOrForward(-2);
                            embedPage.getStartParams().remove("dsl_error");
                            return true;
                        }

                    }

                    RVLogger.e(TAG, "interceptBackEvent...go back");
                    APWebView.goBack();
                    return true;
                }
                RVLogger.d(TAG, "interceptBackEvent...can not go back");
                return false;
            }else if(embedPage.getRender() instanceof GriverWebRenderImpl){
                //the render is a Griver web render
                return new NXEmbedBackIntercept().interceptBack(embedPage);
            }
        }catch(Throwable e){
            // Any failure above, including from the web view calls, ends up returning false, so
            // the default back handling runs.
            RVLogger.e(TAG, "interceptBackEvent...e=" + e);
        }

        return false;
    }
}
