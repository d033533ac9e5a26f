// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.action;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.griver.api.common.GriverExtension;

/** View.VISIBLE, INVISIBLE or GONE for the splash's back button. */
public interface GriverSplashBackButtonVisibilityExtension extends GriverExtension {
    int getVisibility(AppNode app);
}
