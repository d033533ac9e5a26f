// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.action;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.griver.api.common.GriverExtension;

/** True when the host takes the back key itself. */
public interface GriverInterceptBackEventExtension extends GriverExtension {
    boolean intercept(AppNode app);
}
