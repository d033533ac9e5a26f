/*
 * Shows the fees and charges for one card type chosen on the step-one screen. launch stores the
 * type as an intent extra, onCreate reads it back, and a switch picks one title string and four
 * fee-line strings from resources. Those five strings are parsed as HTML and written into five of
 * the bound labels, while the other labels keep whatever the layout gives them. Continue, back and
 * the toolbar up arrow all close the screen through closeScreen with the same transition.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import app.ui.binding.ToolbarScreenBinding2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.init.ActivityInjector;

import app.res.AppResourceIds;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

public class ApplyForAUBCardFeesAndChargesActivity extends IdleLogoutActivity {
    /**
     * Extra key shared by launch and onCreate; the value is the step-one screen's selected card
     * index.
     */
    public static String CARD_TYPE_KEY = "card_type_key";

    public Activity activity;

    public ToolbarScreenBinding2 binding;

    public Toolbar toolbar;

    public TextView feeTitle0;
    public TextView feeTitle1;
    public TextView feeTitle2;
    public TextView feeTitle3;
    public TextView feeTitle4;
    public TextView feeTitle5;
    public TextView feeTitle6;
    public TextView feeTitle7;
    public TextView feeTitle8;
    public TextView feeTitle9;
    public TextView feeValue1;
    public TextView feeValue2;
    public TextView feeValue3;
    public TextView feeValue4;
    public TextView feeValue5;

    public Button continueButton;

    /**
     * Stays -1 only when the intent has no extras; that value matches no case in the switch, so
     * every fee label is set to empty text.
     */
    public int cardType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();

        Bundle b = getIntent().getExtras();
        if(b != null){
            // Bundle.getInt returns 0 when the key is missing, which selects the type-0 fee set.
            cardType = b.getInt(CARD_TYPE_KEY);
        }

        Drawable backIcon = MediaUtils.getTintedDrawable(this, DrawableIds.backIcon, DimenIds.iconTint);
        toolbar.setNavigationIcon(backIcon);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String title = "";
        String amt1 = "";
        String amt2 = "";
        String amt3 = "";
        String amt4 = "";
        // Example: cardType 2 gives the type-2 title, the shared first and last lines, and the
        // second and third lines shared with type 3; any value outside 0 to 3 leaves all five
        // strings empty.
        switch (cardType){
            case 0:
                title = activity.getString(AppResourceIds.feesTitleType0);
                // falls through: types 0 and 1 share the remaining lines
            case 1:
                // Type 0 reaches this line by falling through, so without this check its title
                // would be replaced by the type-1 title.
                if(cardType == 1) {
                    title = activity.getString(AppResourceIds.feesTitleType1);
                }
                amt1 = activity.getString(AppResourceIds.feesFirstLine);
                amt2 = activity.getString(AppResourceIds.feesSecondLine);
                amt3 = activity.getString(AppResourceIds.feesThirdLine);
                amt4 = activity.getString(AppResourceIds.feesLastLine);
                break;
            // Type 2 shares the first and last lines with types 0 and 1 but uses the type-2/3
            // middle lines.
            case 2:
                title = activity.getString(AppResourceIds.feesTitleType2);
                amt1 = activity.getString(AppResourceIds.feesFirstLine);
                amt2 = activity.getString(AppResourceIds.feesSecondLineTypes2And3);
                amt3 = activity.getString(AppResourceIds.feesThirdLineTypes2And3);
                amt4 = activity.getString(AppResourceIds.feesLastLine);
                break;
            // Type 3 is the only type with its own first and last lines.
            case 3:
                title = activity.getString(AppResourceIds.feesTitleType3);
                amt1 = activity.getString(AppResourceIds.feesFirstLineType3);
                amt2 = activity.getString(AppResourceIds.feesSecondLineTypes2And3);
                amt3 = activity.getString(AppResourceIds.feesThirdLineTypes2And3);
                amt4 = activity.getString(AppResourceIds.feesLastLineType3);
                break;
        }

        // The strings are parsed as HTML so markup in the resources renders; String.valueOf leaves
        // these non-null strings unchanged. Only feeTitle0, 2, 3, 4 and 9 receive text.
        feeTitle0.setText(Html.fromHtml(String.valueOf(title)));
        feeTitle2.setText(Html.fromHtml(String.valueOf(amt1)));
        feeTitle3.setText(Html.fromHtml(String.valueOf(amt2)));
        feeTitle4.setText(Html.fromHtml(String.valueOf(amt3)));
        feeTitle9.setText(Html.fromHtml(String.valueOf(amt4)));
    }

    private void initViews() {
        binding = ToolbarScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        // Field numbers do not follow the binding names; onCreate only writes to title,
        // feesFirstLineText, feesSecondLineText, feesThirdLineText and feesLastLineText.
        feeTitle0 = binding.title;
        feeTitle1 = binding.subtitle;
        feeTitle2 = binding.feesFirstLineText;
        feeTitle3 = binding.feesSecondLineText;
        feeTitle4 = binding.feesThirdLineText;
        feeTitle5 = binding.status;
        feeTitle6 = binding.duration;
        feeTitle7 = binding.count;
        feeTitle8 = binding.feesSecondLineText;
        feeTitle9 = binding.feesLastLineText;
        feeValue1 = binding.summary;
        feeValue2 = binding.date;
        feeValue3 = binding.time;
        feeValue4 = binding.location;
        feeValue5 = binding.price;
        continueButton = binding.continueButton;

        // The app bar and the continue button are passed to the inset helper before the click
        // listener is attached.
        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, continueButton);

        // Continue only closes this screen and returns to the card-selection step.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });
    }

    /**
     * Static entry point that stores the card type under CARD_TYPE_KEY; with
     * FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task is reused rather than
     * stacked again.
     */
    public static void launch(Context context, int cardType){
        Intent i = new Intent(context, ApplyForAUBCardFeesAndChargesActivity.class);
        i.putExtra(CARD_TYPE_KEY, cardType);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }

    /**
     * overridePendingTransition must directly follow finish for the custom exit animation to
     * replace the default one.
     */
    private void closeScreen(){
        finish();
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
    }

    @Override
    public void onBackPressed() {
        // The back key exits through the same animated close as continue.
        closeScreen();
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        // Returning true marks the up press as handled after the screen has been closed.
        return true;
    }
}
