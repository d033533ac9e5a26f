/*
 * Times extension calls and reports the slow or sampled ones as H5_Ext_Invoker events. Callers
 * build a per-call trace with generateExtensionInfo and pass the total cost to record. record
 * always feeds ExtensionRecordHelper; when its gating passes, it moves to an IO thread, collects
 * app id, tiny-start flags, runtime and process info, and calls logNebulaTech. Switches and
 * thresholds come from ANROptimizeSwitch by reflection and are cached in static fields after the
 * first read, so later config changes are not seen. Events go out through a logNebulaTech method
 * found by reflection and invoked on the RVMonitor proxy.
 */
package com.alibaba.ariver.kernel.api.invoke;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.performance.ANROptimizeSwitch;
import com.alibaba.ariver.app.api.performance.RuntimeEnvironment;
import com.alibaba.ariver.app.api.performance.runtime.RuntimeUtils;
import com.alibaba.ariver.jsapi.logging.AppPerformanceBridgeExtension;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.scheduler.internal.DefaultInterruptor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This class is used to record the execution monitor of extension.
 */
@Keep
public final class ExtensionMonitor {

    private static final int MIN_EXTENSION_THRESHOLD = 50;

    private static final String ANROPTIMIZESWITCH_CLASSNAME = "com.alibaba.ariver.app.api.performance.ANROptimizeSwitch";

    private static final String NXMONITORIMPL_CLASSNAME = "com.alipay.mobile.nebulax.integration.mpaas.proxy.impl.NXMonitorImpl";

    private static final String LOGNEBULATECH_METHOD_NAME = "logNebulaTech";

    private static final String RVMONITOR_CLASSNAME = "com.alibaba.ariver.app.api.monitor.RVMonitor";

    private static final String RUNTIME_ENVIRONMENT_CLASS_NAME = "com.alibaba.ariver.app.api.performance.RuntimeEnvironment";

    private static final String TAG = "ExtensionMonitor";

    /**
     * Cached result of the life extension monitor switch; it only counts once
     * sEnableLifeExtensionMonitorOptMethod is set.
     */
    private static boolean sEnableLifeExtensionMonitorOpt;

    /** Thread safe random number generator */
    private static volatile Random sRandomSampler;

    /**
     * A non-null value marks that the switch has been read; the other Method fields play the same
     * role for their own values.
     */
    private static Method sEnableLifeExtensionMonitorOptMethod;

    private static Method sExtensionThresholdMethod;

    private static Method sExtensionThresholdMaxMethod;

    private static Method sLogNebulaTechMethod;

    private static Object sRVMonitor;

    /**
     * -1 together with a null method means the value has not been read yet. After the first
     * attempt this holds the switch value or the fallback of 200.
     */
    private static int sExtensionThreshold = -1;

    /**
     * Same scheme as sExtensionThreshold, with a fallback of 3000.
     */
    private static int sMaxExtensionThreshold = -1;

    private static String sTinyStarting;

    /**
     * Cached runtime info. Once set, even to an empty string after a failure, it is returned
     * without being read again.
     */
    @Keep
    public static String sRuntimeInfo;

    private static Method isTinyStartingFlagMethod;

    /**
     * The AppPerformanceBridgeExtension field that isTinyStarting read last, kept for as long as
     * the same member name is asked for.
     */
    private static Field sExtensionFiled;

    private ExtensionMonitor() {
        throw new IllegalStateException("Should not create instance of this utility class!");
    }

    private static boolean isMock = false;

