/*
 * Wraps a Toast so that showing a new one first cancels whichever wrapper was shown last. The last
 * shown wrapper is held in a static WeakReference, so that record does not keep the Toast alive,
 * and getCurrent can return null once the Toast is collected. volatile makes the latest assignment
 * visible across threads.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class CancellableToast {
    public static volatile WeakReference<CancellableToast> currentToast;

    public final Toast toast;

    public CancellableToast(Toast toast) {
        if (toast == null)
            throw new NullPointerException("Boast.Boast(Toast) requires a non-null parameter.");
        this.toast = toast;
    }

    public static CancellableToast getCurrent() {
        return currentToast == null ? null : currentToast.get();
    }

    public static void setCurrent(CancellableToast boast) {
        currentToast = new WeakReference<>(boast);
    }

    @SuppressLint("ShowToast")
    public static CancellableToast makeToast(Context context, CharSequence text, int duration) {
        return new CancellableToast(Toast.makeText(context, text, duration));
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        final CancellableToast boast = makeToast(context, text, duration);
        boast.show();
    }

    public void cancel() {
        toast.cancel();
    }

    public void show() {
        showInternal(true);
    }

    /**
     * Passing false shows this toast over the current one without cancelling it. It still becomes
     * the toast that the next show call cancels.
     */
    public void showInternal(boolean cancelCurrent) {
        if (cancelCurrent) {
            final CancellableToast activeBoast = getCurrent();
            if (activeBoast != null)
                activeBoast.cancel();
        }
        setCurrent(this);
        this.toast.show();
    }

}
