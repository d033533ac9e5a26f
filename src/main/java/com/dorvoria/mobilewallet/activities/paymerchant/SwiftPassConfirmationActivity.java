/*
 * Shows a confirmation screen for a merchant payment and sends it, either as a standard pay
 * request or as a quick payment that carries login credentials. launch() packs the payment details
 * into extras; onCreate reads them, parses the amount and fills two parallel lists of row labels
 * and values that the RecyclerView displays. Tapping confirm either sends at once or starts
 * authentication through the view model, whose result is handled in observeViewModel and supplies
 * the password used by submitPayment or sendQuickPayment. Both senders share the password,
 * remarks, tokenRetried and the confirm button's enabled state, and on an accepted code they open
 * ResultActivity with the same lists plus a remarks row.
 */
package com.dorvoria.mobilewallet.activities.paymerchant;

import app.ui.adapter.LabelListAdapter;

import app.ui.binding.ButtonFormBinding;
import app.ui.binding.SearchBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.PayRequest;
import com.dorvoria.mobilewallet.network.models.PaymentDTO;
import com.dorvoria.mobilewallet.network.models.QuickPaymentRequest;
import com.dorvoria.mobilewallet.network.models.Response;

import app.config.AppConstants;
import app.model.AccountPresenter;
import app.model.AccountViewModel;
import app.model.AccountViewModelFactory;
import api.PaymentService;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.util.AuthTokenManager;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

/**
 * Confirmation screen that inherits idle logout handling, plus the isDeviceCompromised and
 * handleErrorCode helpers used below.
 */
public class SwiftPassConfirmationActivity extends IdleLogoutActivity {
    public SearchBinding binding;
    public Button confirmButton;
    public RecyclerView recyclerView;
    public EditText remarksInput;

    public Toolbar toolbar;

    /**
     * Extra keys written by launch() and read back in onCreate; the other extras use literal keys
     * that both methods spell the same way.
     */
    public static String transferMethodKey = "transfer_method_key";
    public static String quickTransferKey = "quick_transfer_key";

    public String accountNo;
    public String remarks;
    public String orderNo;
    public String transactionAmount;
    public String transactionRefNo;
    public String merchantId;
    public String merchantName;
    public String signature;
    public String password;
    public ProgressDialog progressDialog;

    public Activity activity;

    /**
     * Replaced in onCreate by the transfer-method extra, which is null when that extra is absent,
     * and sent unchanged as the last PayRequest argument.
     */
    public String transferMethod = "text_input";
    public boolean isQuickTransfer = false;
    public boolean isScannedQrCodeDynamic;

    /**
     * Parallel lists where index i of fieldNames labels index i of fieldValues. onCreate fills
     * four rows, and each accepted response appends a fifth "Remarks" row before both lists go to
     * ResultActivity.
     */
    public ArrayList<String> fieldNames;
    public ArrayList<String> fieldValues;

    /**
     * Numeric amount used for the confirm threshold and the quick-payment DTO; the standard
     * request sends the transactionAmount string instead.
     */
    public double amount;
    /**
     * Set only when parsing fails, so a zero amount from bad input is not treated as a small
     * payment.
     */
    private boolean amountUnparsed = false;
    /**
     * Limits the token refresh after an unauthorized quick-payment response to one per confirm
     * tap; the click handler clears it.
     */
    private boolean tokenRetried = false;

    public AccountPresenter authHelper;
    public AccountViewModelFactory repository;
    public AccountViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate and before any view is built.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        // Kept as the Context for dialogs, preferences and network clients inside the anonymous
        // callbacks.
        activity = this;

