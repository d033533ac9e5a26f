package app.messaging.repository

import android.content.Context

/**
 * The push token last saved after a topic subscription, kept in the app's preferences.
 */
class MessagingLocalDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("messaging", Context.MODE_PRIVATE)

    fun getToken(): String? = prefs.getString("push_token", null)

    fun saveToken(token: String?) = prefs.edit().putString("push_token", token).apply()
}
