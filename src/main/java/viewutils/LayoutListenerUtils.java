/*
 * Removes a global layout listener with removeOnGlobalLayoutListener, which exists from API level
 * 16; lint's NewApi check is suppressed here.
 */
package viewutils;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public class LayoutListenerUtils {
    @SuppressLint(value = "NewApi")
    public static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
