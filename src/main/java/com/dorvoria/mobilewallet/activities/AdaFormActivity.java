/*
 * Runs the screen for enrolling an auto debit arrangement with a merchant. Merchants come from the
 * shared AppConstants.merchants list, fetched through AdaApi when it is empty, and are chosen in a
 * searchable dialog. Picking one fills fieldItems, and bindDataField turns up to five inputs into
 * free-text or dropdown fields. Submitting validates the form, may show a terms dialog, and opens
 * ConfirmationActivity with request code 3; result 13 calls submitEnrollment. On success it opens
 * ResultActivity with the reference number and date placed ahead of the summary built in
 * openConfirmation.
 */
package com.dorvoria.mobilewallet.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MerchantListAdapter;
import app.network.api.AdaApi;
import app.ui.binding.FormScreenBinding4;
import app.ui.binding.ListPanelBinding;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.model.AccountInfo;
import app.model.BillerGroup;
import app.myaccount.TermsDialogFragment;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;

import com.dorvoria.mobilewallet.network.models.ADAData;
import com.dorvoria.mobilewallet.network.models.BillMerchants;
import com.dorvoria.mobilewallet.network.models.BillerMerchantDropdown;
import com.dorvoria.mobilewallet.network.models.EnrollADARequest;
import com.dorvoria.mobilewallet.network.models.EnrollADAResponse;
import com.dorvoria.mobilewallet.network.models.GetMerchantsObject;
import com.dorvoria.mobilewallet.network.models.GetMerchantsResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;

/**
 * Implements TermsListener so the terms dialog can hand control back through onAccept once the
 * user accepts.
 */
public class AdaFormActivity extends IdleLogoutActivity implements TermsDialogFragment.TermsListener{
    /**
     * Sent as the toolbar title extra to ResultActivity after a successful enrollment.
     */
    public static String titleText = "Auto Debit Arrangements";
    /**
     * Sent to ConfirmationActivity as its button label extra.
     */
    public static String confirmButtonLabel = "Confirm";
    /**
     * Intent extra key that onCreate reads into authInputType.
     */
    public static String transferMethodKeyName = "transfer_method_key";
    private final String defaultText = "";
    /**
     * Filled from the DrawerSessionState.balanceKey extra, shown in serviceEdit, and parsed as a
     * number in the submit check, where the amount may not exceed it.
     */
    private String serviceCode;
    private Button submitButton, cancelButton;
    /**
     * Refers to the same list object as AppConstants.merchants, so a fetch here stays available to
     * any later code that reads that list.
     */
    private ArrayList<GetMerchantsObject> merchants;
    /**
     * Rebuilt on each keystroke in the merchant search box and also reset to the full list each
     * time the dialog opens.
     */
    private ArrayList<GetMerchantsObject> filteredMerchants;
    /**
     * One BillerGroup per non-null data label of the selected merchant, in label order; index n
     * drives data field n+1 and the labels on the confirmation screens.
     */
    private ArrayList<BillerGroup> fieldItems;
    private FormScreenBinding4 binding;
    private ProgressDialog loadingDialog;
    /**
     * Both this and hostActivity are set to this activity in onCreate and serve as the context for
     * strings, dialogs and callbacks.
     */
    Context hostContext;
    Activity hostActivity;
    // The activity the analytics events are logged for
    final Activity analytics = this;
    /**
     * mobileEdit and remarksEdit are bound to the same remarks view in initViews, so the mobile
     * value sent in the request is the remarks text.
     */
    private TextInputEditText mobileEdit, serviceEdit, remarksEdit, merchantEdit, amountEdit, referenceEdit, dataEdit1, dataEdit2, dataEdit3, dataEdit4, dataEdit5, noteEdit;
    private LinearLayout selectionLayout, detailsLayout;
    private TextInputLayout amountLayout, referenceLayout, dataLayout1, dataLayout2, dataLayout3, dataLayout4, dataLayout5;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private TextView headerText;
    private ImageButton dropdownButton;
    /**
     * Reused for the result screen: cleared, given reference number and date at the front, then
     * extended with the summary lists.
     */
    private final ArrayList<String> confirmNames = new ArrayList<>();
    private final ArrayList<String> confirmValues = new ArrayList<>();
    /**
     * Filled by openConfirmation and read again after a successful enrollment, so they hold what
     * the user confirmed.
     */
    private final ArrayList<String> summaryNames = new ArrayList<>();
    private final ArrayList<String> summaryValues = new ArrayList<>();
    /**
     * Maps a dropdown description shown in a data field back to its code, so submitEnrollment can
     * send the code. Keys are descriptions across all fields, so a description repeated in two
     * groups keeps only the code stored last.
     */
    private final TreeMap<String, String> descriptionToCode = new TreeMap<>();
    /**
     * The dialog currently on screen, either the merchant list or an options list;
     * showMerchantDialog uses it to avoid opening a second dialog.
     */
    private Dialog dialog;
    /**
     * Null until a merchant is clicked; submitEnrollment and the terms dialog read it, and
     * validation only lets submit proceed once the merchant field is filled.
     */
    private GetMerchantsObject selectedMerchant;
    private String merchantName;
    private String merchantCode;
    /**
     * Comma-free amount written by formatAmount; sent only when amountEnabled is "Y".
     */
    private String amountValue = "";
    /**
     * Holds the merchant's with-amount flag, set to "N" when blank; only the exact value "Y" turns
     * on the amount field, its validation and its submission, so the initial "false" leaves them
     * off.
     */
    private String amountEnabled = "false";
    private String homeButtonMode;
    private String termsAndConditions;

