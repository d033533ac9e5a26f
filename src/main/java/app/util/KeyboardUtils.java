package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Static helpers that show or hide the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * hide the keyboard of the focused view of the activity
     *
     * @param activity the activity
     */
    public static void hideKeyboard(Activity activity) {
        View focusedView = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * hide Keyboard from view
     *
     * @param context the context
     * @param view  the view
     */
    public static void hideKeyboardFromView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * show Keyboard
     *
     * @param ctx the ctx
     * @param view the view to focus
     */
    public static void showKeyboard(Context ctx, View view) {

        // The keyboard is only requested when the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // This only shows, so a keyboard that is already showing stays visible.
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }

    }
}
