/*
 * Writes debug messages to the Android error log under one tag. Each write is gated on the DEBUG
 * flag, so with the flag false as declared nothing is written. The key/value, indented and array
 * forms share a " ========== " prefix. log and debug forward to logMessage or logKeyValue.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Debug logging helpers; messages are written with Log.e only when DEBUG is set.
 */
public class DebugLog {

    public static final Boolean DEBUG = Boolean.FALSE;
    private static final String DEBUG_LOG = "DEBUG_LOG";

    public static void logException(Exception e) {
        if (DEBUG) {
            Log.e(DEBUG_LOG, e.getLocalizedMessage(), e);
        }
    }

    public static void logMessage(String message) {
        if (DEBUG) {
            Log.e(DEBUG_LOG, " ========== " + message);
        }
    }

    public static void logContext(Context context, String desc) {
    }

    public static void logKeyValue(String key, String value) {
        if (DEBUG) {
            Log.e(DEBUG_LOG, " ========== " + key + ": " + value);
        }
    }

    /**
     * Each indent level adds three spaces, so numIndent 2 puts six spaces before the key; zero or
     * a negative count adds none.
     */
    public static void logIndented(String key, String value, int numIndent) {
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < numIndent; i++) {
            indent.append("   ");
        }
        if (DEBUG) {
            Log.e(DEBUG_LOG, " ========== " + indent + key + ": " + value);
        }
    }

    /**
     * The loop runs even when DEBUG is off, so arr must not be null; entries are printed with
     * zero-based indexes between a header and a footer line.
     */
    public static void logArray(String label, String[] arr) {
        if (DEBUG) {
            Log.e(DEBUG_LOG, " ========== " + label);
        }
        int i = 0;
        for (String entry : arr) {
            if (DEBUG) {
                Log.e(DEBUG_LOG, i + ": " + entry);
            }
            i++;
        }
        if (DEBUG) {
            Log.e(DEBUG_LOG, label + " ========== ");
        }
    }

    // Names under which some screens call logMessage and logKeyValue.

    public static void log(String message) {
        logMessage(message);
    }

    public static void log(String key, String value) {
        logKeyValue(key, value);
    }

    public static void debug(String message) {
        logMessage(message);
    }
}
