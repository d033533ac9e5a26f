/*
 * Picks a light or dark title bar theme from a color's HSV saturation and brightness, and tints
 * the drawable an ImageView already holds; both methods are static and keep no state.
 */
package com.alibaba.griver.ui.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.ui.titlebar.NebulaTitleView;

import androidx.core.graphics.drawable.DrawableCompat;

public class ColorUtils {

    /**
     * The result starts as LIGHT and becomes defaultTheme only if the HSV conversion throws. For
     * example, white (saturation 0, value 1) stays LIGHT, and black (value 0) becomes DARK.
     */
    public static NebulaTitleView.Theme getTheme(int color, NebulaTitleView.Theme defaultTheme) {
        NebulaTitleView.Theme titleBarTheme = NebulaTitleView.Theme.LIGHT;
        try {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // 饱和度大于0.75, 或者亮度小于0.65, 则为dark主题
            if (hsv[1] > 0.75 || hsv[2] < 0.65) {
                titleBarTheme = NebulaTitleView.Theme.DARK;
            }
        } catch (Exception e) {
            titleBarTheme = defaultTheme;
            GriverLogger.e("ColorUtils", String.valueOf(e));
        }
        return titleBarTheme;
    }

    public static void setColor(ImageView imageView, int color) {
        Drawable imageDrawable = imageView.getDrawable();
        if (imageDrawable != null) {
            // The tint goes onto the view's current drawable. A view with no drawable is left
            // unchanged.
            DrawableCompat.setTint(imageDrawable, color);
            imageView.setImageDrawable(imageDrawable);
        }
    }
}
