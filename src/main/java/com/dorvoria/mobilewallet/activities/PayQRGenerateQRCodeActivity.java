/*
 * Shows a payment QR code for the signed-in account and lets the user save, share or delete it.
 * onCreate reads the launch extras into the flag fields, builds the views, then either reuses a
 * passed-in payment code or derives a fresh one from a hash of account number, timestamp and
 * device id. It renders that code with ZXing at a size picked from the screen width. Save and
 * share both pass through the storage permission check and then snapshot the QR container into a
 * JPEG under DCIM; the shareAfterSave flag, set by whichever button was tapped, decides whether a
 * share chooser follows. Delete asks for confirmation, calls the QR API and, on success, returns
 * to the student QR list.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ActivityPayQrBinding;

import android.Manifest.permission;
import android.app.Activity;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity;
import com.dorvoria.mobilewallet.network.models.DeleteQRRequest;
import com.dorvoria.mobilewallet.network.models.Response;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;

import app.model.QrLayoutSizes;

import app.network.api.QrApiService;

import app.util.PermissionUtils;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.QrBitmapConverter;

public class PayQRGenerateQRCodeActivity extends BaseActivity {

    /**
     * Screen-width thresholds in raw pixels, compared in computeQrLayoutSizes against
     * DisplayMetrics.widthPixels, not against density-independent units.
     */
    public final int wideScreenWidth = 1080;
    public final int mediumScreenWidth = 720;
    public final int narrowScreenWidth = 480; // Smallest screen value to consider for narrow screens

    public final int wideQrMargin = 65;
    public final int wideTextPadding = 35;
    public final int wideTextPaddingSmall = 28;
    public final int wideAliasFontSize = 86;
    public final int wideAccountFontSize = 46;
    public final int mediumAccountFontSize = 37;
    public final int mediumTextPadding = 35;
    public final int mediumTextPaddingSmall = 28;
    public final int tinyTextPadding = 18;
    public final int mediumAliasFontSize = 46;
    public final int narrowAliasFontSize = 37;
    public final int narrowAccountFontSize = 24;

    /**
     * Per-tier QR side lengths in pixels; computeQrLayoutSizes raises them to 65% of the screen
     * width when that is larger.
     */
    public final int wideQrWidth = 710;
    public final int mediumQrWidth = 477;
    public final int narrowQrWidth = 325;

    public final int minQrWidth = 115;  // Minimum QR width
    public final double qrWidthRatio = 0.65;  // Percentage of the screen width to be used for QR code width

    /**
     * Filled from the launch extras in onCreate; onCreate compares it with a fixed code to decide
     * whether the logo is visible.
     */
    public String partnerCode = "";

    public ImageView qrImageView;
    public ImageView logoImageView;
    public LinearLayout qrContainer;
    public Toolbar toolbar;

    public Activity activity;

    /**
     * Starts as the code passed in the extras, but onCreate overwrites it with the code actually
     * encoded, so the delete button always sends the displayed code.
     */
    public String paymentCode = "";
    public String alias = "";
    public boolean fromManageChildQr = false;
    public boolean fromGenerateQr = false;
    /**
     * Set by the save or share button just before the permission check, and read later by
     * saveQrBitmap and saveQrImage, possibly after the permission dialog returns, so it must not
     * be reset in between.
     */
    public boolean shareAfterSave = false;

    /**
     * Null until onCreate runs computeQrLayoutSizes; saveQrImage reads its margin, so saving
     * relies on onCreate having completed.
     */
    public QrLayoutSizes qrLayoutSizes;

    public ActivityPayQrBinding binding;

    /**
     * Inflates the view binding, caches the views other methods use and wires the four buttons;
     * onCreate calls it after reading the extras and before showAccountInfo, which touches the
     * binding.
     */
    private void initViews() {
        binding = ActivityPayQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // assign views
        qrImageView = binding.qrImage;
        logoImageView = binding.logoImage;
        toolbar = binding.toolbar;

        qrContainer = binding.qrContainer;

        InsetsUtils.setupStatusBarTop(this, binding.root);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.bottomSection);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Save and share share one path and differ only in the flag set before it, which
        // saveQrBitmap checks after writing the file.
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAfterSave = false;
                checkStoragePermissionAndSave();
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAfterSave = true;
                checkStoragePermissionAndSave();
            }
        });

        // Deleting goes through a confirmation dialog; only the positive button calls deleteQr,
        // with the current paymentCode and alias.
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage(AppResourceIds.deleteQrConfirmMessage)
                        .setNegativeButton("CANCEL", null)
                        .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteQr(paymentCode, alias);
                            }
                        })
                        .create()
                        .show();
            }
        });

    }

    /**
     * Opens the screen without extras, so onCreate keeps the default flags and generates a new
     * payment code.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PayQRGenerateQRCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The extra keys written here must match the ones onCreate reads, letter for letter;
     * SINGLE_TOP reuses an instance already at the top of the stack instead of creating another.
     */
    public static void launchWithPaymentData(final Context context, final String partnerCode, final String paymentCode, final String alias, final String partnerInstitution, final boolean fromManageChildQr, final boolean fromGenerateQr) {
        final Intent launch = new Intent(context, PayQRGenerateQRCodeActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launch.putExtra("parter_code_flag_key", partnerCode);
        launch.putExtra("payment_code_flag_key", paymentCode);
        launch.putExtra("alias_flag_key", alias);
        launch.putExtra("partner_institution_flag_key", partnerInstitution);
        launch.putExtra("from_manage_child_qr_flag_key", fromManageChildQr);
        launch.putExtra("from_generate_qr_flag_key", fromGenerateQr);
        context.startActivity(launch);
    }

    /**
     * Plays the exit animation before finishing; in the manage-child flow it also reopens the
     * student QR list, so back navigation lands there.
     */
    private void leaveScreen() {
        overridePendingTransition(AttrIds.holdAnim, AttrIds.slideOutAnim);
        finish();
        if (fromManageChildQr) {
            ManageStudentQrActivity.start(activity);
        }
    }

    /**
     * From API 33 on, WRITE_EXTERNAL_STORAGE is not checked and saving proceeds at once. Below
     * that, Android reports no rationale both before the first request and after a permanent
     * denial, so the stored preference tells the two apart. The first time, it requests the
     * permission and records the request; after that, with no rationale, it shows the denied
     * message instead of asking again. Request code 1412 must match onRequestPermissionsResult.
     */
    public final void checkStoragePermissionAndSave() {
        if (isPermissionGranted(permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            saveQrImage();
        } else if (PermissionUtils.shouldShowRationale(activity, permission.WRITE_EXTERNAL_STORAGE)) {
            requestSinglePermission(permission.WRITE_EXTERNAL_STORAGE, 1412);
        } else {
            boolean previouslyRequestedWriteExternalStoragePermission = MwPreferenceUtil.getBoolean(activity, "previously_requested_write_external_storage_permission", false);
            if (previouslyRequestedWriteExternalStoragePermission) {
                new AlertDialog.Builder(activity)
                        .setMessage(AppResourceIds.storagePermissionDeniedMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            } else {
                requestSinglePermission(permission.WRITE_EXTERNAL_STORAGE, 1412);
                MwPreferenceUtil.saveBoolean(activity, "previously_requested_write_external_storage_permission", true);
            }
        }
    }

    /**
     * Hex-encodes the SHA-256 of accountNo + dateTime + deviceID and reads it as a non-negative
     * base-16 integer. The largest 256-bit value, about 1.16e77, has 78 decimal digits, so %078d
     * always yields exactly 78 digits; a hash worth 255 becomes 75 zeros followed by 255. The
     * result is a two-digit prefix, then those 78 digits, the account number and the 14-digit
     * timestamp. onCreate calls this only when fromManageChildQr is false, so from there the
     * prefix is 18.
     */
    private String buildPaymentCode(String accountNo, String dateTime, String deviceID) {
        String hexHashString = new String(new Hex().encode(DigestUtils.sha256(accountNo + dateTime + deviceID)));
        DebugLog.logKeyValue("hexHashString", hexHashString);
        BigInteger decimalHash = new BigInteger(hexHashString, 16);
        DebugLog.logKeyValue("decimalHashInt", String.valueOf(decimalHash));
        String paddedIntHash = String.format(Locale.US, "%078d", decimalHash);
        DebugLog.logKeyValue("paddedIntHash", paddedIntHash);
        String payCode = fromManageChildQr ? "28" : "18";
        String paymentCode = payCode + paddedIntHash + accountNo + dateTime;
        DebugLog.logKeyValue("paymentCode", paymentCode);
        return paymentCode;
    }

    /**
     * Picks font sizes and a tier QR width from the screen width, then takes the larger of that
     * width and 65% of the screen, with 115 as the floor. The logo is 24% and the margin a quarter
     * of the final QR width. At 1080 px: 702 is less than 710, so QR 710, logo 170, margin 177. At
     * 600 px: tier 325 but 65% gives 390, logo 93, margin 97. Below 480 px there is no tier width,
     * so 320 px gives 208 and 160 px gives 104, raised to 115.
     */
    public final QrLayoutSizes computeQrLayoutSizes() {

        int accountAliasFontSize;
        int accountNumberFontSize;
        int qrPhCodeWidth = 0;

        // The default display's metrics are in physical pixels, matching the pixel constants used
        // below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        DebugLog.logKeyValue("SCREEN HEIGHT", "" + height);
        DebugLog.logKeyValue("SCREEN WIDTH", "" + width);

        if (width >= wideScreenWidth) {
            accountAliasFontSize = wideAliasFontSize;
            accountNumberFontSize = wideAccountFontSize;
            qrPhCodeWidth = wideQrWidth;
        } else if (width >= mediumScreenWidth) {
            accountAliasFontSize = mediumAliasFontSize;
            accountNumberFontSize = mediumAccountFontSize;
            qrPhCodeWidth = mediumQrWidth;
        } else {
            if (width >= narrowScreenWidth) {
                qrPhCodeWidth = narrowQrWidth;
            }
            accountAliasFontSize = narrowAliasFontSize;
            accountNumberFontSize = narrowAccountFontSize;
        }

        // Calculate QR width based on a percentage of the screen width
        int calculatedQrWidth = (int) (width * qrWidthRatio);

        // Ensure the QR width is not less than the specified minimum width values above
        if (qrPhCodeWidth < calculatedQrWidth) {
            qrPhCodeWidth = calculatedQrWidth;
        }

        // Ensure QR width is not less than the minimum width for smallest screen sizes.
        if (qrPhCodeWidth < minQrWidth) {
            qrPhCodeWidth = minQrWidth;
        }

        int qrPhLogoWidth = (int) (qrPhCodeWidth * 0.24);
        int qrPhMargin = qrPhCodeWidth / 4;


        DebugLog.logKeyValue("accountAliasFontSize", "" + accountAliasFontSize);
        DebugLog.logKeyValue("accountNumberFontSize", "" + accountNumberFontSize);
        DebugLog.logKeyValue("qrPhCodeWidth", "" + qrPhCodeWidth);
        DebugLog.logKeyValue("qrPhLogoWidth", "" + qrPhLogoWidth);
        DebugLog.logKeyValue("qrPhCodeMargin", "" + qrPhMargin);

        return new QrLayoutSizes(accountAliasFontSize, accountNumberFontSize, qrPhCodeWidth, qrPhLogoWidth, qrPhMargin);
    }

    /**
     * In the manage-child flow the generate form and back button are hidden and the student's
     * alias and institution are shown; separately, the save row is hidden whenever the screen was
     * opened from the generate flow.
     */
    public final void showAccountInfo(String alias, String partnerInstitution) {
        if (fromManageChildQr) {
            binding.generateForm.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            binding.manageChildInfo.setVisibility(View.VISIBLE);
            binding.bottomSection.setVisibility(View.VISIBLE);
            binding.aliasText.setText(alias);
            binding.accountText.setText(partnerInstitution);
        }

        binding.saveRow.setVisibility(fromGenerateQr ? View.GONE : View.VISIBLE);
    }

    /**
     * Names the file with the current millisecond time, so repeated saves do not collide. From
     * Android Q it inserts a MediaStore row under DCIM/<directory> and writes through the returned
     * URI. Earlier versions write straight to the public DCIM folder, build a FileProvider URI for
     * sharing and ask the media scanner to index the file. It returns Bitmap.compress's result;
     * when shareAfterSave is set, the share chooser is started before the caller sees that result.
     */
    public boolean saveQrBitmap(String directory, Bitmap imageBitmap) throws IOException {
        final String fileName = "hellomoney_qr_code_" + System.currentTimeMillis() + ".jpg";

        final ContentResolver resolver = getApplicationContext().getContentResolver();
        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + directory);

        Uri uri;
        OutputStream fos;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null insert result fails here with NullPointerException instead of later when the
            // stream is opened.
            Objects.requireNonNull(uri);
            fos = resolver.openOutputStream(uri);
        } else {
            final String imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + File.separator + directory;
            File file = new File (imagesDir);
            if (!file.exists()) {
                file.mkdir();
            }
            final File image = new File(imagesDir, fileName);
            fos = new FileOutputStream(image);
            uri = FileProvider.getUriForFile(activity, "com.dorvoria.hellomoney.dev.provider", image);
            MediaScannerConnection.scanFile(this, new String[] {image.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted (String s, Uri uri){
                    // nothing to do once the scan completes
                }
            });
        }

        boolean res;
        // JPEG at quality 100; the finally block closes the stream even when compress or flush
        // throws, and the exception then reaches the caller.
        try {
            res = imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();  // also close the outputstream afterwards
        }

        if (shareAfterSave) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            // The share subject and text use the alias field, not a parameter, so they reflect the
            // alias set in onCreate.
            String imageTitle = String.format("%s %s Pay QR", alias, "HelloMoney");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, imageTitle);
            share.putExtra(Intent.EXTRA_TEXT, imageTitle);
            startActivity(Intent.createChooser(share, imageTitle));
        }

        return res;
    }

    /**
     * Snapshots the QR container through the drawing cache, then copies it onto a white ARGB
     * bitmap taller by the layout margin, drawn that margin lower, which leaves a white band on
     * top; at 720 px width that band is 119 px. Only a plain save without sharing shows the
     * success dialog, whose OK returns to MainActivity with CLEAR_TOP unless in the manage-child
     * flow. A false result and an IOException both end in an error dialog.
     */
    public final void saveQrImage() {
        qrContainer.setDrawingCacheEnabled(true);
        Bitmap qrViewBitMap = qrContainer.getDrawingCache();
        Bitmap finalQrViewBitMap = Bitmap.createBitmap(qrViewBitMap.getWidth(), qrViewBitMap.getHeight() + qrLayoutSizes.getMargin(), Bitmap.Config.ARGB_8888);
        Canvas finalQrViewBitMapCanvas = new Canvas(finalQrViewBitMap);
        finalQrViewBitMapCanvas.drawColor(Color.WHITE);
        finalQrViewBitMapCanvas.drawBitmap(qrViewBitMap, 0, qrLayoutSizes.getMargin(), null);

        try {
            boolean result = saveQrBitmap("hellomoney", finalQrViewBitMap);
            if (result) {
                if (!shareAfterSave) {
                    new AlertDialog.Builder(PayQRGenerateQRCodeActivity.this)
                            .setMessage("QR code image successfully saved.")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!fromManageChildQr) {
                                        Intent intent = new Intent(PayQRGenerateQRCodeActivity.this, MainActivity.class);
                                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            })
                            .create()
                            .show();
                }

            } else {
                DialogUtils.showErrorDialog(this, "Failed to save QR code image.");
            }
        } catch (IOException e) {
            DialogUtils.showErrorDialog(this, "Failed to save QR code image. " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns silently when the device check fails or no authenticated client can be built.
     * Otherwise it shows a non-cancelable progress dialog that each callback dismisses first. A
     * body code of 0 counts as success, closes this screen and opens the student QR list. Other
     * codes show the server message, an empty body shows a generic error, and non-2xx statuses go
     * to handleErrorCode.
     */
    public final void deleteQr(String paymentCode, String alias) {
        if (isDeviceCompromised()) {
            return;
        }

        // Captures this activity in a local so the Retrofit callbacks can pass it to dialogs and
        // navigation.
        final Activity activity = this;

        Retrofit client = NetworkClients.createBearerClientWithDefaults(this);

        if (client == null) {
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this, StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getString(AppResourceIds.loadingMessage));
        progressDialog.show();

        QrApiService service = client.create(QrApiService.class);
        Call<Response> call = service.deleteQr(new DeleteQRRequest(paymentCode, alias));
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Response result = response.body();
                    if (result != null) {
                        if (result.getCode() == 0) {
                            finish();
                            ManageStudentQrActivity.start(activity);
                        } else {
                            DialogUtils.showAlertDialog(activity, "", result.getMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.emptyResponseMessage));
                    }
                } else {
                    handleErrorCode(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.networkErrorMessage));
            }
        });
    }

    @Override
    public void onBackPressed() {
        leaveScreen();
    }

    /**
     * Injection runs before super.onCreate, as ActivityInjector.inject requires. The extras must
     * be read before initViews and showAccountInfo, because both depend on the flags. Without
     * extras every flag stays false and the strings stay empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        this.activity = this;

        Bundle extras = getIntent().getExtras();

        String accountNo = MwPreferenceUtil.getString(activity, "pref_account_no");

        if (extras != null) {
            fromManageChildQr = extras.getBoolean("from_manage_child_qr_flag_key", false);
            fromGenerateQr = extras.getBoolean("from_generate_qr_flag_key", false);
            partnerCode = extras.getString("parter_code_flag_key", "");
            paymentCode = extras.getString("payment_code_flag_key", "");
            alias = extras.getString("alias_flag_key", "");
        }

        String partnerInstitution = extras != null ? extras.getString("partner_institution_flag_key", "") : "";

        initViews();

        showAccountInfo(alias, partnerInstitution);

        overridePendingTransition(AttrIds.slideInAnim, AttrIds.holdAnim);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable d = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.navigationIconSize);
            toolbar.setNavigationIcon(d);
        }

        // The 14-digit yyyyMMddHHmmss timestamp feeds both the hash input and the tail of the
        // generated payment code, so each visit outside the manage-child flow yields a different
        // code.
        String dateTime = DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyyMMddHHmmss");
        String deviceID = DeviceUtils.getDeviceId(activity);
        DebugLog.logKeyValue("accountNo", accountNo);
        DebugLog.logKeyValue("dateTime", dateTime);
        DebugLog.logKeyValue("deviceID", deviceID);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        qrLayoutSizes = computeQrLayoutSizes();
        BitMatrix bitMatrix = null;

        // Reuse the existing payment code when opened from Manage Child QR instead of generating a new one.
        String payCode = fromManageChildQr ? paymentCode : buildPaymentCode(accountNo, dateTime, deviceID);

        // The logo shows only in the manage-child flow for this one partner code and is hidden in
        // every other case.
        if (fromManageChildQr && partnerCode.equals("1321039")) {
            logoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setVisibility(View.GONE);
        }

        paymentCode = payCode;

        try {

            // Margin 0 drops ZXing's built-in quiet zone, so the white border comes from the
            // layout margins set below. Level H is the highest error-correction level ZXing
            // offers.
            Map<EncodeHintType, Object> hintsMap = new HashMap<EncodeHintType, Object>();
            hintsMap.put(EncodeHintType.MARGIN, 0);
            hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // Encoded as a square of codeWidth pixels, for example 710 × 710 on a 1080 px screen.
            bitMatrix = multiFormatWriter.encode(payCode, BarcodeFormat.QR_CODE, qrLayoutSizes.getCodeWidth(), qrLayoutSizes.getCodeWidth(), hintsMap);

            QrBitmapConverter qrBitmapConverter = new QrBitmapConverter();
            // Convert bitmatrix to bitmap
            Bitmap bapf = qrBitmapConverter.toBitmap(bitMatrix);
            DebugLog.logKeyValue("Bitmap Height", "" + bapf.getHeight());
            DebugLog.logKeyValue("Bitmap Width", "" + bapf.getWidth());
            qrImageView.setImageBitmap(bapf);

            // Sets the same computed margin on all four sides; this happens in onCreate, before
            // the first layout pass, so the new margins take effect.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) qrImageView.getLayoutParams();
            params.setMargins(qrLayoutSizes.getMargin(), qrLayoutSizes.getMargin(), qrLayoutSizes.getMargin(), qrLayoutSizes.getMargin());

        } catch (WriterException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        leaveScreen();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1412) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && isPermissionGranted(permission.WRITE_EXTERNAL_STORAGE))) {
                saveQrImage();
            }
        }
    }
}
