/*
 * Shows one page named by the launching intent in a WebView, with an optional title above it. A
 * non-blank URL first goes through NetworkClients.ensureHttps. Links tapped inside the page are
 * logged but not followed, so the view stays on pages it loads itself. A progress bar replaces the
 * WebView until a page finishes loading, and the hardware back key walks the WebView history
 * before closing. The WebView is stopped and destroyed on an SSL error and again in onDestroy.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.GenericWebPageBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.init.ActivityInjector;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.AppConfig;
import app.util.TextFormatter;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.res.DimenIds;
import app.res.DrawableIds;

public class GenericWebViewActivity extends IdleLogoutActivity {
	public GenericWebPageBinding binding;
	/**
	 * Extra keys shared by launch and onCreate.
	 */
	public static String genericTitleKey = "generic_title_key";
	public static String genericUrlKey = "generic_url_key";

	public Toolbar toolbar;
	public ProgressBar progressBar;
	/**
	 * Both flags start false and gate the reload branch in onPageFinished.
	 */
	public boolean resourceLoaded, homeRedirect;
	public String url, title;
	public WebView webView;
	public TextView titleView;
	public Activity activity;

	public GenericWebViewActivity() {
		resourceLoaded = false;
		homeRedirect = false;
	}

	private void initViews() {
		binding = GenericWebPageBinding.inflate(getLayoutInflater());
		toolbar = binding.toolbar;
		progressBar = binding.progressBar;
		webView = binding.webView;
		titleView = binding.titleText;

		InsetsUtils.setupStatusBarTop(this, binding.appBar);
		InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.contentLayout);

		setContentView(binding.getRoot());
	}

	/**
	 * Only one of the progress bar and the WebView is visible at a time; GONE means the hidden one
	 * takes no layout space.
	 */
	private void setLoading(boolean loading) {
		if (loading) {
			progressBar.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}

	public static void launch(Context context, String title, String url) {
		Intent intent = new Intent(context, GenericWebViewActivity.class);
		intent.putExtra(genericTitleKey, title);
		intent.putExtra(genericUrlKey, url);

		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		ActivityInjector.inject(this);
		super.onCreate(bundle);
		activity = this;

		initViews();

		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.backArrow, DimenIds.tintColor);
			getSupportActionBar().setHomeAsUpIndicator(drawable);
		}

		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra(genericUrlKey);
			// A blank or null URL skips the https step and is passed to loadUrl unchanged.
			if (!TextFormatter.isBlankOrNull(url)) {
				url = NetworkClients.ensureHttps(url);
				DebugLog.logKeyValue("Generic URL", url);
			}

			title = intent.getStringExtra(genericTitleKey);
			// A blank title leaves the title view with the visibility set in the layout.
			if (!TextFormatter.isBlankOrNull(title)) {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
				DebugLog.logKeyValue("Generic Title", title);
			}
		}

		AppConfig appConfig = AppConfig.getInstance();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setBackgroundColor(getResources().getColor(DimenIds.backgroundColor));
		webView.setWebViewClient(
				new WebViewClient() {
					@Override
					public void onLoadResource(WebView webView, String url) {
						super.onLoadResource(webView, url);
						DebugLog.logKeyValue("[GenericWebViewActivity] - onLoadResource", url);
						if (resourceLoaded) {
						}
					}

					@Override
					public void onPageFinished(WebView webView, String url) {
						super.onPageFinished(webView, url);
						DebugLog.logKeyValue("onPageFinished", url);
						// When the start page finishes, its history is cleared, so back closes the
						// screen rather than returning to anything loaded before it. For any other
						// page, the start URL is reloaded only when both flags are set and the
						// finished URL matches the configured cookie header key, ignoring case.
						if (!url.equals(GenericWebViewActivity.this.url)) {
							if (resourceLoaded && homeRedirect && url.equalsIgnoreCase(appConfig.getCookieHeaderKey())) {
								webView.loadUrl(GenericWebViewActivity.this.url);
							}
						} else {
							webView.clearHistory();
						}
						setLoading(false);
					}

					@Override
					public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
						super.onPageStarted(webView, url, bitmap);
						DebugLog.logKeyValue("[GenericWebViewActivity] - onPageStarted", url);
					}

					// The base WebViewClient cancels the load. The WebView is then destroyed, and
					// the shared request-error dialog is shown with a bare Throwable.
					@Override
					public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
						super.onReceivedSslError(webView, sslErrorHandler, sslError);
						DebugLog.logKeyValue("[GenericWebViewActivity] - onReceivedSslError", String.valueOf(sslError));
						destroyWebView(webView);
						DialogUtils.handleRequestError(activity, new Throwable());
					}

					// Returning true without loading anything means tapped links never navigate;
					// only the target is logged.
					@Override
					public boolean shouldOverrideUrlLoading(WebView webView, String url) {
						DebugLog.logKeyValue("[GenericWebViewActivity] - shouldOverrideUrlLoading", url);
						return true;
					}
				});
		// The progress bar stays up until the first onPageFinished.
		setLoading(true);
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		// Only a back key-down is consumed: it steps back through WebView history, or finishes
		// when there is none.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(i, keyEvent);
	}

	/**
	 * The toolbar up arrow goes through onBackPressed, not the onKeyDown handling, so it does not
	 * step through WebView history.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Stops any load before destroying; after this call the WebView must not be used.
	 */
	public final void destroyWebView(WebView w) {
		w.stopLoading();
		w.destroy();
	}

	@Override
	protected void onDestroy() {
		destroyWebView(webView);
		super.onDestroy();
	}
}
