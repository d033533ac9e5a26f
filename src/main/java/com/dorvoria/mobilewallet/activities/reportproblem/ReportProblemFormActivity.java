/*
 * Shows one transaction's details and files a dispute for it with the server through Retrofit,
 * either at once or after the user picks a complaint type, fills its fields and confirms with
 * biometrics or a password. start() packs the transaction and its extra label/value pairs into the
 * intent, and onCreate reads them into fields, fills the header views and the key/value list, then
 * branches on disputeFlag. In the complaint path, fetchComplaints loads the types,
 * showComplaintPicker sets selectedComplaint, refreshFields shows up to five labelled fields, and
 * the submit button runs validateInputs before calling startBiometricAuth on the view model.
 * observeAuthResult and showPasswordDialog store the credential and call submitDispute, which
 * builds the request from transaction, additionalDetails, selectedComplaint and the visible
 * fields. Retrofit delivers enqueue callbacks on the Android main thread, so they touch dialogs
 * and views directly.
 */
package com.dorvoria.mobilewallet.activities.reportproblem;

import app.model.AccountPresenter;
import app.model.AccountViewModel;
import app.model.AccountViewModelFactory;
import app.network.api.DisputeApi;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.ui.adapter.KeyValueAdapter;
import app.ui.binding.BankPickerDialogBinding;
import app.ui.binding.ButtonFormBinding;
import app.ui.binding.RegistrationFormBinding;
import app.util.init.ActivityInjector;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemAcquirerBankDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemComplaintDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemDisputeDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetComplaintListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemRequest;
import com.dorvoria.mobilewallet.network.models.ReportProblemResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemTransactionDetails;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

/**
 * All state sits in public fields that onCreate, the picker and the request callbacks fill in
 * turn, so the order in which they run matters: transaction data first, then complaint types, then
 * the user's selection and credential.
 */
public class ReportProblemFormActivity extends IdleLogoutActivity {

    /**
     * Built near the end of onCreate with this activity and handed to the view model factory, so
     * it exists only after the dispute-flag branch has already run.
     */
    public AccountPresenter requestHelper;

    /**
     * Values derived from the transaction in onCreate; displayDate uses the pattern "MM/dd/yyyy
     * h:mm aa" for the screen, while the server gets transactionDate in another pattern.
     */
    public String displayDate, description, payee, formattedAmount, formattedBalance;

    public TextView dateText, descriptionText, payeeText, amountText, remarksText;
    public RecyclerView detailsList;

    /**
     * start() writes both extras and onCreate reads them back, so the two keys must stay identical
     * on both sides.
     */
    private static final String EXTRA_TRANSACTION_DETAILS = "transaction_details_key";
    private static final String EXTRA_ADDITIONAL_DETAILS = "transaction_additional_details_key";

    /**
     * Read from the intent in onCreate and read again by buildTransactionDetails for payee and
     * transaction code, so it has to be non-null whenever a dispute request is built.
     */
    public TransactionHistoryDetails transaction;

    /**
     * Alias for this, used as the Context for dialogs, preferences and string lookups, including
     * inside anonymous callbacks where this would mean the callback.
     */
    public Activity activity;

    /**
     * Recreated each time the picker opens, always backed by complaintLabels.
     */
    public ArrayAdapter<String> complaintAdapter;
    /**
     * Not cancelable, so the user cannot dismiss it; each request shows it before enqueueing and
     * both callbacks dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by fetchComplaints before it does anything else, so that the retry button in
     * showErrorDialog knows which request to repeat.
     */
    public String serviceName;
    public View actionView;
    public LinearLayout rootLayout;
    public Toolbar toolbar;
    public EditText complaintTypeInput;
    /**
     * The visibility of each layout decides whether its input is read, validated and sent: a
     * hidden layout makes readInput return null for its field.
     */
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout, field5Layout;

    public EditText field1Input, field2Input, field3Input, field4Input, field5Input;

    public KeyValueAdapter detailsAdapter;
    /**
     * Parallel lists: entry i of detailLabels and entry i of detailValues make one row of the
     * details list.
     */
    public ArrayList<String> detailLabels, detailValues;

