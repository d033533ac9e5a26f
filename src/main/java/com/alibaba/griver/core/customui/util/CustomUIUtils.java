/*
 * Validates pairs of custom collect and uncollect items returned by the menu and title-bar
 * extensions. Each check returns true only when both items are non-null and carry a non-zero icon
 * id. The day menu check also requires a non-empty title on both items.
 */
package com.alibaba.griver.core.customui.util;

import android.text.TextUtils;

import com.alibaba.griver.core.customui.model.MenuItemInfo;
import com.alibaba.griver.core.customui.model.TitleBarItemInfo;

public class CustomUIUtils {

    /**
     * 检测自定义收藏的两种状态数据是否有效
     */
    public static boolean checkCustomMenuFavoriteItem(MenuItemInfo collectItem, MenuItemInfo uncollectItem) {
        // Example: an item with icon id 5 and a null title fails here, because TextUtils.isEmpty
        // treats null and empty strings alike.
        if (collectItem == null || collectItem.getIconDrawable() == 0 || TextUtils.isEmpty(collectItem.getTitle())) {
            return false;
        }

        if (uncollectItem == null || uncollectItem.getIconDrawable() == 0 || TextUtils.isEmpty(uncollectItem.getTitle())) {
            return false;
        }

        return true;
    }

    /**
     * 检测自定义夜晚收藏的两种状态数据是否有效
     */
    public static boolean checkCustomMenuFavoriteItemNight(MenuItemInfo collectItem, MenuItemInfo uncollectItem) {
        // Reads getIconDrawable and does not require a title.
        if (collectItem == null || collectItem.getIconDrawable() == 0) {
            return false;
        }

        if (uncollectItem == null || uncollectItem.getIconDrawable() == 0) {
            return false;
        }

        return true;
    }

    public static boolean checkCustomTitleBarItem(TitleBarItemInfo collectItem, TitleBarItemInfo uncollectItem) {
        if (collectItem == null || collectItem.getIconDrawable() == 0) {
            return false;
        }

        if (uncollectItem == null || uncollectItem.getIconDrawable() == 0) {
            return false;
        }

        return true;
    }

    public static boolean checkCustomTitleBarItemNight(TitleBarItemInfo collectItem, TitleBarItemInfo uncollectItem) {
        // Reads the night icon ids, so a pair built with the one-argument TitleBarItemInfo
        // constructor fails this check.
        if (collectItem == null || collectItem.getIconDrawableNight() == 0) {
            return false;
        }

        if (uncollectItem == null || uncollectItem.getIconDrawableNight() == 0) {
            return false;
        }

        return true;
    }
}
