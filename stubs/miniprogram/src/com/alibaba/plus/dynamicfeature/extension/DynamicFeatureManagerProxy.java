// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.plus.dynamicfeature.extension;

import android.content.Context;
import com.alibaba.plus.dynamicfeature.base.InstallErrorEnumCode;
import com.alibaba.plus.dynamicfeature.base.InstallSessionEnumStatus;
import java.util.List;

/** Installs on-demand feature modules. */
public interface DynamicFeatureManagerProxy {
    interface InstallStateUpdateListener {
        void onStateUpdate(int sessionId, InstallSessionEnumStatus status, InstallErrorEnumCode error, List<String> modules);
    }

    interface DynamicFeatureInstallListener {
        void onAlreadyInstalled(String moduleName);
        void onCanceled();
        void onFailure(InstallErrorEnumCode e);
        void onSuccess(int sessionId);
    }

    boolean hasInstalledModulesByName(Context context, String moduleName);
    void setInstallStateUpdateListener(InstallStateUpdateListener listener);
    void startInstall(Context context, List<String> moduleNames, DynamicFeatureInstallListener listener);
    void cancelInstall(Context context, int sessionId);
}
