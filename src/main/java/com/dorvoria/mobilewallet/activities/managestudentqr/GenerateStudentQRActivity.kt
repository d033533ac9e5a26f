/*
 * Builds a student QR request. At creation it derives a payment code from the stored account
 * number, a timestamp and the device id, and loads partner institutions and per-partner QR counts.
 * The user picks a partner from a searchable dialog, which enables submit only while that
 * partner's QR count is below its limit. On submit the inputs are validated and a
 * GenerateQRRequest is sent. A zero response code then closes this screen and opens
 * PayQRGenerateQRCodeActivity. paymentCode and partnerCode are shared between onCreate, the picker
 * and the submit path.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import app.network.api.QrApiService
import org.apache.commons.codec.digest.DigestUtils
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.PayQRGenerateQRCodeActivity
import com.dorvoria.mobilewallet.network.models.GenerateQRRequest
import com.dorvoria.mobilewallet.network.models.GenerateQRResponse
import com.dorvoria.mobilewallet.network.models.PartnerInstitutionList
import app.config.DrawerSessionState
import app.ui.binding.BankPickerDialogBinding
import app.ui.binding.LoginFormBinding2
import app.model.SerializableHashMap
import org.apache.commons.codec.binary.Hex
import app.res.AppResourceIds
import app.res.AttrIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StyleRes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.DateUtils
import app.util.DebugLog
import app.util.DeviceUtils
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.util.NetworkClients
import app.util.TextFormatter
import java.math.BigInteger
import java.util.Calendar
import java.util.Locale

class GenerateStudentQRActivity : IdleLogoutActivity() {



    private lateinit var mContext: Context

    /**
     * Kept in the same order as partnerInstitutions because both are filled in one loop in
     * onCreate, so list position i names entry i.
     */
    private val partnerInstitutionNames = ArrayList<String?>()
    /**
     * Rebuilt in step with filteredInstitutions on every search keystroke, so a filtered list
     * position indexes both.
     */
    private val filteredNames = ArrayList<String?>()
    private val partnerInstitutions: ArrayList<PartnerInstitutionList> = ArrayList()
    private val filteredInstitutions: ArrayList<PartnerInstitutionList> = ArrayList()
    /**
     * Maps a partner code to the number of QRs already made for it, read from the launch extras. A
     * missing key counts as 0 in the picker.
     */
    private var qrCountMap = HashMap<String, Int>()

    /**
     * Both stay -1 when the launch extras are absent. Their sum is the fallback limit for partners
     * whose own maxQrCount is not positive.
     */
    private var currentQrCount = -1
    private var maxQrCount = -1
    /**
     * paymentCode is computed once in onCreate. partnerCode stays empty until a partner is picked
     * in the dialog.
     */
    private var paymentCode = ""
    private var partnerCode = ""
    private lateinit var mAliasEditText: EditText
    private lateinit var mPartnerInstitutionEditText: EditText
    private lateinit var binding: LoginFormBinding2

    /**
     * Hashes the concatenation with SHA-256, renders the hash as hex, parses that as an unsigned
     * base-16 number and zero-pads its decimal form. The result is a fixed "28" prefix, the padded
     * hash, the account number and the timestamp.
     */
    private fun buildPaymentCode(accountNo: String, dateAndTime: String, deviceID: String): String {
         val hashBytes: ByteArray = DigestUtils.sha256(accountNo + dateAndTime + deviceID)
         val internalHashString = String(Hex.encodeHex(hashBytes))
         DebugLog.logKeyValue("hexHashString", internalHashString)
         val decimalHashInt = BigInteger(internalHashString, 16)
         DebugLog.logKeyValue("decimalHashInt", decimalHashInt.toString())
         // A 256-bit value has at most 78 decimal digits, so this padding always yields exactly 78
         // characters.
         val paddedIntHash = String.format(Locale.US, "%078d", decimalHashInt)
         DebugLog.logKeyValue("paddedIntHash", paddedIntHash)
         // With a 14-character yyyyMMddHHmmss timestamp, the length is 2 + 78 + account length +
         // 14. A 10-digit account gives 104.
         val paymentCode = "28$paddedIntHash$accountNo$dateAndTime"
         DebugLog.logKeyValue("paymentCode", paymentCode)
         return paymentCode
    }



    private fun finishWithAnimation() {
        finish()
        overridePendingTransition(AttrIds.backEnterAnim, AttrIds.backExitAnim)
    }

    /**
     * Checks all three inputs without stopping at the first failure, so every blank field gets its
     * inline error. The dialog shows the first failing message. For example, with alias and
     * partner both blank it shows "Please enter Alias".
     */
    private fun validateInputs(): Boolean {
        var isValid = true
        var toastMessage: String? = null
        var alertMessage: String? = null
        if (TextFormatter.isBlankOrNull(mAliasEditText.text.toString().trim { it <= ' ' })) {
            isValid = false
            mAliasEditText.error = "Please enter Alias"
            toastMessage = "Please enter Alias"
            alertMessage = toastMessage
        }
        if (TextFormatter.isBlankOrNull(paymentCode.trim { it <= ' ' })) {
            isValid = false
            alertMessage = "Invalid Payment Code"
            if (toastMessage == null) toastMessage = alertMessage
        }

        if (TextFormatter.isBlankOrNull(mPartnerInstitutionEditText.text.toString().trim { it <= ' ' })) {
            isValid = false
            mPartnerInstitutionEditText.error = "Please enter Partner Institution"
            alertMessage = "Please enter Partner Institution"
            if (toastMessage == null) toastMessage = alertMessage
        }
        // alertMessage is set whenever any check fails, so this shows a dialog exactly when
        // isValid is false.
        if (!TextFormatter.isBlankOrNull(alertMessage)) { // at least 1 field has error
            DialogUtils.showErrorDialog(mContext, toastMessage)
        }
        return isValid
    }

    private fun initViews() {
        // The binding must be inflated before the lateinit EditText fields are assigned, because
        // validation and the picker read those fields.
        binding = LoginFormBinding2.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            val backIcon =
                MediaUtils.getTintedDrawable(this, DrawableIds.homeAsUpIcon, DimenIds.homeAsUpTint)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setHomeAsUpIndicator(backIcon)
        }
        mAliasEditText = binding.aliasInput
        mPartnerInstitutionEditText = binding.partnerInstitutionInput
        InsetsUtils.setupStatusBar(
            this,
            binding.appBar,
            binding.submitButton
        )


        binding.partnerInstitutionInput.setOnClickListener { v: View? ->
            showPartnerDialog(this, binding, v)
        }
        binding.submitButton
            .setOnClickListener { v: View? ->
                onSubmitClicked(this, v)
            }
        // Listeners are attached before the root view becomes the content view. Submit acts only
        // after validation and uses paymentCode, which onCreate sets after this method returns.
        setContentView(binding.root)
    }


    /**
     * Builds a fresh picker dialog on each tap. A choice sets the partner text, partnerCode and
     * the enabled state of the submit button.
     */
    private fun showPartnerDialog(activity: GenerateStudentQRActivity, binding: LoginFormBinding2, v: View?) {
        val builder = AlertDialog.Builder(activity.mContext)
        val dialogBinding = BankPickerDialogBinding.inflate(activity.layoutInflater)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        DialogUtils.toggleDialog(dialog)
        val bankListview = dialogBinding.billerInstitutionsListview
        val dialogTitleTextview = dialogBinding.dialogTitleTextview
        dialogTitleTextview.text = "Select a Partner Institution"
        // The unfiltered adapter uses partnerInstitutionNames, so list positions line up with
        // partnerInstitutions.
        val adapter = ArrayAdapter(
            activity.mContext, ColorIds.listItem,
            activity.partnerInstitutionNames
        )
        bankListview.adapter = adapter
        bankListview.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                activity.mPartnerInstitutionEditText.setText(
                    activity.partnerInstitutions[position].partnerInstitution
                )
                activity.partnerCode = activity.partnerInstitutions[position].partnerCode
                // check if we can allow user to submit the request
                val partnerCodeCount: Int? = if (activity.qrCountMap.containsKey(activity.partnerCode)) {
                    activity.qrCountMap[activity.partnerCode]
                } else {
                    0
                }
                val partnerInstitutionMaxCount = activity.partnerInstitutions[position].maxQrCount
                // A positive institution limit wins. Otherwise the extras are summed:
                // currentQrCount 1 plus maxQrCount 4 gives limit 5. With both extras missing, -1 +
                // -1 gives -2, which keeps submit disabled.
                val partnerInstitutionMaxCountLimit = if (partnerInstitutionMaxCount > 0) partnerInstitutionMaxCount
                else activity.currentQrCount + activity.maxQrCount
                // Enabled only when the count is below a positive limit. A count of 3 against
                // limit 3 disables submit.
                binding.submitButton.isEnabled = (
                        partnerCodeCount != null
                            && partnerCodeCount < partnerInstitutionMaxCountLimit
                            && partnerInstitutionMaxCountLimit > 0
                        )
                dialog.dismiss()
            }

        // search functionality
        val searchEditText = dialogBinding.searchEdittext
        val searchTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke filters the full list again with a case-insensitive substring
                // match. An empty query copies every institution.
                activity.filteredInstitutions.clear()
                activity.filteredNames.clear()
                for (j in activity.partnerInstitutions.indices) {
                    val name = activity.partnerInstitutions[j].partnerInstitution
                    if (name.lowercase(Locale.ROOT).contains(s.toString().lowercase(Locale.ROOT))) {
                        activity.filteredInstitutions.add(activity.partnerInstitutions[j])
                        activity.filteredNames.add(activity.partnerInstitutions[j].partnerInstitution)
                    }
                }
                val filteredAdapter = ArrayAdapter(
                    activity.mContext, ColorIds.listItem,
                    activity.filteredNames
                )
                bankListview.adapter = filteredAdapter
                // The click listener is swapped along with the adapter so that positions index
                // filteredInstitutions instead of the full list. The limit check matches the
                // unfiltered listener.
                bankListview.onItemClickListener =
                    AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                        activity.mPartnerInstitutionEditText.setText(
                            activity.filteredInstitutions[position].partnerInstitution
                        )
                        activity.partnerCode = activity.filteredInstitutions[position].partnerCode
                        // check if we can allow user to submit the request
                        val partnerCodeCount: Int?
                        partnerCodeCount = if (activity.qrCountMap.containsKey(activity.partnerCode)) {
                            activity.qrCountMap[activity.partnerCode]
                        } else {
                            0
                        }
                        val partnerInstitutionMaxCount = activity.filteredInstitutions[position].maxQrCount
                        val partnerInstitutionMaxCountLimit = if (partnerInstitutionMaxCount > 0) partnerInstitutionMaxCount
                        else activity.currentQrCount + activity.maxQrCount
                        binding.submitButton.isEnabled = (
                                partnerCodeCount != null
                                    && partnerCodeCount < partnerInstitutionMaxCountLimit
                                    && partnerInstitutionMaxCountLimit > 0
                                )
                        dialog.dismiss()
                    }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        // Search only takes effect after the first text change. Until then the dialog shows the
        // unfiltered adapter set above.
        searchEditText.addTextChangedListener(searchTextWatcher)
    }



    /**
     * Reads the trimmed field values only after validation passes and sends them with the stored
     * codes.
     */
    private fun onSubmitClicked(activity: GenerateStudentQRActivity, v: View?) {
        if (activity.validateInputs()) {
            val alias = activity.mAliasEditText.text.toString().trim { it <= ' ' }
            val partnerInstitution = activity.mPartnerInstitutionEditText.text.toString().trim { it <= ' ' }
            activity.generateQrCode(activity.paymentCode, alias, activity.partnerCode, partnerInstitution)
        }
    }

    /**
     * Returns without a request when isDeviceCompromised is true. It also returns, before any
     * progress dialog appears, when no bearer client can be created.
     */
    fun generateQrCode(paymentCode: String?, alias: String?, partnerCode: String?, partnerInstitution: String?) {
        if (isDeviceCompromised) return

        val retrofit = NetworkClients.createBearerClientWithDefaults(mContext) ?: return

        // The progress dialog cannot be cancelled, and the callback dismisses it on both success
        // and failure.
        val dialog = ProgressDialog(mContext, StyleRes.progressDialogTheme)
        dialog.setCancelable(false)
        dialog.setMessage(mContext.getString(AppResourceIds.progressMessage))
        dialog.show()

        val apiService = retrofit.create(QrApiService::class.java)
        // Null arguments become empty strings in the request body. The callback still receives the
        // values as passed.
        val request = GenerateQRRequest(paymentCode.orEmpty(), alias.orEmpty(), partnerCode.orEmpty(), partnerInstitution.orEmpty())
        val call = apiService.generateQr(request)

        call.enqueue(GenerateQrCallback(dialog, request, this, partnerCode, paymentCode, alias, partnerInstitution))
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finishWithAnimation()
    }

    /**
     * Views are set up first. The extras are read next, then the partner list is copied, and the
     * payment code is derived last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        mContext = this@GenerateStudentQRActivity
        initViews()
        if (intent.extras != null) {
            // The key is read with a default of -1, so a missing key falls back to -1. A missing
            // or non-SerializableHashMap map becomes an empty qrCountMap.
            currentQrCount = intent.extras!!.getInt("current_qr_count_flag", -1)
            maxQrCount = intent.extras!!.getInt("max_qr_count_flag", -1)
            val partnerInstitutionMap = if (intent.extras != null)
                intent.extras!!.getSerializable("partner_institution_map") as? SerializableHashMap
            else null
            val map: HashMap<String, Int> = partnerInstitutionMap?.map ?: HashMap()
            qrCountMap = map
        }

        // Copies the institution list held in DrawerSessionState and fills the name list in the
        // same order.
        partnerInstitutions.addAll(DrawerSessionState.notificationList)
        for (partnerInstitution in partnerInstitutions) {
            partnerInstitutionNames.add(partnerInstitution.partnerInstitution)
        }

        val accountNo = MwPreferenceUtil.getString(mContext, "pref_account_no")
        val currentDate = Calendar.getInstance().time
        val dateAndTime = DateUtils.formatDate(currentDate, "yyyyMMddHHmmss")
        val deviceID = DeviceUtils.getDeviceId(mContext)

        // Throws if the account number, formatted date or device id is null. The code is fixed for
        // this screen's lifetime, so its timestamp is the creation time.
        paymentCode = buildPaymentCode(accountNo!!, dateAndTime!!, deviceID!!).trim()
    }

    override fun onSupportNavigateUp(): Boolean {
        finishWithAnimation()
        return super.onSupportNavigateUp()
    }

    companion object

    /**
     * Holds the activity and request values captured when the call was queued, then handles its
     * single response or failure.
     */
    private class GenerateQrCallback(
        dialog: ProgressDialog,
        request: GenerateQRRequest,
        activity: GenerateStudentQRActivity,
        partnerCode: String?,
        paymentCode: String?,
        alias: String?,
        partnerInstitution: String?
    ) : Callback<GenerateQRResponse> {
        private val dialog = dialog
        private val request = request
        private val activity = activity
        private val partnerCode = partnerCode
        private val paymentCode = paymentCode
        private val alias = alias
        private val partnerInstitution = partnerInstitution

        /**
         * On a transport failure it dismisses progress and shows a generic message. Nothing is
         * retried.
         */
        override fun onFailure(call: Call<GenerateQRResponse>, throwable: Throwable) {
            dialog.dismiss()
            DialogUtils.showErrorDialog(activity.mContext, activity.mContext.getString(AppResourceIds.requestFailedMessage))
        }

        override fun onResponse(call: Call<GenerateQRResponse>, response: Response<GenerateQRResponse>) {
            dialog.dismiss()
            DebugLog.logMessage(request.toString())
            // A non-successful HTTP status goes to the inherited handleErrorCode. A successful
            // status with no body shows the empty-response message.
            if (response.isSuccessful()) {
                val responseObject = response.body()
                if (responseObject != null) {
                    val code = responseObject.code
                    // Only code 0 counts as success. Any other code, or a null code, shows the
                    // server message in an alert with an empty title.
                    if (code != null && code == 0) {
                        DrawerSessionState.isDrawerOpen = true
                        activity.finish()
                        // The activity is finished before the next screen is launched, which
                        // passes the alias upper-cased with Locale.ROOT along with the other
                        // captured values.
                        PayQRGenerateQRCodeActivity.launchWithPaymentData(
                            activity.mContext,
                            partnerCode,
                            paymentCode,
                            alias!!.uppercase(Locale.ROOT),
                            partnerInstitution,
                            true,
                            true
                        )
                    } else {
                        DialogUtils.showAlertDialog(activity.mContext, "", responseObject.message)
                    }
                } else {
                    DialogUtils.showErrorDialog(activity.mContext, activity.mContext.getString(AppResourceIds.emptyResponseMessage))
                }
            } else {
                activity.handleErrorCode(response.code(), activity)
            }
        }
    }
}
