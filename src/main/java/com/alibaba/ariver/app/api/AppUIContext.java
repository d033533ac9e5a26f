/*
 * Extends AppContext with getters for the tab bar, font bar, splash view and view spec provider,
 * plus calls that toggle a transparent title and show or hide bottom auth tips.
 */
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.app.api.ui.FontBar;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;

public interface AppUIContext extends AppContext {
    
    TabBar getTabBar();

    FontBar getFontBar();
    
    SplashView getSplashView();
    
    ViewSpecProvider getViewSpecProvider();
    
    void applyTransparentTitle(boolean isTransparent);

    void showBottomAuthTips(String content);

    void hideBottomAuthTips();
}
