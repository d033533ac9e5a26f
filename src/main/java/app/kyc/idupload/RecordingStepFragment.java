/*
 * Runs one wizard step that either records a verification video or captures a selfie, and then
 * uploads the result. The `everify_ref_no_flag` preference decides the mode: when it is non-blank
 * the selfie panel is shown and uploaded, and when it is blank the video row is shown and
 * uploaded. In video mode, a permission check leads to `AccountVideoCaptureActivity`; its result
 * in `onActivityResult` stores the location and relabels the next button, and `refreshStep` later
 * sends the file with Retrofit. In selfie mode, `CameraxActivity` is started through
 * `cameraLauncher`, and `onCameraResult` saves the file name and path in preferences for
 * `uploadSelfie` and the action button to read. Both uploads report success through
 * `listener.onStepChanged` and open retry or error dialogs on failure.
 */
package app.kyc.idupload;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.ui.binding.ImageGridBinding;
import app.ui.binding.DialogViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.network.models.Response;

import androidx.appcompat.app.AlertDialog;

import androidx.activity.result.ActivityResultLauncher;

import retrofit2.Retrofit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.res.AppResourceIds;
import app.res.DrawableIds;

import androidx.core.content.ContextCompat;

import app.network.api.ClientDocumentApi;

import app.util.MediaUtils;
import app.util.MultipartParts;
import app.util.NetworkClients;
import app.util.PermissionUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;

import app.config.AppConstants;

import com.bumptech.glide.Glide;

/**
 * The step state it relies on is inherited rather than declared here: `stepIndex`, `totalSteps`,
 * `listener`, `hostActivity` and `progressDialog`.
 */
public class RecordingStepFragment extends WizardStepFragment {
    public String refNo;
    public String preparationInstructions;
    public String script;
    public String recordingInstructions;
    public String videoFileName;
    /**
     * Passed to the capture activity together with `videoFileName`; only `videoFileName` is read
     * back when uploading.
     */
    public String tempVideoFileName;
    /**
     * Filled only from the capture result extras, so these stay null until a video has been
     * recorded; `uploadVideo` sends them as form fields as they are.
     */
    public String latitude;
    public String longitude;
    /**
     * Set to true when the next button still reads as the record label and to false when the
     * preview icon is tapped; the capture activity receives it as an argument.
     */
    public boolean recordingConfirmed;
    /**
     * Holds the last help dialog, so the next help tap can dismiss it before a new one is built.
     */
    public AlertDialog dialog;
    /**
     * Read from the arguments with a default of 0; a value of 0 hides `rowFour` in `bindViews`,
     * and any other value shows it.
     */
    public int uploadType;
    public ImageGridBinding binding;
    public LinearLayout placeholderLayout;
    public ImageView previewIcon;
    public ImageView selfiePreview;
    public LinearLayout selfieContainer;
    public Button nextButton;
    public TextView headerText;
    public TextView instructionsText;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; it delivers every camera result to `onCameraResult`.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(
                    new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    this::onCameraResult
            );

