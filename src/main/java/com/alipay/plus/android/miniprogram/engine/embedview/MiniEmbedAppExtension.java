/*
 * Decides whether a back-key press in a mini app is consumed: true means it was handled, and false
 * lets the default back behaviour run. The checks run in a fixed order. A full-screen video is
 * exited first. Griver web renders are handed to NXEmbedAppExtension. A full-screen MiniRender
 * video consumes the key. Otherwise the embed page history is tried through the inherited
 * interceptBack. Without an app, active page or render, nothing is intercepted.
 */
package com.alipay.plus.android.miniprogram.engine.embedview;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.BackKeyDownPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.griver.base.common.utils.AppInfoUtils;
import com.alibaba.griver.core.embedview.NXEmbedAppExtension;
import com.alibaba.griver.core.embedview.proxy.VideoEmbedViewProxy;
import com.alibaba.griver.core.render.GriverWebRenderImpl;
import com.alipay.plus.android.miniprogram.engine.render.MiniRender;

public class MiniEmbedAppExtension extends MiniEmbedBackIntercept implements BackKeyDownPoint {
    private static final String TAG = "engine:NXEmbedAppExtension";

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Boolean intercept(App app) {
        RVLogger.d(TAG, "intercept  app back down ");
        if (null != app && null != app.getActivePage() && null != app.getActivePage().getRender()) {


            //handle video full  screen mode
            VideoEmbedViewProxy videoEmbedViewProxy = RVProxy.get(VideoEmbedViewProxy.class, true);
            // exitFullScreen returning true means a video has just left full screen, so this press
            // is used up and no page navigation happens.
            if (null != videoEmbedViewProxy && videoEmbedViewProxy.exitFullScreen()) {
                return true;
            }


            //Intercept back keys for web renders
            if(app.getActivePage().getRender() instanceof GriverWebRenderImpl){
                return new NXEmbedAppExtension().intercept(app);
            }

            if(((MiniRender)app.getActivePage().getRender()).isVideoFullscreen()){
                RVLogger.d(TAG, "video full screen playing intercept");
                return true;
            }

            PageNode activePage = (PageNode)app.getActivePage();
            // When the active page is itself the embedded app page, its own history is stepped
            // back. Otherwise the embed page it hosts is used, and with no embed page the press is
            // not intercepted.
            if (AppInfoUtils.isEmbeddedApp(app.getActivePage())) {
                return interceptBack(activePage);
            }
            PageNode embedPage = (PageNode)activePage.getEmbedPage();
            if (null == embedPage) {
                RVLogger.d(TAG, " not exist embed page  ,don't intercept ");
                return false;
            }

            return interceptBack(embedPage);
        }
        RVLogger.d(TAG, " not exist active page ,don't intercept ");
        return false;
    }

}
