/*
 * Drives the device-registration OTP step. When its view is created it asks the shared
 * DeviceRegistrationViewModel to send a registration code, then lets the user resend it or submit
 * the entered code to register the device. Button handlers and the initial request go through the
 * view model, and three coroutines collect its deviceIdState, selfieState and resendState flows,
 * showing a blocking progress dialog on Warning and hiding it on Success or Failure. A Failure
 * whose code equals AppConstants.statusUnauthorized goes to checkAuthAndRun with a sequence name,
 * which gets a new token and replays the matching request. Success on resendState ends the flow by
 * starting RegisterDeviceSuccessActivity.
 */
package com.dorvoria.mobilewallet.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.RegisterDeviceSuccessActivity
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest
import app.config.AppConstants
import app.ui.binding.SearchFormBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.registration.DeviceRegistrationViewModel
import app.util.ApiResult
import app.util.AuthTokenManager
import app.util.CancellableToast
import app.util.DeviceUtils
import app.util.DialogUtils
import app.util.MwPreferenceUtil
import app.util.Validator2

class SendOtpFragment : Fragment() {
    companion object

    private var bindingOrNull: SearchFormBinding? = null
    /**
     * Non-null view of the inflated layout. Reading it while bindingOrNull is null, before
     * createContentView runs or after onDestroy, throws a NullPointerException from the !!
     * operator.
     */
    val binding: SearchFormBinding get() = bindingOrNull!!

    /**
     * Created in onCreate as non-cancelable, so it goes away only through updateProgressDialog.
     * Any updateProgressDialog call before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProgressDialog: ProgressDialog

    /**
     * Scoped to the hosting activity, so the stored device id, OTP, selfie URI and isRegistered
     * flag read here come from the same instance that other fragments of that activity use.
     */
    private val viewModel: DeviceRegistrationViewModel by activityViewModels()

