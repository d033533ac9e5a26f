/*
 * Collects a US postal address and hands it back to the activity that launched this screen.
 * onCreate inflates the layout, sets up the toolbar and insets, and reads the title from the
 * launching intent. Focus listeners upper-case the first address line, city and state when they
 * lose focus. The confirm button runs validateFields, which marks only the first empty field and
 * shows an error dialog. When validation passes, getFormattedAddress builds one comma-separated
 * string that is returned as the result before the screen finishes.
 */
package com.dorvoria.mobilewallet.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import com.dorvoria.mobilewallet.R
import databinding.ForeignAddressBinding
import app.util.DialogUtils
import utils.DrawableUtils
import utils.FieldUtils
import utils.InsetsHelper
import utils.MoneyUtils

class ForeignAddressPickerActivity : ToolbarActivity() {

    /**
     * Assigned in initViews, so any access before onCreate calls initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ForeignAddressBinding

    companion object {
        private fun uppercaseOnFocusLost(editText: EditText, v: View?, hasFocus: Boolean) {
            // Acts only when focus leaves a field that FieldUtils.isFilled accepts, so empty
            // fields are left untouched rather than rewritten.
            if (!hasFocus && FieldUtils.isFilled(
                    editText.text.toString()
                )
            ) {
                val uppercaseText = editText.text.toString().uppercase()
                editText.setText(uppercaseText)
            }
        }

        /** Return formatted address to calling activity */
        private fun returnAddressResult(activity: ForeignAddressPickerActivity, v: View?) {
            // On failure validateFields has already shown the error, so the activity stays open
            // and no result is set.
            if (activity.validateFields()) {
                val intent = Intent()
                intent.putExtra(
                    "data_value_key",
                    activity.getFormattedAddress()
                )
                // The result must be set before finish so the caller receives the extra when this
                // activity closes.
                activity.setResult(5033, intent)
                activity.finish()
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            val drawable =
                DrawableUtils.resolveDrawable(
                    this, R.drawable.ic_arrow_back,
                    R.color.toolbar_icon
                )
            it.setHomeAsUpIndicator(drawable)
        }
    }

    private fun initViews() {
        binding = ForeignAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        InsetsHelper.applyInsets(this, binding.contentLayout, binding.buttonConfirm)

        // The zip code field gets no listener, so only these three fields are upper-cased.
        attachUppercaseListener(binding.edittextFirstAddressLine)
        attachUppercaseListener(binding.edittextCity)
        attachUppercaseListener(binding.edittextState)
        binding.buttonConfirm.setOnClickListener {
            returnAddressResult(this, it)
        }
    }

    private fun validateFields(): Boolean {
        // Reassigned only when a field check fails, and the final check uses it as the sole signal
        // of whether validation passed.
        var errorMessage = ""
        // Only the first missing field gets an error
        var hasError = false

        // Clear errors left from a previous validation
        binding.edittextFirstAddressLine.error = null
        binding.edittextCity.error = null
        binding.edittextState.error = null
        binding.edittextZipCode.error = null

        // Fields are checked in screen order; for example, with both address line and city empty,
        // only the address line gets an error, because hasError then skips the city check.
        if (!FieldUtils.isFilled(binding.edittextFirstAddressLine.text.toString())) {
            errorMessage =
                "Please fill out " + binding.edittextFirstAddressLine.hint + " field"
            binding.edittextFirstAddressLine.error = errorMessage
            hasError = true
        }

        if (!FieldUtils.isFilled(binding.edittextCity.text.toString()) && !hasError) {
            errorMessage =
                "Please fill out " + binding.edittextCity.hint + " field"
            binding.edittextCity.error = errorMessage
            hasError = true
        }

        if (!FieldUtils.isFilled(binding.edittextState.text.toString()) && !hasError) {
            errorMessage =
                "Please fill out " + binding.edittextState.hint + " field"
            binding.edittextState.error = errorMessage
            hasError = true
        }
        // As the last check it does not need to set hasError, since no later check reads it.
        if (!FieldUtils.isFilled(binding.edittextZipCode.text.toString()) && !hasError) {
            errorMessage =
                "Please fill out " + binding.edittextZipCode.hint + " field"
            binding.edittextZipCode.error = errorMessage
        }

        // The dialog repeats the inline message of the one flagged field, and the method returns
        // false.
        if (!MoneyUtils.isEmptyMessage(errorMessage)) {
            DialogUtils.showError(this, errorMessage)
        } else {
            return true
        }
        return false
    }

    /** Listener to set uppercase text to a filled field when it loses focus */
    private fun attachUppercaseListener(editText: EditText) {
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            uppercaseOnFocusLost(
                editText,
                v,
                hasFocus
            )
        }
    }

    fun getFormattedAddress(): String {
        // The leading string turns each Editable into plain text during concatenation; for
        // example, 12 MAIN ST, AUSTIN, TX and 78701 produce "12 MAIN ST, AUSTIN, TX, 78701, UNITED
        // STATES OF AMERICA".
        return "" + binding.edittextFirstAddressLine.text + ", " + binding.edittextCity.text + ", " + binding.edittextState.text + ", " + binding.edittextZipCode.text + ", UNITED STATES OF AMERICA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Must run before the title line below, because it creates binding.
        initViews()
        intent?.let {
            // If the extra is missing, getStringExtra returns null and the title is left blank.
            binding.toolbarTitle.text = it.getStringExtra("toolbar_title_tag_key")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item closes the screen, including the up arrow, and no result is set.
        finish()
        return super.onOptionsItemSelected(item)
    }
}
