/*
 * Shows a receive-money screen that builds a QR payload from the stored account number, account
 * name and mobile number, renders it into qrCodeImage through QrPhCodeUtils, and lets the user set
 * an amount, then save or share an image of the layout. onCreate checks the three stored values
 * and either shows an error dialog whose positive button finishes the activity, or renders the
 * first code from the amount_key extra. generateQrCode re-renders the code from the amount dialog
 * and records the amount in formattedAmount, which checkPermissionAndSave reads to show the amount
 * row before capture. Save and share both run checkPermissionAndSave, then
 * onRequestPermissionsResult when a request is made, then saveQrCodeImage and saveBitmapToGallery;
 * the shareRequested flag tells them apart.
 */
package com.dorvoria.mobilewallet.activities;

import databinding.DialogInputBinding;
import app.ui.binding.ToolbarDetailBinding;
import app.util.init.ActivityInjector;
import app.model.QrLayoutSizes;
import app.util.PermissionUtils;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.config.DrawerSessionState;
import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.QrCodec;
import app.util.QrPhCodeUtils;
import app.util.TextFormatter;
import app.util.Validator2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

/**
 * Every view field is set in bindViews, and the QR-related state is set in onCreate, before any
 * click can reach the other methods.
 */
public class ReceiveMoneyQRCodeActivity extends BaseActivity {

    public ToolbarDetailBinding binding;
    public TextView titleText, subtitleText, maskedAccountNoText;
    public LinearLayout amountLayout;
    public Button amountButton;
    public LinearLayout qrContainer, buttonLayout;
    public ImageView qrCodeImage, logoImage;
    public String accountAlias, amountExtra;
    public Toolbar toolbar;
    public TextView accountNoText, accountNameText, footerText, amountLabel, amountText;
    /**
     * Assigned only in onCreate's success branch; generateQrCode and saveQrCodeImage read it for
     * sizes and the footer offset.
     */
    public QrLayoutSizes qrDimensions;
    public Activity hostActivity;
    /**
     * Created at the end of onCreate's success branch and shown and dismissed around each
     * generateQrCode run.
     */
    public ProgressDialog qrProgressDialog;
    /**
     * Compared against "0" in checkPermissionAndSave; generateQrCode always stores a two-decimal
     * string, so an entered "0" becomes "0.00" and still shows the amount row as "PHP 0.00".
     */
    public String formattedAmount = "0";

    // RESPONSIVE SCALING REFERENCE
    public final double scaleFactor = 0.65;

    // REFERENCE FOR WIDTH
    public final int refWidthLarge = 1080;
    public final int refWidthMedium = 720;
    public final int refWidthSmall = 480;

    // REFERENCE FOR FONT SIZE
    public final int mainTextSize = 65;
    public final int subTextSize = 35;
    public final int smallTextSize = 28;

    // REFERENCE FOR MARGIN OR PADDING
    public final int qrMargin = 86;
    public final int titleMargin = 46;
    public final int bodyMargin = 37;

    // REFERENCE FOR LABEL TEXT SIZE
    public final int labelSize = 35;
    public final int footerSize = 28;

    // REFERENCE FOR CAPTION TEXT SIZE
    public final int captionSize = 18;

    // REFERENCE FOR BUTTON
    public final int buttonMargin = 46;
    public final int buttonSize = 37;
    public final int iconSize = 24;

    // REFERENCE FOR HEIGHT
    public final int refLargeHeight = 710;
    public final int refMediumHeight = 477;
    public final int refSmallHeight = 325;

    // REFERENCE FOR SPACINGS
    public final int spacing = 115;

    /**
     * Set by the Save or Share click just before checkPermissionAndSave and read later, possibly
     * after an asynchronous permission result, so the most recent tap decides whether a share
     * chooser opens.
     */
    public boolean shareRequested = false;

    /**
     * Inflates the layout and maps its generic binding names onto role-named fields; it must run
     * before anything else touches those fields.
     */
    private void bindViews() {
        binding = ToolbarDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        qrContainer = binding.rowFour; // Layout captured into the QR image
        titleText = binding.titleText; // Account alias or account name
        subtitleText = binding.valueOne;
        maskedAccountNoText = binding.subtitleText; // XXXXXX###

        amountLayout = binding.rowOne; // Amount Layout
        qrCodeImage = binding.leftIcon; // QR Code
        logoImage = binding.rightIcon; // QR PH Logo

        accountNoText = binding.valueFive; // Account Number
        accountNameText = binding.valueFour; // Account Name
        buttonLayout = binding.rowTwo; // Buttons Layout (Save QR, Share QR)
        footerText = binding.valueSix;
        amountButton = binding.amountButton; // Opens Dialog Box
        amountText = binding.valueTwo; // Amount
        amountLabel = binding.valueThree; // "Amount:"
        toolbar = binding.toolbar;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.rowThree);

