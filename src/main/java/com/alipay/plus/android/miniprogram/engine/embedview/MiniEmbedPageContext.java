/*
 * Page context for an embedded page that owns no UI of its own. The title bar, loading view, error
 * view, embed view manager and transparent-title changes are all forwarded to the context of the
 * outer page given at construction. Each forwarding call checks both the outer page and its
 * context, and returns null or does nothing when either is missing. The navigation bar and content
 * view are always null, and attaching a page or adding a render view has no effect.
 */
package com.alipay.plus.android.miniprogram.engine.embedview;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ErrorView;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.app.api.ui.navigation.NavigationBar;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.app.view.EmbedPageContext;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;

public class MiniEmbedPageContext extends EmbedPageContext {
    /**
     * Outer page whose context receives the forwarded calls; it stays null with the activity-only
     * constructor, which makes every forwarding getter return null.
     */
    private Page mOuterPage;

    public MiniEmbedPageContext(FragmentActivity activity) {
        super(activity);
    }

    public MiniEmbedPageContext(Page page, FragmentActivity activity) {
        super(activity);
        this.mOuterPage = page;
    }

    /**
     * The given page is not stored; only the outer page passed at construction is ever consulted.
     */
    @Override
    public void attachPage(Page page) {
    }

    @Override
    public void applyTransparentTitle(boolean enable) {
        if ( mOuterPage != null) {
            if (mOuterPage.getPageContext() != null) {
                mOuterPage.getPageContext().applyTransparentTitle(enable);
            }
        }
    }

    @Override
    public void addRenderView(View view) {
    }

    @Override
    public TitleBar getTitleBar() {
        if (mOuterPage != null) {
            if (mOuterPage.getPageContext() != null) {
                return mOuterPage.getPageContext().getTitleBar();
            }
        }
        return null;
    }

    @Override
    public NavigationBar getNavigationBar() {
        return null;
    }

    @Override
    public LoadingView getLoadingView() {
        if (mOuterPage != null) {
            if (mOuterPage.getPageContext() != null) {
                return mOuterPage.getPageContext().getLoadingView();
            }
        }
        return null;
    }

    @Override
    public ErrorView getErrorView() {
        if (mOuterPage != null) {
            if (mOuterPage.getPageContext() != null) {
                return mOuterPage.getPageContext().getErrorView();
            }
        }
        return null;
    }

    @Override
    public ViewGroup getContentView() {
        return null;
    }

    @Override
    public IEmbedViewManager getEmbedViewManager() {
        if (mOuterPage != null) {
            if (mOuterPage.getPageContext() != null) {
                return mOuterPage.getPageContext().getEmbedViewManager();
            }
        }
        return null;
    }
}
