// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.alibaba.ariver.app.api.Page;

/** Shows one page: the page's render view fills it. */
public class RVFragment extends Fragment {
    private Page page;
    private View rootView;

    public Page getPage() { return page; }

    public void setPage(Page page) { this.page = page; }

    public View getRootView() { return rootView; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (page != null && page.getRender() != null && page.getRender().getView() != null) root.addView(page.getRender().getView());
        rootView = root;
        return root;
    }
}
