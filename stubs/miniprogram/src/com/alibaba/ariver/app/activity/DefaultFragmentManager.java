// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;

/** Puts an app's pages, one fragment each, into its container view. */
public class DefaultFragmentManager {
    protected final App app;
    protected final int containerId;
    protected final FragmentManager fragmentManager;

    public DefaultFragmentManager(App app, int containerId, FragmentActivity activity) {
        this(app, containerId, activity.getSupportFragmentManager());
    }

    public DefaultFragmentManager(App app, int containerId, FragmentManager fragmentManager) {
        this.app = app;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    public RVFragment createFragment() { return new RVFragment(); }
}
