/*
 * Lets the user draw a signature and saves it as a compressed image under a file name supplied by
 * the caller. start or startForResult launch it with request code 1006 and the name in the
 * file_name extra, onCreate reads that name into fileName, and the Done listener encodes the pad's
 * bitmap to Base64, decodes it again and passes it to MediaUtils.saveCompressedImage. Only a
 * successful save sets RESULT_OK; each failure shows a dialog, and an encoding or save failure
 * also clears the pad. Close and Back finish without setting a result.
 */
package com.dorvoria.mobilewallet.activities;

import app.res.AppResourceIds;
import app.ui.binding.SignaturePadBinding;

import app.util.Base64ImageEncoder;
import app.util.MediaUtils;
import app.util.Validator2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.gcacace.signaturepad.views.SignaturePad;

public class SigningActivity extends BaseActivity {

    public Activity activity;

    /**
     * Extra key shared by startForResult and onCreate for the target file name.
     */
    private static final String FILE_NAME = "file_name";
    /**
     * Stays null when the activity was started without the extra.
     */
    public String fileName;

    public SignaturePad signaturePad;
    public ImageView closeButton;
    public Button saveButton, clearButton;
	public SignaturePadBinding binding;

    /**
     * Wires the three buttons; the Done listener reads fileName, which onCreate assigns right
     * after this returns, before any tap can happen.
     */
    private void bindViews() {
		binding = SignaturePadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        signaturePad = binding.signaturePad;
		closeButton = binding.closeImage;
        clearButton = binding.clearButton;
        saveButton = binding.doneButton;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
		binding.clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clear the signature
                clearSignature();
            }
        });
		binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched pad is rejected with a dialog, and nothing is saved.
                if (!signaturePad.isEmpty()) {
                    String encodedBitmap = new Base64ImageEncoder(signaturePad.getSignatureBitmap()).encode();
                    // Check to ensure signature has been successfully encoded
                    if (Validator2.isNotEmpty(encodedBitmap)) {
                        // The Base64 string is decoded back to a bitmap before saving, so the
                        // stored image is the round-tripped copy of the pad's bitmap.
                        boolean resultSave = MediaUtils.saveCompressedImage(
                                activity,
                                MediaUtils.decodeBase64Bitmap(encodedBitmap),
                                fileName);
                        if (resultSave) {
                            Intent resultIntent = new Intent();
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        } else {
                            new androidx.appcompat.app.AlertDialog.Builder(activity)
                                    .setMessage(AppResourceIds.error_signature_save)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .create()
                                    .show();

                            // The drawing is also wiped, so the user has to sign again.
                            clearSignature();
                        }
                    } else {
                        new androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setMessage(AppResourceIds.error_signature_encode)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();

                        clearSignature();
                    }
                } else {
                    new androidx.appcompat.app.AlertDialog.Builder(activity)
                            .setMessage(AppResourceIds.error_signature_empty)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
            }
        });
    }
	
    /**
     * Launches from the fragment when one is given, so its onActivityResult gets the result;
     * otherwise it launches from the activity. Both use request code 1006.
     */
    public static void startForResult(Activity activity, Fragment fragment, String filename) {
        Intent i = new Intent(activity, SigningActivity.class);
        i.putExtra(FILE_NAME, filename);
        if (null == fragment)
            activity.startActivityForResult(i, 1006);
        else
            fragment.startActivityForResult(i, 1006);
    }

    /**
     * Shortcut that launches from an activity without a fragment.
     */
    public static void start(Activity activity, String filename) {
        startForResult(activity, null, filename);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before bindViews, so the listeners' dialog builders have a context whenever they
        // run.
        this.activity = this;
        bindViews();
        // Load file name
        Intent intent = getIntent();
        if (null != intent) {
            fileName = intent.getStringExtra(FILE_NAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears only when something was drawn, so calling it on an empty pad does nothing.
     */
    public final void clearSignature() {
        if (!signaturePad.isEmpty()) {
            signaturePad.clear();
            signaturePad.refreshDrawableState();
        }
    }
}
