/*
 * Collects an eligibility type and an ID number, checks both, and sends an increase-limit request
 * over Retrofit, then opens ResultActivity with the returned reference number. The request field
 * is shared state built up in steps: picking an eligibility item in the dialog sets its request
 * type, and a passing validation sets its ID. Submitting runs validation first and only then the
 * network call. A non-cancelable progress dialog covers the call and is dismissed in both
 * callbacks. Errors from a failed call, a non-zero code, an empty body or a bad HTTP status each
 * end in a different error path.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import api.IncreaseLimitService
import app.ui.binding.BankPickerDialogBinding
import app.ui.binding.EditFormBinding2
import com.dorvoria.mobilewallet.network.models.IncreaseLimitRequest
import com.dorvoria.mobilewallet.network.models.IncreaseLimitResponse
import com.google.android.material.textfield.TextInputLayout
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import app.res.AppResourceIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StyleRes
import app.util.init.ActivityInjector
import app.util.DebugLog
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.NetworkClients
import app.util.TextFormatter

class IncreaseLimitActivity : IdleLogoutActivity() {
    private lateinit var binding: EditFormBinding2
    private lateinit var context: Context
    private lateinit var eligibilityEditText: EditText
    private lateinit var idNoEditText: EditText
    private lateinit var idNoLayout: TextInputLayout
    /**
     * Starts with -1 and an empty string; the dialog replaces the request type and validateInputs
     * replaces the ID.
     */
    private var request = IncreaseLimitRequest(-1, "")

    companion object {
        //Opens this screen
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, IncreaseLimitActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, the Up arrow included, simply closes the screen.
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        // Set before initViews because the dialogs and the network client all use this context.
        context = this
        initViews()
    }

    private fun initViews() {
        binding = EditFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        if(supportActionBar != null){
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val backIcon = MediaUtils.changeDrawableColor(this,
                DrawableIds.backArrow,
                DimenIds.tintColor)
            supportActionBar!!.setHomeAsUpIndicator(backIcon)
        }

        eligibilityEditText = binding.eligibilityInput
        idNoEditText = binding.idNoInput
        idNoLayout = binding.idNoLayout

        InsetsUtils.setupStatusBar(this, binding.appBar)
        InsetsUtils.setupStatusBar(this, null, binding.submitButton)

        with(binding) {
            // Tapping the eligibility field opens the picker dialog rather than relying only on
            // typing.
            eligibilityEditText.setOnClickListener { onEligibilityClick(it) }
            submitButton.setOnClickListener { onSubmitClick(it) }
        }
    }

    private fun onEligibilityClick(view: View) {
        showEligibilityDialog()
    }

    private fun onSubmitClick(view: View) {
        // The request is sent only when both fields pass validation.
        if(validateInputs()){
            submitRequest()
        }
    }

    private fun submitRequest() {
        // Returns without sending when the inherited isRequestBlocked reports true.
        if (isRequestBlocked()) return
        val apiClient = NetworkClients.createBearerClientWithDefaults(context)
        // When no client is built, the method ends silently with no dialog and no message.
        if (apiClient != null) {
            val progressDialog = ProgressDialog(context, StyleRes.dialogStyle)
            // Not cancelable, so the user cannot act again until a callback dismisses it.
            progressDialog.setCancelable(false)
            progressDialog.setMessage(context.getString(AppResourceIds.progress_bar_text))
            progressDialog.show()
            val apiService = apiClient.create(IncreaseLimitService::class.java)
            // Keeps a reference to the sent request for logging in the response callback.
            val limitRequest = request
            val responseCall = apiService.submitIncreaseLimit(limitRequest)
            responseCall.enqueue(object : ApiCallback<IncreaseLimitResponse> {
                override fun onFailure(call: ApiCall<IncreaseLimitResponse>, t: Throwable) {
                    progressDialog.dismiss()
                    // Transport failures, such as no connection, show the generic default error.
                    DialogUtils.showErrorDialog(context, context.getString(AppResourceIds.error_default))
                }

                override fun onResponse(
                    call: ApiCall<IncreaseLimitResponse>,
                    response: ApiResponse<IncreaseLimitResponse?>,
                ) {
                    progressDialog.dismiss()
                    DebugLog.logMessage(limitRequest.toString())
                    if(response.isSuccessful()){
                        val gson = response.body()
                        if(gson != null){
                            val code = gson.code
                            // Only a code of exactly 0 counts as success; a missing or non-zero
                            // code shows the server's message.
                            if(code == null || code != 0){
                                DialogUtils.showErrorDialog(context, gson.message)
                            } else {
                                // Names and values are matched by index, so here the single pair
                                // is "Reference No." with refNo.
                                val fieldNameList = ArrayList<String>()
                                val fieldValueList = ArrayList<String>()
                                fieldNameList.add("Reference No.")
                                fieldValueList.add(gson.refNo)

                                // Finishing first means Back from the result screen does not
                                // return to this form.
                                finish()
                                val intent = Intent(context, ResultActivity::class.java)
                                intent.putExtra(
                                    "toolbar_name_key",
                                    "Account Limits")
                                intent.putExtra("status_name_key",
                                    "Account Limit Increase Request Submitted")
                                intent.putExtra("status_message_key",
                                    getString(AppResourceIds.account_limit_submitted))
                                intent.putExtra("result_code_key", 1)
                                intent.putStringArrayListExtra("field_names_key",
                                    fieldNameList)
                                intent.putStringArrayListExtra("field_values_key",
                                    fieldValueList)
                                startActivity(intent)
                            }

                        } else {
                            // The HTTP call succeeded but carried no body.
                            DialogUtils.showErrorDialog(context, getString(AppResourceIds.no_response_error))
                        }
                    } else {
                        // Non-2xx responses pass their HTTP status code to the inherited
                        // handleErrorCode.
                        handleErrorCode(response.code(), this@IncreaseLimitActivity)
                    }
                }
            })
        }
    }

    private fun validateInputs(): Boolean {
        // firstError ends up holding the first error found. Only that one goes in the dialog, while
        // both fields still show inline errors.
        var firstError: String? = null
        // Example: both fields blank gives both inline errors but a dialog only for eligibility;
        // only the ID blank makes its message the dialog text.
        var idNoError: String? = null
        var eligibilityMissing = false
        var result = true

        //Check for null or blank input
        if(TextFormatter.isBlankOrNull(eligibilityEditText.text.toString().trim())){
            firstError = "Please enter Eligibility"
            eligibilityEditText.error = firstError
            eligibilityMissing = true
        }

        //Check for null or blank input
        if(TextFormatter.isBlankOrNull(idNoEditText.text.toString().trim())){
            idNoError = "Please enter ID No."
            idNoEditText.error = idNoError
            if(!eligibilityMissing){
                firstError = idNoError
            }
        }

        // An empty firstError means both fields had text, so validation passes.
        if(!TextFormatter.isBlankOrNull(firstError)){
            DialogUtils.showErrorDialog(context, firstError)
            result = false
        } else {
            // The trimmed ID number text is stored in the request's idType only after both checks
            // pass.
            request.idType = idNoEditText.text.toString().trim()
        }
        return result
    }

    private fun showEligibilityDialog() {
        val builder = AlertDialog.Builder(context)
        val dialogView = BankPickerDialogBinding.inflate(layoutInflater)
        // The search box is hidden because the list is a short fixed set.
        dialogView.searchField.visibility = View.GONE
        val bankDialog = dialogView.root
        builder.setView(bankDialog)
        val alertDialog = builder.create()
        DialogUtils.toggleDialog(alertDialog)
        val listView = dialogView.billerInstitutionsListview
        val textHeader = dialogView.dialogTitleTextview
        // These three arrays are read at the same position, so they must stay in the same order
        // and length or a click throws an index error.
        val eligibilitySources = resources.getStringArray(LayoutIds.eligibilitySources)
        val eligibilityRequestTypes = resources.getStringArray(LayoutIds.eligibilityRequestTypes)
        val eligibilityIdHints = resources.getStringArray(LayoutIds.eligibilityIdHints)

        textHeader.text = "Select Eligibility"
        val adapter = ArrayAdapter(context, ColorIds.listItemLayout, eligibilitySources)
        listView.adapter = adapter

        val listener = AdapterView.OnItemClickListener { parent, view, position, id ->
            eligibilityEditText.setText(eligibilitySources[position])
            // Example: tapping the third row stores the third request-type string parsed as Int; a
            // non-numeric entry throws NumberFormatException.
            request.requestType = eligibilityRequestTypes[position].toInt()
            // The ID field's hint changes to match the chosen eligibility type.
            idNoLayout.hint = eligibilityIdHints[position]
            // The dialog closes only after the field, the request and the hint are all updated.
            alertDialog.dismiss()
        }

        listView.onItemClickListener = listener
    }
}
