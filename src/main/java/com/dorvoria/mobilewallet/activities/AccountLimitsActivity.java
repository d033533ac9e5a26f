/*
 * Shows the monthly credit limit and used credit as labels and an animated progress bar, drawn
 * from amounts cached in preferences. onCreate binds straight from that cache. Pulling to refresh
 * runs fetchAccountInfo, which requests basic account info with the stored bearer token and
 * account number, saves both amounts as two-decimal strings, rebinds, and updates the label and
 * upgrade index in DrawerSessionState. The static helpers route anonymous-callback calls back to
 * instance members. Back and up navigation cancel any in-flight request before finishing, and
 * result code 16 from a child screen is passed on to this screen's caller.
 */
package com.dorvoria.mobilewallet.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoria.mobilewallet.network.models.BasicAccountInfoResponse;

import app.util.init.ActivityInjector;

import app.ui.binding.RefreshableScreenBinding;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.model.ShippingRecord;

import app.network.api.AccountInfoApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.res.AppResourceIds;
import app.res.DrawableIds;
import app.res.DimenIds;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.DebugLog;
import app.util.DialogUtils;

/**
 * Account Limits screen
 */

public class AccountLimitsActivity extends AppUtilityActivity {

	/**
	 * The percentage at or above which the bar and summary switch to warning styling; for example,
	 * 80 used of 100 gives 80, which is a warning.
	 */
	public final int warningThreshold = 80;
	/**
	 * Duration of the progress animation, in milliseconds.
	 */
	public final int animationDuration = 500;

	public Activity activity;
	public Toolbar toolbar;
	public Button increaseLimitButton;
	public TextView monthlyLimitView, accountLabelView,
			accountLabelSummaryView, creditSummaryView;
	public ProgressBar creditProgressBar;
	public ArrayList<ShippingRecord> idSteps;

	public LinearLayout headerLayout, labelLayout, detailsLayout;
	public RefreshableScreenBinding binding;
	public Call<BasicAccountInfoResponse> basicInfoCall;
	public SwipeRefreshLayout refreshLayout;

