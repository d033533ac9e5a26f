// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;

/** Asked first when back is pressed; true means it handled it. */
public interface BackKeyDownPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    Boolean intercept(App app);
}