    /**
     * Passed through unchanged into the enrollment request; an intent extra can override the
     * default.
     */
    private String authInputType = "text_input";

    /**
     * initViews must run before setSupportActionBar because the toolbar comes from the binding it
     * inflates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        hostContext = this;

        initViews();
        setSupportActionBar(toolbar);

        // Without extras, serviceCode stays null and the default auth input type is kept.
        final Bundle extras = getIntent().getExtras();
        if(extras!=null){
            serviceCode = extras.getString(DrawerSessionState.balanceKey);
            homeButtonMode = extras.getString("toolbar_home_button_mode_key", "");
            authInputType = extras.getString(transferMethodKeyName, "text_input");
        }

        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            Drawable arrow = MediaUtils.getTintedDrawable(hostActivity, DrawableIds.backArrowIcon, DimenIds.primaryColor);
            getSupportActionBar().setHomeAsUpIndicator(arrow);
        }

        // String.valueOf turns a null serviceCode into the text "null" rather than throwing.
        serviceEdit.setText(String.valueOf(serviceCode));
        // A view holds a single focus listener, so this one replaces those set in initViews and
        // bindAmountFormatter. It is the one in effect: on losing focus it formats a non-empty
        // amount only when the merchant takes an amount.
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && !amountEdit.getText().toString().equals("")) {
                    if(amountEnabled.equals("Y"))
                        formatAmount();
                }
            }

        });
    }





    /**
     * Shows the merchant list with a search box; clicking a merchant records it, sets
     * amountEnabled, fills the form and closes the dialog.
     */
    private void showMerchantDialog(){
        // Starts each opening with the full list, dropping any filter left from a previous search.
        filteredMerchants.clear();
        filteredMerchants.addAll(merchants);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ListPanelBinding dialogBinding = ListPanelBinding.inflate(getLayoutInflater());

        dialogBinding.titleView.setText(hostActivity.getString(AppResourceIds.merchantListTitle));

        builder.setView(dialogBinding.getRoot());

        // The dialog is built before this check, but if one is already showing it is never shown,
        // so a second tap cannot stack dialogs.
        if( dialog!=null && dialog.isShowing() ){
            return;
        }
        final AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        dialog.show();
        final RecyclerView list = dialogBinding.list;
        if (list != null){
            // Both this adapter and the filtered ones below run the same click steps, so a
            // merchant picked from a search result is handled exactly like one from the full list.
            MerchantListAdapter adapter = new MerchantListAdapter(merchants, this, new MerchantListAdapter.OnMerchantClickListener() {
                @Override
                public void onMerchantClick(GetMerchantsObject item) {
                    selectedMerchant = item;
                    amountEnabled = item.getWithAmount();
                    if(TextFormatter.isBlankOrNull(amountEnabled))
                        amountEnabled = "N";
                    populateFields(item);
                    alertDialog.dismiss();
                }
            });
            list.setAdapter(adapter);
            list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            list.setLayoutManager(new LinearLayoutManager(this));
        }

        TextView input = dialogBinding.input;
        if(input!=null){
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps merchants whose name contains the typed text, ignoring case under
                    // Locale.ENGLISH; for example "pow" matches "City Power" and "POWERLINE" but
                    // not "Water".
                    filteredMerchants.clear();
                    for(int i = 0; i<merchants.size(); i++) {
                        if (merchants.get(i).getMerchantname().toLowerCase(Locale.ENGLISH).contains(s.toString().toLowerCase(Locale.ENGLISH))) {
                            filteredMerchants.add(merchants.get(i));
                        }
                    }

                    // A new adapter is built for each keystroke instead of changing the old one;
                    // the TextWatcher already runs on the UI thread, so the Runnable runs at once.
                    runOnUiThread(new Runnable() { @Override  public void run() {
                        MerchantListAdapter adapter = new MerchantListAdapter(filteredMerchants, AdaFormActivity.this, new MerchantListAdapter.OnMerchantClickListener() {
                            @Override
                            public void onMerchantClick(GetMerchantsObject item) {
                                selectedMerchant = item;
                                amountEnabled = item.getWithAmount();
                                if(TextFormatter.isBlankOrNull(amountEnabled))
                                    amountEnabled = "N";
                                populateFields(item);
                                alertDialog.dismiss();
                            }
                        });
                        adapter.notifyDataSetChanged();
                        if (list != null) list.setAdapter(adapter);
                    }});

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Uses the cached list when it has entries; otherwise fetchMerchants(false) loads it and,
     * because the flag is false, opens the dialog once loading succeeds.
     */
    private void pickMerchant(){
        if(!merchants.isEmpty())
            showMerchantDialog();
        else
            fetchMerchants(false);
    }


    /**
     * Inflates the layout, caches the views, hides the selection and details sections until a
     * merchant is picked, and wires the click and amount listeners.
     */
    private void initViews() {
        binding = FormScreenBinding4.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        progressBar = binding.firstProgressBar;
        toolbar = binding.toolbar;
        headerText = binding.titleText;

        amountLayout = binding.amountLayout;
        referenceLayout = binding.referenceLayout;
        dataLayout1 = binding.dataLayout1;
        dataLayout2 = binding.dataLayout2;
        dataLayout3 = binding.dataLayout3;
        dataLayout4 = binding.dataLayout4;
        dataLayout5 = binding.dataLayout5;

        serviceEdit = binding.balanceInput;
        amountEdit = binding.amountInput;
        merchantEdit = binding.merchantInput;
        // remarksInput is bound here and again as remarksEdit below, so both fields share one
        // view.
        mobileEdit = binding.remarksInput;
        dataEdit1 = binding.dataInput1;
        dataEdit2 = binding.dataInput2;
        dataEdit3 = binding.dataInput3;
        dataEdit4 = binding.dataInput4;
        dataEdit5 = binding.dataInput5;
        remarksEdit = binding.remarksInput;

        selectionLayout = binding.selectionLayout;
        detailsLayout = binding.detailsLayout;

        selectionLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);


        cancelButton = binding.cancelButton;
        submitButton = binding.submitButton;
        noteEdit = binding.noteInput;
        referenceEdit = binding.referenceInput;
        // The binding's help button opens the ADA onboarding page rather than a dropdown.
        dropdownButton = binding.helpButton;

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.submitButton);

        // Aliases the shared list rather than copying it, so fetchMerchants' clear and addAll on
        // AppConstants.merchants also change this field.
        merchants = AppConstants.merchants;
        filteredMerchants = new ArrayList<>();
        fieldItems = new ArrayList<>();

        merchantEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMerchant();
            }
        });


        dropdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOnboarding();
            }
        });

        // Replaced by the listener in bindAmountFormatter and then by the one in onCreate.
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextFormatter.isBlankOrNull(amountEdit.getText().toString())) {
                    formatAmount();
                }
            }
        });

        bindAmountFormatter();


        bindSubmitClick();

        // Starts the form empty with no error markers.
        clearFields();
    }


    /**
     * The text watcher reformats the amount as the user types; the focus listener set at the end
     * is later replaced in onCreate.
     */
    private void bindAmountFormatter() {
        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Stop the text watcher before making changes
                    amountEdit.removeTextChangedListener(this);

                    // Reads the text after the edit; the setText calls below each re-enter the
                    // watcher chain, which is why this watcher is detached first.
                    String input = amountEdit.getText().toString();
                    // A leading "." becomes "0."; a leading zero not followed by a period clears
                    // the field, so typing "05" leaves an empty string for the grouping step.
                    if (!TextFormatter.isBlankOrNull(input)) {
                        // Handle case where input starts with a period
                        if (input.startsWith("."))
                            amountEdit.setText("0.");

                        // Handle case where input starts with zero (except decimals like 0.xx)
                        if (input.startsWith("0") && !input.startsWith("0."))
                            amountEdit.setText("");

                        // Remove existing commas before formatting
                        String cleanInput = amountEdit.getText().toString().replaceAll(",", "");

                        // Format the numeric input (e.g., to group digits)
                        if (!input.equals("")) {
                            // Moving the cursor to the end keeps it after the last digit, since
                            // replacing the text would otherwise reset its position.
                            amountEdit.setText(TextFormatter.formatGroupedAmount(cleanInput));
                            amountEdit.setSelection(amountEdit.getText().toString().length());
                        }
                    }

                    // Restart the text watcher
                    amountEdit.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Ensure the text watcher is restarted even if an error occurs
                    amountEdit.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No action needed here
            }
        });

        // Handle focus changes to format the amount
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Formats on losing focus if the field is not blank; this listener is overwritten
                // in onCreate.
                if (!hasFocus && !TextFormatter.isBlankOrNull(amountEdit.getText().toString())) {
                    formatAmount();
                }
            }
        });
    }


    /**
     * Called by the terms dialog after acceptance; re-enables submit and continues to the
     * confirmation screen, as in the no-terms path.
     */
    @Override
    public void onAccept() {
        submitButton.setEnabled(true);
        openConfirmation(false);
    }


    /**
     * Lists a dropdown group's descriptions; picking one puts the description in the field, maps
     * description to code, and tags the field "code:description".
     */
    private void showOptionsDialog(EditText field, BillerGroup item){

        // Built in parallel from the same map values, so the clicked position indexes both lists
        // alike.
        final List<String> codes = new ArrayList<>();
        final List<String> descriptions = new ArrayList<>();

        final Collection<BillerMerchantDropdown> billers = item.getBillersByCode().values();
        for(BillerMerchantDropdown biller : billers){
            codes.add(biller.getCode());
            descriptions.add(biller.getDescription());
        }
        // The dialog title is a string resource formatted with the group's label.
        String title = hostActivity.getString(AppResourceIds.optionsDialogTitle, item.getGroupName());
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(title)
                .setItems(descriptions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        try {
                            // The code is upper-cased for the map lookup, so a listed code "ab1"
                            // is looked up as "AB1". If that key is absent the lookup yields null,
                            // and the exception is caught and printed with the field left
                            // unchanged.
                            String code = codes.get(position);
                            field.setText(item.getBillersByCode().get(code.toUpperCase()).getDescription());
                            descriptionToCode.put(item.getBillersByCode().get(code.toUpperCase()).getDescription(), item.getBillersByCode().get(code.toUpperCase()).getCode());
                            field.setTag(code + ":" + item.getBillersByCode().get(code.toUpperCase()).getDescription());

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Clearing the field after dismissal stops showMerchantDialog's "already
                        // showing" check from seeing a stale reference.
                        if(dialog!=null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int whichButton) {
                if(dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        // Overwrites the shared dialog reference, so this options list now blocks the merchant
        // dialog until it closes.
        dialog = builder.create();
        dialog.show();
    }





    /**
     * Builds and posts the enrollment request with the confirmed password and auth type, then
     * routes the reply to the result screen, a forced logout or an error dialog.
     */
    private void submitEnrollment(String password, String authType){

        // Falls back to an empty account number when the preference is missing.
        String accountNumber = MwPreferenceUtil.getStringWithDefault(hostActivity, "pref_account_no", "");
        BillMerchants merchant = new BillMerchants(selectedMerchant.getMerchantcode());
        final String dataCode1 = dataEdit1.getText().toString().trim();
        final String dataCode2 = dataEdit2.getText().toString().trim();
        final String dataCode3 = dataEdit3.getText().toString().trim();
        final String dataCode4 = dataEdit4.getText().toString().trim();
        final String dataCode5 = dataEdit5.getText().toString().trim();


        // Dropdown fields hold descriptions, so a known description is swapped for its code; for
        // example with "Gold Plan"→"GP" stored, data1 becomes "GP", while typed text not in the
        // map is sent as is.
        final String data1 = descriptionToCode.containsKey(dataCode1) ? descriptionToCode.get(dataCode1) : dataCode1;
        final String data2 = descriptionToCode.containsKey(dataCode2) ? descriptionToCode.get(dataCode2) : dataCode2;
        final String data3 = descriptionToCode.containsKey(dataCode3) ? descriptionToCode.get(dataCode3) : dataCode3;
        final String data4 = descriptionToCode.containsKey(dataCode4) ? descriptionToCode.get(dataCode4) : dataCode4;
        final String data5 = descriptionToCode.containsKey(dataCode5) ? descriptionToCode.get(dataCode5) : dataCode5;


        ADAData dataToSubmit = new ADAData(data1, data2, data3, data4, data5);
        // Uses amountValue from the last formatAmount call rather than re-reading the field.
        String amount = (amountEnabled.equals("Y")) ? amountValue : "";
        String mobile = mobileEdit.getText().toString().trim();

        final String token = password;

        // When the device check fails or no client is built, nothing is sent and no message is
        // shown.
        if (false == isDeviceCompromised()) {
            Retrofit client = NetworkClients.createBearerClientWithDefaults(this);

            if (null != client) {

                // The progress dialog cannot be cancelled, so it stays until a callback dismisses
                // it.
                final ProgressDialog progress = new ProgressDialog(hostActivity, StyleRes.progressDialogTheme);
                progress.setCancelable(false);
                progress.setMessage(hostActivity.getString(AppResourceIds.loadingMessage));
                progress.show();

                Call<EnrollADAResponse> request = client.create(AdaApi.class).enrollAda(
                        new EnrollADARequest(token, accountNumber, merchant, dataToSubmit, amount, mobile, authType, authInputType));
                // Logs the request line through DebugLog before the call is queued.
                DebugLog.logMessage(request.request().toString());

                request.enqueue(new Callback<EnrollADAResponse>() {
                    @Override
                    public void onFailure(Call<EnrollADAResponse> call, Throwable t) {
                        // Resets the DrawerSessionState.pageIndex counter on a transport failure.
                        DrawerSessionState.pageIndex = 0;
                        progress.dismiss();
                        AnalyticsEvents.logSubmitBillError(analytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.connectionErrorMessage));
                    }

                    @Override
                    public void onResponse(Call<EnrollADAResponse> call, Response<EnrollADAResponse> response) {
                        progress.dismiss();
                        if (response != null && true == response.isSuccessful()) {
                            EnrollADAResponse result = response.body();
                            if (null != result) {
                                // Code 0 is success; finish() only marks this activity for
                                // closing, so the rest of the branch still builds and starts
                                // ResultActivity.
                                if (result.getCode() == 0) {
                                    AnalyticsEvents.logPayBillSuccess(analytics);
                                    finish();
                                    confirmNames.clear();
                                    confirmValues.clear();


                                    Intent intent = new Intent(hostActivity, ResultActivity.class);
                                    intent.putExtra("toolbar_name_key", titleText);
                                    intent.putExtra("status_name_key", result.getMessage());

                                    // Reference number and date go in front, then the summary from
                                    // openConfirmation, so the result shows Reference No., Date,
                                    // merchant, data fields, amount if any, and remarks.
                                    confirmNames.add(0, "Reference No.");
                                    confirmValues.add(0, result.getTransactionNo());
                                    confirmNames.add(1, "Date");
                                    confirmValues.add(1, DateUtils.reformatDateTime(result.getTransactionDate()));

                                    confirmNames.addAll(summaryNames);
                                    confirmValues.addAll(summaryValues);

                                    intent.putStringArrayListExtra("field_names_key", confirmNames);
                                    intent.putStringArrayListExtra("field_values_key", confirmValues);
                                    startActivity(intent);
                                } else if (result.getCode() == -114 && hostActivity instanceof IdleLogoutActivity){
                                    IdleLogoutActivity act = (IdleLogoutActivity) hostActivity;
                                    act.forceLogout(result.getMessage());
                                }
                                else {
                                    DebugLog.logMessage(result.getCode() + "");
                                    DebugLog.logMessage(result.getMessage() + "");

                                    // A reply whose message equals the incorrect-password text
                                    // raises the pageIndex counter by one; any other error message
                                    // resets it to 0.
                                    if(result.getMessage().equals(AppConstants.incorrectPasswordMessage))
                                        DrawerSessionState.pageIndex++;
                                    else
                                        DrawerSessionState.pageIndex = 0;

                                    AnalyticsEvents.logSubmitBillError(analytics, result.getMessage(), result.getCode() + " " +result.getMessage(), "web_service");
                                    DialogUtils.showAlertDialog(hostActivity, "", result.getMessage());
                                }
                            } else {
                                AnalyticsEvents.logSubmitBillError(analytics, hostActivity.getString(AppResourceIds.emptyResponseMessage), "<no message returned in web service>", "web_service");
                                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.emptyResponseMessage));
                            }
                        } else {
                            // HTTP errors reset the counter, are logged as server or network by
                            // isNotCancelRequest, and are passed to handleErrorCode.
                            DrawerSessionState.pageIndex = 0;
                            DebugLog.logContext(hostActivity, "Error " + response.code() + " - " + response.message());
                            if(isNotCancelRequest(response.code()))
                                AnalyticsEvents.logSubmitBillError(analytics, hostActivity.getString(AppResourceIds.serverErrorTitle) + " " + hostActivity.getString(AppResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                            else
                                AnalyticsEvents.logSubmitBillError(analytics, hostActivity.getString(AppResourceIds.requestErrorMessage), response.code() + " " + response.message(), "network");
                            handleErrorCode(response.code(), hostActivity);
                        }
                    }
                });
            }
        }
    }


    /**
     * Loads the ADA merchant list into the shared list; when showOnSuccess is false it then opens
     * the picker or reports that there are no merchants, and when true it only fills the cache.
     */
    private void fetchMerchants(final boolean showOnSuccess) {
        if(!isDeviceCompromised()) {
            Retrofit client = NetworkClients.createBearerClientWithDefaults(this);

            if (client != null) {
                final ProgressDialog progress = new ProgressDialog(hostActivity, StyleRes.progressDialogTheme);
                progress.setCancelable(false);
                progress.setMessage(hostActivity.getString(AppResourceIds.loadingMessage));
                progress.show();

                // Uses the same device check, client and non-cancelable progress dialog as
                // submitEnrollment.
                Call<GetMerchantsResponse> request = client.create(AdaApi.class).getAdaMerchants();

                request.enqueue(new Callback<GetMerchantsResponse>() {
                    @Override
                    public void onFailure(Call<GetMerchantsResponse> call, Throwable t) {
                        progress.dismiss();
                        AnalyticsEvents.logGetAdaMerchantsError(analytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.connectionErrorMessage));
                    }

                    @Override
                    public void onResponse(Call<GetMerchantsResponse> call, Response<GetMerchantsResponse> response) {
                        progress.dismiss();
                        if (true == response.isSuccessful()) {
                            GetMerchantsResponse result = response.body();
                            if (null != result) {
                                if (result.getCode() == 0) {
                                    // Because merchants aliases AppConstants.merchants, this clear
                                    // empties the shared list before the new entries are appended
                                    // to it.
                                    merchants.clear();
                                    filteredMerchants.clear();

                                    // An empty or missing merchant list leaves the shared list
                                    // empty, which leads to the no-merchants error below when
                                    // showOnSuccess is false.
                                    if(result.getBillMerchants()!=null && result.getBillMerchants().size()>0)
                                        AppConstants.merchants.addAll(result.getBillMerchants());

                                    merchants = AppConstants.merchants;
                                    if(!showOnSuccess){
                                        if(!merchants.isEmpty())
                                            showMerchantDialog();
                                        else
                                            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.noMerchantsMessage));
                                    }


                                } else {
                                    // Web-service and empty-body errors are logged under the
                                    // billers event, while transport and HTTP errors are logged
                                    // under the ADA merchants event.
                                    AnalyticsEvents.logGetBillersError(analytics, result.getMessage(), result.getCode() + " " + result.getMessage(), "web_service");
                                    DialogUtils.showErrorDialog(hostActivity, result.getMessage());
                                }
                            } else {
                                AnalyticsEvents.logGetBillersError(analytics, hostActivity.getString(AppResourceIds.emptyResponseMessage), "<no message returned in web service>", "web_service");
                                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.emptyResponseMessage));
                            }
                        } else {
                            DebugLog.logContext(hostActivity, "Error " + response.code() + " - " + response.message());
                            if(isNotCancelRequest(response.code()))
                                AnalyticsEvents.logGetAdaMerchantsError(analytics, hostActivity.getString(AppResourceIds.serverErrorTitle) + " " + hostActivity.getString(AppResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                            else
                                AnalyticsEvents.logGetAdaMerchantsError(analytics, hostActivity.getString(AppResourceIds.requestErrorMessage), response.code() + " " + response.message(), "network");
                            handleErrorCode(response.code(), hostActivity);
                        }
                    }
                });

            }
        }


    }

    //Receive extra from confirmation activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one openConfirmation uses; result 13 carries the password and auth
        // type used to submit, and submission only happens when a network is available.
        if(requestCode == 3){
            if(resultCode == 13){
                data.getStringExtra("token_key");

                if(NetworkClients.isNetworkAvailable(this)) {
                    String password = data.getStringExtra(AppConstants.PASSWORD_PREF_KEY);
                    String transferMethodKey = data.getStringExtra("auth_type_flag_key");
                    submitEnrollment(password, transferMethodKey);
                }
                else
                    DialogUtils.showErrorDialog(this, hostActivity.getString(AppResourceIds.noNetworkMessage));
            }
        }
    }

    /**
     * The toolbar back arrow closes this screen.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }



    /**
     * Re-enables the submit button disabled before opening the confirmation, so returning without
     * confirming lets the user submit again.
     */
    @Override
    public void onResume() {
        super.onResume();

        submitButton.setEnabled(true);

    }

    /**
     * Strips commas, parses the value, writes back the formatted text, and stores the comma-free
     * result in amountValue; for example "1,234.5" is parsed as 1234.5.
     */
    public void formatAmount(){
        String amount = TextFormatter.AmountTextWatcher.stripCommas(amountEdit.getText().toString());
        // Throws NumberFormatException for text that is not a number after commas are removed.
        Double amountVal = Double.valueOf(amount);
        String formattedAmount = TextFormatter.formatAmount(amountVal.doubleValue());
        amountEdit.setText(formattedAmount);
        // setText above re-enters the grouping text watcher, so the value is read back from the
        // field after it settles.
        amountValue = TextFormatter.AmountTextWatcher.stripCommas(amountEdit.getText().toString());
        DebugLog.logMessage("" + amountValue);
    }

    /**
     * Rebuilds fieldItems from the merchant's five data labels, shows the form section, binds the
     * data fields and records merchant code, name and terms.
     */
    private void populateFields(GetMerchantsObject item){
        // Cleared first so labels from a previously picked merchant do not carry over.
        fieldItems.clear();

        // Null labels are skipped, so the list is packed; if only data1 and data3 are set, data
        // field 2 shows data3's label.
        if(item.getData1()!=null){
            if(item.getData1Dropdown()!=null)
                fieldItems.add(new BillerGroup(item.getData1(), item.getData1Dropdown().getBillerMerchantDropdown()));
            else
                fieldItems.add(new BillerGroup(item.getData1(), null));
        }
        if(item.getData2()!=null){
            if(item.getData2Dropdown()!=null)
                fieldItems.add(new BillerGroup(item.getData2(), item.getData2Dropdown().getBillerMerchantDropdown()));
            else
                fieldItems.add(new BillerGroup(item.getData2(), null));
        }
        if(item.getData3()!=null){
            if(item.getData3Dropdown()!=null)
                fieldItems.add(new BillerGroup(item.getData3(), item.getData3Dropdown().getBillerMerchantDropdown()));
            else
                fieldItems.add(new BillerGroup(item.getData3(), null));
        }
        if(item.getData4()!=null){
            if(item.getData4Dropdown()!=null)
                fieldItems.add(new BillerGroup(item.getData4(), item.getData4Dropdown().getBillerMerchantDropdown()));
            else
                fieldItems.add(new BillerGroup(item.getData4(), null));
        }
        if(item.getData5()!=null){
            if(item.getData5Dropdown()!=null)
                fieldItems.add(new BillerGroup(item.getData5(), item.getData5Dropdown().getBillerMerchantDropdown()));
            else
                fieldItems.add(new BillerGroup(item.getData5(), null));
        }


        // The details section must be visible, because both submit validation and openConfirmation
        // only read data fields while it is shown.
        selectionLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);

        submitButton.setVisibility(View.VISIBLE);
        // This method only ever sets the amount layout visible.
        if(amountEnabled.equals("Y"))
            amountLayout.setVisibility(View.VISIBLE);
        referenceLayout.setVisibility(View.VISIBLE);
        remarksEdit.setText("");

        // Binding runs before the merchant text is set; each bindDataField call clears its field
        // first.
        setupDataFields();
        merchantEdit.setText(item.getMerchantname());
        merchantCode = item.getMerchantcode();
        merchantName = item.getMerchantname();
        termsAndConditions = item.getTermsAndConditions();
    }


    /**
     * Checks the form, shows the first error found, and otherwise opens the confirmation directly
     * or goes through the terms dialog first.
     */
    public void bindSubmitClick(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overBalance is worked out from the amount here but reported only after the
                // required-field checks, so it stays later in the error list.
                boolean overBalance = false;
                ArrayList<String> validationErrors = new ArrayList<>();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Formats the amount before checking it, which also refreshes amountValue for
                // submitEnrollment.
                if(amountEnabled.equals("Y")) {
                    if (!TextFormatter.isBlankOrNull(amountEdit.getText().toString())) {
                        formatAmount();
                        Double amountVal = Double.parseDouble(TextFormatter.AmountTextWatcher.stripCommas(amountEdit.getText().toString()));
                        if (amountVal <= 0) {
                            amountEdit.setError("Invalid Amount");
                            validationErrors.add("Invalid Amount");
                        }

                        // Compares the amount with serviceCode, both without commas; for example
                        // "1,500.00" against "1,000.00" gives 1500 > 1000, so it reports
                        // Insufficient Balance.
                        if (Double.parseDouble(amountEdit.getText().toString().replace(",", "")) > Double.parseDouble(serviceCode.replace(",", ""))) {
                            overBalance = true;
                        }
                    }
                    DebugLog.logMessage(amountEdit.getText().toString());
                }
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // Errors are added in check order and only the first is shown; with an invalid
                // amount and no merchant, "Invalid Amount" is shown.
                if(merchantEdit.getText().toString().equals("")) {
                    merchantEdit.setError("Please select a Merchant");
                    validationErrors.add("Please select a Merchant");
                }
                // A data field is required only when both its layout and the details section are
                // visible, matching what bindDataField showed.
                if(dataLayout1.getVisibility()==View.VISIBLE && dataEdit1.getText().toString().equals("") && detailsLayout.getVisibility()==View.VISIBLE) {
                    String err = hostActivity.getString(AppResourceIds.requiredFieldPrefix) + dataLayout1.getHint().toString();
                    dataEdit1.setError(err);
                    validationErrors.add(err);
                }

                if(dataLayout2.getVisibility()==View.VISIBLE && dataEdit2.getText().toString().equals("")  && detailsLayout.getVisibility()==View.VISIBLE) {
                    String err = hostActivity.getString(AppResourceIds.requiredFieldPrefix) + dataLayout2.getHint().toString();
                    dataEdit2.setError(err);
                    validationErrors.add(err);
                }

                if(dataLayout3.getVisibility()==View.VISIBLE && dataEdit3.getText().toString().equals("")  && detailsLayout.getVisibility()==View.VISIBLE) {
                    String err = hostActivity.getString(AppResourceIds.requiredFieldPrefix) + dataLayout3.getHint().toString();
                    dataEdit3.setError(err);
                    validationErrors.add(err);
                }

                if(dataLayout4.getVisibility()==View.VISIBLE && dataEdit4.getText().toString().equals("")  && detailsLayout.getVisibility()==View.VISIBLE) {
                    String err = hostActivity.getString(AppResourceIds.requiredFieldPrefix)  + dataLayout4.getHint().toString();
                    dataEdit4.setError(err);
                    validationErrors.add(err);
                }

                if(dataLayout5.getVisibility()==View.VISIBLE && dataEdit5.getText().toString().equals("")  && detailsLayout.getVisibility()==View.VISIBLE) {
                    String err = hostActivity.getString(AppResourceIds.requiredFieldPrefix)  + dataLayout5.getHint().toString();
                    dataEdit5.setError(err);
                    validationErrors.add(err);
                }

                // Blank and over-balance amounts are only checked when the merchant takes an
                // amount.
                if(amountEnabled.equals("Y")) {
                    if (amountEdit.getText().toString().equals("")) {
                        amountEdit.setError("Please fill out amount field");
                        validationErrors.add("Please fill out amount field");
                    }


                    if (overBalance) {
                        amountEdit.setError("Insufficient Balance");
                        validationErrors.add("Insufficient Balance");
                    }
                }


                if (!validationErrors.isEmpty()){
                    DialogUtils.showErrorDialog(hostContext, validationErrors.get(0));
                }else if(TextFormatter.isBlankOrNull(termsAndConditions)) {
                    // Submit is disabled until onResume or onAccept, so a double tap cannot open
                    // two confirmations.
                    submitButton.setEnabled(false);
                    openConfirmation(false);
                } else {
                    // The tag lookup keeps a second tap from adding another terms dialog while one
                    // is present.
                    Fragment fragmentFound = getSupportFragmentManager().findFragmentByTag("terms_and_conditions_fragment");
                    if (fragmentFound == null) {
                        DialogFragment fragment = TermsDialogFragment.newInstance(merchantName, termsAndConditions);
                        Bundle args = new Bundle();
                        args.putString("ARGS_MERCHANT_NAME", selectedMerchant.getMerchantname());
                        args.putString("ARGS_TERMS_AND_CONDITIONS", selectedMerchant.getTermsAndConditions());

                        fragment.show(getSupportFragmentManager(), "terms_and_conditions_fragment");
                    }
                }

            }
        });
    }

    /**
     * Opens the onboarding screen with a single ADA info page.
     */
    public void openOnboarding(){
        final List<AccountInfo> infoList = new ArrayList<>();
        infoList.add(new AccountInfo(hostActivity.getString(AppResourceIds.adaOnboardingTitle), hostActivity.getString(AppResourceIds.adaOnboardingDescription), "img_onboard_ada", DrawableIds.adaOnboardingImage));
        OnboardingActivity.start(this, true, "DONE", infoList);
    }
    /**
     * Returns the group labels in fieldItems order, which matches the data field order.
     */
    private static List<String> extractLabels(List<BillerGroup> items) {
        List<String> result = new ArrayList<>();
        for(BillerGroup item : items){
            result.add(item.getGroupName());
        }
        return result;
    }

    /**
     * Builds parallel label and value lists for ConfirmationActivity and keeps a copy in the
     * summary fields for the result screen.
     */
    private void openConfirmation(final boolean isAuto){
        // Names list the merchant, every field label, the amount label if the amount is on, and
        // remarks; values are added in the same order and pair with names by position.
        ArrayList<String> confirmFieldNames = new ArrayList<>();
        confirmFieldNames.add(hostActivity.getString(AppResourceIds.merchantLabel));
        confirmFieldNames.addAll(extractLabels(fieldItems));
        if(amountEnabled.equals("Y"))
            confirmFieldNames.add(hostActivity.getString(AppResourceIds.amountLabel));
        confirmFieldNames.add(hostActivity.getString(AppResourceIds.remarksLabel));

        ArrayList<String> confirmFieldValues = new ArrayList<>();
        confirmFieldValues.add(merchantEdit.getText().toString());

        summaryNames.clear();
        summaryValues.clear();
        summaryNames.add(hostActivity.getString(AppResourceIds.merchantLabel));
        summaryNames.addAll(extractLabels(fieldItems));
        if(amountEnabled.equals("Y"))
            summaryNames.add(hostActivity.getString(AppResourceIds.amountLabel));
        summaryNames.add(hostActivity.getString(AppResourceIds.remarksLabel));

        summaryValues.add(merchantEdit.getText().toString());
        // Values are taken only from visible data fields, and bindDataField shows one field per
        // fieldItems entry with a label, so the counts normally match.
        if(dataLayout1.getVisibility()==View.VISIBLE && detailsLayout.getVisibility()==View.VISIBLE){
            confirmFieldValues.add(dataEdit1.getText().toString());
            summaryValues.add(dataEdit1.getText().toString());
        }
        if(dataLayout2.getVisibility()==View.VISIBLE && detailsLayout.getVisibility()==View.VISIBLE){
            confirmFieldValues.add(dataEdit2.getText().toString());
            summaryValues.add(dataEdit2.getText().toString());
        }
        if(dataLayout3.getVisibility()==View.VISIBLE && detailsLayout.getVisibility()==View.VISIBLE){
            confirmFieldValues.add(dataEdit3.getText().toString());
            summaryValues.add(dataEdit3.getText().toString());
        }
        if(dataLayout4.getVisibility()==View.VISIBLE && detailsLayout.getVisibility()==View.VISIBLE){
            confirmFieldValues.add(dataEdit4.getText().toString());
            summaryValues.add(dataEdit4.getText().toString());
        }
        if(dataLayout5.getVisibility()==View.VISIBLE && detailsLayout.getVisibility()==View.VISIBLE){
            confirmFieldValues.add(dataEdit5.getText().toString());
            summaryValues.add(dataEdit5.getText().toString());
        }

        // Amount and remarks values follow the data fields, matching their places in the name
        // list.
        if(amountEnabled.equals("Y"))
            confirmFieldValues.add(amountEdit.getText().toString());

        confirmFieldValues.add(remarksEdit.getText().toString());

        if(amountEnabled.equals("Y"))
            summaryValues.add(amountEdit.getText().toString());

        summaryValues.add(remarksEdit.getText().toString());

        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra("toolbar_name_key", hostActivity.getString(AppResourceIds.confirmationTitle));
        intent.putExtra("button_name_key", confirmButtonLabel);

        intent.putStringArrayListExtra("field_names_key", confirmFieldNames);
        intent.putStringArrayListExtra("field_values_key", confirmFieldValues);
        // Request code 3 is matched in onActivityResult to continue with submitEnrollment.
        startActivityForResult(intent, 3);

    }
    /**
     * A dropdown field is not focusable, so a tap reaches this click listener and opens the
     * options instead of the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindFieldClick(final EditText field, final BillerGroup item){
            field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionsDialog(field, item);
                }
            });
    }

    /**
     * Positions 0 to 4 of fieldItems map to data fields 1 to 5.
     */
    private void setupDataFields(){
        bindDataField(0, dataLayout1, dataEdit1);
        bindDataField(1, dataLayout2, dataEdit2);
        bindDataField(2, dataLayout3, dataEdit3);
        bindDataField(3, dataLayout4, dataEdit4);
        bindDataField(4, dataLayout5, dataEdit5);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void bindDataField(int pos, TextInputLayout layout, EditText edit){
        // Cleared on every bind so text from a previous merchant does not stay in a reused field.
        edit.setText("");
        try {
            // A position past the end of fieldItems throws and is caught below, hiding the field;
            // with two labels, fields 3 to 5 are hidden.
            final BillerGroup item = fieldItems.get(pos);
            if(!TextFormatter.isBlankOrNull(item.getGroupName())) {
                edit.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                layout.setHint(item.getGroupName());

                // A group with options becomes a tap-to-pick field with a tinted arrow icon.
                if(item.getBillersByCode()!=null && !item.getBillersByCode().isEmpty()){
                    edit.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.dropdownArrowIcon), null);
                    edit.setCompoundDrawableTintList(ColorStateList.valueOf(hostActivity.getColor(DimenIds.primaryColor)));
                    edit.setFocusable(false);
                    edit.setLongClickable(false);
                    bindFieldClick(edit, item);

                } else {
                    // Restores normal text entry and removes listeners, since the same field may
                    // have been a dropdown for the previous merchant.
                    edit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    edit.setFocusable(true);
                    edit.setClickable(true);
                    edit.setLongClickable(true);
                    edit.setFocusableInTouchMode(true);
                    edit.setOnTouchListener(null);
                    edit.setOnClickListener(null);
                }
            }
            else {
                edit.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            }

        } catch (Exception e){
            // Any exception, including the out-of-range case, hides the field and its layout.
            edit.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * Empties every input and clears error markers; because mobileEdit and remarksEdit share a
     * view, that view is cleared twice.
     */
    private void clearFields(){
        referenceEdit.setText("");
        mobileEdit.setText("");
        dataEdit1.setText("");
        dataEdit2.setText("");
        dataEdit3.setText("");
        dataEdit4.setText("");
        dataEdit5.setText("");

        remarksEdit.setText("");
        merchantEdit.setText("");
        noteEdit.setText("");
        referenceEdit.setText("");
        amountEdit.setText("");
        amountEdit.setError(null);
        dataEdit1.setError(null);
        dataEdit2.setError(null);
        dataEdit3.setError(null);
        dataEdit4.setError(null);
        dataEdit5.setError(null);
    }
}
