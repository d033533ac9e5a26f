// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.uimode.callback;

import android.content.res.Configuration;
import com.alibaba.griver.uimode.api.UiMode;

public interface ConfigurationCallback {
    void onConfigurationChanged(Configuration configuration, UiMode newUiMode);
}
