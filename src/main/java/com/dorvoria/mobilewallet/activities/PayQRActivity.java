/*
 * Shows a list menu whose taps open either QR scanning or QR code generation, chosen by the tapped
 * item's label. onCreate reads the current balance from the intent, sets up the toolbar, and
 * builds the item list before the adapter. It then adds a bottom gap under the last row and
 * attaches the adapter. The balance is handed on to ScanBarcodeActivity when scanning starts.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.adapter.ImageTextAdapter;
import app.ui.binding.RecyclerPageBinding;
import app.model.MenuListItem;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.DrawableIds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.MediaUtils;

public class PayQRActivity extends IdleLogoutActivity {
    
    public RecyclerPageBinding binding;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ImageTextAdapter adapter;
    public ArrayList<MenuListItem> items;

    /**
     * Read from the "current_balance_key" extra and passed to ScanBarcodeActivity.startScan. It
     * stays null when the intent lacks it.
     */
    public String currentBalance;
    public Activity activity;

    private void initViews() {

        binding = RecyclerPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.included_layout.toolbar;
        recyclerView = binding.recyclerView;
    }

    /**
     * Must run before the adapter is created, because ImageTextAdapter receives this list in
     * onCreate.
     */
    public final void initItems() {

        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = this;
        
        initViews();
        Intent intent = getIntent();

        if (intent != null) {
            currentBalance = intent.getStringExtra("current_balance_key");
        }
        
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable drawable = MediaUtils.getTintedDrawable(activity, DrawableIds.nav_back_icon, ColorIds.toolbar_icon_tint);
            toolbar.setNavigationIcon(drawable);
        }

        initItems();
        adapter = new ImageTextAdapter(items);

        adapter.setOnItemClickListener(new ImageTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Labels are matched ignoring case, so "scan qr" also opens the scanner. A label
                // matching neither text does nothing.
                String itemName = items.get(position).getLabel();

                if(itemName.equalsIgnoreCase("Scan QR")) {
                    ScanBarcodeActivity.startScan(getActivity(PayQRActivity.this),
                            "quick",
                            getCurrentBalance(PayQRActivity.this), true, false);
                }
                else if(itemName.equalsIgnoreCase("Generate QR")) {
                    PayQRGenerateQRCodeActivity.launch(getActivity(PayQRActivity.this));
                }
            }
        });

        // Extra bottom space below the last list item
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the last row gets extra space. With 5 items, lastItemPosition is 4, so only
                // the view at adapter position 4 gets the bottom padding, and every other row
                // keeps the offsets set by super.
                int lastItemPosition = parent.getAdapter().getItemCount() - 1;
                int bottomSpace = (int) getResources().getDimension(DimenIds.list_bottom_padding);
                int position = parent.getChildAdapterPosition(view);

                if (position == lastItemPosition) {
                    outRect.bottom = bottomSpace;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    public static ArrayList getItems(PayQRActivity payQRActivity) {
        return payQRActivity.items;
    }

    public static Activity getActivity(PayQRActivity payQRActivity) {
        return payQRActivity.activity;
    }

    public static String getCurrentBalance(PayQRActivity payQRActivity) {
        return payQRActivity.currentBalance;
    }

    /**
     * Up navigation closes this screen directly instead of relying on a parent activity
     * declaration.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
