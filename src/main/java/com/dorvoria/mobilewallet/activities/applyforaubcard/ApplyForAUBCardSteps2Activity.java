/*
 * Collects the second step of a card application: card type, payment frequency, credit limit and
 * minimum amount due, each picked from a list dialog rather than typed. Answers round-trip through
 * MwPreferenceUtil string keys: onCreate loads and restores them, the card type chosen in step one
 * overrides the restored type, and leaving the screen by back or up saves them again. Picking a
 * card type or frequency resets the fields that depend on it, and the limit and amount lists are
 * chosen from the current card type and frequency. Next runs validateAndSave, which writes coded
 * values under separate "_ws" keys, then saveAnswers, then opens step three.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import app.ui.binding.FormTextInputBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.init.ActivityInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplyForAUBCardSteps2Activity extends IdleLogoutActivity {

    /**
     * Set to this activity in onCreate and used as the Context for preferences, dialogs and the
     * step-three launch, including inside anonymous listeners.
     */
    public Activity activity;

    public FormTextInputBinding binding;

    public Toolbar toolbar;

    public LinearLayout cardTypeSection, frequencySection;
    public TextInputLayout cardTypeLayout, frequencyLayout, limitLayout, amountLayout;
    public TextInputEditText cardTypeInput, frequencyInput, limitInput, amountInput;
    public TextView cardTypeLabel, minDueNote, limitLabel, amountLabel;
    public Button nextButton;

    /**
     * Holds the most recently shown list dialog so that showOptionsDialog can dismiss it before
     * opening another.
     */
    public AlertDialog optionsDialog;

    /**
     * Display-text copies of the four answers, kept in sync with the matching
     * "aub_card_step_2_question_N" preference keys by loadAnswers and saveAnswers.
     */
    public String cardTypeAnswer;
    public String frequencyAnswer;
    public String limitAnswer;
    public String amountAnswer;
    /**
     * Value stored for any blank answer and used as the default when a preference key is absent.
     */
    public final String emptyText = "";

    ///////////////
    // LIFECYCLE //
    ///////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are set before any base-class
        // setup that may use them.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;

        // View bindings + logic
        bindViews();

        // State
        this.clearAnswers();
        // clearAnswers resets the fields first so that loadAnswers always starts from the empty
        // text. restoreFields then pushes the loaded values into the inputs.
        this.loadAnswers();

        // Fill inputs from preferences
        this.restoreFields();

        // default
        String cardTypeSelected = "EASY MASTERCARD";
        // get card selected from step 1
        String selected = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_1_card_selected", "0");
        // Step one stores "1" for the classic card; any other value, including the "0" default,
        // keeps EASY MASTERCARD. This overrides the card type that restoreFields just wrote.
        if (selected.equals("1")) {
            cardTypeSelected = "CLASSIC MASTERCARD";
        }
        cardTypeInput.setText(cardTypeSelected);

        String selectedCard = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_1", null);
        if (!TextFormatter.isBlankOrNull(selectedCard)) {
            // If the card type saved on this screen differs from step one's choice, the restored
            // frequency, limit and amount belong to another card and are cleared. Example: saved
            // "EASY MASTERCARD" with step one now "1" clears all three.
            if (!selectedCard.equals(cardTypeSelected)) {
                frequencyInput.setText("");
                limitInput.setText("");
                amountInput.setText("");
            }
        }

        // UI toggles
        if (!TextFormatter.isBlankOrNull(cardTypeInput.getText().toString())) {
            // cardTypeInput was just set to a non-blank value, so this branch shows the section in
            // practice.
            cardTypeSection.setVisibility(View.VISIBLE);
        } else {
            cardTypeSection.setVisibility(View.GONE);
        }
        // The frequency section shows only when a frequency survived the restore and the mismatch
        // check above.
        if (!TextFormatter.isBlankOrNull(frequencyInput.getText().toString())) {
            frequencySection.setVisibility(View.VISIBLE);
        } else {
            frequencySection.setVisibility(View.GONE);
        }

        // Back button color override
        Drawable backButton = MediaUtils.getTintedDrawable(this, DrawableIds.backArrow, DimenIds.navigationIconTint);
        toolbar.setNavigationIcon(backButton);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // "Minimum Amount Due" clickable link
        SpannableString ss = new SpannableString(activity.getString(AppResourceIds.minimumAmountDueLink));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the link text opens an explanatory dialog. The span covers the whole
                // string, so any tap on the note triggers it.
                DialogUtils.showAlertDialog(activity, "What is Minimum Amount Due?", "The Minimum Amount Due is the nominated amount by " +
                        "the CARDHOLDER or sum of the following, whichever is higher\n" +
                        "a)\tInstallment Transactions billed (Billed charges for availing installment facilities)\n" +
                        "b)\tFees and finance charge;\n" +
                        "c)\tA percentage of the total amount due, less above-mentioned letters (a) and (b)\n" +
                        "\nPLUS, Past due amount and over limit, if any.\n" +
                        "Should the outstanding balance be less than the Cardholder's nominated Minimum Amount Due, it shall be considered as both the Total Amount Due and Minimum Amount Due.\n" +
                        "\nImportant Reminder: Paying less than the total amount due will increase the amount of interest and other charges you pay and time it takes to repay your balance.");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default span styling, then forces an underline and the link colour so
                // the note reads as a link.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(androidx.core.content.ContextCompat.getColor(activity, DimenIds.linkColor));
            }
        };

        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        minDueNote.setText(ss);
        // LinkMovementMethod is required for ClickableSpan taps to reach onClick. The transparent
        // highlight stops the tapped span from flashing a background.
        minDueNote.setMovementMethod(LinkMovementMethod.getInstance());
        minDueNote.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        // Back and toolbar up share finishWithSave, so both exits keep the current answers.
        finishWithSave();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishWithSave();
        return true;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ApplyForAUBCardSteps2Activity.class);
        // SINGLE_TOP reuses this screen if it is already on top instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    //////////////
    // BINDINGS //
    //////////////

    private void bindViews() {
        binding = FormTextInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        cardTypeSection = binding.cardTypeSection;
        frequencySection = binding.frequencySection;
        cardTypeLayout = binding.cardTypeLayout;
        frequencyLayout = binding.frequencyLayout;
        limitLayout = binding.limitLayout;
        amountLayout = binding.amountLayout;
        cardTypeInput = binding.cardTypeInput;
        frequencyInput = binding.frequencyInput;
        limitInput = binding.limitInput;
        amountInput = binding.amountInput;
        cardTypeLabel = binding.cardTypeLabel;
        minDueNote = binding.minDueNote;
        limitLabel = binding.limitLabel;
        amountLabel = binding.amountLabel;
        nextButton = binding.nextButton;
        // Applies status-bar and inset handling to the button container and the next button.
        InsetsUtils.setupStatusBar(this, binding.buttonContainer, nextButton);

        cardTypeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int options = LayoutIds.cardTypes;
                int title = AppResourceIds.cardTypeTitle;

                showOptionsDialog(options, title, cardTypeInput);
                // After the dialog opens, attaches a watcher that clears this field's validation
                // error once it holds text.
                addErrorClearingWatcher(cardTypeInput);
            }
        });

        frequencyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int options = LayoutIds.paymentFrequencies;
                int title = AppResourceIds.frequencyTitle;
                showOptionsDialog(options, title, frequencyInput);
                addErrorClearingWatcher(frequencyInput);
            }
        });

        limitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int title = AppResourceIds.limitTitle;
                int options = -1;

                String cardType = cardTypeInput.getText().toString();
                String frequency = frequencyInput.getText().toString();

                // Picks the limit list from the card type and frequency. Any frequency other than
                // MONTHLY or SEMI-MONTHLY, blank included, selects the weekly list. Any card type
                // other than EASY, CLASSIC or GOLD selects the platinum list. Example: CLASSIC
                // with SEMI-MONTHLY gives classicSemiMonthlyLimits.
                if (cardType.equals("EASY MASTERCARD")) {
                    if (frequency.equals("MONTHLY")) {
                        options = LayoutIds.easyMonthlyLimits;
                    } else if (frequency.equals("SEMI-MONTHLY")) {
                        options = LayoutIds.easySemiMonthlyLimits;
                    } else {
                        options = LayoutIds.easyWeeklyLimits;
                    }
                } else if (cardType.equals("CLASSIC MASTERCARD")) {
                    if (frequency.equals("MONTHLY")) {
                        options = LayoutIds.classicMonthlyLimits;
                    } else if (frequency.equals("SEMI-MONTHLY")) {
                        options = LayoutIds.classicSemiMonthlyLimits;
                    } else {
                        options = LayoutIds.classicWeeklyLimits;
                    }
                } else if (cardType.equals("GOLD MASTERCARD")) {
                    options = LayoutIds.goldLimits;
                } else {
                    options = LayoutIds.platinumLimits;
                }

                showOptionsDialog(options, title, limitInput);
                addErrorClearingWatcher(limitInput);
            }
        });

        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int title = AppResourceIds.amountTitle;
                int options = -1;

                String cardType = cardTypeInput.getText().toString();
                String frequency = frequencyInput.getText().toString();

                // Uses the same branching as the limit list, so the amount choices follow the same
                // card type and frequency pairs.
                if (cardType.equals("EASY MASTERCARD")) {
                    if (frequency.equals("MONTHLY")) {
                        options = LayoutIds.easyMonthlyAmounts;
                    } else if (frequency.equals("SEMI-MONTHLY")) {
                        options = LayoutIds.easySemiMonthlyAmounts;
                    } else {
                        options = LayoutIds.easyWeeklyAmounts;
                    }
                } else if (cardType.equals("CLASSIC MASTERCARD")) {
                    if (frequency.equals("MONTHLY")) {
                        options = LayoutIds.classicMonthlyAmounts;
                    } else if (frequency.equals("SEMI-MONTHLY")) {
                        options = LayoutIds.classicSemiMonthlyAmounts;
                    } else {
                        options = LayoutIds.classicWeeklyAmounts;
                    }
                } else if (cardType.equals("GOLD MASTERCARD")) {
                    options = LayoutIds.goldAmounts;
                } else {
                    options = LayoutIds.platinumAmounts;
                }

                showOptionsDialog(options, title, amountInput);
                addErrorClearingWatcher(amountInput);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateAndSave writes the coded "_ws" values and reformats the limit field.
                // saveAnswers runs only after a successful check, so it stores the reformatted
                // limit text.
                if (validateAndSave()) {
                    saveAnswers();
                    ApplyForAUBCardSteps3Activity.start(activity);
                }
            }
        });
    }

    ///////////
    // LOGIC //
    ///////////

    private void saveAnswers() {
        // Blank inputs are stored as emptyText through normalizeAnswer, so loadAnswers later
        // restores the same empty text.
        cardTypeAnswer = normalizeAnswer(cardTypeInput.getText().toString());
        frequencyAnswer = normalizeAnswer(frequencyInput.getText().toString());
        limitAnswer = normalizeAnswer(limitInput.getText().toString());
        amountAnswer = normalizeAnswer(amountInput.getText().toString());

        MwPreferenceUtil.saveString(activity, "aub_card_step_2_question_1", cardTypeAnswer);
        MwPreferenceUtil.saveString(activity, "aub_card_step_2_question_2", frequencyAnswer);
        MwPreferenceUtil.saveString(activity, "aub_card_step_2_question_3", limitAnswer);
        MwPreferenceUtil.saveString(activity, "aub_card_step_2_question_4", amountAnswer);
    }

    public final String normalizeAnswer(String value) {
        boolean isNullOrEmpty = TextFormatter.isBlankOrNull(value);
        return isNullOrEmpty == true ? emptyText : value;
    }

    private void finishWithSave() {
        // finish only schedules the close, so saveAnswers still runs in this call and reads the
        // inputs while they exist. The transition override then replaces the default exit
        // animation.
        finish();
        saveAnswers();
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
    }

    private void addErrorClearingWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Only non-empty text clears the error. Clearing the field leaves any error that
                // is already shown.
                if (!text.isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final boolean validateAndSave() {
        Integer[] fieldIds = {AppResourceIds.cardTypeRequired, AppResourceIds.frequencyRequired, AppResourceIds.limitRequired, AppResourceIds.amountRequired};
        EditText[] inputFields = {cardTypeInput, frequencyInput, limitInput, amountInput};
        // The message IDs and the fields are parallel lists: index i of one pairs with index i of
        // the other inside validateFields.
        ArrayList<Integer> fieldIdList = new ArrayList<>(Arrays.asList(fieldIds));
        ArrayList<EditText> inputFieldList = new ArrayList<>(Arrays.asList(inputFields));
        // Only element 0, the overall result, matters here.
        Boolean isValid = validateFields(fieldIdList, inputFieldList)[0];
        if (isValid) {
            // Looks up the backend code by position. This relies on the card-type labels and codes
            // arrays being in the same order, and on the field holding one of the labels exactly.
            List<String> cardTypes = Arrays.asList(getResources().getStringArray(LayoutIds.cardTypes));
            String[] codes = getResources().getStringArray(LayoutIds.cardTypeCodes);
            int index = cardTypes.indexOf(cardTypeInput.getText().toString());
            String code = codes[index];
            String frequency = frequencyInput.getText().toString();
            // formatAmount rewrites the limit field for display and returns it without commas. The
            // value is parsed as a double and truncated to a long, so "50,000" becomes 50000.
            long limit = Double.valueOf(Double.parseDouble(formatAmount(limitInput))).longValue();
            String amount = amountInput.getText().toString();
            MwPreferenceUtil.saveString(activity, "aub_card_step_2_question_1_ws", code);
            MwPreferenceUtil.saveString(activity, "aub_card_step_2_question_2_ws", frequency);
            MwPreferenceUtil.saveLong(activity, "aub_card_step_2_question_3_ws", limit);
            // The minimum amount due is saved as its raw text, commas and all, while the limit is
            // saved as a number.
            MwPreferenceUtil.saveString(activity, "aub_card_step_2_question_4_ws", amount);
        }
        return isValid;
    }

    // METHOD FOR VALIDATING USER INPUT
    public final Boolean[] validateFields(ArrayList<Integer> inputTypeErrorMessages, ArrayList<EditText> inputFields) {
        boolean isValid = true;
        boolean isFirst = true;
        int i = 0;

        for (EditText inputField : inputFields) {
            if (!Validator2.isNotEmpty(inputField.getText().toString())) {
                // Only the first empty field raises a dialog, showing that field's message. Every
                // empty field still gets an inline error. Example: if frequency and amount are
                // empty, the dialog shows frequencyRequired, both fields are marked, and the
                // result is {false, false}.
                if (isFirst) {
                    new AlertDialog.Builder(activity)
                            .setMessage(inputTypeErrorMessages.get(i))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();

                    isFirst = false;
                }

                inputField.setError(activity.getString(inputTypeErrorMessages.get(i)));
                isValid = false;
            }

            i++;
        }

        // The second element is still true only when no field failed, so it mirrors the first.
        return new Boolean[]{isValid, isFirst};
    }

    private void clearAnswers() {
        cardTypeAnswer = emptyText;
        frequencyAnswer = emptyText;
        limitAnswer = emptyText;
        amountAnswer = emptyText;
    }

    public final void restoreFields() {
        // Puts the cached answers into the inputs; after a fresh load, a missing key shows as
        // empty text.
        cardTypeInput.setText(cardTypeAnswer);
        frequencyInput.setText(frequencyAnswer);
        limitInput.setText(limitAnswer);
        amountInput.setText(amountAnswer);
    }

    public final void loadAnswers() {
        // Missing keys default to emptyText, so each answer field is non-null after loading.
        cardTypeAnswer = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_1", emptyText);
        frequencyAnswer = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_2", emptyText);
        limitAnswer = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_3", emptyText);
        amountAnswer = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_2_question_4", emptyText);
    }

    // METHOD FOR FORMATTING TEXT INPUT
    public String formatAmount(EditText et) {
        String input = et.getText().toString();

        // Strips commas before parsing, writes the number back in TextFormatter's display format,
        // and returns the comma-free text. Blank input returns emptyText without touching the
        // field.
        if (!TextFormatter.isBlankOrNull(input)) {
            double amount = Double.parseDouble(TextFormatter.AmountTextWatcher.stripCommas(input));
            et.setText(TextFormatter.formatAmount(amount));
            return TextFormatter.AmountTextWatcher.stripCommas(input);
        } else {
            return emptyText;
        }
    }

    public final void calculateCreditLimit(EditText amountDue) {
        double creditLimit = -1;
        double minAmountDue = -1;

        // Both values start at -1, and each stays there if its input is blank or, for the limit,
        // if the frequency matches none of the three names.
        if (!TextFormatter.isBlankOrNull(amountDue.getText().toString()))
            minAmountDue = Double.parseDouble(TextFormatter.AmountTextWatcher.stripCommas(amountDue.getText().toString()));

        String frequency = frequencyInput.getText().toString();

        if (!TextFormatter.isBlankOrNull(frequency)) {
            // The estimate is the minimum due times the payments per cycle factor: 10 for monthly,
            // 20 for semi-monthly, 40 for weekly. Example: 1,500 weekly gives 1500 × 40 = 60000.
            if (frequency.equalsIgnoreCase("MONTHLY"))
                creditLimit = minAmountDue * 10;
            else if (frequency.equalsIgnoreCase("SEMI-MONTHLY"))
                creditLimit = minAmountDue * 20;
            else if (frequency.equalsIgnoreCase("WEEKLY"))
                creditLimit = minAmountDue * 40;
        }

        String cardType = "";
        if (!TextFormatter.isBlankOrNull(cardTypeInput.getText().toString()).booleanValue()) {
            // Uses only the first word of the card type, so "CLASSIC MASTERCARD" becomes "AUB -
            // CLASSIC".
            cardType = "AUB - " + cardTypeInput.getText().toString().split(" ")[0];
        }

        String message = String.format("Your estimated credit limit is %s. Your card type is %s. Should you wish to have a higher credit limit, please choose a higher Minimum Amount Due . Please note that your final credit limit and card type will be determined after complete credit evaluation.",
                TextFormatter.formatAmount(creditLimit),
                cardType);
        DialogUtils.showAlertDialog(activity, "NOTE:", message);
    }

    public final void showOptionsDialog(int array, int title, final EditText editText) {
        KeyboardUtils.hideKeyboard(activity);
        // Any earlier options dialog is dismissed first, so only one list is on screen.
        if (optionsDialog != null) optionsDialog.dismiss();
        // Captures the field's text before the choice, so the listener can tell whether the
        // selection actually changed it.
        final String preValue = editText.getText().toString();
        final String[] options = getResources().getStringArray(array);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = options[which];
                String unselect = activity.getString(AppResourceIds.unselectOption);
                // The list's unselect entry clears the field instead of writing that entry's text
                // into it.
                if (value.equals(unselect)) {
                    editText.getText().clear();
                } else {
                    editText.setText(value);
                }
                if (editText.equals(cardTypeInput)) {
                    cardTypeSection.setVisibility(View.VISIBLE);
                    // A different card type invalidates frequency, limit and amount, since their
                    // lists depend on it.
                    if (!preValue.equalsIgnoreCase(value)) {
                        frequencyInput.setText("");
                        limitInput.setText("");
                        amountInput.setText("");
                    }
                    String cardType = cardTypeInput.getText().toString();
                    if (!TextFormatter.isBlankOrNull(cardType)) {
                        // Gold and platinum force MONTHLY and disable the frequency picker. The
                        // other types re-enable it so the user can choose.
                        if (cardType.equals("GOLD MASTERCARD") || cardType.equals("PLATINUM MASTERCARD")) {
                            frequencyInput.setText("MONTHLY");
                            frequencyInput.setClickable(false);
                        } else {
                            if (!preValue.equalsIgnoreCase(cardType)) {
                                frequencyInput.setText("");
                            }
                            frequencyInput.setClickable(true);
                        }

                        // On a real card type change, stored character references are cleared and
                        // the step-one selection key is rewritten for EASY ("0") or CLASSIC ("1"),
                        // so onCreate restores this type next time. Gold and platinum leave that
                        // key unchanged.
                        if (!preValue.equalsIgnoreCase(cardType)) {
                            MwPreferenceUtil.clearAubCharacterReferences(activity);

                            if (cardType.equalsIgnoreCase("EASY MASTERCARD")) {
                                MwPreferenceUtil.saveString(activity, "aub_card_step_1_card_selected", "0");
                            } else if (cardType.equalsIgnoreCase("CLASSIC MASTERCARD")) {
                                MwPreferenceUtil.saveString(activity, "aub_card_step_1_card_selected", "1");
                            }
                        }
                    }
                } else if (editText.equals(frequencyInput)) {
                    frequencySection.setVisibility(View.VISIBLE);
                    // A changed frequency swaps the limit and amount lists, so those two answers
                    // are cleared.
                    if (!preValue.equalsIgnoreCase(value)) {
                        limitInput.setText("");
                        amountInput.setText("");
                    }
                } else if (editText.equals(amountInput)) {
                    // Choosing a minimum amount due shows the credit-limit estimate straight away.
                    calculateCreditLimit(editText);
                }
            }
        });
        // The new dialog is kept in optionsDialog so the next call can dismiss it.
        optionsDialog = alertDialogBuilder.create();
        optionsDialog.show();
    }
}
