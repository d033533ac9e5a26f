/*
 * Serves as the landing screen before sign-up: each resume wipes stored registration data and
 * captured media, and the action button asks for the is_filipino_flag answer. After the answer,
 * the flow makes sure an auth token exists, then checks the app version. If the version is
 * current, it requests capture permissions and then opens one of two next screens. The version
 * check can loop back through proceedToNextStep on a 401, and a permission grant returns through
 * onRequestPermissionsResult to proceedToPermissions. The progressDialog and filipinoDialog fields
 * are shared across these steps, and onCreate must build progressDialog before any call reaches
 * showProgress.
 */
package com.dorvoria.mobilewallet.activities.signup;

import app.ui.binding.ToolbarConstraintBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.network.api.AppVersionApi;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.AnalyticsEvents;
import app.util.AuthTokenManager;
import app.util.DebugLog;

import app.config.AppConstants;
import app.config.DrawerSessionState;

public class BeforeSignUpActivity extends AppUtilityActivity {

    public Activity activity;

    public ToolbarConstraintBinding binding;
    public Toolbar toolbar;
    public LinearLayout formLayout;
    public LinearLayout progressLayout;

    public ProgressDialog progressDialog;
    /**
     * Kept as a field so the next call to showFilipinoDialog can dismiss it.
     */
    public AlertDialog filipinoDialog;

