// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.ui.splash;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.griver.api.ui.splash.GriverSplashFragmentExtension;
import java.util.Map;

/** The splash view that holds the splash fragment. */
public class GriverSplashView implements SplashView {
    private final GriverSplashFragmentExtension.AbstractSplashFragment splashFragment;

    public GriverSplashView(GriverSplashFragmentExtension.AbstractSplashFragment splashFragment) {
        this.splashFragment = splashFragment;
    }

    public GriverSplashFragmentExtension.AbstractSplashFragment getSplashFragment() { return splashFragment; }

    @Override public void showLoading(EntryInfo entryInfo) {}

    @Override public void showError(String code, String message, Map<String, String> extras) {}
}
