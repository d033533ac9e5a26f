/*
 * Runs the selfie step of device registration. The user takes a selfie through CameraxActivity,
 * and the fragment shows it as a preview. Then, based on a mode string in the activity-scoped view
 * model, it either opens a card conversion screen or sends the photo, Base64-encoded, in a
 * RegisterDeviceSelfieRequest. Results come back through otpSendState, which is collected while
 * the view is at least STARTED. A status of "N" opens the success screen, any other success shows
 * a rejection dialog, and an unauthorized failure fetches a new auth token and sends the same
 * request again. The progress dialog is built in onCreate and is shown or hidden only by those
 * states.
 */
package com.dorvoria.mobilewallet.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.ui.binding.DialogViewBinding
import binding.SelfieBinding
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.CameraxActivity
import com.dorvoria.mobilewallet.activities.RegisterDeviceSuccessActivity
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity
import com.dorvoria.mobilewallet.network.models.RegisterDeviceSelfieRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.config.AppConstants
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.registration.DeviceRegistrationViewModel
import app.res.AppResourceIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.StyleIds
import app.util.AnalyticsEvents
import app.util.ApiResult
import app.util.AuthTokenManager
import app.util.DebugLog
import app.util.DeviceUtils
import app.util.DialogUtils
import app.util.MwPreferenceUtil
import app.util.TextFormatter
import java.io.File
import java.io.FileInputStream
import java.util.Base64

/**
 * The view model is obtained with activityViewModels, so it is shared with the host activity.
 * Values stored in it outlive this fragment's view and survive it being recreated.
 */
class SelfieFragment : Fragment() {

    /* =========================
       ViewModel
       ========================= */
    private val viewModel: DeviceRegistrationViewModel by activityViewModels()

    /* =========================
       View Binding
       ========================= */
    private var _binding: SelfieBinding? = null
    /**
     * The getter throws if it is used before createContentView sets _binding or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /* =========================
       UI
       ========================= */
    private lateinit var progressDialog: ProgressDialog

    /**
     * A launcher must be registered before the fragment reaches STARTED. Creating it as a property
     * initializer meets that rule.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Both the result intent and its "extra_file_path" are asserted non-null, so a
            // RESULT_OK without them throws.
            val extraMap = result.data!!
            val filePath = extraMap.getStringExtra("extra_file_path")!!

            // The last path segment is the file name
            val pathSegments = filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            // For example, "/data/files/selfie.jpg" splits into "", "data", "files" and
            // "selfie.jpg", so filename becomes "selfie.jpg". Trailing empty segments are dropped,
            // so a trailing slash still yields the last real segment.
            val filename = pathSegments[pathSegments.size - 1]
            // A missing request code defaults to 0, which matches no branch.
            val requestCode = extraMap.getIntExtra("extra_request_code", 0)
            when (requestCode) {

                // Only 1041, the code openCamera sends, updates the preview and the stored values.
                1041 -> {
                    loadPhoto(filePath, binding.imageViewSelfiePhoto)
                    binding.imageViewSelfiePhoto.setBackgroundColor(Color.BLACK)
                    binding.placeholderView.visibility = View.GONE
                    // The bare file name is stored through setStoredOtp and the full path through
                    // setStoredEmail.
                    viewModel.setStoredOtp(filename)
                    viewModel.setStoredEmail(filePath)
                }
            }

            // This check sits outside the request code branch and compares exactly, so it is
            // case-sensitive. In this mode the request is sent straight after capture, without
            // waiting for the Continue button.
            if (viewModel.getStoredPhone() == "MODE_REGISTER_DEVICE") {
                submitRegistration()
            }
        }
    }

    /* =========================
       Lifecycle
       ========================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press finishes the whole activity rather than popping the navigation stack. The
        // callback is bound to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        registerBackHandler()

        progressDialog = ProgressDialog(requireContext(), StyleIds.progress_dialog)
        // The dialog cannot be cancelled, so it stays up until a Success or Failure state hides
        // it.
        progressDialog.setCancelable(false)
        progressDialog.setMessage(resources.getString(AppResourceIds.progress_message))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return createContentView(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy. Any later access through binding
        // throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()

        // If a photo value is already stored, for example when the view is recreated, the preview
        // is restored without retaking the photo.
        if (!TextFormatter.isBlankOrNull(viewModel.getStoredName())) {
            loadPhoto(viewModel.getStoredName(), binding.imageViewSelfiePhoto)
            binding.imageViewSelfiePhoto.setBackgroundColor(Color.BLACK)
            binding.placeholderView.visibility = View.GONE
        }

    }

    /**
     * Creates content view based on layout XML.
     */
    fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflate layout
        _binding = SelfieBinding.inflate(inflater, container, false)

