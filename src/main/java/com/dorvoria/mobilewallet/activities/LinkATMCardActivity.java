/*
 * Links an ATM card to the wallet, or replaces a linked card, from a form holding the card number,
 * a two-part expiry and a PIN. Submitting runs validateInputs, then launches
 * FragmentPlacementActivity through resultLauncher, and an OK result opens a nickname dialog. From
 * that dialog the toolbar title picks replaceCard or linkCard, and each sends an async Retrofit
 * request behind a shared progress dialog. A success opens ResultActivity with a summary, and when
 * that activity returns RESULT_OK_FOR_LINK_ATM_CARD under LINK_ATM_REQUEST_CODE, this screen
 * finishes and reopens the cards list. Input formatting listeners and a first-run onboarding
 * screen are set up in onCreate.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.cards.CardsActivity;
import com.dorvoria.mobilewallet.network.models.LinkATMCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardResponse;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import app.network.api.AtmCardApi;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.ui.binding.ButtonFormBinding;
import app.ui.binding.EditFormLayoutBinding;
import app.util.init.ActivityInjector;
import app.model.AccountInfo;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

/**
 * Screen for linking or replacing an ATM card. It also takes Saripaar validation callbacks, which
 * show errors on the fields and collect them into one dialog.
 */
public class LinkATMCardActivity extends IdleLogoutActivity implements Validator.ValidationListener {

    public EditFormLayoutBinding binding;
    public Activity activity;

    public TextView toolbarTitle;
    public String cardExpiry;
    public String cardNumber;
    public String availableBalance;
    public Bundle extras;
    public String toolbarHomeButtonMode;
    public String cardStatus;

    public Toolbar toolbar;
    public ProgressDialog progressDialog;

    /**
     * Parallel label and value lists passed to ResultActivity. showResult clears them first, so a
     * second result does not keep rows from the first.
     */
    public ArrayList<String> field_names = new ArrayList<String>();
    public ArrayList<String> field_values = new ArrayList<String>();

    /**
     * With the four-digit grouping applied while typing, 16 digits show as 19 characters (four
     * blocks plus three spaces), which is what this minimum length expects.
     */
    @Order(1) @NotEmpty @Length(min = 19, message = "Incomplete card number")
    private EditText mCardNumberEditText;
    @NotEmpty @Length(min = 2, message = "Incomplete card expiry")
    private EditText mCardExpiryEditTextMM;
    @Length(min = 2, message = "Incomplete card expiry")
    private EditText mCardExpiryEditTextYY;
    @NotEmpty @Length(min = 4, message = "Incomplete card pin")
    private EditText mCardPinEditText;

    public Validator validator;

