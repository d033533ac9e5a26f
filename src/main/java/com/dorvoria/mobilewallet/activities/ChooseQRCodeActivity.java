/*
 * Shows a two-column grid of QR code images decoded from a list of credentials passed in the
 * launching intent, and lets the user pick one. The picked entry's password is parsed into
 * merchant data, which goes to the inherited loadBankInfo when hasTransferData accepts it. start
 * keeps the calling activity in a static field and writes the list into the intent. onCreate reads
 * the list back, decodes each entry's username as Base64 image bytes and builds the adapter. Back
 * and the toolbar home button finish both this screen and the stored caller.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.injection.ReceivingBankActivity;
import app.model.Credentials;
import app.model.PurchaseReceipt;
import app.res.DrawableIds;
import app.ui.adapter.SelectableBitmapAdapter;
import app.ui.binding.RecyclerScreenBinding;
import app.util.InsetsUtils;
import app.util.QrCodec;
import app.util.init.ActivityInjector;

import java.util.ArrayList;

public class ChooseQRCodeActivity extends ReceivingBankActivity {

    /**
     * Written by start and read by back and home so they can also finish the caller; being static,
     * it holds the most recent caller across instances.
     */
    public static Activity activity;

    public Context context;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public SelectableBitmapAdapter bitmapAdapter;
    public Button chooseButton;
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<Credentials> qrCodes;
    /**
     * Intent extra key that start writes and onCreate reads back with getSerializable.
     */
    public static String EXTRA_QR_CODES = "string_bitmap";
    public RecyclerScreenBinding binding;

    private void initViews() {
        binding = RecyclerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        recyclerView = binding.recyclerView;
        chooseButton = binding.button;
        toolbar = binding.toolbar;
        InsetsUtils.setupStatusBarTopAndBottom(this,  binding.appBar, chooseButton);
    }

    public static void start(Activity context, ArrayList<Credentials> myList) {
        activity = context;
        Intent mainIntent = new Intent(context, ChooseQRCodeActivity.class);
        mainIntent.putExtra(EXTRA_QR_CODES, myList);
        context.startActivity(mainIntent);
    }

    /**
     * Output order matches input order, so index i in bitmaps is the credential at index i in
     * qrCodes, which onChooseImage relies on. If the bytes do not form an image, BitmapFactory
     * returns null and that null is added.
     */
    public final ArrayList<Bitmap> decodeBitmaps(ArrayList<Credentials> bitmaps){
        ArrayList<Bitmap> decodedBitmaps = new ArrayList<>();
        for (Credentials bitmap : bitmaps){
            byte[] decodedString = Base64.decode(bitmap.getUsername(), Base64.DEFAULT);
            decodedBitmaps.add( BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
        }
        return decodedBitmaps;
    }

    @Override
    public void onBackPressed() {
        if (activity != null) activity.finish();
        finish();
    }

    public void onChooseImage(View v) {

        int qrCodePosition = bitmapAdapter.getSelected();
        // -1 means nothing is selected, and the tap does nothing.
        if (qrCodePosition != -1) {
            Intent data = new Intent();
            data.putExtra("qrCodePosition",qrCodePosition);
            Credentials qr = qrCodes.get(qrCodePosition);
            PurchaseReceipt merchant = QrCodec.parseMerchant(qr.getPassword());
            // When hasTransferData rejects the merchant, the tap has no visible effect.
            boolean result = hasTransferData(merchant);
            if(result)
                runOnUiThread(new Runnable() {
                    public void run() {
                        loadBankInfo(merchant, ChooseQRCodeActivity.this, false, false);
                    }
                });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
        toolbar.setNavigationIcon(DrawableIds.navigationIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Expects the extra written by start.
        qrCodes = (ArrayList<Credentials>) getIntent().getExtras().getSerializable(EXTRA_QR_CODES);
        bitmaps = decodeBitmaps(qrCodes);
        bitmapAdapter = new SelectableBitmapAdapter(bitmaps, context,this,chooseButton);
        recyclerView.setAdapter(bitmapAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (activity != null) activity.finish();
            ChooseQRCodeActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
