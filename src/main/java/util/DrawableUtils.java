package util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import app.util.MediaUtils;

/** Drawable helpers of the Pay screens. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** The drawable tinted with the colour resource. */
    public static Drawable getTintedDrawable(Activity activity, int drawableId, int colorId) {
        return MediaUtils.getTintedDrawable(activity, drawableId, colorId);
    }
}
