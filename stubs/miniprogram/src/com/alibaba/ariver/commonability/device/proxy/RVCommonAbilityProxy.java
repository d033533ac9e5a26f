// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.device.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

/** Layout facts the host knows about a page. */
public interface RVCommonAbilityProxy extends Proxiable {
    /** How far a half-screen app is pushed down, in pixels; 0 for full screen. */
    int getHalfScreenOffsetY(App app, Page page);

    boolean useNavigationStyleTitleBar(App app, Page page);
}
