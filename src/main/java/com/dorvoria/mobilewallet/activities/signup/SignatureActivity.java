/*
 * Collects a handwritten signature on a SignaturePad and saves it as signature.jpg, the image
 * SignUpSuccessActivity deletes after sign-up. start opens it for a result with request code 1006;
 * saving a non-empty signature sets result code 5007 and finishes, while the close icon and back
 * finish without setting a result, which Android reports to the caller as RESULT_CANCELED. Each
 * failure shows a dialog, and the two failures that come after drawing also clear the pad so the
 * user signs again.
 */
package com.dorvoria.mobilewallet.activities.signup;

import app.ui.binding.SignatureBinding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;

import com.dorvoria.mobilewallet.R;

import app.util.MediaUtils;
import app.util.Validator2;
import app.util.Base64ImageEncoder;
import app.util.AnalyticsEvents;

public class SignatureActivity extends AppUtilityActivity {

    public SignatureBinding binding;

    public Activity activity;

    public SignaturePad signaturePad;
    public ImageView closeButtonImage;
    public Button clearButton;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureActivity acty = SignatureActivity.this;
        activity = acty;

        initViews();
    }

    public static void onClearClick(SignatureActivity sa) {
        sa.clearSignature();
    }

    public static SignaturePad getSignaturePad(SignatureActivity sa) {
        return sa.signaturePad;
    }
    public static Activity getActivity(SignatureActivity sa) {
        return sa.activity;
    }

    private void clearSignature() {

        // Clearing is skipped when nothing has been drawn.
        if (!this.signaturePad.isEmpty()) {
            signaturePad.clear();
            signaturePad.refreshDrawableState();
        }
    }

    private void initViews() {
        binding 				= SignatureBinding.inflate(getLayoutInflater());
        View view 				= binding.getRoot();
        setContentView(view);

        signaturePad 		= binding.signaturePad;
        closeButtonImage 	= binding.imageView;
        clearButton 		= binding.clearButton;
        saveButton 			= binding.saveButton;


        this.closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearClick(SignatureActivity.this);
            }
        });

        this.binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty pad goes straight to the invalid_signature dialog without encoding.
                if (!getSignaturePad(SignatureActivity.this).isEmpty()) {
                    // The pad's bitmap is encoded to Base64 and decoded back, and the decoded
                    // bitmap is what gets saved; an empty encoding is treated as an invalid image.
                    Base64ImageEncoder ie = new Base64ImageEncoder(SignatureActivity.getSignaturePad(SignatureActivity.this).getSignatureBitmap());
                    String signatureInBase64 = ie.encode();
                    if (Validator2.isNotEmpty(signatureInBase64)) {

                        Bitmap bitmap = MediaUtils.decodeBase64Bitmap(signatureInBase64);
                        boolean success = MediaUtils.saveCompressedImage(SignatureActivity.getActivity(SignatureActivity.this), bitmap, "signature.jpg");
                        if (success) {
                            Intent intent = new Intent();

                            // The caller must check for 5007, since this custom code is used
                            // instead of RESULT_OK.
                            setResult(5007, intent);
                            finish();

                        } else {
                            // show failed activity dialog
                            new AlertDialog.Builder(SignatureActivity.getActivity(SignatureActivity.this))
                                    .setMessage(R.string.image_save_failed)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .create()
                                    .show();

                            // A failed save clears the pad, so the user must sign again before
                            // retrying.
                            onClearClick(SignatureActivity.this);
                        }
                    }else {
                        // show failed activity dialog
                        new AlertDialog.Builder(SignatureActivity.getActivity(SignatureActivity.this))
                                .setMessage(R.string.invalid_image)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();

                        onClearClick(SignatureActivity.this);
                    }


                } else {

                    // show failed activity dialog
                    new AlertDialog.Builder(SignatureActivity.getActivity(SignatureActivity.this))
                            .setMessage(R.string.invalid_signature)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }

            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        // Request code 1006 is what the calling activity's onActivityResult receives for this
        // screen.
        activity.startActivityForResult(intent, 1006);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume of this screen.
        AnalyticsEvents.logEventFor(SignatureActivity.this.currentActivity, this, "Sign Up Step 6 - Sign Here");
    }
}
