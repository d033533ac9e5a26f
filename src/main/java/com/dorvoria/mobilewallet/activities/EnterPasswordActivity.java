/*
 * Asks for a password to enable scan to pay abroad. The submit button sends any non-blank typed
 * password in a request with the flag "Y". A code-0 reply shows a confirmation; its OK stores the
 * enabled flag, launches BScancActivity when mode is 0, and closes the screen. Intent extras
 * decide whether the cancel button shows and which mode applies. Static accessors let the
 * anonymous listeners reach the fields.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ProfileScreenBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.BScancActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.SetScanToPayAbroadRequest;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;

import app.network.api.ScanToPayApi;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;

public class EnterPasswordActivity extends IdleLogoutActivity {

    public Activity activity;
    public Button submitButton;
    public ProgressDialog progressDialog;
    // View binding for this activity.
    public ProfileScreenBinding binding;
    public Button cancelButton;
    public EditText passwordField;
    public Toolbar toolbar;
    /**
     * Stays -1 when the intent has no extras, so the scanner is not launched. If extras exist but
     * lack the mode key, getInt gives 0 and the scanner is launched.
     */
    public int mode = -1;

    /**
     * Keys for the extras written by start and read in onCreate.
     */
    public static String EXTRA_CANCEL_BUTTON_PRESENT = "cancel_button_present_key";
    public static String EXTRA_MODE = "mode_key";

    public static EditText getPasswordField(EnterPasswordActivity enterPasswordActivity) {
        return enterPasswordActivity.passwordField;
    }

    public static void submitPassword(EnterPasswordActivity enterPasswordActivity, String password) {
        enterPasswordActivity.sendPasswordRequest(password);
    }

    public static ProgressDialog getProgressDialog(EnterPasswordActivity enterPasswordActivity) {
        return enterPasswordActivity.progressDialog;
    }

    public static Activity getActivity(EnterPasswordActivity enterPasswordActivity) {
        return enterPasswordActivity.activity;
    }

    public static int getMode(EnterPasswordActivity enterPasswordActivity) {
        return enterPasswordActivity.mode;
    }

    private void initViews() {
        ProfileScreenBinding inflated = ProfileScreenBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.getRoot());
        this.toolbar = this.binding.toolbar;
        this.passwordField = this.binding.editText;
        this.submitButton = this.binding.submitButton;
        this.cancelButton = this.binding.cancelButton;
        InsetsUtils.setupStatusBarTop(this, this.binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, this.binding.submitButton);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is ignored silently, with no message and no request.
                if (!TextFormatter.isBlankOrNull(EnterPasswordActivity.getPasswordField(EnterPasswordActivity.this).getText().toString())) {
                    EnterPasswordActivity enterPasswordActivity = EnterPasswordActivity.this;
                    EnterPasswordActivity.submitPassword(enterPasswordActivity, EnterPasswordActivity.getPasswordField(enterPasswordActivity).getText().toString());
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterPasswordActivity.this.finish();
            }
        });
    }

    /**
     * Starts the screen without expecting a result; the caller learns of success only through the
     * saved preference.
     */
    public static void start(Activity activity, boolean cancelButtonPresent, int mode) {
        Intent intent = new Intent(activity, EnterPasswordActivity.class);
        intent.putExtra(EXTRA_CANCEL_BUTTON_PRESENT, cancelButtonPresent);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    public final void sendPasswordRequest(String password) {
        // On success scan to pay abroad is enabled, the scanner is opened in mode 0, and the screen closes.
        if (isDeviceCompromised()) return;
        // If no client is created, the code after this block dismisses the dialog and shows the
        // generic error instead.
        Retrofit client = NetworkClients.createLongBearerClient(this.activity);
        if (client != null) {
            this.progressDialog.show();
            ScanToPayApi scanToPayApi = client.create(ScanToPayApi.class);
            // The request carries the flag "Y", the typed password and the literal
            // "text_password".
            final SetScanToPayAbroadRequest setScanToPayAbroadRequest = new SetScanToPayAbroadRequest("Y", password, "text_password");
            scanToPayApi.setScanToPayAbroad(setScanToPayAbroadRequest).enqueue(new Callback<Response>() {
                @Override
                public void onFailure(Call<Response> apiCall, Throwable throwable) {
                    EnterPasswordActivity.getProgressDialog(EnterPasswordActivity.this).dismiss();
                    DialogUtils.showErrorDialog(EnterPasswordActivity.getActivity(EnterPasswordActivity.this), EnterPasswordActivity.getActivity(EnterPasswordActivity.this).getString(AppResourceIds.REQUEST_FAILED_MESSAGE));
                }

                @Override
                public void onResponse(Call<Response> apiCall, retrofit2.Response<Response> apiResponse) {
                    EnterPasswordActivity.getProgressDialog(EnterPasswordActivity.this).dismiss();
                    if (apiResponse.isSuccessful()) {
                        Response body = apiResponse.body();
                        if (body != null) {
                            if (body.getCode().intValue() == 0) {
                                // The enabled flag is saved only when OK is tapped in this dialog,
                                // not when the response arrives.
                                DialogUtils.showConfirmDialog(EnterPasswordActivity.getActivity(EnterPasswordActivity.this), "", "You can now scan and pay an Alipay+ merchant.", false, "OK", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {
                                    }

                                    @Override
                                    public void onPositive() {
                                        MwPreferenceUtil.saveString(EnterPasswordActivity.getActivity(EnterPasswordActivity.this), "scan_to_pay_abroad_enabled", "Y");
                                        // Mode 0 opens the scanner before this screen finishes;
                                        // other modes just close.
                                        if (EnterPasswordActivity.getMode(EnterPasswordActivity.this) == 0) {
                                            BScancActivity.launch(EnterPasswordActivity.getActivity(EnterPasswordActivity.this), false);
                                        }
                                        EnterPasswordActivity.this.finish();
                                    }
                                });
                            } else {
                                DialogUtils.showErrorDialog(EnterPasswordActivity.getActivity(EnterPasswordActivity.this), body.getMessage());
                            }
                        } else {
                            // A successful response with no body shows the HTTP reason phrase from
                            // the response.
                            DialogUtils.showErrorDialog(EnterPasswordActivity.getActivity(EnterPasswordActivity.this), apiResponse.message());
                        }
                    } else {
                        // Non-2xx statuses go to the inherited handleErrorCode.
                        EnterPasswordActivity.this.handleErrorCode(apiResponse.code(), EnterPasswordActivity.getActivity(EnterPasswordActivity.this));
                    }
                }
            });
            return;
        }
        this.progressDialog.dismiss();
        DialogUtils.showErrorDialog(this.activity, getString(AppResourceIds.GENERIC_ERROR_MESSAGE));
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityInjector.inject(this);
        super.onCreate(bundle);
        this.activity = this;
        initViews();
        // Created in onCreate, before any click can reach sendPasswordRequest, which shows it.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.activity.getString(AppResourceIds.PLEASE_WAIT_MESSAGE));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean cancelButtonPresent = extras.getBoolean(EXTRA_CANCEL_BUTTON_PRESENT);
            this.mode = extras.getInt(EXTRA_MODE);
            // Without extras, the cancel button keeps its layout visibility.
            if (cancelButtonPresent) {
                // GONE, unlike INVISIBLE, leaves a hidden cancel button taking no space.
                this.cancelButton.setVisibility(View.VISIBLE);
            } else {
                this.cancelButton.setVisibility(View.GONE);
            }
        }
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Drawable tintedDrawable = MediaUtils.getTintedDrawable(this, DrawableIds.BACK_ICON, DimenIds.ICON_TINT);
            getSupportActionBar().setHomeAsUpIndicator(tintedDrawable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any menu item, including the up arrow, closes the screen.
        finish();
        return true;
    }
}
