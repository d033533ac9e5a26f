/*
 * Reports Wi-Fi API calls and their outcomes as monitor events. Each report has a Page overload,
 * which takes the app id from the page's app and forwards to a String overload; nothing is
 * reported if the page or its app is null. The String overload fills a string map with the app id,
 * counts, error code and message. It then hands the map, with a fixed event id, to behavior, which
 * passes it to the RVMonitor found through RVProxy. Exceptions are caught and logged, so reporting
 * never breaks the calling Wi-Fi flow.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

public class WifiAnalyser {
    private static final String TAG = "WifiAnalyser";

    /**
     * Does nothing when no RVMonitor is registered. The "middle" and 2 arguments are the same for
     * every event sent from here.
     */
    private static void behavior(String btnType, Map<String, String> args) {
        RVMonitor monitor = RVProxy.get(RVMonitor.class);
        if (monitor == null) {
            return;
        }
        monitor.event(btnType, "middle", 2, args);
    }

    /**
     * Either coarse or fine location permission counts as having location access.
     */
    public static boolean hasLocationPermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            || checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
            == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null page or a page without an app skips reporting entirely.
     */
    public static void connectWifi(Page page, String ssid, int in_whitelist,
                                   int errCode, String errMsg) {
        if (page != null && page.getApp() != null) {
            connectWifi(page.getApp().getAppId(), ssid, in_whitelist, errCode, errMsg);
        }


    }

    /**
     * HashMap accepts null values, so a null ssid or errMsg is recorded as a null entry, not
     * rejected.
     */
    public static void connectWifi(String source_appid, String ssid, int in_whitelist,
                                   int errCode, String errMsg) {
        try {
            Map<String, String> args = new HashMap<>();
            args.put("source_appid", source_appid);
            args.put("ssid", ssid);
            args.put("in_whitelist", String.valueOf(in_whitelist));
            args.put("error", String.valueOf(errCode));
            args.put("error_msg", errMsg);

            // Any exception from this point on is caught below, and the event is then not sent at
            // all.
            RVEnvironmentService rvEnvironmentService = RVProxy.get(RVEnvironmentService.class);
            Context context = rvEnvironmentService.getApplicationContext();
            boolean hasPermission = hasLocationPermission(context);
            // The "permission" key is absent, not "false", when neither location permission is
            // granted.
            if (hasPermission) {
                args.put("permission", "lbs");//有位置信息权限时标记为lbs
            }

            // The "overlays" entry is added only on Android Q and above, so earlier devices send
            // events without that key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean hasWindowPermission = Settings.canDrawOverlays(context);
                args.put("overlays", String.valueOf(hasWindowPermission));
            }

            behavior("1010191", args);

        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }


    /**
     * Reports the outcome of a connect attempt; unlike connectWifi, it carries no whitelist flag
     * or permission fields.
     */
    public static void connectWifiResult(Page page, String ssid, int errCode, String errMsg) {
        if (page != null && page.getApp() != null) {
            connectWifiResult(page.getApp().getAppId(), ssid, errCode, errMsg);
        }

    }

    public static void connectWifiResult(String source_appid, String ssid, int errCode, String errMsg) {
        try {
            Map<String, String> args = new HashMap<>();
            args.put("source_appid", source_appid);
            args.put("ssid", ssid);
            args.put("error", String.valueOf(errCode));
            args.put("error_msg", errMsg);

            behavior("1010192", args);

        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }


    public static void getWifiList(Page page, int errCode, String errMsg) {
        if (page != null && page.getApp() != null) {
            getWifiList(page.getApp().getAppId(), errCode, errMsg);
        }

    }

    /**
     * Only the app id and error fields are sent; no ssid or count is recorded for a list request.
     */
    public static void getWifiList(String source_appid, int errCode, String errMsg) {
        try {
            Map<String, String> args = new HashMap<>();
            args.put("source_appid", source_appid);

            args.put("error", String.valueOf(errCode));
            args.put("error_msg", errMsg);

            behavior("1010188", args);

        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }


    public static void onGetWifiList(Page page, int wifiSize, int errCode, String errMsg) {
        if (page != null && page.getApp() != null) {
            onGetWifiList(page.getApp().getAppId(), wifiSize, errCode, errMsg);
        }

    }

    /**
     * wifiSize is sent as a decimal string under "count", for example 5 becomes "5".
     */
    public static void onGetWifiList(String source_appid, int wifiSize, int errCode, String errMsg) {
        try {
            Map<String, String> args = new HashMap<>();
            args.put("source_appid", source_appid);

            args.put("count", String.valueOf(wifiSize));

            args.put("error", String.valueOf(errCode));
            args.put("error_msg", errMsg);


            behavior("1010193", args);

        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

}
