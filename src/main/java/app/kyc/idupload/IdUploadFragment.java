/*
 * Runs one wizard step that collects an identity document type and camera captures of the front,
 * the back and, for some types, a supporting document, then uploads them one after another. Each
 * capture returns through cameraLauncher. It is stored in idCardStore and also saved to
 * preferences, and onViewCreated reads those preferences back to rebuild the previews. The submit
 * button checks the selection and the captures and picks documentCode, and refreshStep then starts
 * an upload chain with the front file. Each successful response starts the next upload, until the
 * listener is told the step changed. When built with a NameBirthday, the fragment first opens a
 * separate activity, and an OK result from it sets paymentCompleted, which makes the step skip
 * both validation and uploading.
 */
package app.kyc.idupload;

import app.ui.binding.TextInputFormBinding2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;

import app.model.IdCardStore;
import app.model.IdDocument;
import app.model.NameBirthday;

import app.network.api.ClientDocumentApi;

import app.util.DebugLog;
import app.util.MediaUtils;
import app.util.MultipartParts;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.PermissionUtils;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.DialogUtils;

import app.config.AppConstants;

/**
 * hostActivity, listener, stepIndex, totalSteps and progressDialog are not declared here; they
 * come from WizardStepFragment and are used throughout.
 */
public class IdUploadFragment extends WizardStepFragment {
    /**
     * Set to true only by onSwiftPassResult on RESULT_OK. Once true, the submit button skips
     * validateInputs and refreshStep reports the step changed instead of uploading.
     */
    public boolean paymentCompleted = false;

    public TextInputFormBinding2 binding;

    /**
     * Sent as the "refNo" form part with every upload in uploadDocument.
     */
    public String refNo;
    public String nationality;
    /**
     * Filled in by validateInputs only when every check passes, and sent as the "data1" part of
     * each upload.
     */
    public String documentCode;
    /**
     * Non-null only when the fragment was built by newInstance; onCreate uses that to decide
     * whether to launch the activity behind swiftPassLauncher.
     */
    public NameBirthday nameBirthday;
    /**
     * Names removed from the Filipino name list when uploadType is 2, in the type dialog's click
     * handler. ArrayList.remove(Object) drops only the first equal entry, and a name that is not
     * in the list is ignored.
     */
    public final String[] documentTypeNames =
            new String[]{
                    "National Bureau of Investigation (NBI) Clearance",
                    "Voter's ID",
                    "Tax Identification Number (TIN) Card",
                    "PhilHealth Card",
                    "Barangay Certification",
                    "National Council for the Welfare of the Disabled Persons (NCWDP) ID",
                    "Department of Social Welfare and Development (DSWD) ID",
                    "Police Clearance Certificate (or Police Clearance Card)",
                    "School ID",
                    "Senior Citizen Card"
            };
    /**
     * Codes removed from the Filipino code list when uploadType is 2, in validateInputs. The
     * chosen name's position is used to index the code list, so after filtering, code i must
     * belong to name i, just as "ID23" sits at index 0 beside "National ID".
     */
    public final String[] excludedDocumentIds =
            new String[]{
                    "ID4",
                    "ID7",
                    "ID8",
                    "ID26",
                    "ID9",
                    "ID18",
                    "ID19",
                    "ID5",
                    "ID22",
                    "ID12"
            };
    /**
     * Empty until the type dialog is first opened. The dialog rebuilds it on every open, and
     * validateInputs looks up the chosen name in it for Filipino users.
     */
    public String[] currentDocumentNames = new String[]{};
    /**
     * Defaults to true but is overwritten in onCreate whenever arguments are present.
     */
    public Boolean filipinoNationality = true;

    public EditText inputField;
    public Button submitButton;
    /**
     * Set by the type dialog. It is true only for the entries that match the country_china or
     * country_vietnam strings. When true, validation requires the third capture and a successful
     * back upload chains on to the supporting upload.
     */
    public Boolean requiresPassport = false;
    /**
     * Stays 0 when the "upload_type" argument is absent, as with newInstance. Only the value 2
     * changes behaviour: it alters both document lists and sends "2" to the server, and any other
     * value sends "1".
     */
    public int uploadType = 0;
    /**
     * Holds the three captured documents for the current view; validateInputs checks its slots for
     * null.
     */
    public IdCardStore idCardStore;