        // Setup UI interactions
        binding.takeSelfieButton.setOnClickListener {
            // The preference defaults to true, so the reminder dialog appears unless the key is
            // stored as false. This fragment never writes that key.
            if (MwPreferenceUtil.getBoolean(
                    requireContext(),
                    "must_agree_to_selfie_reminders",
                    true
                )
            ) {
                showGuideDialog()
            } else {
                openCamera()
            }
        }

        binding.continueButton.setOnClickListener {
            // Continue needs a non-blank stored photo value. Without one, only an error dialog is
            // shown.
            if (!TextFormatter.isBlankOrNull(viewModel.getStoredName())) {
                submitRegistration()
            } else {
                DialogUtils.showErrorDialog(
                    requireContext(), requireContext().getString(AppResourceIds.selfie_required_message)
                )
            }
        }

        return binding.root
    }

    private fun registerBackHandler() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(this, onBackPressedCallback)
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return. collectLatest drops work on a state once a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.otpSendState.collectLatest { state ->
                        when (state) {
                            is ApiResult.Success<*> -> {
                                showProgress(false)
                                // The success payload is cast to String, so a payload of any other
                                // type throws here.
                                val status = state.data as String
                                // "N" is matched ignoring case. Any other status shows the
                                // rejection dialog, whose positive button navigates to
                                // action_to_loan_top_up.
                                if (status.equals("N", ignoreCase = true)) {
                                    RegisterDeviceSuccessActivity.start(
                                        requireActivity(),
                                        viewModel.getStoredToken(),
                                        viewModel.isRegistered
                                    )
                                } else {
                                    DialogUtils.showConfirmationDialog(
                                        requireContext(),
                                        resources.getString(AppResourceIds.selfie_rejected_title),
                                        resources.getString(AppResourceIds.selfie_rejected_message),
                                        false,
                                        resources.getString(AppResourceIds.selfie_rejected_button),
                                        object : DialogUtils.DialogCallback {
                                            override fun onNegative() {}
                                            override fun onPositive() {
                                                findNavController().navigate(ResourceIds.action_to_loan_top_up)
                                            }
                                        })
                                }
                            }

                            is ApiResult.Failure -> {
                                DebugLog.logMessage(state.message)
                                showProgress(false)
                                // Only the unauthorized code triggers a token refresh and resend.
                                // Other codes show a dialog whose callbacks do nothing.
                                if (state.code == AppConstants.statusUnauthorized) {
                                    proceedWithSequence(
                                        requireActivity(), "SEQUENCE_REGISTER_DEVICE_SELFIE"
                                    )
                                } else {
                                    DialogUtils.showConfirmationDialog(
                                        requireContext(),
                                        resources.getString(AppResourceIds.selfie_failed_title),
                                        resources.getString(AppResourceIds.selfie_failed_message),
                                        true,
                                        resources.getString(AppResourceIds.selfie_failed_button),
                                        object : DialogUtils.DialogCallback {
                                            override fun onNegative() {}
                                            override fun onPositive() {}
                                        })
                                }
                            }

                            is ApiResult.Warning -> {
                                // A Warning state is treated as work in progress, and the progress
                                // dialog is shown.
                                showProgress(true)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun submitRegistration() {
        // The analytics event is logged before the mode is checked, so it fires even when neither
        // mode matches.
        AnalyticsEvents.logSignUpStep4Finished(requireActivity())

        // Both mode comparisons here ignore case. "MODE_REGISTER" opens the conversion activity
        // with false. Any other mode string leads to no action beyond the event.
        if (viewModel.getStoredPhone().equals(
                "MODE_REGISTER", true
            )
        ) {
            ConversionRedimoneyCardActivity.start(requireActivity(), false)
        } else if (viewModel.getStoredPhone().equals("MODE_REGISTER_DEVICE", true)) {
            // encodeFileToBase64 returns an empty string when the file cannot be read. That string
            // is placed in the request as it is.
            val encodedImage: String = encodeFileToBase64(viewModel.getStoredName())

            val request = RegisterDeviceSelfieRequest(
                viewModel.getStoredDeviceId(),
                encodedImage,
                DeviceUtils.getDeviceId(requireContext()),
                DeviceUtils.buildDeviceInfo(requireActivity())
            )

            DebugLog.logMessage(request.toString())

            viewModel.registerDeviceSelfie(requireContext(), request)
        }
    }

    /* =========================
       Image Handling
       ========================= */

    private fun loadPhoto(photoPath: String, imageView: ImageView) {
        // Caching is turned off on disk and in memory, so each load reads the file at photoPath
        // again rather than reusing an earlier bitmap for the same path.
        Glide.with(requireContext())
            .load(photoPath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView)
    }

    /* =========================
       Camera
       ========================= */

    private fun openCamera() {
        val intent = Intent(requireContext(), CameraxActivity::class.java)
        intent.putExtra("extra_filename", "selfie")
        // 1041 is the code the result handler checks before it updates the preview.
        intent.putExtra("extra_request_code", 1041)
        intent.putExtra("extra_camera_position", 0)
        intent.putExtra("extra_guide_type", DrawableIds.selfie_guide)
        intent.putExtra("extra_script",
            resources.getString(AppResourceIds.selfie_script))
        intent.putExtra("extra_flippable", false)
        cameraLauncher.launch(intent)
    }

    /* =========================
       Utilities
       ========================= */

    private fun proceedWithSequence(activity: Activity, nextSequence: String) {
        // The cast throws if the host is not a BaseActivity. When isReady is false, nothing is
        // sent and the progress dialog stays hidden.
        if ((requireActivity() as BaseActivity).isReady()) {
            AuthTokenManager
                .requestAuthToken(activity, object : AuthTokenManager.SuccessCallback {
                    override fun onSuccess() {
                        // The token callback can arrive after the fragment is detached. Without
                        // this guard, requireContext below would throw.
                        if (!isAdded) return
                        // Only the selfie sequence is handled. Any other sequence name makes the
                        // callback do nothing.
                        if (nextSequence.equals(
                                "SEQUENCE_REGISTER_DEVICE_SELFIE", true
                            )
                        ) {

                            val encodedImage: String =
                                encodeFileToBase64(viewModel.getStoredName())

                            val request = RegisterDeviceSelfieRequest(
                                viewModel.getStoredDeviceId(),
                                encodedImage,
                                DeviceUtils.getDeviceId(requireContext()),
                                DeviceUtils.buildDeviceInfo(requireActivity())
                            )

                            // The request is rebuilt from the current stored values, as in
                            // submitRegistration, and is sent with the activity passed in as the
                            // context.
                            viewModel.registerDeviceSelfie(activity, request)
                        }
                    }
                })
        }
    }

    private fun encodeFileToBase64(filePath: String): String {
        val file = File(filePath)

        // A missing file is only logged. FileInputStream then throws, and the catch below returns
        // an empty string.
        if (!file.exists() || !file.isFile) {
            DebugLog.logMessage("File not found")
        }

        return try {
            // use closes the stream even when reading fails. The whole file is read into memory,
            // and Base64 turns every 3 bytes into 4 characters, so a 300,000-byte photo becomes a
            // 400,000-character string.
            FileInputStream(file).use { inputStream ->
                val bytes = inputStream.readBytes()
                Base64.getEncoder().encodeToString(bytes)
            }
        } catch (e: Exception) {
            ""
        }
    }

    private fun showProgress(show: Boolean) {
        // Checking isShowing makes repeated calls with the same flag do nothing, so successive
        // Warning states do not stack up dialogs.
        if (show) {
            if (!progressDialog.isShowing) progressDialog.show()
        } else {
            if (progressDialog.isShowing) progressDialog.dismiss()
        }
    }

    private fun showGuideDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = DialogViewBinding.inflate(layoutInflater)
        dialogBinding.messageText.text = getText(AppResourceIds.selfie_reminder_message)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        DialogUtils.toggleDialog(dialog)

        // The window is asserted non-null, which holds once create() has built the dialog.
        val window = dialog.window!!
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.dialog_background
            )
        )

        // Cancel only closes the dialog and does not change the reminder preference, so the dialog
        // returns on the next tap.
        dialogBinding.cancelButton.setOnClickListener { d: View? -> dialog.dismiss() }

        dialogBinding.confirmButton.setOnClickListener { d: View? ->
            dialog.dismiss()
            // The camera opens only after the dialog is dismissed, so the reminder is not left
            // behind the camera screen.
            openCamera()
        }
    }

    companion object
}
