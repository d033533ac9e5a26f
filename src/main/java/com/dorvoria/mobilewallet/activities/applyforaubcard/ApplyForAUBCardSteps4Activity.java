/*
 * Collects an identity document for the card application: the user picks a document type from a
 * dialog and photographs the front and back through CameraxActivity. Each capture comes back
 * through cameraLauncher to onCameraResult, which shows the image and stores its file name in
 * MwPreferenceUtil. onCreate reads those same preference keys to restore the screen when it is
 * reopened. The submit button runs validateInputs, which also saves the service value for the
 * chosen type, and on success opens step 6. Backing out saves only the chosen type.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import app.ui.binding.TextInputFormBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

import androidx.activity.EdgeToEdge;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.dorvoria.mobilewallet.R;

import app.model.IdCardStore;
import app.model.IdDocument;

import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

/**
 * This class lets the user pick the document type
 * and capture the front and back images of the document
 */
public class ApplyForAUBCardSteps4Activity extends IdleLogoutActivity {

    /* ================================================================================================
     * Class Members
     * ================================================================================================*/

    //Activity
    public Activity hostActivity;
    /**
     * Content container that takes focus away from the type field, so the keyboard and the field's
     * focus state are cleared before a dialog opens.
     */
    public View rootView;

    //View Binding Class
    public TextInputFormBinding binding;

    //Toolbar
    public Toolbar toolbar;

    //Document
    public EditText documentTypeInput;

    //Front
    public RelativeLayout frontDocumentLayout;
    /**
     * Placeholder shown inside the front box until an image exists; it is hidden once a capture or
     * a saved file is displayed.
     */
    public LinearLayout frontPromptLayout;
    public ImageView frontImage;
    public TextView frontDocumentError;

    //Back
    public RelativeLayout backDocumentLayout;
    public LinearLayout backPromptLayout;
    public ImageView backImage;
    public TextView backDocumentError;

    //Submit
    public Button submitButton;

    /**
     * Kept as a field so a second tap on the type field can dismiss the dialog that is already
     * open before building a new one.
     */
    public AlertDialog documentTypeDialog;
    /**
     * Displayed text of the chosen type, not the service value; starts empty and is replaced from
     * preferences in onCreate.
     */
    public String documentType = "";

    /**
     * Receives the front and back IdDocument on each successful capture; this activity never reads
     * it back.
     */
    public IdCardStore documentStore;
    /*
     * ================================================================================================
     * Overridden Methods / Abstract Methods Implementation
     * ================================================================================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate; InsetsUtils later pads the app bar and
        // submit button so they clear the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        hostActivity = this;
        documentStore = new IdCardStore();

        /*
         * Initialization
         */
        //Initialize Views
        initViews();

