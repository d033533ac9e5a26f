/*
 * Lets the user review and change marketing notification opt-ins for SMS, email, promos and dev,
 * plus an all switch that drives the first three. Stored state comes from DrawerSessionState (SMS
 * as isTransferPending, email as isBillPending) and from the allow_promos and allow_dev
 * preferences, both defaulting to true. Each switch click records the pending value in its
 * xxInitial field, sets an xxChanged flag by comparing it with the stored value, and builds a
 * bullet line for the confirmation text. The save button or back press opens that confirmation. NO
 * restores stored state through resetSwitches, while YES sends the SMS, email and promos choices
 * to PrivaasApi.updateMarketingPreferences and, only when the reply code is 0, writes all four
 * values back and updates topic subscriptions.
 */
package com.dorvoria.mobilewallet.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.app.Activity

import androidx.appcompat.widget.SwitchCompat

import api.PrivaasApi
import app.config.DrawerSessionState
import app.ui.binding.SettingsBinding
import app.res.AppResourceIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StyleRes
import app.util.init.ActivityInjector
import app.util.BarcodeLocationTracker
import app.util.DebugLog
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.util.NetworkClients

import com.dorvoria.mobilewallet.network.models.PRIVAASRequest
import com.dorvoria.mobilewallet.network.models.Response

import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse

class MarketingNotificationsActivity : IdleLogoutActivity() {
    private lateinit var binding: SettingsBinding
    private lateinit var mActivity: Activity
    /**
     * True while the matching switch differs from its stored value; these flags, not the save
     * button state, decide whether a confirmation dialog is shown.
     */
    private var smsChanged = false
    private var emailChanged = false
    private var promosChanged = false
    /**
     * Bullet line for the confirmation dialog, rebuilt on each click of the matching switch or the
     * all switch, and only read while the matching changed flag is true.
     */
    private var smsMessage = ""
    private var emailMessage = ""
    private var promosMessage = ""
    /**
     * Despite the name, these are updated on every switch click to the pending value; they are
     * seeded from stored state in onCreate and resetSwitches and turned into Y/N flags on save.
     */
    private var smsInitial = false
    private var emailInitial = false
    private var promosInitial = false
    private lateinit var mSwitchAll: SwitchCompat
    private lateinit var mSwitchSMS: SwitchCompat
    private lateinit var mSwitchEmail: SwitchCompat
    private lateinit var mSwitchPromos: SwitchCompat
    private lateinit var mButtonSave: Button
    private lateinit var mSwitchDev: SwitchCompat
    private lateinit var mLayoutDev: LinearLayout
    /**
     * Dev counterparts of the fields above; the dev switch has no part in the all switch.
     */
    private var devChanged = false
    private var devMessage = ""
    private var devInitial = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        mActivity = this
        // setupViews must run first because it assigns the lateinit switch fields. The isChecked
        // writes below fire the checked-change listeners it installs but not the click listeners,
        // so every changed flag stays false and every message stays empty.
        setupViews()
        mSwitchSMS.isChecked = DrawerSessionState.isTransferPending
        mSwitchEmail.isChecked = DrawerSessionState.isBillPending
        mSwitchPromos.isChecked =
            MwPreferenceUtil.getBoolean(mActivity, "allow_promos", true)
        mSwitchAll.isChecked =
            mSwitchSMS.isChecked && mSwitchEmail.isChecked && mSwitchPromos.isChecked
        smsInitial = mSwitchSMS.isChecked
        emailInitial = mSwitchEmail.isChecked
        promosInitial = mSwitchPromos.isChecked

