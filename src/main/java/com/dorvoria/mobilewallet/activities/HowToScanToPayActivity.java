/*
 * Shows a fixed layout from HowToScanToPayBinding, and its close button finishes the activity.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.HowToScanToPayBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class HowToScanToPayActivity extends IdleLogoutActivity {
	public HowToScanToPayBinding binding;
	public Activity activity;

	public static void launch(Context context) {
		Intent intent = new Intent(context, HowToScanToPayActivity.class);
		// SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
		// second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	private void initViews() {
		binding = HowToScanToPayBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.closeButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Finishing returns the user to whichever screen launched this one.
						finish();
					}
				});
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activity = this;
		initViews();
	}
}
