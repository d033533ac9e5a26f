// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

import android.app.Activity;

/** Where a page is shown. */
public interface PageContext {
    Activity getActivity();

    com.alibaba.ariver.engine.api.embedview.IEmbedViewManager getEmbedViewManager();

    void applyTransparentTitle(boolean enable);

    com.alibaba.ariver.app.api.ui.titlebar.TitleBar getTitleBar();

    com.alibaba.ariver.app.api.ui.loading.LoadingView getLoadingView();

    com.alibaba.ariver.app.api.ui.ErrorView getErrorView();

    PageContainer getPageContainer();
}
