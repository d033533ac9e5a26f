/*
 * Looks up colors and drawables for a given UiMode, by integer resource id or by a string key.
 */
package com.alibaba.griver.uimode.api;

import android.graphics.drawable.Drawable;

public interface ResourceManager {
    int getColor(UiMode mode, int resId);

    int getColor(UiMode mode, String resId);

    Drawable getDrawable(UiMode mode, int resId);

    Drawable getDrawable(UiMode mode, String resId);
}
