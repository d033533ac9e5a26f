/*
 * Runs the debit card renewal form: the user enters a password, ticks the terms box and confirms,
 * and the request goes to RenewMastercardViewModel. initViews wires the form, onCreate adds the
 * toolbar and the clickable terms link, and observeResponse shows a success dialog for each
 * response the view model emits. The activity field is the context every listener and dialog uses,
 * and it is set before any of them is built. Callers open the screen through start and get
 * REQUEST_CODE back as the result code once the success dialog is accepted.
 */
package com.dorvoria.mobilewallet.activities.renewalmastercard;

import app.ui.binding.FormFooterBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.network.models.RenewMastercardRequest;
import com.dorvoria.mobilewallet.network.models.RenewMastercardResponse;
import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.RenewMastercardViewModel;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.DialogUtils;

import app.config.DrawerSessionState;

public class RenewalMastercardActivity extends IdleLogoutActivity {

    /**
     * The same value is the request code in start and the result code passed to setResult after a
     * successful renewal.
     */
    public static int REQUEST_CODE = 1;

    public RenewMastercardViewModel viewModel;
    public Activity activity;
    public Toolbar toolbar;
    public TextInputEditText passwordInput;
    public CheckBox termsCheckBox;
    public TextView termsText;
    public Button submitButton;
    public FormFooterBinding binding;

    /**
     * Binds the generic FormFooterBinding views to this screen's roles and only sets the content
     * view after the submit listener is attached.
     */
    private void initViews() {
        binding = FormFooterBinding.inflate(getLayoutInflater());

        toolbar = binding.toolbar;
        passwordInput = binding.inputText;
        termsCheckBox = binding.checkBox;
        termsText = binding.labelOne;
        submitButton = binding.submitButton;

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is sent from this tap itself; submission only happens from the
                // confirmation dialog's positive button.
                if (isFormValid()) {

                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);

                    String message = activity.getString(R.string.debit_card_renewal_alert_message);

                    dialog.setMessage(message);

                    dialog.setPositiveButton(R.string.alert_negative_btn_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitRenewal();
                        }
                    });

                    // A null listener lets Cancel just close the dialog, so no request is made.
                    dialog.setNegativeButton(R.string.menu_cancel, null);

                    dialog.show();
                }
            }
        });

        setContentView(binding.getRoot());
    }

    /**
     * Checks all three conditions without returning early, so each failure shows its own error
     * dialog; for example, an empty password plus an unticked box shows two dialogs and returns
     * false.
     */
    private boolean isFormValid() {
        boolean flag = true;

        String password = passwordInput.getText().toString();

        if (TextFormatter.isBlankOrNull(password)) {
            DialogUtils.showErrorDialog(activity, "Password is required.");
            flag = false;
        }

        // The empty default makes a missing stored account number count as blank.
        String accNo = MwPreferenceUtil.getStringWithDefault(activity, "pref_account_no", "");
        if (TextFormatter.isBlankOrNull(accNo)) {
            DialogUtils.showErrorDialog(activity, "Invalid Account No. Please re-log in.");
            flag = false;
        }

        if (!termsCheckBox.isChecked())  {
            DialogUtils.showErrorDialog(activity, "Please accept and agree with the Terms & Conditions.");
            flag = false;
        }

        return flag;
    }

    private void observeResponse() {
        // Bound to this activity's lifecycle, and the response's contents are not inspected, so
        // every emitted value leads to the success dialog.
        viewModel.getRenewMastercardResponse().observe(this, new Observer<RenewMastercardResponse>() {
            @Override
            public void onChanged(RenewMastercardResponse renewMastercardResponse) {
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);

                String message = activity.getString(R.string.debit_card_renewal_success_message);

                dialog.setMessage(message);
                // Not cancelable, so the only way out is the button that sets the result and
                // closes the screen.
                dialog.setCancelable(false);

                dialog.setPositiveButton(R.string.alert_positive_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        setResult(REQUEST_CODE, intent);
                        finish();
                    }
                });

                dialog.show();
            }
        });
    }

    public static void start(Activity context, String balance) {
        Intent intent = new Intent(context, RenewalMastercardActivity.class);

        intent.putExtra(DrawerSessionState.balanceKey, balance);

        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Reads the account number and password again at send time and only calls the view model when
     * isDeviceCompromised returns false; otherwise the tap ends silently.
     */
    public final void submitRenewal() {
        String accNo = MwPreferenceUtil.getStringWithDefault(activity, "pref_account_no", "");

        String password = passwordInput.getText().toString();

        RenewMastercardRequest request = new RenewMastercardRequest(password, accNo, "text_password");

        if (!isDeviceCompromised()) {
            viewModel.renewMastercard(activity, request);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so it applies before any content is laid
        // out.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        activity = this;

        initViews();

        // Created after initViews, which is fine because the submit listener only reaches
        // viewModel after a user tap.
        viewModel = new ViewModelProvider(this).get(RenewMastercardViewModel.class);

        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            Drawable icon = MediaUtils.getTintedDrawable(activity, R.drawable.navigation_icon, R.color.tint_color);

            getSupportActionBar().setHomeAsUpIndicator(icon);
        }

        SpannableStringBuilder ss = new SpannableStringBuilder(termsText.getText());

        ClickableSpan clickablePrivacy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                showAlertDialog(activity);
            }
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);

                ds.setUnderlineText(true); // set to false to remove underline
                ds.setColor(ContextCompat.getColor(activity, R.color.link_color));
            }
        };
        // The link covers only the label's last 20 characters, so the label must be at least 20
        // long; for a 50-character label the span runs from 30 to 50.
        ss.setSpan(clickablePrivacy, termsText.getText().length()-20, termsText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        termsText.setText(ss);
        // LinkMovementMethod lets the span receive taps, and the transparent highlight stops a
        // colored flash on press.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);

        // Must run after viewModel is assigned, because observeResponse dereferences it
        // immediately.
        observeResponse();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home/up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
