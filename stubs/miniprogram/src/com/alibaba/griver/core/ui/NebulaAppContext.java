// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.ui;

import android.app.Activity;
import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppUIContext;
import com.alibaba.ariver.app.api.ui.FontBar;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;

/** An app's UI on a screen: the views with the fragment and tab containers' ids. */
public class NebulaAppContext implements AppUIContext {
    private final AppNode app;
    private final Activity activity;
    private final int fragmentContainerId;
    private final int tabContainerId;

    public NebulaAppContext(AppNode app, Activity activity, int fragmentContainerId, int tabContainerId) {
        this.app = app;
        this.activity = activity;
        this.fragmentContainerId = fragmentContainerId;
        this.tabContainerId = tabContainerId;
    }

    @Override public TabBar getTabBar() { return null; }
    @Override public FontBar getFontBar() { return null; }
    @Override public SplashView getSplashView() { return app == null ? null : app.getSplashView(); }
    @Override public ViewSpecProvider getViewSpecProvider() { return null; }
    @Override public void applyTransparentTitle(boolean isTransparent) {}
    @Override public void showBottomAuthTips(String content) {}
    @Override public void hideBottomAuthTips() {}
    @Override public void destroy() {}
}
