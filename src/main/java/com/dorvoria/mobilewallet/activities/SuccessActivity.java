/*
 * Shows the result screen after a request finishes, fills its texts from the launching intent, and
 * clears the stored files and preferences for that request type as soon as it is created. The user
 * can save the visible form as a JPEG in the DCIM gallery, or save it and share it. Both paths go
 * through the storage permission check, then a capture of the scroll content, then the write. The
 * shared shareOnSave flag decides whether the write ends in a share chooser or a confirmation
 * dialog. Leaving the screen sends request types 1, 2, 3 and 5 to login and every other type to
 * the main screen.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ScrollFormBinding;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.util.init.ActivityInjector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import app.res.AppResourceIds;
import app.res.AttrIds;

import app.util.AnalyticsEvents;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;
import app.util.DialogUtils;

import app.util.PermissionUtils;

public class SuccessActivity extends AppUtilityActivity {

    /**
     * Set in initViews; the view fields below are copied out of this binding.
     */
    public ScrollFormBinding binding;
    public Activity activity;

    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public Button actionButton;

    public TextView requestTitleView;
    public TextView successTitleView;
    public TextView successMessageView;
    public LinearLayout extraFieldLayout;
    public TextView extraFieldNameView;
    public TextView extraFieldValueView;

    /**
     * These fields are filled from the launch intent in onCreate.
     */
    public String requestTitle;
    public String successTitle;
    public String successMessage;
    public String extraFieldName;
    public String extraFieldValue;
    /**
     * Read with a default of 0 when the extra is missing, which routes goBack to the main screen
     * and matches no cleanup branch.
     */
    public int requestType;

    /**
     * Set by the two save listeners before the permission check, then read later by
     * saveTransactionImage and saveBitmapToGallery, so it must be assigned before
     * requestStoragePermission runs.
     */
    public boolean shareOnSave = false;

    /**
     * Hides or shows the footer and action button together so they can be left out of the captured
     * image.
     */
    private void setContentVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
        actionButton.setVisibility(visibility);
    }

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void launch(Context context, String requestTitle, String successTitle, String successMessage, String extraFieldName, String extraFieldValue, int requestType) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("request_title_key", requestTitle);
        intent.putExtra("success_title_key", successTitle);
        intent.putExtra("success_message_key", successMessage);
        intent.putExtra("extra_field_name_key", extraFieldName);
        intent.putExtra("extra_field_value_key", extraFieldValue);
        intent.putExtra("request_type_key", requestType);
        context.startActivity(intent);
    }

    /**
     * The capture runs at once when the permission is already granted or the SDK is 33 or later,
     * where this permission is not requested. Otherwise it asks for the permission with request
     * code 1412. If no rationale is due and the preference shows it was asked before, it shows a
     * dialog instead of asking again. The preference is set only after the first request, so that
     * request happens once.
     */
    private void requestStoragePermission() {
        if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.shouldShowRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1412);
            } else {
                boolean userRequestedBefore = MwPreferenceUtil.getBoolean(activity, "previously_requested_write_external_storage_permission", false);
                if (userRequestedBefore) {
                    new AlertDialog.Builder(activity)
                            .setMessage(AppResourceIds.storagePermissionRequiredMessage)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                } else {
                    requestSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1412);
                    MwPreferenceUtil.saveBoolean(activity, "previously_requested_write_external_storage_permission", true);
                }
            }
        } else {
            saveTransactionImage();
        }
    }

    /**
     * Paints the view's background, or plain white when it has none, under the view so the JPEG
     * has no transparent areas. The bitmap is sized by the caller, not by the view's on-screen
     * bounds.
     */
    private Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    // Deletes the media and stored data captured for the finished request
    private void saveRequestFiles() {
        // Type 1 removes only its recovery video. Types 2 and 3 also clear registration data and
        // mark that the user has an account. Any other type leaves everything in place.
        if (requestType == 1) {
            MediaUtils.deleteMovieFile(this, "accountrecoveryselfvideo.mp4");
        } else if (requestType == 2) {
            MwPreferenceUtil.clearRegistrationData(activity);
            MediaUtils.deleteMovieFile(this, "selfvideo.mp4");
            // Each file name is looked up in preferences with a null default, so a missing entry
            // passes null to the delete helper.
            MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_front_filename", null));
            MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_back_filename", null));
            MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_passport_filename", null));
            MediaUtils.deleteImageInImageDir(activity, "signature.jpg");
            MwPreferenceUtil.saveBoolean(activity, "user_has_an_account", true);
        } else if (requestType == 3) {
            MwPreferenceUtil.clearPagIbigRegistration(activity);
            MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringWithDefault(activity, "loyalty_card_filename_key", null));
            MediaUtils.deleteImageInImageDir(activity, "selfiephoto.jpg");
            MediaUtils.deleteImageInImageDir(activity, "pagibigsignature.jpg");
            MwPreferenceUtil.saveBoolean(activity, "user_has_an_account", true);
        }
    }

    private void initViews() {
        binding = ScrollFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        scrollView = binding.scrollView;
        // The fields take their meaning from this screen rather than from the binding names, for
        // example footerLayout is the content hidden during capture.
        contentLayout = binding.footerLayout;
        actionButton = binding.actionButton;

        requestTitleView = binding.titleText;
        successTitleView = binding.subtitleText;
        successMessageView = binding.detailText;
        extraFieldLayout = binding.contentLayout;
        extraFieldNameView = binding.labelText;
        extraFieldValueView = binding.valueText;

        InsetsUtils.setupStatusBar(this, binding.getRoot(), binding.scrollView, true);

        // Click listeners ----------------------------------
        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header tap saves only; the actions tap below saves and then shares.
                shareOnSave = false;
                requestStoragePermission();
            }
        });

        binding.actionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareOnSave = true;
                requestStoragePermission();
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * The child's width and height are used so the whole scrollable content is captured, not just
     * the visible window. Content is made visible again on success, on failure and on an
     * IOException alike, so the screen is never left with its footer hidden.
     */
    private void saveTransactionImage() {
        scrollView.setDrawingCacheEnabled(true);
        setContentVisibility(View.GONE);

        int width = scrollView.getChildAt(0).getWidth();
        int height = scrollView.getChildAt(0).getHeight();
        Bitmap bitmap = captureView(scrollView, width, height);

        try {
            boolean success = saveBitmapToGallery("hellomoney", bitmap);
            if (success) {
                setContentVisibility(View.VISIBLE);
                // When sharing, the chooser opened by saveBitmapToGallery takes the place of this
                // confirmation.
                if (!shareOnSave) {
                    new AlertDialog.Builder(this)
                            .setMessage("Transaction successfully saved.")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {}
                            })
                            .create()
                            .show();
                }
            } else {
                setContentVisibility(View.VISIBLE);
                DialogUtils.showErrorDialog(this, "Failed to save Transaction image.");
            }
        } catch (IOException e) {
            setContentVisibility(View.VISIBLE);
            DialogUtils.showErrorDialog(this, "Failed to save Transaction image. " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, and views are created before the intent values are
        // bound to them.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;

        initViews();

        overridePendingTransition(AttrIds.openEnterAnim, AttrIds.closeExitAnim);

        Intent intent = getIntent();
        requestTitle = intent.getStringExtra("request_title_key");
        successTitle = intent.getStringExtra("success_title_key");
        successMessage = intent.getStringExtra("success_message_key");
        extraFieldName = intent.getStringExtra("extra_field_name_key");
        extraFieldValue = intent.getStringExtra("extra_field_value_key");
        requestType = intent.getIntExtra("request_type_key", 0);

        // set values-----------------------------
        requestTitleView.setText(requestTitle);
        successTitleView.setText(successTitle);
        successMessageView.setText(successMessage);

        // The label/value row is shown only when both name and value pass Validator2.isNotEmpty;
        // if either fails, the whole row is hidden.
        if (!Validator2.isNotEmpty(extraFieldName) || !Validator2.isNotEmpty(extraFieldValue)) {
            extraFieldLayout.setVisibility(View.GONE);
        } else {
            extraFieldNameView.setText(extraFieldName);
            extraFieldValueView.setText(extraFieldValue);
        }

        // Runs on every onCreate, so the request's leftover media and data are cleared as soon as
        // the screen appears.
        saveRequestFiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }

    /**
     * Also used by the action button and back press, so all exits share this routing.
     */
    public final void goBack() {
        if (requestType == 1
                || requestType == 2
                || requestType == 3
                || requestType == 5
        ) {
            LoginActivity.launch(activity);
        } else {
            MainActivity.start(this);
        }
    }

    public final void trackScreen() {
        // Only request type 2 logs the sign-up success event; every other type logs nothing.
        if (requestType != 1 && requestType == 2) {
            AnalyticsEvents.logEventFor(currentActivity, this, "Sign Up - Success");
        }
    }

    /**
     * The name carries the current millis, for example "hellomoney_transaction_12345.jpg". On Q
     * and later a MediaStore row is inserted under DCIM/<folder> and written through the resolver.
     * Earlier versions write a file into the public DCIM folder, take a FileProvider uri for
     * sharing and ask the media scanner to index it. The result is what Bitmap.compress returns.
     */
    public boolean saveBitmapToGallery(String folder, Bitmap bitmap) throws IOException {

        Uri fileUriUnprotected;
        OutputStream outputStream;

        ContentResolver resolver = getApplicationContext().getContentResolver();

        String fileName = "hellomoney_" + "transaction" + "_"
                + System.currentTimeMillis() + ".jpg";

        ContentValues imageDetails = new ContentValues();
        imageDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        imageDetails.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        imageDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + folder);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileUriUnprotected = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageDetails);
            // requireNonNull turns a failed insert into a NullPointerException here rather than a
            // stream error later.
            outputStream = resolver.openOutputStream(Objects.requireNonNull(fileUriUnprotected));
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + folder;
            File folderFile = new File(imagesDir);
            if (!folderFile.exists()) {
                folderFile.mkdir();
            }
            File image = new File(imagesDir, fileName);
            outputStream = new FileOutputStream(image);
            fileUriUnprotected = FileProvider.getUriForFile(activity, "com.dorvoria.hellomoney.dev.provider", image);
            MediaScannerConnection.scanFile(this, new String[]{image.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {}
                    });
        }

        boolean saved;
        try {
            // Quality 100 keeps the capture at the highest JPEG quality.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            // On a write failure the stream is closed and the uri's entry deleted before
            // rethrowing, so the caller shows the error dialog.
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            resolver.delete(fileUriUnprotected, null, null);
            throw e;
        }

        if (shareOnSave) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpg");
            String shareMessage = String.format("%s Transaction", "HelloMoney");
            // FLAG_ACTIVITY_NEW_TASK is set on the share intent itself; the chooser wraps it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, fileUriUnprotected);
            intent.putExtra(Intent.EXTRA_SUBJECT, shareMessage);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, shareMessage));
        }

        return saved;
    }
}
