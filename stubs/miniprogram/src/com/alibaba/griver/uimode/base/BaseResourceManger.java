// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.uimode.base;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.uimode.api.ResourceManager;
import com.alibaba.griver.uimode.api.UiMode;

/** Looks resources up in the application's resources; names resolve against its package. */
public class BaseResourceManger implements ResourceManager {
    @Override
    public int getColor(UiMode mode, int resId) { return ContextCompat.getColor(GriverEnv.getApplicationContext(), resId); }

    @Override
    public int getColor(UiMode mode, String resId) { return getColor(mode, id(resId, "color")); }

    @Override
    public Drawable getDrawable(UiMode mode, int resId) { return ContextCompat.getDrawable(GriverEnv.getApplicationContext(), resId); }

    @Override
    public Drawable getDrawable(UiMode mode, String resId) { return getDrawable(mode, id(resId, "drawable")); }

    private static int id(String name, String type) {
        android.content.Context c = GriverEnv.getApplicationContext();
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }
}
