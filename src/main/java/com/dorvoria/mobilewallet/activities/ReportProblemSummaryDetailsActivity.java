/*
 * Shows one wallet transaction and loads the complaint types a user can file against it. onCreate
 * reads the transaction from the launching Intent, formats its amounts and fills the header views
 * and a label/value list. It then chains two requests: the complaint list first, then, if that
 * list is non-empty, the acquirer bank list; only when the second call returns a non-empty list
 * does the complaint section appear and refresh. lastWebService records which request ran last, so
 * the shared message dialog's positive button retries that request and its negative button closes
 * the screen. Tapping a complaint opens the report form with the transaction and its additional
 * details.
 */
package com.dorvoria.mobilewallet.activities;

import app.config.AppConstants;
import app.network.api.DisputeApi;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.BoolIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.ui.adapter.ComplaintAdapter;
import app.ui.adapter.KeyValueAdapter;
import binding.ReportProblemSummaryDetailsBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemAcquirerBankDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemComplaintDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetAcquirerBankListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetComplaintListResponse;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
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
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;

/**
 * Extending IdleLogoutActivity is what lets showHttpError call logoutAfterDialog on this same
 * instance.
 */
public class ReportProblemSummaryDetailsActivity extends IdleLogoutActivity {
    public ReportProblemSummaryDetailsBinding binding;
    /**
     * Always this activity; used as the Context for dialogs, resources and network clients.
     */
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Key of the most recent request, either "web_service_get_complaint" or
     * "web_service_get_acquirer_bank"; showMessageDialog compares it to pick which fetch to retry.
     */
    public String lastWebService;

    public Toolbar toolbar;
    public TextView dateView;
    public TextView descriptionView;
    public TextView payeeView;
    public TextView amountView;
    public TextView balanceView;
    public View listContainer;
    public RecyclerView complaintList;
    public RecyclerView detailsList;

    public ReportProblemComplaintDetails selectedComplaint;
    /**
     * Shared with complaintAdapter, so fetchComplaints refills this same list in place rather than
     * replacing it.
     */
    public ArrayList<ReportProblemComplaintDetails> complaints;
    public ArrayList<ReportProblemAcquirerBankDetails> acquirerBanks;
    /**
     * Parallel to detailValues: the label at index i belongs to the value at index i, and both
     * lists must grow together.
     */
    public ArrayList<String> detailLabels;
    public ArrayList<String> detailValues;

    public ComplaintAdapter complaintAdapter;
    public KeyValueAdapter detailAdapter;

    public TransactionHistoryDetails transactionDetails;
    public ArrayList<AdditionalTransactionDetails> additionalDetails;

    public String transactionDate;
    public String description;
    public String payee;
    public String amountText;
    public String balanceText;
    /**
     * Compared case-insensitively to "D" and "C" to choose the amount's sign and colour.
     */
    public String txnType;
    /**
     * Sent as the "mnemCode" parameter of the complaint list request.
     */
    public String code;

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Back, toolbar up and the dialog's negative button all close the screen here, so every exit
     * plays the same hold/slide-out animation.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(AttrIds.hold, AttrIds.slideOut);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ReportProblemSummaryDetailsActivity.this;
        // Must run before the Intent block below, because it assigns the view fields that block
        // writes to.
        initViews();
        ReportProblemSummaryDetailsActivity.this.overridePendingTransition(AttrIds.slideIn, AttrIds.hold);

