/*
 * Shows a cash-in payment code: a CODE_128 barcode of the reference number, together with the
 * amount, the reference text and the expiry time. A caller starts the screen through launch, and
 * onCreate reads the same extra keys back before drawing the barcode and formatting the expiry.
 * Back and the toolbar up arrow both leave through exitScreen with a slide-out animation. The done
 * button asks for confirmation and then returns to MainActivity.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import binding.CashInBarcodeBinding;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;
import res.TextIds;
import app.util.init.ActivityInjector;
import app.util.DateUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.QrBitmapConverter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CashInBarCodeActivity extends IdleLogoutActivity {

    // This is the screen to show the bar code for cash in transactions.
    // The amount, Reference No., and expiry are passed through an Intent to this screen.

    public Activity hostActivity;
    public CashInBarcodeBinding binding;
    public Toolbar toolbar;
    public TextView amountText, referenceText, expiryLabel, expiryText, noticeText;
    public ImageView barcodeImage;
    public String amount, referenceNo, transactionDate, expiryDate;
    public int expiryDays;

    /**
     * overridePendingTransition must follow finish so the closing screen slides out while the one
     * beneath holds still; this mirrors the slide-in set in onCreate.
     */
    private void exitScreen(){
        finish();
        overridePendingTransition(AttrIds.hold, AttrIds.slide_out);
    }

    private void setupViews(){
        binding = CashInBarcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        amountText = binding.amountText;
        barcodeImage = binding.barcodeImage;
        referenceText = binding.referenceText;
        expiryLabel = binding.expiryLabel;
        expiryText = binding.expiryText;
        noticeText = binding.noticeText;

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, binding.doneButton);

        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the yes button leaves; the no button just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(CashInBarCodeActivity.this));
                builder.setMessage(TextIds.cash_in_barcode_cancel_message)
                        .setPositiveButton(TextIds.yesbutton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(CashInBarCodeActivity.this, MainActivity.class);
                                // When MainActivity is already in the task,
                                // FLAG_ACTIVITY_CLEAR_TOP brings it back and finishes every screen
                                // above it, this one included.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                             }
                        })
                        .setNegativeButton(TextIds.nobutton, null)
                        .show();

            }
        });
    }

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void launch(Context context, String amount, String referenceNo, String transactionDate, String expiryDate) {
        Intent intent = new Intent(context, CashInBarCodeActivity.class);
        intent.putExtra("amount_key", amount);
        intent.putExtra("reference_no_key", referenceNo);
        intent.putExtra("transaction_date_key", transactionDate);
        intent.putExtra("expiry_date_key", expiryDate);
        context.startActivity(intent);
    }

    //getter
    public static Activity getActivity(CashInBarCodeActivity screen){
        return screen.hostActivity;
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        hostActivity = this;
        setupViews();
        // Pairs with the exit animation in exitScreen.
        overridePendingTransition(AttrIds.slide_in, AttrIds.hold);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable icon = MediaUtils.getTintedDrawable(this, DrawableIds.ic_back, DimenIds.icon_tint);
            // The tinted arrow is set on the toolbar directly.
            toolbar.setNavigationIcon(icon);
        }

        Intent intent = getIntent();
        if (intent != null) {
            amount = intent.getStringExtra("amount_key");
            referenceNo = intent.getStringExtra("reference_no_key");
            transactionDate = intent.getStringExtra("transaction_date_key");
            expiryDate = intent.getStringExtra("expiry_date_key");
            // The amount string is shown exactly as passed, with no formatting.
            amountText.setText(amount);
        }

        int width, height;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The barcode takes the full screen width and one eleventh of the height. For a 1080 by
        // 2340 pixel screen that gives 1080 by 212, because integer division drops the fraction.
        // Tablets use a fixed 650 by 160 instead.
        height = displaymetrics.heightPixels/11;
        width = displaymetrics.widthPixels;
        if (getResources().getBoolean(StringIds.is_tablet)) {
            height = 160;
            width = 650;
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Encodes referenceNo at the computed size. On a WriterException the image stays
            // empty, and the rest of the screen is still filled in.
            BitMatrix matrix = writer.encode(referenceNo, BarcodeFormat.CODE_128,width,height);
            Bitmap bitMap = new QrBitmapConverter().toBitmap(matrix);
            barcodeImage.setImageBitmap(bitMap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        expiryDays = 2;
        Date dateObj = new Date();
        Calendar dateHalfHour = Calendar.getInstance();
        dateHalfHour.setTime(dateObj);
        dateHalfHour.add(Calendar.DATE, expiryDays);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM d, h:mm a", Locale.US);
        simpleDateFormat.format(dateHalfHour.getTime());

        referenceText.setText(referenceNo);

        try {
            SimpleDateFormat expiryInputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The expiry must arrive as yyyy-MM-dd HH:mm:ss and is shown as the month name, day
            // and 12-hour time. If parsing fails, both the expiry label and the value are hidden
            // instead of showing a wrong time.
            Date expiryDateObj = expiryInputFormat.parse(expiryDate);
            SimpleDateFormat expiryDisplayFormat = new SimpleDateFormat("MMMM d, h:mm a");
            String expiryDateLocale = DateUtils.formatDate(expiryDateObj, expiryDisplayFormat.toPattern());
            expiryText.setText(String.valueOf(expiryDateLocale));
        }
        catch (ParseException ex) {
            expiryLabel.setVisibility(View.GONE);
            expiryText.setVisibility(View.GONE);
            ex.printStackTrace();
        }

        // Html.fromHtml renders the markup inside the string resource as styled text.
        noticeText.setText(Html.fromHtml(hostActivity.getString(TextIds.cash_in_barcode_notice)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow leaves with the same slide animation as back.
        exitScreen();
        return super.onSupportNavigateUp();
    }
}
