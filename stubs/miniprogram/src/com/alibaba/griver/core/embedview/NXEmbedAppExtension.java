// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.embedview;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.BackKeyDownPoint;

/** Back key handling for embedded pages drawn by the container's web render; the stand-in host embeds none. */
public class NXEmbedAppExtension implements BackKeyDownPoint {
    @Override
    public Boolean intercept(App app) { return false; }
}
