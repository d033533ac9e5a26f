/*
 * Answers feature switches and numeric thresholds from one JSON config, loaded lazily under the
 * key h5_lifecycle_anr_optimize through ThreadOptimizeSwitch. Each named enable or get method
 * passes a fixed key to switchJudgment or getThresholdValueFromConfig. Those two read the config
 * once per key and cache the answer in process-wide maps. An optional callback set through
 * setSwitchJudgmentListener is told about each key the first time it is resolved. The ucInitOpt
 * flag and h5ScreenShotObserverOnChangeOpt sit outside this config and these caches.
 */
package com.alibaba.ariver.app.api.performance;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class ANROptimizeSwitch {
    public static final String LITE_PRELOAD_APP_ID = "YOUR_APP_ID";

    private static final String TAG = "ANROptimizeSwitch";
    private static final String YES = "YES";
    private static final String NO = "NO";

    /**
     * Caches resolved boolean switches as "YES" or "NO". Entries are never removed, so a key keeps
     * its first answer even if setConfig later installs a different config.
     */
    private static final ConcurrentHashMap<String, String> mAnrOptimizeSwitchMapString = new ConcurrentHashMap<>();

    /**
     * A separate cache for integer thresholds, so the same key can hold a boolean answer and an
     * integer answer independently.
     */
    private static final ConcurrentHashMap<String, Integer> mAnrOptimizeSwitchMapInt = new ConcurrentHashMap<>();

    /**
     * Null until a non-empty config string is parsed; while it is null, each switch or threshold
     * call tries the load again.
     */
    private static JSONObject mOptimizeConfig;

    public static final String OPTIMIZE_TAG = "ANROptimize";

    public static final String LIFECYCLE_ANR_OPTIMIZE_CONFIG_KEY = "h5_lifecycle_anr_optimize";

    private static OnANROptimizeSwitchCallback onANROptimizeSwitchCallback;

    @Keep
    public static boolean enableGetSortedAppVersionsOpt() {
        return switchJudgment("getSortedAppVersionsOpt");
    }

    @Keep
    public static boolean enableTransferTinyOpt() {
        return switchJudgment("transferTiny");
    }

    @Keep
    public static boolean enableAudioDjangoExecutorOpt() {
        return switchJudgment("audioDjangoExecutorOpt");
    }

    /**
     * A plain flag set by callers; it neither reads nor changes the config-backed ucInitOpt
     * switch.
     */
    private static boolean ucInitOpt = false;

    public static void setUcInitOpt(boolean ucInitOptNew) {
        ucInitOpt = ucInitOptNew;
    }

    public static boolean isUcInitOpt() {
        return ucInitOpt;
    }

    @Keep
    public static boolean enableUcInitOpt() {
        return switchJudgment("ucInitOpt");
    }

    @Keep
    public static boolean enableJSApiPermissionOpt() {
        return switchJudgment("jsApiPermission");
    }

    @Keep
    public static boolean enableInputHideOpt() {
        return switchJudgment("inputHideOpt");
    }

    @Keep
    public static boolean enableNebulaServiceInitOpt() {
        return switchJudgment("nebulaServiceInitOpt");
    }

    @Keep
    public static boolean enableIpcClientKernelUtilsOpt() {
        return switchJudgment("ipcClientKernelUtilsOpt");
    }

    @Keep
    public static boolean enableGetInstalledPackageInIOThread() {
        return switchJudgment("enableGetInstalledPackageInIOThread");
    }

    @Keep
    public static boolean enablePreloadSwitchOpt() {
        return switchJudgment("preloadSwitchOpt");
    }

    @Keep
    public static boolean enableSnapshotIPCOpt() {
        return switchJudgment("snapshotIPC");
    }

    @Keep
    public static boolean enableVoiceRecordPluginRegisterInSession() {
        return switchJudgment("voiceRecordPluginRegisterInSessionOpt");
    }

    @Keep
    public static boolean enableOrientationOpt() {
        return switchJudgment("orientationOpt");
    }

    @Keep
    public static boolean enableLoginReceiverExecuteInIOThread() {
        return switchJudgment("enableLoginReceiverExecuteInIOThread");
    }

    @Keep
    public static boolean enableStartClientBundleOpt() {
        return switchJudgment("startClientBundleSwitch");
    }

    @Keep
    public static boolean enableStartClientBundleToStringOpt() {
        return switchJudgment("startClientToString");
    }

    @Keep
    public static boolean enableLogStartupRunNotMain() {
        return switchJudgment("logStartupRunNotMainOpt");
    }

    @Keep
    public static boolean enableCheckXriverHasInited() {
        return switchJudgment("checkXriverHasInited");
    }

    @Keep
    public static boolean enableNebulaDestroyOpt() {
        return switchJudgment("nebulaDestroyOpt");
    }

    @Keep
    public static boolean enableOrientationOptNew() {
        return switchJudgment("orientationNewOpt");
    }

    @Keep
    public static boolean enableEventTrackerAdd() {
        // One of only two switches that pass true as the default; the other is
        // enableLitePreloadOpt.
        return switchJudgment("eventTrackerAdd", true);
    }

    @Keep
    public static boolean enableAppModelOpt() {
        return switchJudgment("appModelSwitchNew");
    }

    @Keep
    public static boolean enableOverridePendingTransitionNew() {
        return switchJudgment("overridePendingTransitionNewOpt");
    }

    @Keep
    public static boolean enableActivityMonitorInitOtherFloatOpt() {
        return switchJudgment("activityMonitorInitOtherFloatSwitch");
    }

    @Keep
    public static boolean enableActivityMonitorInitFloatOpt() {
        return switchJudgment("activityMonitorInitFloatSwitch");
    }

    @Keep
    public static boolean enableGetTitleFromPageDataOpt() {
        return switchJudgment("getTitleFromPageData");
    }

    @Keep
    public static boolean enableEndSpmReportInIOThread() {
        return switchJudgment("endSpmReportInIOThreadOpt");
    }

    @Keep
    public static boolean enableShowReminderOnAppPauseOpt() {
        return switchJudgment("showReminderOnAppPauseOpt");
    }

    @Keep
    public static boolean enableOverridePendingTransition() {
        return switchJudgment("overridePendingTransitionOpt");
    }

    @Keep
    public static boolean enableContextFromLogger() {
        return switchJudgment("contextFromLogger");
    }

    @Keep
    public static boolean enableLitePreloadOpt() {
        return switchJudgment("enableLitePreloadOpt", true);
    }

    @Keep
    public static boolean enableLifeExtensionMonitorOpt() {
        return switchJudgment("lifeExtensionMonitorOpt");
    }

    @Keep
    public static boolean enablePreTaskOpt() {
        return switchJudgment("enablePreTaskOpt");
    }

    @Keep
    public static long getTransferTinyThresholdValue() {
        // The int result widens to long, and 1000 is passed as the default.
        return getThresholdValueFromConfig("transferTinyThresholdValue", 1000);
    }

    @Keep
    public static long getSortedAppVersionsThresholdValue() {
        return getThresholdValueFromConfig("getSortedAppVersionsThreshold", 5000);
    }

    @Keep
    public static int getExtensionThresholdValue() {
        return getThresholdValueFromConfig("extensionThreshold", 200);
    }

    @Keep
    public static int getExtensionThresholdMaxValue() {
        return getThresholdValueFromConfig("extensionMaxThreshold", 10000);
    }

    @Keep
    public static boolean h5ScreenShotObserverOnChangeOpt() {
        // Delegates to RuntimeOptimizeSwitch, so this method reads neither this class's config nor
        // its caches.
        return RuntimeOptimizeSwitch.h5ScreenShotOpt();
    }

    @Keep
    public static boolean enablePreloadClassOpt() {
        return switchJudgment("preloadClassOpt");
    }

    public static void setSwitchJudgmentListener(OnANROptimizeSwitchCallback callback) {
        // Only one callback is held: a later call replaces the earlier one, and null turns
        // notification off.
        onANROptimizeSwitchCallback = callback;
    }

    public static void setConfig(String config) {
        // An empty string leaves the previous config in place, even when that config is still
        // null.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        mOptimizeConfig = JSONUtils.parseObject(config);
    }

    public static boolean switchJudgment(String key) {
        return switchJudgment(key, false);
    }

    /**
     * If the config yields false for "transferTiny", the first call caches "NO", passes
     * ("transferTiny", "NO") to the callback and returns false. Later calls answer from the cache
     * without calling the callback. Any Throwable returns false, even when defaultSwitch is true.
     */
    public static boolean switchJudgment(String key, boolean defaultSwitch) {
        boolean enable;
        try {
            if (mOptimizeConfig == null) {
                setConfig(ThreadOptimizeSwitch.getOptimizeConfig(LIFECYCLE_ANR_OPTIMIZE_CONFIG_KEY));
            }
            String str = mAnrOptimizeSwitchMapString.get(key);
            // An empty lookup means the key is not cached yet, because only "YES" or "NO" is ever
            // stored.
            if (TextUtils.isEmpty(str)) {
                enable = JSONUtils.getBoolean(mOptimizeConfig, key, defaultSwitch);

                str = enable ? YES : NO;
                mAnrOptimizeSwitchMapString.put(key, str);
                if (onANROptimizeSwitchCallback != null) {
                    onANROptimizeSwitchCallback.enableSwitch(key, str);
                }
            }
            // str is non-null on both paths here, since the miss path has just assigned it.
            enable = (str.equals(YES));
        } catch (Throwable e) {
            enable = false;
        }
        return enable;
    }

    /**
     * Follows the same read-once-and-cache flow as switchJudgment, but for integers. The callback
     * receives the number as a string, for example "200" for extensionThreshold when the config
     * yields 200. A Throwable returns defaultValue without caching it.
     */
    public static int getThresholdValueFromConfig(String key, int defaultValue) {
        int enable;
        try {
            if (mOptimizeConfig == null) {
                setConfig(ThreadOptimizeSwitch.getOptimizeConfig(LIFECYCLE_ANR_OPTIMIZE_CONFIG_KEY));
            }
            Integer str = mAnrOptimizeSwitchMapInt.get(key);
            if (str == null) {
                enable = JSONUtils.getInt(mOptimizeConfig, key, defaultValue);
                str = enable;
                mAnrOptimizeSwitchMapInt.put(key, str);
                if (onANROptimizeSwitchCallback != null) {
                    onANROptimizeSwitchCallback.enableSwitch(key, str + "");
                }
            }
            // DLog methods have empty bodies, so this line produces no output.
            DLog.d(TAG, key + ":" + str);
            enable = str;
        } catch (Throwable e) {
            DLog.e(TAG, key + "switchJudgment error:", e);
            enable = defaultValue;
        }
        return enable;
    }

    public interface OnANROptimizeSwitchCallback {
        void enableSwitch(String key, String enable);
    }
}
