// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.common;

/** Load states of a page's render. */
public final class CommonBackPerform {
    public static final int NONE = 0;
    public static final int STARTED = 1;
    public static final int FINISHED = 2;
}
