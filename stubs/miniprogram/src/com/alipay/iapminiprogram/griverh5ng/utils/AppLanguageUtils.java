// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils;

import android.content.res.Resources;
import java.util.Locale;

public final class AppLanguageUtils {
    public static String getAppLanguage(Resources resources) {
        Locale locale = resources.getConfiguration().getLocales().get(0);
        return locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry());
    }
}
