// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

import android.view.View;

/** The view that holds a page. */
public interface PageContainer {
    View getView();
}
