// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.render;

import android.content.Context;
import android.webkit.WebView;

/** The web view a mini-program page renders in. */
public class H5WebView extends WebView {
    public H5WebView(Context context) { super(context); }
}
