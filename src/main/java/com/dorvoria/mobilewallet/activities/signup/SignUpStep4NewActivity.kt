/*
 * Runs the selfie step of sign-up. The user opens a camera screen; the photo path it returns is
 * shown in a preview and saved in preferences, and Next proceeds only once a saved path exists.
 * The mode extra, read in onCreate, changes the flow. Mode 1 hides the first layout, swaps the
 * title and proceeds as soon as a photo returns. Only mode 0 opens the card conversion screen.
 * Because the path lives in preferences, an earlier photo is shown again whenever the screen is
 * created.
 */
package com.dorvoria.mobilewallet.activities.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dorvoria.mobilewallet.activities.AppUtilityActivity
import com.dorvoria.mobilewallet.activities.CameraxActivity
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ui.binding.ConstraintToolbarBinding
import app.ui.binding.DialogViewBinding
import app.res.AppResourceIds
import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.util.AnalyticsEvents
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.util.TextFormatter

class SignUpStep4NewActivity : AppUtilityActivity() {

    /**
     * 0 is the default flow; 1 is set through the MODE_FLAG_KEY extra and changes the title,
     * layout and when proceedAfterSelfie runs.
     */
    private var mode = 0
    private var username = ""

    private lateinit var toolbar: Toolbar
    private lateinit var binding: ConstraintToolbarBinding
    private lateinit var selfiePlaceHolderLayout: LinearLayout
    private lateinit var selfiePhotoImageView: ImageView

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCameraResult(it) }

    /**
     * The reminder appears unless the stored flag is false; a missing flag counts as true.
     */
    fun onTakeSelfieClicked(view: View) = when {
        MwPreferenceUtil.getBoolean(this, "must_agree_to_selfie_reminders", true) ->
            showSelfieReminderDialog()
        else -> openCamera()
    }

    /**
     * The negative button is used for "more info" and chains to a second info dialog instead of
     * cancelling.
     */
    fun showHelpDialog(view: View) = AlertDialog.Builder(this).apply {
        setMessage(Html.fromHtml(getString(AppResourceIds.selfieHelpMessage)))
        setPositiveButton(this@SignUpStep4NewActivity.getString(AppResourceIds.dialogOkLabel), null)
        setNegativeButton(this@SignUpStep4NewActivity.getString(AppResourceIds.moreInfoLabel)) { _, _ ->
            showInfoDialog(this@SignUpStep4NewActivity)
        }
    }.let { builder ->
        builder.create().also { dialog -> dialog.show() }
    }

    /**
     * The check uses the saved preference rather than the preview, so a path saved on an earlier
     * visit also lets the user continue.
     */
    fun onNextClicked(view: View) {
        val selfiePath = MwPreferenceUtil.getString(this, "selfie_filepath")
        when {
            !TextFormatter.isBlankOrNull(selfiePath) -> proceedAfterSelfie()
            else -> {
                DialogUtils.showErrorDialog(this, getString(AppResourceIds.selfieRequiredMessage))
            }
        }
    }

    /**
     * Inflates a custom view into the builder, creates the dialog, and sets its window background
     * after create, when window is available. Buttons inside the custom view take over the usual
     * dialog buttons: cancel only dismisses, and confirm dismisses and then opens the camera.
     */
    private fun showSelfieReminderDialog() {
        AlertDialog.Builder(this@SignUpStep4NewActivity).apply {
            val binding = DialogViewBinding.inflate(layoutInflater)

            binding.messageText.text = getText(AppResourceIds.selfieReminderMessage)
            setView(binding.root)
            val dialog = create()
            DialogUtils.toggleDialog(dialog)

            dialog.window!!.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@SignUpStep4NewActivity,
                    DrawableIds.dialogBackground
                )
            )

            binding.cancelButton.setOnClickListener { dismissDialog(dialog, it) }
            binding.confirmButton.setOnClickListener { onReminderContinue(dialog, it) }
        }
    }

    fun dismissDialog(dialog: AlertDialog, view: View) = dialog.dismiss()

    fun onReminderContinue(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        openCamera()
    }

    /**
     * Results other than RESULT_OK, such as a cancelled camera, are ignored, and the preview and
     * saved path stay unchanged.
     */
    fun onCameraResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                val data = result.data!!
                val imagePath = data.getStringExtra("extra_file_path")!!
                // Takes the last path segment as the file name. For "/data/files/selfie.jpg",
                // splitting gives "", "data", "files" and "selfie.jpg", so the name is
                // "selfie.jpg". dropLastWhile removes empty pieces left by a trailing slash.
                val pathParts = imagePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val imageFileName = pathParts[pathParts.size - 1]
                // Defaults to 0 when the camera screen returns no code, which then skips the block
                // below.
                val requestCode = data.getIntExtra("extra_request_code", 0)

                // Request code set for the selfie capture in openCamera()
                if (requestCode == 1041) {
                    loadSelfiePhoto(imagePath, selfiePhotoImageView)
                    selfiePhotoImageView.setBackgroundColor(Color.BLACK)
                    // GONE removes the placeholder from layout, so the photo view takes its space.
                    selfiePlaceHolderLayout.visibility = HIDDEN_VISIBILITY
                    MwPreferenceUtil.saveString(this, "selfie_filename", imageFileName)
                    MwPreferenceUtil.saveString(this, "selfie_filepath", imagePath)
                }

                // In mode 1 this runs even when the request code did not match, so the step can
                // complete without a new photo being stored.
                if (mode == 1) proceedAfterSelfie()
            }
        }
    }

    /**
     * Always logs the step as done. Only mode 0 opens the card conversion screen (with false as
     * its flag), and this activity is not finished here.
     */
    private fun proceedAfterSelfie() {
        AnalyticsEvents.logSignUpStep4Done(currentActivity)
        if (mode == 0) ConversionRedimoneyCardActivity.start(this, false)
    }

    private fun finishWithTransition() {
        finish()
        // Pairs with the transition in onCreate, so back and up both leave with the same
        // animation.
        overridePendingTransition(AttrIds.slideInAnim, AttrIds.closeExitAnim)
    }

    /**
     * Disables Glide's disk and memory caches, so a retaken photo saved at the same path is
     * decoded again rather than served from cache.
     */
    private fun loadSelfiePhoto(photoPath: String, imageView: ImageView) = Glide.with(applicationContext)
        .load(photoPath)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true).into(imageView)

    /**
     * The request code put here is echoed back in the result, and onCreate-independent handling in
     * onCameraResult accepts only 1041. Camera position 0 and the guide drawable and script are
     * passed through to the camera screen.
     */
    fun openCamera() {
        val intent = Intent(this, CameraxActivity::class.java)
        intent.putExtra("extra_filename", "selfie")
        intent.putExtra("extra_request_code", 1041)
        intent.putExtra("extra_camera_position", 0)
        intent.putExtra("extra_guide_type", DrawableIds.selfieGuide)
        intent.putExtra("extra_script", getString(AppResourceIds.selfieCameraScript))
        cameraLauncher.launch(intent)
    }

    /**
     * Must run before any view field is read; onCreate calls it right after super and before the
     * toolbar and preview are touched.
     */
    fun initViews() {
        binding = ConstraintToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar
        selfiePlaceHolderLayout = binding.selfiePlaceholderLayout
        selfiePhotoImageView = binding.selfiePhotoImage

        InsetsUtils.setupStatusBar(this, binding.appBarLayout)
        InsetsUtils.setupStatusBar(this, null, binding.actionButton)

        binding.relativeContainer.setOnClickListener(this::onTakeSelfieClicked)
        binding.helpIcon.setOnClickListener(this::showHelpDialog)
        binding.actionButton.setOnClickListener(this::onNextClicked)
    }

    /**
     * Back and up both finish with the custom exit animation instead of the default one.
     */
    override fun onBackPressed() = finishWithTransition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        initViews()
        overridePendingTransition(AttrIds.openEnterAnim, AttrIds.slideInAnim)
        val upArrow =
            MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.navIconColor)
        toolbar.navigationIcon = upArrow
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.title = null
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // An intent without USERNAME_KEY makes the !! below throw.
        if (intent != null) {
            mode = intent.getIntExtra("MODE_FLAG_KEY", 0)
            username = intent.getStringExtra("USERNAME_KEY")!!
        }

        if (mode == 1) {
            binding.firstLayout.visibility = HIDDEN_VISIBILITY
            binding.titleText.text = resources.getString(AppResourceIds.approvedKycTitle)
        }

        // Restores a preview from a path saved on an earlier capture, so returning to this step
        // shows the last selfie.
        val selfiePath = MwPreferenceUtil.getStringWithDefault(
            this, "selfie_filepath", ""
        )
        if (!TextFormatter.isBlankOrNull(selfiePath)) {
            loadSelfiePhoto(selfiePath!!, selfiePhotoImageView)
            selfiePhotoImageView.setBackgroundColor(Color.BLACK)
            selfiePlaceHolderLayout.visibility = HIDDEN_VISIBILITY
        }
    }

    /**
     * Returns true without calling super, because finishWithTransition already handled the
     * navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        finishWithTransition()
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEvents.logEventFor(currentActivity, this, "Sign Up Step 4 - Selfie")
    }

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE

        /**
         * The extra keys must match those read in onCreate; username may be null here, but
         * onCreate reads it with !!.
         */
        @JvmStatic
        fun start(activity: Activity, mode: Int, username: String?, isFingerprintUsed: Boolean) {
            val intent = Intent(activity, SignUpStep4NewActivity::class.java)
            intent.putExtra("MODE_FLAG_KEY", mode)
            intent.putExtra("USERNAME_KEY", username)
            intent.putExtra("IS_FINGERPRINT_USED_KEY", isFingerprintUsed)
            activity.startActivity(intent)
        }
    }
}
