package viewutils;

import android.view.View;

public class ViewUtils {
    /**
     * Checks if the view has been laid out already.
     * 
     * @param view The view.
     * @return true if this view has been through a layout pass since it was last attached or detached.
     */
    public static boolean isLaidOut(View view) {
        // Delegates to View.isLaidOut, which needs API 19.
        return view.isLaidOut();
    }
}
