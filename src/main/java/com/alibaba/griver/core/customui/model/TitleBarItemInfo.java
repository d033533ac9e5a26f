/*
 * Holds the day and night icon resource ids for a custom title-bar button. CustomUIUtils rejects
 * an item whose relevant icon id is 0.
 */
package com.alibaba.griver.core.customui.model;

public class TitleBarItemInfo {

    public int iconDrawable;

    /**
     * The one-argument constructor leaves this at 0, so checkCustomTitleBarItemNight rejects the
     * item.
     */
    public int iconDrawableNight;

    public TitleBarItemInfo(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public int getIconDrawableNight() {
        return iconDrawableNight;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setIconDrawableNight(int iconDrawableNight) {
        this.iconDrawableNight = iconDrawableNight;
    }

    public TitleBarItemInfo(int iconDrawable, int iconDrawableNight) {
        this.iconDrawable = iconDrawable;
        this.iconDrawableNight = iconDrawableNight;
    }
}
