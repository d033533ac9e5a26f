/*
 * Lists the user's cash pickup requests from the server, lets the user narrow them by status text,
 * and lets them cancel or refund an entry after confirming and giving a reason. onCreate builds
 * the views and the adapter, then loadRequests fills allRequests and copies all of it, or the
 * filterRequests subset, into filteredRequests, the very list the adapter shows. Tapping an item's
 * secondary action stores its status code, asks for confirmation, then opens the reason dialog,
 * which calls refundRequest. A successful refund removes the entry locally and reloads.
 * filterActive and statusFilter keep the chosen filter across reloads.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.adapter.CashOutRequestAdapter;
import app.network.api.CashPickupApi;
import app.ui.binding.ButtonFormBinding;
import databinding.CashPickupListBinding;
import app.util.init.ActivityInjector;
import app.model.AccountInfo;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.Validator2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoria.mobilewallet.network.models.CashOutRequestDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequestList;
import com.dorvoria.mobilewallet.network.models.RefundTransactionRequest;
import com.dorvoria.mobilewallet.network.models.RefundTransactionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows cash send requests history and allows user to place new cash send request.
 */
public class CashPickupListActivity extends IdleLogoutActivity {
    private Toolbar toolbar;
    private ImageView helpButton;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LinearLayout llContent;
    private LinearLayout llEmptyState;
    private ProgressBar loadingIndicator;
    private Button sendButton;
    private LinearLayout llFilterContainer;
    private TextView statusFilterText;
    /**
     * Built over the filteredRequests list object itself, so rows change by mutating that list and
     * then calling notifyDataSetChanged.
     */
    private CashOutRequestAdapter adapter;
    /**
     * Unfiltered result of the last successful load; source of the filter dialog's labels and of
     * every refiltering.
     */
    private ArrayList<CashOutRequestDetails> allRequests;
    /**
     * Rows currently displayed; every position from the adapter callbacks indexes this list, not
     * allRequests.
     */
    private ArrayList<CashOutRequestDetails> filteredRequests;
    /**
     * Labels for the filter dialog, rebuilt on each open; index 0 is always "All".
     */
    private ArrayList statusFilters;
    /**
     * Held so onDestroy can cancel a list request still in flight.
     */
    private Call<PickUpMoneyRequestList> getRequestListCall;
    private Call<RefundTransactionResponse> cancelRequestCall;
    private Dialog reasonDialog;
    private ProgressDialog progressDialog;
    /**
     * Status code of the most recently tapped item; read again in the refund success callback to
     * choose the success message.
     */
    private String selectedStatusCode;
    /**
     * Status message text picked in the filter dialog, compared case-insensitively by
     * filterRequests.
     */
    private String statusFilter;
    private boolean isFromDrawer;
    /**
     * True while a label other than "All" is chosen, which makes loadRequests reapply the filter
     * after each reload.
     */
    private boolean filterActive;
    /**
     * Balance string from the intent, forwarded unchanged when opening PickUpMoneyActivity.
     */
    private String availableBalance;
    private Activity activity;
    private CashPickupListBinding binding;

    /**
     * From the drawer, does nothing if the caller is already this screen; otherwise it launches
     * and finishes the caller unless that caller is MainActivity. The finish call casts the
     * context, so a drawer caller other than MainActivity must be an Activity. Non-drawer callers
     * always launch and are never finished.
     */
    public static void start(Context mContext, String balance, boolean isFromDrawer) {
        if (isFromDrawer) {
            if (!(mContext instanceof CashPickupListActivity)) {
                launch(mContext, balance, true);
                if (!(mContext instanceof MainActivity)) {
                    ((Activity) mContext).finish();
                }
            }
        } else {
            launch(mContext, balance, false);
        }
    }

