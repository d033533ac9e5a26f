/*
 * Strategy contract for edge-to-edge display: one call prepares the window, and another applies
 * status and navigation bar styles with a dark flag for each bar.
 */
package app.util.init

import android.view.View
import android.view.Window
import androidx.activity.SystemBarStyle

interface EdgeToEdgeImpl {
    fun setupWindow(window: Window)
    fun applySystemBarStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    )
}
