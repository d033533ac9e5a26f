/*
 * Collects a card number (a prefix chosen from a list plus the typed remainder), an ATM PIN and a
 * terms checkbox, validates them, and drives one of several conversion paths. onCreateView
 * restores the saved prefix and card number, initViews wires every listener, and the submit
 * button, after confirmation and validateFields, either calls verifyAtmPin, whose success leads to
 * submitConversionRequest or a restart of the host activity, or skips the PIN step entirely for
 * the 524405 prefix. fromHomeFlag, read once from the arguments, decides throughout whether data
 * is persisted, which stored profile keys feed the requests and where each path ends. The host
 * activity is cast to several activity types, so it must be all of them.
 */
package app.ui.redimoney;

import app.ui.binding.CheckFormBinding;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity;
import com.dorvoria.mobilewallet.activities.signup.SignUpStep6Activity;
import com.dorvoria.mobilewallet.network.models.HMConvertRequest;
import com.dorvoria.mobilewallet.network.models.HMConvertResponse;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGVerifyATMPINRequest;
import com.dorvoria.mobilewallet.network.models.RediMoneyATMPinResponse;
import com.google.android.material.textfield.TextInputLayout;

import app.config.AppConstants;
import app.network.api.PagIbigApiService;
import app.res.AppResourceIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

import java.util.ArrayList;

/**
 * Doubles as the host activity's close listener so that field values are written to preferences
 * when the activity closes. The host must be a ConversionRedimoneyCardActivity, SecureActivity,
 * AppUtilityActivity and IdleLogoutActivity at once, because each of those casts on
 * requireActivity() throws otherwise.
 */
public class ConversionRedimoneyCardFragment extends Fragment implements ConversionRedimoneyCardActivity.CloseListener {

    private CheckFormBinding binding;
    /**
     * True hides the skip button, stops card data from being persisted, picks the account-profile
     * preference keys for requests and sends a successful PIN check straight to the conversion
     * request.
     */
    private boolean fromHomeFlag = false;

    private TextInputLayout inputLayout;

    private EditText prefixField;
    private EditText cardNumberField;
    private EditText pinField;
    private TextView attemptsLabel;
    private Button submitButton, skipButton;
    private CheckBox termsCheckBox;

    private ProgressDialog progressDialog;
    private AlertDialog optionsDialog;

    /**
     * Written only by the card number watcher and read by validateFields. It starts true, so an
     * empty or untouched field is not rejected through this flag.
     */
    private boolean inputValid = true;

