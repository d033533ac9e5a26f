package app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri

object NotificationHelper {
    @JvmStatic
    @JvmOverloads
    fun createNotificationChannel(
        context: Context,
        channelID: String,
        channelName: String,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        channelDescription: String? = null,
        groupID: String? = null,
        soundRawResource: Int? = null,
        vibrationPattern: LongArray? = null,
        showBadge: Boolean = true,
    ) {
        // Android ignores sound, vibration and badge for a channel ID that already exists. Only a
        // new ID applies them.
        val notificationChannel =
            NotificationChannel(channelID, channelName, importance).apply {
                description = channelDescription
                group = groupID
                soundRawResource?.let {
                    // The sound is set only when a raw resource is given. The URI is built from
                    // the package name and the resource id.
                    setSound(
                        Uri.parse("android.resource://${context.packageName}/$it"),
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
                    )
                }
                // A null pattern leaves vibration unset.
                this.vibrationPattern = vibrationPattern
                setShowBadge(showBadge)
            }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
