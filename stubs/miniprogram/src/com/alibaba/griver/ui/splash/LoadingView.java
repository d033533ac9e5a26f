// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.ui.splash;

/** The splash's loading indicator. */
public interface LoadingView {
    interface OnCancelListener {
        void onCancel();
    }
}
