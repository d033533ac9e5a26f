// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.render.script;

/** Puts the JS bridge into a page; the stand-in host's pages bring their own, so there is nothing to put. */
public class H5ScriptLoader {
    public void resetBridge() {
    }

    public void loadScript() {
    }
}
