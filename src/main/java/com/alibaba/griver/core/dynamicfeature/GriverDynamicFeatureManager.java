/*
 * Drives on-demand download of dynamic feature modules through the proxy implementation, when that
 * class is present. startInstall schedules installTask after the configured delay. Whenever the
 * config changes, it cancels the queued task and the last session and schedules again.
 * needsInstall and compatiblePreInstall check whether any allowed module is missing and, if one
 * is, attach a hidden 1x1 WebView to an activity. Session results come back through
 * DynamicFeatureInstallStateListener into onInstallStateUpdate, which updates
 * sInstalledFromDynamic and reports success or error to GriverMonitor.
 */
package com.alibaba.griver.core.dynamicfeature;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.griver.base.common.executor.GriverExecutors;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import com.alibaba.griver.base.common.monitor.MonitorMap;
import com.alibaba.griver.base.common.utils.ReflectUtils;
import com.alibaba.plus.dynamicfeature.base.InstallErrorEnumCode;
import com.alibaba.plus.dynamicfeature.base.InstallSessionEnumStatus;
import com.alibaba.plus.dynamicfeature.extension.DynamicFeatureManagerProxy;
import com.alibaba.plus.dynamicfeature.proxy.DynamicFeatureManagerProxyImpl;
import com.google.android.play.core.splitinstall.SplitInstallHelper;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GriverDynamicFeatureManager {
    public static final String TAG = "GriverDynamicFeatureManager";
    /**
     * Checked by name through ReflectUtils, so needsInstall and startInstall return early when the
     * implementation class is absent.
     */
    private static final String PROXY_IMPL_CLASS = "com.alibaba.plus.dynamicfeature.proxy.DynamicFeatureManagerProxyImpl";
    /**
     * Generated once per process, so compatiblePreInstall can find a WebView it has already added
     * to a decor view.
     */
    public static final int preInstallViewId = View.generateViewId();
    /**
     * Set by needsInstall on the first missing module and not cleared by this class, so later
     * compatiblePreInstall calls skip the module check.
     */
    public boolean pendingInstall = false;
    /**
     * Session id from the last onSuccess callback, used to cancel that session when the config
     * changes.
     */
    public int sessionId;
    /**
     * Set just before proxy.startInstall; reportInstallSuccess subtracts it from the current time
     * to get the cost.
     */
    public long installStartTime = 0;
    /**
     * Kept together with installTask, so a config change can both cancel the future and remove the
     * queued runnable before rescheduling.
     */
    public ScheduledFuture<?> scheduledTask;
    public Runnable installTask;

    public DynamicFeatureManagerProxy proxy;

    /**
     * True after an INSTALLED update or an already-installed module, and false after FAILED or
     * CANCELED.
     */
    public static boolean sInstalledFromDynamic = false;

    public static GriverDynamicFeatureManager getInstance() {
        return GriverDynamicFeatureManager.GriverDynamicFeatureManagerInner.sInstance;
    }

    public static class GriverDynamicFeatureManagerInner {
        public static GriverDynamicFeatureManager sInstance = new GriverDynamicFeatureManager();
    }

    private GriverDynamicFeatureManager() {
    }


    public final boolean needsInstall(Context activity) {

        // Without the implementation class there is nothing to install, so no install is reported
        // as needed.
        if (!ReflectUtils.classExist(PROXY_IMPL_CLASS)) {
            return false;
        }
        List<String> moduleNames = GriverDynamicFeatureConfig.getInstance().canUserDynamicFeatureModules();

        // The proxy is created before the module list is checked, so it exists even when nothing
        // is pending.
        if (proxy == null) {
            proxy = createProxy(activity.getApplicationContext());
        }

        if (moduleNames == null || moduleNames.isEmpty()) {
            return false;
        }
        // Example: with modules [a, b] and only a installed, b sets pendingInstall and the method
        // returns true.
        for (int i = 0; i < moduleNames.size(); i++) {
            if (!proxy.hasInstalledModulesByName(activity, moduleNames.get(i))) {
                pendingInstall = true;
                return true;
            }
        }
        return false;
    }

    public void compatiblePreInstall(Activity activity) {
        // Once a missing module has been found, pendingInstall short-circuits the module check.
        if (pendingInstall || needsInstall(activity)) {
            try {
                FrameLayout decorView = ((FrameLayout) activity.getWindow().getDecorView());
                // The id lookup stops repeated calls on the same activity from adding a second
                // WebView.
                if (decorView.findViewById(preInstallViewId) == null) {
                    WebView webView = new WebView(activity);
                    webView.loadUrl("about:blank");
                    webView.setWebViewClient(new WebViewClient());
                    webView.setId(preInstallViewId);
                    // Index 0 places the 1x1 view beneath the activity's existing content.
                    decorView.addView(webView, 0,
                        new FrameLayout.LayoutParams(1, 1)
                    );
                    RVLogger.d(TAG, " compatiblePreInstall add WebView " + activity.getClass().getName());
                }
            } catch (Throwable e) {
                RVLogger.e(TAG, " compatiblePreInstall add WebView error ", e);
            }
        }
    }


    /**
     * Called on INSTALLED with installStartTime, so the cost is the milliseconds from the proxy
     * request to installation.
     */
    public final void reportInstallSuccess(long startTime) {
        GriverMonitor.event(
            "mini_dynamic_feature_download",
            "GriverAppContainer",
            new MonitorMap.Builder()
                .append("status", "success")
                .cost(String.valueOf(System.currentTimeMillis() - startTime))
                .build());
    }

    /**
     * Uses the same event id as reportInstallSuccess and is told apart by status=error.
     */
    public final void reportInstallError(int errorCode, String errorMessage) {
        GriverMonitor.event(
            "mini_dynamic_feature_download",
            "GriverAppContainer",
            new MonitorMap.Builder()
                .append("status", "error")
                .append("errorCode", String.valueOf(errorCode))
                .append("errorMessage", errorMessage)
                .build());
    }

    public final DynamicFeatureManagerProxy createProxy(Context context) {
        DynamicFeatureManagerProxy proxy = new DynamicFeatureManagerProxyImpl();
        // The listener binds this manager and the given context, so state updates reach
        // onInstallStateUpdate with that context.
        proxy.setInstallStateUpdateListener(new DynamicFeatureInstallStateListener(this, context));
        return proxy;
    }

    public void startInstall(Context context) {
        if (!ReflectUtils.classExist(PROXY_IMPL_CLASS)) {
            return;
        }
        try {
            GriverDynamicFeatureConfig config = GriverDynamicFeatureConfig.getInstance();
            // Registering here replaces any earlier listener, because the config holds only one.
            config.setOnChangeListener(new GriverDynamicFeatureConfig.OnChangeListener() {
                @Override
                public void onChange(String data) {
                    // Removing the runnable and cancelling the future keep an outdated delayed
                    // install from running after the new schedule.
                    GriverExecutors.getScheduledExecutor().remove(installTask);
                    if (scheduledTask != null) {
                        scheduledTask.cancel(true);
                    }

                    if (proxy != null) {
                        // Cancels the session recorded by the last onSuccess before a fresh
                        // install is scheduled.
                        proxy.cancelInstall(context, sessionId);
                    }
                    scheduleInstall(config.canUserDynamicFeatureModules(), config.getDelayTime(), context);
                }
            });
            // The first schedule uses the config as it stands now; later changes go through the
            // listener above.
            scheduleInstall(config.canUserDynamicFeatureModules(), config.getDelayTime(), context);
        } catch (Throwable t) {
            RVLogger.e(TAG, "startInstall, just print ", t);
        }
    }

    public final void scheduleInstall(List<String> moduleNames, long delayTime, Context context) {
        // A disabled config yields null and an empty list has nothing to install; both stop before
        // scheduling and leave installTask and scheduledTask unchanged.
        if (moduleNames == null || moduleNames.isEmpty()) {
            RVLogger.d(TAG, "startInstall moduleNames is empty");
            return;
        }
        installTask = new Runnable() {

            @Override
            public void run() {
                // Created here on the executor thread only if needsInstall or an earlier run has
                // not already created it.
                if (proxy == null) {
                    proxy = createProxy(context);
                }
                try {
                    RVLogger.d(TAG, "startInstall moduleNames=" + moduleNames);
                    installStartTime = System.currentTimeMillis();
                    // This listener records only the session id and already-installed modules; the
                    // final install state is handled in onInstallStateUpdate through the proxy's
                    // state listener.
                    proxy.startInstall(context, moduleNames, new DynamicFeatureManagerProxy.DynamicFeatureInstallListener() {
                        @Override
                        public void onAlreadyInstalled(String moduleName) {
                            RVLogger.d(TAG, "startInstall onAlreadyInstalled " + moduleName);
                            sInstalledFromDynamic = true;
                        }

                        @Override
                        public void onCanceled() {
                            RVLogger.d(TAG, "startInstall onCanceled");
                        }

                        @Override
                        public void onFailure(InstallErrorEnumCode e) {
                            RVLogger.e(TAG, "startInstall onFailure e " + e);
                        }

                        @Override
                        public void onSuccess(int i) {
                            sessionId = i;
                            RVLogger.d(TAG, "startInstall onSuccess sessionId=" + i);
                        }
                    });
                } catch (Throwable t) {
                    RVLogger.e("startInstall error ", t);
                    // A request that throws is reported with the library's UNKNOWN_ERROR code and
                    // message.
                    InstallErrorEnumCode c = InstallErrorEnumCode.UNKNOWN_ERROR;
                    reportInstallError(c.getCode(), c.getMessage());
                }
            }
        };
        scheduledTask = GriverExecutors.getScheduledExecutor().schedule(installTask, delayTime, TimeUnit.MILLISECONDS);
    }

    public final void onInstallStateUpdate(final Context context, int sessionId, InstallSessionEnumStatus state, InstallErrorEnumCode error, List<String> list){
        RVLogger.d(TAG, "stateUpdate state=" + state);
        switch (state) {
            case INSTALLED:
                // Refreshes the app info through Play Core's SplitInstallHelper before the install
                // is marked as done.
                SplitInstallHelper.updateAppInfo(context);
                sInstalledFromDynamic = true;
                reportInstallSuccess(installStartTime);
                break;
            case FAILED:
                sInstalledFromDynamic = false;
                reportInstallError(error.getCode(), error.getMessage());
                break;
            case CANCELED:
                sInstalledFromDynamic = false;
                // A cancellation is reported to the monitor as an error with a fixed code and
                // message.
                reportInstallError(1000, "startInstall onCanceled");
                break;
            // All other states are only logged above.
            default:
        }
    }
}
