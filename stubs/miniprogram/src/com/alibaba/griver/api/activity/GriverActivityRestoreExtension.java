// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.activity;

import android.app.Activity;
import android.os.Bundle;
import com.alibaba.griver.api.common.GriverExtension;

/** Reopens an app whose screen the system restored. */
public interface GriverActivityRestoreExtension extends GriverExtension {
    void restore(Activity activity, String appId, Bundle startParams);
}
