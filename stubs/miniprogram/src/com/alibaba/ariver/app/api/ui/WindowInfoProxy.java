// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui;

import android.content.Context;
import android.os.Bundle;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

/** The host's own window measurements, used instead of the container's when it sets one. */
public interface WindowInfoProxy extends Proxiable {
    boolean getTransparentTitle(Bundle startParams, App app, Page page);
    int getTitleBarHeight(Context context, App app);
    int getWindowHeight(Context context, App app, Page page, Bundle startParams);
    int getScreenTop(Bundle startParams, App app, Page page, Context context);
    int getWindowWidth(Page page, Context context);
    int getHalfScreenOffsetY(App app, Page page, Context context);
    int getTabBarHeight(App app, Context context);
}
