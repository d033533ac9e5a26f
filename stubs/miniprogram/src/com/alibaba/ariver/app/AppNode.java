// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app;

import android.content.res.Configuration;
import android.os.Bundle;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.loading.SplashView;

/** A running mini-program: its pages, its lifecycle and its UI context. */
public abstract class AppNode implements App {
    public abstract boolean isInited();
    public abstract boolean isDestroyed();
    public abstract boolean isExited();
    public abstract String getStartUrl();
    public abstract int getChildCount();
    public abstract int getAlivePageCount();
    public abstract Page getPageByIndex(int index);
    public abstract int getIndexOfChild(Page page);
    public abstract SplashView getSplashView();
    public abstract void bindContext(AppContext context);
    public abstract void start();
    public abstract void restart(Bundle startParams, Bundle sceneParams);
    public abstract void pause();
    public abstract void resume();
    public abstract void destroy();
    public abstract boolean backPressed();
    public abstract void onUserLeaveHint();
    public abstract void onUserInteraction();
    public abstract void onConfigurationChanged(Configuration newConfig);
}