        // The dev row is made visible every time, with no condition.
        mLayoutDev.visibility = View.VISIBLE
        mSwitchDev.isChecked = MwPreferenceUtil.getBoolean(mActivity, "allow_dev", true)
        devInitial = mSwitchDev.isChecked
    }

    override fun onBackPressed() {
        // Leaving with unsaved SMS, email or promo changes goes through the same confirmation as
        // the save button, so NO reverts and stays on screen while YES saves.
        if (smsChanged || emailChanged || promosChanged) {
            showConfirmDialog()
        } else {
            finish()
        }
    }

    /**
     * Every menu item, including the toolbar up arrow, is routed through the back-press logic and
     * reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    fun showConfirmDialog() {
        // Each selected line starts with "\n•", so the bullets stack under this heading in the
        // order SMS, email, promos, dev.
        var message = "Are you sure you want to make the ff changes:\n"
        if (smsChanged) {
            message += smsMessage
        }
        if (emailChanged) {
            message += emailMessage
        }
        if (promosChanged) {
            message += promosMessage
        }
        if (devChanged) {
            message += devMessage
        }
        // onNegative puts every switch back to stored state; onPositive sends the pending choices,
        // not the values seen when the screen opened.
        DialogUtils.showConfirmationDialog(mActivity, null, message, false, "YES", "NO",
            object : DialogUtils.DialogCallback {
                override fun onNegative() {
                    resetSwitches()
                }

                override fun onPositive() {
                    // Example: SMS on, email off, promos on gives "Y", "N", "Y". The dev choice is
                    // not part of the request and is only stored locally after a successful reply.
                    val smsFlag = if (smsInitial) "Y" else "N"
                    val emailFlag = if (emailInitial) "Y" else "N"
                    val pushNotificationsFlag = if (promosInitial) "Y" else "N"
                    savePreferences(smsFlag, emailFlag, pushNotificationsFlag)
                }
            })
    }

    /**
     * Shows no toast: it reads the saved allow_promos value and subscribes to or unsubscribes from
     * the promos topic, so it must run after that preference is written.
     */
    fun showPromosToast() {
        if (MwPreferenceUtil.getBoolean(mActivity, "allow_promos", true)) {
            BarcodeLocationTracker.subscribeTopic(mActivity, mActivity.getString(AppResourceIds.promosTopic))
        } else {
            BarcodeLocationTracker.unsubscribeTopic(
                mActivity,
                mActivity.getString(AppResourceIds.promosTopic)
            )
        }
    }

    /**
     * Same as showPromosToast, driven by the saved allow_dev value and the dev topic.
     */
    fun showDevToast() {
        if (MwPreferenceUtil.getBoolean(mActivity, "allow_dev", true)) {
            BarcodeLocationTracker.subscribeTopic(mActivity, mActivity.getString(AppResourceIds.devTopic))
        } else {
            BarcodeLocationTracker.unsubscribeTopic(
                mActivity,
                mActivity.getString(AppResourceIds.devTopic)
            )
        }
    }


    /**
     * Restores every switch and pending field from stored state and clears all changed flags. The
     * isChecked writes fire the checked-change listeners, and the final disable leaves the save
     * button off whatever they computed. Message strings are left as they are, which does no harm
     * because each is only read behind its changed flag.
     */
    fun resetSwitches() {
        mSwitchSMS.isChecked = DrawerSessionState.isTransferPending
        mSwitchEmail.isChecked = DrawerSessionState.isBillPending
        mSwitchPromos.isChecked =
            MwPreferenceUtil.getBoolean(mActivity, "allow_promos", true)
        mSwitchDev.isChecked = MwPreferenceUtil.getBoolean(mActivity, "allow_dev", true)
        devInitial = mSwitchDev.isChecked
        devChanged = false
        smsInitial = DrawerSessionState.isTransferPending
        emailInitial = DrawerSessionState.isBillPending
        promosInitial =
            MwPreferenceUtil.getBoolean(mActivity, "allow_promos", true)
        smsChanged = false
        emailChanged = false
        promosChanged = false
        mSwitchAll.isChecked =
            mSwitchSMS.isChecked && mSwitchEmail.isChecked && mSwitchPromos.isChecked
        mButtonSave.isEnabled = false
    }

    /**
     * Drives save button enablement: true when any of the four individual switches differs from
     * its stored value. The all switch is not compared because its state follows from the other
     * switches.
     */
    private fun anySwitchChanged(): Boolean =
        mSwitchSMS.isChecked != DrawerSessionState.isTransferPending ||
            mSwitchEmail.isChecked != DrawerSessionState.isBillPending ||
            mSwitchPromos.isChecked != MwPreferenceUtil.getBoolean(mActivity, "allow_promos", true) ||
            mSwitchDev.isChecked != MwPreferenceUtil.getBoolean(mActivity, "allow_dev", true)

    fun savePreferences(
        smsFlag: String,
        emailFlag: String,
        pushNotificationsFlag: String
    ) {
        // When isDeviceCompromised reports true or no client can be built, nothing is sent and the
        // switches keep their pending values.
        if (isDeviceCompromised()) return
        val client =
            NetworkClients.createBearerClientWithDefaults(mActivity) ?: return
        // Made non-cancellable so switches cannot be edited while the request is in flight; both
        // callbacks dismiss it first.
        val progressDialog = ProgressDialog(mActivity, StyleRes.progressDialogTheme)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(mActivity.getString(AppResourceIds.loadingMessage))
        progressDialog.show()
        val api = client.create(
            PrivaasApi::class.java
        )
        val body = PRIVAASRequest(
            smsFlag,
            emailFlag,
            pushNotificationsFlag
        )
        val call = api.updateMarketingPreferences(body)
        call.enqueue(object : ApiCallback<Response> {
            // On a transport failure the switches revert to stored state before the error dialog,
            // so unsaved values are never left on screen as if they were saved.
            override fun onFailure(call: ApiCall<Response>, t: Throwable) {
                progressDialog.dismiss()
                resetSwitches()
                DialogUtils.showErrorDialog(
                    mActivity,
                    mActivity.getString(AppResourceIds.requestFailedMessage)
                )
            }

            override fun onResponse(
                call: ApiCall<Response>,
                response: ApiResponse<Response>
            ) {
                progressDialog.dismiss()
                DebugLog.logMessage(body.toString())
                if (response.isSuccessful()) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Only a code of exactly 0 counts as success; a missing code is handled
                        // like an error, and the server's message is shown.
                        if (responseBody.code == null || responseBody.code != 0) {
                            resetSwitches()
                            DialogUtils.showErrorDialog(mActivity, responseBody.message)
                        } else {
                            // The xxInitial fields still hold the values that were sent, so they
                            // become the new stored state. The writes come before showPromosToast
                            // and showDevToast because those read the preferences.
                            DrawerSessionState.isTransferPending = smsInitial
                            DrawerSessionState.isBillPending = emailInitial
                            MwPreferenceUtil.saveBoolean(
                                mActivity,
                                "allow_promos",
                                promosInitial
                            )
                            showPromosToast()

                            MwPreferenceUtil.saveBoolean(
                                mActivity,
                                "allow_dev",
                                devInitial
                            )
                            showDevToast()

                            // The screen finishes only from the dialog's positive action;
                            // onNegative leaves it open.
                            DialogUtils.showSuccessDialog(
                                mActivity,
                                "Changes saved successfully",
                                object : DialogUtils.DialogCallback {
                                    override fun onPositive() {
                                        finish()
                                    }

                                    override fun onNegative() {
                                    }
                                })
                        }
                    } else {
                        // A successful status with an empty body is handled like a failure.
                        resetSwitches()
                        DialogUtils.showErrorDialog(
                            mActivity,
                            getString(AppResourceIds.noResponseMessage)
                        )
                    }
                } else {
                    resetSwitches()
                    // For an HTTP error status, handleErrorCode receives the status code after the
                    // switches have been reverted.
                    handleErrorCode(response.code(), this@MarketingNotificationsActivity)
                }
            }
        })
    }

    private fun setupViews() {
        // The binding is inflated from mActivity, so onCreate must assign mActivity before calling
        // this.
        binding = SettingsBinding.inflate(LayoutInflater.from(mActivity))
        setContentView(binding.root)


        //SETUP TOOLBAR
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            val ab = supportActionBar
            ab!!.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowTitleEnabled(false)
            // The back arrow is a tinted drawable sized by the icon dimension and replaces the
            // default up indicator.
            val upArrow = MediaUtils.getTintedDrawable(
                this,
                DrawableIds.backArrow,
                DimenIds.iconSize
            )
            ab.setHomeAsUpIndicator(upArrow)
        }

        mLayoutDev = binding.devLayout
        mSwitchDev = binding.devSwitch
        mSwitchAll = binding.allSwitch
        mSwitchSMS = binding.smsSwitch
        mSwitchEmail = binding.emailSwitch
        mSwitchPromos = binding.promosSwitch
        mButtonSave = binding.button

        //SET UP INSETS
        InsetsUtils.setupStatusBar(this, binding.appBar)
        InsetsUtils.setupStatusBar(this, null, binding.button)
        // SwitchCompat has already toggled when onClick runs, so isChecked is the new value.
        // Setting the all switch here fires its checked-change listener but not its click
        // listener, so the other switches are left untouched.
        binding.smsSwitch.setOnClickListener {
            val value = binding.smsSwitch.isChecked
            smsChanged = value != DrawerSessionState.isTransferPending
            smsInitial = value
            val enabled: String = if (value) "Enable" else "Disable"
            smsMessage = String.format("\n• %s SMS Marketing Notifications", enabled)
            binding.allSwitch.isChecked = value && binding.emailSwitch.isChecked && binding.promosSwitch.isChecked
        }
        binding.emailSwitch.setOnClickListener {
            val value = binding.emailSwitch.isChecked
            emailChanged = value != DrawerSessionState.isBillPending
            emailInitial = value
            val enabled: String = if (value) "Enable" else "Disable"
            emailMessage = String.format("\n• %s Email Marketing Notifications", enabled)
            binding.allSwitch.isChecked = value && binding.smsSwitch.isChecked && binding.promosSwitch.isChecked
        }
        binding.promosSwitch.setOnClickListener {
            val value = binding.promosSwitch.isChecked
            promosChanged =
                value != MwPreferenceUtil.getBoolean(mActivity, "allow_promos", true)
            promosInitial = value
            val enabled: String = if (value) "Enable" else "Disable"
            promosMessage = String.format("\n• %s Promos Marketing Notifications", enabled)
            binding.allSwitch.isChecked = value && mSwitchSMS.isChecked && mSwitchEmail.isChecked
        }
        // The dev switch does not change the all switch, unlike the other three.
        binding.devSwitch.setOnClickListener {
            val value = binding.devSwitch.isChecked
            devChanged =
                value != MwPreferenceUtil.getBoolean(mActivity, "allow_dev", true)
            devInitial = value
            val enabled: String = if (value) "Enable" else "Disable"
            devMessage = String.format("\n• %s Dev Marketing Notifications", enabled)
        }
        // Setting the child switches' isChecked does not run their click listeners, so this
        // handler recomputes each changed flag and message itself. Example: with SMS on, email off
        // and promos on stored, turning all on sets only emailChanged, and the dialog lists one
        // bullet, Enable Email.
        binding.allSwitch.setOnClickListener {
            val value = binding.allSwitch.isChecked
            binding.smsSwitch.isChecked = value
            binding.emailSwitch.isChecked = value
            binding.promosSwitch.isChecked = value
            smsInitial = value
            emailInitial = value
            promosInitial = value
            val enabled: String = if (value) "Enable" else "Disable"
            if (value != DrawerSessionState.isTransferPending) {
                smsMessage = String.format("\n• %s SMS marketing notifications", enabled)
                smsChanged = true
            } else {
                smsChanged = false
            }
            if (value != DrawerSessionState.isBillPending) {
                emailMessage = String.format("\n• %s Email marketing notifications", enabled)
                emailChanged = true
            } else {
                emailChanged = false
            }
            if (value != MwPreferenceUtil.getBoolean(mActivity, "allow_promos", true)) {
                promosMessage = String.format("\n• %s Promos Marketing Notifications", enabled)
                promosChanged = true
            } else {
                promosChanged = false
            }
            if (value != MwPreferenceUtil.getBoolean(mActivity, "allow_dev", true)) {
                devMessage = String.format("\n• %s Dev Marketing Notifications", enabled)
                devChanged = true
            } else {
                devChanged = false
            }
        }
        // Checked-change listeners run on both user clicks and programmatic writes, which keeps
        // the save button in step with anySwitchChanged.
        binding.smsSwitch.setOnCheckedChangeListener { _, _ ->
            binding.button.isEnabled = anySwitchChanged()
        }
        binding.emailSwitch.setOnCheckedChangeListener { _, _ ->
            binding.button.isEnabled = anySwitchChanged()
        }
        binding.promosSwitch.setOnCheckedChangeListener { _, _ ->
            binding.button.isEnabled = anySwitchChanged()
        }
        binding.devSwitch.setOnCheckedChangeListener { _, _ ->
            binding.button.isEnabled = anySwitchChanged()
        }
        binding.allSwitch.setOnCheckedChangeListener { _, _ ->
            binding.button.isEnabled = anySwitchChanged()
        }
        binding.button.setOnClickListener {
                // The button is enabled from the switch-versus-stored comparison, but the dialog
                // opens only if one of the changed flags is set.
                if (smsChanged || emailChanged || promosChanged || devChanged) {
                    showConfirmDialog()
                }

        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Activity) {
            val intent = Intent(context, MarketingNotificationsActivity::class.java)
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second one.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
