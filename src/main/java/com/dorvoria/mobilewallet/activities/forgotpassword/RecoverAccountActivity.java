/*
 * Shows a three-field account recovery form and, once every field is filled, opens
 * RecoverAccountRecordVideoActivity. The email, birth date and device id it was launched with are
 * kept in fields and passed on unchanged. The typed text is packed into an AccountName, and its
 * name parts are passed on as well. Leaving by back or the up arrow asks for confirmation and, if
 * accepted, opens the login screen.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.network.models.AccountName;

import app.ui.binding.ToolbarInputBinding;

import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.Validator2;

public class RecoverAccountActivity extends AppUtilityActivity {

    public Activity hostActivity;
    public Toolbar toolbar;
    public EditText deviceIdInput;
    public EditText emailInput;
    public EditText birthDateInput;
    public ProgressDialog progressDialog;

    /**
     * Values from the launching intent; they are null when an extra is absent and are not put into
     * the inputs.
     */
    public String email;
    public String birthDate;
    public String deviceId;

    public ToolbarInputBinding binding;

    /**
     * The binding's first input is the email, the second the device id and the third the birth
     * date; the action button validates before moving on.
     */
    private void bindViews() {
        binding = ToolbarInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        deviceIdInput = binding.secondInput;
        birthDateInput = binding.thirdInput;
        emailInput = binding.firstInput;
        toolbar = binding.toolbar;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);

        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.actionButton);

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a field is empty, nothing happens beyond the markers and the dialog from
                // validateFields.
                if (canSubmit(RecoverAccountActivity.this)) {
                    onSubmitClicked(RecoverAccountActivity.this);
                }
            }
        });
    }

    /**
     * Asks before leaving; only the positive choice opens the login screen, and the negative
     * choice leaves the user on this form.
     */
    private void confirmExit() {
        KeyboardUtils.hideKeyboard(hostActivity);

        DialogUtils.showConfirmDialog(hostActivity,
                        hostActivity.getString(R.string.confirm_exit_recovery_title),
                        hostActivity.getString(R.string.confirm_exit_recovery_message),
                        true ,
                        hostActivity.getString(R.string.confirm_exit_recovery_button_positive),
                        hostActivity.getString(R.string.confirm_exit_recovery_button_negative),
                        new DialogUtils.DialogListener() {
                            @Override
                            public void onPositive() {
                                LoginActivity.launch(getHostActivity(RecoverAccountActivity.this));
                            }

                            @Override
                            public void onNegative() {
                            }
                        }
                );
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        hostActivity = this;

        bindViews();


        // Called once the content view is set, to apply the enter and exit animations to this
        // screen's opening.
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);

        Drawable drawableHomeIcon = MediaUtils.getTintedDrawable(this, R.drawable.back_icon_alt, R.color.icon_tint_alt);
        toolbar.setNavigationIcon(drawableHomeIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog(hostActivity, R.style.progress_dialog_style);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(R.string.loading));

        Intent intent = getIntent();

        if (intent != null) {
            email = intent.getStringExtra("email_key");
            birthDate = intent.getStringExtra("birth_date_key");
            deviceId = intent.getStringExtra("device_id_key");

        }

        // Each input clears its error marker as soon as it holds text, so errors set by
        // validateFields disappear when the user types.
        watchForErrorClear(emailInput);
        watchForErrorClear(birthDateInput);
        watchForErrorClear(deviceIdInput);
    }

    /**
     * Only clears errors; a field that is emptied again is not marked until the next validation.
     */
    private void watchForErrorClear(final EditText field) {

        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    field.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {

        confirmExit();
        return true;
    }

    /**
     * Trims each field in place and checks that it is not empty. Every empty field gets an error
     * marker, but only the first empty one, in the order email, birth date, device id, gets focus
     * and a dialog. For example, with only the email filled, both other fields are marked and the
     * dialog names the birth date.
     */
    private boolean validateFields() {
        boolean result = true;

        // setText puts the cursor back at the start, so it is moved to the end after trimming;
        // when the trimmed text is not empty, the text watcher also clears any old error here.
        emailInput.setText(emailInput.getText().toString().trim());
        emailInput.setSelection(emailInput.getText().length());

        if (!Validator2.isNotEmpty(emailInput.getText().toString())) {
            result = false;
            emailInput.setError(hostActivity.getString(R.string.error_form_field));
            emailInput.requestFocus();

            new AlertDialog.Builder(hostActivity)
                    .setMessage(R.string.error_recovery_field_email)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }

        birthDateInput.setText(birthDateInput.getText().toString().trim());
        birthDateInput.setSelection(birthDateInput.getText().length());

        if (!Validator2.isNotEmpty(birthDateInput.getText().toString())) {
            birthDateInput.setError(hostActivity.getString(R.string.error_form_field));

            if (result) {
                result = false;

                birthDateInput.requestFocus();

                new AlertDialog.Builder(hostActivity)
                        .setMessage(R.string.error_recovery_field_birth_date)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        deviceIdInput.setText(deviceIdInput.getText().toString().trim());
        deviceIdInput.setSelection(deviceIdInput.getText().length());

        if (!Validator2.isNotEmpty(deviceIdInput.getText().toString())) {
            deviceIdInput.setError(hostActivity.getString(R.string.error_form_field));

            if (result) {
                result = false;

                deviceIdInput.requestFocus();

                new AlertDialog.Builder(hostActivity)
                        .setMessage(R.string.error_recovery_field_device_id)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        return result;
    }

    public static boolean canSubmit(RecoverAccountActivity activity) {
        return activity.validateFields();
    }

    public static void onSubmitClicked(RecoverAccountActivity activity) {
        activity.openRecordVideoScreen();
    }

    public static Activity getHostActivity(RecoverAccountActivity activity) {
        return activity.hostActivity;
    }

    /**
     * These extra keys must match the ones onCreate reads.
     */
    public static void launch(Context context, String email, String birthDate, String deviceId) {
        Intent recoverAccountSignUpIntent = new Intent(context, RecoverAccountActivity.class);

        recoverAccountSignUpIntent.putExtra("email_key", email);
        recoverAccountSignUpIntent.putExtra("birth_date_key", birthDate);
        recoverAccountSignUpIntent.putExtra("device_id_key", deviceId);

        context.startActivity(recoverAccountSignUpIntent);
    }

    /**
     * Passes the raw field text to the AccountName constructor in the order device id, email,
     * birth date.
     */
    public final AccountName buildAccountName() {
        final String typedDeviceId = deviceIdInput.getText().toString();
        final String typedEmail = emailInput.getText().toString();
        final String typedBirthDate = birthDateInput.getText().toString();

        return new AccountName(typedDeviceId, typedEmail, typedBirthDate);
    }

    /**
     * The typed values reach the next screen only through the AccountName's getFname, getMname and
     * getLname; the email, birth date and device id passed are the ones from the intent, not from
     * the fields. The device info is built and its print method called first.
     */
    public final void openRecordVideoScreen() {
        final AccountName accountName = buildAccountName();
        DeviceUtils.buildDeviceInfo(hostActivity).print();

        RecoverAccountRecordVideoActivity.launch(hostActivity,
                accountName.getFname(),
                accountName.getMname(),
                accountName.getLname(),
                email,
                birthDate,
                deviceId
        );
    }
}
