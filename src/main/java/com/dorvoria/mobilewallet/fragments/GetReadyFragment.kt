/*
 * Landing screen of the sign-up flow: a button opens a yes/no dialog whose answer is stored under
 * "is_filipino_flag", then the code makes sure an auth token exists before calling the app-version
 * service. A blank stored token triggers requestDeviceVerification, whose success callback runs
 * checkAppVersion, and an unauthorized reply from that check goes back into verification. An
 * acceptable version leads to a permission check and then to one of two sign-up activities chosen
 * by the stored flag, after which the host activity finishes. Each resume outside the
 * card-application mode wipes saved registration data and captured media files. One progress
 * dialog, built in onCreate, is shown while the version call runs.
 */
package com.dorvoria.mobilewallet.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.network.api.AppVersionApi
import app.ui.binding.ConstraintFormBinding
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.mysss.MySssRegistrationActivity
import com.dorvoria.mobilewallet.activities.signup.EverifyFieldsActivity
import com.dorvoria.mobilewallet.activities.signup.SignUpStep5Activity
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse
import app.config.AppConstants
import app.config.DrawerSessionState
import app.res.AppResourceIds
import app.res.StyleRes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.AnalyticsEvents
import app.util.AuthTokenManager
import app.util.DebugLog
import app.util.DeviceUtils
import app.util.DialogUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.util.NetworkClients
import app.util.TextFormatter
import app.util.Validator2
import viewmodel.GenericWebViewViewModel
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

class GetReadyFragment : Fragment() {
    /**
     * Set in createContentView and cleared in onDestroyView, so getBinding throws if called
     * outside that window.
     */
    private var binding : ConstraintFormBinding? = null
    /**
     * Built in onCreate; calling setProgressVisible before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProgressDialog: ProgressDialog
    companion object {
        const val retryDelay = 8
    }
    /**
     * Scoped to the host activity, so the mode read in onResume is whatever the activity or its
     * other fragments set.
     */
    private val viewModel : GenericWebViewViewModel by activityViewModels()