    /**
     * Assigned from binding in onCreateView. The mapping is by role, not by binding name: the
     * front uses cardTwo, rightIcon and panelFive; the back uses cardOne, centerIcon and
     * panelFour; the supporting document uses cardThree, extraIcon and panelSix.
     */
    public ScrollView scrollView;
    public View dividerView;
    public TextView hintText;
    public TextView captionText;
    public TextView errorText;
    public RelativeLayout frontCard;
    public ImageView frontImage;
    public LinearLayout frontPanel;
    public RelativeLayout backCard;
    public LinearLayout backPanel;
    public ImageView backImage;
    public RelativeLayout passportCard;
    public ImageView passportImage;
    public LinearLayout passportPanel;
    /**
     * Both dialogs are kept so the next tap can dismiss the old one before building a new one.
     */
    public AlertDialog helpDialog;
    public AlertDialog typeDialog;

    /**
     * Registered as a field initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires. One launcher serves all three captures, and onCameraResult
     * tells them apart by the "extra_request_code" extra that comes back in the result.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

    /**
     * Ignores any result other than RESULT_OK. For a matched request code it fills the store slot,
     * hides the placeholder panel, shows the preview, switches the card background, and saves both
     * the path and the bare file name to preferences. The path is what onViewCreated restores
     * from; the name is what refreshStep and the upload chain pass to uploadDocument.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String filePath = data.getStringExtra("extra_file_path");
            // The file name is the last segment after '/'; for example "a/b/idfront.jpg" gives
            // "idfront.jpg". A path with no '/' is used whole.
            String[] split = filePath.split("/");
            String fileName = split[split.length - 1];
            // A missing request code reads as 0, which matches no branch, so nothing is stored.
            int requestCode = data.getIntExtra("extra_request_code", 0);
            // 1007 is the code captureFrontId sends, 1008 is the back, and 1022 is the supporting
            // document.
            if (requestCode == 1007) {
                idCardStore.setFrontDocument(new IdDocument("idfront", "idfront.jpg", filePath));
                frontPanel.setVisibility(View.GONE);
                loadPreview(filePath, frontImage);
                frontCard.setBackground(ContextCompat.getDrawable(hostActivity, DrawableIds.uploadedBackground));
                MwPreferenceUtil.saveString(hostActivity, "aub_card_step_5_id_front_filepath", filePath);
                MwPreferenceUtil.saveString(hostActivity, "aub_card_step_5_id_front_filename", fileName);
            } else if (requestCode == 1008) {
                idCardStore.setBackDocument(new IdDocument("idback", "idback.jpg", filePath));
                backPanel.setVisibility(View.GONE);
                loadPreview(filePath, backImage);
                backCard.setBackground(ContextCompat.getDrawable(hostActivity, DrawableIds.uploadedBackground));
                MwPreferenceUtil.saveString(hostActivity, "aub_card_step_5_id_back_filepath", filePath);
                MwPreferenceUtil.saveString(hostActivity, "aub_card_step_5_id_back_filename", fileName);
            } else if (requestCode == 1022) {
                idCardStore.setSupportingDocument(new IdDocument("idsupp", "idsupp.jpg", filePath));
                passportPanel.setVisibility(View.GONE);
                loadPreview(filePath, passportImage);
                passportCard.setBackground(ContextCompat.getDrawable(hostActivity, DrawableIds.uploadedBackground));
                MwPreferenceUtil.saveString(hostActivity, "aub_card_step_5_id_passport_filepath", filePath);
                MwPreferenceUtil.saveString(hostActivity, "aub_card_step_5_id_passport_filename", fileName);
            }
        }
    }

    public ActivityResultLauncher<Intent> swiftPassLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), this::onSwiftPassResult);

    /**
     * RESULT_OK marks payment done, swaps panelTwo for panelThree and asks the listener to
     * advance. Result code 5031 closes the host activity. Any other result, including a cancel,
     * changes nothing, so the user stays on this step.
     */
    private void onSwiftPassResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            paymentCompleted = true;
            binding.panelTwo.setVisibility(View.GONE);
            binding.panelThree.setVisibility(View.VISIBLE);
            listener.onNextRequested(stepIndex);
        } else if (result.getResultCode() == 5031) {
            requireActivity().finish();
        }
    }

    /**
     * Glide's disk and memory caches are both skipped, so a capture saved again under the same
     * path is decoded afresh rather than served from a cached earlier image.
     */
    private void loadPreview(String filepath, ImageView imageView) {
        Glide
                .with(requireContext())
                .load(filepath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Used for the flow that needs the extra activity first. It passes nameBirthday and no
     * "upload_type", so uploadType stays 0 and uploads send "1".
     */
    public static IdUploadFragment newInstance(
            String refNo,
            int currentStep,
            int maxSteps,
            String nationality,
            NameBirthday nameBirthday) {
        IdUploadFragment fragment = new IdUploadFragment();
        Bundle args = new Bundle();
        args.putString("ref_no_key", refNo);
        args.putInt("step_index_key", currentStep);
        args.putInt("total_number_of_steps_key", maxSteps);
        args.putString("user_nationality_key", nationality);
        args.putSerializable("name_birthday_key", nameBirthday);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes no nameBirthday, so onCreate does not launch the extra activity. An uploadType of 2
     * switches both document lists to their filtered forms.
     */
    public static IdUploadFragment newInstanceWithUploadType(
            String refNo, int currentStep, int maxSteps, String nationality, int uploadType) {
        IdUploadFragment fragment = new IdUploadFragment();
        Bundle args = new Bundle();
        args.putString("ref_no_key", refNo);
        args.putInt("step_index_key", currentStep);
        args.putInt("total_number_of_steps_key", maxSteps);
        args.putString("user_nationality_key", nationality);
        args.putInt("upload_type", uploadType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks, in order, the type field, the front, the back and, if required, the supporting
     * capture. Only the first failure shows a dialog, because each later check shows one only
     * while isValid is still true. For example, with no type and no front, only the label_id
     * dialog appears. documentCode is set only when every check passes.
     */
    private boolean validateInputs() {
        boolean isValid = true;

        // The field is filled only by the type dialog, so an empty value means no type has been
        // chosen yet.
        if (!Validator2.isNotEmpty(inputField.getText().toString())) {
            isValid = false;

            dividerView.requestFocus();
            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringIds.label_id));
        }

        if (idCardStore.getFrontDocument() == null) {
            if (isValid) {
                isValid = false;
                hintText.requestFocus();
                // The message depends on the label the type dialog put in hintText: the generic
                // front-of-ID label gives the front-specific prompt, and any other label gives the
                // general capture prompt.
                if (hostActivity
                        .getString(StringIds.label_front_of_id)
                        .equalsIgnoreCase(hintText.getText().toString())) {
                    DialogUtils.showErrorDialog(
                            hostActivity, hostActivity.getString(StringIds.label_capture_id_front));
                } else {
                    DialogUtils.showErrorDialog(
                            hostActivity, hostActivity.getString(StringIds.label_capture_id));
                }
            } else {
                isValid = false;
            }
        }

        if (idCardStore.getBackDocument() == null) {
            if (isValid) {
                isValid = false;
                captionText.requestFocus();
                // captionText is also set by the type dialog. The add-back label gives the back
                // prompt, and any other label gives the selfie prompt.
                if (hostActivity
                        .getString(StringIds.label_add_id_back)
                        .equalsIgnoreCase(captionText.getText().toString())) {
                    DialogUtils.showErrorDialog(
                            hostActivity, hostActivity.getString(StringIds.label_capture_id_back));
                } else {
                    DialogUtils.showErrorDialog(
                            hostActivity, hostActivity.getString(StringIds.label_capture_selfie));
                }
            } else {
                isValid = false;
            }
        }

        // The supporting capture is only required when the chosen type set requiresPassport.
        if (requiresPassport && idCardStore.getSupportingDocument() == null) {
            if (isValid) {
                isValid = false;
                errorText.requestFocus();
                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringIds.label_capture_passport));
            } else {
                isValid = false;
            }
        }

        if (isValid) {
            if (filipinoNationality) {
                String[] documentCodes =
                        getResources().getStringArray(LayoutIds.filipinoDocumentCodes);
                // For uploadType 2 the code list is rebuilt the same way the type dialog rebuilds
                // the name list: a new first entry, then the exclusions removed. This keeps the
                // positions in step; for example, name index 0 "National ID" maps to code index 0
                // "ID23".
                if (uploadType == 2) {
                    ArrayList<String> elementList = new ArrayList<>();

                    elementList.add("ID23");
                    Collections.addAll(elementList, documentCodes);

                    for (String element : excludedDocumentIds) {
                        elementList.remove(element);
                    }

                    documentCodes =
                            elementList.toArray(new String[0])
                                    .clone();
                }

                // The field text was set from currentDocumentNames[which], so indexOf finds the
                // entry the user picked, as long as the list has not been rebuilt differently
                // since.
                documentCode =
                        documentCodes[
                                Arrays.asList(currentDocumentNames)
                                        .indexOf(inputField.getText().toString())];
            } else {
                // For other nationalities, the foreign name and code resources are read in
                // parallel, so entry i in one belongs to entry i in the other.
                documentCode =
                        getResources()
                                .getStringArray(LayoutIds.foreignDocumentCodes)[
                                Arrays.asList(
                                                getResources()
                                                        .getStringArray(
                                                                LayoutIds.foreignDocumentNames))
                                        .indexOf(inputField.getText().toString())];
            }
        }

        return isValid;
    }

    /**
     * The camera activity echoes "extra_request_code" back in its result, and onCameraResult uses
     * it to choose the slot. All three capture methods pass camera position 1 and differ only in
     * file name and request code.
     */
    public void captureFrontId() {
        Intent intent = new Intent(hostActivity, CameraxActivity.class);
        intent.putExtra("extra_filename", "idfront");
        intent.putExtra("extra_request_code", 1007);
        intent.putExtra("extra_camera_position", 1);
        cameraLauncher.launch(intent);
    }

    public void captureBackId() {
        Intent intent = new Intent(hostActivity, CameraxActivity.class);
        intent.putExtra("extra_filename", "idback");
        intent.putExtra("extra_request_code", 1008);
        intent.putExtra("extra_camera_position", 1);
        cameraLauncher.launch(intent);
    }

    public void captureSupportingId() {
        Intent intent = new Intent(hostActivity, CameraxActivity.class);
        intent.putExtra("extra_filename", "idsupp");
        intent.putExtra("extra_request_code", 1022);
        intent.putExtra("extra_camera_position", 1);
        cameraLauncher.launch(intent);
    }

    /**
     * Rebuilds a store slot and its preview from a saved path in document2, with document as the
     * display file name. A null or blank path leaves both the slot and the view as they are. Any
     * filename other than "idback" or "idsupp" fills the front slot.
     */
    public final void restoreDocument(String filename, String document, String document2, LinearLayout panel, ImageView image, RelativeLayout card) {
        if (!TextFormatter.isBlankOrNull(document2)) {
            if ("idback".equals(filename)) {
                idCardStore.setBackDocument(new IdDocument(filename, document, document2));
            } else if ("idsupp".equals(filename)) {
                idCardStore.setSupportingDocument(new IdDocument(filename, document, document2));
            } else {
                idCardStore.setFrontDocument(new IdDocument(filename, document, document2));
            }
            panel.setVisibility(View.GONE);
            loadPreview(document2, image);
            card.setBackground(ContextCompat.getDrawable(hostActivity, DrawableIds.uploadedBackground));
        }
    }

    /**
     * selfie is the file name to upload again, and rejected and _enrollmentFailed are passed
     * through to showConfirmDialog. When enrollmentFailed is true the button reads retry and
     * re-runs uploadDocument for the same file; otherwise it reads OK and only calls
     * listener.setLoading(true). The negative action does nothing.
     */
    public final void showRetryDialog(String selfie, String rejected, String _enrollmentFailed, boolean enrollmentFailed) {
        String id = null;

        if (enrollmentFailed) {
            id = hostActivity.getString(StringIds.label_retry);
        } else {
            id = hostActivity.getString(android.R.string.ok);
        }

        DialogUtils.showConfirmDialog(
                hostActivity,
                rejected,
                _enrollmentFailed,
                false,
                id,
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        if (enrollmentFailed) {
                            uploadDocument(selfie);
                        } else {
                            listener.setLoading(true);
                        }
                    }

                    @Override
                    public void onNegative() {
                        // empty
                    }
                });
    }

    /**
     * documentType is a saved file name such as "idfront.jpg", and its prefix selects the progress
     * text, the rejection title, the server-side type ("IDFront", "IDBack", "IDSupp" or
     * "Signature") and whether failures offer a retry. The request runs asynchronously. On success
     * the callback starts the next document's upload, so one call from refreshStep can drive the
     * whole chain.
     */
    public final void uploadDocument(String documentType) {
        String name, prefix, id;
        boolean captureBool;

        // The message pair follows the label currently in hintText, which the type dialog set, so
        // passport and card types get the alternate texts.
        if (documentType.startsWith("idfront")) {
            if (hostActivity
                    .getString(StringIds.label_front_of_id)
                    .equalsIgnoreCase(hintText.getText().toString())) {
                name = hostActivity.getString(StringIds.progress_upload_id_front);
                prefix = hostActivity.getString(StringIds.label_id_front_rejected);
            } else {
                name = hostActivity.getString(StringIds.progress_upload_id_front_alt);
                prefix = hostActivity.getString(StringIds.label_id_front_rejected_alt);
            }

            id = "IDFront";

            // A failed front upload offers a retry only when this is not the first wizard step; at
            // stepIndex 0 the dialog shows OK instead.
            if (stepIndex != 0) {
                captureBool = true;
            } else {
                captureBool = false;
            }
        } else if (documentType.startsWith("idback")) {
            // The same caption check as validateInputs: when it does not hold, the selfie progress
            // and rejection texts are used.
            if (hostActivity
                    .getString(StringIds.label_add_id_back)
                    .equalsIgnoreCase(captionText.getText().toString())) {
                name = hostActivity.getString(StringIds.progress_upload_id_back);
                prefix = hostActivity.getString(StringIds.label_id_back_rejected);
            } else {
                name = hostActivity.getString(StringIds.progress_upload_selfie);
                prefix = hostActivity.getString(StringIds.label_selfie_rejected);
            }

            id = "IDBack";

            captureBool = true;
        } else if (documentType.startsWith("idsupp")) {
            name = hostActivity.getString(StringIds.progress_upload_supp_id);
            prefix = hostActivity.getString(StringIds.label_supp_id_rejected);
            id = "IDSupp";
            captureBool = true;
        } else {
            name = hostActivity.getString(StringIds.progress_upload_id_back);
            prefix = hostActivity.getString(StringIds.label_id_back_rejected);
            id = "Signature";
            captureBool = true;
        }

        // This runs before the early returns below, so it happens even when no request is sent.
        listener.setLoading(false);

        // The host activity must be a SecureActivity or this cast throws. A compromised device
        // ends the upload silently, with no progress dialog and no message.
        if (((SecureActivity) requireActivity()).isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.createLongAuthClient(hostActivity);
        if (apiClient == null) {
            return;
        }

        // The progress dialog is shown only after both early returns, and every callback branch
        // dismisses it first.
        progressDialog.setMessage(name);
        progressDialog.show();

        ClientDocumentApi api = apiClient.create(ClientDocumentApi.class);

        File file = null;

        // If the lookup throws, the trace is printed and file stays null; that null is still
        // handed to jpegFilePart.
        try {
            file = MediaUtils.getFilesFile(hostActivity, documentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only 2 is passed through. Every other value, including the default 0 from newInstance,
        // is sent as "1".
        int uploadTypeValue;
        if (uploadType == 2) {
            uploadTypeValue = 2;
        } else {
            uploadTypeValue = 1;
        }

        // The file part is named by documentType. The text parts carry refNo, the server-side type
        // id, the upload type and documentCode, which stays null if validateInputs has not
        // succeeded.
        api.uploadDocumentExtended(
                        MultipartParts.jpegFilePart(documentType, file),
                        MultipartParts.textFieldPart("refNo", refNo),
                        MultipartParts.textFieldPart("documentType", id),
                        MultipartParts.textFieldPart("uploadType", String.valueOf(uploadTypeValue)),
                        MultipartParts.textFieldPart("data1", documentCode))
                .enqueue(
                        new Callback<Response>() {
                            @Override
                            public void onFailure(Call<Response> call, Throwable t) {
                                progressDialog.dismiss();
                                // Callbacks can arrive after the fragment is detached. Returning
                                // here avoids showing dialogs or touching the listener then, since
                                // requireActivity would throw.
                                if (!isAdded()) return;

                                DebugLog.logMessage(t.getMessage());

                                IdUploadFragment.this.showRetryDialog(
                                        documentType,
                                        prefix,
                                        hostActivity.getString(StringIds.info_network_error),
                                        captureBool);
                            }

                            @Override
                            public void onResponse(
                                    Call<Response> call, retrofit2.Response<Response> response) {
                                progressDialog.dismiss();
                                if (!isAdded()) return;

                                DebugLog.logMessage(String.valueOf(uploadType));
                                // An HTTP success with body code 0 continues the chain. A non-zero
                                // code shows the server's message, and a null body shows a fixed
                                // message. HTTP unauthorized hands the code to the host's
                                // handleErrorCode, statusTryAgain shows a try-again message, and
                                // any other status gets the label_failed title.
                                if (response.isSuccessful()) {
                                    Response body = response.body();
                                    if (body != null) {
                                        body.print();

                                        if (body.getCode() == 0) {
                                            // A front upload that succeeds starts the back upload,
                                            // and a back upload that succeeds starts the supporting
                                            // upload when one is required. Success on the last
                                            // document reports the step done.
                                            if (documentType.startsWith("idfront")) {
                                                IdUploadFragment.this.uploadDocument(
                                                        MwPreferenceUtil.getStringWithDefault(
                                                                hostActivity,
                                                                "aub_card_step_5_id_back_filename",
                                                                null));
                                            } else if (documentType.startsWith("idback")
                                                    && IdUploadFragment.this.requiresPassport) {
                                                    IdUploadFragment.this.uploadDocument(
                                                            MwPreferenceUtil
                                                                    .getStringWithDefault(
                                                                            hostActivity,
                                                                            "aub_card_step_5_id_passport_filename",
                                                                            null));
                                            } else {
                                                // Any other file name, including one sent as
                                                // "Signature", also ends the chain here once its
                                                // upload succeeds.
                                                listener.onStepChanged(stepIndex);
                                            }
                                        } else {
                                            IdUploadFragment.this.showRetryDialog(
                                                    documentType,
                                                    prefix,
                                                    body.getMessage(),
                                                    captureBool);
                                        }
                                    } else {
                                        IdUploadFragment.this.showRetryDialog(
                                                documentType,
                                                prefix,
                                                hostActivity.getString(
                                                        StringIds.info_response_body_null),
                                                captureBool);
                                    }
                                } else if (response.code() == AppConstants.statusUnauthorized) {
                                    // The host must be an AppUtilityActivity for this cast, and no
                                    // retry dialog is shown on this path.
                                    listener.setLoading(true);
                                    ((AppUtilityActivity) requireActivity())
                                            .handleErrorCode(response.code(), requireActivity());
                                } else if (response.code() == AppConstants.statusTryAgain) {
                                    IdUploadFragment.this.showRetryDialog(
                                            documentType,
                                            prefix,
                                            hostActivity.getString(
                                                    StringIds.label_upload_id_try_again),
                                            captureBool);
                                } else {
                                    // The status code is put into the message; for example, a 500
                                    // response formats info_api_error with "500".
                                    IdUploadFragment.this.showRetryDialog(
                                            documentType,
                                            hostActivity.getString(StringIds.label_failed),
                                            hostActivity.getString(
                                                    StringIds.info_api_error,
                                                    String.valueOf(response.code())),
                                            captureBool);
                                }
                            }
                        });
    }

    /**
     * Beyond logging, the only effect is scrolling back to the top when userInput is true.
     */
    @Override
    public void setActionsEnabled(boolean userInput) {
        DebugLog.logMessage("onSelected mStepIndex " + stepIndex);
        DebugLog.logMessage("onSelected isNextStep " + userInput);

        if (userInput) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * The listener is told the step is selected first. A paid step is reported changed right away;
     * otherwise the upload chain starts from the saved front file name.
     */
    @Override
    public void refreshStep() {
        listener.onStepSelected(stepIndex);

        if (paymentCompleted) {
            listener.onStepChanged(stepIndex);
        } else {
            uploadDocument(
                    MwPreferenceUtil.getStringWithDefault(
                            hostActivity, "aub_card_step_5_id_front_filename", null));
        }
    }

    /**
     * A tinted icon is drawn at the right end of the type field, and the submit label depends on
     * whether a step follows. For example, stepIndex 2 with totalSteps 3 gives 3 < 3, which is
     * false, so the button reads submit.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (hostActivity != null) {
            Drawable rightDrawable =
                    MediaUtils.getTintedDrawable(
                            hostActivity, DrawableIds.tintIcon, DimenIds.iconSize);
            inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }

        if ((stepIndex + 1) < totalSteps) submitButton.setText(StringIds.next);
        else submitButton.setText(StringIds.submit);
    }

    /**
     * When arguments are present, the nationality argument is required, and requireNonNull throws
     * if it is missing. The check upper-cases and trims the value and then compares it exactly, so
     * the filipino_nationality string only matches if it is itself upper case with no surrounding
     * spaces.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            refNo = getArguments().getString("ref_no_key");
            nationality = getArguments().getString("user_nationality_key");
            filipinoNationality =
                    Objects.requireNonNull(nationality)
                            .toUpperCase()
                            .trim()
                            .equals(requireContext().getString(StringIds.filipino_nationality));
            // getInt returns 0 when "upload_type" was not supplied, which is the case with
            // newInstance.
            uploadType = getArguments().getInt("upload_type");
            nameBirthday = (NameBirthday) getArguments().getSerializable("name_birthday_key");
        }

        // Only newInstance passes nameBirthday, so only that variant opens the payment screen as
        // soon as the fragment is first created. A fragment recreated from saved state does not
        // open it again.
        if (nameBirthday != null && savedInstanceState == null) {
            Intent intent = new Intent(requireContext(), SwiftPassActivity.class);
            intent.putExtra("merchant_url_key", AppConstants.getSecondaryPath());
            intent.putExtra("name_birthday_key", nameBirthday);
            intent.putExtra(SwiftPassActivity.payMerchantTitle, "");
            swiftPassLauncher.launch(intent);
        }
    }

    /**
     * Inflates the layout, caches its views, and wires the help icon, type field, three capture
     * cards and submit button. No captures are loaded here; onViewCreated does that afterwards.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextInputFormBinding2.inflate(inflater, container, false);
        FrameLayout view = binding.getRoot();

        // A new store is made for each view. Captures held by an earlier view are not carried
        // over, apart from what onViewCreated restores from preferences.
        idCardStore = new IdCardStore();

        scrollView = binding.scrollView;
        dividerView = binding.dividerView;
        inputField = binding.inputField;
        hintText = binding.hintText;
        frontCard = binding.cardTwo;
        frontImage = binding.rightIcon;
        frontPanel = binding.panelFive;
        captionText = binding.captionText;
        backCard = binding.cardOne;
        backImage = binding.centerIcon;
        backPanel = binding.panelFour;
        submitButton = binding.submitButton;
        errorText = binding.errorText;
        passportCard = binding.cardThree;
        passportImage = binding.extraIcon;
        passportPanel = binding.panelSix;

        // The OK button only closes the help dialog, and its cancel button asks the listener to go
        // back a step.
        binding.leftIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous help dialog is dismissed before a new one is built, so
                        // repeated taps do not stack dialogs.
                        if (helpDialog != null) {
                            helpDialog.dismiss();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);

                        builder.setMessage(Html.fromHtml(hostActivity.getString(StringIds.label_dialog_id_upload)));
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.setNegativeButton(
                                hostActivity.getString(StringIds.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listener.onBackRequested();
                                    }
                                });

                        helpDialog = builder.create();
                        helpDialog.show();
                    }
                });

        // Rebuilds the name list on every tap. For uploadType 2 it puts "National ID" first and
        // then removes documentTypeNames, the same pattern validateInputs applies to codes.
        // Picking an entry sets both capture labels, shows or hides the third card, and sets
        // requiresPassport.
        binding.inputField.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (typeDialog != null) {
                            typeDialog.dismiss();
                        }

                        if (filipinoNationality) {
                            currentDocumentNames =
                                    getResources()
                                            .getStringArray(LayoutIds.filipinoDocumentNames);

                            if (uploadType == 2) {
                                ArrayList<String> elementList = new ArrayList<>();

                                elementList.add("National ID");
                                Collections.addAll(elementList, currentDocumentNames);

                                for (String element : documentTypeNames) {
                                    elementList.remove(element);
                                }

                                currentDocumentNames =
                                        elementList.toArray(new String[0]);
                            }
                        } else {
                            currentDocumentNames =
                                    getResources()
                                            .getStringArray(LayoutIds.foreignDocumentNames);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);

                        builder.setTitle(StringIds.label_select_id_type);
                        // The listener reads currentDocumentNames when an item is clicked, so it
                        // always indexes the array built for this dialog.
                        builder.setItems(currentDocumentNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String id = currentDocumentNames[which];

                                // The picked entry is compared, ignoring case, with country
                                // strings. Two of them switch to the passport-plus-supporting
                                // layout; the rest fall through to the generic front and back
                                // layout.
                                if (hostActivity
                                        .getString(StringIds.country_philippines)
                                        .equalsIgnoreCase(id)) {
                                    hintText.setText(hostActivity.getString(StringIds.label_front_of_id));
                                    captionText.setText(hostActivity.getString(StringIds.label_add_id_back));
                                    errorText.setVisibility(View.GONE);
                                    passportCard.setVisibility(View.GONE);
                                    requiresPassport = false;
                                } else if (hostActivity.getString(StringIds.country_china).equalsIgnoreCase(id)) {
                                    hintText.setText(hostActivity.getString(StringIds.label_front_of_passport));
                                    captionText.setText(hostActivity.getString(StringIds.label_add_supp_id));
                                    errorText.setVisibility(View.VISIBLE);
                                    passportCard.setVisibility(View.VISIBLE);
                                    requiresPassport = true;
                                } else if (hostActivity.getString(StringIds.country_vietnam).equalsIgnoreCase(id)) {
                                    hintText.setText(hostActivity.getString(StringIds.label_citizen_identity));
                                    captionText.setText(hostActivity.getString(StringIds.label_capture_supp_id));
                                    errorText.setVisibility(View.VISIBLE);
                                    passportCard.setVisibility(View.VISIBLE);
                                    requiresPassport = true;
                                } else {
                                    hintText.setText(hostActivity.getString(StringIds.label_front_of_id_card));
                                    captionText.setText(hostActivity.getString(StringIds.label_back_of_id_card));
                                    errorText.setVisibility(View.GONE);
                                    passportCard.setVisibility(View.GONE);
                                    requiresPassport = false;
                                }

                                // The text is set last. validateInputs later looks it up in
                                // currentDocumentNames to choose documentCode.
                                inputField.setText(id);
                            }
                        });

                        typeDialog = builder.create();
                        typeDialog.show();
                    }
                });

        // cardTwo is the front card, cardOne the back, and cardThree the supporting card; each
        // opens the camera straight away.
        binding.cardTwo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdUploadFragment.this.captureFrontId();
                    }
                });

        binding.cardOne.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdUploadFragment.this.captureBackId();
                    }
                });

        binding.cardThree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdUploadFragment.this.captureSupportingId();
                    }
                });

        // Once payment has completed, the step advances without checking the type or the captures.
        binding.submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentCompleted) {
                            listener.onNextRequested(stepIndex);
                        } else if (IdUploadFragment.this.validateInputs()) {
                            listener.onNextRequested(stepIndex);
                        }
                    }
                });

        return view;
    }

    /**
     * After any permission result, if every camera permission is granted, the matching capture is
     * started again: 1409 for the front, 1410 for the back and 1416 for the supporting document.
     * Any other code, or a missing permission, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtils.hasAllPermissions(hostActivity, AppConstants.cameraPermissionsList)) {
            if (requestCode == 1409) {
                captureFrontId();
            } else if (requestCode == 1410) {
                captureBackId();
            } else if (requestCode == 1416) {
                captureSupportingId();
            }
        }
    }

    /**
     * The framework runs this after onCreateView, so the saved paths go into the fresh idCardStore
     * made there. Each of the three slots is restored only if its path was saved earlier by
     * onCameraResult.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String filepathFrontPref =
                MwPreferenceUtil.getStringWithDefault(
                        hostActivity, "aub_card_step_5_id_front_filepath", null);

        String filepathBackPref =
                MwPreferenceUtil.getStringWithDefault(
                        hostActivity, "aub_card_step_5_id_back_filepath", null);

        String filepathPassportPref =
                MwPreferenceUtil.getStringWithDefault(
                        hostActivity, "aub_card_step_5_id_passport_filepath", null);

        restoreDocument("idfront", "idfront.jpg", filepathFrontPref, frontPanel, frontImage, frontCard);
        restoreDocument("idback", "idback.jpg", filepathBackPref, backPanel, backImage, backCard);
        restoreDocument("idsupp", "idsupp.jpg", filepathPassportPref, passportPanel, passportImage, passportCard);
    }
}
