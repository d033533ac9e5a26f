/*
 * Shows the final sign-up screen with the reference number passed in by the caller, then clears
 * stored registration data and deletes the media captured during sign-up: the self video, the
 * three ID photos whose names SignUpStep5Activity saved, and the signature image. It marks the
 * user as having an account, and both the button and back lead to login.
 */
package com.dorvoria.mobilewallet.activities.signup;

import app.ui.binding.ButtonTextBinding2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;

import com.dorvoria.mobilewallet.R;

import app.util.AnalyticsEvents;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;

public class SignUpSuccessActivity extends AppUtilityActivity {

    public ButtonTextBinding2 binding;
    public Activity activity;

    public TextView referenceNumberText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SignUpSuccessActivity acty = SignUpSuccessActivity.this;
        activity = acty;

        bindViews();
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_in);

        // The reference number arrives in the reference_no_key extra of the launching intent.
        String refenceNo = getIntent().getStringExtra("reference_no_key");

        referenceNumberText.setText(refenceNo);
        MwPreferenceUtil.clearRegistrationData(activity);
        MediaUtils.deleteMovieFile(this, "selfvideo.mp4");
        // Names come from keys saved in SignUpStep5Activity's onCameraResult, with null when a key
        // was never stored.
        MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_front_filename", null));
        MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_back_filename", null));
        MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_passport_filename", null));
        MediaUtils.deleteImageInImageDir(activity, "signature.jpg");

        // Set last, after the cleanup above has run.
        MwPreferenceUtil.saveBoolean(activity, "user_has_an_account", true);

    }

    public static void onDoneButtonClick(SignUpSuccessActivity sua) {
        sua.goToLogin();
    }

    public final void goToLogin() {
        LoginActivity.launch(activity);
    }

    private void bindViews() {
        binding 				= ButtonTextBinding2.inflate(getLayoutInflater());
        View view 				= binding.getRoot();
        setContentView(view);

        referenceNumberText 	        = binding.textView;
        binding.button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onDoneButtonClick(SignUpSuccessActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEventFor(SignUpSuccessActivity.this.currentActivity, this, "Sign Up - Success");
    }


    @Override
    public void onBackPressed() {
        // Back goes to login instead of returning to earlier sign-up steps.
        goToLogin();
    }

}
