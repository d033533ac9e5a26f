/*
 * Fragment manager that differs from DefaultFragmentManager only in its fragment factory, which
 * returns GRVFragment instances; both constructors pass their arguments straight through.
 */
package com.alibaba.griver.core.ui.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;

public class GRVFragmentManager extends DefaultFragmentManager {

    public GRVFragmentManager(App app, int containerId, FragmentActivity fragmentActivity) {
        super(app, containerId, fragmentActivity);
    }

    public GRVFragmentManager(App app, int containerId, FragmentManager fMgr) {
        super(app, containerId, fMgr);
    }

    @Override
    public RVFragment createFragment() {
        return new GRVFragment();
    }
}