        // Save QR
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the call because the save may finish later in
                // onRequestPermissionsResult, which reads it then.
                shareRequested = false;
                checkPermissionAndSave();
            }
        });

        // Share QR
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareRequested = true;
                checkPermissionAndSave();
            }
        });

        binding.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so the input field starts empty every time
                // and earlier text is not kept.
                final Dialog dialog = new Dialog(hostActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final DialogInputBinding dialogBinding = DialogInputBinding.inflate(getLayoutInflater());
                dialog.setContentView(dialogBinding.getRoot());

                dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String dialogAmount = dialogBinding.inputText.getText().toString();

                        // Empty input only closes the dialog, leaving the current QR code and
                        // formattedAmount as they were; any other text goes to generateQrCode,
                        // which reports text it cannot parse.
                        if(dialogAmount.equals("")) {
                            dialog.dismiss();
                        } else {
                            generateQrCode(dialogAmount);
                            dialog.dismiss();
                        }
                    }
                });

                dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * The amount row is filled before the save so that it appears in the captured image; for
     * example formattedAmount "150.00" shows "PHP 150.00".
     */
    private void checkPermissionAndSave() {
        if (!formattedAmount.equals("0")) {
            amountLayout.setVisibility(View.VISIBLE);
            amountLabel.setText("Amount:");
            amountText.setText("PHP " + formattedAmount);
        }
        // From API 33 on, the second condition is false, so the code skips the storage permission
        // and saves at once. Below 33 without the permission it asks again if the system says to
        // show a rationale; otherwise it asks only on the first attempt and later shows a message
        // instead.
        if (!isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.shouldShowRationale(hostActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestSinglePermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        1412);
            } else {

                // shouldShowRationale returns false both before the first request and after a
                // lasting denial; this stored flag tells the two apart, so a second refusal shows
                // the storage message instead of a request the system would not display.
                if (MwPreferenceUtil.getBoolean(hostActivity, "previously_requested_write_external_storage_permission", false)) {

                    new AlertDialog.Builder(hostActivity).setMessage(StringIds.storage_permission_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                } else {
                    requestSinglePermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            1412);
                    MwPreferenceUtil.saveBoolean(hostActivity,
                            "previously_requested_write_external_storage_permission",
                            true);
                }

            }
        } else {
            // Permission is already available, save the image
            saveQrCodeImage();
        }
    }

    private void saveQrCodeImage() {
        DebugLog.logMessage("formattedAmount: " + formattedAmount);
        // The buttons are hidden before the drawing cache is read. They are shown again once the
        // save finishes, whether it succeeds, fails or throws IOException.
        buttonLayout.setVisibility(View.GONE);

        // Convert View/XML Into Bitmap
        qrContainer.setDrawingCacheEnabled(true);
        // Reads qrContainer as it is currently drawn, with the button row already gone and any
        // amount row shown.
        Bitmap qrCaptureBitmap = qrContainer.getDrawingCache();
        // The output is taller than the capture by the footer height, and the capture is drawn
        // that far down over a white fill; a 900x1200 capture with a 100-pixel footer gives a
        // 900x1300 image with the capture starting at y=100.
        Bitmap generatedbmp = Bitmap.createBitmap(qrCaptureBitmap.getWidth(), qrCaptureBitmap.getHeight() + qrDimensions.getFooterHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(generatedbmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(qrCaptureBitmap, 0f, qrDimensions.getFooterHeight(), null);

        // Convert Bitmap To Jpg and save it to the gallery
        try {
            // The directory name becomes the folder under DCIM that receives the image.
            if (saveBitmapToGallery("examplepay", generatedbmp)) {
                buttonLayout.setVisibility(View.VISIBLE);
                // The amount row is hidden again only after a successful save; on failure it stays
                // as checkPermissionAndSave left it.
                amountLayout.setVisibility(View.GONE);
                DrawerSessionState.isDrawerOpen = true;
                // A share has already opened a chooser inside saveBitmapToGallery, so the
                // confirmation is shown only for a plain save; its OK button returns to
                // MainActivity with CLEAR_TOP.
                if(!shareRequested) {
                    new AlertDialog.Builder(this).setMessage("QR code image successfully saved.")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(ReceiveMoneyQRCodeActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }).create().show();
                }
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                DialogUtils.showErrorDialog(this, "Failed to save QR code image.");
            }
        } catch (IOException e) {
            buttonLayout.setVisibility(View.VISIBLE);
            DialogUtils.showErrorDialog(this, "Failed to save QR code image. " + e.getLocalizedMessage());
        }
    }

    /**
     * Passes only amount_key, so accountAlias is null and the title falls back to the account
     * name.
     */
    public static void startWithAmount(Activity activity, String amount) {
        Intent startIntent = new Intent(activity, ReceiveMoneyQRCodeActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtra("amount_key", amount);
        activity.startActivity(startIntent);
    }


    /**
     * Passes both the alias shown as the title and the amount passed to the first QR render.
     */
    public static void startWithAliasAndAmount(Context context, String accountAliasName, String amount) {
        Intent startIntent = new Intent(context, ReceiveMoneyQRCodeActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtra("account_alias_key", accountAliasName);
        startIntent.putExtra("amount_key", amount);
        context.startActivity(startIntent);
    }

    /**
     * Reformats the typed amount, rebuilds the payload from the stored preferences and re-renders
     * the code and logo. For example "1500.5" parses to 1500.5 and becomes "1500.50", while "abc"
     * closes the progress dialog, shows "Invalid amount." and returns with formattedAmount
     * unchanged.
     */
    public final void generateQrCode(String dialogAmount) {
        qrProgressDialog.setMessage(hostActivity.getString(StringIds.generating_qr_code));
        qrProgressDialog.show();
        double doubleAmount;
        try {
            doubleAmount = Double.parseDouble(dialogAmount);
        } catch (NumberFormatException e) {
            qrProgressDialog.dismiss();
            DialogUtils.showErrorDialog(hostActivity, "Invalid amount.");
            return;
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        dialogAmount = String.format(Locale.US, "%.2f", doubleAmount);
        formattedAmount = dialogAmount;

        String pref_user_full_name = MwPreferenceUtil.getString(hostActivity, "pref_user_full_name");
        String pref_account_no = MwPreferenceUtil.getString(hostActivity, "pref_account_no");
        String mobileNumber = MwPreferenceUtil.getString(hostActivity, "account_mobile_number");

        // Puts a plus sign before the first two characters and a dash after them, so
        // "631234567890" becomes "+63-1234567890".
        String pref_user_phone = "+" + mobileNumber.substring(0, 2) + "-" + mobileNumber.substring(2);

        // Caps the name at 25 characters, the same cap onCreate applies.
        if (pref_user_full_name.length() > 25) {
            pref_user_full_name = pref_user_full_name.substring(0, 25);
        }

        String qrCodeString = "99964403";
        qrCodeString = QrCodec.updateAndEncode(qrCodeString, dialogAmount, pref_user_full_name,
                pref_account_no, QrCodec.acquirerCode, "Pasig", pref_user_phone);

        // A WriterException is only printed; the logo, button text and dismissal below still run.
        try {
            QrPhCodeUtils.renderQrPhCode(qrCodeImage, qrDimensions, qrCodeString);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        QrPhCodeUtils.setQrPhLogo(logoImage, qrDimensions, DrawableIds.qr_ph_logo);
        String amountString = "PHP " + dialogAmount;
        // The button then shows the chosen amount, for example "PHP 1500.50".
        amountButton.setText(amountString);
        qrProgressDialog.dismiss();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into DCIM/directoryName, through MediaStore from
     * API 29 or as a direct file before that, and returns the result of compress. When
     * shareRequested is set it also opens a share chooser for the image URI it obtained.
     */
    public boolean saveBitmapToGallery(String directoryName, Bitmap compressBitmap) throws IOException {

        boolean isSaved = false;
        // The millisecond timestamp gives each save a distinct file name.
        String fileName = "examplepay_qr_code_" + System.currentTimeMillis() + ".jpg";
        ContentResolver resolver = getApplicationContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");

        OutputStream fos;
        Uri imageUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + directoryName);

            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // requireNonNull turns a null insert result into a NullPointerException rather than
            // passing null to openOutputStream.
            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));

        } else {
            // Get External Storage Path
            String imagesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + directoryName;
            File image = new File(imagesPath);

            // mkdir creates only the last level of the path, so the public DCIM folder itself has
            // to exist.
            if (!image.exists()) {
                image.mkdir();
            }

            image = new File(imagesPath, fileName);
            fos = new FileOutputStream(image);

            // The share intent needs a content URI rather than a file path; FileProvider builds
            // one, and the authority string has to match a provider declared in the app manifest.
            imageUri = FileProvider.getUriForFile(hostActivity, "com.example.examplepay.dev.provider", image);

            // The scan makes the new file visible to gallery apps; the completion callback does
            // nothing.
            MediaScannerConnection.scanFile(this, new String[]{image.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        }

        // The finally block closes the stream even when compress or flush throws, and the
        // exception then reaches saveQrCodeImage.
        try {
            isSaved = compressBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }

        if (shareRequested) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");

            String shareMessage = String.format("%s Pay QR", "ExamplePay");
            // One message serves as the chooser title, the subject and the body text.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareMessage);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, shareMessage));
        }
        return isSaved;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        // hostActivity must be set before bindViews, because the click listeners and the preference
        // reads use it as their Context.
        hostActivity = this;

        bindViews();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable upArrow = MediaUtils.getTintedDrawable(this, DrawableIds.ic_back_arrow,
                DimenIds.toolbar_icon_tint);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

        String pref_account_no = MwPreferenceUtil.getString(hostActivity, "pref_account_no");
        // The name is upper-cased and trimmed before the 25-character cap, so the display and the
        // payload use the same form.
        String pref_user_full_name = MwPreferenceUtil.getString(hostActivity, "pref_user_full_name").toUpperCase().trim();

        if (pref_user_full_name.length() > 25) {
            pref_user_full_name = pref_user_full_name.substring(0, 25);
        }

        String mobileNumber = MwPreferenceUtil.getString(hostActivity, "account_mobile_number");
        String pref_user_phone = "";

        // Each missing value adds one bullet line; a blank account number and a blank mobile
        // number give two lines under the heading text.
        String errorMsg = "";

        if (TextFormatter.isBlankOrNull(pref_account_no)) {
            errorMsg += "\u2022Account No. empty.\n";
        }

        if (TextFormatter.isBlankOrNull(pref_user_full_name)) {
            errorMsg += "\u2022Account Name empty.\n";
        }

        if (TextFormatter.isBlankOrNull(mobileNumber)) {
            errorMsg += "\u2022Mobile Number empty.\n";
        } else {
            // The phone format runs only when the number is not blank.
            pref_user_phone = "+" + mobileNumber.substring(0, 2) + "-" + mobileNumber.substring(2);
        }

        // In the error branch nothing after this check runs, so qrDimensions and qrProgressDialog
        // stay unset.
        if (!TextFormatter.isBlankOrNull(errorMsg)) {

            String message = String.format("Cannot generate QR due to ff:\n%s", errorMsg);
            DialogUtils.showMessageDialog(hostActivity, message, false, new DialogUtils.DialogCallback() {
                @Override
                public void onNegative() {

                }

                @Override
                public void onPositive() {
                    finish();
                }
            });
        } else {
            JsonObject jsonObject = new JsonObject();

            String qrCodeString = "";
            Intent intent = getIntent();
            if (intent != null) {
                accountAlias = intent.getStringExtra("account_alias_key");
                amountExtra = intent.getStringExtra("amount_key");

                // The check compares strings exactly: "0.00" encodes an empty amount, while "0" or
                // "1,500.00" goes to the fixed-amount branch.
                String singleReceiveQRAmount = "0.00";

                if (amountExtra.equals(singleReceiveQRAmount)) {
                    DebugLog.logMessage("amount" + amountExtra);
                    jsonObject.addProperty("type", "FT");
                    jsonObject.addProperty("accountName", pref_user_full_name);
                    jsonObject.addProperty("accountNo", TextFormatter.formatIdNumber(pref_account_no));
                    jsonObject.addProperty("amount", " ");
                    qrCodeString = "99964403";
                    qrCodeString = QrCodec.updateAndEncode(qrCodeString, "", pref_user_full_name,
                            pref_account_no, QrCodec.acquirerCode, "Pasig", pref_user_phone);
                } else {
                    // Commas are removed only for the displayed value; for example "1,500.00"
                    // becomes 1500.0, while the raw extra, commas included, goes to
                    // updateAndEncode below.
                    Double amount = Double.valueOf(TextFormatter.AmountTextWatcher.stripCommas(amountExtra));

                    jsonObject.addProperty("type", "FT");
                    jsonObject.addProperty("accountName", pref_user_full_name);
                    jsonObject.addProperty("accountNo", TextFormatter.formatIdNumber(pref_account_no));
                    jsonObject.addProperty("amount", TextFormatter.formatAmount(amount));
                    amountLabel.setText("Amount:");
                    amountText.setText("PHP " + TextFormatter.formatAmount(amount));

                    DebugLog.logKeyValue("Amount passed to QR", amountExtra);

                    qrCodeString = QrCodec.updateAndEncode("99964403", amountExtra, pref_user_full_name,
                            pref_account_no, QrCodec.acquirerCode, "Pasig", pref_user_phone);
                }

            }

            DebugLog.logKeyValue("qrCodeString", qrCodeString);

            accountNameText.setText(pref_user_full_name);
            accountNoText.setText(TextFormatter.formatIdNumber(pref_account_no));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // The template is sized from the screen's full height and width in pixels, passed in
            // that order.
            qrDimensions = QrPhCodeUtils.createQrPhCodeTemplate(displayMetrics.heightPixels, displayMetrics.widthPixels);

            try {
                // Amount text sizes
                amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrDimensions.getSubtitleTextSize());
                amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrDimensions.getSubtitleTextSize());


                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrDimensions.getTitleTextSize());

                // The alias is preferred as the title, and the account name is used when the alias
                // is absent or empty.
                if (Validator2.isNotEmpty(accountAlias)) {
                    titleText.setText(accountAlias);
                } else {
                    titleText.setText(pref_user_full_name);
                }

                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrDimensions.getSubtitleTextSize());
                maskedAccountNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrDimensions.getSubtitleTextSize());

                String acctNo = pref_account_no;
                StringBuilder finalAcctNo = new StringBuilder(acctNo);

                // Mask all but the last three characters of the account number
                if (acctNo.length() > 3) {
                    finalAcctNo = new StringBuilder();
                    char accNoChar;
                    for (int i = 0; i < acctNo.length(); i++) {
                        accNoChar = acctNo.charAt(i);
                        DebugLog.logKeyValue("Account No. char at "+i, "" + accNoChar);
                        // The last three positions keep their characters; "1234567890" becomes
                        // "XXXXXXX890", and a number of three characters or fewer is shown
                        // unmasked.
                        if (i < acctNo.length() - 3) {
                            finalAcctNo.append("X");
                        } else {
                            finalAcctNo.append(accNoChar);
                        }
                    }
                }

                maskedAccountNoText.setText(finalAcctNo.toString());

                // Without an amount extra the amount row is hidden; with one it only gets its text
                // size here.
                if (Validator2.isNotEmpty(amountExtra)) {

                    amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrDimensions.getSubtitleTextSize());

                    amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrDimensions.getSubtitleTextSize());

                    Double.parseDouble(amountExtra.replaceAll(",", ""));
                } else {
                    amountLayout.setVisibility(View.GONE);
                }

                // If rendering throws WriterException, the logo step is skipped and qrCodeImage
                // keeps its inflated content.
                QrPhCodeUtils.renderQrPhCode(qrCodeImage, qrDimensions, qrCodeString);
                QrPhCodeUtils.setQrPhLogo(logoImage, qrDimensions, DrawableIds.qr_ph_logo);

            } catch (WriterException e) {
            }

            // Non-cancelable so the user cannot dismiss it while generateQrCode is rendering.
            qrProgressDialog = new ProgressDialog(hostActivity, StyleIds.progress_dialog_style);
            qrProgressDialog.setCancelable(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow simply finishes this activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // From API 33 on, the request code alone starts the save; below 33 the save runs only if
        // the storage permission is now granted, and a denial does nothing.
        if (requestCode == 1412 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            saveQrCodeImage();
        } else {
            if (requestCode == 1412 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if(isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveQrCodeImage();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen event each time the activity resumes, not only when it is first created.
        AnalyticsEvents.logEventFor(currentActivity, this, "Generate QR Code");
    }
}
