/*
 * Terms-acceptance step of the card application. The checkbox state is restored from a preference
 * in onCreate and written back both when leaving and when continuing. The whole terms text is one
 * clickable link that opens a web dialog. Next continues to step 6 only when the box is ticked,
 * and otherwise shows an error dialog.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import app.ui.binding.CheckBoxFormBinding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

import androidx.activity.EdgeToEdge;

import com.dorvoria.mobilewallet.R;

import app.config.AppConstants;

import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;

/**
 * This class asks the user to agree with the terms and conditions
 */
public class ApplyForAUBCardSteps5Activity extends IdleLogoutActivity {

    /* ================================================================================================
     * Class Members
     * ================================================================================================*/

    //Activity
    public Activity hostActivity;

    //View Binding Class
    public CheckBoxFormBinding binding;

    //Toolbar
    public Toolbar toolbar;

    //Terms and condition
    public TextView termsText;
    /**
     * Its state is the only data this step keeps; saveTermsChecked persists it.
     */
    public CheckBox termsCheckBox;

    //NEXT button
    public Button nextButton;

    /*
     * ================================================================================================
     * Overridden Methods / Abstract Methods Implementation
     * ================================================================================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate; InsetsUtils later pads the app bar and
        // Next button to clear the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        hostActivity = this;

        /*
         * Initialization
         */
        //Initialize Views
        initViews();

        // Restores an earlier tick; defaults to false on the first visit.
        boolean isChecked = MwPreferenceUtil.getBoolean(hostActivity, "aub_card_step_5_terms_and_conditions_checked", false);
        termsCheckBox.setChecked(isChecked);

        //Set Up Toolbar
        Drawable backArrow = MediaUtils.tintDrawable(this, R.drawable.ic_back_arrow, R.color.toolbar_icon);
        toolbar.setNavigationIcon(backArrow);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //The whole terms text is a single underlined link
        String cardPrice = hostActivity.getString(R.string.aub_card_step_5_terms_and_conditions);
        // One span covers the whole string, so a tap anywhere on the text opens the dialog.
        final SpannableString ss = new SpannableString(cardPrice);
        ClickableSpan termsLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The dialog receives the value from AppConstants.getApiKey() as its second
                // argument.
                showSimpleWebDialog(hostActivity, AppConstants.getApiKey());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Underline and link color are applied after the default link styling, so they
                // override it.
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(hostActivity, R.color.link_text));
            }
        };
        ss.setSpan(termsLinkSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(ss);
        // LinkMovementMethod is required for taps to reach the ClickableSpan; without it the text
        // is inert.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection color that LinkMovementMethod would draw on
        // tap.
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return true;
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /*
     * ================================================================================================
     * Methods
     * ================================================================================================*/

    private void closeScreen() {
        // The tick state is saved even when it is false, so unticking and leaving also persists.
        finish();
        saveTermsChecked();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    private void initViews() {
        binding = CheckBoxFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Set Up Toolbar
        toolbar = binding.toolbar;

        //Set Up Terms Layout
        termsText = binding.footerText;
        termsCheckBox = binding.checkBox;

        //Set Up Next button
        nextButton = binding.button;

        //Set Bottom Navigation Bar Margins
        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, nextButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false value blocks progress with an error dialog and saves nothing.
                boolean isChecked = termsCheckBox.isChecked();

                if (!isChecked) {
                    DialogUtils.showErrorDialog(hostActivity, "Please agree with the Terms and Conditions");
                } else {
                    saveTermsChecked();
                    // The tick is saved before step 6 opens, so returning here shows it ticked.
                    ApplyForAUBCardSteps6Activity.launchActivity(hostActivity);
                }
            }
        });
    }

    private void saveTermsChecked() {
        // Writes the checkbox's current state under the key that onCreate reads.
        MwPreferenceUtil.saveBoolean(hostActivity, "aub_card_step_5_terms_and_conditions_checked", termsCheckBox.isChecked());
    }
}
