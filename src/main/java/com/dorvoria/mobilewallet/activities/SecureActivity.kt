/*
 * Base activity that re-checks the device each time a subclass resumes. getCredentialPair picks a
 * title and message from the shared AppConfig instance when DeviceUtils reports a compromised or
 * tampered device. onResume then shows them as a notification and a toast and registers the
 * activity with ActivityTracker. On every resume it also refreshes the application's list. It then
 * opens SecurityRiskActivity when developer settings are on or the build looks like an emulator,
 * passing a different AppConfig string for each case.
 */
package com.dorvoria.mobilewallet.activities

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.tracking.ActivityTracker
import app.util.AppConfig
import app.util.DeveloperSettingsChecker
import app.util.DeviceUtils
import app.util.EmulatorDetector
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.application.SecureApplication

abstract class SecureActivity : AppCompatActivity() {

    /**
     * Read once per activity instance. Its strings serve as notification text and as the message
     * that decides SecurityRiskActivity's buttons.
     */
    val session = AppConfig.peekInstance()

    override fun onResume() {
        super.onResume()
        val pair = getCredentialPair()
        if (pair != null) {
            showNotification(pair.first, pair.second)
            Toast.makeText(this, pair.second, Toast.LENGTH_LONG).show()
            ActivityTracker.register(this)
        }
        (application as SecureApplication).refreshList()
        if (isDeviceCompromised()) {
            // Developer settings take precedence, and the emulator check runs only when they are
            // off. SecurityRiskActivity shows its button bar only for numberFormat.
            SecurityRiskActivity.Launcher.start(this, session.numberFormat)
        } else if (EmulatorDetector.isEmulatorBuild()) {
            SecurityRiskActivity.Launcher.start(this, session.dateFormat)
        }
    }

    /**
     * Compromise is checked first, so tampering is consulted only when that check is false. first
     * is used as the title and second as the message.
     */
    fun getCredentialPair(): Pair<String, String>? {
        return if (DeviceUtils.isDeviceCompromised(this)) {
            Pair(session.getRegexPattern(), session.dateFormat)
        } else if (DeviceUtils.handleTampering(this)) {
            Pair(session.localeTag, session.getTimeFormat())
        } else {
            null
        }
    }

    /**
     * Returns what DeveloperSettingsChecker reports for development settings. onResume treats true
     * as the first reason to open SecurityRiskActivity.
     */
    fun isDeviceCompromised() : Boolean {
        val value1 = "DEV"
        val value2 = "DEV"
        val isDevBuild = value1.equals(value2, ignoreCase = true)
        return DeveloperSettingsChecker.isDevelopmentSettingsEnabled(this)
    }

    /**
     * Posts only when POST_NOTIFICATIONS is granted; otherwise only the toast from onResume
     * appears. The channel id comes from a string resource, and the fixed id makes a later call
     * replace the earlier notification.
     */
    fun showNotification(title: String, message: String) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val builder = NotificationCompat.Builder(this, getString(R.string.notif_channel_name))
                .setSmallIcon(R.drawable.notif_icon)
                .setColor(ContextCompat.getColor(this, R.color.notif_icon_color))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true)

            with(NotificationManagerCompat.from(this)) {
                notify(-9999, builder.build())
            }
        }
    }

}
