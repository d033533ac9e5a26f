/*
 * Lets the user report a problem by email. The address from the layout is shown underlined.
 * Tapping it opens an email composer addressed to it, with a subject naming the device model, the
 * Android release and the device ID. The copy button puts the address on the clipboard and shows a
 * toast. When launched with the "is_logged_in_key" extra false or missing, the idle-logout timer
 * inherited from IdleLogoutActivity is cancelled.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ActionPanelBinding;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.res.AppResourceIds;
import app.res.ColorIds;
import app.res.DrawableIds;

import app.util.CancellableToast;
import app.util.DeviceUtils;
import app.util.MediaUtils;

public class ReportBugActivity extends IdleLogoutActivity {

    public ActionPanelBinding binding;
    public Toolbar toolbar;
    public TextView emailView, copyButton;

    public Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        setUpViews();

        Drawable backDrawable = MediaUtils.getTintedDrawable(this, DrawableIds.navigation_back, ColorIds.icon_tint);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(backDrawable);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent i = getIntent();
        boolean isLoggedIn = i.getBooleanExtra("is_logged_in_key", false);

        // The extra defaults to false, so a launch without it also cancels the idle timer. Because
        // this class extends IdleLogoutActivity, the instanceof check always passes for
        // hostActivity.
        if (!isLoggedIn) {
            if (hostActivity instanceof IdleLogoutActivity) {
                ((IdleLogoutActivity)hostActivity).cancelTimer();
            }
        }

        // The underline span covers the whole address text from the layout, from 0 to its length.
        SpannableString spannableEmail = new SpannableString(emailView.getText());
        spannableEmail.setSpan(new UnderlineSpan(), 0, spannableEmail.length(), 0);
        emailView.setText(spannableEmail);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void setUpViews() {
        binding = ActionPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.includedPanel.toolbar;
        emailView = binding.messageText;
        copyButton = binding.actionButton;

        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, the subject reads "Feedback [<model>; <release>; <device id>]",
                // with the three values joined by "; " inside the brackets.
                String emailSubject = "Feedback [" + DeviceUtils.getModelName() + "; " + Build.VERSION.RELEASE + "; " + DeviceUtils.getDeviceId(hostActivity) + "]";
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare "mailto:" URI limits matching apps to email clients.
                // The resolveActivity check means a tap does nothing when no app can handle it,
                // instead of startActivity throwing.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        getEmailView(ReportBugActivity.this).getText().toString()
                });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                }
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, nothing is copied and no toast is
                // shown.
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Northwind Feedback Email Address", getEmailView(ReportBugActivity.this).getText());
                    clipboard.setPrimaryClip(clip);
                    CancellableToast.showToast(hostActivity,
                            getText(AppResourceIds.copiedemailfeedaddress),
                            Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public static TextView getEmailView(ReportBugActivity activity) {
        return activity.emailView;
    }

    /**
     * Callers pass whether the user is logged in, which decides whether onCreate cancels the
     * idle-logout timer.
     */
    public static void start(Activity context, boolean isLoggedIn) {
        Intent starter = new Intent(context, ReportBugActivity.class);
        starter.putExtra("is_logged_in_key", isLoggedIn);
        context.startActivity(starter);
    }
}
