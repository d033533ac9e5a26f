// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.util;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/** Whether the device shows a navigation bar, and how tall it is. */
public final class NavigationBarCompat {
    private static boolean openCache;
    private static Boolean cachedVirtual;
    private static boolean defaultNavigatorShown = true;

    public static void setOpenCache(boolean open) { openCache = open; }

    public static void clearNavigationBar() { cachedVirtual = null; }

    public static void setDefaultNavigatorShown(boolean shown) { defaultNavigatorShown = shown; }

    /** Hardware back and menu keys mean a physical navigation bar. */
    public static boolean hasPhysicalNavigationBar(Context context) {
        return ViewConfiguration.get(context).hasPermanentMenuKey() || KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static boolean hasVirtualNavigationBar(Context context) {
        if (openCache && cachedVirtual != null) return cachedVirtual;
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean v = id > 0 ? context.getResources().getBoolean(id) : defaultNavigatorShown;
        cachedVirtual = v;
        return v;
    }

    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