    /**
     * The flag is stored under the same key that onCreateView reads back, so both places must
     * change together.
     */
    public static ConversionRedimoneyCardFragment newInstance(boolean isFromHome) {
        ConversionRedimoneyCardFragment fragment = new ConversionRedimoneyCardFragment();
        Bundle args = new Bundle();
        args.putBoolean("from_home_flag_key", isFromHome);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The registration needs the host activity to be a ConversionRedimoneyCardActivity, since the
     * cast throws for any other host.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ConversionRedimoneyCardActivity) requireActivity()).setCloseListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CheckFormBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        // With no arguments the flag keeps its default of false, which is the sign-up behaviour.
        if (bundle != null) {
            fromHomeFlag = bundle.getBoolean("from_home_flag_key");
        }

        // Must run before the setText calls below. The watchers it installs then fire for the
        // restored card number and check it against the already-restored prefix, so inputValid is
        // correct from the start.
        initViews();

        // One progress dialog is shared by both network calls. It cannot be cancelled, so the form
        // cannot be used while a request is pending.
        progressDialog = new ProgressDialog(requireContext(), StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(requireActivity().getString(AppResourceIds.loadingMessage));

        // The touch listeners read the right-hand compound drawable (index 2) to find the tap
        // zone, so this icon must stay in that slot.
        cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.helpIcon, 0);
        pinField.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.helpIcon, 0);

        // With nothing saved, the prefix defaults to 602914 and the card number to empty.
        String prefix = MwPreferenceUtil.getStringWithDefault(requireContext(), "step_rm_hm_conversion_redimoney_card_no_prefix", "602914");
        String cardNo = MwPreferenceUtil.getStringWithDefault(requireContext(), "step_rm_hm_conversion_redimoney_card_no", "");
        prefixField.setText(prefix);
        cardNumberField.setText(cardNo);

        // Hides the PIN field for a restored prefix beginning with 524405. showOptionsDialog and
        // validateFields use the same prefix to hide and skip the PIN.
        pinField.setVisibility(prefix.startsWith("524405") ? View.GONE : View.VISIBLE);

        // Errors on these two fields are cleared as soon as they hold any text again.
        addClearErrorWatcher(cardNumberField);
        addClearErrorWatcher(pinField);
        if (fromHomeFlag) {
            skipButton.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    /**
     * Called by the host activity through CloseListener, so the fields are persisted on close as
     * well as on submit.
     */
    @Override
    public void onClosed() {
        saveFormFields();
    }


    /**
     * Persists the card fields for the sign-up flow only. Example: prefix "602914" and card
     * "1234567890" from sign-up are both saved. The same input from home, or a blank card number,
     * saves null for both. The PIN key is reset to null on every call, so the PIN is never stored.
     */
    private void saveFormFields() {
        String cardNoKey = cardNumberField.getText().toString();
        cardNoKey = TextFormatter.isBlankOrNull(cardNoKey) || fromHomeFlag ? null : cardNumberField.getText().toString();
        // The prefix is kept only together with a non-blank card number, so a prefix is never
        // restored on its own.
        String prefixKey = TextFormatter.isBlankOrNull(cardNoKey) || fromHomeFlag || TextFormatter.isBlankOrNull(prefixField.getText().toString()) ?
                null : prefixField.getText().toString();
        MwPreferenceUtil.saveString(requireContext(), "step_rm_hm_conversion_redimoney_card_no_prefix", prefixKey);
        MwPreferenceUtil.saveString(requireContext(), "step_rm_hm_conversion_redimoney_card_no", cardNoKey);
        MwPreferenceUtil.saveString(requireContext(), "step_rm_hm_conversion_atm_pin", null);
    }

    private void initViews() {
        inputLayout = binding.textInputLayout;
        prefixField = binding.prefixField;
        cardNumberField = binding.cardNumberField;
        pinField = binding.textInput;
        attemptsLabel = binding.attemptsLabel;
        submitButton = binding.submitButton;
        skipButton = binding.skipButton;
        termsCheckBox = binding.checkBox;

        // The prefix is picked from a fixed list in a dialog rather than typed.
        prefixField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog(LayoutIds.prefixOptions, AppResourceIds.prefixDialogTitle, prefixField);
            }
        });

        //for help icon
        cardNumberField.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift counts. The help dialog opens when the lift's x position
                // falls within the icon's width of the field's right edge. Other touches return
                // false, so normal focusing and editing still happen.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Check if the touch occurred on the right drawable
                    if (event.getRawX() >= (cardNumberField.getRight() - cardNumberField.getCompoundDrawables()[2].getBounds().width())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

                        // Inflate the custom layout
                        View dialogView = LayoutInflater.from(requireContext()).inflate(ColorIds.cardHelpLayout, null);
                        builder.setView(dialogView);

                        // Create and show the dialog
                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        dialog.show();

                        //set the close button function
                        TextView closeButton = dialog.findViewById(ResourceIds.closeButton);
                        // The close button in the inflated layout dismisses the dialog, which can
                        // also be cancelled with back or an outside tap.
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return true; // Consume the touch event
                    }
                }
                return false;
            }
        });

        //SET VALIDATION TO CARD NUMBER FIELD
        cardNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself while it runs and re-attaches on both the normal and
                // the exception path, so it stays installed after any failure.
                try {
                    cardNumberField.removeTextChangedListener(this);
                    boolean isOk = true;
                    // Only the prefix 602914 restricts the first digit. Example: "6123", "7123"
                    // and "8123" pass, while "5123" shows the invalid-card error and sets
                    // inputValid to false. Any other prefix, or empty text, leaves isOk true.
                    if (prefixField.getText().toString().equals("602914") && !TextFormatter.isBlankOrNull(editable.toString())) {
                        String cardNumber = editable.toString();
                        if (cardNumber.startsWith("6") || cardNumber.startsWith("7") || cardNumber.startsWith("8")) {
                            isOk = true;
                            cardNumberField.setError(null);
                        } else {
                            isOk = false;
                            cardNumberField.setError(requireActivity().getString(AppResourceIds.invalidCardNumber));
                        }
                    }
                    // Only card number edits update this flag. Choosing another prefix later does
                    // not re-run the check.
                    inputValid = isOk;
                    cardNumberField.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logKeyValue("Conversion RediMoney Edit Text:", e.toString());
                    cardNumberField.addTextChangedListener(this);
                }
            }
        });

        //for help icon
        pinField.setOnTouchListener(new View.OnTouchListener() {
            // Shows the PIN help layout. It uses the same tap test as the card number field,
            // measured against the card number field's right edge and icon.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Check if the touch occurred on the right drawable
                    if (event.getRawX() >= (cardNumberField.getRight() - cardNumberField.getCompoundDrawables()[2].getBounds().width())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

                        // Inflate the custom layout
                        View dialogView = LayoutInflater.from(requireContext()).inflate(ColorIds.pinHelpLayout, null);
                        builder.setView(dialogView);

                        // Create and show the dialog
                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        dialog.show();

                        //set the close button function
                        TextView closeButton = dialog.findViewById(ResourceIds.closeButton);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return true; // Consume the touch event
                    }
                }

                return false;
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only after the user confirms. Cancelling leaves the form
                // untouched.
                new AlertDialog.Builder(requireContext())
                        .setMessage(requireActivity().getString(AppResourceIds.conversionConfirmMessage))
                        .setPositiveButton(AppResourceIds.confirmLabel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                boolean isOk = validateFields();
                                if (isOk) {
                                    // Entries are persisted before any network call, so they
                                    // survive if the activity closes mid-request.
                                    saveFormFields();
                                    // Any prefix other than 524405 goes through PIN verification
                                    // and marks the number type flag true. For 524405 no PIN is
                                    // checked: from home the conversion is submitted directly, and
                                    // from sign-up the flow moves to step 6.
                                    if (!prefixField.getText().toString().equals("524405")) {
                                        MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_is_rm_no", true);
                                        verifyAtmPin();

                                    } else {
                                        if (fromHomeFlag) {
                                            String cardNo = prefixField.getText().toString() + cardNumberField.getText().toString();
                                            // The prefix is 524405 in this branch, so the joined
                                            // number is never blank and the request is always
                                            // sent.
                                            if (!TextFormatter.isBlankOrNull(cardNo)) {
                                                submitConversionRequest(cardNo);
                                            }

                                        } else {
                                            finishToSignUpStep6();
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .setCancelable(false)
                        .create().show();
            }
        });

        // Skipping wipes the saved card entries before moving on, so nothing is restored next
        // time.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logMessage("skip clicked");
                clearSavedDataAndFinish();
            }
        });
    }

    /**
     * Resets both conversion flags to false, opens sign-up step 6 and finishes the host, so back
     * navigation does not return here.
     */
    private void finishToSignUpStep6() {
        MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_conversion_converted", false);
        MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_is_rm_no", false);
        SignUpStep6Activity.launch(requireActivity());
        requireActivity().finish();
    }

    /**
     * Clears all three saved card keys, including the PIN, before handing off to
     * finishToSignUpStep6.
     */
    private void clearSavedDataAndFinish() {
        MwPreferenceUtil.saveString(requireContext(), "step_rm_hm_conversion_redimoney_card_no_prefix", null);
        MwPreferenceUtil.saveString(requireContext(), "step_rm_hm_conversion_redimoney_card_no", null);
        MwPreferenceUtil.saveString(requireContext(), "step_rm_hm_conversion_atm_pin", null);
        finishToSignUpStep6();
    }

    /**
     * Dismisses any earlier options dialog so only one list is on screen. Each call adds another
     * clear-error watcher to the given field.
     */
    private void showOptionsDialog(int arrayId, int titleId, EditText editText) {
        addClearErrorWatcher(editText);

        KeyboardUtils.hideKeyboard(requireActivity());

        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }

        // arrayId names a string array resource. Each item is both shown in the list and copied
        // verbatim into the field.
        String[] items = getResources().getStringArray(arrayId);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(titleId);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking 524405 hides the PIN field and empties it, so no earlier PIN is sent.
                // Any other choice shows the field again.
                if (items[which].equals("524405")) {
                    pinField.setVisibility(View.GONE);
                    pinField.getText().clear();
                } else {
                    pinField.setVisibility(View.VISIBLE);
                }
                // Set after the visibility change. Setting the text fires the clear-error watcher
                // added above, which removes an old error on the field.
                editText.setText(items[which]);
            }
        });

        optionsDialog = builder.create();
        optionsDialog.show();
    }

    /**
     * Checks the card number, then the PIN, then the terms, marking every failing field. Only the
     * first failure shows an alert and takes focus. Later failures still make the result false.
     */
    private boolean validateFields() {
        // Setting the trimmed text fires the card number watcher, so inputValid is recomputed on
        // the trimmed value before the checks below. The cursor is then moved back to the end.
        cardNumberField.setText(cardNumberField.getText().toString().trim());
        cardNumberField.setSelection(cardNumberField.getText().length());

        boolean isValid = true;

        //check card no
        if (!Validator2.isNotEmpty(cardNumberField.getText().toString()) ||
                cardNumberField.getText().length() < (16 - prefixField.getText().toString().length()) ||
                !inputValid) {
            // A blank field gets the required-field message, and anything else gets the
            // invalid-card message. The alert text follows the same split.
            int message = TextFormatter.isBlankOrNull(cardNumberField.getText().toString()) ?
                    AppResourceIds.requiredFieldError : AppResourceIds.invalidCardNumber;
            String errorMessage = requireActivity().getString(message);
            cardNumberField.setError(errorMessage);
            cardNumberField.requestFocus();

            int alertMessage = TextFormatter.isBlankOrNull(cardNumberField.getText().toString()) ?
                    AppResourceIds.emptyCardNumberAlert : AppResourceIds.invalidCardNumber;
            new AlertDialog.Builder(requireContext())
                    .setMessage(alertMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();
            isValid = false;
        }

        //check pin
        if (!Validator2.isNotEmpty(pinField.getText().toString()) && !prefixField.getText().toString().equals("524405")) {
            String errorMessage = requireActivity().getString(AppResourceIds.requiredFieldError);
            pinField.setError(errorMessage);
            if (isValid) {
                pinField.requestFocus();
                new AlertDialog.Builder(requireContext())
                        .setMessage(AppResourceIds.emptyAtmPinAlert)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
                isValid = false;
            }
            isValid = false;
        }

        //check term
        if (!termsCheckBox.isChecked()) {
            // The terms alert appears only when no earlier check failed, so the user sees one
            // alert at a time.
            if (isValid) {
                termsCheckBox.requestFocus();
                new AlertDialog.Builder(requireContext())
                        .setMessage(AppResourceIds.termsNotAcceptedAlert)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }
            isValid = false;
        }

        return isValid;
    }

    /**
     * Returns without any message when the device is flagged as compromised or no client can be
     * built. The progress dialog is shown only after both checks pass.
     */
    private void verifyAtmPin() {

        SecureActivity activity = (SecureActivity) requireActivity();
        if (activity.isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.createAuthClient(requireContext());
        if (apiClient == null) {
            return;
        }

        progressDialog.setMessage(requireActivity().getString(AppResourceIds.loadingMessage));
        progressDialog.show();
        final PagIbigApiService service = apiClient.create(PagIbigApiService.class);
        // The request is built from the current fields at call time: the typed PIN nested with the
        // link-account details.
        final PagIBIGVerifyATMPINRequest request = buildVerifyPinRequest();
        Call<RediMoneyATMPinResponse> call = service.verifyAtmPin(request);
        call.enqueue(new Callback<RediMoneyATMPinResponse>() {
            @Override
            public void onResponse(Call<RediMoneyATMPinResponse> call, Response<RediMoneyATMPinResponse> response) {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has been detached. The early return avoids requireContext() calls,
                // which throw once detached.
                progressDialog.dismiss();
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    RediMoneyATMPinResponse resp = response.body();
                    // got response
                    if (resp != null) {
                        resp.print();
                        // user success

                        if (resp.getCode() == 0) {
                            pinField.getText().clear();
                            attemptsLabel.setVisibility(View.GONE);
                            if (fromHomeFlag) {
                                String cardNo = prefixField.getText().toString() + cardNumberField.getText().toString();
                                if (!TextFormatter.isBlankOrNull(cardNo)) {
                                    submitConversionRequest(cardNo);
                                }
                            } else {
                                startRedimoneyCardActivity();
                            }

                        } else if (resp.getCode() == -51) {
                            MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_conversion_converted", false);
                            if (resp.getPinAllowedRetries() <= 0) {
                                DialogUtils.showErrorDialog(requireContext(),
                                        "You have no more attempts to enter your correct ATM PIN.\n\n");
                                cardNumberField.getText().clear();
                                pinField.getText().clear();
                                attemptsLabel.setVisibility(View.GONE);
                            } else {
                                DialogUtils.showErrorDialog(requireContext(),
                                        "You have entered the incorrect ATM PIN. Please retry again with the correct PIN.");
                                attemptsLabel.setVisibility(View.VISIBLE);
                            }

                            // Example: 2 retries gives "2 attempts remaining" and 1 gives "1
                            // attempt remaining". At 0 the text becomes "0 attempt remaining", but
                            // the label has already been hidden.
                            String attemptsText = resp.getPinAllowedRetries() > 1 ? " attempts " : " attempt ";
                            attemptsText = resp.getPinAllowedRetries() + attemptsText + "remaining";
                            attemptsLabel.setText(attemptsText);

                        } else {
                            // Any other code shows the server's message, clears the PIN and marks
                            // the card as not converted.
                            MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_conversion_converted", false);
                            DialogUtils.showErrorDialog(requireContext(), resp.getMessage());
                            pinField.getText().clear();
                            attemptsLabel.setVisibility(View.GONE);
                        }
                    } else {
                        // response OK with null json body
                        MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_conversion_converted", false);
                        DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.emptyResponseMessage));
                        pinField.getText().clear();
                        attemptsLabel.setVisibility(View.GONE);
                    }
                } else {
                    // response not OK
                    if (response.code() == AppConstants.statusUnauthorized) {
                        ((AppUtilityActivity) requireActivity()).handleErrorCode(response.code(), requireActivity());
                    } else {
                        // Other HTTP failures show the numeric status code in the alert and reset
                        // the PIN and the counter label.
                        MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_conversion_converted", false);
                        DialogUtils.showAlertDialog(
                                requireContext(),
                                requireActivity().getString(AppResourceIds.requestErrorTitle),
                                requireActivity().getString(AppResourceIds.requestErrorMessage, "" + response.code())
                        );
                        pinField.getText().clear();
                        attemptsLabel.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<RediMoneyATMPinResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                // Transport failures are logged to analytics with the throwable's message, while
                // the user sees a generic connection error.
                String errorMessage = t.getLocalizedMessage();
                AnalyticsEvents.logVerifyPinError(requireActivity(), errorMessage, errorMessage, "network");
                DialogUtils.showErrorDialog(requireContext(), requireActivity().getString(AppResourceIds.connectionErrorMessage));
                pinField.getText().clear();
                attemptsLabel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks the card as converted and starts a new host activity with the same flag before
     * finishing this one, so the current screen is replaced rather than stacked.
     */
    private void startRedimoneyCardActivity() {
        MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_conversion_converted", true);
        ConversionRedimoneyCardActivity.start(requireActivity(), fromHomeFlag);
        requireActivity().finish();
    }

    /**
     * Shows the conversion outcome with the full card number and the server's reference number.
     */
    private void showResultScreen(String refNo) {
        String fullCardNo = prefixField.getText().toString() + cardNumberField.getText().toString();
        if (!TextFormatter.isBlankOrNull(fullCardNo)) {
            // Splits the number into groups of four. Example: "6029141234567890" becomes "6029
            // 1412 3456 7890". The substrings need at least 12 characters, and validateFields
            // guarantees at least 16 in total.
            fullCardNo = fullCardNo.substring(0, 4) + " " + fullCardNo.substring(4, 8)
                    + " " + fullCardNo.substring(8, 12) + " " + fullCardNo.substring(12);
        }

        // Names and values are parallel lists, so each label and its value must be added in the
        // same order.
        ArrayList<String> fieldNames = new ArrayList<>();
        ArrayList<String> fieldValues = new ArrayList<>();
        fieldNames.add("RediMoney Card No.");
        fieldNames.add("Reference No.");
        fieldValues.add(fullCardNo);
        fieldValues.add(refNo);

        Intent intent = new Intent(requireContext(), ResultActivity.class);
        intent.putExtra("toolbar_name_key", requireActivity().getString(AppResourceIds.conversionResultTitle));
        intent.putExtra("status_name_key", requireActivity().getString(AppResourceIds.conversionResultStatus));
        intent.putExtra("status_message_key", requireActivity().getString(AppResourceIds.conversionResultMessage));
        intent.putStringArrayListExtra("field_names_key", fieldNames);
        intent.putStringArrayListExtra("field_values_key", fieldValues);

        startActivity(intent);
    }

    /**
     * Clears the field's error whenever the text is non-empty. Emptying the field leaves any
     * existing error in place.
     */
    private void addClearErrorWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null); // Clear error as soon as user starts typing
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    // WEB SERVICE REQUEST BUILDERS
    private PagIBIGIDRegisterRequest buildIdRegisterRequest() {
        return new PagIBIGIDRegisterRequest(
                "",
                "");
    }

    /**
     * Sign-up reads the names entered during registration, and the home flow reads the logged-in
     * user's stored names. A missing key gives an empty string.
     */
    private PagIBIGNameRegisterRequest buildNameRequest() {
        String firstName, middleName, lastName;
        if (!fromHomeFlag) {
            firstName = MwPreferenceUtil.getStringWithDefault(requireContext(), "first_name_ws_value",  "");
            middleName = MwPreferenceUtil.getStringWithDefault(requireContext(), "middle_name_ws_value","");
            lastName = MwPreferenceUtil.getStringWithDefault(requireContext(), "last_name_ws_value",  "");
        } else {
            firstName = MwPreferenceUtil.getStringWithDefault(requireContext(), "pref_user_first_name", "");
            middleName = MwPreferenceUtil.getStringWithDefault(requireContext(), "pref_user_middle_name","");
            lastName = MwPreferenceUtil.getStringWithDefault(requireContext(), "pref_user_last_name",  "");
        }

        return new PagIBIGNameRegisterRequest(
                firstName, middleName, lastName
        );
    }

    /**
     * The full card number is the prefix followed by the typed digits. Contact details come from
     * the registration keys or the account keys, split by fromHomeFlag in the same way as the
     * names.
     */
    private PagIBIGLinkAccountRegisterRequest buildLinkAccountRequest() {
        String fullCardNo = prefixField.getText().toString() + cardNumberField.getText().toString();
        String birthday, mobileNumber, email;
        if (!fromHomeFlag) {
            birthday = MwPreferenceUtil.getStringWithDefault(requireContext(), "birthday_ws_value", "");
            mobileNumber = MwPreferenceUtil.getStringWithDefault(requireContext(), "unverified_mobile_number_ws_value", "");
            email = MwPreferenceUtil.getStringWithDefault(requireContext(), "unverified_email_ws_value", "");
        } else {
            birthday = MwPreferenceUtil.getStringWithDefault(requireContext(), "account_birthday", "");
            mobileNumber = MwPreferenceUtil.getStringWithDefault(requireContext(), "account_mobile_number", "");
            email = MwPreferenceUtil.getStringWithDefault(requireContext(), "account_email", "");
        }

        // Nests the name and ID requests, so every verify-PIN call also carries the full profile
        // and card details.
        return new PagIBIGLinkAccountRegisterRequest(
                buildNameRequest(),
                buildIdRegisterRequest(),
                fullCardNo,
                birthday,
                mobileNumber,
                email
        );
    }

    private PagIBIGVerifyATMPINRequest buildVerifyPinRequest() {
        // The PIN is sent exactly as typed. Only the card number is trimmed in validateFields.
        String atmPin = pinField.getText().toString();

        return new PagIBIGVerifyATMPINRequest(
            buildLinkAccountRequest(),
            atmPin
        );
    }


    //WEBSERVICE CALL TO CONVERT REDIMONEY CARD
    private void submitConversionRequest(String cardNo) {
        // Follows the same guard order as verifyAtmPin, but builds a bearer-token client and adds
        // the stored account number, defaulting to empty.
        SecureActivity activity = (SecureActivity) requireActivity();
        if (activity.isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(requireContext());
        if (apiClient == null) {
            return;
        }

        progressDialog.setMessage(requireActivity().getString(AppResourceIds.loadingMessage));
        progressDialog.show();
        PagIbigApiService service = apiClient.create(PagIbigApiService.class);
        String accountNo = MwPreferenceUtil.getStringWithDefault(requireContext(), "pref_account_no", "");
        final HMConvertRequest request = new HMConvertRequest(
                cardNo, accountNo
        );

        Call<HMConvertResponse> call = service.convertRedimoney(request);
        call.enqueue(new Callback<HMConvertResponse>() {
            @Override
            public void onResponse(Call<HMConvertResponse> call, Response<HMConvertResponse> response) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                // The request is logged after the response arrives, not before sending.
                DebugLog.logKeyValue("request", request.toString());

                if (response.isSuccessful()) {
                    HMConvertResponse resp = response.body();
                    // got response
                    if (resp != null) {
                        // user success
                        if (resp.getCode() == 0) {
                            MwPreferenceUtil.saveBoolean(requireContext(), "step_rm_hm_conversion_converted", true);
                            showResultScreen(resp.getRefNo());
                        } else if(resp.getCode() == -730) {
                            DialogUtils.showErrorDialog(requireContext(), "RediMoney Card No. already has a pending request");
                        } else if(resp.getCode() == -731) {
                            DialogUtils.showErrorDialog(requireContext(), requireActivity().getString(AppResourceIds.conversionRejectedMessage));
                        } else {
                            DialogUtils.showErrorDialog(requireContext(), resp.getMessage());
                        }

                    } else {
                        // response OK with null json body
                        DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.emptyResponseMessage));
                    }
                } else {
                    // response not OK
                    if (response.code() == AppConstants.statusUnauthorized) {
                        // An unauthorized status shows a session dialog whose OK button logs the
                        // user out through the host activity. Dismissing it another way does
                        // nothing.
                        DialogUtils.showCallbackDialog(requireContext(),
                                requireActivity().getString(AppResourceIds.sessionDialogTitle),
                                requireActivity().getString(AppResourceIds.sessionDialogMessage), false,
                                requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onPositive() {
                                        ((IdleLogoutActivity)requireActivity()).logoutAfterDialog();
                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                });
                    } else {
                        DialogUtils.showAlertDialog(
                                requireContext(),
                                requireActivity().getString(AppResourceIds.requestErrorTitle),
                                requireActivity().getString(AppResourceIds.requestErrorMessage, "" + response.code())
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<HMConvertResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) return;

                String errorMessage = t.getLocalizedMessage();
                // Uses the same analytics event as a PIN verification failure, so conversion
                // network failures are logged under that event too.
                AnalyticsEvents.logVerifyPinError(requireActivity(), errorMessage, errorMessage, "network");
                DialogUtils.showErrorDialog(requireContext(), requireActivity().getString(AppResourceIds.connectionErrorMessage));
            }
        });

    }
}
