/*
 * Reads startup and configuration values from the host process by reflection, caching each lookup
 * in a static field after its first success. getContext resolves the application context, which
 * getOptimizeConfigFromSp uses to open the default shared preferences; their string values are
 * cached per key. coldStartType and processAttachTime are gated by
 * TinyStartupOptimizeSwitch.runtimeInfoAdd and return -10 when it is off or the reflection fails.
 */
package com.alibaba.ariver.app.api.performance;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public final class RuntimeOptHelper {
    public final static String TAG = RuntimeOptHelper.class.getName();
    /**
     * Cached only once resolved; while it is null, each getContext call repeats the reflective
     * lookup and may return null.
     */
    private static Context context;
    private static Method getProcessAttachTimeMethod;
    private static Object startupSafeguardObj;
    private static Field filed;
    /**
     * Per-key cache of preference values. An empty string is cached too, so a key missing at its
     * first read stays empty for the rest of the process.
     */
    private static ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>(2);
    private RuntimeOptHelper(){

    }

    public static Context getContext(){
        try{
            if (context == null) {
                Class<?> loggerFactoryClazz = Class.forName("com.alipay.mobile.common.logging.api.LoggerFactory");
                Method getLogContextMethod = loggerFactoryClazz.getMethod("getLogContext");
                Object logContext = getLogContextMethod.invoke(null);
                Class<?> logContextClazz = Class.forName("com.alipay.mobile.common.logging.LogContextImpl");
                Method getContextMethod = logContextClazz.getMethod("getApplicationContext");
                context = (Context) getContextMethod.invoke(logContext);
            }
        }catch (Throwable t){
            DLog.e(RuntimeOptHelper.class.getName(), "getContext error:", t);
        }
        DLog.d(TAG, "context:" + context);
        return context;
    }

    /**
     * 获取冷启动类型
     */
    public static int coldStartType(){
        try{
            if(!TinyStartupOptimizeSwitch.runtimeInfoAdd()){
                return -10;
            }
            if(filed == null) {
                Class<?> traceMonitorClazz = Class.forName("com.alipay.mobile.common.logging.util.monitor.TraceMonitor");
                filed = traceMonitorClazz.getDeclaredField("sColdStartupLinkType");
            }
            // Reads the static field with a null receiver; a null or non-Integer value throws into
            // the catch and gives -10.
            return (Integer)filed.get(null);
        }catch (Throwable t){
            DLog.e(TAG, "coldStartType error", t);
            return -10;
        }
    }

    /**
     * 获取进程启动的时间
     */
    public static long processAttachTime(){
        try{
            if(!TinyStartupOptimizeSwitch.runtimeInfoAdd()){
                return -10;
            }
            // If either cached handle is missing, both the singleton and the method are looked up
            // again.
            if(getProcessAttachTimeMethod == null || startupSafeguardObj == null){
                Class<?> safeGuardClass = Class.forName("com.alipay.mobile.quinox.startup.StartupSafeguard");
                Method getInstanceMethod = safeGuardClass.getDeclaredMethod("getInstance");
                startupSafeguardObj = getInstanceMethod.invoke(null);
                getProcessAttachTimeMethod = safeGuardClass.getDeclaredMethod("getProcessAttachTime");
            }
            long currTime = SystemClock.elapsedRealtime();
            long processAttachTime = (long)getProcessAttachTimeMethod.invoke(startupSafeguardObj);
            // Whole seconds between the attach time and now on the elapsedRealtime clock,
            // truncated: now at 125000 and attach at 5400 give 119600 / 1000 = 119.
            return (currTime - processAttachTime) / 1000;
        }catch (Throwable t){
            DLog.e(TAG, "processAttachTime error", t);
            return -10;
        }
    }

    public static String getOptimizeConfigFromSp(String name){
        try{
            String result = concurrentHashMap.get(name);
            // Only an absent key reaches the preferences; a cached empty string counts as present
            // and is returned as is.
            if(concurrentHashMap.get(name) == null){
                DLog.d(TAG,"concurrentHashMap is null");
                SharedPreferences optSp = PreferenceManager.getDefaultSharedPreferences(getContext());
                if (optSp != null) {
                    result = optSp.getString(name, "");
                }else{
                    result = "";
                }
                concurrentHashMap.put(name, result);
            }
            DLog.d(TAG,"name:" + name + ";getOptimizeConfigFromSp:" + result);
            return result;
        }catch (Throwable t){
            DLog.e(TAG, "getContext error:", t);
            return "";
        }

    }
}
