// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api;

import android.view.View;

/** What draws a page. */
public interface Render {
    View getView();
}