    /**
     * complaints keeps the same order as complaintLabels, so the picker's position i maps straight
     * to complaints.get(i).
     */
    public ArrayList<ReportProblemComplaintDetails> complaints, complaintDetailsList;
    public ArrayList<ReportProblemAcquirerBankDetails> acquirerBanks;
    /**
     * Set only by the picker's item click; refreshFields and buildDisputeDetails read its fields,
     * so a complaint must be picked before either runs.
     */
    public ReportProblemComplaintDetails selectedComplaint;
    public ArrayList<String> complaintLabels, complaintOptions;
    public ArrayList<AdditionalTransactionDetails> additionalDetails;
    /**
     * amount is the raw String.valueOf of the transaction amount, not the formatted display text;
     * credential holds either the biometric result message or the typed password.
     */
    public String amount, transactionDate, code, referenceNo, credential;
    /**
     * Parsed from the transaction's dispute flag in onCreate; 2 selects the complaint path, every
     * other value files without complaint details.
     */
    public int disputeFlag = 0;
    public AccountViewModel viewModel;
    public AccountViewModelFactory repository;
    public RegistrationFormBinding binding;



    /**
     * Launches the form for one transaction. With FLAG_ACTIVITY_SINGLE_TOP, an instance already on
     * top of the task is reused instead of a second one being stacked over it.
     */
    public static void start(Context context,
                             TransactionHistoryDetails transaction,
                             ArrayList<AdditionalTransactionDetails> details) {
        Intent intent = new Intent(context,
                ReportProblemFormActivity.class);
        intent.putExtra(EXTRA_TRANSACTION_DETAILS,
                transaction);
        intent.putExtra(EXTRA_ADDITIONAL_DETAILS,
                details);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity =
                this;
        // Must come first: it inflates the layout and assigns every view field used below. The
        // submit lambda it registers reads viewModel only when clicked, after onCreate has
        // assigned it.
        initViews();

        // Starts empty; a dispute filed without complaint details sends a null credential anyway,
        // so only the complaint path ever sends a filled value.
        credential = "";

        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);
        // The lists are created before the intent is parsed, because the parsing below appends to
        // detailLabels and detailValues and the adapter wraps these same instances.
        complaints =
                new ArrayList<>();
        complaintDetailsList =
                new ArrayList<>();
        acquirerBanks =
                new ArrayList<>();
        detailLabels =
                new ArrayList<>();
        detailValues =
                new ArrayList<>();
        complaintLabels =
                new ArrayList<>();
        complaintOptions =
                new ArrayList<>();

