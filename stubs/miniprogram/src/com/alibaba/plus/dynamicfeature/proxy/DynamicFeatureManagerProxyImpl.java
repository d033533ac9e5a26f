// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.plus.dynamicfeature.proxy;

import android.content.Context;
import com.alibaba.plus.dynamicfeature.extension.DynamicFeatureManagerProxy;
import java.util.List;

/** This host ships as one package without split modules: every module counts as installed. */
public class DynamicFeatureManagerProxyImpl implements DynamicFeatureManagerProxy {
    @Override
    public boolean hasInstalledModulesByName(Context context, String moduleName) { return true; }

    @Override
    public void setInstallStateUpdateListener(InstallStateUpdateListener listener) {}

    @Override
    public void startInstall(Context context, List<String> moduleNames, DynamicFeatureInstallListener listener) {
        for (String m : moduleNames) listener.onAlreadyInstalled(m);
    }

    @Override
    public void cancelInstall(Context context, int sessionId) {}
}
