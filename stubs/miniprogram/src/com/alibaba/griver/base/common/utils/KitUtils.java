// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.utils;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class KitUtils {
    /** An asset's bytes, or null when it cannot be read. */
    public static byte[] getAssetBytesContent(Context context, String path) {
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
