/*
 * Shows a privacy consent screen with three controls: a text whose notice phrase is a tappable
 * link, a consent checkbox, and a continue button. onCreate inflates the binding before setUpViews
 * wires anything, so every listener can rely on binding existing. Checking the box opens a web
 * view and enables the button. The button then moves on to BeforeSignUpActivity.
 */
package com.dorvoria.mobilewallet.activities.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import com.dorvoria.mobilewallet.activities.AppUtilityActivity
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity
import app.config.AppConstants
import app.ui.binding.PrivacyConsentBinding
import app.res.AppResourceIds
import app.res.DimenIds
import app.res.DrawableIds
import app.util.InsetsUtils

class PrivacyAndConsentDeclarationActivity : AppUtilityActivity() {

    private lateinit var binding: PrivacyConsentBinding

    companion object {
        /**
         * The screen is launched without extras, so callers pass nothing but the starting
         * activity.
         */
        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, PrivacyAndConsentDeclarationActivity::class.java))
        }
    }

    /**
     * Pads the top bar and the continue button for system insets. It then turns the toolbar into
     * an action bar showing only a back arrow. Last, it builds the linked notice text and the
     * consent controls.
     */
    private fun setUpViews() {
        InsetsUtils.setupStatusBar(this, binding.topLayout)
        InsetsUtils.setupStatusBar(this, null, binding.continueButton)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.title = null
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(DrawableIds.backArrow)

        // The displayed text is the resource formatted with the app name.
        val privacyNoticeLabel = getString(AppResourceIds.privacyConsentText, "WalletPlus")
        val privacyNoticeName = "Data Privacy Notice"
        val privacyNoticeSpan = binding.let {
            SpannableString(privacyNoticeLabel).apply {
                // indexOf finds the first case-sensitive match and gives -1 when the phrase is
                // absent.
                val index = getString(AppResourceIds.privacyConsentText).indexOf(privacyNoticeName)
                val clickable = object : ClickableSpan() {
                    // Tapping the linked phrase opens the web view with an empty first argument
                    // and the device id.
                    override fun onClick(widget: View) = GenericWebViewActivity.launch(
                        this@PrivacyAndConsentDeclarationActivity,
                        "",
                        AppConstants.getDeviceId()
                    )

                    // Runs whenever the span is drawn: the link color, bold face and underline
                    // replace the TextView's own paint for this range.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(this@PrivacyAndConsentDeclarationActivity, DimenIds.linkColor)
                        ds.typeface = Typeface.DEFAULT_BOLD
                        ds.isUnderlineText = true
                    }
                }

                // The position is looked up in the unformatted text and shifted by a fixed offset
                setSpan(
                    clickable, index + 12,
                    index + privacyNoticeName.length + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.privacyTextView.text = privacyNoticeSpan
        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the
        // phrase would be styled but not tappable.
        binding.privacyTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.consentCheckBox.setOnCheckedChangeListener(this::onConsentChanged)
        // Starts disabled, so the user cannot continue until onConsentChanged sees the box
        // checked.
        binding.continueButton.isEnabled = false
        binding.continueButton.setOnClickListener(this::onContinueClicked)
    }

    /**
     * Every check opens the web view, while unchecking only disables the button again. As a
     * result, continue is enabled exactly while the box is checked.
     */
    private fun onConsentChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked)
            GenericWebViewActivity.launch(this@PrivacyAndConsentDeclarationActivity, "", AppConstants.getTertiaryPath())

        binding.continueButton.isEnabled = isChecked
    }

    private fun onContinueClicked(view: View) = BeforeSignUpActivity.start(this@PrivacyAndConsentDeclarationActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate. The inset padding in setUpViews then
        // keeps the top bar and button clear of the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = PrivacyConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpViews()
    }

    /**
     * Up closes this screen, which returns to whichever activity started it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
