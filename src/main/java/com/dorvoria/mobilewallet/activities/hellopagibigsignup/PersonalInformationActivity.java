/*
 * Collects a registrant's last name, mobile number, email, birthday, birthplace, MID number, ATM
 * card number and password, validates them, and submits them through a verifyLinkAccount request
 * before opening MobileNumberVerificationActivity. Field text is copied to shared preferences in
 * onPause and read back by restoreFields in onCreate and onResume, so entries survive leaving the
 * screen. Before any network call, the submit handler compares the input with a stored verified
 * snapshot and a stored sent snapshot, and skips the request when either matches exactly. The
 * birthplace is chosen in QuickUpdatePersonalDetailsActivity and comes back through
 * onActivityResult, which fills the field and saves the address parts. The server's result code
 * decides which new-mobile and new-email flags saveVerificationStateAndOpen stores.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import app.res.AttrIds;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.IntegerIds;
import app.res.StyleIds;
import app.network.api.PagIbigApiService;
import app.ui.TitledDatePickerDialog;
import app.ui.binding.AccountFormBinding;
import app.ui.binding.ItemIconBinding;
import app.util.init.ActivityInjector;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.VerifyLinkAccountResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.Validator2;

public class PersonalInformationActivity extends AppUtilityActivity {

    /**
     * Values captured by the submit button after validation. mobileNo and atmCardNo carry a
     * string-resource prefix ahead of the typed digits. saveVerificationStateAndOpen stores
     * exactly these values as the sent snapshot, so they must be assigned before it runs.
     */
    public String lastName;
    public String mobileNo;
    public String email;
    public String birthday;
    public String midNo;
    public String atmCardNo;
    /**
     * Milliseconds since the epoch. It is set when the server returns code 0, -172, -173 or -174,
     * and it is persisted only when saveVerificationStateAndOpen runs.
     */
    public long countdownDateStarted;

    public AccountFormBinding binding;
    public EditText lastNameField;
    public EditText mobileNoField;
    /**
     * Takes focus when the date picker opens and when the birthday checks fail, which pulls focus
     * away from the text fields.
     */
    public View dateFocusView;
    public EditText emailField;
    public EditText birthdayField;
    public EditText placeOfBirthField;
    /**
     * Takes focus when the birthplace check in validateInputs fails.
     */
    public View birthplaceFocusView;
    public EditText midNoField;
    public EditText atmCardNoField;
    public EditText passwordField;
    public EditText confirmPasswordField;

    /**
     * Holds the last chosen birth date. It starts at the current date and seeds each new date
     * picker, so reopening the picker shows the previous choice.
     */
    public Calendar calendar;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Keeps the most recent picker so showDatePickerDialog can dismiss it before building a
     * replacement.
     */
    public DatePickerDialog datePickerDialog;
    public ProgressDialog loadingDialog;
    /**
     * Built by the info icon handler on its first tap and shown again on later taps instead of
     * being rebuilt.
     */
    public AlertDialog alertDialog;

    public Activity activity;
    public Toolbar toolbar;

    /**
     * Starts this screen with a plain intent that carries no extras; all form state comes from
     * shared preferences.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;

        // initViews must run first, because it sets the content view and assigns every view field
        // that the rest of onCreate dereferences.
        initViews();

        // Slide-in on entry; exitWithTransition plays the matching slide-out when the screen is
        // left.
        overridePendingTransition(AttrIds.slideInAnim, AttrIds.holdAnim);

        // Set up the toolbar.
        Drawable res = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.navigationIconTint);
        toolbar.setNavigationIcon(res);
        setSupportActionBar(toolbar);
        // The action bar is touched only when one exists. Its title is cleared so only the tinted
        // up icon shows.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Initialize progress dialog.
        loadingDialog = new ProgressDialog(activity, StyleIds.progressDialogTheme);
        // Not cancelable, so the user cannot dismiss it while a request is running.
        // submitLinkAccount dismisses it in both onResponse and onFailure.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(activity.getString(AppResourceIds.resource_2131953116));

        // Set error indicator on keystroke.
        clearErrorOnType(lastNameField);
        clearErrorOnType(mobileNoField);

        tintEndDrawable(birthdayField);
        tintEndDrawable(midNoField);
        tintEndDrawable(atmCardNoField);

        // Fill the fields with values remembered from previous states.
        restoreFields();

        // Date format: yyyy-MM-dd.
        calendar = Calendar.getInstance();
        // Writes the picked date into calendar and into the birthday field as yyyy-MM-dd. For
        // example, year 1990, monthOfYear 0 and dayOfMonth 5 give 1990-01-05, because Calendar
        // months are zero-based just like the picker's.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                birthdayField.setText(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));

                // Open the birthplace editor if no birthplace is set yet.
                String birthplace = placeOfBirthField.getText().toString().trim();
                // Chains straight into the birthplace editor after a date is picked, but only
                // while the birthplace is still empty, so changing an existing birthday does not
                // reopen the editor.
                if (!Validator2.isNotEmpty(birthplace)) {
                    launchBirthplaceEditor();
                }
            }
        };

        // Pressing Next on the mobile number keyboard opens the date picker instead of moving to
        // the next field. Returning true consumes that action; any other action returns false and
        // gets the default handling.
        mobileNoField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showDatePickerDialog();
                    return true;
                }
                return false;
            }
        });

        // A tap counts as a hit on the info icon only on finger-up, and only when the raw x
        // position falls within the width of the right-hand compound drawable (index 2), measured
        // back from the field's right edge. For example, a right edge at 1000 and a 48-pixel
        // drawable accept x of 952 and up. Every other touch returns false, so normal editing
        // still happens.
        midNoField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getRawX() >= (midNoField.getRight() - midNoField.getCompoundDrawables()[2].getBounds().width())) {
                        String title = activity.getString(AppResourceIds.resource_2131953437);
                        String message = activity.getString(AppResourceIds.resource_2131953436);
                        String messageNoteTruncate = activity.getString(AppResourceIds.resource_2131953435);
                        Drawable icon = getResources().getDrawable(DrawableIds.midNoInfoIcon);
                        showInfoDialog(title, icon, message, messageNoteTruncate);
                        return true;
                    }
                }
                return false;
            }
        });

        // Same hit test as the MID field, but with the ATM card title, message, bold note and
        // icon.
        atmCardNoField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getRawX() >= (atmCardNoField.getRight() - atmCardNoField.getCompoundDrawables()[2].getBounds().width())) {
                        String title = activity.getString(AppResourceIds.resource_2131953434);
                        String message = activity.getString(AppResourceIds.resource_2131953433);
                        String messageNoteTruncate = activity.getString(AppResourceIds.resource_2131953432);
                        Drawable icon = getResources().getDrawable(DrawableIds.atmCardNoInfoIcon);
                        showInfoDialog(title, icon, message, messageNoteTruncate);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Attaches a watcher in which only onTextChanged acts. In onCreate it is applied to the last
     * name and mobile number fields only, which are the fields that validateInputs may mark with
     * an error caption.
     */
    private void clearErrorOnType(final EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not implemented.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                // Empty text clears nothing, so an error set on an empty field stays until at
                // least one character is present.
                if (!value.isEmpty()) {
                    field.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not implemented.
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back and toolbar-up both leave through exitWithTransition, so the slide-out animation
        // always plays.
        exitWithTransition();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support action bar that the up navigation was handled here.
        exitWithTransition();
        return true;
    }

    @Override
    public void onResume() {
        // Runs after onPause has saved the fields, so returning to this screen reloads what was
        // last typed, plus any birthplace address saved by onActivityResult.
        super.onResume();
        //Restore fields since they can be potentially saved from previous states
        restoreFields();
    }

    @Override
    public void onPause() {
        super.onPause();
        //Save the current values of the fields.
        String lastName = lastNameField.getText().toString().trim();
        String mobileNo = mobileNoField.getText().toString();
        String birthday = birthdayField.getText().toString();
        String email = emailField.getText().toString().trim();
        String midNo = midNoField.getText().toString();
        String atmCardNo = atmCardNoField.getText().toString();
        String password = passwordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        // Each key here has a matching read in restoreFields, so renaming a key on only one side
        // breaks restoration of that field.
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_last_name", lastName);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_mobile_no", mobileNo);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_email", email);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_birthday", birthday);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_mid_no", midNo);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_atm_card_no", atmCardNo);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_set_password", password);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_confirm_password", confirmPassword);
    }

    private void initViews() {
        // Inflates the layout, sets it as the content view, and caches each view in a field that
        // onCreate and the validators use afterwards.
        AccountFormBinding inflate = AccountFormBinding.inflate(this.getLayoutInflater());
        binding = inflate;
        setContentView(inflate.getRoot());

        toolbar = binding.toolbar;
        lastNameField = binding.lastNameInput;
        emailField = binding.emailInput;
        mobileNoField = binding.mobileNoInput;
        birthdayField = binding.birthdayInput;
        placeOfBirthField = binding.placeOfBirthInput;
        midNoField = binding.midNoInput;
        atmCardNoField = binding.atmCardNoInput;
        passwordField = binding.passwordInput;
        confirmPasswordField = binding.confirmPasswordInput;
        dateFocusView = binding.dateFocusView;
        birthplaceFocusView = binding.birthplaceFocusView;
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        // Clicking the birthday field opens the date picker; clicking the birthplace field opens
        // the birthplace editor.
        binding.birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        binding.placeOfBirthInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBirthplaceEditor();
            }
        });

        binding.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.show();
                    return;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(Html.fromHtml(activity.getString(AppResourceIds.resource_2131953438)));
                dialog.setPositiveButton(activity.getString(AppResourceIds.resource_2131952250), null);
                // The positive button only closes the dialog, while the negative button hands off
                // to showExitDialog.
                dialog.setNegativeButton(activity.getString(AppResourceIds.resource_2131951770), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showExitDialog(activity);
                    }
                });
                alertDialog = dialog.create();
                alertDialog.show();
            }
        });

        // Submit flow: hide the keyboard, validate, capture the values, then compare them with the
        // stored snapshots before making any network call.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide keyboard if necessary.
                KeyboardUtils.hideKeyboard(activity);
                // validateInputs both checks and tidies. It writes the trimmed last name back into
                // the field, so the lastName read next is already trimmed.
                if (validateInputs()) {
                    lastName = lastNameField.getText().toString();
                    // The mobile and ATM values sent to the server are a string-resource prefix
                    // joined to the typed digits. The stored snapshots are written from these same
                    // prefixed fields, so the comparisons below match like with like.
                    mobileNo = activity.getString(AppResourceIds.resource_2131952406) + mobileNoField.getText().toString();
                    email = emailField.getText().toString().trim();
                    birthday = birthdayField.getText().toString();
                    midNo = midNoField.getText().toString();
                    atmCardNo = activity.getString(AppResourceIds.resource_2131953442) + atmCardNoField.getText().toString();

                    //Get the previously verified registration details.
                    String lastNameVerified = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_last_name", "");
                    String mobileNoVerified = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_mobile_no", "");
                    String emailVerified = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_email", "");
                    String birthdayVerified = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_birthday", "");
                    String midNoVerified = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_mid_no", "");
                    String atmCardNoVerified = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verified_atm_card_no", "");

                    //If the current input matches the verified details, go straight to the verification screen.
                    if (lastName.equals(lastNameVerified) && mobileNo.equals(mobileNoVerified) && email.equals(emailVerified) && birthday.equals(birthdayVerified) && midNo.equals(midNoVerified) && atmCardNo.equals(atmCardNoVerified)) {
                        MobileNumberVerificationActivity.launch(activity); //Launch verification screen
                    } else {
                        //Get Sent/Pending verification details.
                        String lastNameSent = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verification_code_sent_last_name", "");
                        String mobileNoSent = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verification_code_sent_mobile_no", "");
                        String emailSent = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verification_code_sent_email", "");
                        String birthdaySent = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verification_code_sent_birthday", "");
                        String midNoSent = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verification_code_sent_mid_no", "");
                        String atmCardSent = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_verification_code_sent_atm_card_no", "");

                        //If the current input matches the sent (but not yet verified) values, don't call the verify api again.
                        if (lastName.equals(lastNameSent) && mobileNo.equals(mobileNoSent) && email.equals(emailSent) && birthday.equals(birthdaySent) && midNo.equals(midNoSent) && atmCardNo.equals(atmCardSent)) {
                            MobileNumberVerificationActivity.launch(activity); //Launch verification screen
                            return;
                        }

                        //Submit the new details.
                        PagIBIGNameRegisterRequest lastNameObj = new PagIBIGNameRegisterRequest(lastName);
                        PagIBIGIDRegisterRequest midNoObj = new PagIBIGIDRegisterRequest(midNo);
                        PagIBIGLinkAccountRegisterRequest accountRequest = new PagIBIGLinkAccountRegisterRequest(lastNameObj, midNoObj, atmCardNo, birthday, mobileNo, email);

                        submitLinkAccount(accountRequest);
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard and moves focus to dateFocusView. Any picker still held is dismissed
     * first, so repeated taps do not stack dialogs. The new picker starts at calendar's current
     * date and has its calendar view turned off.
     */
    private void showDatePickerDialog() {
        KeyboardUtils.hideKeyboard(activity);
        dateFocusView.requestFocus();
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
        datePickerDialog = new TitledDatePickerDialog(activity, StyleIds.datePickerTheme, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        ((TitledDatePickerDialog) datePickerDialog).setTitleText(activity.getString(AppResourceIds.resource_2131953783));
        if (datePickerDialog.getWindow() != null) {
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        datePickerDialog.show();
    }

    /**
     * Checks the fields top to bottom and returns false if any check fails. Error captions are set
     * on every failing field that uses them, but only the first failure takes focus and shows a
     * dialog, because each later branch acts only while isValid is still true. For example, an
     * empty last name plus a malformed email give both fields error captions, yet only the
     * last-name dialog appears.
     */
    private boolean validateInputs() {
        boolean isValid = true;

        // Writes the trimmed last name back into the field, so both the check below and the caller
        // see trimmed text.
        lastNameField.setText(lastNameField.getText().toString().trim());

        if (!Validator2.isNotEmpty(lastNameField.getText().toString())) {
            lastNameField.setError(activity.getString(AppResourceIds.resource_2131953840));//Set captions - use red color and icon.
            isValid = false;
            lastNameField.requestFocus();
            DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953559));
        }

        if (!Validator2.isNotEmpty(mobileNoField.getText().toString())) {
            mobileNoField.setError(activity.getString(AppResourceIds.resource_2131953840));//Set captions - use red color and icon.
            if (isValid) {
                isValid = false;
                mobileNoField.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953560));
            }
        } else if (mobileNoField.getText().toString().length() != getResources().getInteger(IntegerIds.mobileNoLength)) {
            mobileNoField.setError(activity.getString(AppResourceIds.resource_2131953842));//Set captions - use red color and icon.
            if (isValid) {
                isValid = false;
                mobileNoField.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953565));
            }
        } else if (mobileNoField.getText().toString().startsWith("0")) {

            if (isValid) {
                isValid = false;
                mobileNoField.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AppResourceIds.resource_2131953749);

                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }
        }

        if (!Validator2.isNotEmpty(emailField.getText().toString())) {
            emailField.setError(activity.getString(AppResourceIds.resource_2131953840));//Set captions - use red color and icon.
            if (isValid) {
                isValid = false;
                emailField.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953558));
            }
        } else if (Validator2.isNotEmpty(emailField.getText().toString()) && !Validator2.isValidEmail(emailField.getText().toString())) {
            emailField.setError(activity.getString(AppResourceIds.resource_2131953841));//Set captions - use red color and icon.
            if (isValid) {
                isValid = false;

                emailField.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AppResourceIds.resource_2131953748);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }
        }

        // The birthday, birthplace, MID, ATM and password checks set no error captions; they rely
        // on focus and the dialog alone.
        if (!Validator2.isNotEmpty(birthdayField.getText().toString())) {
            if (isValid) {
                isValid = false;
                dateFocusView.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953557));
            }
        } else if (!Validator2.isAdult(birthdayField.getText().toString(), "yyyy-MM-dd")) {
            if (isValid) {
                isValid = false;
                dateFocusView.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953747));
            }
        }

        if (!Validator2.isNotEmpty(placeOfBirthField.getText().toString())) {
            if (isValid) {
                isValid = false;
                birthplaceFocusView.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AppResourceIds.resource_2131953763);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }
        }

        if (!Validator2.isNotEmpty(midNoField.getText().toString())) {
            if (isValid) {
                isValid = false;
                midNoField.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953561));
            }
        } else {
            // The MID and ATM checks compare the raw typed length with integer resources; the ATM
            // prefix added on submit is not counted here.
            if (midNoField.getText().toString().length() != getResources().getInteger(IntegerIds.midNoLength)) {
                if (isValid) {
                    isValid = false;
                    midNoField.requestFocus();
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953566));
                }
            }
        }

        if (!Validator2.isNotEmpty(atmCardNoField.getText().toString())) {
            if (isValid) {
                isValid = false;
                atmCardNoField.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953556));
            }
        } else {
            if (atmCardNoField.getText().toString().length() != getResources().getInteger(IntegerIds.atmCardNoLength)) {
                if (isValid) {
                    isValid = false;
                    atmCardNoField.requestFocus();
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953564));
                }
            }
        }

        if (!Validator2.isNotEmpty(passwordField.getText().toString())) {
            if (isValid) {
                isValid = false;
                passwordField.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953563));
            }
        } else {
            //Validate password string. Specific requirements are set in the following method's implementation.
            ArrayList<String> errors = Validator2.getPasswordErrors(activity, passwordField.getText().toString());

            if (errors.size() > 0) {
                if (isValid) {
                    isValid = false;
                    passwordField.requestFocus();

                    StringBuilder stringBuilder = new StringBuilder(activity.getString(AppResourceIds.resource_2131953481) + "\n\n");

                    for (String error : errors) {
                        stringBuilder.append(error);
                        stringBuilder.append("\n");
                    }

                    DialogUtils.showErrorDialog(activity, stringBuilder.toString());
                }
            }

            // Rejects any password containing the word password in any letter case, after
            // trimming. For example, MyPassWord1 lowercases to mypassword1 and fails.
            if (passwordField.getText().toString().trim().toLowerCase().contains("password")) {
                if (isValid) {
                    isValid = false;
                    passwordField.requestFocus();

                    StringBuilder stringBuilder = new StringBuilder(activity.getString(AppResourceIds.resource_2131953482) + "\n\n");

                    for (String error : errors) {
                        stringBuilder.append(error);
                        stringBuilder.append("\n");
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(stringBuilder.toString());
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.create().show();
                }
            }
        }

        // Runs regardless of earlier failures, so any mismatch between password and confirmation
        // makes the result false.
        if (!Validator2.isEqual(passwordField.getText().toString(), confirmPasswordField.getText().toString())) {

            if (isValid) {
                isValid = false;
                confirmPasswordField.requestFocus();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131953562));
            }
            isValid = false;
        }

        return isValid;
    }

    /**
     * Builds an alert from the icon item layout, shows it, then fills its title, icon and message
     * from the bound views. When messageNoteTruncate is non-empty, that substring of message is
     * set in bold. The note must appear inside message, since its indexOf position becomes the
     * span start. For message "Use the NOTE here" and note "NOTE", start is 8 and end is 12.
     */
    public final void showInfoDialog(String title, Drawable icon, String message, String messageNoteTruncate) {
        KeyboardUtils.hideKeyboard(activity);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        activity.getLayoutInflater();
        ItemIconBinding dialogBinding = ItemIconBinding.inflate(getLayoutInflater());
        dialog.setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialogInfo = dialog.create();
        if (dialogInfo != null) {
            dialogInfo.dismiss();
            dialogInfo.show();
            TextView titleInfo = dialogBinding.titleText;
            ImageView iconInfo = dialogBinding.iconImage;
            TextView messageInfo = dialogBinding.messageText;

            if (titleInfo != null) {
                titleInfo.setText(title);
            }

            if (iconInfo != null) {
                iconInfo.setImageDrawable(icon);
            }

            if (Validator2.isNotEmpty(messageNoteTruncate) && messageInfo != null) {
                //Highlight and bold part of a string.
                int start = message.indexOf(messageNoteTruncate);
                int end = start + messageNoteTruncate.length();
                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageInfo.setText(spannableString);
            } else {
                if (messageInfo != null) {
                    messageInfo.setText(message);
                }
            }
        }
    }

    /**
     * Hides the keyboard and opens the birthplace editor with the parts saved by earlier picks.
     * The country falls back to PHILIPPINES when the is_filipino_flag preference is true (also its
     * default when unset), and to empty otherwise; that fallback applies only when no country has
     * been saved. Request code 1031 must match the check in onActivityResult.
     */
    public final void launchBirthplaceEditor() {
        KeyboardUtils.hideKeyboard(activity);

        String defaultCountry = "";
        if (MwPreferenceUtil.getBoolean(activity, "is_filipino_flag", true)) {
            defaultCountry = "PHILIPPINES";
        }

        String country = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_country", defaultCountry);
        String province = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_province", "");
        String cityMunicipality = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_city_municipality", "");
        String addressOutsidePH = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_address_outside_ph", "");

        QuickUpdatePersonalDetailsActivity.startFromRegistration(activity, activity, 1031,
                country, province, cityMunicipality, addressOutsidePH);
    }

    //Override onActivityResult to get the result from QuickUpdatePersonalDetailsActivity, and assign the value to the birthplace text view.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1031 together with result code 5005 is handled; any other result
        // leaves the field and preferences unchanged.
        if (requestCode == 1031 && resultCode == 5005) {

            //Show the keyboard on the MID number field if it is still empty.
            String midNo = midNoField.getText().toString().trim();
            // Moves the user on to the MID number by opening the keyboard on that field, but only
            // when it is still empty.
            if (!Validator2.isNotEmpty(midNo)) {
                KeyboardUtils.showKeyboard(activity, midNoField);
            }

            //Update user data - aka update fields.
            String address = data.getStringExtra("birthplace_complete_address_key");
            String country = data.getStringExtra("birthplace_country_key");
            String province = data.getStringExtra("birthplace_province_key");
            String cityMunicipality = data.getStringExtra("birthplace_city_municipality_key");
            String addressOutsidePH = data.getStringExtra("birthplace_address_outside_ph_key");
            String completeAddress = data.getStringExtra("birthplace_complete_address_key");
            String countryWs = data.getStringExtra("birthplace_country_ws_key");
            String regionWs = data.getStringExtra("birthplace_region_ws_key");
            String provinceWs = data.getStringExtra("birthplace_province_ws_key");
            String cityMunicipalityWs = data.getStringExtra("birthplace_city_municipality_ws_key");
            String streetWs = data.getStringExtra("birthplace_street_ws_key");
            String zipCodeWs = data.getStringExtra("birthplace_zip_code_ws_key");

            // The field shows the complete address. The same value is saved below as
            // place_of_birth_complete_address, which restoreFields reads back on resume.
            placeOfBirthField.setText(address);

            //Update sharedPrefs.
            MwPreferenceUtil.saveString(activity, "place_of_birth_country", country);
            MwPreferenceUtil.saveString(activity, "place_of_birth_province", province);
            MwPreferenceUtil.saveString(activity, "place_of_birth_city_municipality", cityMunicipality);
            MwPreferenceUtil.saveString(activity, "place_of_birth_address_outside_ph", addressOutsidePH);
            MwPreferenceUtil.saveString(activity, "place_of_birth_complete_address", completeAddress);
            MwPreferenceUtil.saveString(activity, "place_of_birth_country_ws_value", countryWs);
            MwPreferenceUtil.saveString(activity, "place_of_birth_region_ws_value", regionWs);
            MwPreferenceUtil.saveString(activity, "place_of_birth_province_ws_value", provinceWs);
            MwPreferenceUtil.saveString(activity, "place_of_birth_city_municipality_ws_value", cityMunicipalityWs);
            MwPreferenceUtil.saveString(activity, "place_of_birth_street_ws_value", streetWs);
            MwPreferenceUtil.saveString(activity, "place_of_birth_zip_code_ws_value", zipCodeWs);
        }
    }

    /**
     * Sends the request asynchronously through PagIbigApiService. On Android, Retrofit delivers
     * the callbacks on the main thread, so the dialogs and focus changes below run directly inside
     * them.
     */
    public final void submitLinkAccount(PagIBIGLinkAccountRegisterRequest request) {
        // Both early returns happen before the loading dialog is shown, so nothing is left open to
        // dismiss.
        if (isDeviceCompromised()) {
            return;
        }

        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) {
            return;
        }

        loadingDialog.show();
        Call<VerifyLinkAccountResponse> call = apiClient.create(PagIbigApiService.class)
                .verifyLinkAccount(request);
        call.enqueue(new Callback<VerifyLinkAccountResponse>() {
            @Override
            public void onResponse(Call<VerifyLinkAccountResponse> call, Response<VerifyLinkAccountResponse> response) {
                loadingDialog.dismiss();
                // Non-2xx statuses skip body handling and pass the HTTP status to handleErrorCode;
                // a 2xx response with no body shows a generic error.
                if (response.isSuccessful()) {
                    VerifyLinkAccountResponse body = response.body();
                    if (body != null) {
                        //Store the OTP reference number for the following screens.
                        MwPreferenceUtil.saveString(activity, "otp_reference_number", body.getOtpRefNo());
                        // Code 0 opens verification directly with both flags false. Codes -172,
                        // -173 and -174 ask for confirmation first. Confirming stores the
                        // new-mobile flag for -172, the new-email flag for -173, and both flags
                        // for -174. Declining moves focus back to the mobile field for -172 and to
                        // the email field for the other two.
                        if (body.getCode().intValue() == 0) {
                            countdownDateStarted = System.currentTimeMillis(); //Set countdownDateStarted to current time.
                            saveVerificationStateAndOpen(false, false);
                        } else if (body.getCode().intValue() == -172) {
                            countdownDateStarted = System.currentTimeMillis(); //Set countdownDateStarted to current time.
                            DialogUtils.showConfirmationDialog(activity,
                                    activity.getString(AppResourceIds.resource_2131951822),
                                    activity.getString(AppResourceIds.resource_2131951819),
                                    false,
                                    activity.getString(AppResourceIds.resource_2131951821),
                                    activity.getString(AppResourceIds.resource_2131951820),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                            saveVerificationStateAndOpen(true, false);
                                        }

                                        @Override
                                        public void onNegative() {
                                            mobileNoField.requestFocus();
                                        }
                                    });
                        } else if (body.getCode().intValue() == -173) {
                            countdownDateStarted = System.currentTimeMillis(); //Set countdownDateStarted to current time.
                            DialogUtils.showConfirmationDialog(activity,
                                    activity.getString(AppResourceIds.resource_2131951814),
                                    activity.getString(AppResourceIds.resource_2131951811),
                                    false,
                                    activity.getString(AppResourceIds.resource_2131951813),
                                    activity.getString(AppResourceIds.resource_2131951812),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                            saveVerificationStateAndOpen(false, true);
                                        }

                                        @Override
                                        public void onNegative() {
                                            emailField.requestFocus();
                                        }
                                    });


                        } else if (body.getCode().intValue() == -174) {
                            countdownDateStarted = System.currentTimeMillis(); //Set countdownDateStarted to current time.
                            DialogUtils.showConfirmationDialog(activity,
                                    activity.getString(AppResourceIds.resource_2131951818),
                                    activity.getString(AppResourceIds.resource_2131951815),
                                    false,
                                    activity.getString(AppResourceIds.resource_2131951817),
                                    activity.getString(AppResourceIds.resource_2131951816),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                            saveVerificationStateAndOpen(true, true);
                                        }

                                        @Override
                                        public void onNegative() {
                                            emailField.requestFocus();
                                        }
                                    });
                        } else {
                            //Show the server's message for any other code.
                            DialogUtils.showErrorDialog(activity, body.getMessage());
                        }
                    } else {
                        //No body in the response.
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131952487));
                    }
                } else {
                    //Handle the HTTP error code.
                    PersonalInformationActivity.this.handleErrorCode(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<VerifyLinkAccountResponse> call, Throwable t) {
                // Requests that end with no HTTP response at all arrive here. The loading dialog
                // is dismissed first, then a generic error is shown.
                loadingDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.resource_2131952468));
            }
        });
    }

    /**
     * Persists the two flags, the six submitted values as the sent snapshot that the submit
     * handler compares against, and the countdown start, then opens the verification screen. It
     * reads the instance fields, so it relies on the submit handler having assigned them; it is
     * reached only from that request's response.
     */
    public final void saveVerificationStateAndOpen(boolean isNewMobile, boolean isNewEmail) {
        MwPreferenceUtil.saveBoolean(activity, "pag_ibig_registration_key_is_new_mobile_no", isNewMobile);
        MwPreferenceUtil.saveBoolean(activity, "pag_ibig_registration_key_is_new_email", isNewEmail);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verification_code_sent_last_name", lastName);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verification_code_sent_mobile_no", mobileNo);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verification_code_sent_email", email);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verification_code_sent_birthday", birthday);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verification_code_sent_mid_no", midNo);
        MwPreferenceUtil.saveString(activity, "pag_ibig_registration_key_verification_code_sent_atm_card_no", atmCardNo);
        MwPreferenceUtil.saveLong(activity, "pag_ibig_registration_key_verification_code_countdown_date_started", countdownDateStarted);
        MobileNumberVerificationActivity.launch(activity); //Launch verification screen
    }

    //Set the text of the fields with values remembered from previous states.
    public final void restoreFields() {
        // Missing keys fall back to the empty string, so a first visit starts with blank fields.
        String lastName = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_last_name", "");
        String mobileNo = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_mobile_no", "");
        String email = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_email", "");
        String birthday = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_birthday", "");
        String birthplace = MwPreferenceUtil.getStringWithDefault(activity, "place_of_birth_complete_address", "");
        String midNo = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_mid_no", "");
        String atmCardNo = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_atm_card_no", "");
        String setPassword = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_set_password", "");
        String confirmPassword = MwPreferenceUtil.getStringWithDefault(activity, "pag_ibig_registration_key_confirm_password", "");

        lastNameField.setText(lastName);
        mobileNoField.setText(mobileNo);
        emailField.setText(email);
        birthdayField.setText(birthday);
        placeOfBirthField.setText(birthplace);
        midNoField.setText(midNo);
        atmCardNoField.setText(atmCardNo);
        passwordField.setText(setPassword);
        confirmPasswordField.setText(confirmPassword);
    }

    private void exitWithTransition() {
        // Calling overridePendingTransition right after finish applies the hold and slide-out pair
        // to this exit, reversing the slide-in set in onCreate.
        finish();
        overridePendingTransition(AttrIds.holdAnim, AttrIds.slideOutAnim);
    }

}
