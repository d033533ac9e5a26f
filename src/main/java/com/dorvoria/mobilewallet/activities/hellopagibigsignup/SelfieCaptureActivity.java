/*
 * Runs the selfie step of a personal-details update: the user captures a selfie through
 * CameraxActivity, then the primary button either submits the update or moves on to
 * PersonalInformationActivity, depending on the request code in the launching intent. Form data,
 * captured file names and the request type all travel through MwPreferenceUtil preferences,
 * written by earlier screens and by onCameraResult. On submit, submitUpdate builds an
 * UpdateInfoRequest and hands it to UpdateInfoViewModel. When observeUpdateResult sees result code
 * 0, it stores the returned message as the reference number and starts uploadDocument.
 * uploadDocument steps through uploadStep, sending the supporting document(s) and finally the
 * selfie one request at a time; each success calls it again, and the last success opens
 * SuccessActivity.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import okhttp3.MultipartBody;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.network.api.ClientDocumentApi;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.updatepersonaldetails.UpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.network.models.RegisterAddress;
import com.dorvoria.mobilewallet.network.models.RegisterEmployment;
import com.dorvoria.mobilewallet.network.models.RegisterName;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest;

import app.ui.binding.DialogViewBinding;
import app.ui.binding.ListScreenBinding2;

import datasource.UpdateInfoSource;

import factory.UpdateInfoViewModelFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;

import app.config.DrawerSessionState;

import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MultipartParts;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.OneShotValue;
import app.util.TextFormatter;
import app.util.Validator2;

import viewmodel.UpdateInfoViewModel;

public class SelfieCaptureActivity extends AppUtilityActivity {

    /**
     * Only written on the final successful upload, where "Reference No." and the reference number
     * are prepended at index 0 of the label and value lists.
     */
    public final ArrayList<String> summaryLabels = new ArrayList<>();
    public final ArrayList<String> summaryValues = new ArrayList<>();
    public ListScreenBinding2 binding;
    public Activity activity;
    /**
     * Position in the upload sequence: 0 is the main document (or its front side), 1 is the back
     * side used only for request type "10", and 2 is the selfie. uploadDocument may jump straight
     * to 2, a successful response advances it by one, and a retry reruns the same step.
     */
    public int uploadStep = 0; // upload step
    /**
     * Read from the "request_code_key" extra in onCreate, and 0 when absent. 1037 and 1038 make
     * the primary button submit the update; any other value sends the user to
     * PersonalInformationActivity. The value also chooses which of the three containers is shown.
     */
    public int requestCode = 0; // request code
    public Toolbar toolbar;
    public ProgressDialog loadingDialog;
    public UpdateInfoSource updateInfoSource;
    public UpdateInfoViewModel viewModel;
    public UpdateInfoViewModelFactory repository;
    public ImageView selfiePreview;
    /**
     * Set from the message of a successful update response, then sent as the data1 field of every
     * document upload and passed to SuccessActivity.
     */
    public String referenceNumber = ""; // response after submit
    /**
     * Holds only the info dialog, so a repeated tap on the info icon can dismiss the earlier one;
     * the selfie reminder uses its own local dialog.
     */
    public AlertDialog dialog;
    public LinearLayout guideLayout;
    /**
     * Registered during field initialization, which meets the Activity Result API rule that
     * registration happen before the activity is started; results go to onCameraResult.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onCameraResult);
    public ActivityResultLauncher<Intent> secondaryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onSecondaryResult(result));

    private void closeWithTransition() {
        finish();
        // overridePendingTransition has to follow finish() for the exit animation to apply to this
        // closing transition; back and up navigation both come through here.
        overridePendingTransition(AttrIds.stayAnim, AttrIds.exitAnim);
    }

    private void initViews() {
        binding = ListScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        guideLayout = binding.guideLayout;
        selfiePreview = binding.selfiePreview;
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.primaryButton);
        // take photo of selfie
        binding.relativeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show disclaimers first before launching camera
                if (MwPreferenceUtil.getBoolean(activity, "must_agree_to_selfie_reminders", true)) {
                    showSelfieReminder();
                } else {
                    // start camera right away
                    startCamera("selfiephoto.jpg");
                }
            }
        });

        // Show info dialog
        binding.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the previous info dialog before replacing the dialog field with a new one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A new dialog is built on each tap; the message string is parsed as HTML, and the
                // negative button serves as a "more info" action that opens showInfoDialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage(Html.fromHtml(activity.getString(AppResourceIds.selfieInfoMessage)));
                alertDialogBuilder.setPositiveButton(activity.getString(AppResourceIds.okLabel), null);
                alertDialogBuilder.setNegativeButton(activity.getString(AppResourceIds.moreInfoLabel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showInfoDialog(activity);
                    }
                });
                dialog = alertDialogBuilder.create();
                dialog.show();
            }
        });
        // Submit Personal Information Update
        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the stored selfie path is checked, so a selfie captured during an earlier
                // visit (restored in onCreate) also meets the requirement; a blank or missing path
                // shows the selfie-required error instead.
                String selfieFilePath = MwPreferenceUtil.getStringWithDefault(activity,
                        "selfie_filepath", "");
                if (!TextFormatter.isBlankOrNull(selfieFilePath)) {
                    // 1037 and 1038 are the update flows handled on this screen; with code 0 from
                    // start() or any other value, the user continues to
                    // PersonalInformationActivity.
                    if (requestCode == 1037 || requestCode == 1038) {
                        submitUpdate();
                    } else {
                        PersonalInformationActivity.launch(activity);
                    }
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.selfieRequiredError));
                }
            }
        });
    }

    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // The camera reports the full saved path; splitting on "/" keeps the last segment,
            // e.g. "/data/files/selfiephoto.jpg" gives "selfiephoto.jpg", which is stored as
            // selfie_filename and later passed to MediaUtils.getFilesFile in uploadDocument.
            String filePath = data.getStringExtra("extra_file_path");

            String[] parts = filePath.split("/");
            String filename = parts[parts.length - 1]; // last part

            // This local value shadows the requestCode field: it is the code echoed back in the
            // camera result, and only 1041, the code startCamera sends, is treated as a selfie.
            int requestCode = data.getIntExtra("extra_request_code", 0);

            if (requestCode == 1041) {
                // update ui
                loadSelfiePreview(filePath, selfiePreview);
                selfiePreview.setBackgroundColor(Color.BLACK);
                guideLayout.setVisibility(View.GONE);
                // save file path
                MwPreferenceUtil.saveString(activity, "selfie_filename", filename);
                MwPreferenceUtil.saveString(activity, "selfie_filepath", filePath);

            }
        }
    }

    private static void onSecondaryResult(ActivityResult result) {
        result.getResultCode();
    }

    // load selfie preview to UI
    private void loadSelfiePreview(String filepath, ImageView view) {
        // Disk and memory caching are off because every capture is requested under the same
        // filename, so a cached image for that path could show an earlier selfie instead of the
        // retake.
        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(filepath)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view);
    }

    private void observeUpdateResult() {
        // Registered from submitUpdate just before submitRequest, so the outcome of each update
        // submit is handled here.
        viewModel.getUpdateResult().observe(this, new Observer<OneShotValue<Response>>() {
            @Override
            public void onChanged(OneShotValue<Response> response) {
                // The loading dialog is dismissed for every emission, including one whose value
                // has already been consumed.
                loadingDialog.dismiss();
                // The result is handled only when consume() returns non-null; the rest of the
                // branch reads the same response through getValue().
                if (response != null && response.consume() != null) {
                    // Code 0 means the update was accepted: its message becomes the reference
                    // number and uploads start at the current uploadStep. Any other code shows the
                    // server message and uploads nothing.
                    if (response.getValue().getCode() == 0) {
                        referenceNumber = response.getValue().getMessage();
                        uploadDocument();
                    } else {
                        DialogUtils.showErrorDialog(activity, response.getValue().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Launches without a request code, so the activity treats it as 0: the first container is
     * shown and the primary button leads to PersonalInformationActivity.
     */
    public static void start(final Context context) {
        final Intent starter = new Intent(context, SelfieCaptureActivity.class);
        context.startActivity(starter);
    }

    /**
     * Rebuilds the whole update request from preferences saved by earlier screens, and missing
     * string fields become null. Integer.parseInt throws NumberFormatException if
     * current_request_ws or reason_int holds a non-numeric value; a missing request type becomes
     * -1.
     */
    public final void submitUpdate() {
        // parse current_request_ws
        int currentRequestWs = Integer.parseInt(MwPreferenceUtil.getStringWithDefault(activity,
                "current_request_ws", "-1"));
        int reason_int = Integer.parseInt(MwPreferenceUtil.getStringWithDefault(activity,
                "reason_int", "0"));

        RegisterName name = new RegisterName(
                MwPreferenceUtil.getStringWithDefault(activity, "first_name", null),
                MwPreferenceUtil.getStringWithDefault(activity, "middle_name", null),
                MwPreferenceUtil.getStringWithDefault(activity, "last_name", null),
                MwPreferenceUtil.getStringWithDefault(activity, "suffix", null));
        String birthday = MwPreferenceUtil.getStringWithDefault(activity, "birthday", null);
        RegisterAddress presentAddress = new RegisterAddress(
                MwPreferenceUtil.getStringWithDefault(activity, "present_address_street_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "present_address_city_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "present_address_province_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "present_address_region_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "present_address_country_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "present_address_zip_ws_value", null));
        RegisterAddress permanentAddress = new RegisterAddress(
                MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_street_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_city_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_province_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_region_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_country_ws_value", null),
                MwPreferenceUtil.getStringWithDefault(activity, "permanent_address_zip_ws_value", null));
        // The employer's address carries only city, province and country; street, region and zip
        // are null, and the two middle employment fields are sent as empty strings.
        RegisterEmployment employment = new RegisterEmployment(
                MwPreferenceUtil.getStringWithDefault(activity, "source_of_income_ws", null),
                MwPreferenceUtil.getStringWithDefault(activity, "name_of_company", null),
                "", "",
                new RegisterAddress(
                        null, MwPreferenceUtil.getStringWithDefault(activity, "company_city_ws_value", null),
                        MwPreferenceUtil.getStringWithDefault(activity, "company_province_ws_value", null),
                        null,
                        MwPreferenceUtil.getStringWithDefault(activity, "company_country_ws_value", null),
                        null
                )
        );

        UpdateInfoRequest request = new UpdateInfoRequest(
                currentRequestWs,
                reason_int,
                null,
                name,
                birthday,
                presentAddress,
                permanentAddress,
                employment,
                null,
                null,
                "text_password"
        );

        updateInfoSource = new UpdateInfoSource(
                activity,
                request
        );

        // The view model is scoped to this activity through ViewModelProvider, with a factory
        // wrapping the source that carries the request.
        repository = new UpdateInfoViewModelFactory(updateInfoSource);
        viewModel = new ViewModelProvider(this, repository).get(UpdateInfoViewModel.class);

        // The observer is attached before submitRequest() so this submit's result reaches
        // observeUpdateResult, which starts the uploads on success.
        observeUpdateResult();

        viewModel.submitRequest(); // trigger event
    }

    /**
     * Starts Camerax Activity
     *
     * @param filename filename
     */
    public final void startCamera(String filename) {
        // These extras configure CameraxActivity: the filename to save under, request code 1041
        // (which onCameraResult checks for), camera position 0, the selfie guide overlay and the
        // selfie script text.
        Intent intent = new Intent(activity, CameraxActivity.class);
        intent.putExtra("extra_filename", filename);
        intent.putExtra("extra_request_code", 1041);
        intent.putExtra("extra_camera_position", 0);
        intent.putExtra("extra_guide_type", DrawableIds.selfieGuide); // selfie guide
        intent.putExtra("extra_script", activity.getString(AppResourceIds.selfieScript));
        cameraLauncher.launch(intent);
    }

    // Selfie disclaimer reminders
    public final void showSelfieReminder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogViewBinding dialogBinding = DialogViewBinding.inflate(getLayoutInflater());

        dialogBinding.messageText.setText(this.getText(AppResourceIds.selfieReminderMessage));
        dialogBinding.reminderSection.setVisibility(View.VISIBLE);

        builder.setView(dialogBinding.getRoot());
        final AlertDialog reminderDialog = builder.create();

        DialogUtils.toggleDialog(reminderDialog);

        Window window = reminderDialog.getWindow();
        // requireNonNull fails fast with a NullPointerException if the created dialog has no
        // window, rather than skipping the custom background.
        Objects.requireNonNull(window).setBackgroundDrawable(ContextCompat.getDrawable(activity, DrawableIds.dialogBackground));

        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reminderDialog.dismiss();
            }
        });
        dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirming dismisses the reminder and then opens the camera; cancelling only
                // dismisses, so no capture starts.
                reminderDialog.dismiss();
                // NOTE: start camera
                startCamera("selfiephoto.jpg");

            }
        });


    }

    // shows the result message; on retry the upload is started again
    public final void showMessageDialog(String title, String message, boolean isRetry){
        // With isRetry, the positive button reads as retry and reruns uploadDocument at the same
        // uploadStep, so the sequence resumes at the failed step instead of re-sending earlier
        // documents. Otherwise the button just closes the dialog.
        String positiveText = isRetry ? activity.getString(AppResourceIds.retryLabel) : activity.getString(android.R.string.ok);
        DialogUtils.showActionDialog(activity, title, message, false, positiveText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                if(isRetry){
                    uploadDocument();
                }
            }
            @Override
            public void onNegative() {
            }
        });
    }

    public final void uploadDocument() {
        int uploadType = -1;

        // When isDeviceCompromised() is true, nothing is uploaded and no dialog is shown; when no
        // client is created, the method likewise does nothing.
        if (isDeviceCompromised()) return;
        Retrofit client = NetworkClients.createLongAuthClient(activity);

        if (client != null) {
            loadingDialog.show();

            ClientDocumentApi service = client.create(ClientDocumentApi.class);

            // The request type decides which documents are uploaded; an empty or unlisted value
            // keeps the generic "DOCUMENT" name.
            String currentRequestWs = MwPreferenceUtil.getStringWithDefault(activity, "current_request_ws", "");

            String mainDocumentName = "DOCUMENT";
            String subDocumentName = "DOCUMENT";
            switch (currentRequestWs) {
                case "6":
                    mainDocumentName = "MARRIAGE CONTRACT";
                    break;
                case "7":
                    mainDocumentName = "BIRTH CERTIFICATE";
                    break;
                case "10":
                    // Type "10" is the only two-sided document, labelled by uploadStep: front on
                    // step 0 and back on step 1.
                    mainDocumentName = uploadStep == 0 ? "COMPANY ID - FRONT" : "COMPANY ID - BACK";
                    break;
            }

            String fileNameKey = "";
            String pdfPathKey = "";

            // upload type - 0: jpg, 1: pdf
            if (uploadStep == 0) {
                // Types "8" and "9" have no supporting document, so step 0 jumps straight to the
                // selfie.
                if(currentRequestWs.equals("8") || currentRequestWs.equals("9")){
                    uploadStep = 2; // no document to upload, go straight to the selfie
                } else {
                    // set upload type to jpg or pdf based on selected upload mode
                    if(Objects.equals(MwPreferenceUtil.getStringWithDefault(activity, "main_document_mode", ""), String.valueOf(0))){
                        uploadType = 0;
                        // For a photo, the stored filename is read from the preference named by
                        // fileNameKey. For a PDF, the path is read from the preference
                        // named by pdfPathKey.
                        fileNameKey = "main_photo_file";
                        pdfPathKey = "";
                    } else {
                        uploadType = 1;
                        fileNameKey = "main_pdf_file";
                        pdfPathKey = "main_pdf_file_path";
                    }
                }
            }

            // Step 1 exists only for type "10"; for every other type it becomes step 2. Traces:
            // type "10" sends front, back and selfie in three requests; type "6" sends the
            // marriage contract, then the selfie; type "8" sends only the selfie.
            if (uploadStep == 1) { // Back
                if (currentRequestWs.equals("10")) {
                    if(Objects.equals(MwPreferenceUtil.getStringWithDefault(activity, "sub_document_mode", ""), String.valueOf(0))){
                        uploadType = 0;
                        fileNameKey = "sub_photo_file";
                    } else { // upload type is PDF - 1
                        uploadType = 1; // pdf
                        fileNameKey = "sub_pdf_file";
                        pdfPathKey = "sub_pdf_file_path";
                    }
                } else {
                    uploadStep = 2; // break out when upload step is greater or equal to 2;
                }
            }

            Call<Response> call;

            if (uploadStep < 2) {
                String keySelected = fileNameKey;
                // For a photo, this preference holds a bare filename resolved by
                // MediaUtils.getFilesFile; for a PDF it is replaced below by the stored full path.
                String filename = MwPreferenceUtil.getStringWithDefault(activity, keySelected, "");

                File file = null;
                String fileExtension = ".jpg";
                MultipartBody.Part documentPart;

                try {
                    if(uploadType == 0){
                        // NOTE: when uploadType is jpg / image
                        file = MediaUtils.getFilesFile(activity, filename);
                    } else {
                        // when uploadType is pdf
                        filename = MwPreferenceUtil.getStringWithDefault(activity, pdfPathKey, "");
                        file = MediaUtils.getExistingFile(filename);
                        fileExtension = ".pdf";
                    }

                    if (Validator2.isNotEmpty(mainDocumentName)) {
                        // The part's filename is the trimmed, upper-cased document name plus the
                        // extension; a PDF for type "7", for example, is sent as "BIRTH
                        // CERTIFICATE.pdf".
                        subDocumentName = mainDocumentName.trim().toUpperCase() + fileExtension;
                    } else {
                        subDocumentName = "DOCUMENT" + fileExtension;
                    }

                    // A null file is turned into an exception here so it follows the same path as
                    // a lookup failure: the loading dialog closes, an upload-failed error is shown
                    // and no request is sent.
                    Objects.requireNonNull(file);
                    documentPart = MultipartParts.jpegFilePart(subDocumentName, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    documentPart = null;
                    loadingDialog.dismiss();
                    DialogUtils.showErrorDialog(activity,
                            activity.getString(AppResourceIds.uploadFailedTitle, mainDocumentName));
                    return;
                }

                // The uploadType form field is always "3"; the local uploadType only chooses photo
                // or PDF handling. data1 carries the reference number from the update response.
                call = service.uploadDocumentExtended(
                        documentPart,
                        MultipartParts.textFieldPart("refNo", DrawerSessionState.pendingRequestStatus),
                        MultipartParts.textFieldPart("documentType", mainDocumentName),
                        MultipartParts.textFieldPart(
                                "uploadType",
                                String.valueOf(3)
                        ),
                        MultipartParts.textFieldPart("data1",  referenceNumber)
                );
            } else {
                // final upload: the selfie
                String filename = MwPreferenceUtil.getStringWithDefault(activity, "selfie_filename", "");
                // If the selfie file cannot be resolved, no request is sent and an error is shown.
                File file = null;
                try {
                    // A lookup failure is only logged here; it leaves file null, which the check
                    // below turns into the upload-failed error.
                    file = MediaUtils.getFilesFile(activity, filename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The selfie is always sent as document type "SELFIE_UPD" with the part filename
                // "SELFIE_UPD.jpg".
                mainDocumentName = "SELFIE_UPD";
                if (file == null) {
                    loadingDialog.dismiss();
                    DialogUtils.showErrorDialog(activity,
                            activity.getString(AppResourceIds.uploadFailedTitle, mainDocumentName));
                    return;
                }
                MultipartBody.Part documentPart = MultipartParts.jpegFilePart(
                        mainDocumentName + ".jpg",
                        file
                );

                call = service.uploadDocumentExtended(
                        documentPart,
                        MultipartParts.textFieldPart("refNo", DrawerSessionState.pendingRequestStatus),
                        MultipartParts.textFieldPart("documentType", mainDocumentName),
                        MultipartParts.textFieldPart(
                                "uploadType",
                                String.valueOf(3)
                        ),
                        MultipartParts.textFieldPart("data1", referenceNumber)
                );
            }

            // The loading dialog was already shown above with its previous text; the message is
            // updated now that the document name is known.
            loadingDialog.setMessage(activity.getString(AppResourceIds.uploadingDocumentMessage,
                    mainDocumentName));

            // Formatted once here so both callbacks name the document that was in flight.
            String errorTitle = activity.getString(AppResourceIds.uploadFailedTitle, mainDocumentName);

            DebugLog.logMessage("DROP");

            // The call runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so they can update dialogs directly.
            call.enqueue(new Callback<Response>() {
                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    loadingDialog.dismiss();
                    // A transport failure offers a retry of the same step, showing the throwable's
                    // message.
                    showMessageDialog(errorTitle, t.getMessage(), true);
                }

                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful()) {
                        final Response body = response.body();
                        // A successful HTTP response with no body only closes the loading dialog:
                        // nothing advances and no message is shown.
                        if (body != null) {
                            body.print();
                            if (body.getCode() == 0) {
                                // Only a successful selfie upload ends the flow: stored request
                                // state and captured files are cleared, the reference number is
                                // prepended to the summary, this screen finishes and
                                // SuccessActivity opens with the reference number.
                                if (uploadStep == 2) {
                                    MwPreferenceUtil.clearRequestState(activity);
                                    UpdatePersonalDetailsActivity.clearCapturedFiles(activity);
                                    summaryLabels.add(0, "Reference No.");
                                    summaryValues.add(0, referenceNumber);
                                    finish();
                                    SuccessActivity.launch(
                                            activity,
                                            activity.getString(AppResourceIds.successTitle),
                                            activity.getString(AppResourceIds.successHeading),
                                            activity.getString(AppResourceIds.successMessage),
                                            activity.getString(AppResourceIds.successButtonLabel),
                                            referenceNumber,
                                            4
                                    );
                                } else {
                                    // Earlier steps advance and call uploadDocument again, which
                                    // works out the next document (or skips to the selfie) from
                                    // the same preferences.
                                    uploadStep++;
                                    uploadDocument();
                                }
                            } else {
                                showMessageDialog(errorTitle, body.getMessage(), true);
                            }
                        }
                    } else {
                        // Non-2xx HTTP codes go to the inherited handleErrorCode instead of the
                        // retry dialog.
                        handleErrorCode(response.code(), activity);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        closeWithTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is turned on before the layout is inflated in initViews.
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // Assigned before initViews so every listener and helper that passes activity as a Context
        // gets this instance.
        activity = this;

        initViews();

        Intent intent = getIntent();
        if (intent != null) {
            // Read after initViews; the listeners check requestCode only when clicked, so they
            // still see this value.
            requestCode = intent.getIntExtra("request_code_key", 0);
        }

        // Not cancelable, so the user cannot dismiss it while an update or upload is running; the
        // update observer and each upload outcome dismiss it.
        loadingDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(activity.getString(AppResourceIds.loadingMessage));

        // Exactly one container is visible for codes 0, 1037 and 1038; any other code hides all
        // three.
        binding.firstContainer.setVisibility(requestCode == 0 ? View.VISIBLE : View.GONE);
        binding.secondContainer.setVisibility(requestCode == 1037 ? View.VISIBLE : View.GONE);
        binding.thirdContainer.setVisibility(requestCode == 1038 ? View.VISIBLE : View.GONE);


        overridePendingTransition(AttrIds.enterAnim, AttrIds.stayAnim);
        // update back button
        Drawable drawable = MediaUtils.getTintedDrawable(this,
                DrawableIds.backArrow,
                DimenIds.toolbarIconTint);

        // The tinted icon is set on the toolbar before the toolbar becomes the support action bar.
        toolbar.setNavigationIcon(drawable); // set new icon

        setSupportActionBar(toolbar);

        // set up toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            // Up navigation is routed to onSupportNavigateUp, which closes the screen with the
            // same animation as the back button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A selfie captured during an earlier visit is restored into the preview, with the guide
        // hidden, just as onCameraResult does after a fresh capture.
        String selfiePath = MwPreferenceUtil.getString(activity, "selfie_filepath");
        if (!TextFormatter.isBlankOrNull(selfiePath)) {
            loadSelfiePreview(selfiePath, selfiePreview);
            selfiePreview.setBackgroundColor(Color.BLACK);
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "Selfie Capture" screen event each time the activity resumes.
        AnalyticsEvents.logEventFor(currentActivity, this, "Selfie Capture");
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeWithTransition();
        return true;
    }
}
