// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.ui.splash;

import android.content.Context;
import android.widget.ProgressBar;

/** The splash's spinner; its back button cancels the start. */
public class SplashLoadingView extends ProgressBar implements LoadingView {
    private OnCancelListener onCancelListener;

    public SplashLoadingView(Context context) { super(context); }

    public void setOnCancelListener(OnCancelListener listener) { onCancelListener = listener; }
}
