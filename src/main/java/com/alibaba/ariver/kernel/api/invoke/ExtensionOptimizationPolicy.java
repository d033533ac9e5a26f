/*
 * Reads an extension sampling switch and probability once from the default SharedPreferences and
 * caches them in static volatile fields. Both public getters use double-checked locking on the
 * class monitor, so the first caller on any thread runs parseConfigFromSharedPreferences. That
 * method sets sConfigRetrieved last, and later callers then skip the lock. The Context used for
 * the preferences is found by reflection through a logging class and is cached the same way. The
 * stored value has the form "switch,probability": "1,500" enables sampling at 500 in ten thousand,
 * and values above 1000 are clamped to 1000.
 */
package com.alibaba.ariver.kernel.api.invoke;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.reflect.Method;

/**
 * Manages the policy of Extension Optimization.
 */
@Keep
public final class ExtensionOptimizationPolicy {
    private static final String TAG = "ExtensionOptimizationPolicy";
    /**
     * SharedPreferences Config Key, to know whether extension sampling is enable and the probability of enable.
     */
    private static final String CONFIG_KEY = "h5_extOpt";
    /**
     * SharedPreferences Config Default Value, means no data.
     */
    private static final String CONFIG_DEFAULT_VALUE = "no_data";
    /**
     * the maximum sampling probability supported(1000 = 10%, 10000 = 100%).
     */
    private static final int MAX_SAMPLING_PROBABILITY_IN_TEN_THOUSAND = 1000;

    /*
     * whether config has retrieved from SharedPreferences.
     */
    private static volatile boolean sConfigRetrieved;
    /*
     * sampling probability in ten thousand, default is 0.
     */
    private static volatile int sSamplingProbabilityInTenThousand;
    /*
     * whether extension sampling is enable.
     */
    private static volatile boolean sSamplingEnabled;

    /**
     * Cached application Context, filled lazily by getContext. If the reflective lookup throws, it
     * stays null and the lookup is tried again on the next call.
     */
    private static volatile Context sContext;

    private ExtensionOptimizationPolicy() {
        // Throwing here blocks instantiation even through reflection, because only the static
        // members are meant to be used.
        throw new IllegalStateException("Should not create instance of this utility class!");
    }

