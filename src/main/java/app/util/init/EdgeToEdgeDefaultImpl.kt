/*
 * No-op edge-to-edge strategy: both interface methods do nothing, so window setup and bar styling
 * are left untouched.
 */
package app.util.init

import android.view.View
import android.view.Window
import androidx.activity.SystemBarStyle

/**
 * Open so subclasses can override only the steps they need.
 */
open class EdgeToEdgeDefaultImpl : EdgeToEdgeImpl {
    override fun setupWindow(window: Window) {
        // ignore
    }

    override fun applySystemBarStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        // ignore
    }
}
