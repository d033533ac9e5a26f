// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.ui.activity;

import androidx.fragment.app.FragmentActivity;

/** The container's base screen for its own (non-web) pages. */
public class GriverBaseViewActivity extends FragmentActivity {
}
