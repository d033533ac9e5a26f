/*
 * Reads a stored string; a null from MwPreferenceUtil becomes the default, so callers never get
 * null.
 */
package util

import android.content.Context
import app.util.MwPreferenceUtil

/** Reads the app's stored settings. */
object Preferences {
    @JvmStatic
    fun getStringPreference(context: Context, key: String, defaultValue: String): String =
        MwPreferenceUtil.getStringWithDefault(context, key, defaultValue) ?: defaultValue
}
