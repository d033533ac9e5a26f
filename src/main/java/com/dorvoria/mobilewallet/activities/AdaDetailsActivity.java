/*
 * Shows one ADA enrollment as a status header (icon, text and color) above a two-column list of
 * field names and values. A caller builds the intent through launch, and onCreate reads the same
 * extra keys back into fields before building the views, because setupViews paints the header from
 * those fields. The list is shown only when names and values line up one to one; otherwise an
 * error dialog appears instead. The toolbar back arrow closes the screen.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.KeyValueAdapter;
import app.ui.ScannerHost;
import app.ui.binding.ListScreenBinding;
import app.config.DrawerSessionState;
import app.res.DimenIds;
import app.res.DrawableIds;
import res.TextIds;
import app.util.init.ActivityInjector;
import app.util.InsetsUtils;
import app.util.MediaUtils;

import java.util.ArrayList;

public class AdaDetailsActivity extends ScannerHost {

    public Activity activity;
    /**
     * Parallel lists: the name at index i labels the value at index i, so both must have the same
     * length.
     */
    public ArrayList<String> fieldNames, fieldValues;
    public Toolbar toolbar;
    public ListScreenBinding binding;
    public ImageView statusIcon;
    public TextView statusText;
    public RecyclerView fieldList;
    public Button cancelButton;
    public String status,refNo,homeButtonMode="", transactionKey, transactionValue;
    public int statusIconRes, statusColor;
    public boolean allowCancel;
    public ProgressDialog progressDialog;

    private void setupViews() {
        binding = ListScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        statusIcon = binding.iconImage;
        statusText = binding.headerText;
        fieldList = binding.recyclerView;
        cancelButton = binding.actionButton;
        // Uses activity as the dialog context, so activity must already be set; onCreate assigns
        // it before calling setupViews.
        progressDialog = new ProgressDialog(activity);

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, binding.actionButton);
        // The icon, text and color come from the intent, so setupViews must run after onCreate has
        // read them.
        statusIcon.setImageResource(statusIconRes);
        statusText.setText(status);
        statusText.setTextColor(statusColor);
    }

    /**
     * Plain dialog with a single OK button that only dismisses it.
     */
    private void showMessage(String message, Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Extra keys written here must match the ones onCreate reads; if a key differs on one side,
     * the read falls back to its default, such as the default status icon or a false cancel flag.
     * The screen starts with request code 1.
     */
    public static void launch(Activity activity, String refNo, ArrayList<String> fieldNames, ArrayList<String> fieldValues,
                              String status, int statusIcon, int statusColor, boolean allowCancel, String homeButtonMode, String transactionValue){
        Intent intent = new Intent(activity, AdaDetailsActivity.class);
        intent.putStringArrayListExtra("field_names_key", fieldNames);
        intent.putStringArrayListExtra("field_values_key", fieldValues);
        intent.putExtra("EXTRA_ENROLLMENT_STATUS", status);
        intent.putExtra("EXTRA_ENROLLMENT_STATUS_ICON", statusIcon);
        intent.putExtra("EXTRA_ENROLLMENT_STATUS_COLOR", statusColor);
        intent.putExtra("EXTRA_ALLOW_CANCEL", allowCancel);
        intent.putExtra("EXTRA_REF_NO", refNo);
        intent.putExtra("toolbar_home_button_mode_key", homeButtonMode);
        intent.putExtra(DrawerSessionState.balanceKey, transactionValue);
        activity.startActivityForResult(intent, 1);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;
        Intent intent = getIntent();
        fieldNames = intent.getStringArrayListExtra("field_names_key");
        fieldValues = intent.getStringArrayListExtra("field_values_key");
        status = intent.getStringExtra("EXTRA_ENROLLMENT_STATUS");
        // Missing icon or color extras fall back to these default resources.
        statusIconRes = intent.getIntExtra("EXTRA_ENROLLMENT_STATUS_ICON", DrawableIds.status_default);
        statusColor = intent.getIntExtra("EXTRA_ENROLLMENT_STATUS_COLOR", DimenIds.status_pending);
        allowCancel = intent.getBooleanExtra("EXTRA_ALLOW_CANCEL", false);
        refNo = intent.getStringExtra("EXTRA_REF_NO");
        homeButtonMode = intent.getStringExtra("toolbar_home_button_mode_key");
        // The same string is kept in both fields.
        transactionKey = intent.getStringExtra(DrawerSessionState.balanceKey);
        transactionValue = transactionKey;
        setupViews();
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable icon = MediaUtils.getTintedDrawable(activity, DrawableIds.ic_back, DimenIds.icon_tint);
            getSupportActionBar().setHomeAsUpIndicator(icon);
        }

        // Needs two non-empty lists of equal length. For example, 6 names with 6 values fill the
        // list, while 6 names with 5 values, or no names at all, show the error dialog and leave
        // the list empty.
        if(fieldNames.size()>0 && fieldNames.size()==fieldValues.size()) {
            fieldList.setLayoutManager(new LinearLayoutManager(this));

            // Passing both lists lets each row show a name beside its matching value.
            KeyValueAdapter adapter = new KeyValueAdapter(fieldNames, fieldValues,-1);
            adapter.notifyDataSetChanged();
            fieldList.setAdapter(adapter);
            fieldList.setHasFixedSize(false);
            fieldList.setNestedScrollingEnabled(false);
        }else{
            showMessage(activity.getString(TextIds.ada_details_list_error), activity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and just finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
