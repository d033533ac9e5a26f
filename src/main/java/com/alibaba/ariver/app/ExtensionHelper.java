/*
 * Implements the kernel's ExtensionHelperProxy by reading the app at the top of the AppManager's
 * app stack, which it gets through RVProxy. Both methods catch any Throwable, log it and return a
 * fallback value, so callers never receive an exception.
 */
package com.alibaba.ariver.app;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.api.invoke.ExtensionHelperProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

@Keep
public class ExtensionHelper implements ExtensionHelperProxy {
    
    private static final String TAG = "ExtensionHelper";
    
    @Override
    public String getTopAppId() {
        // Stays empty when the manager, the stack or the top app is null, because dereferencing
        // null throws and is caught below.
        String appId = "";
        try {
            AppManager appManager = RVProxy.get(AppManager.class);
            App app = appManager.getAppStack().peek();
            appId = app.getAppId();
            if (RVKernelUtils.isDebug()) {
                RVLogger.d(TAG, "appId:" + appId);
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "getTopAppId error", t);
        }
        return appId;
    }
    
    @Override
    public boolean isFirstPage() {
        // Falls back to false whenever the lookup throws.
        boolean isFirstPage = false;
        try {
            AppManager appManager = RVProxy.get(AppManager.class);
            App app = appManager.getAppStack().peek();
            isFirstPage = app.isFirstPage();
        } catch (Throwable t) {
            RVLogger.e(TAG, "isFirstPage error", t);
        }
        return isFirstPage;
    }
}
