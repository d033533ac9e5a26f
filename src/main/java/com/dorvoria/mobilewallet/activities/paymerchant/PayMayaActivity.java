/*
 * Takes the merchant data passed in by a QR scan and collects or shows the amount to pay. It then
 * sends a create-payment request through Retrofit and, on success, opens a confirmation screen. A
 * dynamic QR brings a fixed amount in the intent and the field is locked. A static QR lets the
 * user type the amount, and a text watcher reformats it with commas as they type. The pay button
 * must pass validateAmount before createPayment runs. The amount field is shared: it is filled in
 * onCreate for dynamic codes or in buildPaymentRequest for static ones, then reused for both the
 * request and the confirmation launch.
 */
package com.dorvoria.mobilewallet.activities.paymerchant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import databinding.ActivityPayMayaBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.ToolbarActivity;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentAmountRequest;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentRequest;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentResponse;

import api.PayMayaService;

import resources.Colors;
import resources.Drawables;
import resources.Strings;
import resources.Styles;

import util.DrawableUtils;
import util.NetworkUtils;
import util.PreferenceUtils;
import util.MoneyUtils;
import app.util.DialogUtils;

public class PayMayaActivity extends ToolbarActivity {
    public Activity activity;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public LinearLayout container;
    public TextView merchantNameView;
    public EditText amountInput;
    public Button payButton;
    public ActivityPayMayaBinding binding;
    /**
     * Selects the amount source: the intent extra when true, the user's typed input when false.
     */
    public boolean isDynamicQr = false;
    public String merchantId;
    public String merchantName;
    public String terminalId;
    public String currency;
    /**
     * Holds the amount as a comma-free string, and it is this string that goes into the request
     * and the confirmation screen.
     */
    public String amount;
    public String accountNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initViews();

        // Non-cancelable so the user cannot dismiss it mid-request; both network callbacks dismiss
        // it.
        progressDialog = new ProgressDialog(activity, Styles.progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(Strings.loading));

