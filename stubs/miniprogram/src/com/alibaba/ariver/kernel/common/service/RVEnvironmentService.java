// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.content.Context;
import com.alibaba.ariver.kernel.common.Proxiable;
import java.lang.ref.WeakReference;

public interface RVEnvironmentService extends Proxiable {
    Context getApplicationContext();
    WeakReference<Activity> getTopActivity();
}
