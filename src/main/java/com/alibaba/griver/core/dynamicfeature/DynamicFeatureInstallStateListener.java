/*
 * Forwards install-session state changes from the dynamic-feature proxy to
 * GriverDynamicFeatureManager. It passes along the context captured when the proxy was created, so
 * the manager can refresh app info and report the outcome.
 */
package com.alibaba.griver.core.dynamicfeature;

import android.content.Context;

import com.alibaba.plus.dynamicfeature.base.InstallErrorEnumCode;
import com.alibaba.plus.dynamicfeature.base.InstallSessionEnumStatus;
import com.alibaba.plus.dynamicfeature.extension.DynamicFeatureManagerProxy;

import java.util.List;

public final class DynamicFeatureInstallStateListener implements DynamicFeatureManagerProxy.InstallStateUpdateListener {

    public final GriverDynamicFeatureManager manager;
    public final Context context;

    public DynamicFeatureInstallStateListener(GriverDynamicFeatureManager griverDynamicFeatureManager, Context context) {
        this.manager = griverDynamicFeatureManager;
        this.context = context;
    }

    @Override
    public void onStateUpdate(int id, InstallSessionEnumStatus status, InstallErrorEnumCode error, List<String> list) {
        // The context stored at construction is used, because the update itself carries none.
        manager.onInstallStateUpdate(context, id, status, error, list);
    }
}
