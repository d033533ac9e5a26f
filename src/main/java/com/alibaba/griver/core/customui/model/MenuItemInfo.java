/*
 * Holds the custom title, day and night icon resource ids and row placement that a menu extension
 * returns for one menu entry. Each constructor fills a different subset of these fields and leaves
 * the rest at Java defaults.
 */
package com.alibaba.griver.core.customui.model;

public class MenuItemInfo {

    public String title;

    /**
     * CustomUIUtils treats 0 here as no custom icon and rejects the item.
     */
    public int iconDrawable;

    /**
     * Stays 0 unless it is set through a constructor that takes a night icon or through
     * setIconDrawableNight.
     */
    public int iconDrawableNight;

    /**
     * Null unless it is passed to a constructor or to setRowEnum.
     */
    public MenuRowEnum rowEnum;

    public MenuItemInfo(int iconDrawable, String title) {
        this.iconDrawable = iconDrawable;
        this.title = title;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public int getIconDrawableNight() {
        return iconDrawableNight;
    }

    public MenuRowEnum getRowEnum() {
        return rowEnum;
    }

    public String getTitle() {
        return title;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setIconDrawableNight(int iconDrawableNight) {
        this.iconDrawableNight = iconDrawableNight;
    }

    public void setRowEnum(MenuRowEnum rowEnum) {
        this.rowEnum = rowEnum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MenuItemInfo(int iconDrawable, int iconDrawableNight, String title) {
        this.iconDrawable = iconDrawable;
        this.iconDrawableNight = iconDrawableNight;
        this.title = title;
    }

    public MenuItemInfo(int iconDrawable, String title, MenuRowEnum rowEnum) {
        this.title = title;
        this.iconDrawable = iconDrawable;
        this.rowEnum = rowEnum;
    }

    public MenuItemInfo(int iconDrawable, int iconDrawableNight, String title, MenuRowEnum rowEnum) {
        this.title = title;
        this.iconDrawable = iconDrawable;
        this.iconDrawableNight = iconDrawableNight;
        this.rowEnum = rowEnum;
    }
}
