// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui.loading;

/** The app's splash: loading, then the app, or an error. */
public interface SplashView {
    void showLoading(com.alibaba.ariver.app.api.EntryInfo entryInfo);

    void showError(String code, String message, java.util.Map<String, String> extras);
}
