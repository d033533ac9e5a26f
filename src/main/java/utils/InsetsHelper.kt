/*
 * Pads the content view by the top system-bar inset and the bottom view by the bottom inset
 * whenever the window dispatches insets.
 */
package utils

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsHelper {
    /** Keeps the content below the status bar and the bottom view above the navigation bar. */
    @JvmStatic
    fun applyInsets(activity: Activity, content: View, bottom: View) {
        // Captured once, so each new inset pass adds to the first padding instead of stacking on
        // the last.
        val top = content.paddingTop
        val bottomPadding = bottom.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            content.setPadding(content.paddingLeft, top + bars.top, content.paddingRight, content.paddingBottom)
            bottom.setPadding(bottom.paddingLeft, bottom.paddingTop, bottom.paddingRight, bottomPadding + bars.bottom)
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }
}
