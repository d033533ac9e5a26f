/*
 * Runs the ID-photo step of sign-up. The user picks an ID type from a dialog, then photographs the
 * front, the back and, for the two visa-plus-passport types, a supporting document through
 * CameraxActivity. Each camera result comes back through cameraLauncher to onCameraResult, which
 * stores the file in idStore, shows a preview and saves the file name in preferences so
 * SignUpSuccessActivity can delete it later. The picker sets visaSelected and the labels, and
 * validateFields reads visaSelected, idStore and isFilipino to decide what is required and which
 * value list maps the chosen name. On success the flags and the mapped ID value go to preferences
 * and SignUpStep1Activity is launched.
 */
package com.dorvoria.mobilewallet.activities.signup;

import app.ui.binding.AppBarFormBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.init.ActivityInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dorvoria.mobilewallet.R;

import app.model.IdCardStore;
import app.model.IdDocument;

import app.util.AnalyticsEvents;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

/**
 * Most state is held in public fields and mirrored by the static accessors further down, which the
 * anonymous listeners call with SignUpStep5Activity.this.
 */
public class SignUpStep5Activity extends AppUtilityActivity {

    public AppBarFormBinding binding;
    public Toolbar toolbar;

    public Activity activity;
    /**
     * Built once in initializeProgressDialog; it cannot be dismissed by the user because it is not
     * cancelable.
     */
    public ProgressDialog progressDialog32;
    /**
     * Holds the notice built by showErrorDialog, not the exit confirmation, which showExitDialog
     * builds without keeping a reference.
     */
    public AlertDialog exitDialog;
    /**
     * Kept so showInfoDialog can dismiss the previous help dialog before showing a new one.
     */
    public AlertDialog infoDialog;

    /**
     * The ID-type picker, kept so a second tap on the field dismisses the old picker before a new
     * one is built.
     */
    public AlertDialog typeDialog;

    public TextView idTitleLabel;
    public EditText idTypeField;
    public LinearLayout frontCardPlaceholder;
    public RelativeLayout frontCardContainer;
    public LinearLayout backCardPlaceholder;
    public RelativeLayout backCardContainer;
    public LinearLayout passportCardPlaceholder;
    public RelativeLayout passportCardContainer;
    public TextView passportLabel;
    public TextView noteLabel;
    public TextView errorLabel;

    /**
     * idTypeNames and idTypeValues are parallel arrays: the same index pairs a displayed name with
     * the value saved as id_type_ws_value.
     */
    public String[] idTypeNames;
    public String[] idTypeValues;
    public String selectedIdType = "";

    public View idFieldRow;
    public View idNumberRow;

    /**
     * Chooses both the picker's list and the value arrays used in validateFields; onCreate
     * overwrites it from the is_filipino_flag preference, default true.
     */
    public Boolean isFilipino = Boolean.TRUE;
    /**
     * Becomes true only when one of the two visa-plus-passport types is picked; it makes the
     * supporting photo required and is saved as alien_employment_flag.
     */
    public Boolean visaSelected = Boolean.FALSE;

    /**
     * Each code travels to the camera as extra_request_code and returns in the result intent,
     * where onCameraResult uses it to decide which slot the photo fills, so the three values must
     * stay distinct.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE   = 1007;
    private static final int REQUEST_CODE_BACK_IMAGE    = 1008;
    private static final int REQUEST_CODE_PASSPORT_IMAGE = 1022;

    public ImageView frontCardPreview;

    public ImageView backCardPreview;

    public ImageView passportCardPreview;

    /**
     * A fresh store on each onCreate, so photos taken by an earlier instance of this screen do not
     * count toward validation.
     */
    public IdCardStore idStore;


