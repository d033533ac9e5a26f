/*
 * Lets the user turn advisory and promo notifications on or off with two switches plus a combined
 * switch, and stores the choice only after a confirmation dialog. The stored flags are read once
 * in onCreate into the saved fields. Click handlers then track pending values, per-switch changed
 * flags and dialog lines, while checked-change handlers only keep the Save button enabled while a
 * switch differs from the stored flags. Save, the up arrow and back all open the same dialog when
 * something changed; YES writes both preferences, updates topic subscriptions and closes, and NO
 * puts the switches back to the stored state.
 */
package com.dorvoria.mobilewallet.activities.notifications

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.SwitchCompat
import com.dorvoria.mobilewallet.activities.AppUtilityActivity
import app.ui.binding.SwitchSettingsBinding
import app.res.AppResourceIds
import app.res.DimenIds
import app.res.DrawableIds
import app.util.BarcodeLocationTracker
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil

class NotificationSettingsActivity : AppUtilityActivity() {

    /**
     * Pending values that YES writes to preferences; the click handlers and resetSwitches keep
     * them equal to the switch states.
     */
    private var advisoriesEnabled = false
    private var promosEnabled = false

    /**
     * Preference values read in onCreate; every handler compares against these rather than
     * rereading preferences, and they are not reread after a save because the screen then
     * finishes.
     */
    private var savedAdvisories = false
    private var savedPromos = false

    /**
     * True only while the matching switch differs from its saved value; they decide whether Save,
     * back or up open the dialog, and which lines it lists.
     */
    private var advisoriesChanged = false
    private var promosChanged = false

    /**
     * Dialog lines written by the click handlers; a line from an earlier toggle is never shown,
     * because each is appended only while its changed flag is true.
     */
    private lateinit var advisoriesMessage: String
    private lateinit var promosMessage: String

    private lateinit var hostActivity: Activity

    private lateinit var binding: SwitchSettingsBinding

    private lateinit var switchAll: SwitchCompat
    private lateinit var switchAdvisories: SwitchCompat
    private lateinit var switchPromos: SwitchCompat
    private lateinit var buttonSave: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        hostActivity = this
        advisoriesMessage = ""
        promosMessage = ""

        // Saved values are loaded before setupViews registers listeners, so the checked-change
        // handlers fired by the setChecked calls below compare against the stored flags instead of
        // the false defaults.
        savedAdvisories = MwPreferenceUtil.getBoolean(this,
            "allow_advisories", true)
        savedPromos = MwPreferenceUtil.getBoolean(hostActivity,
            "allow_promos", true)

        setupViews()

        switchAdvisories.isChecked = MwPreferenceUtil.getBoolean(hostActivity,
            "allow_advisories", true)
        switchPromos.isChecked = MwPreferenceUtil.getBoolean(hostActivity,
            "allow_promos", true)
        // The combined switch is on only when both are on; setting it here fires onAllChecked but
        // not onAllClick, so the child switches keep their loaded states.
        switchAll.isChecked = switchAdvisories.isChecked && switchPromos.isChecked

