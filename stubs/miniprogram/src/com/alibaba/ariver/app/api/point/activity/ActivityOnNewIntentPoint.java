// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.activity;

import android.app.Activity;
import android.content.Intent;
import com.alibaba.ariver.app.api.App;

public interface ActivityOnNewIntentPoint {
    void onNewIntent(App app, Activity activity, Intent intent);
}
