// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import java.util.Locale;

public final class LanguageUtils {
    /** Applies the app's default locale to the context's resources. */
    public static void updateAppLanguage(Context context) {
        Configuration c = new Configuration(context.getResources().getConfiguration());
        c.setLocale(Locale.getDefault());
        context.getResources().updateConfiguration(c, context.getResources().getDisplayMetrics());
    }
}
