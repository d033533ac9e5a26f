// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.ui.loadingview;

import android.app.Activity;
import com.alibaba.griver.api.common.GriverExtension;

/** The host's loading indicator. */
public interface GriverLoadingViewExtension extends GriverExtension {
    void show(Activity activity, String message, boolean cancelable);

    void dismiss();
}
