/*
 * Lets the user pick an image, shows it, and scans it for QR codes while an animated bar sweeps
 * across it. pickImage uses the system photo picker on newer releases and a
 * storage-permission-guarded ACTION_PICK intent on older ones. Either result is decoded into
 * currentBitmap and passed to loadImage. loadImage starts the Glide load and the sweep animation,
 * then a CountDownTimer and a loop that feeds currentBitmap to the BarcodeLocationTracker until
 * onBarcodesScanned reports completion. The scanner's results reach the timer through static
 * fields, and onFinish then opens a quick transfer, a single bank lookup, a chooser, or an error
 * dialog that reopens the picker.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.CardHeaderBinding;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.activity.injection.ReceivingBankActivity;
import app.config.AppConstants;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.model.Credentials;
import app.model.PurchaseReceipt;
import app.listener.BarcodeLocationCallback;

import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import app.util.AppConfig;
import app.util.BarcodeLocationTracker;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.QrCodec;

/**
 * Registers itself as the BarcodeLocationCallback of its own tracker, so scan results come back
 * through onBarcodesScanned on this instance.
 */
public class QRCodeFromImageActivity extends ReceivingBankActivity implements BarcodeLocationCallback {
    public ImageView
            coverImage;
    public View dividerTop, dividerBottom;
    public CardView card;
    public Toolbar toolbar;
    public BarcodeLocationTracker
            barcodeTracker;
    /**
     * Written by onBarcodesScanned for every credential in a batch, so afterwards it holds the
     * payload of the last one in the list, whether or not that one passed the transfer-data check.
     */
    public static String lastValue="";
    /**
     * Set to true by showCoverImage and cleared by the cancel paths; every cancel site checks it
     * together with animator != null before cancelling.
     */
    public static boolean animating;
    /**
     * Holds the live instance; set in onCreate and cleared in onDestroy only while it still points
     * at the instance being destroyed.
     */
    public static Context appContext;
    public static CountDownTimer timer;
    public static Display display;
    public static ObjectAnimator animator;
    /**
     * Holds credentials that parsed to a receipt with transfer data, kept unique by payload. It is
     * created once in onCreate and loadImage does not reset it, so the count in onFinish covers
     * every image scanned since creation.
     */
    public static ArrayList<Credentials> credentials;
    public static ArrayList<String> scannedTexts;
    public CardHeaderBinding
            binding;
    /**
     * Set by both picker result handlers, then overwritten with the bitmap that each
     * onBarcodesScanned call reports.
     */
    public static Bitmap currentBitmap;
    public AppConfig appConfig;
    /**
     * Filled by addAllowedPrefixes in onCreate; a payload that starts with any entry goes straight
     * to quick transfer in onFinish.
     */
    public final ArrayList<String> allowedPrefixes = new ArrayList<>();
    /**
     * Photo-picker result, used only above Android 12L; the URI is null when the user picks
     * nothing, and handleImageUri then does nothing.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest>
            pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> handleImageUri(uri));
    /**
     * Receives the ACTION_PICK gallery result used up to Android 12L, both after the direct launch
     * and after permissions are granted.
     */
    public final ActivityResultLauncher<Intent>
            intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->{
                handleActivityResult(result);
    });
    /**
     * All launchers are registered as field initializers, which satisfies the rule that
     * registration happens before the activity is started.
     */
    public final ActivityResultLauncher<String[]>
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> handlePermissionResult(result));



    /**
     * Must run before any other view use in onCreate, because every view field is assigned here
     * from the inflated binding; insets are applied to the app bar and the card.
     */
    private void initViews() {
        binding = CardHeaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dividerTop = binding.dividerTop;
        dividerBottom = binding.dividerBottom;
        coverImage = binding.coverImage;
        card = binding.card;
        toolbar = binding.toolbar;
        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, card);
    }

    /**
     * Starts the endless vertical sweep from 0 to containerHeight and back, 700 ms per leg after a
     * 750 ms delay; the animator is kept in the static field so pickImage, onFinish and onDestroy
     * can cancel it.
     */
    public static void startTranslationAnimation(View view , float containerHeight) {
        animator = ObjectAnimator.ofFloat(view, "translationY", 0, containerHeight);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(700L);
        animator.setStartDelay(750L);
        animator.start();
    }

    /**
     * Grows the view's width from 0 to containerWidth over 500 ms while keeping it centred on the
     * screen's horizontal midpoint. For example, on a 1080 px wide display startX is 540, and at a
     * width of 800 the view is placed at x = 540 - 400 = 140.
     */
    public static void animateCoverWidth(View view, Display display, float containerWidth) {
        final Point size = new Point();
        display.getSize(size);
        final int startX = size.x / 2;
        ValueAnimator widthAnimator = ValueAnimator.ofInt(0, (int) containerWidth);
        widthAnimator.setDuration(500);
        widthAnimator.setStartDelay(100);
        widthAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().width = value;
            view.setX(startX - value / 2.0f);
            view.requestLayout();
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(widthAnimator);
        animatorSet.start();
    }

    /**
     * Resets translationY to 0 so a repeated scan starts the sweep from the top, and sets the
     * animating flag before both animators start.
     */
    public static void showCoverImage(View view, Display display, float containerWidth , float containerHeight) {
        animating =true;
        view.bringToFront();
        view.setTranslationY(0);
        view.setVisibility(View.VISIBLE);

        animateCoverWidth(view, display, containerWidth);
        startTranslationAnimation(view, containerHeight);
    }

    public static void displayCoverImage(View view, Display display, float containerWidth, float containerHeight) {
        showCoverImage(view, display, containerWidth, containerHeight);
    }

    /**
     * scanCompleted is cleared first because both the scan loop below and the timer's onFinish
     * wait on it.
     */
    public void loadImage(String picturePath){
        scanCompleted=false;
        dividerBottom.setVisibility(View.GONE);
        dividerTop.setVisibility(View.INVISIBLE);
        // Runs in parallel with the scan: Glide shows the image, and once it is ready the top
        // divider becomes the sweep bar.
        Glide.with(getApplicationContext())
                .load(picturePath)
                .listener(new RequestListener<Drawable>() {
                              @Override
                              public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                         boolean isFirstResource) {
                                  // Returning false lets Glide go on to its own error handling for
                                  // the target.
                                  return false;
                              }
                              @Override
                              public boolean onResourceReady(Drawable resource, Object model,
                                          Target<Drawable> target, DataSource dataSource,
                                          boolean isFirstResource) {
                                  QRCodeFromImageActivity.this.coverImage.setVisibility(View.VISIBLE);
                                  float ratio = 0.95f;
                                  // The bar is 95% of the cover image's width; for example, a 1000
                                  // px wide image gives a 950 px bar, and it sweeps over the
                                  // image's full height.
                                  int width = Math.round(QRCodeFromImageActivity.this.coverImage.getWidth()*ratio);
                                  showCoverImage (QRCodeFromImageActivity.this.dividerTop,QRCodeFromImageActivity.this.display,width,getImageView(QRCodeFromImageActivity.this).getHeight());
                                  // Returning false lets Glide still set the drawable into
                                  // coverImage.
                                  return false;
                            }
                })
                .into(coverImage);


        scannedTexts = new ArrayList<>();
        codeDetected=false;
        // The timer acts only as a delay: onTick is empty, and onFinish runs about 2.3 s after
        // start, which gives the sweep animation time to show before the result is handled.
        timer=(new CountDownTimer (2300,2100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // Wait until the scanner reports that it has finished
                while(!scanCompleted) Thread.yield();
                // codeDetected is the flag from the scanner's last report; it is not the same as
                // having a credential with transfer data, so the count below can still be 0.
                if(codeDetected){
                    dividerTop.setVisibility(View.GONE);
                    dividerBottom.setVisibility(View.GONE);
                    if(isAnimating() && animator != null){
                        animating= false;
                        animator.cancel();
                    }

                    int count=credentials.size() ;
                    // The redirect check comes before the count check, so a lastValue with the
                    // currency code or an allowed prefix wins even when credentials holds several
                    // entries.
                    if (lastValue.startsWith(appConfig.getCurrencyCode()) || checkAllowedPrefix(QRCodeFromImageActivity.this, lastValue)) {
                        // The activity is finished before the quick transfer is launched;
                        // launchQuickTransfer receives the payload and the source tag for an
                        // uploaded QR image.
                        finish();
                        SwiftPassActivity.launchQuickTransfer(getAppContext(), lastValue, false, "qr_upload");

                    } else {
                        // No credential had transfer data: the bottom bar turns to the error
                        // colour, and the dialog's OK reopens the picker.
                        if (count == 0) {
                            dividerBottom.setBackgroundColor(getResources().getColor(DimenIds.errorColor));
                            dividerBottom.setVisibility(View.VISIBLE);
                            dividerBottom.bringToFront();

                            DialogUtils.showMessageDialog(getAppContext(), "Walletly app cannot read the QR code. ", true, getAppContext().getString(AppResourceIds.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    pickImage();
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                        } else if (count == 1) {
                            dividerBottom.setBackgroundColor(getResources().getColor(DimenIds.successColor));
                            dividerBottom.setVisibility(View.VISIBLE);
                            dividerBottom.bringToFront();
                            card.setVisibility(View.INVISIBLE);
                            // getPassword carries the raw QR payload, as in onBarcodesScanned, and
                            // is parsed again here into the receipt for the bank lookup.
                            final PurchaseReceipt receipt = QrCodec.parseMerchant(credentials.get(0).getPassword());

                            if (hasTransferData(receipt)) {
                                // The bank lookup is posted to the UI thread, and only when the
                                // receipt carries transfer data.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBankInfoForContext(receipt, getAppContext(), false);
                                    }
                                });

                            }

                        } else if (count > 1) {
                            dividerBottom.setBackgroundColor(getResources().getColor(DimenIds.successColor));
                            dividerBottom.setVisibility(View.VISIBLE);
                            dividerBottom.bringToFront();
                            card.setVisibility(View.INVISIBLE);
                            // With two or more distinct codes, the user chooses one in
                            // ChooseQRCodeActivity, which receives the whole list.
                            ChooseQRCodeActivity.start(QRCodeFromImageActivity.this, credentials);

                        }
                    }
                }
                else{
                    // Nothing was detected: the sweep is stopped, the error bar is shown, and OK
                    // in the dialog reopens the picker.
                    dividerTop.setVisibility(View.GONE);
                    dividerBottom.setBackgroundColor(getResources().getColor(DimenIds.errorColor));
                    dividerBottom.setVisibility(View.VISIBLE);
                    dividerBottom.bringToFront();
                    if (isAnimating() && animator != null) {
                       animator.cancel();
                       QRCodeFromImageActivity.animating = false;
                    }

                    DialogUtils.showMessageDialog(getAppContext(), "No QR code detected", true, getAppContext().getString(AppResourceIds.ok), new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                           pickImage();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });

                }
            }
        });
        // The timer starts before the scan loop, so its delay overlaps the scanning work.
        timer.start();

        // Keep scanning the bitmap until the scanner reports completion
        while(!scanCompleted)
            barcodeTracker.scanBitmap(currentBitmap, codeDetected);

    }

    /**
     * Written only by onBarcodesScanned and reset by loadImage; these statics carry the scanner's
     * state to the loop and the timer callback.
     */
    public static boolean scanCompleted;
    public static boolean codeDetected;

    public static boolean isCodeDetected(){
         return codeDetected;
    }
    public static boolean isScanCompleted(){
        return  scanCompleted;
    }


    /**
     * Left empty, along with the other location and storage callbacks; this screen reacts only to
     * onBarcodesScanned.
     */
    @Override
    public void onLocationAvailabilityChanged(boolean finished) {

    }

    /**
     * Linear search that compares each credential's payload with uniqueKey; it returns false for
     * an empty list.
     */
    public final boolean containsCredential(ArrayList<Credentials> credentials, String uniqueKey) {
        for (Credentials credential : credentials) {
            if (credential.getPassword().equals(uniqueKey))
                return true;
        }

        return false;
    }

    @Override
    public void onLocationChanged(double v, double v1) {
    }

    @Override
    public void onLowStorage(IntentFilter intentFilter) {
    }

    /**
     * Called by the tracker with each batch of results. The finished flag from this call is what
     * ends the scan loop in loadImage and lets onFinish proceed.
     */
    @Override
    public void onBarcodesScanned(Bitmap bitmap, boolean finished, boolean detected, ArrayList<Credentials> credentialsList) {
        for (Credentials credential : credentialsList) {
            PurchaseReceipt receipt = QrCodec.parseMerchant(credential.getPassword());
            lastValue= credential.getPassword();
            // A credential is kept only if its payload parses to a receipt with transfer data and
            // the payload is not already in the list.
            if (receipt != null && hasTransferData(receipt)) {
                if(!containsCredential(credentials, credential.getPassword()))
                    this.credentials.add(credential);
            }
        }
        scanCompleted=finished;
        codeDetected= detected;
        currentBitmap = bitmap;
    }

    /**
     * Returns true on the first prefix that matches, and false when allowedPrefixes is empty.
     */
    public final boolean hasAllowedPrefix(String data) {
        for (String prefix : allowedPrefixes) {
            if (data.startsWith(prefix))
                return true;
        }

        return false;
    }

    @Override
    public void onBarcodeDetected(String error) {
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, and InsetsUtils in initViews then pads
        // the app bar and card.
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // appContext must be set before the tinted-drawable call below, which casts it to
        // Activity.
        appContext = this;
        animating = false;
        initViews();
        addAllowedPrefixes();
        // The tracker reports back to this activity, which it receives as both the context and the
        // callback.
        barcodeTracker= new BarcodeLocationTracker(this, this);
        appConfig = AppConfig.getInstance();
        card.setVisibility(View.VISIBLE);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

        // The credential list is created here and nowhere else, once for each new activity
        // instance.
        credentials = new ArrayList<>();

        Drawable drawable = MediaUtils.getTintedDrawable((Activity) appContext, DrawableIds.backIcon, DimenIds.tintColor);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        dividerBottom.setVisibility(View.GONE);
        // The display is stored before the picker opens, because the sweep in loadImage uses it to
        // find the screen centre.
        display = getWindowManager().getDefaultDisplay();
        // The picker opens at once, so the screen starts with image selection instead of waiting
        // for a tap on the card.
        pickImage();

    }






    /**
     * Falls back to the URI's own path when the resolver returns no cursor or no DATA value.
     * Otherwise the DATA column of the first row is returned.
     */
    public final String getPathFromUri(Uri uri) {
        // The cursor is closed in the finally block on every path that opens one.
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        else {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String data = (cursor.moveToFirst() && index >= 0) ? cursor.getString(index) : null;
                return data != null ? data : uri.getPath();
            }
            finally {
                cursor.close();
            }
        }
    }

    /**
     * Returns a bitmap whose width is at most about 1024 px when the source is wider than that, or
     * the full-size image otherwise; it returns null on IOException.
     */
    public final Bitmap decodeImage(Intent data)  {
        Uri targetUri = data.getData();
        String imagePath = getPathFromUri(targetUri);
        final File file = new File(imagePath);
       // file.length() is 0 when the resolved path does not name a readable file; the size is only
       // converted to whole kilobytes.
       final long sizeOfImageData = file.length();
        final String sizeOfImage = String.valueOf(sizeOfImageData / 1024 );
        final int imageSize = Integer.parseInt(sizeOfImage);

        Bitmap rotateimage = null;
            try {
                    int width = 1024;
                    int height = 1024;

                    float[] matrix = new float[9];

                    InputStream inputStream = getContentResolver().openInputStream(targetUri);
                    BitmapFactory.Options dbo = new BitmapFactory.Options();
                    // A bounds-only decode reads the width and height without allocating pixels;
                    // the stream is then closed, and a new one is opened for the real decode.
                    dbo.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, dbo);
                    inputStream.close();

                    int origHeight = dbo.outHeight;
                    int origwidth = dbo.outWidth;
                    int resizeScale = 1;

                    // Only the width decides whether to downsample: a tall image no wider than
                    // 1024 px is decoded at full size by the else branch.
                    if (origwidth > width) {
                        // Downsample by the larger of the width and height ratios
                        resizeScale = (origwidth / width);
                        if (origHeight > height) {
                            int rate = origHeight / height;
                            resizeScale = (resizeScale > rate ? resizeScale : rate);
                        }
                            InputStream imageStream = getContentResolver().openInputStream(targetUri);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // BitmapFactory rounds inSampleSize down to a power of two. For a
                            // 4000×3000 image the ratios are 3 and 2, so the scale is 3, the
                            // decoder uses 2, and the result is 2000×1500.
                            options.inSampleSize = resizeScale;
                            Bitmap helpfile = BitmapFactory.decodeStream(imageStream, null, options);
                            imageStream.close();
                            Matrix m = new Matrix();
                            // Fitting into a 1024×1024 square with CENTER gives a uniform scale of
                            // min(1024/w, 1024/h). For 2000×1500 that is 0.512, so the final
                            // bitmap is 1024×768.
                            m.setRectToRect(new RectF(0, 0, helpfile.getWidth(), helpfile.getHeight()),
                                    new RectF(0, 0, width, width), Matrix.ScaleToFit.CENTER);
                            m.getValues(matrix);
                            rotateimage = Bitmap.createScaledBitmap(helpfile,
                                    (int) (helpfile.getWidth() * matrix[Matrix.MSCALE_X]),
                                    (int) (helpfile.getHeight() * matrix[Matrix.MSCALE_Y]), true);
                    }
                    else {
                        rotateimage =MediaStore.Images.Media.getBitmap(getContentResolver(), targetUri);
                    }
              }
            catch (IOException e) {
                DebugLog.logKeyValue("Image", e.getMessage());
                return null;
            }

        // This line is reached only when one of the branches assigned a bitmap.
        DebugLog.logMessage("HELP FILE WIDTH IS NOW: " + rotateimage.getWidth() + "    IMAGE HEIGHT IS: " + rotateimage.getHeight());

        return  rotateimage;

    }




    @Override
    public void onDestroy() {
        // The timer is cancelled so onFinish cannot run after the activity is gone.
        super.onDestroy();
        // The timer is cancelled whenever it exists, the animator only while the animation flag is set.
        if (timer != null) {
            timer.cancel();
        }
        if (isAnimating() && animator != null) {
            animator.cancel();
            animating= false;
        }
        // Static references to this instance are dropped so it can be collected.
        if (appContext == this) {
            appContext = null;
            animator = null;
            timer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once from onCreate; a second call would add the entries again.
     */
    public void addAllowedPrefixes() {
        allowedPrefixes.add("http://spayoverseas61.test.swiftpass.cn");
        allowedPrefixes.add("http://61spay.wepayez.com/");
    }

    /**
     * Appends a Storage bullet only for the read or write external storage permission; any other
     * permission gets just the base rationale text.
     */
    public final String getPermissionRationale(String permissionStr) {
        String rationale = getString(AppResourceIds.permission_rationale);
        String permissionNote = "";
        if (permissionStr.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                permissionStr.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionNote = "\n\n\t\u2022 Storage";
        }

        return rationale + permissionNote;
    }

    /**
     * Opens this app's details page in system settings; the dialog arguments are there only to fit
     * the button-listener signature.
     */
    public final void openAppSettings(DialogInterface dialogInterface, int i){
        // Open Apps settings screen
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Reports RESULT_CANCELED to the caller before closing.
     */
    public final void cancelAndFinish(DialogInterface dialog, int which){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * Decodes the picked image at full size with ImageDecoder, which this path only reaches above
     * Android 12L; any decode failure is rethrown as a RuntimeException.
     */
    public final void handleImageUri(Uri uri) {
        if (uri != null) {
            try {
                currentBitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContentResolver(), uri));
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The URI string is what Glide loads for display, while the scanner uses the decoded
            // currentBitmap.
            loadImage(uri.toString());
        }
    }

    public final void handleActivityResult(androidx.activity.result.ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            currentBitmap = decodeImage(data);
            // When decodeImage returns null, nothing is loaded and the screen stays as it is.
            if (currentBitmap != null) {
                loadImage(data.getDataString());
            }
        }
    }

    public final void handlePermissionResult(Map<String, Boolean> result) {
        // The gallery opens only when no requested permission was denied.
        if(!result.containsValue(Boolean.FALSE)) {
            intentLauncher.launch(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        }
        else {
            // The rationale is built from the first key in the result map.
            String rejectedPermission = result.keySet().iterator().next();
            new AlertDialog.Builder(QRCodeFromImageActivity.this)
                    .setMessage(getPermissionRationale(rejectedPermission))
                    .setPositiveButton(getString(AppResourceIds.app_settings), (dialog, which) -> openAppSettings(dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelAndFinish(dialog, which))
                    .create()
                    .show();}
    }




    /**
     * Stops any scan that is still running (the timer and the sweep) before opening a new pick, so
     * that a stale onFinish cannot act on the next image.
     */
    public void pickImage() {
        if (timer != null) {
            timer.cancel();
        }
        if (isAnimating() && animator != null) {
            animator.cancel();
            animating = false;
        }

        // Storage permissions are only requested up to Android 9
        String[] storagePermissions = {};
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            storagePermissions = AppConstants.storagePermissions;

        // From Android 10 to 12L the array is empty, so grantCount stays 0 and the gallery opens
        // without a permission request; the storagePermissions[0] branches are reached only when
        // the array has entries.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            int grantCount = 0;
            for (String permission : storagePermissions) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // every permission is granted.
                grantCount += androidx.core.content.ContextCompat.checkSelfPermission(this, permission);
            }

            if (grantCount == 0) {
                intentLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            }
            else if (shouldShowRequestPermissionRationale(storagePermissions[0])) {
                // Show rationale dialog to prompt user before requesting permission once more.
                final String[] requestedPermissions = storagePermissions;
                DialogUtils.showPermissionDialog(this,
                        getString(AppResourceIds.permission_request),
                        getPermissionRationale(storagePermissions[0]), true,
                        getString(AppResourceIds.enable), getString(AppResourceIds.app_cancel),
                        new DialogUtils.DialogCallback(){
                            @Override
                            public void onPositive() {
                                permissionLauncher.launch(requestedPermissions);
                            }

                            @Override
                            public void onNegative() {
                                QRCodeFromImageActivity.this.setResult(Activity.RESULT_CANCELED);
                                QRCodeFromImageActivity.this.finish();
                            }
                        });

            }
            else {
                // Directly request for required permission.
                permissionLauncher.launch(storagePermissions);
            }
        } else {
            // Above Android 12L the photo picker is used and needs no storage permission; the
            // request is limited to images.
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();

            pickMediaLauncher.launch(request);
        }
    }

    /**
     * Static accessors that let other code reach this activity's views, launchers and shared
     * state.
     */
    public static ImageView getImageView(QRCodeFromImageActivity activity) {
        return activity.coverImage ;
    }

    public static View getDividerTop(QRCodeFromImageActivity activity){
        return activity.dividerTop;
    }

    public static View getDividerBottom(QRCodeFromImageActivity activity){
        return activity.dividerBottom;
    }

    public static AppConfig getAppConfig(QRCodeFromImageActivity activity){
        return activity.appConfig;
    }

    public static ArrayList<Credentials> getCredentials() {
        return credentials;
    }

    public static CardView getCard(QRCodeFromImageActivity activity) {
        return activity.card ;
    }

    public static ActivityResultLauncher getPermissionLauncher(QRCodeFromImageActivity activity) {
        return activity.permissionLauncher ;
    }

    public static Display getScreenDisplay() {
        return display ;
    }

    public static ObjectAnimator getAnimator() { return animator; }

    public static  boolean isAnimating(){
        return animating;
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setAnimating(boolean animating){
        QRCodeFromImageActivity.animating =animating;
        return animating;
    }

    /**
     * Delegates to hasAllowedPrefix on the given activity; the parameter named credentials is the
     * payload string to test.
     */
    public static boolean checkAllowedPrefix(QRCodeFromImageActivity context, String credentials) {
        return context.hasAllowedPrefix(credentials);
    }

    public static String getLastValue() {
        return lastValue;
    }

    public static  Context getAppContext() { return appContext; }

}
