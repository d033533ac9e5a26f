// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.t2;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;

/** A page's T2 state; the stand-in host runs no T2 scripts, so it is off and no page callback waits. */
public class T2PageInfo {
    public boolean isPageT2Switch() { return false; }

    public SendToRenderCallback takeRenderCallback(String id) { return null; }
}
