// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.embedview;

import com.alibaba.ariver.app.PageNode;

/** Back key handling for one embedded page drawn by the container's web render; the stand-in host embeds none. */
public class NXEmbedBackIntercept {
    public boolean interceptBack(PageNode embedPage) { return false; }
}
