/*
 * Shows the app version and one of two texts, chosen by a logged-in flag passed by the launcher,
 * with two buttons that open web pages. start() puts the "is_logged_in_key" extra that onCreate
 * reads. Without it the screen treats the viewer as logged out and cancels the idle-logout timer.
 * setUpBinding must run before the toolbar and text views are touched, because it is what assigns
 * those fields.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.init.ActivityInjector;

import app.ui.binding.ToolbarScrollBinding;

import app.config.AppConstants;

import app.res.DrawableIds;
import app.res.DimenIds;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.DeviceUtils;

/**
 * Info activity
 */

public class AboutActivity extends IdleLogoutActivity {

	public Activity activity;
	public Toolbar toolbar;
	public TextView versionText, loggedOutView, loggedInView;
	public ToolbarScrollBinding binding;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInjector.inject(this);
		super.onCreate(savedInstanceState);
		activity = this;
		// The toolbar and text view fields stay null until this call, and the code below depends
		// on them.
		setUpBinding();


		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.about_up_icon, DimenIds.about_up_tint);
			getSupportActionBar().setHomeAsUpIndicator(drawable);
		}

		boolean isLoggedIn = getIntent().getBooleanExtra("is_logged_in_key", false);
		// activity is this screen, a subclass of IdleLogoutActivity, so the check passes and the
		// idle timer is cancelled exactly when the viewer is not logged in.
		if (!isLoggedIn && activity instanceof IdleLogoutActivity) {
			((IdleLogoutActivity) activity).cancelTimer();
		}
		loggedOutView.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
		loggedInView.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
		versionText.setText("Version " + DeviceUtils.getAppVersion(activity));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back simply closes this screen and skips the inherited back handling.
		finish();
	}

	private void setUpBinding(){
		binding = ToolbarScrollBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// The binding field names do not match their roles here: tvDate shows the version, tvTitle
		// the logged-in text, and tvDescription the logged-out text.
		versionText = binding.tvDate;
		loggedInView = binding.tvTitle;
		loggedOutView = binding.tvDescription;
		toolbar = binding.toolbar;
		InsetsUtils.setupStatusBarTop(this, binding.appBar);

		InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.tvSchedule);

		// The right button opens the privacy page and the left opens terms, each through
		// GenericWebViewActivity with an empty title.
		binding.btnRight.setOnClickListener(this::onPrivacyClicked);
		binding.btnLeft.setOnClickListener(this::onTermsClicked);
	}
	public final void onPrivacyClicked(View view){
		GenericWebViewActivity.launch(this,"",AppConstants.getPrimaryPath());
	}
	public final void onTermsClicked(View view){
		GenericWebViewActivity.launch(this,"",AppConstants.getDeviceId());
	}
	/**
	 * Entry point for callers. The boolean becomes the extra that decides which text is shown and
	 * whether the idle timer keeps running.
	 */
	public static void start(Activity activity, boolean isLoggedIn) {
		Intent intent = new Intent(activity, AboutActivity.class);
		intent.putExtra("is_logged_in_key", isLoggedIn);
		activity.startActivity(intent);
	}
}
