// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.ui.splash;

import com.alibaba.griver.api.ui.splash.GriverSplashFragmentExtension;

/** The default splash. */
public class SplashFragment extends GriverSplashFragmentExtension.AbstractSplashFragment {
    public interface OnLoadingViewInitListener {
        void onInited(LoadingView loadingView);
    }

    public OnLoadingViewInitListener loadingViewInitListener;
    private int backButtonVisibility;

    public void setBackButtonVisibility(int visibility) { backButtonVisibility = visibility; }
}
