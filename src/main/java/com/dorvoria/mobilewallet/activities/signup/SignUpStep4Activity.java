/*
 * Runs the fourth sign-up step, where the user records a self-video reading back the stored name,
 * birthday and present address. onCreate builds the views and toolbar, then updateRecordingState
 * reads the "must_record_video" preference to reshape the screen. The main button either starts a
 * permission check that can lead to a record-video dialog and AccountVideoCaptureActivity, or goes
 * straight to ConversionRedimoneyCardActivity. When a result with request code 1013 and result
 * code 5014 arrives, the returned location and the "unrecorded_" profile values are copied into
 * "recorded_" preferences, the flag is cleared and the conversion card opens.
 */
package com.dorvoria.mobilewallet.activities.signup;

import app.ui.binding.DialogViewBinding;
import app.ui.binding.MediaFormBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity;

import androidx.core.content.ContextCompat;
import app.config.AppConstants;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.util.init.ActivityInjector;
import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.DialogUtils;

public class SignUpStep4Activity extends AppUtilityActivity {

    /**
     * Set to this in onCreate and used as the Context for preferences, strings and dialogs, so it
     * is null until onCreate runs.
     */
    public Activity activity;

    public MediaFormBinding binding;

    public Toolbar toolbar;
    public TextView titleText;
    public LinearLayout contentLayout;
    public ImageView recordIcon;
    public Button recordButton;

    /**
     * Holds the most recent explanation dialog so that the next call to showExplanationDialog can
     * dismiss it first.
     */
    public AlertDialog dialog;

    /**
     * Starts the screen with no extras, so all of its state comes from shared preferences.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SignUpStep4Activity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with the same exit animation as the toolbar's up arrow.
        finishWithTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before any view is built or any field is read.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;

        // Must come before the toolbar setup and updateRecordingState, because both use view
        // fields that initViews assigns.
        initViews();

        overridePendingTransition(AttrIds.launchEnterAnim, AttrIds.holdAnim);

        Drawable navigationIcon = MediaUtils.getTintedDrawable(this, DrawableIds.backIcon,
                DimenIds.navigationIconSize);
        toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The action bar title is cleared, so the bound caption view is the only visible
            // title.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        updateRecordingState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other pair of codes is ignored, which leaves the preferences and the screen
        // unchanged.
        if(requestCode == 1013 && resultCode == 5014) {
            String latitude = data.getStringExtra("latitude_key");
            String longitude = data.getStringExtra("longitude_key");
            MwPreferenceUtil.saveString(activity, "latitude_ws_value", latitude);
            MwPreferenceUtil.saveString(activity, "longitude_ws_value", longitude);

            DebugLog.logMessage("onActivityResult video latitude=" + latitude);
            DebugLog.logMessage("onActivityResult video longitude=" + longitude);

            // Each of the three "unrecorded_" values is copied under its "recorded_" key, and a
            // missing value becomes the empty string.
            String unrecordedName = MwPreferenceUtil
                    .getStringWithDefault(activity, "unrecorded_name", "");
            MwPreferenceUtil.saveString(activity, "recorded_name", unrecordedName);

            String unrecordedBirthdate = MwPreferenceUtil
                    .getStringWithDefault(activity, "unrecorded_birthday", "");
            MwPreferenceUtil.saveString(activity, "recorded_birthday", unrecordedBirthdate);

            String unrecordedBirthplace = MwPreferenceUtil
                    .getStringWithDefault(activity, "unrecorded_present_address", "");
            MwPreferenceUtil.saveString(activity, "recorded_present_address", unrecordedBirthplace);

            // The flag is cleared before updateRecordingState runs, so that call takes its branch
            // and switches the screen to the plain recording layout.
            MwPreferenceUtil.saveBoolean(activity, "must_record_video", false);
            updateRecordingState();

            openConversionCard();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // From Android 13 (TIRAMISU) on, the list without storage permissions is used, and on
        // older versions the full list; checkVideoPermissions makes the same choice.
        String [] requiredPermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                AppConstants.allPermissions : AppConstants.permissionsNoStorage;

        // The check runs again only for request 1411 and only when every permission is granted,
        // and then it reaches the branch that may show the record dialog. A partial grant does
        // nothing here.
        if(areAllPermissionsGranted(requiredPermissions)
                && requestCode == 1411){
            checkVideoPermissions();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishWithTransition();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is logged on every resume, not only the first time the screen
        // appears.
        AnalyticsEvents.logEventFor(analytics, this, "Sign Up Step 4 - Record Video");
    }

    /**
     * Handles four cases. If permissions are missing and the rationale should be shown, they are
     * requested again. If no rationale is due but they were asked for before, only an OK message
     * is shown and nothing is requested. On the first attempt they are requested and the
     * preference is set. If all are granted, the record dialog opens when "must_record_video" is
     * true.
     */
    private void checkVideoPermissions(){
        String [] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                AppConstants.allPermissions : AppConstants.permissionsNoStorage;

        String [] ungrantedPermissions = filterUngrantedPermissions(permissions);
        if(ungrantedPermissions.length > 0){
            boolean wasDeclined = shouldShowRationale(activity, ungrantedPermissions);
            if(wasDeclined){//declined before
                requestPermissionList(ungrantedPermissions, 1411);
            }else{
                boolean alreadyRequested = MwPreferenceUtil.getBoolean(activity,
                        "previously_requested_video_capture_permission", false);
                if(alreadyRequested){
                    new AlertDialog
                            .Builder(activity)
                            .setMessage(AppResourceIds.permissionRationaleMessage)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }else{
                    requestPermissionList(ungrantedPermissions, 1411);
                    MwPreferenceUtil.saveBoolean(activity,
                            "previously_requested_video_capture_permission", true);
                }
            }
        }else{
            boolean mustRecordVideo = MwPreferenceUtil
                    .getBoolean(activity, "must_record_video", false);
            if(mustRecordVideo) {
                showRecordVideoDialog();
            }
        }
    }

