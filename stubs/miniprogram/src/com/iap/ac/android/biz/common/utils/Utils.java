// Stands in for the Alipay+ connect SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.biz.common.utils;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class Utils {
    /** An asset's text, or null when it cannot be read. */
    public static String readConfigFromAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
