/*
 * Shows a form where the user enters a cash-in amount, validates it, and posts it with the stored
 * account number and the partner key from the launching intent to get a payment reference. On
 * success it opens the barcode screen. A text watcher regroups the digits with commas on every
 * edit, and losing focus reformats the whole value, so the amount is always stripped of commas
 * before it is parsed or sent. Submission runs asynchronously through Retrofit, and a progress
 * dialog is shown from enqueue until either callback fires.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.FormScreenBinding5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.network.models.CashInRequest;
import com.dorvoria.mobilewallet.network.models.CashInResponse;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.DimenIds;

import app.network.api.CashInApi;

import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;

public class CashInFormActivity extends IdleLogoutActivity {
    public LinearLayout focusContainer;
    public Toolbar toolbar;
    public EditText amountEditText;
    public LinearLayout placeholderContainer;
    public LinearLayout formContainer;
    public Activity activity;
    public FormScreenBinding5 binding;
    public ProgressDialog progressDialog;
    /**
     * Not assigned anywhere in this class.
     */
    public String referenceCode;
    /**
     * Comma-free amount string, set only when validation passes and read by submitCashIn to build
     * the request.
     */
    public String amount;
    /**
     * Taken from the launching intent under the same key that start() writes, so it is null if the
     * activity was launched some other way.
     */
    public String partnerKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;
        partnerKey = getIntent().getStringExtra("cash_in_partner_key");
        // Created before initViews so it exists by the time a submit click can reach submitCashIn.
        progressDialog = new ProgressDialog(activity);

        initViews();

        overridePendingTransition(AttrIds.slideIn, AttrIds.stay);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = MediaUtils.getTintedDrawable(CashInFormActivity.this, DrawableIds.backArrow, DimenIds.iconTint);
            toolbar.setNavigationIcon(upArrow);
        }

        // The form is made visible directly here, with no loading step before it.
        placeholderContainer.setVisibility(View.GONE);
        formContainer.setVisibility(View.VISIBLE);

    }

    private void initViews() {
        binding = FormScreenBinding5.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        focusContainer =  binding.rowFive;
        toolbar =  binding.toolbar;
        amountEditText = binding.inputField;
        placeholderContainer =  binding.rowTwo;
        formContainer =  binding.rowFour;
        InsetsUtils.setupStatusBarTop(this, binding.rowOne);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.rowFour);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusContainer.requestFocus();
                KeyboardUtils.hideKeyboard(activity);

                // Grouping commas are removed before parsing, so "1,250.50" parses as 1250.5.
                String value = amountEditText.getText().toString().replace(",","");

                // Stays 0.0 when parsing fails, such as for empty or non-numeric text, so those
                // inputs fall into one of the two error branches below.
                double convertedValue = 0.0;

                try {
                    convertedValue = Double.parseDouble(value);
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Emptiness is checked before range, so an empty field reports "required" rather
                // than "invalid" even though its value is also 0.0.
                if (TextUtils.isEmpty(value)) {
                    amountEditText.setError(activity.getString(AppResourceIds.errorAmountRequired));

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setMessage("Amount is required")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();

                }
                else if (convertedValue <= 0.0 || convertedValue >= 10_000_000_000.0 ) {
                    amountEditText.setError("Please enter a valid amount");

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setMessage("Amount is invalid")
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                else {
                    // Recomputed from the field instead of reusing value. It gives the same
                    // comma-free string.
                    amount = amountEditText.getText().toString().replace(",","");
                    submitCashIn();
                }
            }
        });

        setupAmountInput();
    }

    public static void start(Context context, String cashInPartnerKey) {
        Intent intent = new Intent(context, CashInFormActivity.class);
        intent.putExtra("cash_in_partner_key", cashInPartnerKey);
        context.startActivity(intent);
    }

    public final void submitCashIn() {
        // Both early returns happen before the progress dialog is shown, so nothing is left to
        // dismiss.
        if(isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.getClient(activity);
        if(apiClient == null) {
            return;
        }

        progressDialog.show();

        // Account number is read from preferences at submit time. The amount and partner key come
        // from the fields set earlier.
        CashInRequest request = new CashInRequest(MwPreferenceUtil.getString(activity, "pref_account_no"), amount, partnerKey);

        Call<CashInResponse> call = apiClient.create(CashInApi.class).generateRefNo(request);
        call.enqueue(new Callback<CashInResponse>() {
            @Override
            public void onFailure(Call<CashInResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showMessage(activity, activity.getString(AppResourceIds.networkErrorMessage));
            }

            @Override
            public void onResponse(Call<CashInResponse> call, Response<CashInResponse> response) {
                progressDialog.dismiss();
                // Three outcomes: a body with code 0 launches the barcode screen, any other code
                // shows the server's message, and a missing body shows a generic error. Non-2xx
                // statuses go to handleErrorCode.
                if(response.isSuccessful()) {

                    CashInResponse mResponse  = response.body();
                    if (mResponse != null){
                        if(mResponse.getCode() == 0) {
                            String reference = mResponse.getReferenceNo();
                            String transactionDate = mResponse.getTransactionDate();
                            String expiryDate = mResponse.getExpiryDate();
                            // Passes the field's current display text, which may still contain
                            // commas, not the comma-free amount that was sent.
                            CashInBarCodeActivity.launch(activity, amountEditText.getText().toString(), reference, transactionDate, expiryDate);
                        } else {
                            DialogUtils.showMessage(activity, mResponse.getMessage());
                        }
                    }
                    else{
                        DialogUtils.showMessage(activity, activity.getString(AppResourceIds.genericErrorMessage));
                    }

                } else {
                    handleErrorCode(response.code(), activity);
                }
            }
        });
    }

    private void formatAmount() {
        String numberValue = amountEditText.getText().toString();
        // Used on focus loss. It strips commas and regroups the whole value through
        // formatGroupedAmount.
        amountEditText.setText(TextFormatter.formatGroupedAmount(numberValue.replace(",", "")));
    }

    public void setupAmountInput() {
        amountEditText.addTextChangedListener(new TextWatcher() {
            // Every setText below changes the text again, which is why the watcher removes itself
            // first and re-adds itself on both the normal and the exception path.
            public void afterTextChanged(Editable s) {
                try {
                    // Detached while the text is rewritten so this watcher is not re-entered
                    amountEditText.removeTextChangedListener(this);
                    String typedText = amountEditText.getText().toString();

                    if(!TextFormatter.isEmpty(typedText)) {
                        // A leading dot is replaced by "0.", and the rest is discarded. For
                        // example, ".5" becomes "0." before formatting.
                        if (typedText.startsWith(".")) {
                            amountEditText.setText("0.");
                        }

                        // A leading zero not followed by a dot clears the field, so "05" is wiped
                        // instead of kept as "5".
                        if (typedText.startsWith("0") && !typedText.startsWith("0.")) {
                            amountEditText.setText("");
                        }

                        // Read from the field after the rewrites above, so it reflects "0." or the
                        // cleared text rather than typedText.
                        String withoutCommas = amountEditText.getText().toString().replaceAll(",", "");
                        if (!typedText.equals("")) {
                            amountEditText.setText(TextFormatter.AmountTextWatcher.formatWithCommas(withoutCommas));
                            // Moves the cursor to the end, because setText resets the selection.
                            amountEditText.setSelection(amountEditText.getText().toString().length());
                        }
                    }

                    amountEditText.addTextChangedListener(this);
                } catch (Exception e){
                    e.printStackTrace();
                    amountEditText.addTextChangedListener(this);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

        });

        amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if(!TextFormatter.isEmpty(amountEditText.getText().toString())) {
                        formatAmount();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return super.onSupportNavigateUp();
    }

    private void closeScreen() {
        finish();
        // Called after finish() so the slide-out animation applies to this activity's exit.
        overridePendingTransition(AttrIds.stay, AttrIds.slideOut);
    }
}
