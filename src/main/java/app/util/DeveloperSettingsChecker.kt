/*
 * Reads the developer-options flag from system settings; a missing value counts as 0, meaning
 * disabled.
 */
package app.util

import android.content.Context
import android.provider.Settings

object DeveloperSettingsChecker {
    fun isDevelopmentSettingsEnabled(context: Context): Boolean = Settings.Secure.getInt(
        context.contentResolver,
        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
        0,
    ) != 0
}