    private void initViews() {
        binding = ToolbarConstraintBinding.inflate(getLayoutInflater());
        // The content view is set first here, so the binding's views are attached before the
        // insets and listener are applied.
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        formLayout = binding.formLayout;
        progressLayout = binding.contentLayout;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        // Passing null for the top view applies only the bottom inset, to the action button, since
        // the app bar got its top inset on the previous line.
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.actionButton);

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilipinoDialog();
            }
        });
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, BeforeSignUpActivity.class);

        context.startActivity(intent);
    }

    /**
     * A missing token reads as empty and goes through proceedToNextStep, which fetches a token and
     * then calls fetchAppVersion; with a stored token the version check runs directly.
     */
    public final void checkTokenAndProceed() {
        String token = MwPreferenceUtil.getStringWithDefault(activity, "pref_authentication_token", "");

        if (TextFormatter.isBlankOrNull(token)) {
            proceedToNextStep(activity);
        } else {
            fetchAppVersion();
        }
    }

    private void fetchAppVersion() {
        if (!isDeviceCompromised()) {
            Retrofit apiClient = NetworkClients.createLongAuthClient(activity);

            // Returns before showProgress(true), so a missing client never leaves the progress
            // dialog open.
            if (apiClient == null) return;

            DebugLog.logKeyValue("[WS CALL]:Before Sign Up", "get-app-version");

            // Each callback dismisses this dialog first, so it closes on both success and failure.
            showProgress(true);

            apiClient.create(AppVersionApi.class).getAppVersion().enqueue(
                    new Callback<GetAppVersionResponse>() {
                        @Override
                        public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {
                            DebugLog.logKeyValue("BEFORE SIGN UP", "FAILED");
                            showProgress(false);

                            // SSL handshake and peer-verification failures go to
                            // handleRequestError; every other failure shows the generic network
                            // message.
                            if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                                DialogUtils.handleRequestError(activity, t);
                            } else {
                                DialogUtils.showErrorDialog(activity, activity.getString(R.string.machine_network_connection_failed_message));
                            }
                        }

                        @Override
                        public void onResponse(Call<GetAppVersionResponse> call, Response<GetAppVersionResponse> response) {
                            DebugLog.logKeyValue("BEFORE SIGN UP", "RESPONSE");
                            showProgress(false);

                            if (response.isSuccessful()) {
                                GetAppVersionResponse appVersionResponse = response.body();
                                if (appVersionResponse != null) {
                                    appVersionResponse.print();

                                    // A code of 0 means success: the e-verify flag is stored, then
                                    // the Android version either passes to permissions or triggers
                                    // the forced update. Any other code shows the server's
                                    // message.
                                    if (appVersionResponse.getCode() == 0) {
                                        // set everify flags
                                        MwPreferenceUtil.saveString(activity, "philsys_everify_flag", appVersionResponse.getPhilsys_everify_flag());

                                        String appVersion = appVersionResponse.getVersion_android();
                                        boolean isUpToDate = isAppUpToDate(appVersion);

                                        if (isUpToDate) {
                                            proceedToPermissions();
                                        } else {
                                            showForcedUpdate2(appVersion);
                                        }
                                    } else {
                                        DialogUtils.showErrorDialog(activity, appVersionResponse.getMessage());
                                    }
                                } else {
                                    // An HTTP success with no body falls back to the HTTP status
                                    // message.
                                    DialogUtils.showErrorDialog(activity, response.message());
                                }
                            } else {
                                // The analytics category depends on isNotCancelRequest, labelling
                                // the error "server" or "network"; the status is logged as code
                                // plus message, for example "500 Internal Server Error".
                                if (isNotCancelRequest(response.code())) {
                                    String eventCategory = activity.getString(R.string.customer_care_bank_name) + " " + activity.getString(R.string.server_event_action);
                                    AnalyticsEvents.logLoginError(currentActivity, eventCategory, response.code() + " " + response.message(), "server");
                                } else {
                                    AnalyticsEvents.logLoginError(currentActivity, activity.getString(R.string.connection_event_category), response.code() + " " + response.message(), "network");
                                }

                                // An unauthorized status requests a new token, and its success
                                // callback runs fetchAppVersion again; every other status goes to
                                // handleErrorCode.
                                if (response.code() == AppConstants.statusUnauthorized) {
                                    proceedToNextStep(activity);
                                } else {
                                    handleErrorCode(response.code(), activity);
                                }
                            }
                        }
                    }
            );
        }
    }

    public final void proceedToPermissions() {
        // Resets the shared drawer selection to -1 before the sign-up path continues.
        DrawerSessionState.selectedMenuIndex = -1;

        requestCapturePermissions();
    }

    public final void logDeviceId() {
        DebugLog.logKeyValue("Device ID", DeviceUtils.getDeviceId(activity));
    }

    /**
     * Requires progressDialog, which onCreate creates, so this must not be called before onCreate
     * has run.
     */
    public void showProgress(boolean active) {
        if (active) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Any earlier dialog is dismissed before a new one is built, so repeated taps do not stack
     * dialogs. The new dialog cannot be cancelled. Both answers store is_filipino_flag and then
     * continue the same way.
     */
    public final void showFilipinoDialog() {

        if (filipinoDialog != null) {
            filipinoDialog.dismiss();
        }

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);

        String message = activity.getString(R.string.is_filipino_footer);

        dialog.setMessage(message);

        dialog.setPositiveButton(R.string.is_filipino_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                MwPreferenceUtil.saveBoolean(activity, "is_filipino_flag", true);

                checkTokenAndProceed();
            }
        });

        dialog.setNegativeButton(R.string.is_filipino_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                MwPreferenceUtil.saveBoolean(activity, "is_filipino_flag", false);

                checkTokenAndProceed();
            }
        });


        dialog.setCancelable(false);

        // The dialog is created rather than shown through the builder so the field holds it for
        // dismissal on the next tap.
        filipinoDialog = dialog.create();

        filipinoDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        activity = this;

        initViews();

        // Created after initViews but before any tap can start the version check, and made
        // non-cancelable so the user cannot dismiss it mid-request.
        progressDialog = new ProgressDialog(this, R.style.progress_dialog_style);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.progress_wait));

        Drawable icon = MediaUtils.getTintedDrawable(this, R.drawable.navigation_icon, R.color.tint_color);

        toolbar.setNavigationIcon(icon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The screen starts with the form showing and the progress layout hidden.
        formLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        String[] videoPermissions;
        // Picks the same set requestCapturePermissions asked for, by API level, so the check
        // matches the request; below TIRAMISU the storage permissions are included.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            videoPermissions = AppConstants.allPermissions;
        } else {
            videoPermissions = AppConstants.permissionsNoStorage;
        }

        String[] cameraPermissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            cameraPermissions = AppConstants.permissionsCameraStoragePhone;
        } else {
            cameraPermissions = AppConstants.permissionsCameraPhone;
        }


        // Code 1411 comes from requestCapturePermissions and 1413 is matched against the camera
        // set; when every permission is granted, proceedToPermissions runs the check again and
        // moves on. A partial grant does nothing.
        if ((requestCode == 1411 && areAllPermissionsGranted(videoPermissions))
                || (requestCode == 1413 && areAllPermissionsGranted(cameraPermissions))
        ) {
            proceedToPermissions();
        }
    }

    @Override
    public void onResume() {
        // The cleanup below runs on every resume, including a return from a later sign-up screen,
        // so each visit starts with no leftover registration data or captures.
        super.onResume();

        AnalyticsEvents.logEventFor(currentActivity, this, "Sign Up - Landing");

        // Reset the registration values
        MwPreferenceUtil.clearRegistrationData(activity);

        // Delete the recorded video
        MediaUtils.deleteMovieFile(this, "selfvideo.mp4");

        // Delete captured id photos
        MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_front_filename", null));
        MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_back_filename", null));
        MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_passport_filename", null));

        // Delete signature
        MediaUtils.deleteImageInImageDir(activity, "signature.jpg");

        MwPreferenceUtil.clearPagIbigRegistration(this.activity);

        // The loyalty card file name is also read from preferences with a null default, and then
        // the selfie and second signature images are removed.
        MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "loyalty_card_filename_key", null));

        MediaUtils.deleteImageInImageDir(activity, "selfiephoto.jpg");
        MediaUtils.deleteImageInImageDir(activity, "pagibigsignature.jpg");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void proceedToNextStep(Activity activityParam) {
        if (!isDeviceCompromised()) {
            // The passed activity is the token request's context, and only the success callback
            // continues, into fetchAppVersion.
            AuthTokenManager.requestAuthToken(activityParam, new AuthTokenManager.SuccessCallback() {
                @Override
                public void onSuccess() {
                    fetchAppVersion();
                }
            });
        }
    }

    public final void requestCapturePermissions() {
        String[] permissions;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = AppConstants.allPermissions;
        } else {
            permissions = AppConstants.permissionsNoStorage;
        }

        // Proceeds only when checkAndRequestPermissions returns true; otherwise the result comes
        // back later through onRequestPermissionsResult under code 1411.
        if (checkAndRequestPermissions(activity,
                permissions,
                "previously_requested_video_capture_permission",
                activity.getString(R.string.video_permission_rationale),
                1411)) {
            logDeviceId();

            AnalyticsEvents.logSignUpStart(currentActivity);

            // Jump to next activity
            if (MwPreferenceUtil.getBoolean(activity, "is_filipino_flag", true)) {
                EverifyFieldsActivity.launch(activity);
            } else {
                SignUpStep5Activity.start(activity);
            }
            // Finishing removes this landing screen from the back stack once the next screen has
            // been opened.
            finish();
        }
    }
}
