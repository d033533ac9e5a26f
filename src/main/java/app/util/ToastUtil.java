package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a notification's message as a toast while the app is in the foreground.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String channelId, String message) {
        DebugLog.logKeyValue("TOAST " + channelId, message);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
