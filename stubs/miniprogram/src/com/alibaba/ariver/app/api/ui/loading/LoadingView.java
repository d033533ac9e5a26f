// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.ui.loading;

/** The loading view a page context shows over its page. */
public interface LoadingView {
    void dismiss();
}