    /**
     * While isMock is set only the switch matters; otherwise recording also requires the main
     * thread.
     */
    private static boolean enableRecord() {
        if (isMock) {
            if (getEnableLifeExtensionMonitorOpt()) {
                RVLogger.d(TAG, "ExecutorUtils.isMainThread():" + ExecutorUtils.isMainThread());
                return true;
            } else {
                return false;
            }
        }

        if (getEnableLifeExtensionMonitorOpt() && ExecutorUtils.isMainThread()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends "##Name-duration-interruptor-isSelf" to the running trace. Example: an empty trace,
     * FooExtension started 12 ms ago and isSelf true give "##FooExtension-12-", then the
     * interruptor's string, then "-true". A zero duration leaves the trace as it was unless
     * monitor is set. When no recording is enabled, or an error occurs, the result is an empty
     * string, so the earlier trace is dropped.
     */
    public static String generateExtensionInfo(String extensions, Extension extension, long start, DefaultInterruptor interruptor, boolean isSelf, boolean monitor) {
        if (monitor || enableRecord() || ExtensionRecordHelper.extensionRecord()) {
            try {
                long duration = SystemClock.uptimeMillis() - start;
                if (monitor || duration != 0) {
                    String extensionName = extension.getClass().getSimpleName();
                    extensions += "##" + extensionName + "-" + duration + "-" + interruptor + "-" + isSelf;
                } else {
                    return extensions;
                }
            } catch (Throwable e) {
                RVLogger.e(TAG, "generateExtensionInfo(): throwable: ", e);
                return "";
            }
        } else {
            return "";
        }
        return extensions;
    }

    private static boolean getEnableLifeExtensionMonitorOpt() {
        try {
            if (sEnableLifeExtensionMonitorOptMethod == null) {
                // reading the field initializes ANROptimizeSwitch
                String optimizeTag = ANROptimizeSwitch.OPTIMIZE_TAG;
                // Once this Method is set the switch is not read again. A failure leaves it null,
                // so the method returns false and the next call tries again.
                sEnableLifeExtensionMonitorOptMethod = ANROptimizeSwitch.class.getMethod("enableLifeExtensionMonitorOpt");
                sEnableLifeExtensionMonitorOpt = (Boolean)sEnableLifeExtensionMonitorOptMethod.invoke(null);
            }
            return sEnableLifeExtensionMonitorOpt;
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "getEnableLifeExtensionMonitorOpt error", throwable);
            return false;
        }
    }

    private static int getExtensionThresholdMaxValue() {
        try {
            // With isMock set and the switch on, returns -1 and leaves the cache untouched.
            if (isMock) {
                if (getEnableLifeExtensionMonitorOpt()) {
                    RVLogger.d(TAG, "ExecutorUtils.isMainThread():" + ExecutorUtils.isMainThread());
                    return -1;
                }
            }
            // Read only once: after the first attempt either the method is set or the value has
            // left -1, and that includes the 3000 stored after a failure.
            if (sExtensionThresholdMaxMethod == null && sMaxExtensionThreshold == -1) {
                String optimizeTag = ANROptimizeSwitch.OPTIMIZE_TAG;
                sExtensionThresholdMaxMethod = ANROptimizeSwitch.class.getMethod("getExtensionThresholdMaxValue");
                sMaxExtensionThreshold = (Integer)sExtensionThresholdMaxMethod.invoke(null);
            }
            RVLogger.d(TAG, "sMaxExtensionThreshold:" + sMaxExtensionThreshold);
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "getExtensionThresholdMaxValue error", throwable);
            //Default value is 3000ms
            sMaxExtensionThreshold = 3000;
        }
        return sMaxExtensionThreshold;
    }