        // Opening animation; closeScreen plays the matching closing pair.
        overridePendingTransition(AttrIds.openEnter, AttrIds.hold);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            // A null title leaves the toolbar without title text, showing only the tinted up arrow
            // set below.
            getSupportActionBar().setTitle(null);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable homeIcon =
                    MediaUtils.getTintedDrawable(activity,
                            DrawableIds.navigationIcon,
                            DimenIds.navigationIconTint);
            toolbar.setNavigationIcon(homeIcon);

        }

        Intent intent = getIntent();

        if (intent != null) {

            NumberFormat nf = NumberFormat.getCurrencyInstance();
            // The cast returns the same object as nf, so blanking the currency symbol here also
            // changes the output of nf used further down. For example, in a locale that prints
            // "$1,234.50" the result becomes "1,234.50"; grouping and decimals still follow the
            // default locale.
            DecimalFormat numberFormat = (DecimalFormat) nf;
            DecimalFormatSymbols symbols = numberFormat.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            numberFormat.setDecimalFormatSymbols(symbols);
            transaction = intent.getParcelableExtra(EXTRA_TRANSACTION_DETAILS);
            // A flag of "2" gives 2; a missing transaction or flag gives 0, which takes the
            // immediate filing path.
            disputeFlag = (transaction != null && transaction.getDisputeFlag() !=null) ? Integer.parseInt(transaction.getDisputeFlag()) : 0;
            // additional txn details
            additionalDetails =  intent.getParcelableArrayListExtra(EXTRA_ADDITIONAL_DETAILS);

            // Row order is fixed: "Reference No." first, then each additional detail in the order
            // received, then "Remarks" last. With two additional details the list shows four rows.
            detailLabels
                    .add("Reference No.");

            detailValues
                    .add(transaction.getReferenceNo());

            if (additionalDetails != null &&
                    !additionalDetails.isEmpty()) {
                for (AdditionalTransactionDetails detail : additionalDetails) {
                    detailLabels
                            .add(detail.getLabel());

                    detailValues
                            .add(detail.getValue());
                }
            }

            detailLabels
                    .add("Remarks");

            detailValues
                    .add(transaction.getRemarks());

            // Kept unformatted for the request, while formattedAmount is only for display.
            amount =
                    String.valueOf(transaction.getAmount());

            // Two renderings of the same timestamp: this one goes into the request, the one below
            // is shown on screen.
            transactionDate =
                    DateUtils.formatManilaTime(transaction.getTransactionDate(),
                            "yyyy-MM-dd HH:mm:ss");

            displayDate =
                    DateUtils.formatManilaTime(transaction.getTransactionDate(),
                            "MM/dd/yyyy h:mm aa");

            description =
                    transaction.getDescription();

            payee =
                    transaction.getPayee();

            formattedAmount =
                    nf.format(transaction.getAmount());

            formattedBalance =
                    nf.format(transaction.getLedgerBalance());

            String txntype =
                    transaction.getTxntype();

            dateText.setText(displayDate);

            descriptionText.setText(description);

            // The payee row appears only when there is non-blank text; otherwise it is removed
            // from the layout with GONE.
            if (!TextFormatter.isBlankOrNull(payee)) {
                payeeText.setText(payee);
                payeeText.setVisibility(View.VISIBLE);

            } else {
                payeeText.setVisibility(View.GONE);
            }

            // "D" gets a "- " prefix and the debit color, "C" gets "+ " and the credit color, and
            // either match ignores case. Any other type shows the bare amount in the view's
            // existing color. For example, an amount of 1500.5 with type "d" shows "- 1,500.50" in
            // a locale with comma grouping.
            if (txntype.equalsIgnoreCase("D")) {
                amountText.setText("- " + formattedAmount);
                amountText.setTextColor(ContextCompat.getColor(activity, DimenIds.debitAmount));

            } else if (txntype.equalsIgnoreCase("C")) {
                amountText.setText("+ " + formattedAmount);
                amountText.setTextColor(ContextCompat.getColor(activity, DimenIds.creditAmount));

            } else {
                amountText.setText(formattedAmount);
            }

            // Saved for the requests: code is sent as mnemCode when complaint types are loaded,
            // and both go into the transaction details of the dispute.
            code = transaction.getCode();
            referenceNo = transaction.getReferenceNo();
        }

        // The adapter holds the same list instances filled above, so it shows exactly the rows
        // added during intent parsing.
        detailsAdapter = new KeyValueAdapter(detailLabels, detailValues, -1);

        detailsList.setLayoutManager(new LinearLayoutManager(activity));

        detailsList.setAdapter(detailsAdapter);
        // Flag 2 loads complaint types and shows the complaint section, and the dispute is sent
        // later from the submit button once authentication reports back. Any other flag, including
        // a missing one, files the dispute at once on first creation, not on recreation. That
        // request has an empty method, no credential and no complaint details.
        if (disputeFlag == 2) {
            // show dispute info
            fetchComplaints();
            binding.complaintSection.setVisibility(View.VISIBLE);

        } else {
            // submit the transaction as dispute without any complaint info
            if (savedInstanceState == null) {
                submitDispute("");
            }
            binding.complaintSection.setVisibility(View.GONE);
        }
        // The presenter, factory and view model are created after the dispute branch, which is why
        // the immediate filing path never touches the view model.
        requestHelper = new AccountPresenter(activity, this, true,"",false);
        repository = new AccountViewModelFactory(requestHelper);

        // ViewModelProvider returns the same AccountViewModel for this activity across
        // configuration changes, so an auth result in progress survives recreation.
        viewModel  = new ViewModelProvider(this, repository)
                .get(AccountViewModel.class);

        // Must run after viewModel is assigned, because it subscribes to the view model's auth
        // result LiveData.
        observeAuthResult();

    }

    /**
     * Loads complaint types for the transaction's code. It checks the network, then the device,
     * then the client, then the stored bearer token. When the device check fails or no client is
     * created, the method ends with no request and no message.
     */
    private void fetchComplaints() {
        serviceName = "web_service_get_complaint";
        if (NetworkClients.isNetworkAvailable(activity)) {

            if (!isDeviceCompromised()) {
                Retrofit client = NetworkClients.createInlineBearerClient(activity);
                if (client != null) {
                    String value = MwPreferenceUtil.getStringWithDefault(activity, "pref_bearer_token", "");

                    // A blank stored bearer token shows the token-expired dialog and stops before
                    // the progress dialog appears, so nothing needs dismissing.
                    if (TextFormatter.isBlankOrNull(value)) {
                        DialogUtils.showAlertDialog(activity, activity.getString(AppResourceIds.tokenExpired),
                                activity.getString(AppResourceIds.login_same_account));
                        return;
                    }
                    progressDialog.setMessage(activity.getString(AppResourceIds.log_in_progress));
                    progressDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("mnemCode", code);

                    DisputeApi api = client.create(DisputeApi.class);

                    Call<ReportProblemGetComplaintListResponse> call = api.getComplaintList(params);

                    call.enqueue(new Callback<ReportProblemGetComplaintListResponse>() {
                        @Override
                        public void onResponse(Call<ReportProblemGetComplaintListResponse> call, retrofit2.Response<ReportProblemGetComplaintListResponse> response) {
                            DebugLog.logMessage(params.toString());
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                final ReportProblemGetComplaintListResponse apiResponse = response.body();
                                if (apiResponse != null) {
                                    // Code 0 in the body means success; any other code is handled
                                    // as an error even though the HTTP call itself succeeded.
                                    if (apiResponse.getCode() == 0) {

                                        // Cleared before adding so that the list mirrors the
                                        // latest response. Labels are collected in the same order,
                                        // which keeps picker positions aligned with complaints.
                                        complaints
                                                .clear();

                                        complaints
                                                .addAll(apiResponse.getReportProblemComplaintDetailsArrayList());


                                        // An empty list leaves nothing to pick, so it shows the
                                        // retry/close dialog instead.
                                        if (complaints.size() != 0) {
                                            for (ReportProblemComplaintDetails details : complaints) {
                                                complaintLabels.add(details.getComplaintDescription());
                                            }
                                            complaintOptions.addAll(complaintLabels);
                                            complaintDetailsList
                                                    .addAll(complaints);

                                        } else {
                                            showErrorDialog("", activity.getString(AppResourceIds.getComplaintDetail_error));
                                        }

                                    } else {
                                        // Body codes from 400 to 599 get the generic
                                        // complaint-detail message; any other non-zero code shows
                                        // the server's own message text.
                                        if (apiResponse.getCode() >= 400 && apiResponse.getCode() <= 599) {
                                            showErrorDialog("", activity.getString(AppResourceIds.getComplaintDetail_error));
                                        } else {
                                            showErrorDialog("", apiResponse.getMessage());
                                        }
                                    }
                                } else {
                                    showErrorDialog("", activity.getString(AppResourceIds.invalid_server_response));
                                }
                            } else {
                                // HTTP 4xx and 5xx statuses get the same generic message; other
                                // unsuccessful statuses go to handleHttpError.
                                if (response.code() >= 400 && response.code() <= 599) {
                                    showErrorDialog("", activity.getString(AppResourceIds.getComplaintDetail_error));
                                } else {
                                    handleHttpError(response.code(), activity);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ReportProblemGetComplaintListResponse> call, Throwable t) {
                            // Transport or parsing failures end up here. The retry button in the
                            // dialog reruns fetchComplaints because serviceName still names it.
                            progressDialog.dismiss();
                            showErrorDialog("", activity.getString(AppResourceIds.get_data_error));
                        }
                    });
                }
            }
        }
        else {
            // With no network, no request is made; retry from the dialog runs the whole check
            // again.
            showErrorDialog("", activity.getString(AppResourceIds.network_error_message));
        }

    }

    /**
     * Hides the keyboard before finish so that it does not stay open over the previous screen,
     * then plays the closing animation paired with the opening one in onCreate.
     */
    private void closeScreen() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
        overridePendingTransition(AttrIds.hold, AttrIds.closeExit);
    }

    private void initViews() {

        // The binding is inflated and set as the content view here; every view field below is just
        // an alias into it.
        binding = RegistrationFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        rootLayout = binding.contentLayout;
        toolbar = binding.toolbar;
        actionView = binding.footer;
        complaintTypeInput = binding.complaintTypeInput;
        field1Layout = binding.field1Layout;
        field2Layout = binding.field2Layout;
        field3Layout = binding.field3Layout;
        field4Layout = binding.field4Layout;
        field5Layout = binding.field5Layout;

        field1Input = binding.field1Input;
        field2Input = binding.field2Input;
        field3Input = binding.field3Input;
        field4Input = binding.field4Input;
        field5Input = binding.field5Input;

        dateText = binding.dateText;
        descriptionText = binding.descriptionText;
        payeeText = binding.payeeText;
        amountText = binding.amountText;
        remarksText = binding.remarksText;
        detailsList = binding.itemList;
        // Applies window insets to the app bar and the submit button so that they clear the status
        // and navigation bars.
        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar,binding.submitButton);

        binding.complaintTypeInput.setOnClickListener(v -> showComplaintPicker());
        // Moving focus to the root first takes focus out of the active field before validation. On
        // success, control continues asynchronously in observeAuthResult, not in this lambda.
        binding.submitButton.setOnClickListener(v -> {
            rootLayout.requestFocus();
            KeyboardUtils.hideKeyboard(activity);

            if (validateInputs()) {
                viewModel.startBiometricAuth();
            }

        });

    }
    private void observeAuthResult() {
        // Handles each auth outcome: code 0 with a message stores it as the credential and files
        // with method "biometric", and code 0 with no message offers the password dialog. Codes 1
        // and 2 open the password dialog directly, -1 shows the message and then the password
        // dialog, and any other code does nothing.
        viewModel.getAuthResult().observe(this, event -> {
            // Only events whose consume() returns non-null go on; peek() then reads the same
            // Response. LiveData redelivers its latest value to new observers, so this check
            // decides whether an old result runs again.
            if (event == null || event.consume() == null) return;
            Response authData = event.peek();

            switch (authData.getCode()) {
                case 0 -> {
                    String credentialToEncrypt = authData.getMessage();
                    if (Validator2.isNotEmpty(credentialToEncrypt)) {
                        credential = credentialToEncrypt;
                        submitDispute("biometric");
                    } else {
                        DialogUtils.showCallbackDialog(activity,"","Unable to use biometrics. Please enter password instead","Okay", new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                showPasswordDialog();
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }
                }
                case 1 -> showPasswordDialog();
                case 2 -> showPasswordDialog();
                case -1 -> {
                    String message = authData.getMessage();
                    DialogUtils.showMessageDialog(activity,"",message,false,"Okay", new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                            showPasswordDialog();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }

            }

        });
    }

    /**
     * Builds a fresh non-cancelable password dialog each time. Done stores the text in credential
     * even when it is empty; only non-empty text closes the dialog and files with method
     * "text_password". Otherwise an error shows and the dialog stays open.
     */
    private void showPasswordDialog() {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        ButtonFormBinding passwordBinding = ButtonFormBinding.inflate(getLayoutInflater());
        builder.setView(passwordBinding.getRoot());

        AlertDialog confirmationDialog = builder.create();
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();

        EditText password = passwordBinding.input;
        View done = passwordBinding.submitButton;
        View cancel = passwordBinding.cancelButton;

        if (password != null && done != null && cancel != null) {

            done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Overwrites any earlier biometric credential, so the last confirmation made
                    // is the one sent.
                    credential = password.getText().toString();

                    if (Validator2.isNotEmpty(credential)) {
                        KeyboardUtils.hideKeyboardFromView(activity, password);
                        confirmationDialog.dismiss();

                        submitDispute("text_password");
                    } else {
                        DialogUtils.showErrorDialog(activity,
                                activity.getString(AppResourceIds.enter_password));
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    confirmationDialog.dismiss();
                }
            });
        }
    }
    /**
     * Used only by fetchComplaints. onPositive repeats the request named by serviceName, and
     * onNegative closes the whole screen, since the complaint path cannot go on without complaint
     * types.
     */
    private void showErrorDialog(String title, String message) {
        DialogUtils.showConfirmDialog(activity, title, message, false, activity.getString(AppResourceIds.close), activity.getString(AppResourceIds.retry),
                new DialogUtils.DialogCallback() {

                    @Override
                    public void onPositive() {
                        if (serviceName.equalsIgnoreCase("web_service_get_complaint")) {
                            fetchComplaints();

                        } else if (serviceName.equalsIgnoreCase("web_service_get_acquirer_bank")) {

                        }
                    }

                    @Override
                    public void onNegative() {

                        closeScreen();
                    }
                });
    }

    /**
     * Checks only visible fields. Every empty one gets an inline error, but only the first failure
     * gets focus and an alert, tracked through isValid. For example, if fields 2 and 4 are empty,
     * both are marked, field 2 gets focus and the alert, and the method returns false.
     */
    private boolean validateInputs() {

        // Text comes through readInput, so a hidden field yields null and visible text is trimmed
        // before the emptiness check.
        String firstInputText =
                readInput(field1Layout,
                        field1Input);

        String secondInput =
                readInput(field2Layout,
                        field2Input);

        String thirdInput =
                readInput(field3Layout,
                        field3Input);

        String fourthInput =
                readInput(field4Layout,
                        field4Input);

        String fifthInput =
                readInput(field5Layout,
                        field5Input);
        boolean isValid = true;

        if (field1Layout
                .getVisibility() == View.VISIBLE &&
        !Validator2.isNotEmpty(
                        firstInputText)) {

            field1Input.setError(                    activity.getString(AppResourceIds.required));

            field1Input.requestFocus();

            // The alert reads the field's hint (the complaint's label) followed by the "should not
            // be empty" string.
            new AlertDialog.Builder(activity)
                    .setMessage(field1Layout
                            .getHint() + " " + activity.getString(AppResourceIds.should_not_be_empty))
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();

            isValid = false;
        }

        if (field2Layout
                .getVisibility() == View.VISIBLE &&
                !Validator2.isNotEmpty(
                        secondInput)) {

            field2Input.setError(
                    activity.getString(
                            AppResourceIds.required));

            if (isValid) {

                field2Input.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage(
                                field2Layout
                                        .getHint() + " " + activity.getString(AppResourceIds.should_not_be_empty))
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();

                isValid = false;
            }
        }

        if (field3Layout.getVisibility() == View.VISIBLE &&
                !Validator2.isNotEmpty(
                        thirdInput)) {

            field3Input.setError(
                    activity.getString(
                            AppResourceIds.required));

            if (isValid) {

                field3Input.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage(
                                field3Layout
                                        .getHint() + " " + activity.getString(AppResourceIds.should_not_be_empty))
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();

                isValid = false;
            }
        }
        if (field4Layout.getVisibility() == View.VISIBLE &&
                !Validator2.isNotEmpty(
                        fourthInput)) {

            field4Input.setError(
                    activity.getString(
                            AppResourceIds.required));

            if (isValid) {

                field4Input.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage(
                                field4Layout
                                        .getHint() + " " + activity.getString(AppResourceIds.should_not_be_empty))
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();

                isValid = false;
            }
        }

        if (field5Layout.getVisibility() == View.VISIBLE &&
                !Validator2.isNotEmpty(
                        fifthInput)) {

            field5Input.setError(
                    activity.getString(
                            AppResourceIds.required));

            if (isValid) {

                field5Input.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage(
                                field5Layout
                                        .getHint() + " " + activity.getString(AppResourceIds.should_not_be_empty))
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();

                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Files the dispute. disputeMethod is "" for immediate filing, "biometric" after biometric
     * auth, or "text_password" after the password dialog. Nothing is sent when the device check
     * fails or no client is created. The request is built before enqueueing, so the logged object
     * is the one that was sent.
     */
    public final void submitDispute(String disputeMethod) {


        if (!isDeviceCompromised()) {

            Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);
            if (client != null) {
                progressDialog.setMessage(activity.getString(AppResourceIds.log_in_progress));
                progressDialog.show();

                DisputeApi api = client.create(DisputeApi.class);

                 ReportProblemRequest request = buildRequest(disputeMethod);

                Call<ReportProblemResponse> call = api.fileDispute(request);
                call.enqueue(new Callback<ReportProblemResponse>() {
                    @Override
                    public void onResponse(Call<ReportProblemResponse> call, retrofit2.Response<ReportProblemResponse> response) {
                        progressDialog.dismiss();
                        DebugLog.logMessage(request.toString());
                        if (response.isSuccessful()) {
                            final ReportProblemResponse apiResponse = response.body();
                            if (apiResponse != null) {
                                if (apiResponse.getCode() == 0) {
                                    // On success the dialog's positive button opens MainActivity
                                    // with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
                                    // above an existing MainActivity in the task, this form
                                    // included.
                                    DialogUtils.showSuccessDialog(activity, apiResponse.getDisputeMessage(), false, new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                            Intent intent = new Intent(ReportProblemFormActivity.this, MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            ReportProblemFormActivity.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });
                                    DebugLog.logKeyValue("DisputeRef",apiResponse.getDisputeRefNo());
                                    DebugLog.logKeyValue("TransactionDate",apiResponse.getTransactionDate());

                                } else {
                                    DialogUtils.showErrorDialog(activity, apiResponse.getMessage());
                                }

                            } else {
                                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.invalid_server_response));

                            }
                        } else {
                            // Unsuccessful HTTP statuses all go to handleHttpError here, with no
                            // special 4xx/5xx message as in fetchComplaints.
                            handleHttpError(response.code(), activity);

                        }
                  }
                    @Override
                    public void onFailure(Call<ReportProblemResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.get_data_error));

                    }
                });
            }
        }
    }
    /**
     * Requires selectedComplaint to be set. Fields whose layouts are hidden come back as null
     * rather than empty text.
     */
    public final ReportProblemDisputeDetails buildDisputeDetails() {
        String complaintCode = selectedComplaint.getComplaintCode();

        String transactionAmout = amount;
        String text1 = readInput(field1Layout, field1Input);
        String text2 = readInput(field2Layout, field2Input);
        String text3 = readInput(field3Layout, field3Input);
        String text4 = readInput(field4Layout, field4Input);
        String text5 = readInput(field5Layout, field5Input);

        return new ReportProblemDisputeDetails(complaintCode,transactionAmout, text1, text2, text3, text4, text5);
    }
    /**
     * Only flag 2 sends the credential and complaint details; any other flag sends null for both,
     * along with the given method string.
     */
    public final ReportProblemRequest buildRequest(String disputeMethod) {

        ReportProblemTransactionDetails transactionDetails = buildTransactionDetails();


        if (disputeFlag == 2) {
            ReportProblemDisputeDetails disputeDetails = buildDisputeDetails();
            return new ReportProblemRequest(credential,
                    transactionDetails, disputeDetails,disputeMethod
              );
        }

        return new ReportProblemRequest(null,
                transactionDetails, null,disputeMethod);
    }
    /**
     * Always yields exactly five label slots and five value slots. Additional details fill them
     * from index 0 in order, and unused slots stay null; for example, two details fill slots 0 and
     * 1 and send 2–4 as null.
     */
    public final ReportProblemTransactionDetails buildTransactionDetails() {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
int maxDetails = 5;
        for (int i = 0; i < maxDetails; i++) {
            labels.add(null);
            values.add(null);
        }

        if (additionalDetails != null && !additionalDetails.isEmpty()) {
            int index = 0;
            for (AdditionalTransactionDetails detail : additionalDetails) {
                labels.set(index, detail.getLabel());
                values.set(index, detail.getValue());
                index++;
            }
        }

        return new ReportProblemTransactionDetails(
                transaction.getPayee(),
                 amount,
                transactionDate,
                code,
                referenceNo,
                transaction.getTxnCode(),
                labels.get(0), labels.get(1),
                labels.get(2), labels.get(3),
                labels.get(4),
                values.get(0), values.get(1),
                values.get(2), values.get(3),
                values.get(4)
        );
    }
    /**
     * Returns null for a field whose layout is not visible, otherwise its trimmed text: "  ABC "
     * becomes "ABC", and a visible blank field becomes "".
     */
    public final String readInput(TextInputLayout layout,
                             EditText editText) {

        if (layout
                .getVisibility() != View.VISIBLE) {
            return null;
        }
        return editText
                .getText()
                .toString()
                .trim();
    }

    /**
     * Clears all five inputs whatever their visibility, so that text from the previous complaint
     * type cannot carry over into a newly shown field.
     */
    public final void clearInputs() {

        field1Input
                .getText()
                .clear();

        field2Input
                .getText()
                .clear();

        field3Input
                .getText()
                .clear();

        field4Input
                .getText()
                .clear();

        field5Input
                .getText()
                .clear();
    }

    /**
     * An empty or null label hides the layout, which makes readInput return null for it. A
     * non-empty label shows the layout, uses the label as its hint and attaches an error-clearing
     * watcher.
     */
    public final void bindField(String label,
                           TextInputLayout layout,
                           EditText inputField) {

        if (!TextUtils.isEmpty(label)) {

            layout.setVisibility(View.VISIBLE);

            layout.setHint(label);

            addClearErrorWatcher(inputField);

        } else {

            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The error clears as soon as the text becomes non-empty; deleting back to empty does not
     * bring the error back until validateInputs runs again.
     */
    private void addClearErrorWatcher(EditText input) {
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                if (!s.toString().isEmpty()) {
                    input.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reveals the submit button and maps field1 to field5 of selectedComplaint onto the five
     * layouts, so a complaint type with three labels shows three inputs.
     */
    public final void refreshFields() {
        binding.submitButton.setVisibility(View.VISIBLE);

        bindField(
                selectedComplaint.getField1(),
                field1Layout,
                field1Input
        );

        bindField(
                selectedComplaint.getField2(),
                field2Layout,
                field2Input
        );

        bindField(
                selectedComplaint.getField3(),
                field3Layout,
                field3Input
        );

        bindField(
                selectedComplaint.getField4(),
                field4Layout,
                field4Input
        );

        bindField(
                selectedComplaint.getField5(),
                field5Layout,
                field5Input
        );
    }

    /**
     * Builds a new list dialog on each open, over complaintLabels; before fetchComplaints has
     * succeeded, that list is empty. The search box is hidden.
     */
    public final void showComplaintPicker() {

        KeyboardUtils.hideKeyboard(activity);

            AlertDialog.Builder
                    builder = new AlertDialog.
                    Builder(
                    activity);
            BankPickerDialogBinding pickerBinding = BankPickerDialogBinding.inflate(getLayoutInflater());
            builder.setView(pickerBinding.getRoot());

        AlertDialog
                listDialog = builder.create();
        DialogUtils.toggleDialog(listDialog);

            ListView listView = pickerBinding.billerInstitutionsListview;
            TextView titleView = pickerBinding.dialogTitleTextview;
            EditText searchInput = pickerBinding.searchEdittext;
            searchInput.setVisibility
                    (View.GONE);

            titleView.
                    setText(
                            "Select type of complaint");

            complaintAdapter = new ArrayAdapter<>(
                    this,
                    ColorIds.listItem,
                    complaintLabels
            );

            listView.setAdapter(complaintAdapter);

            // Captured when the picker opens, so the item click compares the new pick against the
            // type shown before the dialog appeared.
            final String currentSelection =
                    complaintTypeInput
                            .getText()
                            .toString()
                            .trim();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view,
                                        int position,
                                        long id) {
                    String selectedLabel = complaintLabels.get(position);

                    complaintTypeInput.setText(selectedLabel);

                    // Relies on complaints and complaintLabels sharing one order, as built in
                    // fetchComplaints.
                    selectedComplaint =
                            complaints.get(position);

                    refreshFields();

                    // Inputs are cleared only when the type changes. Picking "A" again while "A"
                    // is shown keeps the typed text; switching from "A" to "B" empties all five
                    // fields.
                    if (!currentSelection.equals(selectedLabel.trim())) {
                        clearInputs();
                    }

                    listDialog.dismiss();
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so that the keyboard is hidden and the closing
        // animation plays.
        closeScreen();

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Finishes with the same closing steps as back, then returns the base class's result.
        closeScreen();
        return super.onSupportNavigateUp();
    }
}