    /**
     * Binds the form views to the fields and wires the two buttons. It must run before onCreate
     * attaches the text and focus listeners, since those listeners use these fields.
     */
    private void initViews() {
        binding = EditFormLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbarTitle = binding.titleText;

        mCardNumberEditText = binding.cardNumberInput;
        mCardExpiryEditTextMM = binding.expiryMonthInput;
        mCardExpiryEditTextYY = binding.expiryYearInput;
        mCardPinEditText = binding.pinInput;
        toolbar = binding.toolbar;
        // Submit first runs validateInputs, and only a full pass opens the intermediate screen.
        // The nickname dialog appears later, in onLinkResult.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    Intent intent = new Intent(activity, FragmentPlacementActivity.class);
                    intent.putExtra("url_flag_key", AppConstants.getPrimaryPath());
                    resultLauncher.launch(intent);
                }
            }
        });

        // The back button on the form shows the onboarding help again. It does not leave the
        // screen.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so injected members are set before base class
        // setup reads them.
        ActivityInjector.inject(this);
        super.onCreate(bundle);

        activity = this;
        initViews();

        // The Saripaar validator reads the annotated EditText fields on this instance and reports
        // to onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.ic_arrow_back, DimenIds.toolbar_icon_tint);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // One non-cancelable progress dialog is shared by both network calls. Each callback
        // dismisses it on success and on failure.
        progressDialog = new ProgressDialog(activity, StyleRes.ProgressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(AppResourceIds.please_wait_message));

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, binding.submitButton);

        mCardNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Regroup the digits into blocks of four separated by spaces
                String cardNumber = s.toString().replace(" ", "");
                List<String> newCardNumberList = TextFormatter.splitIntoChunks(cardNumber, 4);

                StringBuilder stringBuilder = new StringBuilder();
                for (String ssLong : newCardNumberList) {
                    stringBuilder.append(" ").append(ssLong);
                }

                String newString = stringBuilder.toString().trim();
                DebugLog.logKeyValue("newString", "<<" + newString.replaceAll("\\d", "*") + ">>");
                // The listener is removed while setText runs, because setText would fire
                // afterTextChanged again and reformat without end. Moving the cursor to the end
                // keeps typing appending digits. For example, typing a fifth digit into "1234"
                // yields "1234 5".
                mCardNumberEditText.removeTextChangedListener(this);
                mCardNumberEditText.setText(newString);
                mCardNumberEditText.setSelection(mCardNumberEditText.getText().length());
                mCardNumberEditText.addTextChangedListener(this);
            }
        });

        mCardExpiryEditTextMM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once two month characters are typed, focus moves on to the year field.
                if (s.length() == 2) {
                    mCardExpiryEditTextMM.clearFocus();
                    mCardExpiryEditTextYY.requestFocus();
                }
            }
        });

        mCardExpiryEditTextMM.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // A single month digit is zero-padded when the field loses focus, so "7"
                    // becomes "07". This gives the two characters that validateInputs and the
                    // length rule need.
                    if (mCardExpiryEditTextMM.length() == 1) {
                        String value = mCardExpiryEditTextMM.getText().toString();
                        mCardExpiryEditTextMM.setText("0" + value);
                    }
                }
            }
        });

        // Extras set the toolbar title, and the title later decides between linking and replacing.
        // CARD_NUMBER_KEY holds the card being replaced, which replaceCard sends as the old card
        // number. If there are no extras, these fields stay null.
        extras = getIntent().getExtras();
        if (extras != null) {
            toolbarTitle.setText(extras.getString("TOOLBAR_KEY"));
            cardExpiry = extras.getString("CARD_EXPIRY_KEY");
            cardNumber = extras.getString("CARD_NUMBER_KEY");
            toolbarHomeButtonMode = extras.getString("toolbar_home_button_mode_key", "");
        }

        // Falls back to "0.00" when no balance has been saved.
        availableBalance = MwPreferenceUtil.getStringWithDefault(activity, "available_balance", "0.00");
        DebugLog.logMessage("PREFUTILS: " + availableBalance);

        // The onboarding help shows on first launch only. The preference is set to false right
        // after it is shown.
        boolean showAtmTutorial = MwPreferenceUtil.getBoolean(this, "pref_show_atm_tutorial", true);
        if (showAtmTutorial) {
            showOnboarding();
            MwPreferenceUtil.saveBoolean(this, "pref_show_atm_tutorial", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logScreen(this, this, "Link ATM Card - Home");
    }

    /**
     * Called by the Saripaar validator when every annotated field passes. It goes straight to the
     * nickname dialog.
     */
    @Override
    public void onValidationSucceeded() {
        showConfirmDialog();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is set on its own view. For a Spinner, the error goes on the selected item
        // view, cast to TextView.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof Spinner) {
                ((TextView) ((Spinner) view).getSelectedView()).setError(message);
            }
        }

        // All messages are also joined with newlines into one alert. Three failing fields give a
        // three-line dialog.
        String[] messageArray = new String[errors.size()];
        for (int i = 0; i < errors.size(); i++) {
            ValidationError error = errors.get(i);
            String message = error.getCollatedErrorMessage(this);
            messageArray[i] = message;
        }

        String text = TextUtils.join("\n", messageArray);
        String title = activity.getString(AppResourceIds.validation_error_title);

        DialogUtils.showAlertDialog(this, title, text);
    }

    /**
     * Sends a link request for the typed card under the given nickname. The result is handled
     * asynchronously on the Retrofit callback.
     */
    public void linkCard(String nickName) {
        // Nothing is sent, and no progress dialog is shown, when the inherited isRequestBlocked
        // check returns true.
        if (isRequestBlocked()) { return; }

        // A null client ends the call before the progress dialog is shown, so it never needs
        // dismissing.
        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(activity);
        if (apiClient == null) return;

        progressDialog.show();
        AtmCardApi atmCardApi = apiClient.create(AtmCardApi.class);

        String expiryYr = mCardExpiryEditTextYY.getText().toString();
        // Expiry is built from the MM and YY fields by TextFormatter.toIsoExpiry. The card number
        // has its display spaces stripped, so only digits are sent.
        String expiryDate = TextFormatter.toIsoExpiry(mCardExpiryEditTextMM.getText().toString(), expiryYr);

        atmCardApi.linkCard(new LinkATMCardRequest(nickName,
                        mCardNumberEditText.getText().toString().replaceAll(" ", ""),
                        expiryDate, mCardPinEditText.getText().toString(), "text_password")).enqueue(new Callback<LinkATMCardResponse>() {
            @Override
            public void onFailure(Call<LinkATMCardResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.request_failed_message));
            }

            @Override
            public void onResponse(Call<LinkATMCardResponse> call, Response<LinkATMCardResponse> response) {
                // The dialog is dismissed first on every response path, including errors and the
                // forced logout.
                progressDialog.dismiss();

                // If the body is null on a successful HTTP response, the spinner is dismissed and
                // nothing else happens.
                if (response != null && response.isSuccessful()) {
                    LinkATMCardResponse linkATMCardResponse = response.body();

                    if (linkATMCardResponse != null) {

                        // Code 0 means the card is linked. Any other code carries a server message
                        // that is shown in a dialog with an empty title and no-op buttons.
                        if (linkATMCardResponse.getCode() == 0) {
                            String title = linkATMCardResponse.getMessage();

                            showResult(title, linkATMCardResponse.getRefNo(), "Link ATM Card");

                            cardStatus = "Active";

                        } else {
                            // Code -114 logs the user out with the server message. Because this
                            // activity extends IdleLogoutActivity, the instanceof check always
                            // passes and the message dialog is skipped.
                            if (linkATMCardResponse.getCode() == -114) {
                                if (activity instanceof IdleLogoutActivity) {
                                    ((IdleLogoutActivity) activity).forceLogout(linkATMCardResponse.getMessage());
                                    return;
                                }
                            }

                            String title = "";
                            String message = linkATMCardResponse.getMessage();

                            DialogUtils.showMessageDialog(activity, title, message, new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() { }
                                @Override
                                public void onNegative() { }
                            });
                        }
                    }

                } else {
                    // A non-2xx status is logged with its code and reason, then handled by the
                    // inherited handleErrorCode.
                    String errorMessage = "Error " + response.code() + " - " + response.message();
                    DebugLog.logContext(activity, errorMessage);
                    handleErrorCode(response.code(), activity);
                }
            }
        });
    } // linkCard


    /**
     * Same flow as linkCard, but it also sends cardNumber from the extras, which identifies the
     * card being replaced, along with the new card's digits.
     */
    public void replaceCard(String nickName) {
        if (isRequestBlocked()) { return; }

        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(activity);
        if (apiClient == null) return;

        progressDialog.show();
        AtmCardApi atmCardApi = apiClient.create(AtmCardApi.class);

        String expiryYr = mCardExpiryEditTextYY.getText().toString();
        String expiryDate = TextFormatter.toIsoExpiry(mCardExpiryEditTextMM.getText().toString(), expiryYr);

        atmCardApi.replaceCard(new ReplaceATMCardRequest(nickName, cardNumber,
                        mCardNumberEditText.getText().toString().replace(" ", ""),
                        expiryDate, mCardPinEditText.getText().toString(), "text_password")).enqueue(new Callback<ReplaceATMCardResponse>() {
            @Override
            public void onFailure(Call<ReplaceATMCardResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.request_failed_message));
            }

            @Override
            public void onResponse(Call<ReplaceATMCardResponse> call, Response<ReplaceATMCardResponse> response) {
                progressDialog.dismiss();

                if (response != null && response.isSuccessful()) {
                    ReplaceATMCardResponse replaceATMCardResponse = response.body();

                    if (replaceATMCardResponse != null) {

                        if (replaceATMCardResponse.getCode() == 0) {
                            String title = replaceATMCardResponse.getMessage();

                            // After a replace succeeds, cardNumber becomes the new card as
                            // displayed, spaces included.
                            cardNumber = mCardNumberEditText.getText().toString();

                            showResult(title, replaceATMCardResponse.getRefNo(), "Replace ATM Card");

                            cardStatus = "Active";

                        } else {
                            if (replaceATMCardResponse.getCode() == -114) {
                                if (activity instanceof IdleLogoutActivity) {
                                    ((IdleLogoutActivity) activity).forceLogout(replaceATMCardResponse.getMessage());
                                    return;
                                }
                            }

                            String title = "";
                            String message = replaceATMCardResponse.getMessage();

                            DialogUtils.showMessageDialog(activity, title, message, new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() { }
                                @Override
                                public void onNegative() { }
                            });
                        }
                    }

                } else {
                    String errorMessage = "Error " + response.code() + " - " + response.message();
                    DebugLog.logContext(activity, errorMessage);
                    handleErrorCode(response.code(), activity);
                }
            }
        });
    } // replaceCard


    /**
     * Checks the PIN, expiry and card number in turn. Each failing check shows its own error
     * dialog, so several can appear at once, and any failure makes the result false.
     */
    public boolean validateInputs() {
        boolean isOK = true;

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so one is added before it is compared with
        // the expiry month below.
        int month = now.get(Calendar.MONTH);
        DebugLog.logMessage("YR" + year +"MNTH" + month);

        String ccExpirationMonth = mCardExpiryEditTextMM.getText().toString();
        String ccExpirationYear = mCardExpiryEditTextYY.getText().toString();

        String pin = mCardPinEditText.getText().toString();

        // The PIN must be exactly four characters long.
        if (!Validator2.hasExactLength(pin, 4)) {
            isOK = false;
            DialogUtils.showErrorDialog(this, "Invalid pin");
            mCardPinEditText.setError("This field is required");
        }

        // Flags a month or year that is empty, one digit long, or "00". The nested branches choose
        // a single message: year invalid when only the month is usable, month invalid when only
        // the year is usable, and a general prompt when neither is.
        if (ccExpirationMonth.equals("00") || ccExpirationYear.equals("00") ||
                ccExpirationMonth.length() <= 1 || ccExpirationYear.length() <= 1) {
            isOK = false;

            if ((ccExpirationYear.length() > 1 && !ccExpirationYear.equals("00"))
                    || (ccExpirationMonth.length() > 1 && !ccExpirationMonth.equals("00"))) {
                if (ccExpirationMonth.length() > 1 && !ccExpirationMonth.equals("00")) {
                    if (ccExpirationYear.length() <= 1 || ccExpirationYear.equals("00")) {
                        DialogUtils.showErrorDialog(this, "Please enter valid card expiry year");
                    }
                } else {
                    DialogUtils.showErrorDialog(this, "Please enter valid card expiry month");
                }
            } else {
                DialogUtils.showErrorDialog(this, "Please enter card expiry date");
            }

        } else if (ccExpirationMonth.length() > 1 || ccExpirationYear.length() > 1) {
            // The two-digit year is read as 20YY, so "27" becomes 2027. A card expiring in the
            // current year is accepted when its month is not earlier than the current month.
            int intExpirationYear = Integer.parseInt("20" + ccExpirationYear);
            int intExpirationMonth = Integer.parseInt(ccExpirationMonth);
            // If the current month index is 2, then month + 1 is 3. Expiry 03 of the current year
            // then passes (3 < 3 is false), and 02 counts as expired.
            boolean expired = intExpirationYear < year
                    || (intExpirationYear == year && intExpirationMonth < month + 1);

            // A month above 12 is rejected even on a future year. Both faults together give the
            // general expiry message.
            if (expired || intExpirationMonth > 12) {
                isOK = false;
                if (expired && intExpirationMonth > 12) {
                    DialogUtils.showErrorDialog(this, "Please enter valid card expiry date");
                } else if (intExpirationMonth > 12) {
                    DialogUtils.showErrorDialog(this, "Please enter valid card expiry month");
                } else if (ccExpirationYear.length() <= year) {
                    DialogUtils.showErrorDialog(this, "Please enter valid card expiry year");
                }
            }

        }
        // All whitespace is stripped before counting, so at least 16 digits are required. Fifteen
        // or fewer fail.
        String cleanCcNumber = mCardNumberEditText.getText().toString().replaceAll("\\s+", "");
        if (cleanCcNumber.length() <= 15) {
            isOK = false;
            DialogUtils.showErrorDialog(this, "Invalid card number");
            mCardNumberEditText.setError("This field is required");
        }

        return isOK;
    }

	/**
	 * The activity is finished first. It then reopens the cards list only if
	 * DrawerSessionState.returnToCards is set and the title is the link title, not the replace
	 * title.
	 */
	public void finishToCards() {
		finish();
		if (DrawerSessionState.returnToCards) {
			if ("Link SampleWallet ATM Card".equals(toolbarTitle.getText().toString())) {
				startActivity(new Intent(this, CardsActivity.class));
			}
		}
	}

    /**
     * Request code paired with RESULT_OK_FOR_LINK_ATM_CARD in onActivityResult. It is used for the
     * ResultActivity launch in showResult.
     */
    public static final int LINK_ATM_REQUEST_CODE = 1017;
    /**
     * Custom result code passed to ResultActivity in its extras. onActivityResult acts only when
     * this value comes back.
     */
    private final int RESULT_OK_FOR_LINK_ATM_CARD = 5018;

    /**
     * Registered in a field initializer, which AndroidX requires to happen before the activity is
     * started. It relays results from the screen launched on submit to onLinkResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = this.registerForActivityResult(
            new StartActivityForResult(), this::onLinkResult);

    /**
     * Only RESULT_OK opens the nickname dialog. A cancel or any other result leaves the form as it
     * was.
     */
    public final void onLinkResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            this.showConfirmDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the custom result code must match. Then this screen finishes
        // and CardsActivity opens with CLEAR_TOP, so activities above an existing cards screen are
        // removed.
        if (requestCode == LINK_ATM_REQUEST_CODE && resultCode == RESULT_OK_FOR_LINK_ATM_CARD){
            this.finish();
            Intent cardsIntent = new Intent(this, CardsActivity.class);
            cardsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cardsIntent);
        }
    }

    /**
     * Builds a one-page onboarding list from string resources and the "onbrdng_linkatm" key, then
     * opens OnboardingActivity with "DONE" as its button label.
     */
    public void showOnboarding() {
        String title = activity.getString(AppResourceIds.onboarding_link_atm_title);
        String message = activity.getString(AppResourceIds.onboarding_link_atm_message);

        List<AccountInfo> accountInfoList = new ArrayList<>();
        AccountInfo accountInfo = new AccountInfo(title, message, "onbrdng_linkatm");
        accountInfoList.add(accountInfo);

        OnboardingActivity.start(this, true, "DONE", accountInfoList);
    }

    /**
     * Shows a non-cancelable dialog asking for a card nickname. The nickname is required before
     * any request is sent.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        ButtonFormBinding binding = ButtonFormBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        EditText nickName = binding.input;
        View yesButton = binding.submitButton;
        View noButton = binding.cancelButton;

        // The dialog is already showing at this point. If a view is missing, it stays open with no
        // button listeners.
        if (nickName == null || yesButton == null || noButton == null)
            return;

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty nickname shows an error and leaves the dialog open. A non-empty one
                // sends the request and closes it.
                String strNickName = nickName.getText().toString();
                if (Validator2.isNotEmpty(strNickName)) {
                    // An exact match on the replace title calls replaceCard. Any other title,
                    // including null extras, links the card.
                    if ("Replace SampleWallet ATM Card".equals(toolbarTitle.getText().toString())) {
                        replaceCard(strNickName);
                    } else {
                        linkCard(strNickName);
                    }
                    dialog.dismiss();
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.nickname_required_message));
                }
            }
        });
    }

    /**
     * Opens ResultActivity with the status text, toolbar title and a three-row summary. It is
     * launched for a result, so onActivityResult can close this screen afterwards.
     */
    public void showResult(String status, String refNo, String tbTitle) {
        field_names.clear();
        field_values.clear();

        Intent intent = new Intent(activity, ResultActivity.class);
        intent.putExtra("toolbar_name_key", tbTitle);
        intent.putExtra("status_name_key", status);

        field_names.add("Reference No.");
        field_values.add(refNo);
        field_names.add("Card No.");
        // The card number is shown as typed, with the grouping spaces. The expiry is shown as
        // MM/YY.
        field_values.add(mCardNumberEditText.getText().toString());
        field_names.add("Card Expiry");
        field_values.add(mCardExpiryEditTextMM.getText().toString() + "/" + mCardExpiryEditTextYY.getText().toString());

        intent.putStringArrayListExtra("field_names_key", field_names);
        intent.putStringArrayListExtra("field_values_key", field_values);

        // The expected reply code is passed along with the summary.
        intent.putExtra("result_code_key", RESULT_OK_FOR_LINK_ATM_CARD);
        startActivityForResult(intent, LINK_ATM_REQUEST_CODE);
    }

    /**
     * The toolbar home arrow leaves through finishToCards and plays a left-to-right slide. Any
     * other menu item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == android.R.id.home) {
			finishToCards();
            overridePendingTransition(AttrIds.slide_in_left, AttrIds.slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

}
