/*
 * Shows a static card-features screen for the card application flow, whose only behaviour is a
 * tappable web link and three ways to close. onCreate inflates the views through initViews, reads
 * the version extra that launch put into the intent, turns the toolbar into an action bar with a
 * tinted back arrow, and attaches a ClickableSpan to the end of the link sentence. Tapping the
 * span opens the URI returned by AppConstants.getRegion() in whatever app handles ACTION_VIEW. The
 * continue button, the back key and the toolbar up arrow all go through closeScreen, so every exit
 * uses the same transition animation.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import app.ui.binding.ToolbarFormBinding5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import app.config.AppConstants;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.init.ActivityInjector;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

public class ApplyForAUBCardFeaturesActivity extends IdleLogoutActivity {
    /**
     * Intent extra key that launch writes and onCreate reads back; the step-one screen passes 0
     * for its first two card options and 1 for the other two.
     */
    public static String CARD_FEATURE_VERSION_KEY = "card_feature_version_key";

    /**
     * Holds this same instance so the anonymous span below can hand the activity to ContextCompat
     * as a Context.
     */
    public Activity activity;

    public ToolbarFormBinding5 binding;

    public Toolbar toolbar;

    public ImageView featureIcon1;
    public ImageView featureIcon2;
    public ImageView featureIcon3;
    public ImageView featureIcon4;
    public ImageView featureIcon5;
    public ImageView featureIcon6;

    public TextView featureTitle1;
    public TextView featureTitle2;
    public TextView featureTitle3;
    public TextView featureTitle4;
    public TextView featureTitle5;
    public TextView featureTitle6;
    public TextView linkText;

    public Button continueButton;

    /**
     * Keeps -1 only when the intent has no extras bundle at all; Bundle.getInt returns 0 when
     * extras exist but lack the key.
     */
    public int cardVersion = -1;

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onCreate(Bundle savedInstanceState) {
        // Runs injection, then base setup, then initViews; the views must exist before the toolbar
        // and link text are used further down.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();

        // getExtras returns null for an intent started without extras, which leaves cardVersion at
        // -1.
        Bundle b = getIntent().getExtras();
        if(b != null){
            cardVersion = b.getInt(CARD_FEATURE_VERSION_KEY);
        }

        // The back arrow is tinted here and set on the toolbar before the toolbar becomes the
        // action bar.
        Drawable backIcon = MediaUtils.getTintedDrawable(this, DrawableIds.backIcon, DimenIds.iconTint);
        toolbar.setNavigationIcon(backIcon);

        setSupportActionBar(toolbar);
        // Clearing the title leaves only the arrow visible, and enabling home-as-up sends arrow
        // taps to onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String linkStr = "To learn more about the credit card features, visit\nwww.cardbank.example/cards";
        SpannableString text = new SpannableString(linkStr);
        ClickableSpan clickableSpan = createFeatureLinkSpan();
        // Only the trailing 26-character web address is clickable
        text.setSpan(clickableSpan, text.length()-26, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setText(text);
        // LinkMovementMethod is what routes taps inside the TextView to the ClickableSpan; the
        // transparent highlight stops the tapped range from being painted with a selection colour.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        linkText.setHighlightColor(Color.TRANSPARENT);
    }

    private void initViews() {
        // The binding is inflated and set as content first, because every field below is read from
        // it.
        binding = ToolbarFormBinding5.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        featureIcon1 = binding.featureIcon1;
        featureIcon2 = binding.featureIcon2;
        featureIcon3 = binding.featureIcon3;
        featureIcon4 = binding.featureIcon4;
        featureIcon5 = binding.featureIcon5;
        featureIcon6 = binding.featureIcon6;
        featureTitle1 = binding.featureTitle1;
        featureTitle2 = binding.featureTitle2;
        featureTitle3 = binding.featureTitle3;
        featureTitle4 = binding.featureTitle4;
        featureTitle5 = binding.featureTitle5;
        featureTitle6 = binding.featureTitle6;
        linkText = binding.linkText;

        continueButton = binding.actionButton;

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, continueButton);

        // Continue does not lead to another screen; it closes this one exactly like back and up
        // do.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });
    }

    /**
     * Static entry point that stores the version under CARD_FEATURE_VERSION_KEY; with
     * FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused rather than
     * stacked again.
     */
    public static void launch(Context context, int version){
        Intent i = new Intent(context, ApplyForAUBCardFeaturesActivity.class);
        i.putExtra(CARD_FEATURE_VERSION_KEY, version);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    /**
     * overridePendingTransition has to come straight after finish to replace the default exit
     * animation for this close.
     */
    private void closeScreen(){
        finish();
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
    }

    /**
     * The tap target is the URI parsed from AppConstants.getRegion(); the visible address only
     * marks where the user taps.
     */
    public final ClickableSpan createFeatureLinkSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Uri feedBackUri = Uri.parse(AppConstants.getRegion());
                Intent intent = new Intent(Intent.ACTION_VIEW, feedBackUri);
                // startActivity throws ActivityNotFoundException when no installed app can handle
                // the view intent.
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // super applies the default link colour and underline, and the colour set
                // afterwards overrides that default.
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                textPaint.setColor(ContextCompat.getColor(activity, DimenIds.linkColor));
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same exit animation as the continue button.
        closeScreen();
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        // Returning true tells the support action bar that the up press has been handled.
        return true;
    }
}
