/*
 * Chooses day or night resource ids from the mode held by GriverThemeManager, and paints window
 * and navigation bar colors to match. getMode returns MODE_NIGHT_NO unless dark mode is supported
 * and enabled, so callers then always get the day id. Window methods do nothing while dark mode is
 * disabled. applyWindowColors checks for the main thread, then sets the decor background, the
 * navigation bar color and the bar icon style, in that order.
 */
package com.alibaba.griver.uimode;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.uimode.api.UiMode;

import androidx.core.content.ContextCompat;

/**
 * api接口 <br>
 * 获取当前资源，当切换白天、黑夜时，资源id可自动切换 <br>
 */
public class DayNightResUtil {

    private static final String TAG = "DayNightResUtil";

    /**
     * 选择资源dayRes或nightRes
     * 
     * @param dayRes
     *            资源，如R.color.griver_demo_dark_background
     * @param nightRes
     *            夜间模式下的对应资源，如R.color.griver_demo_dark_background_night
     * @param mode
     *            当前的UiMode
     * @return 返回所选的资源
     */
    public static int selectNightOrDayValue(int dayRes, int nightRes, UiMode mode) {
        return UiMode.isNight(mode) ? nightRes : dayRes;
    }

    /**
     * Same choice as selectNightOrDayValue; a null mode counts as day, because isNight compares
     * against MODE_NIGHT_YES.
     */
    public static int selectNightOrDayId(int dayResId, int nightResId, UiMode mode) {
        return UiMode.isNight(mode) ? nightResId : dayResId;
    }
    
    public static int getColor(Context context, int dayRes, int nightRes) {
        int value = selectNightOrDayValue(dayRes, nightRes, GriverThemeManager.getMode());
        // A null context falls back to the application context. The day or night id is chosen
        // before the lookup, so both ids must name color resources.
        return ContextCompat.getColor(context == null ? GriverEnv.getApplicationContext() : context, value);
    }

    public static Drawable getDrawable(Context context, int dayRes, int nightRes) {
        // Unlike getColor, a null context yields null instead of falling back to the application
        // context.
        if (context == null) {
            return null;
        }
        int id = selectNightOrDayId(dayRes, nightRes, GriverThemeManager.getMode());
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Returns only the chosen id, without loading anything.
     */
    public static int getDrawableId(int dayRes, int nightRes) {
        return selectNightOrDayId(dayRes, nightRes, GriverThemeManager.getMode());
    }
    
    /**
     * Works like setNavBarAndIconColor but first adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
     * lets the window draw the bar background that setNavigationBarColor sets.
     */
    public static void setDialogNavBarAndIconColor(Window window, int color) {
        if (window == null) {
            return;
        }
        if (!GriverThemeManager.isEnableDarkMode()) {
            return;
        }
        try {
            // 允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
            GriverLogger.d(TAG, "setNavigationBarColor=" + color);
        } catch (Throwable t) {
            // A failure is only logged, and the icon style below is still applied.
            GriverLogger.d(TAG, "setNavigationBarColor failed, " + t.getMessage());
        }
        // Day mode asks for light bars with dark icons. Night mode clears that request.
        setNavBarIconColor(window, !UiMode.isNight(GriverThemeManager.getMode()));
    }

    public static void setNavBarAndIconColor(Window window, int color) {
        if (window == null) {
            return;
        }
        if (!GriverThemeManager.isEnableDarkMode()) {
            return;
        }
        try {
            window.setNavigationBarColor(color);
            GriverLogger.d(TAG, "setNavigationBarColor=" + color);
        } catch (Throwable t) {
            GriverLogger.d(TAG, "setNavigationBarColor failed, " + t.getMessage());
        }
        setNavBarIconColor(window, !UiMode.isNight(GriverThemeManager.getMode()));
    }

    /**
     * A null window throws inside the try and is only logged, like any other failure here.
     */
    public static void setNavBarIconColor(Window window, boolean lightMode) {
        if (!GriverThemeManager.isEnableDarkMode()) {
            return;
        }
        try {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Only the two light-bar bits change, and the other flags are kept. For example,
            // 0x0100 becomes 0x2110 in light mode and goes back to 0x0100 when cleared.
            if (lightMode) {
                //SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR(0x10) |SYSTEM_UI_FLAG_LIGHT_STATUS_BAR(0x2000)
                systemUiVisibility |= 0x2010;
            } else {
                systemUiVisibility &= ~0x2010;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
            GriverLogger.d(TAG, "setNavBarLightMode=" + lightMode);
        } catch (Throwable t) {
            GriverLogger.d(TAG, "setNavBarLightMode failed, " + t.getMessage());
        }
    }

    /**
     * A null activity is ignored. Otherwise its window goes to applyWindowColors.
     */
    public static void setWindowAndNavBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        applyWindowColors(window, color);
    }

    public static void applyWindowColors(Window window, int color) {
        if (window == null) {
            return;
        }
        // Views may only be changed on the main thread. From any other thread the call is logged
        // and dropped, not posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            GriverLogger.d(TAG, "only main thread can update views. " + Thread.currentThread());
            return;
        }
        setDecorViewBackgroundColor(window, color);
        setNavBarAndIconColor(window, color);
    }

    public static void setDecorViewBackgroundColor(Window window, int color) {
        if (window == null) {
            return;
        }
        if (!GriverThemeManager.isEnableDarkMode()) {
            return;
        }
        window.getDecorView().setBackgroundColor(color);
        GriverLogger.d(TAG, "set DecorView backgroundColor=" + color);
    }

}
