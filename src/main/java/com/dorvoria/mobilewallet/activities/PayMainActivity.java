/*
 * Shows a payment menu screen whose action bar uses the layout's toolbar with a tinted background,
 * no title and an up button. Each button starts another screen: bills payment, or the barcode
 * scanner with a scan-only flag set. The up button closes the screen with a slide-out animation
 * that mirrors the slide-in used on open.
 */
package com.dorvoria.mobilewallet.activities;

import databinding.ActivityPayMainBinding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import resources.Anims;
import resources.Colors;
import resources.Drawables;

import util.DrawableUtils;

public class PayMainActivity extends ToolbarActivity {
    public ActivityPayMainBinding binding;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated first, because that is where the toolbar field gets
        // assigned before it is installed as the action bar.
        initViews();
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setBackgroundColor();
        // New screen slides in while the previous one holds still; the up handler plays the
        // reverse pair.
        overridePendingTransition(Anims.slide_in, Anims.hold);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            // Runs right after finish so the closing screen slides out over the held one
            // underneath.
            overridePendingTransition(Anims.hold, Anims.slide_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void setBackgroundColor() {
        Drawable drawable = DrawableUtils.getTintedDrawable(this,
                Drawables.toolbar_background, Colors.toolbar_color);
        getSupportActionBar().setBackgroundDrawable(drawable);
    }

    private void initViews() {
        binding = ActivityPayMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        binding.billsPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BillsPaymentActivity.class);
            }
        });
        binding.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayMainActivity.this, ScanBarcodeActivity.class);
                // The boolean extra is set to true so the scanner opened from here receives the
                // scan-only flag.
                intent.putExtra("PM_SCAN_ONLY", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the given activity class with a plain explicit intent that carries no extras.
     */
    public void openActivity(Class<?> mClass) {
        startActivity(new Intent(this, mClass));
    }
}