    /**
     * Retrieve config string from SharedPreferences.
     *
     * @param configKey the Key of Config String that you want to get.
     * @param defaultValue default value of Config String that you want to get.
     * @return the Config String in SharedPreferences.
     */
    private static String getConfigFromSharedPreferences(String configKey, String defaultValue) {
        // The result starts as the default, so an empty key, a null SharedPreferences or any
        // Throwable swallowed below all return defaultValue.
        String result = defaultValue;
        if (RVKernelUtils.isDebug()) {
            RVLogger.d(TAG, "getConfigFromSharedPreferences(): key = \"" + configKey + "\"");
        }
        if (TextUtils.isEmpty(configKey)) {
            return result;
        }
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
            if (sp != null) {
                result = sp.getString(configKey, defaultValue);
            }
        } catch (Throwable t) {
        }
        return result;
    }

    private static Context getContext() {
        // The volatile read outside the lock avoids synchronizing once the Context is set. The
        // second check inside the lock stops a thread that waited from repeating the lookup.
        if (sContext == null) {
            synchronized (ExtensionOptimizationPolicy.class) {
                if (sContext == null) {
                    try {
                        // Calls the static getLogContext(), then calls getApplicationContext() on
                        // the returned object through a Method looked up on LogContextImpl. If the
                        // object is not of that class, invoke throws and the catch below logs it.
                        Class<?> logFactoryClassObject = Class.forName("com.alipay.mobile.common.logging.api.LoggerFactory");
                        Method getLogContextMethod = logFactoryClassObject.getMethod("getLogContext");
                        Object logContextObject = getLogContextMethod.invoke(null);
                        Class<?> logContextClassObject = Class.forName("com.alipay.mobile.common.logging.LogContextImpl");
                        Method getApplicationContextMethod = logContextClassObject.getMethod("getApplicationContext");
                        sContext = (Context) getApplicationContextMethod.invoke(logContextObject);
                    } catch (Throwable t) {
                        RVLogger.e(TAG, "getContext(): throwable: ", t);
                    }
                }
            }
        }
        return sContext;
    }

    /**
     * whether Extension Sampling is enable.
     *
     * @return whether Extension Sampling is enable.
     */
    @Keep
    public static boolean getExtensionSamplingEnabled() {
        // Uses the same class lock as the probability getter, so the two getters share a single
        // parse.
        if (!sConfigRetrieved) {
            synchronized (ExtensionOptimizationPolicy.class) {
                if (!sConfigRetrieved) {
                    parseConfigFromSharedPreferences();
                }
            }
        }
        return sSamplingEnabled;
    }

    /**
     * the Probability of Extension Sampling(1000 = 10%, 10000 = 100%).
     *
     * @return the Probability of Extension Sampling(1000 = 10%, 10000 = 100%).
     */
    @Keep
    public static int getExtensionSamplingProbabilityInTenThousand() {
        // Double-checked like getExtensionSamplingEnabled, so whichever getter runs first performs
        // the one parse for both.
        if (!sConfigRetrieved) {
            synchronized (ExtensionOptimizationPolicy.class) {
                if (!sConfigRetrieved) {
                    parseConfigFromSharedPreferences();
                }
            }
        }
        return sSamplingProbabilityInTenThousand;
    }

    private static void parseConfigFromSharedPreferences() {
        String configValue = getConfigFromSharedPreferences(CONFIG_KEY, CONFIG_DEFAULT_VALUE);
        // A missing key yields the "no_data" default. That value and an empty string both disable
        // sampling and leave the probability at its previous value, which is 0 by default.
        if (TextUtils.isEmpty(configValue) || TextUtils.equals(CONFIG_DEFAULT_VALUE, configValue)) {
            sSamplingEnabled = false;
            RVLogger.d(TAG, "parseConfigFromSharedPreferences(): "
                    + "configValue is null or is default value, sSamplingEnabled = false");
        } else {
            final int divideLogMark = configValue.indexOf(',');
            // With no comma, switchStr is empty and matches neither branch below, so both flags
            // keep their current values; for example, "1" alone leaves sampling disabled.
            String switchStr = divideLogMark < 0 ? "" : configValue.substring(0, divideLogMark);
            if ("1".equals(switchStr)) {
                // Everything after the first comma is parsed. "1,500" gives 500, and "1,20000"
                // gives 20000, which is then clamped to 1000. "1, 500" throws on the space and
                // lands in the catch, so sSamplingEnabled is never set to true.
                String samplingProbabilityStr = configValue.substring(divideLogMark + 1);
                try {
                    sSamplingProbabilityInTenThousand = Integer.parseInt(samplingProbabilityStr);
                    sSamplingEnabled = true;
                    // Only the upper bound is clamped, so "1,-5" stores -5 with sampling enabled.
                    if (sSamplingProbabilityInTenThousand > MAX_SAMPLING_PROBABILITY_IN_TEN_THOUSAND) {
                        sSamplingProbabilityInTenThousand = MAX_SAMPLING_PROBABILITY_IN_TEN_THOUSAND;
                    }
                    RVLogger.d(TAG, "parseConfigFromSharedPreferences(): "
                            + "parse success, sSamplingEnabled = true, sSamplingProbabilityInTenThousand = "
                            + sSamplingProbabilityInTenThousand);
                } catch (Throwable t) {
                    RVLogger.d(TAG, "parseConfigFromSharedPreferences(): "
                            + "parse failure, throwable while parsing sampling probability "
                            + "\"" + samplingProbabilityStr + "\"");
                }
            } else if ("0".equals(switchStr)) {
                // A switch of "0" disables sampling but leaves the probability as it was.
                sSamplingEnabled = false;
                RVLogger.d(TAG, "parseConfigFromSharedPreferences(): "
                        + "parse success, sSamplingEnabled = false");
            }
        }

        // Set in every branch, so the parse runs once per process even when parsing fails. Being
        // the last volatile write, it publishes the fields written above to threads that read it.
        sConfigRetrieved = true;
    }
}
