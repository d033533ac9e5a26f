/*
 * Collects startup and runtime diagnostics: GC counters from ART runtime stats, network
 * availability, first-launch and cold-start flags, and memory and network snapshots. Results are
 * mostly short strings such as "0"/"1" or dash-joined counters, and most methods catch failures
 * and fall back to a default instead of throwing. A private preference file, created lazily by
 * getSharedPreferences and held in a static field, backs the tiny-starting flag, the recorded app
 * version and the snapshots the two runtimeDump methods store. Classes from other modules are
 * reached by reflection, with the looked-up Method or Field cached in static fields after the
 * first lookup.
 */
package com.alibaba.ariver.app.api.performance.runtime;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.performance.DLog;
import com.alibaba.ariver.app.api.performance.RuntimeOptHelper;
import com.alibaba.ariver.app.api.performance.RuntimeOptimizeSwitch;
import com.alibaba.ariver.app.api.performance.ThreadOptimizeSwitch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RuntimeUtils {

    private static final String TAG = "RuntimeUtils";
    private static SharedPreferences sharedPreferences;
    /**
     * Cached result of isFistLaunch; null until the first call, after which the version check is
     * not repeated for the life of the process.
     */
    private static Boolean isFistLaunch;
    private static Method mIsPoolNetworkMethod;
    private static Field field;
    /**
     * True only until the first isColdStartup call in this process.
     */
    private static boolean isFirstStarting = true;

    public static final int DEFAULT_FLAG = 0;
    public static final int INIT_CODE = 0;

    private RuntimeUtils() {
    }

    /**
     * Calls a static no-arg isPoolNetwork method through reflection, caching the Method after the
     * first lookup; a missing class, a failing call or a null result all yield false.
     */
    public static boolean isPoolNetwork() {
        try {
            if (mIsPoolNetworkMethod == null) {
                Class<?> mClass = Class.forName("com.alipay.mobile.nebulacore.performance.utils.NetworkUtils");
                mIsPoolNetworkMethod = mClass.getDeclaredMethod("isPoolNetwork");
            }

            return ((Boolean) mIsPoolNetworkMethod.invoke(null));
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Subtracts two dash-joined strings from getGcInfo field by field, returning the second
     * argument minus the first in the same four-part format. For example, first "2-10-0-0" and
     * second "5-30-1-4" give "3-20-1-4". Fewer than four parts or a non-numeric part is logged and
     * yields "".
     */
    public static String diffGcInfo(String afterStartStats, String beforeStartStats) {
        String formatStat = "";
        try {
            String[] start = afterStartStats.split("-");
            String[] end = beforeStartStats.split("-");
            String gcCount = (Integer.valueOf(end[0]) - Integer.valueOf(start[0])) + "";
            String gcTime = (Integer.valueOf(end[1]) - Integer.valueOf(start[1])) + "";
            String blockingGcCount = (Integer.valueOf(end[2]) - Integer.valueOf(start[2])) + "";
            String blockingGcTime = (Integer.valueOf(end[3]) - Integer.valueOf(start[3])) + "";

            formatStat = gcCount + "-" + gcTime + "-" + blockingGcCount + "-" + blockingGcTime;
        } catch (Throwable t) {
            DLog.d(TAG, "diffGcInfo error" + Log.getStackTraceString(t));
        }
        return formatStat;
    }

    /**
     * Builds "gcCount-gcTime-blockingGcCount-blockingGcTime"; this order must match the indexes
     * diffGcInfo reads. A failure is logged and yields "".
     */
    public static String getGcInfo() {
        String formatStat = "";
        try {
            final String gcCount = Debug.getRuntimeStat("art.gc.gc-count");
            final String gcTime = Debug.getRuntimeStat("art.gc.gc-time");
            final String blockingGcCount = Debug.getRuntimeStat("art.gc.blocking-gc-count");
            final String blockingGcTime = Debug.getRuntimeStat("art.gc.blocking-gc-time");
            formatStat = gcCount;
            formatStat += "-" + gcTime;
            formatStat += "-" + blockingGcCount;
            formatStat += "-" + blockingGcTime;
        } catch (Throwable t) {
            DLog.d(TAG, "getGcInfo error" + Log.getStackTraceString(t));
        }
        return formatStat;
    }

    @TargetApi(3)
    public static String netLess() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeOptHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return "0";
            } else {
                return "1";
            }
        } catch (Throwable t) {
            DLog.d(TAG, "netLess error" + Log.getStackTraceString(t));
        }
        return "0";
    }


    /**
     * Reads the persisted tiny-starting flag only when the tinyStaringFlag switch is on;
     * otherwise, or on any exception, returns false.
     */
    @Keep
    public static boolean isTinyStartingFlag() {
        boolean isTinyStarting = false;
        try {
            if (ThreadOptimizeSwitch.tinyStaringFlag()) {
                isTinyStarting = getSharedPreferences().getBoolean("tinyStaring", false);
            }
        } catch (Exception e) {
        }
        return isTinyStarting;
    }

    /**
     * Creates the "tinyFlag" private preferences from the application context on first use and
     * reuses that instance afterwards; RuntimeOptHelper must already hold a context before the
     * first call.
     */
    @Keep
    public static SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = RuntimeOptHelper.getContext().getApplicationContext().getSharedPreferences("tinyFlag", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Stores the flag asynchronously with apply(), again only when the switch is on; exceptions
     * are dropped.
     */
    @Keep
    public static void updateTinyStartingFlag(boolean isTinyStarting) {
        try {
            if (ThreadOptimizeSwitch.tinyStaringFlag()) {
                SharedPreferences sp = getSharedPreferences();
                sp.edit().putBoolean("tinyStaring", isTinyStarting).apply();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns "1" on the first call in the process and "0" on every later call.
     */
    public static String isColdStartup() {
        String coldStartup = isFirstStarting ? "1" : "0";
        // Sets the flag to false after the first call; once false it stays false.
        isFirstStarting = isFirstStarting ? !isFirstStarting : false;
        return coldStartup;
    }

    /**
     * Returns "1" when the app's version name differs from the one recorded in preferences or none
     * was recorded yet, and "0" otherwise. The answer is cached, so only the first call reads and
     * writes preferences; e.g. recorded "10.1" and current "10.2" stores "10.2" and keeps
     * returning "1" until the process ends.
     */
    public static String isFistLaunch() {
        try {
            if (isFistLaunch != null) {
                String firstLaunch = isFistLaunch ? "1" : "0";
                return firstLaunch;
            }
            sharedPreferences = getSharedPreferences();
            String nowVersion = getAppVersion(RuntimeOptHelper.getContext());
            String recordVersion = sharedPreferences.getString("version", "");
            // A missing version name, or one without a dot, counts as not a first launch and is
            // not stored.
            if (TextUtils.isEmpty(nowVersion) || (!nowVersion.contains("."))) {
                DLog.d(TAG, "nowVersion 为空或者不包含.");
                isFistLaunch = false;
                return "0";
            }
            // The version is stored when none is recorded. commit() writes it before "1" is
            // returned.
            if (TextUtils.isEmpty(recordVersion)) {
                DLog.d(TAG, "设置：" + nowVersion);
                sharedPreferences.edit().putString("version", nowVersion).commit();
                isFistLaunch = true;
                return "1";
            }
            // A differing recorded version yields "1". The stored value is replaced with the current
            // version.
            if (recordVersion.equals(nowVersion)) {
                isFistLaunch = false;
            } else {
                sharedPreferences.edit().putString("version", nowVersion).commit();
                isFistLaunch = true;
            }
        } catch (Throwable t) {
            DLog.d(TAG, "isFistLaunch error:" + Log.getStackTraceString(t));
            isFistLaunch = false;
        }
        return isFistLaunch ? "1" : "0";
    }

    /**
     * Returns the package's versionName, or "" if the lookup fails.
     */
    private static String getAppVersion(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionName;
        } catch (Throwable e) {
            DLog.d(TAG, "getAppVersion error:" + Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Reads a static int field reflectively and reports true only when it equals 3; the Field is
     * cached after the first lookup, and any failure, including a null value, returns false.
     */
    public static boolean overlayInstallation() {
        boolean overlayInstallation = false;
        try {
            if (field == null) {
                Class<?> mClass = Class.forName("com.alipay.mobile.common.logging.util.monitor.TraceMonitor");
                field = mClass.getDeclaredField("sColdStartupLinkType");
            }
            int linkType = (Integer) field.get(null);
            if (linkType == 3) {
                overlayInstallation = true;
            }
        } catch (Throwable t) {
        }
        return overlayInstallation;
    }

    /**
     * Stores a thread CPU time and GC snapshot only when the addRuntimeInfoP2 switch is on and the
     * caller is off the main thread; otherwise it only logs. It writes the same keys as
     * runtimeDumpWhenTinyStart, so whichever runs later wins.
     */
    public static void runtimeDumpWhenTinyOnCreate() {
        if (RuntimeOptimizeSwitch.addRuntimeInfoP2() && Looper.getMainLooper() != Looper.myLooper()) {
            try {
                long threadTimeStart = SystemClock.currentThreadTimeMillis();
                String gcInfoStart = RuntimeUtils.getGcInfo();

                SharedPreferences.Editor sp = getSharedPreferences().edit();
                sp.putLong("threadTimeStampStart", threadTimeStart);
                sp.putString("gcInfoStart", gcInfoStart);
                // commit() writes synchronously, so the values are stored before the method
                // returns; here that happens only on a background thread.
                sp.commit();
            } catch (Throwable t) {
                DLog.d(TAG, "runtimeDumpWhenTinyStart error:" + Log.getStackTraceString(t));
            }
        } else {
            DLog.d(TAG, "runtimeDumpWhenTinyStart return");
        }
    }

    /**
     * Same gate as runtimeDumpWhenTinyOnCreate, but also stores the memory level, the network
     * value and a timestamp.
     */
    public static void runtimeDumpWhenTinyStart() {
        if (RuntimeOptimizeSwitch.addRuntimeInfoP2() && Looper.getMainLooper() != Looper.myLooper()) {
            try {
                String memoryInfoStart = RuntimeHelper.getState(GradeStrategy.MEMORY).toLevel();
                String qosStart = RuntimeHelper.getState(GradeStrategy.NETWORK).toValue();
                // Wall-clock milliseconds, while threadTimeStart below is CPU time of the calling
                // thread.
                long cpuTimeStart = System.currentTimeMillis();
                long threadTimeStart = SystemClock.currentThreadTimeMillis();
                String gcInfoStart = RuntimeUtils.getGcInfo();

                SharedPreferences.Editor sp = getSharedPreferences().edit();
                sp.putString("memoryInfoStart", memoryInfoStart);
                sp.putString("qosStart", qosStart);
                sp.putLong("timeStampStart", cpuTimeStart);
                sp.putLong("threadTimeStampStart", threadTimeStart);
                sp.putString("gcInfoStart", gcInfoStart);
                sp.commit();
            } catch (Throwable t) {
                DLog.d(TAG, "runtimeDumpWhenTinyStart error:" + Log.getStackTraceString(t));
            }
        } else {
            DLog.d(TAG, "runtimeDumpWhenTinyStart return");
        }
    }
}
