/*
 * Runs the first step of the card application, where the user picks one of four card options and
 * can open the features, fees and info screens. onCreate restores the last saved choice from
 * preferences and, unless the savepoint flag is already set, wipes the stored application data and
 * the two saved document photos. It then sets the flag, so a later start of this step keeps the
 * data, and only a confirmed exit clears the flag again. The selected index is shared state:
 * selectCard sets it, the features and fees buttons read it, and the next button saves it before
 * moving to step two. Back and up both ask for confirmation instead of closing at once.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import app.ui.binding.SettingsBinding2;
import app.ui.binding.SummaryItemBinding;
import app.ui.binding.ButtonOnlyBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.util.init.ActivityInjector;

import java.util.ArrayList;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.DialogUtils;
import app.config.DrawerSessionState;
import androidx.core.content.ContextCompat;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

public class ApplyForAUBCardSteps1Activity extends IdleLogoutActivity {
    public Activity activity;

    public SettingsBinding2 binding;

    public Toolbar toolbar;

    public LinearLayout cardOption1;
    public LinearLayout cardOption2;
    public LinearLayout cardOption3;
    public LinearLayout cardOption4;
    public TextView cardTitle1;
    public TextView cardTitle2;
    public TextView cardTitle3;
    public TextView cardTitle4;
    public TextView cardValue1;
    public TextView cardValue2;
    public TextView cardValue3;
    public Button nextButton;
    public Button infoButton;
    public Button featuresButton;
    public Button feesButton;
    public TextView linkText;

    public ArrayList<Object> documentList;

    /**
     * Index 0 to 3 of the highlighted option; it defaults to the first option until
     * restoreSelectedCard runs.
     */
    public int selectedCard = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;

        documentList = new ArrayList<>();

        initViews();

        // The saved choice is restored before the savepoint check, so this read happens before any
        // clearing of application data below.
        restoreSelectedCard();

        // A false or missing flag means no application is in progress. Stored application
        // preferences are cleared, the branch list is reset to empty with index -1, and the saved
        // front and back document files are deleted.
        if(!MwPreferenceUtil.getBoolean(activity, "apply_for_aub_credit_card_savepoint", false)){
            MwPreferenceUtil.clearAubCreditCardApplication(activity);

            DrawerSessionState.branches = new ArrayList<>();
            DrawerSessionState.selectedBranchIndex = -1;

            // Both file names are read with a null default, and the stored name is what is passed
            // to MediaUtils for deletion.
            String photoFrontUri = MwPreferenceUtil.getStringWithDefault(activity, "document_front_filename_key", null);
            MediaUtils.deleteFilesFile(activity, photoFrontUri);

            String photoBackUri = MwPreferenceUtil.getStringWithDefault(activity, "document_back_filename_key", null);
            MediaUtils.deleteFilesFile(activity, photoBackUri);
        }

        // The flag is set after any wipe, so later starts of this screen during the same
        // application skip the cleanup until confirmExit resets it.
        MwPreferenceUtil.saveBoolean(activity, "apply_for_aub_credit_card_savepoint", true);

        Drawable backIcon = MediaUtils.getTintedDrawable(this, DrawableIds.backIcon, DimenIds.iconTint);
        toolbar.setNavigationIcon(backIcon);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        String linkStr = activity.getString(AppResourceIds.documentsNoteText);

        SpannableString text = new SpannableString(linkStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                showDocumentsDialog();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                textPaint.setColor(ContextCompat.getColor(activity, DimenIds.linkColor));
            }
        };
        // The span covers characters 6 through 9 of the resource text (the end index is
        // exclusive); a string shorter than 10 characters makes setSpan throw
        // IndexOutOfBoundsException, and rewording the resource means moving these offsets.
        text.setSpan(clickableSpan, 6, 10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setText(text);
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        linkText.setHighlightColor(Color.TRANSPARENT);

        // The info dialog opens automatically every time onCreate runs, and again whenever the
        // info button is tapped.
        showCardInfoDialog();
    }

    private void initViews() {
        binding = SettingsBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        // Field numbering does not follow the binding names (cardOption1 is rowTwo, cardOption2 is
        // rowOne), and the index given to selectCard follows the field number.
        cardOption1 = binding.rowTwo;
        cardOption2 = binding.rowOne;
        cardOption3 = binding.rowThree;
        cardOption4 = binding.rowFour;
        cardTitle1 = binding.labelFour;
        cardTitle2 = binding.labelTwo;
        cardTitle3 = binding.labelSix;
        cardTitle4 = binding.labelEight;
        cardValue1 = binding.labelFive;
        cardValue2 = binding.labelThree;
        cardValue3 = binding.labelOne;
        linkText = binding.sectionHeader;

        infoButton = binding.buttonFour;
        featuresButton = binding.buttonTwo;
        feesButton = binding.buttonThree;
        nextButton = binding.buttonOne;

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, nextButton);

        // Each option n selects index n - 1, so the four options map to indices 0 to 3.
        cardOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCard(0);
            }
        });

        cardOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCard(1);
            }
        });

        cardOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCard(2);
            }
        });

        cardOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCard(3);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is written before step two starts, so the next restoreSelectedCard on
                // this screen highlights the same option.
                saveSelectedCard();
                ApplyForAUBCardSteps2Activity.launch(activity);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCardInfoDialog();
            }
        });

        featuresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cards 0 and 1 share one feature version, cards 2 and 3 the other
                if(selectedCard == 0 || selectedCard == 1) {
                    ApplyForAUBCardFeaturesActivity.launch(activity, 0);
                }else{
                    ApplyForAUBCardFeaturesActivity.launch(activity, 1);
                }
            }
        });

        feesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw index is passed straight on and becomes the fees screen's switch value,
                // so each of the four options has its own fee set.
                ApplyForAUBCardFeesAndChargesActivity.launch(activity, selectedCard);
            }
        });
    }

    private void saveSelectedCard(){
        // Stored as a decimal string, for example "2" for the third option, which
        // restoreSelectedCard parses back with Integer.parseInt.
        MwPreferenceUtil.saveString(activity, "aub_card_step_1_card_selected", String.valueOf(selectedCard));
    }

    /**
     * Starts step one without extras; FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already
     * on top of the task.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, ApplyForAUBCardSteps1Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(i);
    }

    private void confirmExit(){
        // Only a confirmed exit clears the savepoint, so the next onCreate wipes the application
        // data; the cancel button has a null listener and just dismisses.
        new AlertDialog.Builder(activity)
                .setTitle(AppResourceIds.exitDialogTitle)
                .setMessage(AppResourceIds.exitDialogMessage)
                .setPositiveButton(AppResourceIds.exitDialogConfirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        MwPreferenceUtil.saveBoolean(activity, "apply_for_aub_credit_card_savepoint", false);
                        // The selection is reset to "0", so the next visit starts with the first
                        // option highlighted.
                        MwPreferenceUtil.saveString(activity, "aub_card_step_1_card_selected", String.valueOf(0));
                        finish();
                        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                    }
                })
                .setNegativeButton(AppResourceIds.exitDialogCancel, null)
                .create().show();
    }

    public final void restoreSelectedCard(){
        // "0" is the default when nothing is stored; parseInt throws NumberFormatException on a
        // non-numeric value, and every value this class writes comes from String.valueOf of an
        // int.
        int cardSelected = Integer.parseInt(MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_1_card_selected", "0"));
        selectCard(cardSelected);
    }

    /**
     * Any id other than 0, 1 or 2 highlights the fourth option, while selectedCard keeps the raw
     * id that was passed in.
     */
    public final void selectCard(int id){
        selectedCard = id;

        int selectedColor = getResources().getColor(DimenIds.selectedTextColor);
        int unselectedColor = getResources().getColor(DimenIds.unselectedTextColor);

        if(id == 0) {
            setCardTextColors(selectedColor, unselectedColor, unselectedColor, unselectedColor);
        }else if(id == 1) {
            setCardTextColors(unselectedColor, selectedColor, unselectedColor, unselectedColor);
        }else if(id == 2) {
            setCardTextColors(unselectedColor, unselectedColor, selectedColor, unselectedColor);
        }else {
            setCardTextColors(unselectedColor, unselectedColor, unselectedColor, selectedColor);
        }
    }

    /**
     * Arguments are in option order, and each colours that option's title; color1 and color2 also
     * colour cardValue1 and cardValue2.
     */
    public final void setCardTextColors(int color1, int color2, int color3, int color4){
        cardTitle1.setTextColor(color1);
        cardTitle2.setTextColor(color2);
        cardTitle3.setTextColor(color3);
        cardTitle4.setTextColor(color4);
        cardValue1.setTextColor(color1);
        cardValue2.setTextColor(color2);
    }

    /**
     * Builds the info dialog from SummaryItemBinding, whose button dismisses it, and hands it to
     * DialogUtils.toggleDialog for display.
     */
    public final void showCardInfoDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SummaryItemBinding confirmPopupBinding = SummaryItemBinding.inflate(getLayoutInflater());
        builder.setView(confirmPopupBinding.getRoot());
        final AlertDialog dialog = builder.create();
        confirmPopupBinding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.toggleDialog(dialog);
    }

    /**
     * Builds the documents dialog opened from the link span; its action button dismisses it, and
     * display goes through DialogUtils.toggleDialog.
     */
    public final void showDocumentsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ButtonOnlyBinding confirmPopupBinding = ButtonOnlyBinding.inflate(getLayoutInflater());
        builder.setView(confirmPopupBinding.getRoot());
        final AlertDialog dialog = builder.create();
        confirmPopupBinding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.toggleDialog(dialog);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it asks for exit confirmation.
        confirmExit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up also asks for confirmation, and true is returned at once whatever the user then
        // chooses.
        confirmExit();
        return true;
    }
}
