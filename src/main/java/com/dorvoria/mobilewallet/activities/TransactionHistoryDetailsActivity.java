/*
 * Shows one transaction's date, description and a list of label/value rows, all passed in through
 * the launching intent. A dispute flag parsed from the transaction decides whether the dispute
 * notice and report button appear. The report button hands the same transaction objects on to the
 * problem report form. Back and the toolbar home button both finish through finishWithResult, so
 * the caller always receives the same result code.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.adapter.LabelListAdapter;

import app.ui.binding.ScrollableListBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;

import app.util.init.ActivityInjector;

import java.util.ArrayList;

import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;

import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.TextFormatter;

public class TransactionHistoryDetailsActivity extends IdleLogoutActivity {
	public Context context;
	public Activity activity;

	public ScrollableListBinding binding;

	public Toolbar toolbar;

	public TextView disputeView;
	public TextView dateView;
	public TextView descriptionView;
	public Button reportButton;
	public RecyclerView detailsList;

	public TransactionHistoryDetails details;
	public ArrayList<AdditionalTransactionDetails> additionalDetails;

	public String formattedDate;
	public String description;
	/**
	 * Stays "0" unless the transaction supplies a non-blank flag.
	 */
	public String disputeFlag = "0";

	public boolean disputed = false;

	/**
	 * Result code 5028 is returned on both back and home, so the caller cannot tell them apart.
	 */
	private void finishWithResult() {
		setResult(5028);
		finish();
		overridePendingTransition(AttrIds.closeEnterAnim, AttrIds.closeExitAnim);
	}

	private void initViews() {

		// Create binding ----------------------------------------------------------------------------------------------------
		binding = ScrollableListBinding.inflate(getLayoutInflater());

		// Initiate activity with content view -------------------------------------------------------------------------------
		setContentView(binding.getRoot());

		// Initiate views ----------------------------------------------------------------------------------------------------
		detailsList = binding.detailsList;

		reportButton = binding.reportButton;

		disputeView = binding.disputeView;
		dateView = binding.dateView;
		descriptionView = binding.descriptionView;

		toolbar = binding.toolbar;

		// Set padding based on device window insets -------------------------------------------------------------------------
		InsetsUtils.setupStatusBarTop(this, binding.appbar);
		// Insets put top padding on the app bar and bottom padding on the report button.
		InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.reportButton);

		// Click listeners ---------------------------------------------------------------------------------------------------
		binding.reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ReportProblemFormActivity.start(activity, details, additionalDetails);
			}
		});
	}

	/**
	 * Labels and values are separate lists matched by index, so they must be the same length for
	 * the rows to appear. The activity starts for a result with request code 1034. SINGLE_TOP
	 * reuses an instance that is already on top instead of stacking a second one.
	 */
	public static void start(Activity activity, TransactionHistoryDetails details, ArrayList<AdditionalTransactionDetails> additionalDetails, ArrayList<String> labels, ArrayList<String> values) {
		Intent intent = new Intent(activity, TransactionHistoryDetailsActivity.class);
		intent.putExtra("transaction_details_key", details);
		intent.putExtra("transaction_additional_details_key", additionalDetails);
		intent.putStringArrayListExtra("transaction_field_names_key", labels);
		intent.putStringArrayListExtra("transaction_field_values_key", values);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent, 1034);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInjector.inject(this);
		super.onCreate(savedInstanceState);

		activity = this;
		context = this;

		initViews();

		overridePendingTransition( AttrIds.openEnterAnim, AttrIds.closeExitAnim );

		Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.navigationIconTint);
		toolbar.setNavigationIcon(drawable);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null ) {
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Get intent params -------------------------------------------------------
		Intent intent = getIntent();
		ArrayList<String> additionalDetailsLabels = intent.getStringArrayListExtra("transaction_field_names_key");
		ArrayList<String> additionalDetailsValues = intent.getStringArrayListExtra("transaction_field_values_key");

		details = intent.getParcelableExtra("transaction_details_key");
		additionalDetails = intent.getParcelableArrayListExtra("transaction_additional_details_key");

		formattedDate = DateUtils.formatManilaTime(details.getTransactionDate(), "MMM d, yyyy h:mm aa");
		description = details.getDescription();
		// isBlankOrNull guards this lookup, so an empty flag keeps the "0" default.
		if (!TextFormatter.isBlankOrNull(details.getDisputeFlag())) disputeFlag = details.getDisputeFlag();

		// A non-numeric flag such as "abc" is logged and counts as 0, meaning not disputed. A flag
		// of "2" parses to 2, which is greater than 0, so the transaction is disputed.
		int flagNumber = 0;
		try {
			flagNumber = Integer.parseInt(disputeFlag);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		disputed = flagNumber > 0;

		// Set values -------------------------------
		dateView.setText(formattedDate);
		descriptionView.setText(description);

		if (disputed) {
			disputeView.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.VISIBLE);
		} else {
			disputeView.setVisibility(View.GONE);
			reportButton.setVisibility(View.GONE);
		}

		// The list is filled only when there is at least one label and the counts match. For
		// example, 3 labels with 2 values leave the list without an adapter or layout manager.
		if (additionalDetailsLabels.size() > 0 && additionalDetailsLabels.size() == additionalDetailsValues.size()) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			detailsList.setLayoutManager(layoutManager);

			LabelListAdapter dashboardAdapter = new LabelListAdapter(context, additionalDetailsLabels, additionalDetailsValues, 0);
			dashboardAdapter.notifyDataSetChanged();
			detailsList.setAdapter(dashboardAdapter);
			// Nested scrolling is turned off so the list scrolls together with the surrounding
			// page.
			detailsList.setNestedScrollingEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finishWithResult();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged on every resume, so returning from the report form logs the event again.
		AnalyticsEvents.logEventFor(currentActivity, this, "Transaction Details");
	}
}
