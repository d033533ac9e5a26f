/*
 * Shows a transaction result page built from intent extras: a title, an optional status icon, name
 * and message, and a list of label/value rows, then hands control back on Done or Back. onCreate
 * reads the extras into fields, bindViews wires the layout and the save, share and favorite
 * actions, and the shared fields resultCode, shareAfterSave and showFavoriteButton steer the later
 * calls. Saving or sharing runs through checkStoragePermissionAndSave, saveReceiptImage and
 * saveBitmap, which hide the footer, draw the receipt into a bitmap, write it as a JPEG into a
 * DCIM subfolder and can then open a share chooser. The favorite action opens a dialog whose
 * entered name is returned to the caller as a result extra.
 */
package com.dorvoria.mobilewallet.activities;

import app.config.DrawerSessionState;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.ui.adapter.LabelListAdapter;
import app.ui.binding.ButtonFormBinding;
import app.ui.binding.DetailPageBinding;
import app.util.init.ActivityInjector;

import app.util.PermissionUtils;

import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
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
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class ResultActivity extends PermissionActivity {

    /**
     * Holds this instance, assigned in bindViews, so anonymous listeners and dialogs can use it as
     * their Context.
     */
    public Activity activity;

    /**
     * Result handed back to the caller, read from extras with default 0; a value of 0 makes
     * finishWithResult start MainActivity or LoginActivity instead of finishing. The favorite
     * action overwrites it with 18 before the template dialog returns it through setResult.
     */
    public int resultCode;
    /**
     * True makes saveBitmap open a share chooser after writing and suppresses the success dialog
     * in saveReceiptImage; each click listener sets it before calling
     * checkStoragePermissionAndSave.
     */
    public boolean shareAfterSave = false;

    public String toolbarName;
    public boolean isMobileBanking;
    public String statusName;
    public String statusMessage;
    public ArrayList<String> fieldNames;
    public ArrayList<String> fieldValues;
    /**
     * statusIconRes and statusColor default to -1 when the extra is missing, and -1 leaves the
     * layout's own icon and text colors in place.
     */
    public int startWithResult, statusIconRes, statusColor;

    /**
     * Applied directly as the visibility of statusLayout at the end of onCreate; its default
     * View.GONE hides the status block unless the caller passes another visibility constant.
     */
    public int fromAlipayFlag;
    /**
     * Passed back in the intent that finishWithResult builds when resultCode is 0; defaults to an
     * empty string.
     */
    public String additionalString;

    /**
     * When resultCode is 0, picks LoginActivity instead of MainActivity as the activity to start.
     */
    public boolean quickTransferFlag = false;

    /**
     * The favorite action is enabled only while favoriteCount < favoriteMax; with both defaults at
     * 0 the row appears disabled with the inactive icon and color.
     */
    public int favoriteCount = 0;
    public int favoriteMax = 0;

    /**
     * Whether the favorite row appears at all; setFooterVisibility also hides it while the footer
     * is hidden for the image capture.
     */
    public boolean showFavoriteButton = false;

    public Button doneButton;

    public TextView titleView, statusNameView, statusMessageView;
    public ImageView statusIcon, shareIcon;

    public RecyclerView fieldsRecycler;

    public LinearLayout statusLayout;
    public LinearLayout footerLayout;
    /**
     * Its first child's width and height set the size of the captured receipt bitmap.
     */
    public LinearLayout receiptLayout;
	
	public DetailPageBinding binding;

    /**
     * These assignments decide which view acts as title, status, receipt or footer.
     */
    private void bindViews() {
        // Must run before anything touches the view fields, which stay null until assigned here;
        // onCreate calls it right after super.onCreate.
        activity = this;
		binding = DetailPageBinding.inflate(getLayoutInflater());
		final View viewRoot = binding.getRoot();
		setContentView(binding.getRoot());
		footerLayout = binding.footerLayout;
        statusLayout = binding.statusLayout;
        receiptLayout = binding.receiptLayout;
        shareIcon = binding.shareIcon;
        statusIcon = binding.statusIcon;
		statusNameView = binding.statusNameText;
		titleView = binding.titleText;
        statusMessageView = binding.statusMessageText;
        fieldsRecycler = binding.fieldList;
        doneButton = binding.doneButton;
		InsetsUtils.setupStatusBar(activity, viewRoot, binding.scrollView, true);

        // Save to Photos
        binding.saveLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // False makes saveReceiptImage show a confirmation dialog rather than opening the
              // share chooser.
              shareAfterSave = false;
              checkStoragePermissionAndSave();
          }
        });

        // Share to...
        binding.shareLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // True makes saveBitmap open a share chooser with the new image URI once the file is
              // written.
              shareAfterSave = true;
              checkStoragePermissionAndSave();
          }
        });

        // Save as favorite template
        binding.favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the code the template dialog returns through setResult; with a nonzero
                // code, finishWithResult would also finish with it instead of starting another
                // activity.
                resultCode = 18;
                showSaveTemplateDialog();
            }
        });
    }

    /**
     * Saves at once when WRITE_EXTERNAL_STORAGE is held or on API 33 and later. Otherwise a stored
     * preference flag separates a first request (no rationale, flag unset) from an earlier denial
     * where the system shows no rationale (flag set); only the latter gets a notice dialog instead
     * of a request. Requests use code 1412, and a grant does not start the save from this method.
     */
    private void checkStoragePermissionAndSave() {
        // No storage permission check from Android 13 (API 33) on
        if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            saveReceiptImage();
        } else if (PermissionUtils.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The system says a rationale is due, so the user declined once but can still be
            // asked; the request is repeated without touching the flag.
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1412);
        } else if (MwPreferenceUtil.getBoolean(activity, "previously_requested_write_external_storage_permission", false)) {
            // No rationale but a request was already made, which on Android means the permission
            // dialog would not appear again, so only a notice is shown.
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(AppResourceIds.alert_external_storage_denied_again)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
        } else {
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1412);
            // Recorded after the first request so a later call can tell a repeated denial from
            // never having asked.
            MwPreferenceUtil.saveBoolean(activity, "previously_requested_write_external_storage_permission", true);
        }
    }

    /**
     * Captures receiptLayout into a bitmap and writes it through saveBitmap. The footer is hidden
     * first so its buttons stay out of the image, and each outcome (success, a false return, an
     * IOException) shows it again.
     */
    private void saveReceiptImage() {
        receiptLayout.setDrawingCacheEnabled(true);

        setFooterVisibility(View.GONE);
        // Size comes from the first child rather than receiptLayout itself, so the bitmap matches
        // the content; for example, a 1080 by 2400 child gives a 1080 by 2400 ARGB bitmap.
        int layoutWidth = receiptLayout.getChildAt(0).getWidth();
        int layoutHeight = receiptLayout.getChildAt(0).getHeight();
        Bitmap bitmap = captureView(receiptLayout, layoutWidth, layoutHeight);
        try {
            // Used as the name of the subfolder under DCIM.
            final String APP_NAME = "hellomoney";
            // Save to DCIM folder
            if (saveBitmap(APP_NAME, bitmap)) {
                setFooterVisibility(View.VISIBLE);
                // When sharing, the chooser opened in saveBitmap serves as the feedback, so no
                // dialog is shown.
                if (!shareAfterSave) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setMessage(
                            "Transaction successfully saved."
                        )
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                    }
                                }).create().show();
                }
            } else {
                // saveBitmap returns false when JPEG compression did not succeed.
                setFooterVisibility(View.VISIBLE);
                DialogUtils.showErrorDialog(this, "Failed to save transaction image.");
            }
        } catch (IOException e) {
            setFooterVisibility(View.VISIBLE);
            DialogUtils.showErrorDialog(this, "Failed to save transaction image. " + e.getLocalizedMessage());
        }
    }

    /**
     * Done and Back both go through finishWithResult, so both routes share the same result
     * handling.
     */
    public void doneOnClick(View v) {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * With resultCode 0 it sets result 15 carrying additionalString and starts MainActivity, or
     * LoginActivity for a quick transfer, with FLAG_ACTIVITY_SINGLE_TOP so an instance already on
     * top receives the intent through onNewIntent; this activity is not finished in that branch.
     * Any other code goes back to the caller with an empty intent, and the activity finishes.
     */
    public final void finishWithResult() {
        DrawerSessionState.isDrawerOpen = true;
        if (resultCode == 0) {
            Class<?> target = quickTransferFlag ? LoginActivity.class : MainActivity.class;
            Intent intent = new Intent(this, target);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("additional_string_key", additionalString);
            setResult(15, intent);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            setResult(resultCode, intent);
            finish();
        }
    }

    /**
     * Shows the favorite row in place of the separator line, or the reverse. When shown, the
     * enabled state, icon and text color all follow favoriteCount < favoriteMax: 3 of 5 saved is
     * active, while 5 of 5 is greyed out and cannot be clicked. toolbarName must be non-null when
     * show is true, since equals is called on it to pick the "Buy Load" label.
     */
    public final void updateFavoriteButton(boolean show) {
        if (show) {
            binding.favoriteLayout.setVisibility(View.VISIBLE);
            binding.separatorLine.setVisibility(View.GONE);
            binding.favoriteLayout.setEnabled(favoriteCount < favoriteMax);
            binding.favoriteIcon.setImageDrawable(getDrawable((favoriteCount < favoriteMax) ? DrawableIds.activeIcon : DrawableIds.inactiveIcon));
            binding.favoriteText.setTextColor(getColor((favoriteCount < favoriteMax) ? DimenIds.activeColor : DimenIds.inactiveColor));
            binding.favoriteText.setText(toolbarName.equals("Buy Load") ? activity.getString(AppResourceIds.add_load_to_favorites) : activity.getString(AppResourceIds.add_biller_to_favorites));
        } else {
            binding.favoriteLayout.setVisibility(View.GONE);
            binding.separatorLine.setVisibility(View.VISIBLE);
        }
    }

    public final void setFooterVisibility(int visibility) {
        // Hiding passes false, so the favorite row goes with the footer; showing restores the row
        // only if showFavoriteButton is set.
        updateFavoriteButton((visibility == View.VISIBLE) && showFavoriteButton);
        footerLayout.setVisibility(visibility);
        doneButton.setVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so its results exist before the base class sets
        // up.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        bindViews();
        DrawerSessionState.pageIndex = 0;
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);

        // Without extras every field keeps its default, and fieldNames and fieldValues stay null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            toolbarName = b.getString("toolbar_name_key");
            isMobileBanking = b.getBoolean("is_mobile_banking", true);
            startWithResult = b.getInt("start_with_result_key", -1);
            statusIconRes = b.getInt("status_icon_key", -1);
            statusColor = b.getInt("status_color_key", -1);
            statusName = b.getString("status_name_key");
            statusMessage = b.getString("status_message_key");
            fieldNames = b.getStringArrayList("field_names_key");
            fieldValues = b.getStringArrayList("field_values_key");
            additionalString = b.getString("additional_string_key", "");
            resultCode = b.getInt("result_code_key", 0);
            fromAlipayFlag = b.getInt("from_alipay_flag_key", View.GONE);
            showFavoriteButton = b.getBoolean("show_favorite_biller_button_key", false);
            quickTransferFlag = b.getBoolean("quick_transfer_flag_key", false);
            favoriteCount = b.getInt("favorite_count_flag_key", 0);
            favoriteMax = b.getInt("favorite_max_flag_key", 0);
        }
        // Runs after the extras are read, so showFavoriteButton, the counts and toolbarName hold
        // their passed values.
        updateFavoriteButton(showFavoriteButton);

        DebugLog.logKeyValue("TITLE", toolbarName);
        titleView.setText(toolbarName);

        // Rows are shown only when there is at least one name and both lists have the same length,
        // so each name pairs with the value at its index; otherwise an error dialog closes the
        // activity.
        if (fieldNames.size() > 0
                && fieldNames.size() == fieldValues.size()) {

            // -1 means the extra was absent, which keeps the layout's default icon.
            if (statusIconRes == -1) {

            } else {
                statusIcon.setImageResource(statusIconRes);
            }

            if (statusColor == -1) {

            } else {
                statusNameView.setTextColor(statusColor);
                statusMessageView.setTextColor(statusColor);
            }

            // A null or empty status name hides its view instead of showing blank text.
            if (statusName == null || statusName.equals("")) {
                statusNameView.setVisibility(View.GONE);
            } else {
                statusNameView.setText(statusName);
            }

            if (statusMessage == null || statusMessage.equals("")) {
                statusMessageView.setVisibility(View.GONE);
            } else {
                statusMessageView.setText(statusMessage);
                statusMessageView.setVisibility(View.VISIBLE);
            }

            RecyclerView.LayoutManager rvLinearLayoutManager = new LinearLayoutManager(ResultActivity.this, LinearLayoutManager.VERTICAL, false);
            fieldsRecycler.setLayoutManager(rvLinearLayoutManager);

            RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new LabelListAdapter(
                    ResultActivity.this, fieldNames, fieldValues, 1);
            mAdapter.notifyDataSetChanged();
            fieldsRecycler.setAdapter(mAdapter);

            fieldsRecycler.setHasFixedSize(false);
            // Nested scrolling is off, so the list moves with the surrounding scroll view instead
            // of scrolling on its own.
            fieldsRecycler.setNestedScrollingEnabled(false);

        } else {
            // Not cancelable, so OK is the only way out; it finishes the activity without calling
            // setResult.
            new AlertDialog.Builder(ResultActivity.this)
                    .setMessage(
                            activity.getString(AppResourceIds.error_transaction)
                    )
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    finish();
                                }
                            }).setCancelable(false).create().show();
        }

		// Applied after either branch, so the status block's visibility comes only from the extra.
		statusLayout.setVisibility(fromAlipayFlag);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of w by h: first its background, or white when it
     * has none so transparent areas don't turn black in the JPEG, then the view itself. Content
     * beyond w or h is clipped.
     */
    public final Bitmap captureView(View view, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }

        view.draw(c);
        return bmp;
    }

    /**
     * Writes the bitmap as a full-quality JPEG named with the current time in milliseconds and
     * returns whether compression succeeded. From API 29 it inserts a MediaStore row with
     * DCIM/folderName as relative path and writes through that URI; below that it writes a file
     * under the public DCIM folder, takes a FileProvider content URI for sharing and asks the
     * media scanner to index it. An IOException from opening, writing or closing goes up to
     * saveReceiptImage.
     */
    public boolean saveBitmap(String folderName, Bitmap bitmap) throws IOException {
        OutputStream fos;

        String imageFileName = "hellomoney_transaction_" + System.currentTimeMillis() + ".jpg";
        ContentResolver resolver = getApplicationContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        Uri imageUri;
        boolean saved;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + "/" + folderName);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // requireNonNull turns a failed insert, which yields a null URI, into a
            // NullPointerException rather than an IOException.
            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        } else {
            String directoryPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + File.separator + folderName;
            File directory = new File(directoryPath);

            if (!directory.exists()) {
                // mkdir creates only the last directory level, so the public DCIM folder itself
                // must already exist.
                directory.mkdir();
            }

            final File image = new File(directoryPath, imageFileName);
            fos = new FileOutputStream(image);
            // The content URI from FileProvider is what the share intent below carries for this
            // branch.
            imageUri = FileProvider.getUriForFile(activity, "com.dorvoria.hellomoney.dev.provider", image);
            String[] paths = new String[]{image.toString()};
            MediaScannerConnection.scanFile(this, paths, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        }

        // Compress bitmap
        // The stream is flushed and closed before sharing so the receiving app reads the complete
        // file.
        try {
            // Quality 100 is the maximum JPEG quality; compress's return value becomes the
            // method's result.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            // Closed in finally, so the stream is released even when compress or flush throws.
            fos.close();
        }

        if (shareAfterSave) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            String shareSubject = String.format("%s Transaction", "HelloMoney");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            share.putExtra(Intent.EXTRA_TEXT, shareSubject);
            startActivity(Intent.createChooser(share, shareSubject));
        }

        return saved;
    }

    /**
     * Asks for a template name of at most 50 characters. A trimmed non-empty name is returned in
     * the favorite_biller_template_name_key extra with resultCode, and the activity finishes; an
     * empty one shows an error and leaves the dialog open. The dialog is not cancelable, so Cancel
     * is the only way to close it without a name.
     */
    public final void showSaveTemplateDialog() {
        KeyboardUtils.hideKeyboard(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.dismiss();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final ButtonFormBinding dialogBinding = ButtonFormBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.titleView.setText(getString(AppResourceIds.favorite_template_title));
        dialogBinding.inputLayout.setHint(getString(AppResourceIds.favorite_template_hint));
        dialogBinding.inputLayout.setPasswordVisibilityToggleEnabled(false);
        dialogBinding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        dialogBinding.input.setInputType((InputType.TYPE_CLASS_TEXT));
        dialogBinding.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty.
                String billerTemplateName = dialogBinding.input.getText().toString().trim();

                if (Validator2.isNotEmpty(billerTemplateName)) {
                    dialog.dismiss();
                    Intent sendIntent = new Intent();
                    sendIntent.putExtra("favorite_biller_template_name_key", billerTemplateName);
                    setResult(resultCode, sendIntent);
                    finish();
                } else {
                    DialogUtils.showErrorDialog(activity, "Template Name is required.");
                }
            }
        });

        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
