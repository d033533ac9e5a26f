/*
 * Shows a TC page and a DP page in a WebView, one after the other, then sends the acceptance to
 * the server and opens MainActivity with the password it was given. The two flags from the
 * launching intent decide which pages appear. When either flag is empty, or a url_flag_key extra
 * is present, the screen instead acts as a plain page viewer: it returns RESULT_OK on accept or
 * RESULT_CANCELED on back. The url field tells every handler which page is showing; the accept
 * handler and handleBack change it and then call setupWebView to switch pages. onCreate creates
 * the progress dialog before the first setupWebView call, because the page client shows and
 * dismisses that dialog.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.TermsPagesBinding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoria.mobilewallet.network.models.AcceptTCDPRequest;
import com.dorvoria.mobilewallet.network.models.AcceptTCDPResponse;

import app.util.init.ActivityInjector;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.Validator2;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.network.api.AuthApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class FragmentPlacementActivity extends IdleLogoutActivity {
	public DrawerLayout drawerLayout;
	public Activity activity;
	public WebView webView;
	public TextView titleView, subtitleView;
	public Button acceptButton;
	public CheckBox termsCheckBox;
	public ProgressDialog progressDialog;
	/**
	 * tcAccepted and dpAccepted are the "Y"/"N" strings sent to the server; they start as "N" and
	 * only the accept handler sets them to "Y".
	 */
	public String url, password, tcFlag, dpFlag, tcAccepted, dpAccepted;
	public Toolbar toolbar;
	public TermsPagesBinding binding;

	public FragmentPlacementActivity() {
		url = "";
		password = "";
		tcFlag = "";
		dpFlag = "";
		tcAccepted = "N";
		dpAccepted = "N";
	}

	/**
	 * No url_flag_key extra is put here, so the two-page flow applies whenever both flags are
	 * non-empty.
	 */
	public static void launch(Context context, String password, String tcFlag, String dpFlag) {
		Intent intent = new Intent(context, FragmentPlacementActivity.class);
		intent.putExtra("password_key", password);
		intent.putExtra("tc_flag_key", tcFlag);
		intent.putExtra("dp_flag_key", dpFlag);
		context.startActivity(intent);
	}

	private void initViews() {
		binding = TermsPagesBinding.inflate(getLayoutInflater());

		webView = binding.webView;
		acceptButton = binding.actionButton;
		termsCheckBox = binding.checkBox;
		subtitleView = binding.subtitleView;
		titleView = binding.titleView;
		drawerLayout = binding.drawerHost;
		toolbar = binding.toolbar;

		InsetsUtils.setupStatusBarTop(this, binding.appBar);
		InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.actionButton);

		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Viewer mode: the box must be ticked, and the click only reports RESULT_OK to the
				// caller, with no server call.
				if (!Validator2.isNotEmpty(tcFlag) || !Validator2.isNotEmpty(dpFlag) || Validator2.isNotEmpty(getIntent().getStringExtra("url_flag_key"))) {
					if (!binding.checkBox.isChecked()) {
						return;
					}
					setResult(RESULT_OK);
					finish();
					return;
				}
				// On the TC page with TC required, TC counts as accepted now. If DP is also
				// required, the screen switches to the DP page instead of submitting. With
				// tcFlag=Y and dpFlag=Y this takes two clicks: the second runs on the DP url and
				// falls through to submit Y/Y.
				if (url.equals(AppConstants.getPrimaryPath()) && tcFlag.equals("Y")) {
					tcAccepted = "Y";
					if (dpFlag.equals("Y")) {
						url = AppConstants.getDeviceId();
						setupWebView();
						// Unticking fires the checked listener, which disables the button until
						// the DP box is ticked.
						termsCheckBox.setChecked(false);
						titleView.setText(activity.getString(AppResourceIds.dpPageTitle));
						subtitleView.setText(activity.getString(AppResourceIds.dpPageSubtitle));
						return;
					}
					dpAccepted = "Y";
					acceptTcDp();
					return;
				}
				// Reached on the DP page, or when tcFlag is not Y, and both values are sent as Y.
				// For example, tcFlag=N and dpFlag=Y opens straight on the DP page, and one click
				// submits Y/Y.
				tcAccepted = "Y";
				dpAccepted = "Y";
				acceptTcDp();
			}
		});
		termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// The checkbox alone decides whether the accept button can be pressed.
				updateAcceptButton(b);
			}
		});

		setContentView(binding.getRoot());
	}

	/**
	 * Posts both acceptance values together with the pending request status. A successful,
	 * non-null body opens MainActivity with the stored password. If the device check fails or no
	 * client can be built, the method returns with no feedback and no dialog.
	 */
	public final void acceptTcDp() {
		if (isDeviceCompromised()) {
			return;
		}
		Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(activity);
		if (apiClient == null) {
			return;
		}
		AuthApi authApi = apiClient.create(AuthApi.class);

		AcceptTCDPRequest request =
				new AcceptTCDPRequest(
						DrawerSessionState.pendingRequestStatus, tcAccepted, dpAccepted);
		Call<AcceptTCDPResponse> call = authApi.acceptTcdp(request);

		// Shown before the call is queued and dismissed first in both callbacks, so this
		// non-cancelable dialog closes once the request ends.
		progressDialog.show();
		call.enqueue(
				new Callback<AcceptTCDPResponse>() {
					@Override
					public void onFailure(Call<AcceptTCDPResponse> call, Throwable t) {
						progressDialog.dismiss();
						AnalyticsEvents.logLoginError(currentActivity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
						// TLS handshake and peer-verification failures go to the shared
						// request-error handling; any other failure shows a generic connection
						// message.
						if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
							DialogUtils.handleRequestError(activity, t);
						} else {
							DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.connectionErrorMessage));
						}
					}

					@Override
					public void onResponse(Call<AcceptTCDPResponse> call, Response<AcceptTCDPResponse> response) {
						progressDialog.dismiss();
						DebugLog.logKeyValue("accept-tc-dp, request", request.toString());
						DebugLog.logKeyValue("accept-tc-dp, response", response.toString());
						if (response.isSuccessful()) {
							AcceptTCDPResponse body = response.body();
							if (body != null) {
								MainActivity.startWithPassword(activity, password);
							} else {
								// A successful response with no body is only logged, and the user
								// stays on this screen.
								AnalyticsEvents.logLoginError(currentActivity, activity.getString(AppResourceIds.emptyResponseMessage), "<no message returned in web service>", "web_service");
							}
						} else {
							DebugLog.logContext(activity, "Error " + response.code() + " - " + response.message());
							// The status code decides whether the error is logged as a server or a
							// network error; handleErrorCode then gives the user-facing reaction.
							if (isServerError(response.code())) {
								AnalyticsEvents.logLoginError(currentActivity, activity.getString(AppResourceIds.serverErrorTitle) + " " + activity.getString(AppResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
							} else {
								AnalyticsEvents.logLoginError(currentActivity, activity.getString(AppResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
							}
							handleErrorCode(response.code(), activity);
						}
					}
				});
	}

	/**
	 * Keeps the enabled state, the clickable state and the background drawable in step.
	 */
	public final void updateAcceptButton(Boolean enable) {
		acceptButton.setEnabled(enable);
		acceptButton.setClickable(enable);
		acceptButton.setBackground(getDrawable(!enable ? DrawableIds.buttonDisabled : DrawableIds.buttonEnabled));
	}

	/**
	 * In flow mode, back returns from the DP page to the TC page only when TC was part of the
	 * flow. From the TC page, or when only DP was required, the activity finishes without setting
	 * a result. In viewer mode it reports RESULT_CANCELED.
	 */
	public final void handleBack() {
		if (Validator2.isNotEmpty(tcFlag) && Validator2.isNotEmpty(dpFlag) && !Validator2.isNotEmpty(getIntent().getStringExtra("url_flag_key"))) {
			if (url.equals(AppConstants.getPrimaryPath()) || !tcFlag.equals("Y")) {
				finish();
				return;
			}
			// tcAccepted stays "Y" here; passing the TC page again sets it anew before any submit.
			url = AppConstants.getPrimaryPath();
			setupWebView();
			termsCheckBox.setChecked(false);
			titleView.setText(activity.getString(AppResourceIds.tcPageTitle));
			subtitleView.setText(activity.getString(AppResourceIds.tcPageSubtitle));
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Re-applies the settings and client and then loads the current url, so setting url and
	 * calling this method is how the screen switches pages.
	 */
	public final void setupWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setBackgroundColor(getResources().getColor(DimenIds.backgroundColor));
		// Consuming long presses and turning off long-click means long presses on the page do
		// nothing.
		webView.setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						return true;
					}
				});
		webView.setLongClickable(false);
		webView.setWebViewClient(
				new WebViewClient() {
					@Override
					public void onPageFinished(WebView webView, String s) {
						super.onPageFinished(webView, s);
						progressDialog.dismiss();
						webView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
						super.onReceivedError(webView, webResourceRequest, webResourceError);
					}

					// Links followed inside the page load in this same WebView; it is hidden and
					// the dialog shown until onPageFinished reverses both.
					@Override
					public boolean shouldOverrideUrlLoading(WebView webView, String s) {
						webView.setVisibility(View.INVISIBLE);
						progressDialog.show();
						webView.loadUrl(s);
						return true;
					}
				});
		webView.loadUrl(url);
	}

	/**
	 * super is not called, so handleBack alone decides whether back steps between pages or
	 * finishes.
	 */
	@Override
	@SuppressLint("MissingSuperCall")
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onCreate(Bundle bundle) {
		ActivityInjector.inject(this);
		super.onCreate(bundle);
		activity = this;

		// initViews sets the content view and fills the toolbar field, so it has to run before
		// setSupportActionBar.
		initViews();

		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.backArrow, DimenIds.tintColor);
			getSupportActionBar().setHomeAsUpIndicator(drawable);
		}

		// The drawer in this layout stays closed and cannot be swiped open.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		Intent intent = getIntent();
		password = intent == null ? "" : intent.getStringExtra("password_key");
		tcFlag = intent == null ? "" : intent.getStringExtra("tc_flag_key");
		dpFlag = intent == null ? "" : intent.getStringExtra("dp_flag_key");

		progressDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activity.getString(AppResourceIds.loadingMessage));

		// With both flags present, tcFlag=Y opens the TC page; otherwise dpFlag=Y opens the DP
		// page with DP titles; if neither is "Y", url stays empty. Without both flags, the page
		// comes from url_flag_key.
		if (Validator2.isNotEmpty(tcFlag) && Validator2.isNotEmpty(dpFlag)) {
			url = tcFlag.equals("Y") ? AppConstants.getPrimaryPath() : "";
			titleView.setText(activity.getString(AppResourceIds.tcPageTitle));
			url = url.isEmpty() && dpFlag.equals("Y") ? AppConstants.getDeviceId() : url;
			if (!tcFlag.equals("Y") && dpFlag.equals("Y")) {
				titleView.setText(activity.getString(AppResourceIds.dpPageTitle));
				subtitleView.setText(activity.getString(AppResourceIds.dpPageSubtitle));
			}
		} else {
			url = intent != null ? intent.getStringExtra("url_flag_key") : "";
		}

		setupWebView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Any menu item, including the toolbar's up arrow, goes through the same back handling.
		handleBack();
		return super.onOptionsItemSelected(menuItem);
	}
}