        setSupportActionBar(toolbar);
        // set up the toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = DrawableUtils.getTintedDrawable(this,
                    Drawables.toolbar_background, Colors.toolbar_color);
            getSupportActionBar().setBackgroundDrawable(drawable);
        }

        Intent intent = getIntent();
        if (intent != null) {
            isDynamicQr = intent.getBooleanExtra("is_scanned_qr_code_dynamic", false);
            merchantId = intent.getStringExtra("merchant_id_key");
            merchantName = intent.getStringExtra("merchant_name_key");
            // Currency and terminal id are fixed values sent with every payment request, and the
            // terminal id is also passed to the confirmation screen.
            currency = "PHP";
            terminalId = "1121726";

            merchantNameView.setText(merchantName);

            // check kung may amount na or wala
            if (isDynamicQr) {
                // The field keeps the extra with its commas removed. A missing or unparseable
                // extra is shown as a formatted 0.
                amount = intent.getStringExtra("transaction_amount_key");
                double dAmount;
                try {
                    // remove comma first
                    amount = amount.replace(",", "");
                    // For example, "1,250.50" becomes "1250.50" and parses to 1250.5.
                    dAmount = Double.parseDouble(amount);
                } catch (Exception e) {
                    dAmount = 0d;
                }
                String formatAmount = MoneyUtils.formatAmount(dAmount);

                // The field is disabled so the amount fixed by the QR code cannot be edited.
                amountInput.setEnabled(false);
                amountInput.setText(formatAmount);
            } else {
                amountInput.setEnabled(true);
                // Only editable fields get this listener, which removes the error left by
                // validateAmount.
                clearErrorOnType(amountInput);
            }
        }
    }

    private void clearErrorOnType(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An error is cleared only once text is present, so emptying the field leaves any
                // error in place.
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes the screen, with no custom animation here.
        finish();
        return true;
    }

    private void initViews() {
        binding = ActivityPayMayaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        container = binding.container;
        toolbar = binding.toolbarLayout.toolbar;
        merchantNameView = binding.merchantName;
        amountInput = binding.amountInput;
        payButton = binding.payButton;

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateAmount()) {
                    createPayment();
                }
            }
        });

        // Runs inside initViews, before onCreate sets a dynamic amount, so that programmatic text
        // also passes through the formatting watcher.
        attachAmountListeners();
    }

    public final boolean validateAmount() {
        // If the amount field had focus, moving focus to the container makes it lose focus, and
        // the focus listener then runs formatAmountText.
        container.requestFocus();
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            amountInput.setError(activity.getString(Strings.amount_required));
            amountInput.requestFocus();
            new AlertDialog.Builder(activity)
                    .setMessage("Amount is required")
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
            .show();
            return false;
        }

        double amount;
        try {
            // Commas are stripped before parsing, so "1,000.00" parses to 1000.0. Unparseable text
            // becomes 0 and is rejected by the check below.
            amount = Double.parseDouble(amountInput.getText().toString().replace(",", ""));
        } catch (Exception e) {
            amount = 0d;
        }
        if (amount <= 0) {
            amountInput.setError("Please enter a valid amount");
            amountInput.requestFocus();
            new AlertDialog.Builder(activity)
                    .setMessage("Amount is invalid")
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            return false;
        }

        // Puts the validated value back in the field in standard money format, which fires the
        // text watcher again.
        String formatAmount = MoneyUtils.formatAmount(amount);
        amountInput.setText(formatAmount);
        return true;
    }

    public final void createPayment() {
        // A request is made only when isDeviceCompromised returns false and a Retrofit instance is
        // available; otherwise the tap does nothing visible.
        if (!isDeviceCompromised()) {
            Retrofit retrofit = NetworkUtils.getRetrofit(activity);

            if (retrofit != null) {
                progressDialog.show();
                PayMayaService payMayaService = retrofit.create(PayMayaService.class);
                payMayaService.createPayment(buildPaymentRequest()).enqueue(new Callback<PayMayaCreatePaymentResponse>() {
                    @Override
                    public void onResponse(Call<PayMayaCreatePaymentResponse> call, Response<PayMayaCreatePaymentResponse> response) {
                        // Dismissed first so every response branch below runs without the spinner.
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            PayMayaCreatePaymentResponse payMayaCreatePaymentResponse = response.body();
                            if (payMayaCreatePaymentResponse != null) {
                                // Code 0 is the only success path: this screen finishes and the
                                // confirmation opens with the order number passed in both
                                // transaction-number slots.
                                if (payMayaCreatePaymentResponse.getCode() == 0) {
                                    finish();
                                    String transactionNumber = payMayaCreatePaymentResponse.getOrderNumber();
                                    SwiftPassConfirmationActivity.launch(activity, "qr_scan", transactionNumber, merchantId, merchantName, amount, transactionNumber, "", terminalId, false);
                                } else {
                                    DialogUtils.showMessage(activity,
                                            payMayaCreatePaymentResponse.getMessage());
                                }
                            } else {
                                DialogUtils.showMessage(activity,
                                        activity.getString(Strings.generic_error));
                            }
                        } else {
                            // Non-2xx HTTP statuses go to the inherited handleErrorCode, passing
                            // the status code.
                            handleErrorCode(response.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<PayMayaCreatePaymentResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Reached when the call fails without any HTTP response, so a connection
                        // error is shown instead of the server's message.
                        DialogUtils.showMessage(activity,
                                activity.getString(Strings.connection_error));
                    }
                });
            }
        }
    }

    /**
     * Called on focus loss to normalise the typed text through formatDecimal.
     */
    public void formatAmountText() {
        String amount = amountInput.getText().toString();
        String format = MoneyUtils.formatDecimal(amount);
        amountInput.setText(format);
    }

    public final PayMayaCreatePaymentRequest buildPaymentRequest() {
        // Static QR amounts are read at send time with commas removed, so "2,500.00" is sent as
        // "2500.00".
        if (!isDynamicQr) {
            // remove comma first
            amount = amountInput.getText().toString().replace(",", "");
        }
        // Account number comes from shared preferences, falling back to an empty string when the
        // key is absent.
        accountNo = PreferenceUtils.getString(activity, "pref_account_no", "");
        PayMayaCreatePaymentAmountRequest paymentAmount = new PayMayaCreatePaymentAmountRequest(amount, currency);

        // The dynamic request passes merchantId a second time as an extra argument and uses type
        // "DYNAMIC_QR"; the static request uses the shorter constructor with "STATIC_QR".
        if (isDynamicQr) {
            return new PayMayaCreatePaymentRequest(accountNo, paymentAmount, merchantId, merchantName, terminalId, "DYNAMIC_QR", merchantId);
        } else {
            return new PayMayaCreatePaymentRequest(accountNo, paymentAmount, merchantId, merchantName, terminalId, "STATIC_QR");
        }
    }

    public void attachAmountListeners() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The watcher detaches itself so its own setText calls below do not re-enter
                    // afterTextChanged; it is re-attached afterward and in the catch.
                    amountInput.removeTextChangedListener(this);
                    String value = amountInput.getText().toString();

                    if (!MoneyUtils.isEmpty(value)) {
                        // Text beginning with "." has all its text replaced with "0.".
                        if (value.startsWith(".")) {
                            amountInput.setText("0.");
                        }
                        // A leading zero not followed by "." empties the field, so "05" becomes
                        // "".
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            amountInput.setText("");
                        }

                        // The field is read again because the two checks above may have replaced
                        // its text.
                        String givenString = amountInput.getText().toString();
                        String cleanString = givenString.replaceAll(",", "");

                        if (!value.equals("")) {
                            String formatText = MoneyUtils.formatWithCommas(cleanString);
                            amountInput.setText(formatText);
                            // setText moves the cursor, so it is put back at the end to keep
                            // typing natural.
                            amountInput.setSelection(amountInput.getText().toString().length());
                        }
                    }
                    amountInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The listener is re-attached even after an exception so formatting keeps
                    // working for later edits.
                    amountInput.addTextChangedListener(this);
                }
            }
        });

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only when focus leaves a non-empty field is the text passed to formatAmountText.
                if (!hasFocus) {
                    if (!MoneyUtils.isEmpty(amountInput.getText().toString())) {
                        formatAmountText();
                    }
                }
            }
        });
    }
}
