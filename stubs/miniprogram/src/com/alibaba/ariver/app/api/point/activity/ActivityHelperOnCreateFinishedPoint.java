// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.activity;

import android.app.Activity;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;

public interface ActivityHelperOnCreateFinishedPoint {
    void onActivityHelperOnCreateFinished(App app, Activity activity, StartClientBundle bundle);
}