	/**
	 * Started for a result with request code 1035, so the caller can receive the code 16 forwarded
	 * in onActivityResult.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AccountLimitsActivity.class);
		activity.startActivityForResult(intent, 1035);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInjector.inject(this);
		super.onCreate(savedInstanceState);
		activity = this;

		setUpViews();

		Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.limits_nav_icon, DimenIds.limits_nav_tint);
		toolbar.setNavigationIcon(drawable);

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		InsetsUtils.setupStatusBarTop(this, binding.appBar);
		InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.actionButton);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData(AccountLimitsActivity.this);
			};
		});

		// The label comes from shared session state filled by an earlier fetch. A blank or null
		// label hides the whole label row.
		if (TextFormatter.isBlankOrNull(DrawerSessionState.appLabel)) {
			labelLayout.setVisibility(View.GONE);
		} else {
			accountLabelView.setText(DrawerSessionState.appLabel);
			accountLabelSummaryView.setText(DrawerSessionState.appLabel);
		}

		// The button shows for any positive index, but its click handler only acts on the values 1
		// and 3.
		increaseLimitButton.setVisibility(DrawerSessionState.selectedBankIndex > 0
				? View.VISIBLE
				: View.GONE);

		// The first bind uses cached values. On a fresh install both default to "0.00".
		bindCreditLimits();
	}

	private void fetchAccountInfo() {
		// When the inherited check blocks the request, the spinner is stopped and nothing is sent.
		if (isRequestBlocked()) {
			refreshLayout.setRefreshing(false);
			return;
		}

		final Retrofit client = NetworkClients.createInlineBearerClient(activity);
		// showErrorMessage also stops the refresh spinner, so this early return does not leave it
		// spinning.
		if (client == null) {
			showErrorMessage(activity.getString(AppResourceIds.error_app_settings));
			return;
		}

		String bearerToken = MwPreferenceUtil.getStringWithDefault(activity, "pref_bearer_token", "");
		// Without a stored token the request is never sent; an alert is shown and the spinner is
		// stopped by hand.
		if (TextFormatter.isBlankOrNull(bearerToken)) {
			Context context = this.activity;
			DialogUtils.showAlertDialog(
					context,
					context.getString(AppResourceIds.error_tech_diff),
					activity.getString(AppResourceIds.error_needs_bearer));
			refreshLayout.setRefreshing(false);
			return;
		}

		// The account number defaults to an empty string and is sent as the single "accountNo"
		// entry of the map.
		final String accountNo = MwPreferenceUtil.getStringWithDefault(activity, "pref_account_no", "");
		Map<String, String> accountNoMap = new HashMap<>();
		accountNoMap.put("accountNo", accountNo);

		// The call is kept in a field so cancelAndFinish can cancel it.
		basicInfoCall = client.create(AccountInfoApi.class).getBasicAccountInfo(accountNoMap);
		basicInfoCall.enqueue(new Callback<BasicAccountInfoResponse>() {
			@Override
			public void onFailure(Call<BasicAccountInfoResponse> call, Throwable t) {
				// A call cancelled by cancelAndFinish ends silently, because the screen is
				// closing. Every other failure shows the unauthorized message.
				if (call.isCanceled()) {
					return;
				}

				showErrorFor(AccountLimitsActivity.this, getActivity(AccountLimitsActivity.this).getString(AppResourceIds.error_auth_unauthorized));
			}

			@Override
			public void onResponse(Call<BasicAccountInfoResponse> call, Response<BasicAccountInfoResponse> response) {
				if (response.isSuccessful()) {
					BasicAccountInfoResponse body = response.body();
					if (body != null) {
						if (body.getCode() == 0) {

							DebugLog.logKeyValue("monthlyCredit", String.valueOf(body.getBasicAcctInfo().getMonthlyCredit()));
							DebugLog.logKeyValue("remainingCredit", String.valueOf(body.getBasicAcctInfo().getRemainingCredit()));

							// Locale.US forces a '.' decimal separator so Double.parseDouble in
							// bindCreditLimits can read the value back; for example, 5000 is
							// stored as "5000.00".
							MwPreferenceUtil.saveString(AccountLimitsActivity.getActivity(AccountLimitsActivity.this), "monthly_credit_limit",
									String.format(Locale.US, "%.2f", body.getBasicAcctInfo().getMonthlyCredit()));
							MwPreferenceUtil.saveString(AccountLimitsActivity.getActivity(AccountLimitsActivity.this), "remaining_credit",
									String.format(Locale.US, "%.2f", body.getBasicAcctInfo().getRemainingCredit()));
							// The rebind runs before the session label and upgrade index are
							// updated. The label views and button visibility are set only in
							// onCreate, so they are not refreshed here.
							refreshCreditViews(AccountLimitsActivity.this);
							DrawerSessionState.appLabel = body.getBasicAcctInfo().getAppLabel();
							DrawerSessionState.selectedBankIndex = body.getBasicAcctInfo().getUpgradeTo();
						} else {
							showErrorFor(AccountLimitsActivity.this, body.getMessage());
						}
					} else {
						showErrorFor(AccountLimitsActivity.this, getActivity(AccountLimitsActivity.this).getString(AppResourceIds.error_tech_account_info_response));
					}
				} else {
					// A 401 goes to the inherited handleErrorCode. Other failing codes show a
					// retry dialog that includes the numeric code.
					if (response.code() == AppConstants.STATUS_UNAUTHORIZED) {
						handleErrorCode(response.code(), getActivity(AccountLimitsActivity.this));
					} else if (response.code() != AppConstants.STATUS_OK) {
						showErrorDialogFor(AccountLimitsActivity.this, getActivity(AccountLimitsActivity.this).getString(AppResourceIds.alert_oops),
								getActivity(AccountLimitsActivity.this).getString(AppResourceIds.error_server_error_retry, String.valueOf(response.code())));
					} else {
						showErrorFor(AccountLimitsActivity.this, getActivity(AccountLimitsActivity.this).getString(AppResourceIds.error_server_error));
					}
				}
			}
		});

	}

	/**
	 * Cancelling before finish makes onFailure see isCanceled and skip its error dialog.
	 */
	private void cancelAndFinish() {
		if (basicInfoCall != null) {
			basicInfoCall.cancel();
			DebugLog.logMessage("Cancel mGetBasicAccountInfoCall");
		}
		finish();
	}

