/*
 * Fetches a config string by key through a reflective static call to ANROptimizeHelper.getConfig,
 * the same lookup as ThreadOptimizeSwitch.getOptimizeConfig but logged under a different tag.
 */
package com.alibaba.ariver.app.api.performance;

import android.util.Log;

import java.lang.reflect.Method;

public class TinyOptimizeSwitchHelper {
    private static final String TAG = TinyOptimizeSwitchHelper.class.getSimpleName();

    public static String getOptimizeConfig(String key){
        String optimizeConfig = "";
        try {
            Class optimizeClass = Class.forName("com.alipay.mobile.nebulax.ANROptimizeHelper");
            Method method = optimizeClass.getMethod("getConfig",String.class);
            optimizeConfig = (String)method.invoke(null,key);
            Log.d(TAG, "configString:" + optimizeConfig);
        } catch (Throwable e) {
            Log.d(TAG,"setOptimizeConfig error:" + android.util.Log.getStackTraceString(e));
            return "";
        }
        // Failure and a null return both collapse to "", so callers cannot tell them apart from a
        // genuinely empty config.
        return optimizeConfig == null ? "" : optimizeConfig;
    }
}
