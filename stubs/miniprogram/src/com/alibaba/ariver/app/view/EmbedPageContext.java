// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContainer;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.ui.ErrorView;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.app.api.ui.navigation.NavigationBar;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;

/** The context of a page embedded in another page: it has the activity and no views of its own. */
public class EmbedPageContext implements PageContext {
    private final FragmentActivity activity;

    public EmbedPageContext(FragmentActivity activity) { this.activity = activity; }

    @Override
    public Activity getActivity() { return activity; }

    public void attachPage(Page page) {
    }

    public void addRenderView(View view) {
    }

    @Override
    public void applyTransparentTitle(boolean enable) {
    }

    @Override
    public TitleBar getTitleBar() { return null; }

    public NavigationBar getNavigationBar() { return null; }

    @Override
    public LoadingView getLoadingView() { return null; }

    @Override
    public ErrorView getErrorView() { return null; }

    public ViewGroup getContentView() { return null; }

    @Override
    public IEmbedViewManager getEmbedViewManager() { return null; }

    @Override
    public PageContainer getPageContainer() { return null; }
}