	private void setUpViews() {
		binding = RefreshableScreenBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		toolbar = binding.toolbar;
		refreshLayout = binding.swipeRefresh;
		headerLayout = binding.headerLayout;
		labelLayout = binding.labelLayout;
		monthlyLimitView = binding.monthlyLimitView;
		accountLabelView = binding.accountLabelView;
		creditProgressBar = binding.progressBar;
		creditSummaryView = binding.creditSummaryView;
		increaseLimitButton = binding.actionButton;
		detailsLayout = binding.detailsLayout;
		accountLabelSummaryView = binding.accountLabelSummaryView;

		increaseLimitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int accountType = DrawerSessionState.selectedBankIndex;

				// Type 1 opens document upload with a single "id_step" record built from the
				// pending request status and last transaction id. Type 3 opens the increase-limit
				// screen. Other values do nothing.
				if(accountType == 1) {

					idSteps = new ArrayList<>();
					idSteps.add(new ShippingRecord(
							"id_step",
							DrawerSessionState.pendingRequestStatus,
							DrawerSessionState.lastTransactionId
					));
					DocumentUploadActivity.startForResult(getActivity(AccountLimitsActivity.this), idSteps, 2, true);
				} else if (accountType == 3) {
					IncreaseLimitActivity.start(getActivity(AccountLimitsActivity.this));
				}
			}
		});

		binding.labelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between INVISIBLE and VISIBLE. A GONE layout is not INVISIBLE, so the
				// first tap turns it INVISIBLE.
				getDetailsLayout(AccountLimitsActivity.this).setVisibility(getDetailsLayout(AccountLimitsActivity.this).getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	/**
	 * The static accessors let the anonymous listeners and callbacks reach instance state through
	 * one explicit path.
	 */
	public static Activity getActivity(AccountLimitsActivity accountLimitsActivity) {
		return accountLimitsActivity.activity;
	}

	public static LinearLayout getDetailsLayout(AccountLimitsActivity accountLimitsActivity) {
		return accountLimitsActivity.detailsLayout;
	}

	public static void refreshData(AccountLimitsActivity accountLimitsActivity) {
		accountLimitsActivity.fetchAccountInfo();
	}

	public static void refreshCreditViews(AccountLimitsActivity accountLimitsActivity) {
		accountLimitsActivity.bindCreditLimits();
	}

	public static void showErrorFor(AccountLimitsActivity accountLimitsActivity, String i) {
		accountLimitsActivity.showErrorMessage(i);
	}

	public static void showErrorDialogFor(AccountLimitsActivity accountLimitsActivity, String s, String s2) {
		accountLimitsActivity.showErrorDialog(s, s2);
	}
	@Override
	public boolean onSupportNavigateUp() {
		cancelAndFinish();
		return true;
	}

	@Override
	public void onBackPressed() {
		cancelAndFinish();
	}

	public final void showErrorMessage(String message) {
		showErrorDialog(null, message);
	}

	public final void showErrorDialog(String title, String message) {
		// Every error path ends here, so each one clears the refresh spinner.
		refreshLayout.setRefreshing(false);
		DialogUtils.showAlertDialog(activity, title, message);
	}

	public final void animateProgress(int progressVal, ProgressBar progressBar, TextView creditSummary) {
		// The styling is chosen before the animation starts, so the bar animates already in its
		// final color.
		if (progressVal >= warningThreshold) {
			progressBar.setProgressDrawable(getResources().getDrawable(DrawableIds.progress_warning));
			creditSummary.setTextColor(getResources().getColor(DimenIds.text_warning));
		} else {
			progressBar.setProgressDrawable(getResources().getDrawable(DrawableIds.progress_normal));
			creditSummary.setTextColor(getResources().getColor(DimenIds.text_normal));
		}

		// Animates the bar's "progress" property from its current value to the new percentage.
		ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressVal);
		progressAnimator.setDuration(animationDuration);
		progressAnimator.start();
	}

	public final void bindCreditLimits() {
		String monthlyLimit = MwPreferenceUtil.getStringWithDefault(activity, "monthly_credit_limit", "0.00");
		String remainingCredit = MwPreferenceUtil.getStringWithDefault(activity, "remaining_credit", "0.00");
		// Used credit is the limit minus the remaining credit; for example, 5000.00 − 1250.00
		// gives "3750.0".
		String usedCredit = String.valueOf(Double.parseDouble(monthlyLimit) - Double.parseDouble(remainingCredit));

		String monthlyLimitLabel = "PHP " + TextFormatter.formatCurrencyNoSymbol(monthlyLimit);
		String usedCreditLabel = "PHP " + TextFormatter.formatCurrencyNoSymbol(usedCredit);
		// The cast truncates toward zero: 3750 / 5000 × 100 gives 75. With both cached defaults at
		// "0.00", 0/0 is NaN and the int cast yields 0.
		int percentage = (int) ((Double.parseDouble(usedCredit) / Double.parseDouble(monthlyLimit)) * 100);

		// For example: "PHP <used> out of PHP <limit> (75%)".
		String creditSummary = usedCreditLabel + " out of " + monthlyLimitLabel + " (" + percentage + "%)";

		monthlyLimitView.setText(monthlyLimitLabel);

		animateProgress(percentage, creditProgressBar, creditSummaryView);
		creditSummaryView.setText(creditSummary);

		// Stopping the spinner here ends a pull-to-refresh after a successful fetch has rebound
		// the views.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 16 from a child screen is forwarded with an empty Intent and this screen closes,
		// chaining the result back to whoever started it.
		if (resultCode == 16) {
			setResult(16, new Intent());
			finish();
		}
	}
}
