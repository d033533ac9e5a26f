// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.ui.activity;

import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;

/** The container's base screen. */
public class GriverBaseFragmentActivity extends FragmentActivity {
    /** A transparent status bar over the screen's own background. */
    protected void setStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
