/*
 * Runs one step of a sign-up flow in which the user photographs a loyalty card before moving on to
 * selfie capture. On creation it builds the toolbar screen and quietly shows any photo saved
 * earlier. Tapping the header opens either a tips dialog or the camera, depending on a preference
 * flag. A successful camera result stores the photo's file name in preferences, clears that flag,
 * shows the photo and opens selfie capture. The back, up and exit controls all route through
 * confirmation dialogs instead of closing the screen at once, and every listener reads the
 * activity field, which onCreate sets before the views are built.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import app.ui.binding.ButtonPairBinding;
import app.ui.binding.ToolbarScreenBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;

import app.util.init.ActivityInjector;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.DialogUtils;

public class LoyaltyCardPhotoCaptureActivity extends AppUtilityActivity {

    public Activity activity;
    public LinearLayout hintLayout;
    public Toolbar toolbar;
    public ImageView photoView;
    public AlertDialog dialog;
    /**
     * The launcher is created at field initialisation, because the Activity Result API needs
     * registration before the activity reaches STARTED. Every camera result is handed to
     * onCameraResult.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onCameraResult(result)
    );

    public ToolbarScreenBinding binding;

    /**
     * Confirming finishes the screen with the slide-out transition; cancelling leaves the user
     * where they are.
     */
    private void showExitDialog(){
        DialogUtils.showConfirmDialog(activity, activity.getString(StringIds.loyalty_card_exit_dialog_title), activity.getString(StringIds.loyalty_card_exit_dialog_message), true, activity.getString(StringIds.confirm), activity.getString(StringIds.cancel), new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                finish();
                overridePendingTransition(AttrIds.hold,AttrIds.slide_out);
            }

            @Override
            public void onNegative() {
            }
        });
    }

    /**
     * Fills hintLayout, photoView and toolbar, which loadPhoto and onCreate use afterwards, so it
     * must run before either of them.
     */
    private void initViews(){
        binding = ToolbarScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hintLayout = binding.contentContainer;
        photoView = binding.photoView;
        toolbar = binding.toolbar;
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.primaryButton);

        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Photo tips are shown until a loyalty card photo has been taken once
                boolean isFirstTime = MwPreferenceUtil.getBoolean(activity , "must_agree_to_loyalty_card_reminders", true);
                if(isFirstTime){
                    showPhotoTips();
                }else{
                    launchCameraCapture();
                }
            }
        });

        // The stay button has no listener, so it only closes the dialog; the exit button leads on
        // to a second, exit confirmation.
        binding.exitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses any earlier leave dialog before building a new one, so repeated taps do
                // not stack dialogs.
                if(dialog != null) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = activity.getString(StringIds.loayalty_leave_process_message);
                builder.setMessage(Html.fromHtml(message));
                builder.setPositiveButton(activity.getString(StringIds.dialog_button_stay), null);
                builder.setNegativeButton(activity.getString(StringIds.dialog_button_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showExitDialog(activity);
                    }
                });
                dialog = builder.create();
                dialog.show();
            }
        });

        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving on needs a stored file name that still points to an existing file; a
                // missing name or a deleted file produces the error dialog instead.
                String filename = MwPreferenceUtil.getString(activity, "loyalty_card_filename_key");
                if(MediaUtils.filesFileExists(activity, filename)){
                    SelfieCaptureActivity.start(activity);
                }else{
                    DialogUtils.showErrorDialog(activity, activity.getString(StringIds.loyalty_dialog_no_id_photo_capture_message));
                }
            }
        });
    }

    /**
     * Results other than RESULT_OK are ignored. A missing request code reads as 0, which matches
     * no case, so nothing happens.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent returnBundle = result.getData();
            String filePath = returnBundle.getStringExtra("extra_file_path");
            // Only the last path segment is kept, so a path like a/files/loyaltycardplus.jpg is
            // stored as loyaltycardplus.jpg and resolved again through MediaUtils.
            String[] splitPath = filePath.split("/");
            filePath = splitPath[splitPath.length-1];
            int requestCode = returnBundle.getIntExtra("extra_request_code", 0);
            switch (requestCode){
                case 1018:
                    // Clearing the flag makes later header taps skip the tips and open the camera
                    // directly.
                    MwPreferenceUtil.saveBoolean(activity, "must_agree_to_loyalty_card_reminders",false);
                    MwPreferenceUtil.saveString(activity, "loyalty_card_filename_key", filePath);
                    // Passing true makes a photo that cannot be resolved surface as an error right
                    // after capture.
                    loadPhoto(true);
                    SelfieCaptureActivity.start(activity);
                    break;
            }
        }
    }

    /**
     * Reads the stored name with a null default and resolves it through MediaUtils. When a file
     * comes back, Glide shows it on a black backdrop and the hint is hidden. Otherwise an error
     * dialog appears only if the caller asked for one.
     */
    public final void loadPhoto(boolean showErrorMessage){
        String filename = MwPreferenceUtil.getStringWithDefault(activity , "loyalty_card_filename_key", null);
        File file = MediaUtils.getFilesFile(activity, filename);
        if(file!= null) {
            // A fresh signature forces the image to be reloaded instead of taken from cache
            Glide.with(getApplicationContext())
                    .load(file)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                    .into(photoView);
            photoView.setBackgroundColor(Color.BLACK);
            hintLayout.setVisibility(View.GONE);
        }else{
            if(showErrorMessage){
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.error_missing_photo));
            }
        }
    }

    /**
     * The dialog here is a local variable that shadows the dialog field, so the exit icon's
     * dismiss logic never touches it. Cancel only dismisses; continue dismisses and then opens the
     * camera.
     */
    public final void showPhotoTips(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ButtonPairBinding buttonBinding = ButtonPairBinding.inflate(getLayoutInflater());
        builder.setView(buttonBinding.getRoot());
        AlertDialog dialog = builder.create();
        DialogUtils.toggleDialog(dialog);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(activity, DrawableIds.bg_media_tips));

        buttonBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        buttonBinding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                launchCameraCapture();
            }
        });
    }

    /**
     * Going back asks for confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Injection runs before super.onCreate. The activity field is set before initViews because the
     * listeners and loadPhoto read it. The toolbar only exists after initViews, so
     * setSupportActionBar must come later. loadPhoto(false) restores an earlier photo and shows no
     * error when there is none.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        initViews();
        overridePendingTransition(AttrIds.slide_in, AttrIds.hold);

        Drawable backButton = MediaUtils.getTintedDrawable(activity, DrawableIds.ic_back, DimenIds.icon_tint);
        toolbar.setNavigationIcon(backButton);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadPhoto(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        showExitDialog();
        return true;
    }

    /**
     * The request code travels with the intent and is read back from the result extras.
     * onCameraResult acts only on 1018, so these two values must stay in step.
     */
    public final void launchCameraCapture(){
        Intent intent = new Intent(this, CameraxActivity.class);
        intent.putExtra("extra_filename", "loyaltycardplus.jpg");
        intent.putExtra("extra_request_code", 1018);
        intent.putExtra("extra_camera_position", 1);
        cameraLauncher.launch(intent);
    }
}
