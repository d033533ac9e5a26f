/*
 * Holds the process-wide night mode and the theme managers that follow it: one default manager and
 * one per app, keyed by an app id string. init must run first. It proceeds only on API 29 or later
 * with dark mode enabled in GriverEnv. It then creates the per-app map, reads the current night
 * bit, and registers a callback. Through that callback every configuration change flows via
 * handleConfigurationChanged to the default manager and then to each app manager. All state lives
 * in public static fields.
 */
package com.alibaba.griver.uimode;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.alibaba.ariver.app.api.App;
import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.uimode.api.ThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.base.BaseThemeManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GriverThemeManager {
    public static final String TAG = "GriverThemeManager";
    /**
     * Stays null until init reads the configuration. getMode returns it only while dark mode is
     * enabled.
     */
    public static UiMode currentMode;
    public static ThemeManager defaultThemeManager;
    /**
     * Stays null when init returns early. add and remove then do nothing, and every lookup falls
     * back to the default manager.
     */
    public static ConcurrentHashMap<String, ThemeManager> appThemeManagers;

    public static void handleConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {

            return;
        }
        // Only the night bits are kept. UI_MODE_NIGHT_YES maps to MODE_NIGHT_YES; anything else,
        // including UI_MODE_NIGHT_UNDEFINED, maps to MODE_NIGHT_NO.
        UiMode newMode = UiMode.forValue(newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Other configuration changes, such as rotation, also arrive here. They stop at this check
        // when the night bit is unchanged, so managers hear only real theme switches.
        if (newMode == currentMode) {
            GriverLogger.d(TAG, "The system theme hasn't changed, The current uiMode is" + newMode.name());
            return;
        } else {
            currentMode = newMode;
            GriverLogger.d(TAG, "The system theme has changed, The new uiMode is " + newMode.name());
        }
        // 处理全局的Manger的监听
        if (defaultThemeManager != null) {
            defaultThemeManager.onConfigurationChanged(newConfig, newMode);
        }
        // 处理每个app的manager的监听
        if (appThemeManagers != null && !appThemeManagers.isEmpty()) {
            // Iterating a copy keeps this pass fixed even if managers are added or removed while
            // listeners run.
            ConcurrentHashMap<String, ThemeManager> appThemeManagerMaps =
                new ConcurrentHashMap<>(appThemeManagers);
            Iterator<Map.Entry<String, ThemeManager>> iterator = appThemeManagerMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ThemeManager> entry = iterator.next();
                if (entry.getValue() != null) {
                    ThemeManager listener = entry.getValue();
                    if (listener != null) {
                        listener.onConfigurationChanged(newConfig, newMode);
                    }
                }
            }
        }
    }

    /**
     * True from API level 29 (Q) upward.
     */
    public static boolean isSupportDarkMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isEnableDarkMode() {
        if (!isSupportDarkMode()) {
            return false;
        }
        // The host flag is asked on every call, not cached here.
        return GriverEnv.isEnableDarkMoe();
    }

    public static UiMode getMode() {
        // Returns currentMode, which is still null if init has not run.
        if (isSupportDarkMode() && isEnableDarkMode()) {
            return currentMode;
        }
        return UiMode.MODE_NIGHT_NO;
    }

    public static ThemeManager getThemeManager(App app) {
        if (appThemeManagers != null && app != null) {
            // Apps are keyed by their start token as a string. An id with no entry falls through
            // to the default manager.
            String appID = String.valueOf(app.getStartToken());
            return getThemeManager(appID);
        }
        return getDefaultThemeManager();
    }

    public static ThemeManager getThemeManager(String appID) {
        if (appThemeManagers != null && appID != null) {
            ThemeManager manager = appThemeManagers.get(String.valueOf(appID));
            if (manager != null) {
                GriverLogger.d(TAG, "get mini's ThemeManager.");
                return manager;
            }
        }
        return getDefaultThemeManager();
    }

    public static ThemeManager getThemeManager() {
        return getDefaultThemeManager();
    }

    /**
     * Created lazily on the first call, with isEnableDarkMode and currentMode as they are at that
     * moment. Later mode changes reach it only through handleConfigurationChanged.
     */
    public static ThemeManager getDefaultThemeManager() {
        if (defaultThemeManager == null) {
            defaultThemeManager = new BaseThemeManager(isEnableDarkMode());
            defaultThemeManager.setMode(currentMode);
        }
        GriverLogger.d(TAG, "get griver's default ThemeManager.");
        return defaultThemeManager;
    }

    public static void addThemeManager(String appID) {
        if (appThemeManagers != null && appID != null) {
            BaseThemeManager manager = new BaseThemeManager();
            manager.setMode(currentMode);
            // An existing manager for the same id is replaced, and the callbacks registered on it
            // go with it.
            appThemeManagers.put(String.valueOf(appID), manager);
            GriverLogger.d(TAG, "add mini's ThemeManager. key=" + appID + ",appThemeManagers.size= "
                + appThemeManagers.size());
        }
    }

    public static void removeThemeManager(String appID) {
        if (appThemeManagers != null && appID != null) {
            appThemeManagers.remove(String.valueOf(appID));
            GriverLogger.d(TAG, "remove mini's ThemeManager. key=" + appID + ",appThemeManagers.size= "
                + appThemeManagers.size());
        }
    }

    /**
     * Each call that gets past the checks builds a new empty map and registers another callback on
     * ctx.
     */
    public static void init(Context ctx) {
        if (!GriverThemeManager.isSupportDarkMode()) {
            GriverLogger.d(TAG, "The system doesn't support dark mode.");
            return;
        }
        if (!isEnableDarkMode()) {
            GriverLogger.d(TAG, "The supper app doesn't support dark mode.");
            return;
        }
        // A fresh map replaces any earlier one, so managers added before a repeated init are lost.
        appThemeManagers = new ConcurrentHashMap<>();
        UiMode mode =
            UiMode.forValue(ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        GriverLogger.d(TAG, "The current uiMode is " + mode.name());
        currentMode = mode;
        // Every later configuration change on ctx is routed to handleConfigurationChanged.
        // Low-memory notices are ignored.
        ctx.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                GriverThemeManager.handleConfigurationChanged(newConfig);
            }

            @Override
            public void onLowMemory() {

            }
        });

    }
}
