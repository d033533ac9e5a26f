/*
 * Routes each log call to up to three sinks: a tiny logger when its class can be loaded and it has
 * appenders, a diagnose helper when its class can be loaded, and Android logcat only as a last
 * resort. doPrint prefixes the tag, then processPrint picks the sinks and passes the same
 * priority, tag, message and throwable to each. Priorities follow the android.util.Log constants 2
 * (verbose) through 6 (error); every sink drops any other value. Class availability is checked
 * once per instance and cached in Boolean fields, while the tiny logger is one lazy singleton for
 * the whole process.
 */
package com.iap.ac.android.biz.common.internal.log;

import android.text.TextUtils;
import android.util.Log;

import com.iap.ac.android.biz.common.ACManager;
import com.iap.ac.android.biz.common.model.CommonConfig;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.log.log.ILogPrinter;
import com.iap.ac.android.diagnoselog.api.DiagnoseHelper;

import tinylog.TinyLogger;

import diagnose.DiagnoseLevel;
import diagnose.LogType;

public class ACLogPrinter implements ILogPrinter {
    private static final String TAG_PREFIX = "IMP-";
    /**
     * Stays null until the first print checks for the class, then caches the answer for this
     * instance so Class.forName runs only once.
     */
    private Boolean isDiagnoseV2Exist;
    private Boolean isTinyLogExist;
    /**
     * Volatile so that the double-checked creation in getLogger hands a fully built logger to
     * other threads.
     */
    private static volatile TinyLogger tinyLogger;

