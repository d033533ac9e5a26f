/*
 * Collects a problem report in three steps: a concern type picked from a fixed list dialog, a
 * typed description, and a password check in a second dialog. The confirm button runs
 * validateInputs first, and the password dialog opens only when both fields are filled. A password
 * accepted by Validator2.isValidPassword shows a success dialog. Its positive button sets result
 * 5029 and finishes, and ReportProblemSelectionActivity watches for that code to close itself as
 * well.
 */
package com.dorvoria.mobilewallet.activities.reportproblem

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import binding.AccountUpdateBinding
import app.ui.binding.BankPickerDialogBinding
import databinding.PasswordDialogBinding
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import app.util.DialogUtils
import app.util.KeyboardUtils
import app.util.MediaUtils
import app.util.TextFormatter
import app.util.Validator2

class AccountUpdateActivity : IdleLogoutActivity() {
    private lateinit var mContext: Context
    private lateinit var mToolbar: Toolbar
    private lateinit var binding: AccountUpdateBinding

    private lateinit var mConfirmationButton: Button
    /**
     * Filled by onConcernTypeSelected from the list dialog; tapping it opens that dialog.
     */
    private lateinit var mEditTextConcernType: EditText
    private lateinit var mEditTextDescription: EditText

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setupViews, because inflation and every dialog here use
        // mContext.
        mContext = this

        setupViews()
    }

    private fun setupViews() {
        binding = AccountUpdateBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)

        mToolbar = binding.toolbar
        mConfirmationButton = binding.confirmButton
        mEditTextConcernType = binding.concernType
        mEditTextDescription = binding.description

        mEditTextConcernType.setOnClickListener { onConcernTypeClick(it) }
        mConfirmationButton.setOnClickListener { onConfirmClick(it) }

        setupToolbar()
    }

    private fun onConcernTypeClick(view: View?) {
        showConcernTypeDialog()
    }

    private fun onConfirmClick(view: View?) {
        if (validateInputs()) {
            showPasswordDialog()
        }
    }

    /**
     * Checks both fields and flags each empty one with an inline error, but the error dialog shows
     * only the first message. For example, with both fields empty, errorMessage becomes "Please
     * enter Concern Type" and both fields are flagged. A false result stops the password step.
     */
    private fun validateInputs(): Boolean {
        var errorMessage = ""

        if (TextFormatter.isBlankOrNull(mEditTextConcernType.text.toString())) {
            errorMessage = "Please enter Concern Type"
            mEditTextConcernType.error = "Please enter Concern Type"
        }

        if (TextFormatter.isBlankOrNull(mEditTextDescription.text.toString())) {
            // Keeps the concern-type message when both fields failed, so the dialog names the
            // first problem.
            if (TextFormatter.isBlankOrNull(errorMessage)) {
                errorMessage = "Please Enter Description"
            }
            mEditTextDescription.error = "Please Enter Description"
        }

        // A non-blank message means at least one field failed.
        if (TextFormatter.isBlankOrNull(errorMessage).not()) {
            DialogUtils.showErrorDialog(mContext, errorMessage)
            return false
        }

        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(mToolbar)

        // The toolbar setup is skipped when there is no support action bar.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            val upArrow =
                MediaUtils.getTintedDrawable(
                    this@AccountUpdateActivity,
                    R.drawable.ic_back,
                    R.dimen.HS_back_arrow_size,
                )
            setHomeAsUpIndicator(upArrow)
        }
    }

    private fun showConcernTypeDialog() {
        val builder = AlertDialog.Builder(mContext)
        val dialogBinding = BankPickerDialogBinding.inflate(layoutInflater)
        val dialogView = dialogBinding.root
        builder.setView(dialogView)
        val alertDialog = builder.create()
        // Back presses and outside taps don't close the picker; onConcernTypeSelected dismisses it
        // after a row is chosen.
        alertDialog.setCancelable(false)
        DialogUtils.toggleDialog(alertDialog)

        dialogBinding.dialogTitleTextview.text = "Select Concern Type"
        // The search field is hidden, since the list is a fixed resource array.
        dialogBinding.searchEdittext.visibility = View.GONE

        val listView = dialogBinding.billerInstitutionsListview
        val concernTypes =
            resources.getStringArray(R.array.concern_type_array).toList()

        val adapter = ArrayAdapter(mContext, R.layout.list_item_text, concernTypes)
        listView.adapter = adapter

        listView.setOnItemClickListener { parent, view, position, id ->
            onConcernTypeSelected(concernTypes, alertDialog, parent, view, position, id)
        }
    }

    private fun onConcernTypeSelected(
        concernTypes: List<String>,
        alertDialog: AlertDialog,
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // position indexes the same list given to the adapter, so row 0 maps to the first entry of
        // concern_type_array.
        val selectedConcern = concernTypes[position]
        mEditTextConcernType.setText(selectedConcern)
        alertDialog.dismiss()
    }

    private fun showPasswordDialog() {
        val builder = AlertDialog.Builder(this)
        val dialogBinding = PasswordDialogBinding.inflate(layoutInflater)
        val dialogView = dialogBinding.root
        builder.setView(dialogView)
        val alertDialog = builder.create()

        builder.setOnDismissListener {
            onPasswordDialogDismissed(it)
        }
        // Not cancelable, so the dialog closes only through its own buttons: cancel, or confirm
        // with a valid password.
        alertDialog.setCancelable(false)
        alertDialog.show()

        val input = dialogBinding.edittextPassword
        val buttonConfirm = dialogBinding.buttonConfirm
        val buttonCancel = dialogBinding.buttonClose

        buttonConfirm.setOnClickListener {
            onPasswordConfirmed(input, alertDialog, it)
        }

        buttonCancel.setOnClickListener {
            onPasswordCancelled(alertDialog, it)
        }
    }

    private fun onPasswordDialogDismissed(it: DialogInterface?) {
        mConfirmationButton.isEnabled = true
    }

    private fun onPasswordCancelled(
        alertDialog: AlertDialog,
        it: View?,
    ) {
        mConfirmationButton.isEnabled = true
        alertDialog.dismiss()
    }

    private fun onPasswordConfirmed(
        input: EditText,
        alertDialog: AlertDialog,
        view: View?,
    ) {
        // On an invalid password, only an error dialog appears and the password dialog stays open
        // for another try.
        val isPasswordValid = Validator2.isValidPassword(input.text.toString())
        if (isPasswordValid) {
            KeyboardUtils.hideKeyboardFromView(mContext, input)

            // The success message is formatted with a fixed reference argument, and
            // SuccessCallback decides what happens after the user accepts it.
            DialogUtils.showConfirmationDialog(
                mContext,
                mContext.getString(R.string.RP_success_report, "TEST0000"),
                false,
                SuccessCallback(this),
            )

            // The password dialog is dismissed only after the success dialog has been requested.
            alertDialog.dismiss()
        } else {
            DialogUtils.showErrorDialog(
                mContext,
                mContext.getString(R.string.RP_invalid_password_message),
            )
        }
    }

    /**
     * Holds the activity so the success dialog can finish it; declining does nothing.
     */
    private class SuccessCallback(
        private val activity: AccountUpdateActivity,
    ) : DialogUtils.DialogCallback {
        override fun onNegative() = Unit

        override fun onPositive() {
            // 5029 is the result code that ReportProblemSelectionActivity.onActivityResult checks
            // in order to finish too.
            activity.setResult(5029)
            activity.finish()
        }
    }

    /**
     * Every menu item, including the home arrow, acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