        // Not cancelable, so the user cannot dismiss it while a request is still running.
        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);

        complaints = new ArrayList<>();
        acquirerBanks = new ArrayList<>();

        detailLabels = new ArrayList<>();
        detailValues = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            // Amounts are shown without a currency symbol
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            // getDecimalFormatSymbols returns a copy, so the edited symbols must be set back on
            // the formatter to take effect.
            DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat)formatter).getDecimalFormatSymbols();
            decimalFormatSymbols.setCurrencySymbol("");
            ((DecimalFormat) formatter).setDecimalFormatSymbols(decimalFormatSymbols);

            // Everything below dereferences transactionDetails without a null check, so the
            // launching Intent must carry this extra.
            transactionDetails = intent.getParcelableExtra("transaction_details_key");
            additionalDetails = intent.getParcelableArrayListExtra("transaction_additional_details_key");

            // Row order is fixed: "Reference No." first, then each additional detail in its given
            // order, then "Remarks" last.
            detailLabels.add("Reference No.");
            detailValues.add(transactionDetails.getReferenceNo());
            // With a null or empty additional list the details show just the two rows, reference
            // number and remarks.
            if ((additionalDetails != null) && (!additionalDetails.isEmpty())) {
                for (AdditionalTransactionDetails additionalDetail : additionalDetails) {
                    detailLabels.add(additionalDetail.getLabel());
                    detailValues.add(additionalDetail.getValue());
                }
            }
            detailLabels.add("Remarks");
            detailValues.add(transactionDetails.getRemarks());

            // Pattern gives month/day/year with a 12-hour clock and an AM/PM marker.
            transactionDate = DateUtils.formatManilaTime(transactionDetails.getTransactionDate(), "MM/dd/yyyy h:mm aa");
            description = transactionDetails.getDescription();
            payee = transactionDetails.getPayee();
            amountText = formatter.format(transactionDetails.getAmount());
            balanceText = formatter.format(transactionDetails.getLedgerBalance());
            txnType = transactionDetails.getTxntype();
            code = transactionDetails.getCode();

            dateView.setText(transactionDate);
            descriptionView.setText(description);
            // The payee row is hidden rather than shown blank when there is no payee.
            if (!TextFormatter.isEmpty(payee)) {
                payeeView.setText(payee);
                payeeView.setVisibility(View.VISIBLE);
            } else {
                payeeView.setVisibility(View.GONE);
            }
            // For example, txnType "d" and amount 50 show "- " plus the formatted 50 in the debit
            // colour; any type other than D or C shows the bare amount in the view's default
            // colour.
            if (txnType.equalsIgnoreCase("D")) {
                amountView.setText("- " + amountText);
                amountView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, DimenIds.debitAmount));
            } else if (txnType.equalsIgnoreCase("C")) {
                amountView.setText("+ " + amountText);
                amountView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, DimenIds.creditAmount));
            } else {
                amountView.setText(amountText);
            }
            // The balance row is hidden when its formatted text is empty.
            if (!TextFormatter.isEmpty(balanceText)) {
                balanceView.setText(balanceText);
                balanceView.setVisibility(View.VISIBLE);
            } else {
                balanceView.setVisibility(View.GONE);
            }
        }

        // The title is cleared and the up arrow replaced with a tinted navigation icon only when
        // an action bar was actually set.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable upArrow = MediaUtils.getTintedDrawable(activity, DrawableIds.navigationIcon, DimenIds.navigationIconTint);
            toolbar.setNavigationIcon(upArrow);
        }

        detailAdapter = new KeyValueAdapter(detailLabels, detailValues, -1);
        detailsList.setLayoutManager(new LinearLayoutManager(activity));
        detailsList.setAdapter(detailAdapter);

        // The request is only enqueued here, and its callbacks run later on the main thread, so
        // complaintAdapter is created below before anything can notify it.
        fetchComplaints();

        complaintAdapter = new ComplaintAdapter(complaints);
        complaintAdapter.setOnItemClickListener(new ComplaintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the shared complaints list that the adapter displays.
                selectedComplaint = complaints.get(position);

                ReportProblemFormActivity.start(
                        activity,
                        transactionDetails,
                        additionalDetails
                );
            }
        });

        // Adds spacing only between and after rows. With three complaints: row 0 gets no top gap,
        // rows 1 and 2 get a top gap of space, and row 2 also gets a bottom gap of space.
        complaintList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int totalItemCount = parent.getAdapter().getItemCount();
                int lastItemIndex = totalItemCount - 1;
                int itemPosition = parent.getChildAdapterPosition(view);

                // The spacing dimension is converted to whole pixels on each call, dropping any
                // fraction.
                int space = (int) getResources().getDimension(BoolIds.listItemSpacing);
                if (itemPosition != 0) {
                    outRect.top = space;
                }
                if (itemPosition == lastItemIndex) {
                    outRect.bottom = space;
                }
            }
        });
        complaintList.setLayoutManager(new LinearLayoutManager(activity));
        complaintList.setAdapter(complaintAdapter);
    }

    private void initViews() {
        // Inflates the layout through view binding and caches the views as fields, so the rest of
        // the class never looks views up itself.
        binding = ReportProblemSummaryDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbarLayout.toolbar;
        dateView = binding.transactionDateText;
        descriptionView = binding.descriptionText;
        payeeView = binding.payeeText;
        amountView = binding.amountValueText;
        balanceView = binding.balanceValueText;
        listContainer = binding.complaintSection;
        complaintList = binding.complaintRecyclerView;
        detailsList = binding.detailsRecyclerView;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // closeActivity finishes the activity first; the call to super only supplies the return
        // value.
        closeActivity();
        return super.onSupportNavigateUp();
    }

    /**
     * Sets lastWebService before any check, so even the no-connection dialog retries this call. A
     * compromised device returns silently, and a missing bearer token shows an alert and stops
     * before the progress dialog appears. The token is read only for that check.
     */
    public final void fetchComplaints() {
        lastWebService = "web_service_get_complaint";
        if (NetworkClients.isNetworkAvailable(activity)) {
            if (isDeviceCompromised()) return;

            Retrofit apiClient = NetworkClients.getClient(activity);
            if (apiClient != null) {
                String token = MwPreferenceUtil.getStringWithDefault(activity, "pref_bearer_token", "");
                if (TextFormatter.isEmpty(token)) {
                    DialogUtils.showAlert(activity, activity.getString(AppResourceIds.tokenMissingTitle), activity.getString(AppResourceIds.tokenMissingMessage));
                    return;
                }

                progressDialog.setMessage(activity.getString(AppResourceIds.loadingMessage));
                progressDialog.show();

                final Map<String, String> params = new HashMap<>();
                params.put("mnemCode", code);

                DisputeApi disputeApi = apiClient.create(DisputeApi.class);
                Call<ReportProblemGetComplaintListResponse> call = disputeApi.getComplaintList(params);
                // Runs asynchronously; every failure branch dismisses the progress dialog, but a
                // non-empty success leaves it showing for the bank request.
                call.enqueue(new Callback<ReportProblemGetComplaintListResponse>() {
                    @Override
                    public void onFailure(Call<ReportProblemGetComplaintListResponse> call, Throwable t) {
                       progressDialog.dismiss();
                        showMessageDialog("", activity.getString(AppResourceIds.requestFailedMessage));
                    }

                    @Override
                    public void onResponse(Call<ReportProblemGetComplaintListResponse> call, Response<ReportProblemGetComplaintListResponse> response) {
                        // Logs the request parameters, that is the mnemCode sent, on every
                        // response.
                        DebugLog.debug(params.toString());
                        if (response.isSuccessful()) {
                            ReportProblemGetComplaintListResponse body = response.body();
                            if (body != null) {
                                // Body code 0 means success; the list is replaced in place, so the
                                // adapter sees the new rows once it is notified.
                                if (body.getCode().intValue() == 0) {
                                    complaints.clear();
                                    complaints.addAll(body.getReportProblemComplaintDetailsArrayList());
                                    // A non-empty list moves on to the bank request while the
                                    // progress dialog stays up; an empty list ends in the
                                    // no-records dialog.
                                    if (complaints.size() != 0) {
                                        fetchAcquirerBanks();
                                    } else {
                                        progressDialog.dismiss();
                                        showMessageDialog("", activity.getString(AppResourceIds.noRecordsMessage));
                                    }
                                } else if (body.getCode().intValue() >= 400 && body.getCode().intValue() <= 599) {
                                    progressDialog.dismiss();
                                    showMessageDialog("", activity.getString(AppResourceIds.noRecordsMessage));
                                } else {
                                    progressDialog.dismiss();
                                    showMessageDialog("", body.getMessage());
                                }
                            } else {
                                progressDialog.dismiss();
                                showMessageDialog("", activity.getString(AppResourceIds.emptyResponseMessage));
                            }
                        } else {
                            // HTTP 4xx and 5xx responses are also shown as "no records"; other
                            // unsuccessful codes go to showHttpError.
                            if (response.code() >= 400 &&
                                    response.code() <= 599
                            ) {
                                progressDialog.dismiss();
                                showMessageDialog("", activity.getString(AppResourceIds.noRecordsMessage));
                            } else {
                                progressDialog.dismiss();
                                showHttpError(response.code());
                            }
                        }
                    }
                });
            }
        } else {
            showMessageDialog("", activity.getString(AppResourceIds.noConnectionMessage));
        }
    }

    /**
     * Second step of the chain, started once complaints are loaded; it sets its own key so a retry
     * repeats only this request. It runs the same device and token checks as fetchComplaints, and
     * the request takes no parameters.
     */
    public final void fetchAcquirerBanks() {
        lastWebService = "web_service_get_acquirer_bank";
        if (NetworkClients.isNetworkAvailable(activity)) {
            if (isDeviceCompromised()) return;

            Retrofit apiClient = NetworkClients.getClient(activity);
            if (apiClient != null) {
                String token = MwPreferenceUtil.getStringWithDefault(activity, "pref_bearer_token", "");
                if (TextFormatter.isEmpty(token)) {
                    DialogUtils.showAlert(activity, activity.getString(AppResourceIds.tokenMissingTitle), activity.getString(AppResourceIds.tokenMissingMessage));
                    return;
                }

                progressDialog.setMessage(activity.getString(AppResourceIds.loadingMessage));
                progressDialog.show();

                DisputeApi disputeApi = apiClient.create(DisputeApi.class);
                Call<ReportProblemGetAcquirerBankListResponse> call = disputeApi.getBankList();
                call.enqueue(new Callback<ReportProblemGetAcquirerBankListResponse>() {
                    @Override
                    public void onFailure(Call<ReportProblemGetAcquirerBankListResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        showMessageDialog("", activity.getString(AppResourceIds.requestFailedMessage));
                    }

                    @Override
                    public void onResponse(Call<ReportProblemGetAcquirerBankListResponse> call, Response<ReportProblemGetAcquirerBankListResponse> response) {
                        // Dismissed first, because every branch below ends the loading.
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            ReportProblemGetAcquirerBankListResponse body = response.body();
                            if (body != null) {
                                if (body.getCode().intValue() == 0) {
                                    acquirerBanks.clear();
                                    acquirerBanks.addAll(body.getReportProblemComplaintDetailsArrayList());
                                    // A non-empty bank list reveals the complaint section and
                                    // refreshes the adapter, which then shows the complaints
                                    // loaded earlier.
                                    if (acquirerBanks.size() != 0) {
                                        listContainer.setVisibility(View.VISIBLE);
                                        complaintList.setVisibility(View.VISIBLE);
                                        complaintAdapter.notifyDataSetChanged();
                                    } else {
                                        showMessageDialog("", activity.getString(AppResourceIds.noRecordsMessage));
                                    }
                                } else {
                                    showMessageDialog("", body.getMessage());
                                }
                            } else {
                                showMessageDialog("", activity.getString(AppResourceIds.emptyResponseMessage));
                            }
                        } else {
                            // Unlike the complaint request, every unsuccessful HTTP code here goes
                            // to showHttpError, including the 4xx and 5xx range.
                            showHttpError(response.code());
                        }
                    }
                });
            }
        } else {
            // Dismissed here because this branch can be reached while the complaint request's
            // progress dialog is still showing.
            progressDialog.dismiss();
            showMessageDialog("", activity.getString(AppResourceIds.noConnectionMessage));
        }
    }

    /**
     * Every message on this screen ends in this two-button dialog: the positive button retries the
     * last request and the negative button leaves the screen.
     */
    public final void showMessageDialog(String title, String message) {
        DialogUtils.showConfirmDialog(
                activity,
                title,
                message,
                false,
                activity.getString(AppResourceIds.positiveButtonLabel),
                activity.getString(AppResourceIds.negativeButtonLabel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegative() {
                        closeActivity();
                    }

                    @Override
                    public void onPositive() {
                        // Retry the request that failed last
                        if (lastWebService.equalsIgnoreCase("web_service_get_complaint")) {
                            fetchComplaints();
                        } else if (lastWebService.equalsIgnoreCase("web_service_get_acquirer_bank")) {
                            fetchAcquirerBanks();
                        }
                    }
                }
        );
    }

    /**
     * isNotCancelRequest comes from the base class and separates cancelled requests from real HTTP
     * errors.
     */
    public final void showHttpError(int statusCode) {
        if (isNotCancelRequest(statusCode)) {
            // An unauthorized status gets a single OK button that logs the user out; the return
            // keeps the generic dialog from also appearing.
            if (statusCode == AppConstants.statusUnauthorized) {
                // activity is always this instance, which extends IdleLogoutActivity, so this
                // check always passes.
                if (activity instanceof IdleLogoutActivity) {
                    DialogUtils.showSingleButtonDialog(
                            activity,
                            activity.getString(AppResourceIds.unauthorizedTitle),
                            activity.getString(AppResourceIds.unauthorizedMessage),
                            false,
                            activity.getString(android.R.string.ok),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity) ReportProblemSummaryDetailsActivity.this.activity).logoutAfterDialog();
                                }
                            }
                    );
                    return;
                }
            }
            // Any other status, for example 302, is passed as the string "302" into the error
            // message, and the dialog still offers a retry.
            showMessageDialog(
                    activity.getString(AppResourceIds.httpErrorTitle),
                    activity.getString(AppResourceIds.httpErrorMessage, "" + statusCode)
            );
        } else {
            // A cancelled request gets its own message, but the same retry and close buttons.
            showMessageDialog("", activity.getString(AppResourceIds.requestCancelledMessage));
        }
    }
}
