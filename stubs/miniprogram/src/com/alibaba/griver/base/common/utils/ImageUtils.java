// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import com.alibaba.griver.base.common.adapter.ImageListener;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image off the main thread and hands it (or null) to the listener on the main thread. */
public final class ImageUtils {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadImage(String url, ImageListener listener) {
        if (url == null || url.isEmpty()) {
            listener.onImage(null);
            return;
        }
        IO.execute(() -> {
            Bitmap b = null;
            try (InputStream in = new URL(url).openStream()) {
                b = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap result = b;
            MAIN.post(() -> listener.onImage(result));
        });
    }
}