    // Re-issues the request identified by nextSequence once a new auth token has been obtained.
    private fun checkAuthAndRun(context: Activity, nextSequence: String) {
        val appBase = requireActivity() as BaseActivity
        // The token refresh and replay happen only when the hosting BaseActivity does not report
        // isDeviceCompromised; otherwise this method does nothing and the original request is not
        // re-issued.
        if (!appBase.isDeviceCompromised) {
            AuthTokenManager.requestAuthToken(
                context, object : AuthTokenManager.SuccessCallback {
                    override fun onSuccess() {
                        // The token callback can arrive after the fragment is detached. Returning
                        // early keeps requireContext and requireActivity from throwing
                        // IllegalStateException.
                        if (!isAdded) return
                        // Sequence names are compared ignoring case. A name that matches none of
                        // the branches makes the callback do nothing.
                        when {
                            nextSequence.equals(
                                "SEQUENCE_SEND_REGISTER_DEVICE_OTP",
                                ignoreCase = true
                            ) -> {
                                // Same rule as in createContentView and onViewCreated: "biometric"
                                // when the view model reports the device as registered, otherwise
                                // "text_password".
                                val deviceAuthType =
                                    if (viewModel.isRegistered) "biometric" else "text_password"
                                val deviceId = viewModel.getStoredDeviceId()
                                val otpCode = viewModel.getStoredOtp()
                                viewModel.sendRegisterDeviceOtp(
                                    requireContext(), SendRegisterDeviceCodeRequest(
                                        deviceId,
                                        otpCode,
                                        deviceAuthType
                                    )
                                )
                            }

                            nextSequence.equals(
                                "SEQUENCE_RESEND_EMAIL_OTP",
                                ignoreCase = true
                            ) -> {
                                viewModel.resendEmailOtp(
                                    requireContext(),
                                    ResendEmailOTPRequest(
                                        requireContext(),
                                        viewModel.getStoredDeviceId(),
                                        viewModel.getStoredSelfieUri()
                                    )
                                )
                            }

                            nextSequence.equals(
                                "SEQUENCE_REGISTER_DEVICE",
                                ignoreCase = true
                            ) -> {
                                // Replays registration with whatever is currently typed in
                                // searchField, trimmed, so this branch depends on the binding
                                // still being set.
                                val registerDeviceID = RegisterDeviceIDRequest(
                                    viewModel.getStoredDeviceId(),
                                    binding.searchField.text.toString().trim(),
                                    DeviceUtils.getDeviceId(requireContext()),
                                    viewModel.getStoredSelfieUri(),
                                    DeviceUtils.buildDeviceInfo(requireActivity())
                                )
                                viewModel.registerDevice(requireContext(), registerDeviceID)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Checking isShowing first means repeated Warning or Success states do no harm: show is not
     * called on a visible dialog and dismiss is not called on a hidden one.
     */
    private fun updateProgressDialog(show: Boolean) {
        if (show) {
            if (!mProgressDialog.isShowing) mProgressDialog.show()
        } else {
            if (mProgressDialog.isShowing) mProgressDialog.dismiss()
        }
    }

    private fun registerBackHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        // Passing the fragment as lifecycle owner ties the callback to this fragment. Back presses
        // navigate up in the nav graph only while it is at least started, and the callback is
        // removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View = with(
        SearchFormBinding.inflate(inflater, container, false)
    ) {
        // Stored before the listeners are attached, so binding is usable inside their lambdas and
        // later in onViewCreated.
        bindingOrNull = this
        // Computed once at inflation and captured by the resend lambda. A later change to
        // isRegistered is not seen by that handler until the view is recreated.
        val deviceAuthType = if (viewModel.isRegistered) "biometric" else "text_password"

        subtitleText.setOnClickListener {
            DialogUtils.showConfirmationDialog(
                requireContext(), "", resources.getString(R.string.MOB2FA005),
                false, resources.getString(R.string.PBBO007),
                resources.getString(R.string.ABCO002), object : DialogUtils.DialogCallback {
                    override fun onPositive() {
                        // A non-empty stored selfie URI selects the email-OTP resend path.
                        // Otherwise the registration code is resent with the stored device id and
                        // OTP.
                        if (Validator2.isNotEmpty(viewModel.getStoredSelfieUri())) {
                            viewModel.resendEmailOtp(
                                requireContext(),
                                ResendEmailOTPRequest(
                                    requireContext(),
                                    viewModel.getStoredDeviceId(),
                                    viewModel.getStoredSelfieUri()
                                )
                            )
                        } else {
                            val deviceId = viewModel.getStoredDeviceId()
                            val otpCode = viewModel.getStoredOtp()
                            viewModel.sendRegisterDeviceOtp(
                                requireContext(), SendRegisterDeviceCodeRequest(
                                    deviceId,
                                    otpCode,
                                    deviceAuthType
                                )
                            )
                        }
                    }

                    // Cancelling the confirmation dialog sends no request.
                    override fun onNegative() {
                    }
                })
        }

        submitButton.setOnClickListener {
            // Validation works on the trimmed text. Empty shows MOB2FA007, more than 6 characters
            // shows MOB2FA006, and anything of 1 to 6 characters is sent. For example, "  1234567
            // " trims to 7 characters and is rejected, while " 12345 " becomes "12345" and is
            // submitted.
            if (!Validator2.isNotEmpty(searchField.text.toString().trim()))
                DialogUtils.showErrorDialog(
                    requireContext(), resources.getString(
                        R.string.MOB2FA007
                    )
                )
            else if (searchField.text.toString().trim().length > 6) {
                DialogUtils.showErrorDialog(
                    requireContext(), resources.getString(
                        R.string.MOB2FA006
                    )
                )
            } else
                viewModel.registerDevice(
                    requireContext(), RegisterDeviceIDRequest(
                        viewModel.getStoredDeviceId(),
                        binding.searchField.text.toString().trim(),
                        DeviceUtils.getDeviceId(requireContext()),
                        viewModel.getStoredSelfieUri(),
                        DeviceUtils.buildDeviceInfo(requireActivity())
                    )
                )
        }

        root
    }

    private fun observeViewModel() {
        // repeatOnLifecycle(STARTED) cancels the three collectors when the fragment drops below
        // STARTED and relaunches them when it returns, so no dialogs are shown while it is
        // stopped. Each collector runs in its own child launch because collectLatest suspends
        // until its flow completes.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    // collectLatest cancels the handling of a previous value if a newer one
                    // arrives before that handling finishes.
                    viewModel.deviceIdState.collectLatest { result ->
                        when (result) {
                            is ApiResult.Success -> updateProgressDialog(false)
                            is ApiResult.Warning -> updateProgressDialog(true)
                            is ApiResult.Failure -> {
                                updateProgressDialog(false)
                                // An unauthorized failure on this flow replays the
                                // send-register-device-OTP request after a token refresh. Any
                                // other failure shows result.message in an error dialog whose
                                // buttons do nothing.
                                if (result.code == AppConstants.statusUnauthorized) {
                                    checkAuthAndRun(
                                        requireActivity(),
                                        "SEQUENCE_SEND_REGISTER_DEVICE_OTP"
                                    )
                                } else {
                                    DialogUtils.showErrorDialogWithCallback(
                                        requireContext(),
                                        result.message,
                                        false,
                                        object : DialogUtils.DialogCallback {
                                            override fun onPositive() {}
                                            override fun onNegative() {}
                                        })
                                }
                            }
                        }
                    }
                }

                launch {
                    viewModel.selfieState.collectLatest { result ->
                        when (result) {
                            is ApiResult.Success -> {
                                updateProgressDialog(false)

                                // Success on selfieState only confirms with a short toast, and the
                                // user stays on this screen.
                                CancellableToast.makeToast(
                                    requireContext(),
                                    resources.getString(R.string.MOB2FA014),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            is ApiResult.Warning -> updateProgressDialog(true)
                            is ApiResult.Failure -> {
                                updateProgressDialog(false)
                                // An unauthorized failure here replays the email-OTP resend.
                                if (result.code == AppConstants.statusUnauthorized)
                                    checkAuthAndRun(
                                        requireActivity(),
                                        "SEQUENCE_RESEND_EMAIL_OTP"
                                    )
                                else DialogUtils.showErrorDialogWithCallback(
                                    requireContext(),
                                    result.message,
                                    false,
                                    object : DialogUtils.DialogCallback {
                                        override fun onPositive() {}
                                        override fun onNegative() {}
                                    })
                            }
                        }
                    }
                }

                launch {
                    viewModel.resendState.collectLatest { result ->
                        when (result) {
                            is ApiResult.Success -> {
                                updateProgressDialog(false)
                                // The preference is reset to false before leaving. The success
                                // activity is then started with the device id and registration
                                // flag, both read before clearFields runs.
                                MwPreferenceUtil.saveBoolean(
                                    requireContext(),
                                    "preferences_enable_fingerprint_login_already_shown",
                                    false
                                )

                                RegisterDeviceSuccessActivity.start(
                                    requireActivity(), viewModel.getStoredDeviceId(),
                                    viewModel.isRegistered
                                )

                                viewModel.clearFields()
                            }

                            is ApiResult.Warning -> updateProgressDialog(true)
                            is ApiResult.Failure -> {
                                // Like the other failure branches, this one dismisses the progress
                                // dialog first.
                                updateProgressDialog(false)
                                if (result.code == AppConstants.statusUnauthorized)
                                    checkAuthAndRun(
                                        requireActivity(),
                                        "SEQUENCE_REGISTER_DEVICE"
                                    )
                                else
                                    DialogUtils.showErrorDialogWithCallback(
                                        requireContext(), result.message, false,
                                        object : DialogUtils.DialogCallback {
                                            override fun onPositive() {}

                                            override fun onNegative() {}
                                        })
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onCreateView, so it is added once per fragment
        // instance and not once per view.
        registerBackHandler()
        // Built here so it exists before observeViewModel, started from onViewCreated, can call
        // updateProgressDialog.
        mProgressDialog = ProgressDialog(requireContext(), R.style.progressDialogStyle).apply {
            setCancelable(false)
            setMessage(resources.getString(R.string.VAL00005))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createContentView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // From here on, binding throws. The button lambdas and the register branch of
        // checkAuthAndRun rely on it still being set.
        bindingOrNull = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are set up before the request below, so the states produced by the initial
        // send go through the same dialog and retry handling.
        observeViewModel()

        val deviceAuthType = if (viewModel.isRegistered) "biometric" else "text_password"
        val deviceId = viewModel.getStoredDeviceId()
        val otpCode = viewModel.getStoredOtp()
        // Each creation of the view issues a new registration-code request, for example again
        // after navigating back to this fragment.
        viewModel.sendRegisterDeviceOtp(
            requireContext(), SendRegisterDeviceCodeRequest(
                deviceId,
                otpCode,
                deviceAuthType
            )
        )

        // Produces the label, a space, the stored device id and a trailing colon.
        val deviceIdText = String.format(
            "%s %s:",
            resources.getString(R.string.MOB2FA027),
            viewModel.getStoredDeviceId()
        )
        val spannable = SpannableStringBuilder(deviceIdText)
        // The span starts one past the label length, which skips the space, and ends at the label
        // length plus the id length plus one, so only the device id is bold. For example, label
        // "Device" (6) and id "AB12" (4) give "Device AB12:", with bold from index 7 up to 11,
        // which leaves the colon plain.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            resources.getString(R.string.MOB2FA027).length + 1,
            resources.getString(R.string.MOB2FA027).length + viewModel.getStoredDeviceId().length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.setText(spannable)
    }
}
