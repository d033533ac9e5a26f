// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.activity;

import androidx.fragment.app.FragmentActivity;
import com.alibaba.griver.core.ui.fragment.FragmentHelper;

/** Drives a running app from its screen; the tree's FragmentHelper is this helper's code. */
public abstract class ActivityHelper extends FragmentHelper {
    public ActivityHelper(FragmentActivity activity) { super(activity); }
}