    private static int getExtensionThresholdValue() {
        try {
            if (isMock) {
                if (getEnableLifeExtensionMonitorOpt()) {
                    RVLogger.d(TAG, "ExecutorUtils.isMainThread():" + ExecutorUtils.isMainThread());
                    return -1;
                }
            }

            // Same scheme as the max value, read once; a failure stores 200.
            if (sExtensionThresholdMethod == null && sExtensionThreshold == -1) {
                String optimizeTag = ANROptimizeSwitch.OPTIMIZE_TAG;
                sExtensionThresholdMethod = ANROptimizeSwitch.class.getMethod("getExtensionThresholdValue");
                sExtensionThreshold = (Integer)sExtensionThresholdMethod.invoke(null);
            }
            RVLogger.d(TAG, "ExtensionThreshold:" + sExtensionThreshold);
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "getEnableLifeExtensionMonitorOpt error", throwable);
            sExtensionThreshold = 200;
        }
        return sExtensionThreshold;
    }

    /**
     * Synchronized because the cached Field is shared. record asks for sTinyStartingT1 and then
     * for sTinyStartingT2, so the Field is looked up again each time the name changes. The value
     * is returned as a string, and any failure gives an empty string.
     */
    @Keep
    public static synchronized String isTinyStarting(String memberName) {
        try {
            if (sExtensionFiled == null || !sExtensionFiled.getName().equals(memberName)) {
                // Reading a static field makes AppPerformanceBridgeExtension initialize before the
                // reflective lookup.
                boolean tinyStartingT1 = AppPerformanceBridgeExtension.sTinyStartingT1;
                sExtensionFiled = AppPerformanceBridgeExtension.class.getField(memberName);
            }
            sTinyStarting = "" + sExtensionFiled.get(null);
        } catch (Throwable throwable) {
            Log.e(TAG, "isStarting error", throwable);
            sTinyStarting = "";
        }
        Log.d(TAG, "tinyStarting:" + sTinyStarting);
        return sTinyStarting;
    }

    private static String isTinyStartingFlag() {
        try {
            if (isTinyStartingFlagMethod == null) {
                // Reading INIT_CODE makes RuntimeUtils initialize before its declared method is
                // looked up.
                int initCode = RuntimeUtils.INIT_CODE;
                isTinyStartingFlagMethod = RuntimeUtils.class.getDeclaredMethod("isTinyStartingFlag");
            }
            // Returned as "true" or "false"; a failure reports "false".
            boolean result = (Boolean) isTinyStartingFlagMethod.invoke(null);
            return "" + result;
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "isTinyStartingFlag error", throwable);
            return "false";
        }
    }

    private static void logNebulaTech(Map map) {
        logNebulaTech(map, "H5_Ext_Invoker");
    }

    @Keep
    public static String getRuntimeInfo() {
        if (sRuntimeInfo != null) {
            return sRuntimeInfo;
        }
        try {
            // Reading this constant makes RuntimeEnvironment initialize before its methods are
            // called by reflection.
            int startTime = RuntimeEnvironment.DEFAULT_CODE;
            Method getInstance = RuntimeEnvironment.class.getMethod("getInstance");
            Object runtimeEnvironment = getInstance.invoke(null);
            Method getBuryingPointInfo = RuntimeEnvironment.class.getMethod("getBuryingPointInfo");
            sRuntimeInfo = (String)getBuryingPointInfo.invoke(runtimeEnvironment);
        } catch (Exception e) {
            Log.e(TAG, "getRuntimeInfo error", e);
            sRuntimeInfo = "";
        }
        Log.d(TAG, sRuntimeInfo);
        return sRuntimeInfo;
    }

    private static String getTopAppId() {
        return RVProxy.get(ExtensionHelperProxy.class).getTopAppId();
    }

    /**
     * Gating happens here on the calling thread, because the IO thread never counts as main. A
     * sampled call only needs the main thread, and an unsampled one needs enableRecord.
     * ExtensionRecordHelper gets every call before either check.
     */
    public static void record(final Method method, final long totalCost, final String detail, final boolean samples, final boolean shouldRecordBySampling) {
        ExtensionRecordHelper.newRecord(method, totalCost, detail);
        if (samples) {
            if (!ExecutorUtils.isMainThread()) {
                return;
            }
        } else {
            if (!enableRecord()) {
                return;
            }
        }

        ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
            @Override
            public void run() {
                try {
                    // Sampled calls use the decision the caller passed in; all other calls must
                    // fall strictly between the two thresholds.
                    if (samples ? shouldRecordBySampling : shouldRecordByThreshold(totalCost)) {
                        String name = method.getDeclaringClass().getName() + "." + method.getName();
                        String appId = getTopAppId();
                        final boolean isFirst = RVProxy.get(ExtensionHelperProxy.class).isFirstPage();

                        // Both flags are read as strings, and a field that cannot be read yields
                        // an empty string.
                        String tinyStart1 = isTinyStarting("sTinyStartingT1");
                        String tinyStart2 = isTinyStarting("sTinyStartingT2");
                        String runtime = getRuntimeInfo();
                        HashMap params = new HashMap();
                        params.put("name", name);
                        params.put("cost", totalCost);
                        //安卓版本
                        params.put("osVersion", Build.VERSION.RELEASE);
                        params.put("staring1", tinyStart1);
                        params.put("staring2", tinyStart2);
                        params.put("isTinyStartIng", isTinyStartingFlag());
                        params.put("detail", detail);
                        params.put("runtime", runtime);
                        params.put("appId", appId);
                        //是否为插件
                        params.put("isPlugin", BridgeExtension.class.isAssignableFrom(method.getDeclaringClass()));
                        //是否是小程序首页
                        params.put("isFirst", isFirst);
                        //是否在主进程
                        params.put("isMainProcess", ProcessUtils.isMainProcess());
                        params.put("sampled", samples);
                        String log = "H5_Ext_Invoker-name:" + "" + name + ",appId:" + "" + appId + ",isFirst:" + "" + isFirst + ",runtime:" + ",staring1:" + "" + tinyStart1 +",staring2" + "" + tinyStart2 + ",totalCost:"+ "" + totalCost + ",detail:" + "" + detail + ",isMainProcess:" + "" + ProcessUtils.isMainProcess() + ",sampled:" + samples;
                        RVLogger.d(log);
                        logNebulaTech(params);
                    }
                } catch (Throwable t) {
                    RVLogger.e(TAG, "in-record error", t);
                }
            }
        });
    }

    /**
     * Checks whether to sample the record. Thread safe.
     * @return true if the caller should sample the record
     */
    public static boolean shouldRecordBySampling() {
        // Double-checked creation under the class lock; the volatile field lets other threads see
        // the finished Random. A failure to create it returns false.
        if (sRandomSampler == null) {
            synchronized (ExtensionMonitor.class) {
                if (sRandomSampler == null) {
                    try {
                        sRandomSampler = new Random();
                    } catch (Throwable t) {
                        RVLogger.e(TAG, "shouldRecordBySampling(): throwable while creating the random sampler: ", t);
                        return false;
                    }
                }
            }
        }
        try {
            // nextInt(10000) yields 0 to 9999, so the policy value is a chance out of ten
            // thousand. 150 records about 1.5% of calls, 0 or less records none, and 10000 or more
            // records all.
            return sRandomSampler.nextInt(10000) < ExtensionOptimizationPolicy.getExtensionSamplingProbabilityInTenThousand();
        } catch (Throwable t) {
            RVLogger.e(TAG, "shouldRecordBySampling(): throwable while generating a random int: ", t);
            return false;
        }
    }

    private static boolean shouldRecordByThreshold(final long totalCost) {
        // With the fallbacks of 200 and 3000, a 250 ms call is reported but calls of 200 ms and
        // 3000 ms are not. If both getters return -1, no cost passes.
        return totalCost > getExtensionThresholdValue() && totalCost < getExtensionThresholdMaxValue();
    }

    public static void logNebulaTech(Map map, String eventId) {
        try {
            // The monitor proxy and the Method are resolved once and reused on later calls.
            if (sRVMonitor == null) {
                sRVMonitor = RVProxy.get(RVMonitor.class);
            }
            if (sLogNebulaTechMethod == null) {
                // The method is found on NXMonitorImpl, so the invoke succeeds only when the
                // RVMonitor proxy object is an instance of that class; otherwise invoke throws and
                // the error is only logged.
                Class aClazz = Class.forName(NXMONITORIMPL_CLASSNAME);
                sLogNebulaTechMethod = aClazz.getMethod(LOGNEBULATECH_METHOD_NAME, String.class, Map.class, Map.class,
                        Map.class, Map.class);
            }

            // The three middle map arguments are passed as null, and the params map goes last.
            sLogNebulaTechMethod.invoke(sRVMonitor, eventId, null, null, null, map);
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "logNebulaTech error", throwable);
        }
    }
}