    /**
     * Null or empty tags pass through unchanged; "Pay" becomes "IMP-Pay", while "IMP-Pay" is left
     * as is so a tag never gets the prefix twice.
     */
    private static String addPrefix(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return tag;
        }
        if (tag.startsWith(TAG_PREFIX)) {
            return tag;
        }
        return TAG_PREFIX + tag;
    }

    private static boolean checkClassExist(String className) {
        // Catching Throwable also covers linkage errors, so a missing or broken optional library
        // counts as absent instead of crashing the caller.
        try {
            Class.forName(className);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * each building a logger. Without a common config the product id falls back to an empty
     * string, and diagnose-type logging is switched on globally once, at creation.
     */
    public static TinyLogger getLogger() {
        if (tinyLogger == null) {
            synchronized (ACLogPrinter.class) {
                if (tinyLogger == null) {
                    CommonConfig commonConfig = ACManager.getInstance().getCommonConfig();
                    String logProductId = commonConfig != null ? commonConfig.getLogProductId() : "";
                    tinyLogger = new TinyLogger(logProductId, "ac_biz");
                    TinyLogger.setLogTypeEnabled(true, LogType.LOG_TYPE_DIAGNOSE);
                }
            }
        }
        return tinyLogger;
    }

    private int printWithIapTinyLog(int priority, String tag, String msg, Throwable th) {
        DiagnoseLevel diagnoseLevel;
        // The throwable is folded into the message text because the diagnose log entry takes only
        // a tag and a message.
        if (th != null) {
            msg = msg + "\n" + Log.getStackTraceString(th);
        }
        if (priority == 2) {
            diagnoseLevel = DiagnoseLevel.IAPTinyLogDiagnoseLevelVerbose;
        } else if (priority == 3) {
            diagnoseLevel = DiagnoseLevel.IAPTinyLogDiagnoseLevelDebug;
        } else if (priority == 4) {
            diagnoseLevel = DiagnoseLevel.IAPTinyLogDiagnoseLevelInfo;
        } else if (priority == 5) {
            diagnoseLevel = DiagnoseLevel.IAPTinyLogDiagnoseLevelWarn;
        } else if (priority != 6) {
            diagnoseLevel = null;
        } else {
            diagnoseLevel = DiagnoseLevel.IAPTinyLogDiagnoseLevelError;
        }
        if (diagnoseLevel != null) {
            TinyLogger logger = getLogger();
            logger.log(diagnose.DiagnoseLog.create(tag, msg, diagnoseLevel));
        }
        // Returns 0 whether or not the entry was written.
        return 0;
    }

    private int printWithLogcat(int priority, String tag, String msg, Throwable th) {
        // Returns the value from android.util.Log for the chosen level; an unknown priority
        // returns 0 without printing.
        if (priority == 2) {
            return th == null ? Log.v(tag, msg) : Log.v(tag, msg, th);
        } else if (priority == 3) {
            return th == null ? Log.d(tag, msg) : Log.d(tag, msg, th);
        } else if (priority == 4) {
            return th == null ? Log.i(tag, msg) : Log.i(tag, msg, th);
        } else if (priority == 5) {
            return th == null ? Log.w(tag, msg) : Log.w(tag, msg, th);
        } else if (priority != 6) {
            return 0;
        } else {
            return th == null ? Log.e(tag, msg) : Log.e(tag, msg, th);
        }
    }

    private int processPrint(int priority, String tag, String msg, Throwable th) {
        if (this.isTinyLogExist == null) {
            this.isTinyLogExist = Boolean.valueOf(checkClassExist("com.iap.android.iaptinylog.IAPTinyLogger"));
        }
        int result;
        boolean printedByTinyLog;
        // Tiny log is used only when its class is present and at least one appender is registered;
        // otherwise the result stays 0.
        if (this.isTinyLogExist.booleanValue() && TinyLogger.getLogAppenders().size() != 0) {
            result = printWithIapTinyLog(priority, tag, msg, th);
            printedByTinyLog = true;
        } else {
            result = 0;
            printedByTinyLog = false;
        }
        // Logcat is only used as a fallback in debuggable builds when tiny log did not handle the message
        boolean fallbackToLogcat = !printedByTinyLog && ACLog.isDebuggable();
        // When the flag is set, the diagnose helper is asked to echo to logcat itself. Direct
        // logcat printing happens only if that call throws and the flag is set, and its return
        // value then replaces the tiny log result.
        try {
            writeToDiagnoseLog(priority, tag, msg, th, fallbackToLogcat);
        } catch (Throwable ignored) {
            if (fallbackToLogcat) {
                return printWithLogcat(priority, tag, msg, th);
            }
        }
        return result;
    }

    /**
     * Does nothing when the diagnose helper class is absent or the priority is outside 2..6; when
     * th is null, the overloads without a throwable are used.
     */
    private void writeToDiagnoseLog(int priority, String tag, String msg, Throwable th, boolean printToLogcat) {
        if (this.isDiagnoseV2Exist == null) {
            this.isDiagnoseV2Exist = Boolean.valueOf(checkClassExist("com.iap.ac.android.diagnoselog.api.DiagnoseHelper"));
        }
        if (this.isDiagnoseV2Exist.booleanValue()) {
            if (priority == 2) {
                if (th == null) {
                    DiagnoseHelper.v(tag, msg, Boolean.valueOf(printToLogcat));
                    return;
                } else {
                    DiagnoseHelper.v(tag, msg, th, Boolean.valueOf(printToLogcat));
                    return;
                }
            } else if (priority == 3) {
                if (th == null) {
                    DiagnoseHelper.d(tag, msg, Boolean.valueOf(printToLogcat));
                    return;
                } else {
                    DiagnoseHelper.d(tag, msg, th, Boolean.valueOf(printToLogcat));
                    return;
                }
            } else if (priority == 4) {
                if (th == null) {
                    DiagnoseHelper.i(tag, msg, Boolean.valueOf(printToLogcat));
                    return;
                } else {
                    DiagnoseHelper.i(tag, msg, th, Boolean.valueOf(printToLogcat));
                    return;
                }
            } else if (priority == 5) {
                if (th == null) {
                    DiagnoseHelper.w(tag, msg, Boolean.valueOf(printToLogcat));
                    return;
                } else {
                    DiagnoseHelper.w(tag, msg, th, Boolean.valueOf(printToLogcat));
                    return;
                }
            } else if (priority == 6) {
                if (th == null) {
                    DiagnoseHelper.e(tag, msg, Boolean.valueOf(printToLogcat));
                } else {
                    DiagnoseHelper.e(tag, msg, th, Boolean.valueOf(printToLogcat));
                }
            }
        }
    }

    @Override
    public int doPrint(int priority, String tag, String msg) {
        // Both overloads run the tag through addPrefix before routing, so every sink sees the same
        // prefixed tag.
        return processPrint(priority, addPrefix(tag), msg, null);
    }

    @Override
    public int doPrint(int priority, String tag, String msg, Throwable th) {
        return processPrint(priority, addPrefix(tag), msg, th);
    }
}