        // Must run before the action bar and list setup, because it assigns toolbar, recyclerView,
        // confirmButton and remarksInput from the binding.
        initLayout();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable arrowUpDrawable = MediaUtils.getTintedDrawable(activity, DrawableIds.backArrow, DimenIds.backArrowSize);
            getSupportActionBar().setHomeAsUpIndicator(arrowUpDrawable);
        }

        // Shown while a request is in flight and dismissed first in every network callback; it
        // cannot be cancelled, so the user waits for the callback.
        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(AppResourceIds.loadingMessage));

        Intent intent = getIntent();
        // Extras, the amount and the row lists are read only when an intent is present.
        if (intent != null) {
            DebugLog.logKeyValue("[SwiftPassConfirmationActivity]", "has intent");

            isQuickTransfer = intent.getBooleanExtra(quickTransferKey, false);
            isScannedQrCodeDynamic = intent.getBooleanExtra("is_scanned_qr_code_dynamic", false);

            orderNo = intent.getStringExtra("order_no_key");
            // Pipe characters become colons, so "Shop|Main" is shown and sent as "Shop:Main".
            merchantName = intent.getStringExtra("merchant_name_key").replace("|", ":");
            transactionAmount = intent.getStringExtra("transaction_amount_key");

            // Account number comes from preferences, not the intent, and falls back to an empty
            // string.
            accountNo = MwPreferenceUtil.getStringWithDefault(activity, "pref_account_no", "");
            transferMethod = intent.getStringExtra(transferMethodKey);
            try {
                // Thousands separators are stripped before parsing, so "2,500.00" gives 2500.0.
                // Any parse failure, including a missing amount, leaves amount at 0 and marks it
                // unparsed, so confirm still requires authentication.
                amount = Double.parseDouble(transactionAmount.replace(",", ""));
            } catch (Exception e) {
                amount = 0;
                amountUnparsed = true;
            }

            // Formatted copy used only for the displayed row; an unparsed amount shows as the
            // formatting of 0.
            String formattedAmount = TextFormatter.formatAmount(amount);

            fieldNames = new ArrayList<>();
            fieldNames.add("Order No.");
            fieldNames.add("Merchant Name");
            fieldNames.add("Transaction Amount (PHP)");

            fieldValues = new ArrayList<>();
            fieldValues.add(orderNo);
            fieldValues.add(merchantName);
            fieldValues.add(formattedAmount);

            merchantId = intent.getStringExtra("merchant_id_key");
            transactionRefNo = intent.getStringExtra("transaction_ref_no_key");
            signature = intent.getStringExtra("signature_key");

            // The reference number becomes the fourth row, after the three rows above.
            fieldNames.add("Transaction Reference No.");
            fieldValues.add(transactionRefNo);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            LabelListAdapter adapter = new LabelListAdapter(this, fieldNames, fieldValues, 0);
            recyclerView.setAdapter(adapter);

        }


        // Built after the extras are read because isQuickTransfer, negated, is passed to the
        // presenter. ViewModelProvider returns the same AccountViewModel for this activity across
        // configuration changes.
        authHelper = new AccountPresenter(activity, this, !isQuickTransfer, "", false);
        repository = new AccountViewModelFactory(authHelper);
        viewModel = new ViewModelProvider(this, repository).get(AccountViewModel.class);

        // Registered only once the view model exists, since the observer reads its auth result.
        observeViewModel();
    }

    private void initLayout() {
        // The search layout is reused: its button confirms, its result list holds the detail rows
        // and its text input holds the remarks.
        binding = SearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        confirmButton = binding.searchButton;
        recyclerView = binding.resultList;
        remarksInput = binding.searchInput;
        toolbar = binding.toolbar;

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, confirmButton);

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap clears any earlier password and re-allows one token refresh, so a new
                // confirm never reuses the last attempt's credential.
                password = "";
                tokenRetried = false;

                // Larger amounts always go through authentication and need a connection
                if (amount > 2000.0 || amountUnparsed) {
                    // The connection check exists only in this branch. For example, 2500.0 reaches
                    // it, while exactly 2000.0 does not because the test is strictly greater.
                    if (NetworkClients.isNetworkAvailable(activity)) {
                        viewModel.startBiometricAuth();
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.noConnectionMessage));
                    }
                } else {
                    // At or below 2000, for example 1500.0, a quick transfer still authenticates
                    // first, without a connection check.
                    if (isQuickTransfer) {
                        viewModel.startBiometricAuth();
                    } else {
                        // A standard small payment is sent at once with an empty mode and the
                        // empty password set above.
                        submitPayment("");
                    }
                }
            }
        });
    }

    private void observeViewModel() {
        // Results are acted on only when consume() returns non-null; codes other than 0, 1, 2 and
        // -1 are ignored.
        viewModel.getAuthResult().observe(this, res -> {
            if (res != null && res.consume() != null) {
                Response response = res.getValue();
                switch (response.getCode()) {
                    case 0:
                        // On success the message carries the credential to pay with
                        String passit = response.getMessage();
                        // When the code is 0 but the message is empty, nothing further happens.
                        if (Validator2.isNotEmpty(passit)) {
                            password = passit;
                            if (Validator2.isNotEmpty(password)) {
                                if (isQuickTransfer) {
                                    // A quick payment needs a stored authentication token. When
                                    // the token is blank, authenticate() fetches one and then
                                    // sends; otherwise the payment is sent directly.
                                    String token = MwPreferenceUtil.getStringWithDefault(activity,
                                            "pref_authentication_token",
                                            "");
                                    if (TextFormatter.isBlankOrNull(token)) {
                                        authenticate(activity);
                                    } else {
                                        sendQuickPayment();
                                    }
                                } else {
                                    // The standard path sends with mode "biometric" and the
                                    // password taken from the auth result.
                                    submitPayment("biometric");
                                }

                            } else {
                                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.emptyPasswordMessage));
                            }

                        }
                        break;
                    case 1:
                    case 2:
                        // For codes 1 and 2, a quick transfer only re-enables the button, while a
                        // standard payment falls back to a typed password.
                        if (isQuickTransfer) {
                            confirmButton.setEnabled(true);
                        } else {
                            showPasswordDialog();
                        }
                        break;
                    case -1:
                        String errorMessage = response.getMessage();

                        // The server's error text is shown, and pressing Okay opens the password
                        // dialog so the user can still pay with a typed password.
                        DialogUtils.showMessageDialog(activity, "", errorMessage, false, "Okay", new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                showPasswordDialog();
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog for a typed password; submitting sends a standard payment
     * with mode "text_password". Listeners are attached only when the input and both buttons exist
     * in the inflated layout.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ButtonFormBinding dialogBinding = ButtonFormBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        EditText input = dialogBinding.input;
        View okButton = dialogBinding.submitButton;
        View cancelButton = dialogBinding.cancelButton;

        if (input != null && okButton != null && cancelButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    password = input.getText().toString();
                    // Empty input shows an error and leaves the dialog open for another try.
                    if (Validator2.isNotEmpty(password)) {
                        // The keyboard is hidden before dismissing, while the input is still
                        // attached to the window.
                        KeyboardUtils.hideKeyboardFromView(activity, input);
                        dialog.dismiss();
                        submitPayment("text_password");
                    } else {
                        DialogUtils.showErrorDialog(activity,
                                activity.getString(AppResourceIds.emptyPasswordMessage));
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends a standard payment with a bearer-token client. The button is disabled first so
     * repeated taps cannot queue a second request, and a request is made only when
     * isDeviceCompromised() returns false and a client is created.
     */
    public final void submitPayment(String mode) {
        confirmButton.setEnabled(false);
        if (!isDeviceCompromised()) {
            Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);
            if (client != null) {
                progressDialog.show();

                // Remarks are read at send time, so the last typed text is both sent and shown on
                // the result screen.
                remarks = remarksInput.getText().toString().trim();

                PaymentService service = client.create(PaymentService.class);
                // The password here is empty for the direct small-payment path, the auth-result
                // credential after authentication, or the dialog input.
                PayRequest request = buildPayRequest(mode);
                Call<Response> call = service.pay(request);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        progressDialog.dismiss();

                        // TLS handshake and peer-verification failures go to handleRequestError
                        // without re-enabling the button; any other failure shows a generic
                        // message and re-enables it.
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                            DialogUtils.handleRequestError(activity, t);
                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.requestFailedMessage));
                            confirmButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response responseBody = response.body();
                            if (responseBody != null) {
                                // Code 0 and errorCodeTwo to errorCodeFive all open the result
                                // screen. Only errorCodeTwo is labelled Failed with the failure
                                // icon; the others are labelled Success.
                                if (responseBody.getCode() == 0 ||
                                        responseBody.getCode() == AppConstants.errorCodeTwo ||
                                        responseBody.getCode() == AppConstants.errorCodeThree ||
                                        responseBody.getCode() == AppConstants.errorCodeFour ||
                                        responseBody.getCode() == AppConstants.errorCodeFive) {

                                    // The remarks row is appended to the same lists the screen
                                    // displays, so ResultActivity receives five rows.
                                    fieldNames.add("Remarks");
                                    fieldValues.add(remarks);

                                    Intent intent = new Intent(activity, ResultActivity.class);
                                    intent.putExtra("toolbar_name_key", "Pay Merchant");
                                    if (responseBody.getCode() == AppConstants.errorCodeTwo) {
                                        intent.putExtra("status_name_key", "Failed");
                                        intent.putExtra("status_icon_key", DrawableIds.statusFailedIcon);
                                    } else {
                                        intent.putExtra("status_name_key", "Success");
                                    }
                                    intent.putStringArrayListExtra("field_names_key", fieldNames);
                                    intent.putStringArrayListExtra("field_values_key", fieldValues);

                                    startActivity(intent);
                                } else if (responseBody.getCode() == AppConstants.errorCodeOne) {
                                    DialogUtils.showErrorDialog(activity, responseBody.getMessage());
                                    confirmButton.setEnabled(true);
                                } else {
                                    DialogUtils.showErrorDialog(activity, responseBody.getMessage());
                                    confirmButton.setEnabled(true);
                                }

                            } else {
                                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.emptyResponseMessage));
                                confirmButton.setEnabled(true);
                            }
                        } else {
                            // Non-2xx HTTP statuses go to the inherited handleErrorCode with the
                            // status code.
                            handleErrorCode(response.code(), activity);
                            confirmButton.setEnabled(true);
                        }
                    }
                });
            }
        }

    }

    /**
     * Sends the original amount string, so "2,500.00" goes out with its comma, unlike the parsed
     * value used for quick payments.
     */
    public final PayRequest buildPayRequest(String mode) {
        return new PayRequest(accountNo, transactionAmount, orderNo, merchantName, remarks, password, mode, transferMethod);
    }

    /**
     * Sends a quick payment through createAuthClient; the request bundles login credentials with
     * the payment. Its response handling matches submitPayment, except that the result intent also
     * carries the quick-transfer flag and unauthorized statuses can trigger a token refresh.
     */
    public final void sendQuickPayment() {
        confirmButton.setEnabled(false);
        if (!isDeviceCompromised()) {
            Retrofit client = NetworkClients.createAuthClient(activity);
            if (client != null) {
                progressDialog.show();

                remarks = remarksInput.getText().toString().trim();

                PaymentService service = client.create(PaymentService.class);
                QuickPaymentRequest request = buildQuickPaymentRequest();
                Call<Response> call = service.quickPay(request);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        progressDialog.dismiss();

                        // As in submitPayment, only non-TLS failures re-enable the button.
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                            DialogUtils.handleRequestError(activity, t);
                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.requestFailedMessage));
                            confirmButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response responseBody = response.body();
                            if (responseBody != null) {
                                if (responseBody.getCode() == 0 ||
                                        responseBody.getCode() == AppConstants.errorCodeTwo ||
                                        responseBody.getCode() == AppConstants.errorCodeThree ||
                                        responseBody.getCode() == AppConstants.errorCodeFour ||
                                        responseBody.getCode() == AppConstants.errorCodeFive) {

                                    fieldNames.add("Remarks");
                                    fieldValues.add(remarks);

                                    Intent intent = new Intent(activity, ResultActivity.class);
                                    intent.putExtra("toolbar_name_key", "Pay Merchant");
                                    if (responseBody.getCode() == AppConstants.errorCodeTwo) {
                                        intent.putExtra("status_name_key", "Failed");
                                        intent.putExtra("status_icon_key", DrawableIds.statusFailedIcon);
                                    } else {
                                        intent.putExtra("status_name_key", "Success");
                                    }
                                    intent.putExtra("quick_transfer_flag_key", isQuickTransfer);
                                    intent.putStringArrayListExtra("field_names_key", fieldNames);
                                    intent.putStringArrayListExtra("field_values_key", fieldValues);

                                    startActivity(intent);
                                } else if (responseBody.getCode() == AppConstants.errorCodeOne) {
                                    DialogUtils.showErrorDialog(activity, responseBody.getMessage());
                                    confirmButton.setEnabled(true);
                                } else {
                                    DialogUtils.showErrorDialog(activity, responseBody.getMessage());
                                    confirmButton.setEnabled(true);
                                }
                            } else {
                                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.emptyResponseMessage));
                                confirmButton.setEnabled(true);
                            }
                        } else {
                            // On an unauthorized status, a new token is requested once per confirm
                            // and the payment is resent on success. The button is re-enabled in
                            // every branch here.
                            if (response.code() == AppConstants.statusUnauthorized && !tokenRetried) {
                                tokenRetried = true;
                                authenticate(activity);
                            } else {
                                handleErrorCode(response.code(), activity);
                            }
                            confirmButton.setEnabled(true);
                        }
                    }
                });
            }
        }

    }

    /**
     * Username comes from preferences and password from the auth result, with the device id,
     * device info and mode "biometric". The DTO takes the parsed double, so "2,500.00" is sent as
     * 2500.0.
     */
    public final QuickPaymentRequest buildQuickPaymentRequest() {
        String username = MwPreferenceUtil.getStringWithDefault(activity, "preferences_username_key", "");
        LoginRequest loginRequest = new LoginRequest(username, password, DeviceUtils.getDeviceId(activity), DeviceUtils.buildDeviceInfo(activity), "biometric");
        PaymentDTO paymentDto = new PaymentDTO(amount, orderNo, merchantName, 0);
        return new QuickPaymentRequest(loginRequest, paymentDto);
    }

    /**
     * Requests a token and resends the quick payment on success; no failure callback is given
     * here. Trace with no stored token: authenticate, send, unauthorized with tokenRetried false,
     * authenticate, send, and a second unauthorized then reaches handleErrorCode.
     */
    private void authenticate(Activity activity) {
        if (!isDeviceCompromised()) {
            AuthTokenManager.requestAuthToken(activity, new AuthTokenManager.SuccessCallback() {
                @Override
                public void onSuccess() {
                    sendQuickPayment();
                }
            });
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Callers start the screen through this method so each extra is written under the key onCreate
     * reads; it also writes an acquirer id under its own key.
     */
    public static void launch(Context context, String transferMethod, String orderNo, String merchantId, String merchantName, String transactionAmount, String transactionRefNo, String signature, String acquirerId, boolean isQuickTransfer) {
        Intent intent = new Intent(context, SwiftPassConfirmationActivity.class);
        intent.putExtra(transferMethodKey, transferMethod);
        intent.putExtra("order_no_key", orderNo);
        intent.putExtra("merchant_id_key", merchantId);
        intent.putExtra("merchant_name_key", merchantName);
        intent.putExtra("transaction_amount_key", transactionAmount);
        intent.putExtra("transaction_ref_no_key", transactionRefNo);
        intent.putExtra("signature_key", signature);
        intent.putExtra("acquirer_id_key", acquirerId);
        intent.putExtra(quickTransferKey, isQuickTransfer);
        context.startActivity(intent);
    }
}
