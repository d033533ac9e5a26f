/*
 * Two-state night flag built from the configuration's night bits. Anything other than
 * UI_MODE_NIGHT_YES counts as day, and isNight treats null as day.
 */
package com.alibaba.griver.uimode.api;

import android.content.res.Configuration;

public enum UiMode {
    MODE_NIGHT_YES, MODE_NIGHT_NO;

    public static UiMode forValue(int value) {
        if (value == Configuration.UI_MODE_NIGHT_YES) {
            return MODE_NIGHT_YES;
        }
        return MODE_NIGHT_NO;
    }

    public static boolean isNight(UiMode mode) {
        return mode == MODE_NIGHT_YES;
    }
}