    public static void launch(Context mContext, String balance, boolean isFromDrawer) {
        // The extras are read back in onCreate under the same keys; FLAG_ACTIVITY_CLEAR_TOP brings
        // an existing instance in the task forward and clears activities above it.
        Intent intent = new Intent(mContext, CashPickupListActivity.class);
        intent.putExtra("available_balance_key", balance);
        intent.putExtra("is_from_drawer_key", isFromDrawer);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // initViews must run before the toolbar, adapter and listener setup below, because it
        // assigns every view field they use.
        initViews();

        // Retrieve data from intent extras
        Bundle bundle = getIntent().getExtras();
        // Without extras isFromDrawer stays false and availableBalance stays null, and that null
        // is what the send button forwards.
        if (bundle != null) {
            isFromDrawer = bundle.getBoolean("is_from_drawer_key");
            availableBalance = bundle.getString("available_balance_key");
        }

        //Set toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            // The up arrow is handled by onSupportNavigateUp, which simply finishes.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = MediaUtils.getTintedDrawable(activity, DrawableIds.navigationIcon, DimenIds.navigationIconTint);
            toolbar.setNavigationIcon(drawable);
        }

        // Progress dialog
        progressDialog = new ProgressDialog(activity, StyleRes.progressDialogStyle);
        // Not cancelable by the user; it is dismissed only by the refund callbacks or onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(AppResourceIds.loadingMessage));

        // Initially hide the filter
        llFilterContainer.setVisibility(View.GONE);

        // Create adapter with empty lists
        allRequests = new ArrayList<>();
        filteredRequests = new ArrayList<>();
        statusFilters = new ArrayList<>();
        // The adapter keeps the filteredRequests reference, so these lists must only be cleared
        // and refilled, never reassigned.
        adapter = new CashOutRequestAdapter(filteredRequests, activity);
        adapter.setListener(new CashOutRequestAdapter.CashOutActionListener() {
            @Override
            public void onPrimaryAction(View view, int position) {
                DebugLog.logMessage("onItemClick Cash out request item: " + position);
            }

            @Override
            public void onSecondaryAction(View view, final int position) {
                DebugLog.logMessage("onCancelRequestClick Cash out request item: " + position);

                // The code is kept in a field because the refund callback needs it later; a null
                // status code would throw on the equals calls below.
                selectedStatusCode = filteredRequests.get(position).getStatusCode();
                
                String title;
                String message;

                // Code "2" selects the cancel texts and "3" the refund texts; any other code still
                // shows the dialog, with an empty title and message.
                if (selectedStatusCode.equals("2")) {
                    title = activity.getString(AppResourceIds.cancelConfirmTitle);
                    message = activity.getString(AppResourceIds.cancelConfirmMessage);
                } else if (selectedStatusCode.equals("3")) {
                    title = activity.getString(AppResourceIds.refundConfirmTitle);
                    message = activity.getString(AppResourceIds.refundConfirmMessage);  
                } else {
                    title = "";
                    message = "";
                }

                // Show confirmation dialog
                DialogUtils.showConfirmDialog(
                        activity,
                        title,
                        message,
                        true,
                        activity.getString(AppResourceIds.confirmDialogPositive),
                        activity.getString(AppResourceIds.confirmDialogNegative),
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                // Confirming only opens the reason dialog for the same position;
                                // no request is sent until a non-empty reason is submitted.
                                showCancelReasonDialog(position);
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads; since the list is visible by then, showLoading uses the swipe
        // spinner rather than the central indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRequests();
            }
        });

        loadRequests();

        // Defaults to true, so the tutorial shows on the first visit; the flag is written false
        // right after starting it, so later visits skip it while the help button can still open
        // it.
        boolean showTutorial = MwPreferenceUtil.getBoolean(activity, "pref_show_send_list_tutorial", true);
        if (showTutorial) {
            // Show onboarding
            showOnboarding();

            // Set tutorial flag to false
            MwPreferenceUtil.saveBoolean(activity, "pref_show_send_list_tutorial", false);
        }
        // Matches the upper-cased "All" label that the filter dialog would set.
        statusFilterText.setText("ALL");
    }