    private void openConversionCard(){
        // The step is logged as done before navigating. This activity is not finished, so pressing
        // back on the next screen returns here.
        AnalyticsEvents.logSignUpStep4Done(analytics);
        ConversionRedimoneyCardActivity.start(this, false);
    }

    private void finishWithTransition(){
        finish();
        // The override is applied right after finish so that the exit uses the hold and
        // transition-out animations.
        overridePendingTransition(AttrIds.holdAnim, AttrIds.transitionOut);
    }

    private void initViews() {
        binding = MediaFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        titleText = binding.caption;
        contentLayout = binding.layoutOne;
        recordIcon = binding.imageTwo;
        recordButton = binding.button;

        Button actionButton = recordButton;
        // The app bar is padded for the status bar, and the record button for the top and bottom
        // insets.
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, actionButton);

        binding.imageOne.setOnClickListener(v -> onInfoClick(SignUpStep4Activity.this));
        // The button's current text is compared, ignoring case, with the recordVerifyText string.
        // A match runs the permission check that leads to recording, and any other text skips
        // straight to the conversion card.
        binding.button.setOnClickListener(v -> {
            if(getActivity(SignUpStep4Activity.this).getString(AppResourceIds.recordVerifyText)
                    .equalsIgnoreCase(getRecordButton(SignUpStep4Activity.this).getText().toString())) {
                onRecordVerified(SignUpStep4Activity.this);
            }else{
                onRecordMismatch(SignUpStep4Activity.this);
            }
        });
        // Tapping the record icon starts capture directly as a first attempt, with isRepeat false
        // and no permission check.
        binding.imageTwo.setOnClickListener(v -> onVideoCaptureRequested(SignUpStep4Activity.this, false));
    }

    /**
     * Acts only when the flag is false, then hides contentLayout, shows the record icon and sets
     * new title and button texts. When the flag is true the inflated layout is left as it is.
     */
    public final void updateRecordingState() {
        boolean mustRecordVideo = MwPreferenceUtil
                .getBoolean(activity, "must_record_video", false);
        if(!mustRecordVideo) {
            titleText.setText(activity.getString(AppResourceIds.recordVideoTitle));
            contentLayout.setVisibility(View.GONE);
            recordIcon.setVisibility(View.VISIBLE);
            recordButton.setText(activity.getString(AppResourceIds.recordButtonLabel));
        }
    }

    private void startVideoCapture(boolean isRepeat){
        StringBuilder message = new StringBuilder();
        message.append("\"I am ").append(MwPreferenceUtil
                .getStringWithDefault(activity, "unrecorded_name", "")).append(", born on ")
                .append(MwPreferenceUtil.getStringWithDefault(activity
                        , "unrecorded_birthday", "")).append(" and residing in ")
                .append(MwPreferenceUtil.getStringWithDefault(activity
                        , "unrecorded_present_address", "")).append(".\"");

        // Passes the title, the script, the two video file names and the repeat flag to the
        // capture screen.
        AccountVideoCaptureActivity.
                launch(activity
                        , activity.getString(AppResourceIds.videoCaptureTitle)
                        , message.toString()
                        , "selfvideo.mp4"
                        , "selfvideotemp.mp4"
                        , isRepeat);
    }

    private void showExplanationDialog(){
        // Dismisses the previous explanation dialog before the field is overwritten, so only one stays
        // visible.
        if(dialog!=null){
            dialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message string is parsed as HTML, so any markup in the resource is shown formatted.
        builder.setMessage(Html.fromHtml(activity.getString(AppResourceIds.explanationMessage)));
        builder.setPositiveButton(android.R.string.ok, null);
        // OK only closes the dialog, while the cancel button also opens the info dialog on the
        // host activity.
        builder.setNegativeButton(activity.getString(AppResourceIds.cancelLabel),
                (dialogInterface, which) -> onExplanationDeclined(SignUpStep4Activity.this,
                        getActivity(SignUpStep4Activity.this)));

        dialog = builder.create();
        dialog.show();
    }

    private void showRecordVideoDialog(){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);

        DialogViewBinding dialogViewBinding = DialogViewBinding.inflate(getLayoutInflater());
        builderSingle.setView(dialogViewBinding.getRoot());

        // This local dialog shadows the field, so showExplanationDialog never dismisses it.
        final AlertDialog dialog = builderSingle.create();
        DialogUtils.toggleDialog(dialog);
        // The background is set on the dialog's window after create, replacing the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, DrawableIds.dialogBackground));

        dialogViewBinding.cancelButton.setOnClickListener(view -> dialog.dismiss());
        // Confirming starts capture as a repeat and then closes the dialog, while cancel only
        // closes it.
        dialogViewBinding.confirmButton.setOnClickListener(view -> {
            onVideoCaptureRequested(SignUpStep4Activity.this, true);
            dialog.dismiss();
        });
    }

    /**
     * These static helpers take the activity as a parameter and forward to its private members,
     * and the click listeners call them instead of those members.
     */
    public static void onInfoClick(SignUpStep4Activity activity) {
        activity.showExplanationDialog();
    }

    public static Button getRecordButton(SignUpStep4Activity activity) {
        return activity.recordButton;
    }

    public static Activity getActivity(SignUpStep4Activity activity) {
        return activity.activity;
    }

    public static void onRecordVerified(SignUpStep4Activity activity) {
        activity.checkVideoPermissions();
    }

    public static void onRecordMismatch(SignUpStep4Activity activity) {
        activity.openConversionCard();
    }

    public static void onVideoCaptureRequested(SignUpStep4Activity activity, boolean repeat) {
        activity.startVideoCapture(repeat);
    }

    /**
     * The host activity is passed separately and is the one that gets the info dialog.
     */
    public static void onExplanationDeclined(SignUpStep4Activity activity, Activity host) {
        activity.showInfoDialog(host);
    }
}
