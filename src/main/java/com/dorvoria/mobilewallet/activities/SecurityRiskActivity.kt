/*
 * The message decides the layout. When it equals AppConfig's numberFormat string, the button bar
 * is shown and the close button hidden; otherwise it is the reverse. Launcher.start clears the
 * current task first, so no earlier screen remains behind this one.
 */
package com.dorvoria.mobilewallet.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ButtonPanelBinding
import app.util.AppConfig
import kotlin.system.exitProcess

/**
 * Shows a security risk message; every way out of this screen closes the app.
 */
class SecurityRiskActivity : AppCompatActivity() {

    lateinit var binding: ButtonPanelBinding

    companion object Launcher {

        @JvmStatic
        fun start(context: Context, message: String) {
            val intent = Intent(context, SecurityRiskActivity::class.java)
            intent.putExtra("extra_message", message)
            // NEW_TASK together with CLEAR_TASK drops every existing activity in the task.
            // NEW_TASK also allows starting from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press is routed to exitApp instead of finishing only this screen.
        onBackPressedDispatcher.addCallback(this) { exitApp() }
        binding = ButtonPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.lifecycleOwner = this
        // The extra is required: opening this screen without extras throws at !!.
        val message = intent.extras!!.getString("extra_message")
        binding.messageText.text = message
        if (message == AppConfig.peekInstance().numberFormat) {
            binding.buttonBar.visibility = View.VISIBLE
            binding.negativeButton.visibility = View.GONE
        } else {
            binding.buttonBar.visibility = View.GONE
            binding.negativeButton.visibility = View.VISIBLE
        }
        binding.neutralButton.setOnClickListener { onSettingsClicked(it) }
        binding.positiveButton.setOnClickListener { onExitClicked(it) }
        binding.negativeButton.setOnClickListener { onCloseClicked(it) }
    }

    private fun onSettingsClicked(view: View) {
        // Opens the system settings and then exits the app right after starting them.
        val intent = Intent(Settings.ACTION_SETTINGS)
        startActivity(intent)
        exitApp()
    }

    private fun onExitClicked(view: View) = exitApp()

    private fun onCloseClicked(view: View) = exitApp()

    /**
     * finishAndRemoveTask ends the task and removes it from recents. exitProcess(0) then stops the
     * whole process.
     */
    private fun exitApp() {
        finishAndRemoveTask()
        exitProcess(0)
    }


}
