// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app;

import com.alibaba.ariver.app.api.Page;

/** A page of a running app, as the container keeps it. */
public abstract class PageNode implements Page {
    /** The page embedded in this one (a web-view component), or null. */
    public abstract Page getEmbedPage();
}
