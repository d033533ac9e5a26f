// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.embedview.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

/** The host's video component. */
public interface VideoEmbedViewProxy extends Proxiable {
    /** Leaves full screen; true when a video was in full screen. */
    boolean exitFullScreen();
}
