/*
 * Grades the battery from its charge percentage and power-save mode through system services. The
 * services are looked up once from the application context and kept in static fields. The type is
 * LOW when charge is at most LOW_LEVEL or power-save mode is on, otherwise HIGH, and its value
 * carries the percentage; invoke returns the type's string form in lower case.
 */
package com.alibaba.ariver.app.api.performance.runtime.judgement;

import android.content.Context;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Locale;

import com.alibaba.ariver.app.api.performance.DLog;
import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.RuntimeOptHelper;
import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;

public class PowerGradeJudgement extends AbstractGradeJudgement {
    /**
     * Charge percentage at or below which the battery grades LOW.
     */
    public static final int LOW_LEVEL = 10;

    private static BatteryManager sBatteryManager;
    private static PowerManager sPowerManager;

    private static final int BATTER_DEFAULT_LEVEL = 100;

    private static final String TAG = PowerGradeJudgement.class.toString();

    /**
     * Returns the charge percentage from BATTERY_PROPERTY_CAPACITY; unlike isLowPowerModeOn it
     * catches nothing, so callers must handle failures.
     */
    public static int batteryLevel(Context context) {
        if (sBatteryManager == null) {
            sBatteryManager = (BatteryManager) context.getApplicationContext()
                    .getSystemService(Context.BATTERY_SERVICE);
        }
        return sBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Any exception while looking up or querying the service is logged and reported as power-save
     * mode off.
     */
    public static boolean isLowPowerModeOn(Context context) {
        try {
            if (sPowerManager == null) {
                sPowerManager = (PowerManager) context.getApplicationContext()
                        .getSystemService(Context.POWER_SERVICE);
            }
            return sPowerManager.isPowerSaveMode();
        } catch (Exception e) {
            DLog.d(TAG, "isLowPowerModeOn error:" + Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public RuntimeEnvironmentType getRuntimeEnvironmentType() {
        // Defaults to HIGH with value "100"; this is what is returned when no reading is available
        // or when batteryLevel throws.
        RuntimeEnvironmentType runtimeEnvironmentType = RuntimeEnvironmentType.HIGH;
        runtimeEnvironmentType.setValue("" + BATTER_DEFAULT_LEVEL);
        try {
            Context context = RuntimeOptHelper.getContext();

            int batteryLevel = batteryLevel(context);
            // Integer.MIN_VALUE is treated as no reading.
            if (batteryLevel == Integer.MIN_VALUE) {
                return runtimeEnvironmentType;
            }

            // For example, 8 percent gives LOW with value "8", and 50 percent with power-save on
            // gives LOW with value "50".
            if (batteryLevel <= LOW_LEVEL || isLowPowerModeOn(context)) {
                runtimeEnvironmentType = RuntimeEnvironmentType.LOW;
            }
            runtimeEnvironmentType.setValue("" + batteryLevel);
        } catch (Throwable t) {
            DLog.d(TAG, "getRuntimeEnvironmentType error:" + Log.getStackTraceString(t));
        }
        return runtimeEnvironmentType;
    }

    @Override
    public GradeStrategy gradeStrategy() {
        return GradeStrategy.BATTERY;
    }

    @Override
    public String invoke() {
        // Lower-casing with Locale.ROOT keeps the result independent of the device locale.
        return getRuntimeEnvironmentType().toString().toLowerCase(Locale.ROOT);
    }
}
