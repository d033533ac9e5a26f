/*
 * Lets the user edit one student QR's alias, daily limit and blocked state, then saves the changes
 * through QrApiService. start packs the current values into Intent extras, and onCreate copies
 * them into fields and the form. Picking a limit from the partner institution's list writes a "PHP
 * ..." string into the limit field. validateInputs parses the form back into those same fields. A
 * confirm dialog then hands them to updateQrDetails, whose Retrofit callback reports the result or
 * returns to ManageStudentQrActivity.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.annotations.RuntimeMethodAnnotation
import app.config.DrawerSessionState
import app.network.api.QrApiService
import app.res.AppResourceIds
import app.res.AttrIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StyleRes
import app.ui.binding.BankPickerDialogBinding
import app.ui.binding.ToolbarFormBinding
import app.util.DebugLog
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.NetworkClients
import app.util.TextFormatter
import app.util.init.ActivityInjector
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.network.models.PartnerInstitutionList
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsRequest
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal

class EditStudentQRActivity : IdleLogoutActivity() {

    private lateinit var binding: ToolbarFormBinding

    private lateinit var mEditTextDailyLimit: EditText
    private lateinit var mEditTextAlias: EditText
    private lateinit var mEditTextPartnerInstitution: EditText
    private lateinit var mSwitchBlock: SwitchCompat

    /**
     * Loaded from the launching Intent in onCreate; alias, dailyLimit and blocked_flag are
     * overwritten by validateInputs, and SaveConfirmCallback reads all of these when the user
     * confirms.
     */
    private var paymentCode = ""
    private var partnerInstitution = ""
    private var partnerCode = ""
    private var alias = ""
    private var dailyLimit = 0.00
    /**
     * Either "Y" or "N"; onCreate maps "Y" to a checked switch and validateInputs maps the switch
     * back.
     */
    private var blocked_flag = "N"

    /**
     * Backing list for the limit picker; cleared and refilled on each tap, so a row's position
     * indexes straight into it.
     */
    private val dailyLimitOptions = arrayListOf<String>()

    private lateinit var mContext: Context

    /**
     * Shared by the back button and the toolbar up arrow so both close with the same transition.
     */
    private fun exitScreen() {
        finish()
        overridePendingTransition(AttrIds.backEnterAnim, AttrIds.backExitAnim)
    }

    /**
     * Marks each blank field with an inline error, but the dialog shows only the text in alerts,
     * which is the first missing field's message; errorMessage is only used to tell whether any
     * field was missing.
     */
    private fun validateInputs(): Boolean {
        var isValid = true
        var error = false
        var errorMessage: String? = null
        // Holds the message of the first missing field, which is the one shown
        val alerts = StringBuilder()

        if (TextFormatter.isBlankOrNull(mEditTextPartnerInstitution.text.toString().trim())) {
            mEditTextPartnerInstitution.error = "Please enter Partner Institution"
            alerts.append("Please enter Partner Institution")
            error = true
            errorMessage = alerts.toString()
        }

        if (TextFormatter.isBlankOrNull(mEditTextAlias.text.toString().trim())) {
            mEditTextAlias.error = "Please enter Alias"
            if (!error) {
                alerts.append("Please enter Alias")
                error = true
            }
            errorMessage = "Please enter Alias"
        }

        // This branch does not set error, which has no effect because no field is checked after
        // it.
        if (TextFormatter.isBlankOrNull(mEditTextDailyLimit.text.toString().trim())) {
            mEditTextDailyLimit.error = "Please enter Daily Limit"
            errorMessage = "Please enter Daily Limit"
            if (!error) {
                alerts.append("Please enter Daily Limit")
            }
        }

        if(!TextFormatter.isBlankOrNull(errorMessage)) {
            DialogUtils.showErrorDialog(mContext, alerts.toString())
            isValid = false
        } else {
            // Fields are only updated once every input is present, so a failed check leaves the
            // values loaded in onCreate intact.
            alias = mEditTextAlias.text.toString().trim()

            // Strips the display prefix and grouping commas, so "PHP 1,500.00" becomes 1500.0. Text
            // that does not then parse as a number is reported as a validation error.
            val parsedLimit = mEditTextDailyLimit.text.toString()
                .replace("PHP ", "")
                .replace(",", "")
                .trim()
                .toDoubleOrNull()

            if (parsedLimit == null) {
                mEditTextDailyLimit.error = "Please enter a valid Daily Limit"
                DialogUtils.showErrorDialog(mContext, "Please enter a valid Daily Limit")
                return false
            }
            dailyLimit = parsedLimit

            // Blocked state has no input to check; it is read from the switch only when the text
            // fields pass.
            blocked_flag = if (mSwitchBlock.isChecked) "Y" else "N"
        }

        return isValid
    }

    /**
     * Must run before setContentView and before onCreate fills the fields, since it assigns the
     * lateinit views used everywhere else.
     */
    private fun initViews() {
        binding = ToolbarFormBinding.inflate(layoutInflater)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setHomeAsUpIndicator(
                MediaUtils.getTintedDrawable(
                    this,
                    DrawableIds.backArrow,
                    DimenIds.toolbarIconTint
                )
            )
        }

        mEditTextAlias = binding.aliasInput
        mEditTextPartnerInstitution = binding.partnerInstitutionInput
        mEditTextDailyLimit = binding.dailyLimitInput
        mSwitchBlock = binding.blockSwitch

        InsetsUtils.setupStatusBar(this, binding.appBar)
        // Passes the submit button, with no app bar, to the same inset helper.
        InsetsUtils.setupStatusBar(this, null, binding.submitButton)

        // Finds the institution whose partnerCode matches the code passed in the Intent, to get
        // its allowed daily limits.
        val institution = DrawerSessionState.PARTNER_INSTITUTION_LIST.firstOrNull {
            it.partnerCode == intent.extras?.getString("partner_code_flag_key", "")
        }

        // The limit field can only be tapped when the institution offers a limit list; otherwise
        // the shown value cannot be changed.
        mEditTextDailyLimit.isEnabled = institution!!.dailyLimitList != null

        mEditTextDailyLimit.setOnClickListener {
            loadDailyLimits(institution, it)
        }

        binding.submitButton.setOnClickListener {
            onSaveClicked(it)
        }

        setContentView(binding.root)
    }

    fun formatDailyLimit(number: Double): String
    {
        return TextFormatter.formatAmount(number)
    }

    /**
     * Each option is built from the raw number, so a limit of 1500 appears as "PHP 1500.0", which
     * validateInputs strips back to 1500.0.
     */
    private fun loadDailyLimits(limit: PartnerInstitutionList, view: View) {
        dailyLimitOptions.clear()

        limit.dailyLimitList?.forEach { dailyLimit ->
            val formattedText = "PHP ${dailyLimit.toDouble()}"
            dailyLimitOptions.add(formattedText)
        }

        showDailyLimitDialog()
    }

    /**
     * Nothing is sent here; the request only starts from SaveConfirmCallback once the user agrees.
     */
    private fun onSaveClicked(view: View) {
        if (validateInputs()) {
            DialogUtils.showConfirmDialog(
                mContext,
                "",
                "Are you sure you want to save the changes made to this student QR?",
                false,
                getString(AppResourceIds.saveConfirmLabel),
                getString(android.R.string.cancel),
                SaveConfirmCallback(this)
            )
        }
    }

    private fun onDailyLimitSelected(
        dialog: AlertDialog,
        parent: AdapterView<*>,
        itemView: View,
        position: Int,
        id: Long
    ) {

        // Writes the chosen label, prefix included, into the field; it is parsed to a number only
        // on save.
        mEditTextDailyLimit.setText(dailyLimitOptions[position])

        dialog.dismiss()
    }

    /**
     * Reuses the bank picker layout with its header hidden, listing dailyLimitOptions as filled by
     * loadDailyLimits.
     */
    fun showDailyLimitDialog() {
        val builder = AlertDialog.Builder(mContext)
        val dialogBinding = BankPickerDialogBinding.inflate(layoutInflater)
        dialogBinding.headerView.visibility = View.GONE
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        DialogUtils.toggleDialog(dialog)

        val lv = dialogBinding.billerInstitutionsListview
        val dialogTitle = dialogBinding.dialogTitleTextview
        dialogTitle.text = "Select a Daily Limit"
        lv.adapter = ArrayAdapter(
            mContext,
            ColorIds.listItemLayout,
            dailyLimitOptions
        )
        lv.onItemClickListener = AdapterView.OnItemClickListener { parent, itemView, position, id ->
            onDailyLimitSelected(dialog, parent, itemView, position, id)
        }
    }

    /**
     * Sends the request only when isDeviceCompromised returns false and a bearer client can be
     * built; in any other case it returns without any message.
     */
    fun updateQrDetails(
        paymentCode: String?,
        alias: String,
        dailyLimit: BigDecimal,
        blockFlag: String
    ) {
        if (!isDeviceCompromised()) {
            val client = NetworkClients.createBearerClientWithDefaults(mContext)
            if (client != null) {
                // The dialog cannot be cancelled, so the user waits until UpdateQrCallback
                // dismisses it on either success or failure.
                val loadingDialog = ProgressDialog(mContext, StyleRes.progressDialogTheme)
                loadingDialog.setCancelable(false)
                loadingDialog.setMessage(mContext.getString(AppResourceIds.loadingMessage))
                loadingDialog.show()

                val service = client.create(QrApiService::class.java)

                // A null payment code is sent as an empty string.
                val request = UpdateQRDetailsRequest(paymentCode.orEmpty(), alias, dailyLimit, blockFlag)
                val call = service.updateQrDetails(request)
                call.enqueue(UpdateQrCallback(loadingDialog, request, this))
            }
        }
    }

    /**
     * Passes the values saved by validateInputs; the Double goes through its string form, so
     * 1500.0 becomes BigDecimal 1500.0 rather than the exact binary value of the double.
     */
    class SaveConfirmCallback(private val activity: EditStudentQRActivity): DialogUtils.DialogCallback {
        override fun onPositive() {
            activity.updateQrDetails(
                activity.paymentCode,
                activity.alias,
                activity.dailyLimit.toString().toBigDecimal(),
                activity.blocked_flag
            )
        }

        override fun onNegative() { }
    }

    /**
     * Holds the request only so onResponse can log it.
     */
    class UpdateQrCallback(private val loadingDialog: ProgressDialog,
                           private val request: UpdateQRDetailsRequest,
                           private val activity: EditStudentQRActivity
    ): Callback<UpdateQRDetailsResponse> {

        /**
         * Closes this screen and then opens the QR list again, so the user sees the updated entry.
         */
        class UpdateSuccessDialogCallback(private val activity: EditStudentQRActivity): DialogUtils.DialogCallback {
            override fun onPositive() {
                activity.finish()
                ManageStudentQrActivity.start(activity)
            }

            override fun onNegative() {}
        }

        /**
         * Network or conversion failures show a generic error and leave the form open for another
         * try.
         */
        override fun onFailure(call: Call<UpdateQRDetailsResponse>, t: Throwable) {
            loadingDialog.dismiss()
            DialogUtils.showErrorDialog(
                activity.mContext,
                activity.mContext.getString(AppResourceIds.requestFailedMessage)
            )
        }

        override fun onResponse(
            call: Call<UpdateQRDetailsResponse>,
            response: Response<UpdateQRDetailsResponse>
        ) {
            loadingDialog.dismiss()
            DebugLog.logMessage(request.toString())

            // A 2xx HTTP status alone is not success: the body must be present and its code must
            // be 0, otherwise the server's own message is shown.
            if (response.isSuccessful) {
                val applicationResponse = response.body()

                if (applicationResponse != null) {
                    if (applicationResponse.getCode() == 0) {
                        DialogUtils.showConfirmDialog(
                            activity.mContext,
                            "",
                            "Student QR Updated!",
                            false,
                            activity.getString(AppResourceIds.successDialogButton),
                            null,
                            UpdateSuccessDialogCallback(activity)
                        )
                    } else {
                        DialogUtils.showAlertDialog(
                            activity.mContext,
                            "",
                            applicationResponse.getMessage()
                        )
                    }
                } else {
                    DialogUtils.showErrorDialog(
                        activity.mContext,
                        activity.mContext.getString(AppResourceIds.emptyResponseMessage)
                    )
                }
            } else {
                // Non-2xx statuses go to the inherited handler with the HTTP code.
                activity.handleErrorCode(response.code(), activity)
            }
        }
    }

    /**
     * Calls super first and then exitScreen, which calls finish again and applies the back
     * animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitScreen()
    }

    /**
     * Closes the screen before handing on to the default up handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        exitScreen()

        return super.onSupportNavigateUp()
    }

    /**
     * Injection runs before super.onCreate, and mContext is set before initViews because later
     * dialogs and clients use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        mContext = this
        initViews()

        intent.extras?.let {
            partnerInstitution = it.getString("partner_institution_flag_key", "")
            paymentCode = it.getString("payment_code_flag_key", "")
            partnerCode = it.getString("partner_code_flag_key", "")
            alias = it.getString("alias_flag_key", "")
            // A missing limit defaults to 0.00 and a missing flag to "N", so the form always has
            // values to show.
            dailyLimit = it.getDouble("daily_limit_flag_key", 0.00)
            blocked_flag = it.getString("blocked_flag_key", "N")
        }

        mEditTextPartnerInstitution.setText(partnerInstitution)
        mEditTextAlias.setText(alias)
        // Adds the same "PHP " prefix that validateInputs strips before parsing.
        mEditTextDailyLimit.setText("PHP ${formatDailyLimit(dailyLimit)}")
        mSwitchBlock.isChecked = blocked_flag == "Y"
    }

    companion object {
        @RuntimeMethodAnnotation
        fun start(
            context: Context,
            paymentCode: String,
            partnerInstitution: String,
            alias: String,
            dailyLimit: Double,
            partnerCode: String,
            blocked: String
        ) {
            val intent = Intent(context, EditStudentQRActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of this
            // screen; these extra keys must match the ones read in initViews and onCreate.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("payment_code_flag_key", paymentCode)
            intent.putExtra("partner_institution_flag_key", partnerInstitution)
            intent.putExtra("alias_flag_key", alias)
            intent.putExtra("daily_limit_flag_key", dailyLimit)
            intent.putExtra("partner_code_flag_key", partnerCode)
            intent.putExtra("blocked_flag_key", blocked)
            context.startActivity(intent)
        }
    }
}