    /**
     * Back finishes the whole host activity instead of popping this fragment; the callback is tied
     * to this fragment's lifecycle, so it stops when the fragment is destroyed.
     */
    private fun registerBackHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback)
    }

    /**
     * Does nothing when the host reports a compromised device; the isAdded check matters because
     * the token reply arrives later, and checkAppVersion calls requireActivity, which throws once
     * the fragment is detached.
     */
    fun requestDeviceVerification(context: Activity) {
        if (!(requireActivity() as BaseActivity).isDeviceCompromised()) {
            AuthTokenManager.helper.requestAuthToken(context,object : AuthTokenManager.SuccessCallback {
                override fun onSuccess() {
                    if (!isAdded) return
                    checkAppVersion()
                }
            })}
    }
    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?) : View {
        binding = ConstraintFormBinding.inflate(inflater, container, false)
        getBinding().actionButton.setOnClickListener {
            showConfirmDialog()
        }
        return getBinding().root
    }

    fun getBinding() = binding!!

    /**
     * Both buttons save the answer before moving on, and the dialog cannot be cancelled, so the
     * flag is always written before navigateAfterAuthCheck runs.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(resources.getString(AppResourceIds.dialog_philsys_user_prompt))
        builder.setPositiveButton(AppResourceIds.yes) { _: DialogInterface, _: Int ->
            MwPreferenceUtil.saveBoolean(requireActivity(), "is_filipino_flag", true)
            navigateAfterAuthCheck()
        }
        builder.setNegativeButton(AppResourceIds.no) { _: DialogInterface, _: Int ->
            MwPreferenceUtil.saveBoolean(requireActivity(), "is_filipino_flag", false)
            navigateAfterAuthCheck()
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    private fun navigateAfterAuthCheck() {
        val authToken = MwPreferenceUtil.getStringWithDefault(requireContext(),
            "pref_authentication_token","")
        // without a stored token, request one before the version check
        if (TextFormatter.isBlankOrNull(authToken)) {
            requestDeviceVerification(requireActivity())
        } else {
            checkAppVersion()
        }


    }
    /**
     * The dialog is created once per fragment and cannot be cancelled, so the user cannot dismiss
     * it while the version call is in flight.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackHandler()
        mProgressDialog = ProgressDialog(requireActivity(), StyleRes.progressDialogTheme)
        mProgressDialog.setCancelable(false)
        mProgressDialog.setMessage(resources.getString(AppResourceIds.processing_label))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        AnalyticsEvents.logEventFor(requireActivity(),
            requireActivity(),"Sign Up - Landing")
        // Cleanup runs for a blank mode or any mode other than MODE_MY_SSS_CARD_APPLICATION,
        // compared without case: a blank mode cleans up, while "mode_my_sss_card_application"
        // keeps the data. Because this is onResume, coming back from another screen also triggers
        // the wipe.
        if (!Validator2.isNotEmpty(viewModel.getMode()) || !viewModel.getMode().equals("MODE_MY_SSS_CARD_APPLICATION",ignoreCase = true)) {
            MwPreferenceUtil.clearRegistrationData(requireActivity())
            MediaUtils.deleteMovieFile(requireActivity(), "selfvideo.mp4")
            MediaUtils.deleteFilesFile(requireActivity(), MwPreferenceUtil.getStringWithDefault(requireActivity(),
                "aub_card_step_5_id_front_filename", null))
            MediaUtils.deleteFilesFile(requireActivity(), MwPreferenceUtil.getStringWithDefault(requireActivity(),
                "aub_card_step_5_id_back_filename", null))
            MediaUtils.deleteFilesFile(requireActivity(), MwPreferenceUtil.getStringWithDefault(requireActivity(),
                "aub_card_step_5_id_passport_filename", null))
            MediaUtils.deleteImageInImageDir(requireActivity(), "signature.jpg")

            MwPreferenceUtil.clearPagIbigRegistration(requireActivity())
            MediaUtils.deleteFilesFile(requireActivity(), MwPreferenceUtil.getStringWithDefault(requireActivity(),
                "loyalty_card_filename_key", null))

            MediaUtils.deleteImageInImageDir(requireActivity(), "selfiephoto.jpg")
            MediaUtils.deleteImageInImageDir(requireActivity(), "pagibigsignature.jpg")
        }

    }
    private fun checkAppVersion() {
        if ((requireActivity() as MySssRegistrationActivity).isDeviceCompromised())
            return
        // A null client returns before the progress dialog is shown, so no dialog is left open.
        val client = NetworkClients.createLongAuthClient(requireActivity(),) ?: return
        DebugLog.logKeyValue("[WS CALL]:Before Sign Up", "get-app-version")
        setProgressVisible(true)
        val webService: AppVersionApi = client.create(AppVersionApi::class.java)
        val call: Call<GetAppVersionResponse> = webService.getAppVersion()
        call.enqueue(object : Callback<GetAppVersionResponse> {
            override fun onResponse(
                call: Call<GetAppVersionResponse>,
                response: Response<GetAppVersionResponse>
            ) {
                DebugLog.logKeyValue("BEFORE SIGN UP", "RESPONSE")
                // Skips all UI work if the fragment was detached while the call ran, since
                // requireContext and resources would throw.
                if (!isAdded) return
                setProgressVisible(false)
                if (response.isSuccessful) {
                    val resp = response.body()
                    if (resp != null) {
                        resp.print()
                        // A successful HTTP reply can still carry a nonzero service code; the
                        // server's message is shown and sign-up stops.
                        if (resp.code != 0) { // error response
                            DialogUtils.showErrorDialog(requireContext(), resp.message)
                        } else {
                            MwPreferenceUtil.saveString(requireContext(),
                                "philsys_everify_flag",
                                resp.philsys_everify_flag)
                            // Google or Huawei build
                            val versionUpdate =
                                if ("google".equals("google", ignoreCase = true)) resp.version_android
                                else resp.version_huawei
                            // The host activity decides whether the returned version is
                            // acceptable; if not, a forced-update prompt replaces sign-up.
                            val acceptable = (requireActivity() as BaseActivity).checkAppVersion(versionUpdate)
                            if (acceptable) { // then continue with sign up
                                proceedToSignUp()
                            }
                            else { // ELSE discontinue app sign up
                                (requireActivity() as BaseActivity).showForcedUpdate(versionUpdate)
                            }
                        }
                    } else {
                        // Successful status but no body: the HTTP status message is shown.
                        DialogUtils.showErrorDialog(requireContext(), response.message())
                    }
                } else {
                    // The failure is logged as a "server" error with the system error texts when
                    // isNotCancelledResult is true, and otherwise as a "network" error; both
                    // include the status code and message.
                    if ((requireActivity() as BaseActivity).isNotCancelledResult(response.code())) {
                        AnalyticsEvents.logLoginError(requireActivity(),
                            resources.getString(AppResourceIds.errorSystemText) + " " + resources.getString(
                                AppResourceIds.errorSystemDetailText
                            ), "" + response.code() + " " + response.message(), "server")
                    } else AnalyticsEvents.logLoginError(requireActivity(),
                        resources.getString(AppResourceIds.errorNetworkText), "" + response.code()
                                + " " + response.message(), "network")

                    // An unauthorized status requests a new token, and that request's success
                    // callback calls checkAppVersion again, so each such reply starts another full
                    // round.
                    if (response.code() == AppConstants.statusUnauthorized) {
                        requestDeviceVerification(requireActivity())
                    } else {
                        (requireActivity() as BaseActivity).handleErrorCode(
                            response.code(),
                            requireActivity()
                        )
                    }
                }
            }

            override fun onFailure(call: Call<GetAppVersionResponse>, t: Throwable) {
                DebugLog.logKeyValue("BEFORE SIGN UP", "FAILED")
                if (!isAdded) return
                setProgressVisible(false)
                // TLS handshake and peer-verification failures go to handleRequestError; every
                // other failure gets the generic server error dialog.
                if (t is SSLHandshakeException || t is SSLPeerUnverifiedException) DialogUtils.handleRequestError(
                    requireActivity(),
                    t
                ) else DialogUtils.showErrorDialog(
                    requireContext(),
                    resources.getString(AppResourceIds.serverErrorMessage)
                )
            }
        })
    }

    private fun proceedToSignUp() {
        // Resets the drawer selection to -1 before leaving for sign-up.
        DrawerSessionState.selectedMenuIndex = -1
        navigateToSignUpStep()
    }

    private fun navigateToSignUpStep() {
        // do not request storage on android 13 or newer
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) AppConstants.ALL_PERMISSIONS
            else AppConstants.PERMISSIONS_NO_STORAGE
        // When this returns false, nothing more happens here, and sign-up continues only if this
        // method runs again.
        if ((requireActivity() as BaseActivity).checkAndRequestPermissions(
                requireActivity(),
                permissions,
                "previously_requested_video_capture_permission",
                resources.getString(AppResourceIds.permissionRationale_1),
                1411
            )
        ) {
            logDeviceId()
            AnalyticsEvents.logSignUpStart(requireActivity())
            // Defaults to true, so if the flag was never saved the user goes to
            // EverifyFieldsActivity; false goes to SignUpStep5Activity, and the host activity
            // finishes either way.
            val ispprFlag = MwPreferenceUtil.getBoolean(requireActivity(),
                "is_filipino_flag", true)
            if (ispprFlag) {
                EverifyFieldsActivity.launch(requireActivity())
            } else {
                SignUpStep5Activity.start(requireActivity())
            }
            (requireActivity() as MySssRegistrationActivity).finish()
        }
    }
    private fun logDeviceId() {
        val deviceId = DeviceUtils.getDeviceId(requireActivity())
        DebugLog.logKeyValue("Device ID", deviceId)
    }

    /**
     * Each new view starts with the first section visible and the second hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().firstSection.visibility = View.VISIBLE
        getBinding().secondSection.visibility = View.GONE
    }


    /**
     * Depends on onCreate having built mProgressDialog.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            mProgressDialog.show()
        } else {
            mProgressDialog.dismiss()
        }
    }
}