        advisoriesEnabled = switchAdvisories.isChecked
        promosEnabled = switchPromos.isChecked
    }

    private fun setupViews() {
        binding = SwitchSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(false)

            val icon = MediaUtils.getTintedDrawable(
                this,
                DrawableIds.upIndicator,
                DimenIds.upIndicatorTint
            )

            it.setHomeAsUpIndicator(icon)
        }

        switchAll = binding.allSwitch
        switchAdvisories = binding.advisoriesSwitch
        switchPromos = binding.promosSwitch
        buttonSave = binding.button

        InsetsUtils.setupStatusBar(this, binding.toolbar)
        InsetsUtils.setupStatusBar(this, null, binding.button)

        // Click listeners run only for user taps, after the switch has already toggled, so they
        // read the new state and update the pending fields; checked-change listeners also run on
        // programmatic setChecked and only refresh the Save button.
        binding.advisoriesSwitch.setOnClickListener { onAdvisoriesClick(binding, this, it) }
        binding.promosSwitch.setOnClickListener { onPromosClick(binding, this, it) }
        binding.allSwitch.setOnClickListener { onAllClick(binding, this, it) }

        binding.advisoriesSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAdvisoriesChecked(binding, this, buttonView, isChecked)
        }
        binding.promosSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onPromosChecked(binding, this, buttonView, isChecked)
        }
        binding.allSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAllChecked(binding, this, buttonView, isChecked)
        }

        binding.button.setOnClickListener { onSaveClick(this, it) }
    }

    // Save stays enabled only while a switch differs from the stored preference.
    private fun onAdvisoriesChecked(
        binding: SwitchSettingsBinding,
        activity: NotificationSettingsActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // For example, with saved advisories true and promos false, unchecking advisories enables
        // Save; checking it again disables Save unless promos is still on.
        val isPromosChecked = binding.promosSwitch.isChecked != activity.savedPromos
        binding.button.isEnabled = isChecked != activity.savedAdvisories || isPromosChecked
    }

    private fun onPromosChecked(
        binding: SwitchSettingsBinding,
        activity: NotificationSettingsActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val isAdvisoriesChecked = binding.advisoriesSwitch.isChecked != activity.savedAdvisories
        binding.button.isEnabled = isChecked != activity.savedPromos || isAdvisoriesChecked
    }

    private fun onAllChecked(
        binding: SwitchSettingsBinding,
        activity: NotificationSettingsActivity,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Each child switch is compared with its own stored flag, so Save stays enabled while
        // either one still differs.
        binding.button.isEnabled = binding.advisoriesSwitch.isChecked != activity.savedAdvisories ||
            binding.promosSwitch.isChecked != activity.savedPromos
    }

    private fun onAdvisoriesClick(binding: SwitchSettingsBinding, activity: NotificationSettingsActivity, view: View) {
        val isChecked = binding.advisoriesSwitch.isChecked
        activity.advisoriesChanged = isChecked != activity.savedAdvisories
        activity.advisoriesEnabled = isChecked
        val msg = if (isChecked) "Enable" else "Disable"
        activity.advisoriesMessage = String.format("\n• %s Advisories Notifications", msg)
        // Setting the combined switch here is programmatic, so onAllClick does not run and the
        // promos switch is not overwritten.
        binding.allSwitch.isChecked = isChecked && activity.switchPromos.isChecked
    }

    private fun onPromosClick(binding: SwitchSettingsBinding, activity: NotificationSettingsActivity, view: View) {
        val isChecked = binding.promosSwitch.isChecked
        activity.promosChanged = isChecked != activity.savedPromos
        activity.promosEnabled = isChecked
        val msg = if (isChecked) "Enable" else "Disable"
        activity.promosMessage = String.format("\n• %s Promos Notifications", msg)
        binding.allSwitch.isChecked = isChecked && activity.switchAdvisories.isChecked
    }

    private fun onAllClick(binding: SwitchSettingsBinding, activity: NotificationSettingsActivity, view: View) {
        val isChecked = binding.allSwitch.isChecked
        // Setting both child switches fires their checked-change handlers but not their click
        // handlers, so this method updates both pending values and changed flags itself.
        binding.advisoriesSwitch.isChecked = isChecked
        binding.promosSwitch.isChecked = isChecked

        activity.advisoriesEnabled = isChecked
        activity.promosEnabled = isChecked
        val msg = if (isChecked) "Enable" else "Disable"

        // Example: with saved advisories true and promos false, turning All on leaves
        // advisoriesChanged false and sets promosChanged with the line "Enable Promos
        // Notifications", so the dialog lists only promos.
        if (isChecked != activity.savedAdvisories) {
            activity.advisoriesMessage = String.format("\n• %s Advisories Notifications", msg)
            activity.advisoriesChanged = true
        } else {
            activity.advisoriesChanged = false
        }

        if (isChecked != activity.savedPromos) {
            activity.promosMessage = String.format("\n• %s Promos Notifications", msg)
            activity.promosChanged = true
        } else {
            activity.promosChanged = false
        }
    }

    private fun onSaveClick(activity: NotificationSettingsActivity, view: View) {
        // With nothing changed the tap does nothing; the checked-change handlers normally keep the
        // button disabled in that state anyway.
        if (activity.advisoriesChanged || activity.promosChanged) {
            showSaveConfirmation()
        }
    }

    private fun showSaveConfirmation() {
        // Lines are appended only for switches whose changed flag is set, so an unchanged switch
        // is not listed.
        var message = "Are you sure you want to make the ff changes:\n"
        if (advisoriesChanged) {
            message += advisoriesMessage
        }
        if (promosChanged) {
            message += promosMessage
        }
        DialogUtils.showConfirmDialog(
            hostActivity,
            null,
            message,
            false,
            "YES",
            "NO",
            object : DialogUtils.DialogCallback {
                override fun onNegative() {
                    // NO keeps the screen open and reverts the switches to the stored values.
                    resetSwitches()
                }
                override fun onPositive() {
                    // Both preferences are written even if only one changed; saveSettings reads
                    // them back, so it has to run after these writes.
                    MwPreferenceUtil.saveBoolean(hostActivity,
                        "allow_advisories", advisoriesEnabled)
                    MwPreferenceUtil.saveBoolean(hostActivity,
                        "allow_promos", promosEnabled)

                    saveSettings()
                    finish()
                }
            }
        )
    }

    private fun resetSwitches() {
        // These setChecked calls fire the checked-change handlers but not the click handlers, so
        // the pending values and changed flags are reset by hand below.
        switchAdvisories.isChecked = savedAdvisories
        switchPromos.isChecked = savedPromos

        advisoriesEnabled = savedAdvisories
        promosEnabled = savedPromos

        advisoriesChanged = false
        promosChanged = false

        switchAll.isChecked = (switchAdvisories.isChecked && switchPromos.isChecked)
        // Save is disabled explicitly once every switch is back at its stored value.
        buttonSave.isEnabled = false

    }

    /**
     * Reads both stored flags back and subscribes to or unsubscribes from each topic whether or
     * not that flag changed; a missing flag counts as true, matching the defaults used in
     * onCreate.
     */
    fun saveSettings() {
        val allowAdvisories = MwPreferenceUtil.getBoolean(hostActivity,
            "allow_advisories", true)
        val allowPromos = MwPreferenceUtil.getBoolean(hostActivity,
            "allow_promos", true)

        if (allowAdvisories) {
            BarcodeLocationTracker.subscribeTopic(hostActivity,
                hostActivity.getString(AppResourceIds.advisoriesTopic))
        } else {
            BarcodeLocationTracker.unsubscribeTopic(hostActivity,
                hostActivity.getString(AppResourceIds.advisoriesTopic))
        }

        if (allowPromos) {
            BarcodeLocationTracker.subscribeTopic(hostActivity,
                hostActivity.getString(AppResourceIds.promosTopic))
        } else {
            BarcodeLocationTracker.unsubscribeTopic(hostActivity,
                hostActivity.getString(AppResourceIds.promosTopic))
        }
    }

    /**
     * Every menu item, including the up arrow set up in setupViews, goes through the same back
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Unsaved changes open the confirmation dialog instead of leaving; only YES then finishes
        // the screen, while NO stays here with the switches reset.
        if (advisoriesChanged || promosChanged) {
            showSaveConfirmation()
        } else {
            finish()
        }
    }
}
