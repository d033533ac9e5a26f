/*
 * Loads extension classes by name through the class loader that RVClassLoaderFactory gives for a
 * bundle, and returns null when loading fails. When the dynamic load-class record switch is on and
 * the call runs on the main thread, the load is timed with uptimeMillis. Any load slower than a
 * configured threshold is reported on an IO thread with its cost, bundle, class, caller stack and
 * runtime info. The threshold is read once from RuntimeOptimizeSwitch and kept in a static field.
 */
package com.alibaba.ariver.kernel.api.extension.registry;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.performance.RuntimeEnvironment;
import com.alibaba.ariver.app.api.performance.RuntimeOptimizeSwitch;
import com.alibaba.ariver.kernel.api.classloader.RVClassLoaderFactory;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.exthub.common.ExtHubLogger;

import java.util.HashMap;
import java.util.Map;

class ClassLoaderUtils {

    /**
     * Fallback threshold in milliseconds, used when the switch value cannot be parsed as a long.
     */
    private static final Long THRESHOLD = 300L;

    private static final String TAG = "AriverKernel:ClassLoaderUtils";

    /**
     * Filled on the first getMinThreshold call, from the switch or from the fallback, and reused
     * by every later call.
     */
    private static Long sMinThreshold;

    public ClassLoaderUtils() {}

    /**
     * The caller builds the stack string on the loading thread, so the trace shows which code
     * triggered the load. Only the reporting moves off the main thread, and an exception there is
     * logged, not thrown.
     */
    private static void dumpContextInfo(final long cost, final String bundleName, final String className, final Class<? extends Extension> extension, final String stackStr) {
        ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>(5);
                    params.put("cost", cost);
                    params.put("bundleName", bundleName);
                    params.put("className", className);
                    params.put("stack", stackStr);
                    params.put("runtime", RuntimeEnvironment.getInstance().getBuryingPointInfo());
                    params.put("extension", extension.getName());
                    ExtHubLogger.d(TAG, "dumpContextInfo:" + params.toString());
                    RVProxy.get(RVMonitor.class).logNebulaTech("H5_OPT_LJ_LOAD_CLASS", null, null, null, params);
                } catch (Exception e) {
                    ExtHubLogger.e(TAG, "dumpContextInfo error", e);
                }

            }
        });
    }

    private static long getMinThreshold() {
        try {
            if (sMinThreshold != null) {
                return sMinThreshold;
            }
            // A null or non-numeric switch value makes parseLong throw, so the catch stores 300
            // instead.
            sMinThreshold = Long.parseLong(RuntimeOptimizeSwitch.loadClassReportTime());
        } catch (Throwable ignored) {
            ExtHubLogger.e(TAG, "getMinThreshold error", ignored);
            sMinThreshold = THRESHOLD;
        }
        ExtHubLogger.d(TAG, "getMinThreshold:" + sMinThreshold);
        return sMinThreshold;
    }

    /**
     * Passes null as the default, so a failed load yields null.
     */
    public static Class<? extends Extension> loadClass(String bundleName, String className) {
        return loadClass(bundleName, className, null);
    }

    /**
     * On any failure, including a class that cannot be found, the passed default is returned
     * unchanged.
     */
    private static Class<? extends Extension> loadClassInner(String bundleName, String className, Class<? extends Extension> extensionClass) {
        try {
            extensionClass = (Class<? extends Extension>) RVProxy.get(RVClassLoaderFactory.class)
                    .getClassLoader(bundleName)
                    .loadClass(className);
        } catch (Throwable ignored) {
            ExtHubLogger.e(TAG, "failed to load class", ignored);
        }
        return extensionClass;
    }

    private static Class<? extends Extension> loadClassWitchRecord(String bundleName, String className, Class<? extends Extension> extensionClass) {
        try {
            long start = SystemClock.uptimeMillis();
            extensionClass = (Class<? extends Extension>) RVProxy.get(RVClassLoaderFactory.class)
                    .getClassLoader(bundleName)
                    .loadClass(className);
            long cost = SystemClock.uptimeMillis() - start;
            // The comparison is strictly greater: with the fallback of 300, a 300 ms load is not
            // reported but a 301 ms load is.
            if (cost > getMinThreshold()) {
                dumpContextInfo(cost, bundleName, className, extensionClass, Log.getStackTraceString(new Throwable()));
            }
        } catch (Throwable ignored) {
            ExtHubLogger.e(TAG, "failed to load class", ignored);
        }
        return extensionClass;
    }

    private static Class<? extends Extension> loadClass(String bundleName, String className, Class<? extends Extension> extensionClass) {
        // Loads are timed only on the main thread, where a slow load stalls the UI; other threads
        // take the plain path.
        if (RuntimeOptimizeSwitch.dynamicLoadClassRecordOpt() && ExecutorUtils.isMainThread()) {
            return loadClassWitchRecord(bundleName, className, extensionClass);
        }
        ExtHubLogger.d(TAG, "loadClass-2");
        return loadClassInner(bundleName, className, extensionClass);
    }
}