    public ArrayList<String> allIdTypes = new ArrayList<>();
    public ArrayList<String> visibleIdTypes = new ArrayList<>();
    /**
     * Names for which updateErrorVisibility shows errorLabel; matching is exact and
     * case-sensitive, unlike the case-insensitive checks in the picker.
     */
    public final String[] idTypeOptions = {"National Bureau of Investigation (NBI) Clearance",
            "Voter's ID",
            "Tax Identification Number (TIN) Card",
            "PhilHealth Card",
            "Barangay Certification",
            "National Council for the Welfare of the Disabled Persons (NCWDP) ID",
            "Department of Social Welfare and Development (DSWD) ID",
            "Police Clearance Certificate (or Police Clearance Card)",
            "School ID",
            "Senior Citizen Card"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = SignUpStep5Activity.this;

        // validateFields reads the front, back and supporting slots of this store, which only
        // onCameraResult fills.
        idStore = new IdCardStore();

        // Stored personal details are cleared every time this screen is created.
        MwPreferenceUtil.clearPersonalDetails(activity);

        // Copied into ArrayList because the list from Arrays.asList is fixed-size and would reject
        // remove.
        List<String> resources = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.id_type_names_all)));
        List<String> data = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.id_type_values_all)));

        // Leave out the fourth entry from the end of both lists
        int start = resources.size()-4;
        // With 12 entries in each array, start is 8, so index 8 goes from both lists; both must
        // lose the same index or a name would map to its neighbour's value, and each array needs
        // at least four entries.
        resources.remove(start);
        data.remove(data.size()-4);

        // toArray fills the pre-sized arrays in list order, keeping names and values aligned.
        idTypeNames = new String[resources.size()];
        idTypeValues = new String[data.size()];
        resources.toArray(idTypeNames);
        data.toArray(idTypeValues);

        // initViews assigns toolbar and idTypeField from the binding, so it must run before the
        // lines below use them.
        initViews();
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_in);

        Drawable navigationIcon = MediaUtils.getTintedDrawable(this, R.drawable.nav_back_arrow, R.color.toolbar_icon);
        this.toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(this.toolbar);
        // A null title leaves the toolbar without text, and the up arrow routes taps to
        // onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initializeProgressDialog();

        Drawable dropDownIcon = MediaUtils.getTintedDrawableShared(this, R.drawable.ic_arrow_drop_down_white_24dp, R.color.dropdown_icon);
        // The drop-down arrow sits at the field's end to mark it as a picker rather than a text
        // input.
        this.idTypeField.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null);

        // This notice appears each time the activity is created, before the stored ID type is
        // restored.
        showErrorDialog();
        // Restores the name written by saveIdType; the default empty text makes validation fail
        // until a type is picked.
        String id_type  = MwPreferenceUtil.getStringWithDefault(activity,"id_type", "");
        idTypeField.setText(id_type);
        // Last written by the continue button, so a returning user gets the same ID list as
        // before.
        isFilipino = MwPreferenceUtil.getBoolean(activity, "is_filipino_flag", true);
    }

    // Loading attributes and variables
    private void initViews() {
        // The view binding is inflated and set as content before any view field is read from it.
        binding = AppBarFormBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        setContentView(view);

        toolbar 					= binding.toolbar;

        idFieldRow 					= binding.idFieldRow;
        idTypeField					= binding.textInput;

        idNumberRow 				= binding.idNumberRow;
        idTitleLabel				= binding.idTitleLabel;

        frontCardContainer			= binding.frontCardContainer;
        frontCardPreview			= binding.frontCardPreview;
        frontCardPlaceholder		= binding.frontCardPlaceholder;

        passportLabel				= binding.passportLabel;

        backCardContainer 			= binding.backCardContainer;
        backCardPreview				= binding.backCardPreview;
        backCardPlaceholder			= binding.backCardPlaceholder;

        noteLabel					= binding.noteLabel;

        passportCardContainer 		= binding.passportCardContainer;
        passportCardPreview			= binding.passportCardPreview;
        passportCardPlaceholder		= binding.passportCardPlaceholder;

        errorLabel					= binding.errorLabel;

        // Pads the app bar for the status bar and the bottom button for system bars.
        InsetsUtils.setupStatusBarTop(this, binding.appBarLayout);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        binding.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoPrompt(SignUpStep5Activity.this);
            }
        });

        // ------------------- ID Info Row -----------------------------
        this.binding.textInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the keyboard and moving focus to the row keeps the text field acting as a
                // button rather than an input.
                KeyboardUtils.hideKeyboard(SignUpStep5Activity.getActivity(SignUpStep5Activity.this));
                idFieldRow.requestFocus();

                // Any earlier picker is dismissed before a new one is built, so only one is showing.
                if (typeDialog!= null)
                    typeDialog.dismiss();

                final String[] choices;
                // Filipino users get the trimmed list from onCreate; others get the foreigner
                // names from resources.
                if(isFilipino) {
                    choices = idTypeNames;
                }else {
                    // gets foreigners ids
                    choices = getResources().getStringArray(R.array.id_type_names_foreigner);
                }

                AlertDialog.Builder typeDialogBuilder = new AlertDialog.Builder(SignUpStep5Activity.getActivity(SignUpStep5Activity.this));
                typeDialogBuilder.setTitle(R.string.dialog_title_select_id_number);
                typeDialogBuilder.setItems(choices, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // choices is final so this listener can index it with the tapped position.
                        String selectedIdType = choices[which];

                        // Names are compared case-insensitively against fixed English text; any
                        // other name, including every non-passport ID, takes the last branch with
                        // front and back labels.
                        if (selectedIdType.equalsIgnoreCase("philippine passport")) {
                            idTitleLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_philippine_passport));
                            passportLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_datapage));
                            noteLabel.setVisibility(View.GONE);
                            passportCardContainer.setVisibility(View.GONE);

                            visaSelected = Boolean.FALSE;
                        }
                        else if (selectedIdType.equalsIgnoreCase("Special Investors Resident Visa (SIRV) + Passport")) {
                            idTitleLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_sirv_passport));
                            passportLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_or_cr));
                            noteLabel.setVisibility(View.VISIBLE);
                            passportCardContainer.setVisibility(View.VISIBLE);

                            visaSelected = Boolean.TRUE;

                        }else if (selectedIdType.equalsIgnoreCase("Special Resident Retirees Visa (SRRV) + Passport")) {
                            idTitleLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_srrv_passport));
                            passportLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_or_cr_srrv));
                            noteLabel.setVisibility(View.VISIBLE);
                            passportCardContainer.setVisibility(View.VISIBLE);

                            visaSelected = Boolean.TRUE;

                        } else {
                            idTitleLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_front));
                            passportLabel.setText(getActivity(SignUpStep5Activity.this).getString(R.string.sign_up_5_info_back));
                            noteLabel.setVisibility(View.GONE);
                            passportCardContainer.setVisibility(View.GONE);

                            visaSelected = Boolean.FALSE;
                        }

                        // The field text set here is what validateFields later maps to a value and
                        // saveIdType stores.
                        idTypeField.setText(selectedIdType);
                        // Despite its name, this only toggles errorLabel through
                        // updateErrorVisibility.
                        updateIdTypeLabels(SignUpStep5Activity.this, selectedIdType);

                    }
                });
                // Stored so the next tap can dismiss this picker first.
                typeDialog = typeDialogBuilder.create();
                typeDialog.show();
            }
        });

        this.binding.frontCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each slot sends a base file name and its request code; the camera returns the
                // code and the saved path in the result intent.
                Intent intent = new Intent(getActivity(SignUpStep5Activity.this), CameraxActivity.class);
                intent.putExtra("extra_filename", "idfront");
                intent.putExtra("extra_request_code", REQUEST_CODE_FRONT_IMAGE);
                intent.putExtra("extra_camera_position", 1);
                cameraLauncher.launch(intent);

            }
        });

        this.binding.backCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(SignUpStep5Activity.this), CameraxActivity.class);
                intent.putExtra("extra_filename", "idback");
                intent.putExtra("extra_request_code", REQUEST_CODE_BACK_IMAGE);
                intent.putExtra("extra_camera_position", 1);
                cameraLauncher.launch(intent);

            }
        });

        this.binding.passportCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(SignUpStep5Activity.this), CameraxActivity.class);
                intent.putExtra("extra_filename", "idsupp");
                intent.putExtra("extra_request_code", REQUEST_CODE_PASSPORT_IMAGE);
                intent.putExtra("extra_camera_position", 1);
                cameraLauncher.launch(intent);

            }
        });

        this.binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateFields shows its own dialog on failure, so nothing more happens here
                // when it returns false.
                if(validate(SignUpStep5Activity.this)) {
                    // Both flags are saved only after validation passes.
                    MwPreferenceUtil.saveBoolean(getActivity(SignUpStep5Activity.this), "alien_employment_flag", visaSelected);
                    MwPreferenceUtil.saveBoolean(getActivity(SignUpStep5Activity.this), "is_filipino_flag", isFilipino);

                    AnalyticsEvents.logSignUpStep5Done(currentActivity);

                    SignUpStep1Activity.launch(getActivity(SignUpStep5Activity.this));
                }

            }
        });
    }

    private void onCameraResult(ActivityResult result) {
        // A cancelled or failed capture leaves the store, previews and preferences unchanged.
        if (result.getResultCode() != Activity.RESULT_OK) return;

        Intent intent          = result.getData();
        String filePath         = intent.getStringExtra("extra_file_path");
        // The last path segment is the file name, e.g. "/files/idfront.jpg" gives "idfront.jpg".
        String fileName         = filePath.split("/")[filePath.split("/").length-1];
        // The default 0 matches none of the three codes, so a result without this extra changes
        // nothing.
        int requestCode		    = intent.getIntExtra("extra_request_code", 0);

        if (requestCode == REQUEST_CODE_FRONT_IMAGE) {
            // The document gets fixed names, while filePath records where the photo actually is.
            idStore.setFrontDocument(new IdDocument(
                    "idfront",
                    "idfront.jpg",
                    filePath
            ));
            frontCardPlaceholder.setVisibility(View.GONE);
            loadCardImage(filePath, frontCardPreview);
            frontCardContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.id_card_background));
            // SignUpSuccessActivity reads these three keys to delete the photos after sign-up.
            MwPreferenceUtil.saveString(activity, "aub_card_step_5_id_front_filename", fileName);

        } else if (requestCode == REQUEST_CODE_BACK_IMAGE) {
            idStore.setBackDocument(new IdDocument(
                    "idback",
                    "idback.jpg",
                    filePath
            ));
            backCardPlaceholder.setVisibility(View.GONE);
            loadCardImage(filePath, backCardPreview);
            backCardContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.id_card_background));
            MwPreferenceUtil.saveString(activity, "aub_card_step_5_id_back_filename", fileName);

        } else if (requestCode == REQUEST_CODE_PASSPORT_IMAGE) {
            idStore.setSupportingDocument(new IdDocument(
                    "idsupp",
                    "idsupp.jpg",
                    filePath
            ));
            passportCardPlaceholder.setVisibility(View.GONE);
            loadCardImage(filePath, passportCardPreview);
            passportCardContainer.setBackground(ContextCompat.getDrawable(activity, R.drawable.id_card_background));
            MwPreferenceUtil.saveString(activity, "aub_card_step_5_id_passport_filename", fileName);
        }
    }

    /**
     * As a field initializer this registers during construction, which AndroidX requires before
     * the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCameraResult
    );

    /**
     * Both Glide caches are skipped, so a retaken photo saved at the same path is loaded fresh
     * instead of showing the older image.
     */
    private void loadCardImage(String photoPath, ImageView target) {
        Glide.with(getApplicationContext())
                .load(photoPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(target);
    }

    /**
     * Saves the displayed name, not the mapped value, so onCreate can restore the field text.
     */
    private void saveIdType(){
        MwPreferenceUtil.saveString(activity, "id_type", this.idTypeField.getText().toString());
    }

    /**
     * Static accessors taking the instance; the listeners reach the activity's fields through
     * them.
     */
    public static Activity getActivity(SignUpStep5Activity activity) {
        return activity.activity;
    }
    public static Boolean getIsFilipino(SignUpStep5Activity activity) {
        return activity.isFilipino;
    }

    public static Boolean getVisaSelected(SignUpStep5Activity activity) {
        return activity.visaSelected;
    }
    /**
     * Returns the value just assigned.
     */
    public static Boolean setVisaSelected(SignUpStep5Activity activity, Boolean variable) {
        return  activity.visaSelected = variable;
    }

    public static String[] getIdTypeNames(SignUpStep5Activity activity) {
        return activity.idTypeNames;
    }
    public static EditText getIdTypeField(SignUpStep5Activity activity) {
        return activity.idTypeField;
    }
    public static TextView getIdTitleLabel(SignUpStep5Activity activity) {
        return activity.idTitleLabel;
    }
    public static TextView getSecondaryLabel(SignUpStep5Activity activity) {
        return activity.passportLabel;
    }
    public static TextView getNoteLabel(SignUpStep5Activity activity) {
        return activity.noteLabel;
    }
    public static RelativeLayout getPassportContainer(SignUpStep5Activity activity) {
        return activity.passportCardContainer;
    }

    /**
     * Delegates to validateFields, which also saves id_type_ws_value when it succeeds.
     */
    public static boolean validate(SignUpStep5Activity activity) {
        return activity.validateFields();
    }
    public static void leaveSignUp(SignUpStep5Activity activity, Activity host) {
        activity.showExitDialog(host);
    }

    public static AlertDialog getTypeDialog(SignUpStep5Activity activity) {
        return activity.typeDialog;
    }

    public static AlertDialog setTypeDialog(SignUpStep5Activity activity, AlertDialog dialog) {
        activity.typeDialog = dialog;

        return activity.typeDialog;
    }
    public static void showInfoPrompt(SignUpStep5Activity activity) {
        activity.showInfoDialog();
    }

    public static View getIdFieldRow(SignUpStep5Activity activity) {
        return activity.idFieldRow;
    }

    public static ActivityResultLauncher getCameraLauncher(SignUpStep5Activity activity) {
        return activity.cameraLauncher;
    }

    /**
     * Forwards to updateErrorVisibility; no label text is changed here.
     */
    public static void updateIdTypeLabels(SignUpStep5Activity activity, String selectedIdType) {
        activity.updateErrorVisibility(selectedIdType);
    }

    private void initializeProgressDialog() {

        progressDialog32 = new ProgressDialog(activity, R.style.dialog_theme);
        progressDialog32.setCancelable(false);
        progressDialog32.setMessage(activity.getString(R.string.progress_dialog_message_please_wait));

    }

    /**
     * Reached from both back and the toolbar's up arrow.
     */
    private void showExitDialog() {

        // The ID type is saved before the user answers, so it is kept even if they cancel.
        saveIdType();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_exit_sign_up)
                .setMessage(R.string.dialog_message_exit_sign_up)
                .setPositiveButton(R.string.dialog_positive_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming clears stored registration data and then finishes this
                        // screen; cancel only closes the dialog.
                        MwPreferenceUtil.clearRegistrationData(getActivity(SignUpStep5Activity.this));
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
                    }
                })
                .setNegativeButton(R.string.dialog_negative_button_cancel, null)
                .create()
                .show();
    }

    /**
     * Plain start with no request code, so this screen returns no result.
     */
    public static void start(Activity activity) {

        Intent intent = new Intent(activity, SignUpStep5Activity.class);
        activity.startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including returns from the camera.
        AnalyticsEvents.logEventFor(SignUpStep5Activity.this.currentActivity, this, "Sign Up Step 5 - Take Photo of ID");
    }

    @Override
    public boolean onSupportNavigateUp() {

        showExitDialog();

        // Returning true marks the up press as handled once the dialog is shown.
        return true;
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never closes this screen directly; only confirming the
        // dialog does.
        showExitDialog();

    }

    /**
     * For example "School ID" shows errorLabel and returns early, while "Philippine Passport"
     * matches nothing and hides it.
     */
    public final void updateErrorVisibility(String selectedIdType) {
        for (String idType : idTypeOptions) {
            if (selectedIdType.equals(idType)) {
                this.errorLabel.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.errorLabel.setVisibility(View.GONE);
    }

    /**
     * Each tap builds a fresh dialog. The previous one is dismissed.
     */
    private void showInfoDialog() {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml(activity.getString(R.string.dialog_title_need_help)));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(activity.getString(R.string.dialog_negative_button_leave_sign_up), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The leave button passes this activity and its stored Activity to leaveSignUp.
                leaveSignUp(SignUpStep5Activity.this, getActivity(SignUpStep5Activity.this));
            }
        });

        infoDialog = builder.create();
        infoDialog.show();
    }

    /**
     * The notice is held in exitDialog, and any earlier instance is dismissed first.
     */
    private void showErrorDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Title and message come from the submission-limit strings, and OK only closes the dialog.
        builder.setTitle(activity.getString(R.string.error_number_of_submission_reached_pre));
        builder.setMessage(activity.getString(R.string.error_number_of_submission_reached));
        builder.setPositiveButton(android.R.string.ok, null);
        exitDialog = builder.create();
        exitDialog.show();
    }

    /**
     * Checks run in order and only the first failure shows a dialog; later ones just keep isValid
     * false, so the user sees one message at a time.
     */
    private boolean validateFields() {

        boolean isValid = true;
        if (!Validator2.isNotEmpty(this.idTypeField.getText().toString())) {
            this.idFieldRow.requestFocus();
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.invalid_id_type)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            isValid = false;
        }

        // If the ID type is empty and the front is missing, only the invalid_id_type message
        // appears.
        if (this.idStore.getFrontDocument() == null) {
            if (isValid) {
                this.idTitleLabel.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.id_front_empty)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
                isValid = false;
            }
            isValid = false;
        }

        if (this.idStore.getBackDocument() == null) {
            if (isValid) {
                this.passportLabel.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.id_back_empty)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            isValid = false;
        }
        // The supporting photo is needed only when visaSelected is true.
        if (this.visaSelected && this.idStore.getSupportingDocument() == null) {
            if (isValid) {
                this.noteLabel.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.id_passport_empty)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }

            isValid = false;
        }

        // Runs only after every check passes, so the value is saved only for a complete step.
        if (isValid){
            String id_type;
            if(isFilipino){
                // The name's position picks the value; if the field holds idTypeNames[3],
                // idTypeValues[3] is saved.
                id_type =  idTypeValues[Arrays.asList(idTypeNames).indexOf((this.idTypeField.getText().toString()))];
            }else{
                // The foreigner names and values are read fresh here and are paired by index the
                // same way.
                String[] foreignValues = getResources().getStringArray(R.array.id_type_values_foreigner);
                String[] foreignIdTypeNames = getResources().getStringArray(R.array.id_type_names_foreigner);
                id_type = foreignValues[Arrays.asList(foreignIdTypeNames).indexOf((this.idTypeField.getText().toString()))];
            }
            MwPreferenceUtil.saveString(activity, "id_type_ws_value", id_type);
        }

        return isValid;
    }

}