    /**
     * The keys written here must match the ones `onCreate` reads. The step index and total-step
     * keys are stored, but `onCreate` does not read them back.
     */
    public static RecordingStepFragment newInstance(String reqNo, String instructions, String script, String recordingInstructions, int stepIndex, int totalSteps, int uploadType) {
        RecordingStepFragment fragment = new RecordingStepFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ref_no_key", reqNo);
        bundle.putString("preparation_instructions_key", instructions);
        bundle.putString("script_key", script);
        bundle.putString("recording_instructions_key", recordingInstructions);
        bundle.putInt("step_index_key", stepIndex);
        bundle.putInt("total_number_of_steps_key", totalSteps);
        bundle.putInt("upload_type", uploadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setActionsEnabled(boolean isNextStep) {
        DebugLog.logMessage("onSelected stepIndex " + this.stepIndex);
        DebugLog.logMessage("onSelected isNextStep " + isNextStep);
        boolean isEverifyRefNoBlank = TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(this.hostActivity, "everify_ref_no_flag", ""));
        this.binding.panel.setVisibility(!isEverifyRefNoBlank ? View.VISIBLE : View.GONE);
        int visibility = isEverifyRefNoBlank ? View.VISIBLE : View.GONE;
        this.binding.rowTwo.setVisibility(visibility);
        this.binding.nextButton.setVisibility(visibility);
    }

    @Override
    public void refreshStep() {
        this.listener.onStepSelected(this.stepIndex);
        if (!TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(this.hostActivity, "everify_ref_no_flag", ""))) {
            uploadSelfie();
        } else {
            uploadVideo();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.videoFileName = "selfvideo" + this.stepIndex + ".mp4";
        this.tempVideoFileName = "selfvideotemp" + this.stepIndex + ".mp4";
        this.instructionsText.setText(this.preparationInstructions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1013 || resultCode != 5014) {
            return;
        }
        // A video was recorded: keep its location and move the step forward
        this.listener.showError(this.videoFileName);
        this.latitude = data.getStringExtra("latitude_key");
        this.longitude = data.getStringExtra("longitude_key");
        DebugLog.logMessage("onActivityResult video latitude=" + this.latitude);
        DebugLog.logMessage("onActivityResult video longitude=" + this.longitude);
        this.headerText.setText(this.hostActivity.getString(AppResourceIds.video_recorded));
        this.placeholderLayout.setVisibility(View.GONE);
        this.previewIcon.setVisibility(View.VISIBLE);
        // With `totalSteps` at 3, step 1 gives 2 < 3, so the button reads next and the wizard
        // advances at once; step 2 gives 3 < 3, which is false, so the button reads submit and the
        // fragment stays.
        if (this.stepIndex + 1 < this.totalSteps) {
            this.nextButton.setText(AppResourceIds.next);
            this.listener.onNextRequested(this.stepIndex);
        } else {
            this.nextButton.setText(AppResourceIds.submit);
        }
        // Clears `must_record_video` once a recording exists.
        MwPreferenceUtil.saveBoolean(this.hostActivity, "must_record_video", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.refNo = getArguments().getString("ref_no_key");
            this.preparationInstructions = getArguments().getString("preparation_instructions_key");
            this.script = getArguments().getString("script_key");
            this.recordingInstructions = getArguments().getString("recording_instructions_key");
            this.uploadType = getArguments().getInt("upload_type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ImageGridBinding.inflate(inflater, container, false);
        bindViews(inflater, container);
        return this.binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] requiredPermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? AppConstants.allPermissionsWithStorage : AppConstants.permissionsNoStorageAlt;

        if (!PermissionUtils.hasAllPermissions(this.hostActivity, requiredPermissions)) {
            return;
        }
        if (requestCode == 1411) {
            showVideoPermissionDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * All view fields are taken from this one binding, so they must be assigned before any
     * listener below runs. The listeners read the fields at click time, not at bind time.
     */
    public final void bindViews(LayoutInflater inflater, ViewGroup container) {
        ImageGridBinding binding = ImageGridBinding.inflate(inflater, container, false);
        this.binding = binding;
        this.headerText = binding.titleText;
        this.placeholderLayout = binding.rowTwo;
        this.instructionsText = binding.subtitleText;
        this.previewIcon = binding.previewIcon;
        this.nextButton = binding.nextButton;
        this.selfieContainer = binding.rowThree;
        this.selfiePreview = binding.selfiePreview;
        // `uploadType` must already be set by `onCreate`, which runs before view creation.
        binding.rowFour.setVisibility(this.uploadType == 0 ? View.GONE : View.VISIBLE);
        binding.helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any previous help dialog is dismissed before a new one is built, so repeated taps
                // do not stack dialogs. The negative button cancels the whole wizard through the
                // listener.
                if (dialog != null) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(Html.fromHtml(hostActivity.getString(AppResourceIds.recording_help_message)));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setNegativeButton(hostActivity.getString(AppResourceIds.help_dialog_negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onBackRequested();
                    }
                });
                dialog = builder.create();
                dialog.show();
            }
        });
        binding.previewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordingConfirmed = false;
                requestVideoPermission();
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the button label with the record string, ignoring case. Once
                // `onActivityResult` relabels the button to next or submit, taps here advance the
                // wizard instead of opening the recorder.
                if (hostActivity.getString(AppResourceIds.record_video).equalsIgnoreCase(nextButton.getText().toString())) {
                    recordingConfirmed = true;
                    showVideoPermissionDialog();
                } else {
                    listener.onNextRequested(stepIndex);
                }
            }
        });
        binding.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tips dialog appears while `must_agree_to_selfie_reminders` is true, which is
                // the default when it was never saved; otherwise the camera opens directly with
                // the fixed selfie file name.
                if (MwPreferenceUtil.getBoolean(requireContext(), "must_agree_to_selfie_reminders", true)) {
                    showSelfieTipsDialog();
                } else {
                    launchCamera("selfiephoto.jpg");
                }
            }
        });
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeds only after `onCameraResult` has saved a non-blank selfie path;
                // otherwise an error dialog asks for a selfie.
                if (!TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(requireContext(), "selfie_filepath", ""))) {
                    listener.onNextRequested(stepIndex);
                } else {
                    DialogUtils.showErrorDialog(requireContext(), requireContext().getString(AppResourceIds.selfie_required_message));
                }
            }
        });
    }

    /**
     * Chooses the same permission set as `onRequestPermissionsResult`. When the helper returns
     * true the capture activity launches at once. Otherwise the request goes out with code 1411,
     * which `onRequestPermissionsResult` answers.
     */
    public final void requestVideoPermission() {
        String[] requiredPermissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions = AppConstants.allPermissionsWithStorage;
        } else {
            requiredPermissions = AppConstants.permissionsNoStorageAlt;
        }
        if (PermissionUtils.checkAndRequestPermissionsForFragment(this, requiredPermissions, "previously_requested_video_capture_permission", this.hostActivity.getString(AppResourceIds.video_permission_rationale), 1411)) {
            AccountVideoCaptureActivity.launchForResult(this.hostActivity, this, this.recordingInstructions, this.script, this.videoFileName, this.tempVideoFileName, this.recordingConfirmed);
        }
    }

    /**
     * Wraps `showMessageDialog` with the error title, so its retry behaviour follows the step
     * index.
     */
    public final void showErrorMessage(String message) {
        showMessageDialog(this.hostActivity.getString(AppResourceIds.error_title), message);
    }

    public final void showMessageDialog(String title, String message) {
        String negativeBtnText;
        boolean isNextStep;
        // From the second step on, the dialog offers retry and its positive callback re-runs
        // `uploadVideo`. On step 0 it offers OK, and the positive callback only calls
        // `listener.setLoading(true)`.
        if (this.stepIndex > 0) {
            negativeBtnText = this.hostActivity.getString(AppResourceIds.retry);
            isNextStep = true;
        } else {
            negativeBtnText = this.hostActivity.getString(android.R.string.ok);
            isNextStep = false;
        }
        final boolean finalIsNextStep = isNextStep;
        DialogUtils.showMessageDialog(this.hostActivity, title, message, false, negativeBtnText, new DialogUtils.DialogCallback() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                if (finalIsNextStep) {
                    uploadVideo();
                } else {
                    listener.setLoading(true);
                }
            }
        });
    }

    private void uploadSelfie() {
        // On a compromised device, or when no client can be built, nothing is uploaded and no
        // dialog is shown.
        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {
            Retrofit client = NetworkClients.createLongAuthClient(this.hostActivity);
            if (client != null) {
                this.progressDialog.setMessage(this.hostActivity.getString(AppResourceIds.uploading_selfie));
                this.progressDialog.show();
                ClientDocumentApi service = client.create(ClientDocumentApi.class);
                MediaType jpegMediaType = MediaType.parse("image/jpeg");
                MediaType textMediaType = MediaType.parse("text/plain; charset=us-ascii");
                // The file name is the one `onCameraResult` saved. With no saved name, the lookup
                // uses an empty name.
                String filename = MwPreferenceUtil.getStringWithDefault(this.hostActivity, "selfie_filename", "");
                File file = null;
                try {
                    file = MediaUtils.getFilesFile(this.hostActivity, filename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String currentRefNo = this.refNo;
                // Throws a `NullPointerException` when `getFilesFile` threw and left `file` null,
                // so the request is never built.
                Objects.requireNonNull(file);
                // Sends four multipart bodies: the JPEG, the ref number, and two fixed text
                // values, all labelled as ASCII plain text except the image.
                retrofit2.Call<Response> responseCall = service.uploadSelfie(RequestBody.create(jpegMediaType, file), RequestBody.create(textMediaType, currentRefNo), RequestBody.create(textMediaType, "SELFIE"), RequestBody.create(textMediaType, "ID23"));
                responseCall.enqueue(new retrofit2.Callback<Response>() {
                    @Override
                    public void onFailure(retrofit2.Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        // The progress dialog is dismissed before the `isAdded` check, so it
                        // closes even when the fragment has been detached; only the dialog and
                        // analytics work afterwards needs an attached fragment.
                        if (!isAdded()) return;
                        AnalyticsEvents.logUploadDocumentError(requireActivity(), throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        showRetryDialog(hostActivity.getString(AppResourceIds.request_failed_message));
                    }

                    @Override
                    public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> apiResponse) {
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        if (apiResponse.isSuccessful()) {
                            Response response = apiResponse.body();
                            if (response != null) {
                                response.print();
                                int responseCode = response.getCode().intValue();
                                // A body code of 0 is the only success. Any other code is logged
                                // with its message and offered for retry through
                                // `showRetryDialog`, which re-runs this upload.
                                if (responseCode == 0) {
                                    AnalyticsEvents.logSignUpSuccess(requireActivity());
                                    listener.onStepChanged(stepIndex);
                                    return;
                                }
                                AnalyticsEvents.logUploadDocumentError(requireActivity(), response.getMessage(), responseCode + " " + response.getMessage(), "web_service");
                                showRetryDialog(response.getMessage());
                                return;
                            }
                            AnalyticsEvents.logUploadDocumentError(requireActivity(), hostActivity.getString(AppResourceIds.empty_response_message), "<no message returned in web service>", "web_service");
                            showRetryDialog(hostActivity.getString(AppResourceIds.empty_response_message));
                        } else if (apiResponse.code() != AppConstants.statusOk.intValue()) {
                            AnalyticsEvents.logUploadDocumentError(requireActivity(), hostActivity.getString(AppResourceIds.server_error_title) + " " + hostActivity.getString(AppResourceIds.server_error_message), apiResponse.code() + " " + apiResponse.message(), "server");
                            listener.setLoading(true);
                            ((AppUtilityActivity) requireActivity()).handleErrorCode(apiResponse.code(), requireActivity());
                        } else {
                            AnalyticsEvents.logUploadDocumentError(requireActivity(), hostActivity.getString(AppResourceIds.connection_error_message), apiResponse.code() + " " + apiResponse.message(), "network");
                            showRetryDialog(hostActivity.getString(AppResourceIds.connection_error_message));
                        }
                    }
                });
            }
        }
    }

    private void uploadVideo() {
        // Loading is switched off before the device and client checks, so it stays off even when
        // those checks stop the upload.
        this.listener.setLoading(false);
        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {
            Retrofit client = NetworkClients.createLongAuthClient(this.hostActivity);
            if (client != null) {
                this.progressDialog.setMessage(this.hostActivity.getString(AppResourceIds.uploading_video));
                this.progressDialog.show();
                ClientDocumentApi service = client.create(ClientDocumentApi.class);
                String deviceId = DeviceUtils.getDeviceId(this.hostActivity);
                // Formats the device's local time as year-month-day hours:minutes:seconds;
                // `Locale.US` keeps the digits and separators ASCII whatever the device language.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                // Uses the same `videoFileName` that `onActivityCreated` built and handed to the
                // capture activity, so it points at the recorded file.
                File file = new File(MediaUtils.getMoviePath(getActivity(), this.videoFileName));
                retrofit2.Call<Response> responseCall = service.uploadVideo(
                        MultipartParts.textFieldPart("currentLocationLatitude", this.latitude),
                        MultipartParts.textFieldPart("currentLocationLongtitude", this.longitude),
                        MultipartParts.textFieldPart("refNo", this.refNo),
                        MultipartParts.textFieldPart("deviceId", deviceId),
                        MultipartParts.textFieldPart("currentDeviceDatetime", time),
                        MultipartParts.octetFilePart(this.videoFileName, file));
                // Final copies let the callback log the exact values that were sent.
                final File fileF = file;
                final String dateTimeF = time;
                final String deviceIdF = deviceId;
                responseCall.enqueue(new retrofit2.Callback<Response>() {
                    @Override
                    public void onFailure(retrofit2.Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        showErrorMessage(hostActivity.getString(AppResourceIds.request_failed_message));
                    }

                    @Override
                    public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> apiResponse) {
                        progressDialog.dismiss();
                        if (!isAdded()) return;

                        DebugLog.logMessage(latitude + longitude + refNo + deviceIdF + dateTimeF + String.valueOf(fileF));

                        if (apiResponse.isSuccessful()) {
                            Response response = apiResponse.body();
                            if (response != null) {
                                response.print();
                                int responseCode = response.getCode().intValue();
                                // Code 0 advances the step; any other body code or an empty body
                                // is shown through `showErrorMessage`, whose retry re-runs this
                                // upload on later steps.
                                if (responseCode == 0) {
                                    listener.onStepChanged(stepIndex);
                                    return;
                                }
                                showErrorMessage(response.getMessage());
                                return;
                            }
                            showErrorMessage(hostActivity.getString(AppResourceIds.empty_response_message));
                        } else if (apiResponse.code() == AppConstants.statusUnauthorized.intValue()) {
                            listener.setLoading(true);
                            ((AppUtilityActivity) requireActivity()).handleErrorCode(apiResponse.code(), requireActivity());
                        } else if (apiResponse.code() != AppConstants.statusOk.intValue()) {
                            // Other non-OK statuses show a server error with the status code
                            // inserted into the message.
                            showMessageDialog(hostActivity.getString(AppResourceIds.server_error_title), hostActivity.getString(AppResourceIds.server_error_message, apiResponse.code() + ""));
                        } else {
                            showErrorMessage(hostActivity.getString(AppResourceIds.connection_error_message));
                        }
                    }
                });
            }
        }
    }

    private void showVideoPermissionDialog() {
        // Both buttons dismiss the dialog; confirm first calls `requestVideoPermission`, so a
        // denied permission leads back here through `onRequestPermissionsResult`.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogViewBinding binding = DialogViewBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        AlertDialog dialogI = builder.create();
        DialogUtils.showDialog(dialogI);
        // The background drawable is applied after the dialog is shown, replacing the default
        // window background.
        dialogI.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.dialog_background));

        binding.cancelButton.setOnClickListener(v -> {
            dialogI.dismiss();
        });

        binding.confirmButton.setOnClickListener(v -> {
            requestVideoPermission();
            dialogI.dismiss();
        });

    }

    /**
     * Reuses the dialog layout with the reminder section made visible; confirming dismisses the
     * dialog and opens the selfie camera.
     */
    private void showSelfieTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogViewBinding binding = DialogViewBinding.inflate(getLayoutInflater());
        binding.messageText.setText(getText(AppResourceIds.selfie_tips_message));
        binding.reminderSection.setVisibility(View.VISIBLE);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        DialogUtils.showDialog(dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.dialog_background));

        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.confirmButton.setOnClickListener(v -> {
            dialog.dismiss();
            launchCamera("selfiephoto.jpg");
        });
    }

    private void launchCamera(String filename) {
        Intent intent = new Intent(requireContext(), CameraxActivity.class);
        intent.putExtra("extra_filename", filename);
        // 1041 marks the selfie capture; it comes back in onCameraResult
        intent.putExtra("extra_request_code", 1041);
        // Camera position 0, the selfie guide overlay and the selfie script are handed to
        // `CameraxActivity` as extras.
        intent.putExtra("extra_camera_position", 0);
        intent.putExtra("extra_guide_type", DrawableIds.selfie_guide);
        intent.putExtra("extra_script", requireActivity().getString(AppResourceIds.selfie_script));
        cameraLauncher.launch(intent);
    }

    private void onCameraResult(androidx.activity.result.ActivityResult result) {
        // Any result other than `RESULT_OK`, or an OK result without request code 1041, shows the
        // capture failed error and saves nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String filePath = data.getStringExtra("extra_file_path");
            String[] parts = filePath.split("/");
            // The file name is the last path segment; for example, a path ending in
            // `/files/selfiephoto.jpg` yields `selfiephoto.jpg`, which `uploadSelfie` later
            // resolves again.
            String filename = parts[parts.length - 1];
            if (data.getIntExtra("extra_request_code", 0) == 1041) {
                loadSelfiePreview(filePath, selfiePreview);
                selfiePreview.setBackgroundColor(Color.BLACK);
                selfieContainer.setVisibility(View.GONE);
                // Both values go to preferences: the name for `uploadSelfie` and the path for the
                // action button's check.
                MwPreferenceUtil.saveString(requireContext(), "selfie_filename", filename);
                MwPreferenceUtil.saveString(requireContext(), "selfie_filepath", filePath);
            } else {
                DialogUtils.showErrorDialog(requireContext(), requireActivity().getString(AppResourceIds.capture_failed_message));
            }
        } else {
            DialogUtils.showErrorDialog(requireContext(), requireActivity().getString(AppResourceIds.capture_failed_message));
        }
    }

    private void loadSelfiePreview(String imagePath, ImageView imageView) {
        // Disk and memory caching are off because every capture reuses the same file name, so a
        // cached image could hide a retaken selfie.
        Glide.with(requireContext())
                .load(imagePath)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Unlike `showMessageDialog`, its positive action always re-runs `uploadSelfie`, whatever the
     * step index.
     */
    private void showRetryDialog(String message) {
        Context context = this.hostActivity;
        DialogUtils.showMessageDialog(context, context.getString(AppResourceIds.upload_failed_title), message, false, context.getString(AppResourceIds.retry), new DialogUtils.DialogCallback() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                uploadSelfie();
            }
        });
    }
}