        //Set Up Toolbar
        Drawable backArrow = MediaUtils.tintDrawable(this, R.drawable.ic_back_arrow, R.color.toolbar_icon);
        toolbar.setNavigationIcon(backArrow);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is cleared so the toolbar shows only the back arrow from the layout.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Drawable dropdownButton = MediaUtils.tintIconDrawable(this, R.drawable.ic_dropdown, R.color.input_icon);
        // Puts the dropdown icon at the end of the field so it reads as a picker rather than free
        // text.
        documentTypeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownButton, null);

        /*
         * Load Values from Preference Util
         */
        //Document Type
        documentType = MwPreferenceUtil.getStringWithDefault(hostActivity, "document_type", "");
        // Restores the type saved by closeScreen or by submit; an empty value leaves the field
        // blank, and validation then rejects it.
        documentTypeInput.setText(documentType);

        // These keys hold bare file names written by onCameraResult; they are null on the first
        // visit.
        String frontImagePath = MwPreferenceUtil.getStringWithDefault(hostActivity, "document_front_filename_key", null);
        String backImagePath = MwPreferenceUtil.getStringWithDefault(hostActivity, "document_back_filename_key", null);

        // showError is false here so a missing saved file on reopen shows no alert; the box simply
        // keeps its prompt.
        showDocumentImage(frontImagePath, false);
        showDocumentImage(backImagePath, false);

    }

    /**
     * The toolbar up arrow and the system back button both go through closeScreen, so the type is
     * saved either way.
     */
    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return true;
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /*
     * ================================================================================================
     * Methods
     * ================================================================================================*/

    private void closeScreen() {
        // finish() only schedules the close, so the preference write and the exit animation still
        // run after it.
        finish();
        // Saves the type even when inputs are incomplete, so a partial choice survives leaving and
        // re-entering the screen.
        saveDocumentType();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    /**
     * Inflates the shared form layout and connects it to this step's fields, then wires the four
     * click handlers. It must run before any field is used in onCreate.
     */
    private void initViews() {
        binding = TextInputFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Set Up Toolbar
        toolbar = binding.toolbar;

        //View Root
        rootView = binding.contentView;

        //Document Type views
        documentTypeInput = binding.textInput;
        // Error labels receive focus during validation so the problem area scrolls into view next
        // to its alert.
        frontDocumentError = binding.frontDocumentError;
        frontDocumentLayout = binding.frontDocumentLayout;
        frontImage = binding.frontImage;
        frontPromptLayout = binding.frontPromptLayout;

        backDocumentError = binding.backDocumentError;
        backDocumentLayout = binding.backDocumentLayout;
        backImage = binding.backImage;
        backPromptLayout = binding.backPromptLayout;
        submitButton = binding.button;

        //Set Bottom Navigation Bar Margins
        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, submitButton);

        /*
         * Set Up Views
         */
        //Document Type Input
        documentTypeInput.setOnClickListener(new View.OnClickListener() {
            // Opens a single-choice list built from the document name array; picking a row updates
            // both the field text and documentType.
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(hostActivity);
                rootView.requestFocus();

                // Dismisses the previous dialog so repeated taps do not stack dialogs.
                if(documentTypeDialog != null) {
                    documentTypeDialog.dismiss();
                }

                // The row index is also the index into the matching service-value array that
                // validateInputs reads, so the two arrays must stay in the same order.
                final String[] items = getResources().getStringArray(R.array.aub_card_step_4_document_name);
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle(R.string.aub_card_step_4_document_name_title);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        documentTypeInput.setText(items[which]);
                        documentType = items[which];
                    }
                });

                documentTypeDialog = builder.create();
                documentTypeDialog.show();
            }
        });

        //Image Boxes
        frontDocumentLayout.setOnClickListener(new View.OnClickListener() {
            // Launches the camera for the front side. The request code 1042 travels through the
            // intent and returns in the result data, where onCameraResult uses it to pick the
            // front box.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, CameraxActivity.class);
                // showDocumentImage chooses a box by whether a file name starts with documentfront
                // or documentback, so the capture's file name needs this prefix.
                intent.putExtra("extra_filename", "documentfront");
                intent.putExtra("extra_request_code", 1042);
                // The same camera position value is used for both sides.
                intent.putExtra("extra_camera_position", 1);
                cameraLauncher.launch(intent);
            }
        });

        // Same as the front box, but with the back prefix and request code 1043.
        backDocumentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, CameraxActivity.class);
                intent.putExtra("extra_filename", "documentback");
                intent.putExtra("extra_request_code", 1043);
                intent.putExtra("extra_camera_position", 1);
                cameraLauncher.launch(intent);
            }
        });

        //Submit Button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type and both images must pass before the type is saved and step 6 opens; on
                // failure a single alert explains the first problem.
                if (validateInputs()) {
                    saveDocumentType();
                    ApplyForAUBCardSteps6Activity.launchActivity(hostActivity);
                }
            }
        });
    }

    /**
     * Only RESULT_OK is handled; a cancelled capture leaves the screen and the preferences
     * unchanged.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String filePath = data.getStringExtra("extra_file_path");
            // Keeps only the last path segment; for example, a/b/documentfront.jpg becomes
            // documentfront.jpg. That name is what gets stored and later looked up again through
            // MediaUtils.getFilesFile.
            String[] filePathList = filePath.split("/");
            String fileName = filePathList[filePathList.length - 1];

            // A missing extra gives 0, which matches neither branch, so the result is ignored.
            int requestCode = data.getIntExtra("extra_request_code", 0);

            if (requestCode == 1042) {
                // The name and display name of the stored document are fixed strings; only the
                // path comes from the camera.
                documentStore.setFrontDocument(new IdDocument("documentfront", "documentfront.jpg", filePath));

                //Hide the front prompt
                frontPromptLayout.setVisibility(View.GONE);

                //Loaded Image to the box
                loadImage(filePath, frontImage);

                //Image is loaded change the background of frontDocumentLayout
                frontDocumentLayout.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.bg_document_selected));

                //Save the file name
                MwPreferenceUtil.saveString(hostActivity, "document_front_filename_key", fileName);

                // Loads the box a second time from the stored name, with showError true, so an
                // alert appears if that name cannot be resolved to a file.
                showDocumentImage(fileName, true);
            } else if (requestCode == 1043) {
                // Mirrors the front branch for the back box and its own preference key.
                documentStore.setBackDocument(new IdDocument("documentback", "documentback.jpg", filePath));

                //Hide the back prompt
                backPromptLayout.setVisibility(View.GONE);

                //Loaded Image to the box
                loadImage(filePath, backImage);

                //Image is loaded change the background of backDocumentLayout
                backDocumentLayout.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.bg_document_selected));

                //Save the file name
                MwPreferenceUtil.saveString(hostActivity, "document_back_filename_key", fileName);

                // Same second load and error check as the front side.
                showDocumentImage(fileName, true);
            }
        }
    }

    /**
     * Stores the display text only; the service value is written separately in validateInputs.
     */
    private void saveDocumentType() {
        MwPreferenceUtil.saveString(hostActivity, "document_type", documentType);
    }

    /**
     * With SINGLE_TOP, a launch while this screen is already on top reuses it instead of stacking
     * a copy.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ApplyForAUBCardSteps4Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /*
     * ================================================================================================
     * Data Methods
     * ================================================================================================*/

    //Only the first error found is shown to the user
    private boolean validateInputs() {
        // Set by any failing check; later checks then skip their alerts, so only one dialog is
        // shown per tap.
        boolean hasError = false;

        //Document Type
        String type = documentTypeInput.getText().toString();
        // Reads the field text rather than documentType; both are set together by the picker and
        // by onCreate.
        if (!Validator2.isNotEmpty(type)) {
            rootView.requestFocus();
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setMessage(R.string.error_message_no_document_selected)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            hasError = true;
        }

        //Front Document Image
        String frontImagePath = MwPreferenceUtil.getStringWithDefault(hostActivity, "document_front_filename_key", null);
        // Validity is decided by whether the stored file name resolves to an existing file, not by
        // what the box currently shows.
        if (!MediaUtils.filesFileExists(hostActivity, frontImagePath)) {
            if (!hasError) {
                frontDocumentError.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(R.string.error_message_no_image_front_selected)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }

            // The flag is set even when the alert was skipped, so the final result reflects every
            // failing check.
            hasError = true;
        }

        //Back Document Images
        String backImagePath = MwPreferenceUtil.getStringWithDefault(hostActivity, "document_back_filename_key", null);
        if (!MediaUtils.filesFileExists(hostActivity, backImagePath)) {
            if (!hasError) {
                backDocumentError.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(R.string.error_message_no_image_back_selected)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }

            hasError = true;
        }

        // Runs only after all three checks pass, and turns the displayed type into the value
        // expected by the service.
        if (!hasError) {
            String[] documentTypeWsValues = getResources().getStringArray(R.array.aub_card_step_4_document_name_ws_value);
            String[] documentTypes = getResources().getStringArray(R.array.aub_card_step_4_document_name);
            List<String> documentTypeList = Arrays.asList(documentTypes);
            // Finds the field text in the displayed-name array. For example, if it equals entry 2,
            // the value at entry 2 of the service array is saved.
            int index = documentTypeList.indexOf(documentTypeInput.getText().toString());
            // Text that is not in the current array gives -1. The method then shows the
            // no-document alert and returns false without saving a service value.
            if (index < 0) {
                rootView.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(R.string.error_message_no_document_selected)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
                return false;
            }
            String documentTypeWs = documentTypeWsValues[index];

            MwPreferenceUtil.saveString(hostActivity, "document_type_ws_value", documentTypeWs);
        }

        // True only when all checks passed and a service value was saved.
        return !hasError;
    }

    /**
     * Checks against the application context; true only for PERMISSION_GRANTED.
     */
    public boolean hasPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Memory and disk caching are both turned off, so a new capture saved under the same path is
     * shown instead of the earlier picture.
     */
    public final void loadImage(String imagePath, ImageView imageView) {
        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(imagePath)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Resolves the name through MediaUtils and, if a file comes back, shows it in the box its
     * prefix selects, filling the box background with black. A name with neither prefix shows
     * nothing. When no file is returned, an alert appears only if showError is true.
     */
    public final void showDocumentImage(String fileName, boolean showError) {
        File file = MediaUtils.getFilesFile(hostActivity, fileName);

        if (file != null) {
            if (fileName.startsWith("documentfront")) {
                // The current time used as the signature gives Glide a new cache key on every
                // call, so an overwritten file is loaded again.
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load(file)
                        .signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(frontImage);
                frontImage.setBackgroundColor(Color.BLACK);
                frontPromptLayout.setVisibility(View.GONE);
            } else if (fileName.startsWith("documentback")) {
                com.bumptech.glide.Glide.with(getApplicationContext())
                        .load(file)
                        .signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(backImage);
                backImage.setBackgroundColor(Color.BLACK);
                backPromptLayout.setVisibility(View.GONE);
            }
        } else {
            if (showError) {
                //Something went wrong. Show error message.
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(R.string.error_message_something_went_wrong)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }
    }

    /*
     * ================================================================================================
     * Callbacks
     * ================================================================================================
     */

    public void requestAppPermissions(String[] strings, int i) {
        // The results are delivered to this activity's permission callback under the given request
        // code.
        ActivityCompat.requestPermissions(this, strings, i);
    }

    /*
     * ================================================================================================
     * Result Handlers
     * ================================================================================================
     */

    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        // Registered as a field initializer, so the launcher exists before the activity starts,
        // which registerForActivityResult requires.
        onCameraResult(result);
    });
}
