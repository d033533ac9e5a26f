/*
 * Shows one notification's title, formatted date and message, passed in as a serializable extra by
 * launch. Back and the toolbar Up arrow both go through returnResult. It returns the item's number
 * to the starting activity with result code 5012 and then finishes.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.AppBarTextBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.model.NotificationItem;
import app.res.DrawableIds;
import app.util.InsetsUtils;
import app.util.init.ActivityInjector;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NotificationDetailsActivity extends IdleLogoutActivity {

    private AppBarTextBinding binding;
    private Activity activity;
    private Toolbar toolbar;
    private TextView titleView;
    private TextView dateView;
    private TextView messageView;
    private Button actionButton;

    private NotificationItem notificationDetails;
    private int notificationItemNumber;

    private void returnResult() {
        Intent i = new Intent();
        i.putExtra("notification_item_number_key" ,notificationItemNumber);
        setResult(5012 ,i);

        finish();
    }

    private void setupViews() {
        binding = AppBarTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        titleView = binding.titleView;
        dateView = binding.dateView;
        messageView = binding.messageView;
        actionButton = binding.button;

        InsetsUtils.setupStatusBarTop(this ,binding.appBarLayout);
        InsetsUtils.setupStatusBarTopAndBottom(this ,null ,binding.scrollView);
    }

    /**
     * Starts the screen for a result with request code 1011; onCreate reads both extras back under
     * the same keys.
     */
    public static void launch(Activity from, NotificationItem notificationDetails, int notificationItemNumber) {
        Intent i = new Intent(from, NotificationDetailsActivity.class);

        i.putExtra("notification_details_key", notificationDetails);
        i.putExtra("notification_item_number_key" ,notificationItemNumber);
        from.startActivityForResult(i ,1011);
    }

    /**
     * Back does not call super; returnResult sets the result and then finishes.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;

        setupViews();

        toolbar.setNavigationIcon(DrawableIds.nav_back);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, and returnResult passes that -1 back.
        notificationItemNumber = intent.getIntExtra("notification_item_number_key" ,-1);
        notificationDetails = (NotificationItem) intent.getSerializableExtra("notification_details_key");

        // The pattern gives the abbreviated month, a two-digit day, the year, then 12-hour time
        // with an AM/PM marker. The US locale keeps month names and the marker in English on every
        // device.
        SimpleDateFormat dateForm = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US);
        String formattedDate = String.valueOf(dateForm.format(notificationDetails.getDateMillis()));

        titleView.setText(notificationDetails.getTitle());
        dateView.setText(formattedDate);
        messageView.setText(notificationDetails.getMessage());
    }

    @Override
    public boolean onSupportNavigateUp() {
        returnResult();
        return true;
    }
}