    private void initViews() {
        // The binding becomes the content view, and the fields below are cached from it so the
        // rest of the class needs no lookups.
        binding = CashPickupListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        helpButton = binding.helpButton;
        swipeRefresh = binding.swipeRefresh;
        recyclerView = binding.recyclerView;
        llContent = binding.llContent;
        llEmptyState = binding.llEmptyState;
        loadingIndicator = binding.loadingIndicator;
        sendButton = binding.sendButton;
        llFilterContainer = binding.llFilterContainer;
        statusFilterText = binding.statusFilterText;

        InsetsUtils.setupStatusBarTop(this, binding.statusBarView);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.sendButton);

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();

            }
        });

        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickUpMoneyActivity.launch(activity, availableBalance, false);
            }
        });

        // Filter options are rebuilt on each tap from the current allRequests, so they follow the
        // latest load.
        binding.llFilterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("Filter by Status");

                statusFilters.clear();
                // "All" goes first so that index 0 always means no filter; every non-empty status
                // message follows.
                statusFilters.add("All");

                for (int i = 0; i < allRequests.size(); i++) {

                    String statusMessage = allRequests.get(i).getStatusMessage();

                    if (Validator2.isNotEmpty(statusMessage)) {
                        statusFilters.add(statusMessage);
                    }

                }



                // LinkedHashSet drops repeated labels but keeps first-seen order; for example All,
                // Pending, Claimed, Pending becomes All, Pending, Claimed.
                Set set = new LinkedHashSet(statusFilters);

                // clear the list
                statusFilters.clear();
                // Add the elements of set with no duplicates to the list
                statusFilters.addAll(set);

                ArrayAdapter arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_expandable_list_item_1, statusFilters) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        TextView textView = (TextView) view.findViewById(android.R.id.text1);
                        // Each row's default text view is recolored with the filter item color
                        // before it is returned.
                        textView.setTextColor(getResources().getColor(DimenIds.filterItemText));

                        return view;
                    }
                };

                alert.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int indexSelected) {



                        // The chosen label is stored for filterRequests and shown upper-cased, for
                        // example "Pending" shows as "PENDING".
                        statusFilter = statusFilters.get(indexSelected).toString();
                        statusFilterText.setText(statusFilter.toUpperCase());
                        filteredRequests.clear();

                        // Index 0 restores every request; any other index appends only matching
                        // ones to the list cleared just above.
                        if (indexSelected == 0) {
                            filterActive = false;
                            filteredRequests.addAll(allRequests);
                        } else {
                            filterActive = true;
                            filterRequests();
                        }

                        // Needed after every refill because the adapter reads filteredRequests
                        // directly.
                        adapter.notifyDataSetChanged();




                    }
                });

                alert.create().show();
            }
        });
    }

    /**
     * Appends only and never clears, so the caller must clear filteredRequests first, as both
     * callers do. Matching ignores case and skips empty or null messages. If a reload brings no
     * request with the chosen status, the list is empty while the filter stays active.
     */
    private void filterRequests() {
        for (int i = 0; i < allRequests.size(); i++) {

            CashOutRequestDetails cashOutRequestDetails = allRequests.get(i);

            String statusMessage = cashOutRequestDetails.getStatusMessage();

            if (Validator2.isNotEmpty(statusMessage)) {
                if (statusMessage.equalsIgnoreCase(statusFilter)) {
                    filteredRequests.add(cashOutRequestDetails);
                }
            }

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes instead of navigating to a parent activity.
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the request code is 1012 and the result code is 5013 together; any
        // other result leaves the list as it is.
        if (requestCode == 1012 && resultCode == 5013) {
            loadRequests();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling makes Retrofit report onFailure with isCanceled true, which both callbacks
        // ignore, so no error dialog appears on a closing screen.
        if (getRequestListCall != null) {
            getRequestListCall.cancel();
            DebugLog.logMessage("Cancel mGetRequestListCall");
        }

        if (cancelRequestCall != null) {
            cancelRequestCall.cancel();
            DebugLog.logMessage("Cancel mCancelRequestCall");
        }

        // Dismissed so the dialog does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();


    }

    /**
     * Retrieves the updated list of cash send requests.
     */
    private void loadRequests() {
        // When isDeviceCompromised returns true, no request is made and no view changes, not even
        // the loading indicator.
        if (!isDeviceCompromised()) {

            // The list is requested with an empty body map.
            Map<String, String> body = new HashMap<>();

            Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(activity);

            // A null client goes straight to onRequestFailed, which may show the empty state.
            if (apiClient != null) {

                showLoading();
                CashPickupApi cashPickupApi = apiClient.create(CashPickupApi.class);
                getRequestListCall = cashPickupApi.getOutstandingTransactions(body);
                getRequestListCall.enqueue(new Callback<PickUpMoneyRequestList>() {
                    @Override
                    public void onFailure(Call<PickUpMoneyRequestList> call, Throwable t) {
                        // Canceled calls come from onDestroy and are ignored; other failures hide
                        // loading and show the network error.
                        if (!call.isCanceled()) {
                            onRequestFailed();
                            DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.networkError));
                        }
                    }

                    @Override
                    public void onResponse(Call<PickUpMoneyRequestList> call, Response<PickUpMoneyRequestList> apiResponse) {
                        // Loading is hidden for every response, before success is checked.
                        hideLoading();

                        if (apiResponse.isSuccessful()) {
                            PickUpMoneyRequestList result = apiResponse.body();
                            if (result != null) {

                                // Only code 0 counts as success; any other code shows the server's
                                // own message.
                                if (result.getCode() == 0) {

                                    // Retrieve succeeded
                                    allRequests.clear();
                                    // Both lists are cleared and refilled in place, and the active
                                    // filter is reapplied so the visible subset survives a
                                    // refresh.
                                    filteredRequests.clear();
                                    allRequests.addAll(result.getCashPickupTransactions());

                                    if (filterActive == true) {
                                        filterRequests();
                                    } else {
                                        filteredRequests.addAll(allRequests);

                                    }

                                    // updateListVisibility also notifies the adapter of the new
                                    // rows.
                                    updateListVisibility();
                                } else {
                                    onRequestFailed();
                                    DialogUtils.showErrorDialog(activity, result.getMessage());
                                }
                            } else {
                                onRequestFailed();
                                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.emptyResponseError));
                            }

                        } else {
                            onRequestFailed();
                            // Non-2xx HTTP statuses go to the inherited handleErrorCode with the
                            // status code.
                            handleErrorCode(apiResponse.code(), activity);
                        }

                    }
                });

            } else {
                onRequestFailed();
            }
        }
    }

    /**
     * Sends a refund request for the selected cash pickup transaction.
     */
    private void refundRequest(final int listIndex, String reason) {
        // listIndex indexes filteredRequests and was captured when the item was tapped, so it must
        // still point at the same row when this runs. A null client or a compromised device makes
        // this do nothing, with no dialog shown.
        if (!isDeviceCompromised()) {

            Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(activity);

            if (apiClient != null) {

                progressDialog.show();


                CashPickupApi cashPickupApi = apiClient.create(CashPickupApi.class);

                // The stored "pref_account_no" preference, empty when absent, is sent as the
                // second constructor argument next to the reason and reference number.
                String password = MwPreferenceUtil.getStringWithDefault(activity, "pref_account_no", "");
                RefundTransactionRequest requestPayload =  new RefundTransactionRequest(reason, password, filteredRequests.get(listIndex).getRefNo(), "text_password");

                // The reference number is captured now so the success callback can find the same
                // entry in allRequests even though filteredRequests changes.
                String refNumber = filteredRequests.get(listIndex).getRefNo();

                cancelRequestCall = cashPickupApi.refundTransaction(requestPayload);
                cancelRequestCall.enqueue(new Callback<RefundTransactionResponse>() {
                    @Override
                    public void onFailure(Call<RefundTransactionResponse> call, Throwable t) {
                        if (!call.isCanceled()) {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.networkError));
                        }
                    }

                    @Override
                    public void onResponse(Call<RefundTransactionResponse> call, Response<RefundTransactionResponse> apiResponse) {
                        // The blocking dialog is dismissed on every response, successful or not.
                        progressDialog.dismiss();
                        if (apiResponse.isSuccessful()) {
                            RefundTransactionResponse result = apiResponse.body();
                            if (result != null) {

                                if (result.getCode() == 0) {
                                    // Refund succeeded



                                    String msg = "";

                                    // Uses the status code of the last tapped item; a code other
                                    // than "2" or "3" shows the success dialog with an empty
                                    // message.
                                    if (selectedStatusCode.equals("2")){
                                        msg = activity.getString(AppResourceIds.cancelSuccessMessage);
                                    } else if (selectedStatusCode.equals("3")){
                                        msg = activity.getString(AppResourceIds.refundSuccessMessage);
                                    }

                                    DialogUtils.showAlertDialog(activity, activity.getString(AppResourceIds.requestSuccessTitle), msg);
                                    // The row is removed at its original index, then every
                                    // allRequests entry with the same reference number is searched
                                    // for and removed.
                                    filteredRequests.remove(listIndex);

                                    for (int i = 0; i < allRequests.size(); i++) {
                                        String arrayRef = allRequests.get(i).getRefNo();
                                        if (refNumber.equals(arrayRef)){
                                            allRequests.remove(i);
                                        }
                                    }

                                    // The local removal shows at once, then loadRequests fetches
                                    // the server's current list, which replaces both lists when it
                                    // arrives.
                                    updateListVisibility();
                                    loadRequests();

                                } else {
                                    // Refund failed
                                    DialogUtils.showErrorDialog(activity, result.getMessage());
                                }
                            } else {
                                // Process response data: error
                                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.emptyResponseError));
                            }
                        } else {
                            // HTTP errors are passed to handleErrorCode; the list is left
                            // unchanged.
                            handleErrorCode(apiResponse.code(), activity);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hide loading views.
     */
    private void hideLoading() {
        // Both indicators are reset because either one may have been shown, depending on what
        // showLoading found visible.
        swipeRefresh.setRefreshing(false);
        loadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Show loading views.
     */
    private void showLoading() {
        // If the list, the empty-content panel or the error state is on screen, the user is
        // refreshing existing data and gets the swipe spinner; on a first load none of them is
        // visible, so the central indicator is used.
        boolean refreshing = recyclerView.getVisibility() == View.VISIBLE ||
                llContent.getVisibility() == View.VISIBLE ||
                llEmptyState.getVisibility() == View.VISIBLE;

        if (refreshing) {
            swipeRefresh.setRefreshing(true);

        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when transactions retrieval failed from any reason.
     */
    private void onRequestFailed() {

        // The error empty state is shown only when neither the list nor the empty-content panel is
        // visible, so a failed refresh keeps earlier results on screen.
        hideLoading();

        // Only show empty state if not showing previous result
        if (recyclerView.getVisibility() == View.GONE && llContent.getVisibility() == View.GONE) {
            llEmptyState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows empty state if history list is empty, otherwise shows list.
     */
    private void updateListVisibility() {
        // Visibility depends on allRequests, not filteredRequests: a filter with no matches shows
        // an empty list but keeps the filter bar so the choice can be changed.
        adapter.notifyDataSetChanged();
        if(allRequests.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            llFilterContainer.setVisibility(View.VISIBLE);

            llContent.setVisibility(View.GONE);
        } else {
            llFilterContainer.setVisibility(View.GONE);

            recyclerView.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);

        }


        // A successful load always clears the error empty state, whichever branch ran.
        llEmptyState.setVisibility(View.GONE);
    }

    /**
     * Builds a single tutorial item and opens the onboarding screen; called on the first visit and
     * from the help button.
     */
    public void showOnboarding() {
        //Prepare tutorial items for onboarding
        final List<AccountInfo> items = new ArrayList<>();
        AccountInfo item1 = new AccountInfo(
                activity.getString(AppResourceIds.onboardingTitle),
                activity.getString(AppResourceIds.onboardingDescription),
                "img_onboard_pera_padala",
                DrawableIds.onboardingCashPickup);
        items.add(item1);

        //Start onboarding screen
        OnboardingActivity.start(activity, true, "DONE", items);
    }

    /**
     * The reason must be non-empty after trimming: input of only spaces shows an error and keeps
     * the dialog open, while a valid reason closes it and starts refundRequest for the captured
     * position.
     */
    public void showCancelReasonDialog(final int position) {
        KeyboardUtils.hideKeyboard(activity);

        // Any earlier reason dialog is dismissed before the field is replaced, so only one is ever
        // shown.
        if(reasonDialog != null) {
            reasonDialog.dismiss();
        }

        reasonDialog = new Dialog(activity);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ButtonFormBinding dialogBinding = ButtonFormBinding.inflate(getLayoutInflater());
        LinearLayout container = dialogBinding.getRoot();

        reasonDialog.setContentView(container);

        dialogBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = dialogBinding.input.getText().toString().trim();
                if (Validator2.isNotEmpty(reason)) {
                    reasonDialog.dismiss();
                    refundRequest(position, reason);
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.reasonRequiredError));
                }
            }
        });
        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; no request is sent and the list is unchanged.
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }
}
