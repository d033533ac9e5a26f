/*
 * Collects the account details for the first sign-up step: names, suffix, mobile number, email,
 * facebookId and password. It refills these from saved preferences when the screen opens and
 * writes them back whenever the user leaves. onCreate binds the views, restores the fields and
 * locks name fields when a stored verification flag is set. The action button runs validateInputs,
 * which checks the fields in a fixed order and shows a dialog only for the first failure. On
 * success it stores the values and per-channel verification flags, and the contact-verification
 * screen opens next. The static helpers let anonymous listeners reach members of a given instance.
 */
package com.dorvoria.mobilewallet.activities.signup;

import binding.ActivitySignUpStep1Binding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.google.android.material.textfield.TextInputLayout;

import app.config.DrawerSessionState;
import app.util.init.ActivityInjector;
import com.dorvoria.mobilewallet.R;
import app.util.AnalyticsEvents;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The view fields are public and assigned in bindViews, so any use of them before onCreate has
 * called bindViews sees null.
 */
public class SignUpStep1Activity extends AppUtilityActivity {

	public Toolbar toolbar;

	public LinearLayout firstNameBar;
	public LinearLayout middleNameBar;
	public LinearLayout lastNameBar;
	public LinearLayout emailBar;
	public EditText firstName;
	public EditText middleName;
	public EditText lastName;
	public EditText mobileNumber;
	public EditText email;
	public EditText facebookId;
	public EditText password;
	public EditText confirmPassword;
	public TextInputLayout textInputLayout;
	public EditText suffixName;

	/**
	 * A non-input view that showSuffixDialog moves focus to, so no text field keeps focus while
	 * the picker is open and that field's bar is hidden.
	 */
	public View focusTarget;

	/**
	 * Held so showErrorDialog can dismiss an earlier instance before showing a new one;
	 * itemsDialog does the same for the suffix picker.
	 */
	public AlertDialog messageDialog;
	public AlertDialog itemsDialog;
	/**
	 * Set to this in onCreate; dialogs, preferences and string lookups all go through it.
	 */
	public Activity activity;
	public ActivitySignUpStep1Binding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate; keep this order so injected members are set before
		// the base class's onCreate runs.
		ActivityInjector.inject(this);
		super.onCreate(savedInstanceState);

		activity = this;

		// Must come before everything below, because it inflates the layout and assigns every view
		// field the rest of onCreate uses.
		bindViews();

		overridePendingTransition(R.anim.fade_in, R.anim.hold);

		Drawable icon = MediaUtils.getTintedDrawable(this, R.drawable.ic_arrow_back_white_24dp, R.color._18sdp);

		toolbar.setNavigationIcon(icon);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// The drop-down arrow on the suffix field's right edge marks it as a picker rather than a
		// typed field; tapping it opens showSuffixDialog.
		suffixName.setCompoundDrawablesWithIntrinsicBounds(null, null, MediaUtils.getTintedDrawableShared(this, R.drawable.ic_arrow_drop_down_white_24dp, R.color._16sdp), null);

		// Restores drafts written by saveInputs on back/up or by validateInputs; each key defaults
		// to an empty string, so a first visit shows empty fields. The suffix is read from
		// "suffix_name", the display text saveInputs writes, not the mapped value validateInputs
		// stores under "suffix_name_ws_value".
		String firstNameStr = MwPreferenceUtil.getStringWithDefault(activity, "first_name_ws_value", "");
		String middleNameStr = MwPreferenceUtil.getStringWithDefault(activity, "middle_name_ws_value", "");
		String lastNameStr = MwPreferenceUtil.getStringWithDefault(activity, "last_name_ws_value", "");
		String suffixNameStr = MwPreferenceUtil.getStringWithDefault(activity, "suffix_name", "");
		String mobileNumberStr = MwPreferenceUtil.getStringWithDefault(activity, "unverified_mobile_number_ws_value", "");
		String emailStr = MwPreferenceUtil.getStringWithDefault(activity, "unverified_email_ws_value", "");
		String facebookIdStr = MwPreferenceUtil.getStringWithDefault(activity, "unverified_facebook_id_ws_value", "");
		String passwordStr = MwPreferenceUtil.getStringWithDefault(activity, "password_ws_value", "");
		String confirmPasswordStr = MwPreferenceUtil.getStringWithDefault(activity, "confirm_password", "");

		firstName.setText(firstNameStr);
		middleName.setText(middleNameStr);
		lastName.setText(lastNameStr);

		suffixName.setText(suffixNameStr);

		// When this stored flag is true, each name field that already holds a nonblank value is
		// locked, while a blank one stays editable so it can still be filled. The suffix is locked
		// whenever the flag is true, even if it is empty.
		boolean philsysVerified = MwPreferenceUtil.getBoolean(activity, "aub_card_step_5_philsys_verified", false);
		if (philsysVerified && !TextFormatter.isBlankOrNull(firstNameStr)) {
			setFieldEnabled(firstName, false);
		}
		if (philsysVerified && !TextFormatter.isBlankOrNull(middleNameStr)) {
			setFieldEnabled(middleName, false);
		}
		if (philsysVerified && !TextFormatter.isBlankOrNull(lastNameStr)) {
			setFieldEnabled(lastName, false);
		}
		if (philsysVerified) {
			setFieldEnabled(suffixName, false);
		}

		// An empty saved number is replaced by the local prefix string so the user types only the
		// rest; validateInputs later checks the length of the full entry, prefix included.
		if (!mobileNumberStr.isEmpty()) {
			mobileNumber.setText(mobileNumberStr);
		} else {
			mobileNumber.setText(R.string.ph_mobile_prefix);
		}

		email.setText(emailStr);
		facebookId.setText(facebookIdStr);
		password.setText(passwordStr);
		confirmPassword.setText(confirmPasswordStr);

		// Error markers set by validateInputs clear as soon as the field holds any text; the
		// password fields get no such watcher.
		addErrorClearingWatcher(firstName);
		addErrorClearingWatcher(middleName);
		addErrorClearingWatcher(lastName);
		addErrorClearingWatcher(mobileNumber);
		addErrorClearingWatcher(email);

		// Each listed field shows its bar only while it has focus; setOnFocusChangeListener
		// replaces any earlier focus listener, so a field can carry only one such binding.
		addFocusVisibility(firstName, firstNameBar);
		addFocusVisibility(middleName, middleNameBar);
		addFocusVisibility(lastName, lastNameBar);
		addFocusVisibility(email, emailBar);

		// "Next" on the last name field opens the suffix picker
		lastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the action, so focus does not move on by itself; other
				// actions fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					openSuffixDialog(SignUpStep1Activity.this);
					return true;
				}
				return false;
			}
		});

		// Puts the cursor after the restored text or the prefix, so typing appends instead of
		// inserting at the start.
		mobileNumber.setSelection(mobileNumber.getText().length());

		textInputLayout.setVisibility(View.GONE);

		// Resets the shared static drawer selection index to -1; the value is held outside this
		// activity.
		DrawerSessionState.selectedMenuIndex = -1;

	}

	@Override
	public void onBackPressed() {
		// Back and toolbar Up both leave through finishWithTransition, so the current inputs are
		// saved as a draft either way.
		finishWithTransition();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Logged on every resume, including a return from the next step, not only on first
		// creation.
		AnalyticsEvents.logEventFor(currentActivity, this, "Sign Up Step 1 - Enter Account Details");
	}

	@Override
	public boolean onSupportNavigateUp() {
		finishWithTransition();
		return true;
	}

	private void bindViews() {
		// The binding ids don't follow the roles (addressInput becomes firstName, countryInput
		// becomes mobileNumber); the assignments below are the only place that mapping is defined.
		binding = ActivitySignUpStep1Binding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		toolbar = binding.toolbar;
		firstNameBar = binding.sectionB;
		firstName = binding.addressInput;
		middleNameBar = binding.sectionD;
		middleName = binding.zipInput;
		lastNameBar = binding.sectionC;
		focusTarget = binding.divider;
		lastName = binding.cityInput;
		suffixName = binding.extraInput;
		mobileNumber = binding.countryInput;
		emailBar = binding.sectionA;
		email = binding.emailInput;
		textInputLayout = binding.inputLayout;
		facebookId = binding.phoneInput;
		password = binding.notesInput;
		confirmPassword = binding.nameInput;

		// ---- APPLY INSETS ----
		InsetsUtils.setupStatusBarTop(this, binding.appBar);
		// The action button gets the bottom inset handling, with no top view passed.
		InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.actionButton);

		// The image view opens the message dialog built in showErrorDialog.
		binding.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openErrorDialog(SignUpStep1Activity.this);
			}
		});

		binding.extraInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSuffixDialog(SignUpStep1Activity.this);
			}
		});

		// On success, validation has already written the values and verification flags to
		// preferences, so they are stored before the next screen is started.
		binding.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (runValidation(SignUpStep1Activity.this)) {
					AnalyticsEvents.logSignUpStep1Done(currentActivity);
					String message = getActivity(SignUpStep1Activity.this).getString(R.string.verify_contact_details_header);
					VerifyContactDetailsActivity.startWithHeader(getActivity(SignUpStep1Activity.this), message);
				}
			}
		});
	}

	/**
	 * Saves the raw field text, including values that never passed validation and the
	 * confirm-password entry, so onCreate can restore the screen as it was. Unlike validateInputs,
	 * it stores the suffix display text and sets no verification flags.
	 */
	private void saveInputs() {
		String firstNameStr = firstName.getText().toString();
		String middleNameStr = middleName.getText().toString();
		String lastNameStr = lastName.getText().toString();
		String suffixNameStr = suffixName.getText().toString();
		String mobileNumberStr = mobileNumber.getText().toString();
		String emailStr = email.getText().toString();
		String facebookIdStr = facebookId.getText().toString();
		String passwordStr = password.getText().toString();
		String confirmPasswordStr = confirmPassword.getText().toString();

		MwPreferenceUtil.saveString(activity, "first_name_ws_value", firstNameStr);
		MwPreferenceUtil.saveString(activity, "middle_name_ws_value", middleNameStr);
		MwPreferenceUtil.saveString(activity, "last_name_ws_value", lastNameStr);
		MwPreferenceUtil.saveString(activity, "suffix_name", suffixNameStr);
		MwPreferenceUtil.saveString(activity, "unverified_mobile_number_ws_value", mobileNumberStr);
		MwPreferenceUtil.saveString(activity, "unverified_email_ws_value", emailStr);
		MwPreferenceUtil.saveString(activity, "unverified_facebook_id_ws_value", facebookIdStr);
		MwPreferenceUtil.saveString(activity, "password_ws_value", passwordStr);
		MwPreferenceUtil.saveString(activity, "confirm_password", confirmPasswordStr);
	}

	private void addErrorClearingWatcher(final EditText field) {
		field.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Tests the text after the change without trimming, so typing a single space also
				// clears the error; emptying a field leaves an existing error in place.
				if (!s.toString().isEmpty()) {
					field.setError(null);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void addFocusVisibility(EditText field, final LinearLayout layout) {
		field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			}
		});
	}

	private void showErrorDialog() {
		// Dismissing the previous dialog keeps at most one of these messages on screen when the
		// trigger is tapped repeatedly.
		if (messageDialog != null) {
			messageDialog.dismiss();
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		// The message resource is parsed as HTML, so markup inside it is rendered rather than
		// shown literally.
		dialog.setMessage(Html.fromHtml(activity.getString(R.string.exit_message)));
		dialog.setPositiveButton(android.R.string.ok, null);
		// The negative button goes through restartActivity, which calls the base class's
		// showInfoDialog with this activity.
		dialog.setNegativeButton(activity.getString(R.string.restart_), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				restartActivity(SignUpStep1Activity.this, getActivity(SignUpStep1Activity.this));
			}
		});
		messageDialog = dialog.create();
		messageDialog.show();
	}

	private void showSuffixDialog() {
		// Hiding the keyboard and moving focus to the divider first keeps the keyboard off the
		// list and hides the bar of whichever field had focus.
		KeyboardUtils.hideKeyboard(activity);

		focusTarget.requestFocus();

		if (itemsDialog != null) {
			itemsDialog.dismiss();
		}

		// The names array supplies the displayed labels; validateInputs later maps the chosen
		// label to suffix_values by its position in this array.
		final String[] items = getResources().getStringArray(R.array.suffix_names);

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.suffix_);

		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String item = items[which];

				// Picking the entry equal to the "none" string empties the field instead of
				// writing that label into it.
				if (item.equals(getActivity(SignUpStep1Activity.this).getString(R.string.none))) {
					getSuffixField(SignUpStep1Activity.this).getText().clear();
				} else {
					getSuffixField(SignUpStep1Activity.this).setText(item);
				}

				// If the mobile field is empty after trimming, the keyboard opens on it to move
				// the user on. Because onCreate prefills the prefix, this happens only after that
				// field was cleared.
				String number = getMobileField(SignUpStep1Activity.this).getText().toString().trim();
				if (!Validator2.isNotEmpty(number)) {
					KeyboardUtils.showKeyboard(getActivity(SignUpStep1Activity.this), getMobileField(SignUpStep1Activity.this));
				}
			}
		});
		itemsDialog = dialog.create();
		itemsDialog.show();
	}

	/**
	 * Serves as the continue button of the middle-name warning in validateInputs. It fills the
	 * middle name with "." and clicks the action button, so validation reruns with a nonempty
	 * middle name and can pass that check.
	 */
	public final void onMobileRetryClick(DialogInterface dialog, int which) {
		middleName.setText(".");

		binding.actionButton.callOnClick();
	}

	/**
	 * Starts the screen with a plain intent; all field values come from preferences, not from
	 * extras.
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, SignUpStep1Activity.class));
	}

	/**
	 * These static wrappers let anonymous listeners reach private methods and fields of a given
	 * instance; each one just forwards to it.
	 */
	public static void openErrorDialog(SignUpStep1Activity signUpStep1 ) {
            signUpStep1.showErrorDialog();
    }

    public static void openSuffixDialog(SignUpStep1Activity signUpStep1 ) {
            signUpStep1.showSuffixDialog();
    }

    public static boolean runValidation(SignUpStep1Activity signUpStep1 ) {
            return signUpStep1.validateInputs();
    }

    public static Activity getActivity(SignUpStep1Activity signUpStep1 ) {
            return signUpStep1.activity;
    }

    public static void restartActivity(SignUpStep1Activity signUpStep1, Activity activity) {
            signUpStep1.showInfoDialog(activity);
    }

    public static EditText getSuffixField(SignUpStep1Activity signUpStep1 ) {
        return signUpStep1.suffixName;
    }

    public static EditText getMobileField(SignUpStep1Activity signUpStep1 ) {
        return signUpStep1.mobileNumber;
    }

	/**
	 * Locks a field against editing and focus; a disabled view also stops performing clicks, so a
	 * locked suffix field no longer opens the picker.
	 */
	public final void setFieldEnabled(EditText field, boolean enabled) {
		field.setEnabled(enabled);
		field.setClickable(enabled);
		field.setLongClickable(enabled);
		field.setFocusable(enabled);
		
	}

	private void finishWithTransition() {
		// Saves before finishing so the draft survives; the transition override comes after finish
		// so it applies to the closing animation.
		saveInputs();
		finish();
		overridePendingTransition(R.anim.hold, R.anim.go_back_transition_out);
	}

	/**
	 * Checks fields in order: first, middle and last name, mobile, email or facebookId, password,
	 * confirm. valid starts true; a failing check may set a field error, but only the first
	 * failure, while valid is still true, takes focus and shows a dialog. So a false result comes
	 * with exactly one dialog. Every field except the two passwords is trimmed in place first,
	 * which also changes what the user sees.
	 */
	private boolean validateInputs() {
		boolean valid = true;

		// setText moves the cursor, so setSelection puts it back at the end after trimming; the
		// same pair repeats for each trimmed field.
		firstName.setText(firstName.getText().toString().trim());
		firstName.setSelection(firstName.getText().length());
		// As the first check this needs no valid guard, since valid is always true here.
		if (!Validator2.isNotEmpty(firstName.getText().toString())) {
			firstName.setError(activity.getString(R.string.empty_field_error_message));
			firstName.requestFocus();

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(R.string.first_name_empty_error);
			dialog.setPositiveButton(android.R.string.ok, null);
			AlertDialog d = dialog.create();
			d.show();

			valid = false;
		}

		middleName.setText(middleName.getText().toString().trim());
		middleName.setSelection(middleName.getText().length());
		// An empty middle name is accepted silently by filling in "." when the stored verification
		// flag is true. Otherwise the user gets a warning with a choice to go back or continue
		// through onMobileRetryClick.
		if (!Validator2.isNotEmpty(middleName.getText().toString())) {
			boolean philsysVerified = MwPreferenceUtil.getBoolean(activity, "aub_card_step_5_philsys_verified", false);
			if (philsysVerified) {
				middleName.setText(".");
			} else {
				middleName.setError(activity.getString(R.string.empty_field_error_message));

				if (valid) {

					middleName.requestFocus();

					DialogInterface.OnClickListener listener = (dialogInterface, which) -> onMobileRetryClick(dialogInterface, which);
					AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
					dialog.setMessage(R.string.middle_name_optional_warning);
					dialog.setPositiveButton(R.string.go_back_to_middle_name, null);
					dialog.setNegativeButton(R.string.continue_, listener);
					AlertDialog d = dialog.create();
					d.show();

					valid = false;
				}
			}
		}

		lastName.setText(lastName.getText().toString().trim());
		lastName.setSelection(lastName.getText().length());
		if (!Validator2.isNotEmpty(lastName.getText().toString())) {
			lastName.setError(activity.getString(R.string.empty_field_error_message));
			if (valid) {
				lastName.requestFocus();

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(R.string.last_name_empty_error);
				dialog.setPositiveButton(android.R.string.ok, null);
				AlertDialog d = dialog.create();
				d.show();

				valid = false;
			}
		}

		// Read here because it decides below whether a number without the local prefix is allowed.
		String idType = MwPreferenceUtil.getStringWithDefault(activity, "id_type_ws_value", "");

		mobileNumber.setText(mobileNumber.getText().toString().trim());
		mobileNumber.setSelection(mobileNumber.getText().length());
		if (!Validator2.isNotEmpty(mobileNumber.getText().toString())) {
			mobileNumber.setError(activity.getString(R.string.empty_field_error_message));
			if (!valid) {
			}
			else
			{
				mobileNumber.requestFocus();

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(R.string.mobile_number_empty_error);
				dialog.setPositiveButton(android.R.string.ok, null);
				AlertDialog d = dialog.create();
				d.show();

				valid = false;
			}
		}
		// Numbers without the local prefix are only allowed for some ID types
		else if ((!mobileNumber.getText().toString().startsWith(activity.getString(R.string.ph_mobile_prefix))) && (!idType.equalsIgnoreCase(activity.getString(R.string.id_type_xuee))) && (!idType.equalsIgnoreCase(activity.getString(R.string.id_type_xuei))))
			{
			// Reached only for a nonempty number that lacks the prefix while the stored ID type
			// matches neither of the two exempt type strings, compared ignoring case.
			if (valid) {
				mobileNumber.requestFocus();

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(R.string.add_mobile_number_message);
				dialog.setPositiveButton(android.R.string.ok, null);
				AlertDialog d = dialog.create();
				d.show();

				valid = false;
			}
		}

		// Runs whatever the branch above decided. An entry that starts with the prefix must be
		// exactly 12 characters including the prefix, and its character at index 2 must not be
		// "0". For example, an 11-character entry fails the first test, and a 12-character one
		// whose third character is "0" fails the second.
		if ((mobileNumber.getText().toString().startsWith(activity.getString(R.string.ph_mobile_prefix)))) {
			if (mobileNumber.length() != 12) {
				if (valid) {
					mobileNumber.requestFocus();

					AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
					dialog.setMessage(R.string.add_mobile_number_format_message);
					dialog.setPositiveButton(android.R.string.ok, null);
					AlertDialog d = dialog.create();
					d.show();

					valid = false;
				}
			} else {
				if (String.valueOf(mobileNumber.getText().toString().charAt(2)).equals("0")) {
					if (valid) {
						mobileNumber.requestFocus();

						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						dialog.setMessage(R.string.add_mobile_number_format_message);
						dialog.setPositiveButton(android.R.string.ok, null);
						AlertDialog d = dialog.create();
						d.show();

						valid = false;
					}
				}
			}
		}

		// Either email or facebookId must be given, and a nonempty email must also pass
		// isValidEmail; facebookId is only trimmed and checked for emptiness.
		email.setText(email.getText().toString().trim());
		email.setSelection(email.getText().length());
		facebookId.setText(facebookId.getText().toString().trim());
		facebookId.setSelection(facebookId.getText().length());
		if ((!Validator2.isNotEmpty(email.getText().toString())) && (!Validator2.isNotEmpty(facebookId.getText().toString()))) {
			email.setError(activity.getString(R.string.empty_field_error_message));

			if (!valid) {
			}
			else
			{
				email.requestFocus();

				String message = activity.getString(R.string.email_facebook_id_both_empty_error);

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(message);
				dialog.setPositiveButton(android.R.string.ok, null);
				AlertDialog d = dialog.create();
				d.show();

				valid = false;
			}
		}
		else if ((Validator2.isNotEmpty(email.getText().toString())) && (!Validator2.isValidEmail(email.getText().toString()))) {
			email.setError(activity.getString(R.string.invalid_field_error_message));
			if (!valid) {
			}
			else
			{
				email.requestFocus();

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(R.string.email_error_message);
				dialog.setPositiveButton(android.R.string.ok, null);
				AlertDialog d = dialog.create();
				d.show();

				valid = false;
			}
		}

		// The password is never trimmed here, so leading or trailing spaces stay in it and in the
		// comparison with the confirm field.
		if (!Validator2.isNotEmpty(password.getText().toString())) {
			if (!valid) {
			}
			else
			{
				password.requestFocus();

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(R.string.password_empty_error);
				dialog.setPositiveButton(android.R.string.ok, null);
				AlertDialog d = dialog.create();
				d.show();

				valid = false;
			}
		} else {
			// Each returned message goes on its own line under one heading in a single dialog.
			ArrayList<String> passwordErrors= Validator2.getPasswordErrors(activity, password.getText().toString());
			if (passwordErrors.size() > 0) {
				if (!valid) {
				}
				else {
					password.requestFocus();

					StringBuilder errors = new StringBuilder(activity.getString(R.string.password_bad_format_error) + "\n\n");
					for (String error : passwordErrors) {
						errors.append(error);
						errors.append("\n");
					}

					AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
					dialog.setMessage(errors.toString());
					dialog.setPositiveButton(android.R.string.ok, null);
					AlertDialog d = dialog.create();
					d.show();

					valid = false;
				}
			}
			// Rejects any password that contains "password" in any letter case after trimming; for
			// example "MyPassword1" lowercases to "mypassword1" and fails. Its dialog is guarded
			// by valid, so it is skipped when the format check above already failed.
			if (password.getText().toString().trim().toLowerCase().contains("password")) {
				if (!valid) {
				}
				else {
					password.requestFocus();

					StringBuilder errors= new StringBuilder(activity.getString(R.string.password_bad_word_error) + "\n\n");
					for (String error: passwordErrors) {
						errors.append(error);
						errors.append("\n");
					}

					AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
					dialog.setMessage(errors.toString());
					dialog.setPositiveButton(android.R.string.ok, null);
					AlertDialog d = dialog.create();
					d.show();

					valid = false;
				}
			}
		}

		// Here valid is cleared even when an earlier failure already showed its dialog; only the
		// dialog itself depends on valid.
		if (!Validator2.isEqual(password.getText().toString(), confirmPassword.getText().toString())) {
			if (valid) {
				confirmPassword.requestFocus();

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(R.string.password_not_equal);
				dialog.setPositiveButton(android.R.string.ok, null);
				AlertDialog d = dialog.create();
				d.show();
			}

			valid = false;
		}

		if (valid) {

			String firstNameStr = firstName.getText().toString();
			String middleNameStr = middleName.getText().toString();
			String lastNameStr = lastName.getText().toString();
			String suffixNameStr = "";
			if (Validator2.isNotEmpty(suffixName.getText().toString())) {
				String sfx = suffixName.getText().toString();
				// Map the displayed suffix to its stored value
				try {
					// indexOf returns -1 when the shown text is not in suffix_names, and indexing
					// suffix_values with -1 throws, so an unknown label stores an empty suffix;
					// the same happens if suffix_values is shorter than the names. For example, a
					// label at position 2 stores suffix_values[2].
					suffixNameStr = getResources().getStringArray(R.array.suffix_values)[Arrays.asList(getResources().getStringArray(R.array.suffix_names)).indexOf(sfx)];
				} catch (ArrayIndexOutOfBoundsException ex) {
					suffixNameStr = "";
				}
			}
			String mobileNumberStr = mobileNumber.getText().toString();
			String emailStr = email.getText().toString();
			String facebookIdStr = facebookId.getText().toString();
			String passwordStr = password.getText().toString();

			// Stores the validated values; the suffix goes under a different key than saveInputs
			// uses, and the confirm password is not stored here.
			MwPreferenceUtil.saveString(activity, "first_name_ws_value", firstNameStr);
			MwPreferenceUtil.saveString(activity, "middle_name_ws_value", middleNameStr);
			MwPreferenceUtil.saveString(activity, "last_name_ws_value", lastNameStr);
			MwPreferenceUtil.saveString(activity, "suffix_name_ws_value", suffixNameStr);
			MwPreferenceUtil.saveString(activity, "unverified_mobile_number_ws_value", mobileNumberStr);
			MwPreferenceUtil.saveString(activity, "unverified_email_ws_value", emailStr);
			MwPreferenceUtil.saveString(activity, "unverified_facebook_id_ws_value", facebookIdStr);
			MwPreferenceUtil.saveString(activity, "password_ws_value", passwordStr);

			// For each contact channel, an empty value sets both flags false. Otherwise
			// must_verify is true when the value differs from the stored verified one, and
			// must_send is true when it differs from the value stored as having had a code sent.
			// For example, re-entering the already verified email gives must_verify false, and a
			// changed email gets must_send true unless a code was already sent to it.
			if (!Validator2.isNotEmpty(mobileNumberStr)) {
				MwPreferenceUtil.saveBoolean(activity, "must_verify_mobile_number", false);
				MwPreferenceUtil.saveBoolean(activity, "must_send_mobile_number_verification_code", false);
			} else {
				boolean mustVerify = !(mobileNumberStr.equals(MwPreferenceUtil.getStringWithDefault(activity, "verified_mobile_number", "")));
				MwPreferenceUtil.saveBoolean(activity, "must_verify_mobile_number", mustVerify);

				boolean mustSend = !(mobileNumberStr.equals(MwPreferenceUtil.getStringWithDefault(activity, "verification_code_sent_mobile_number", "")));
				MwPreferenceUtil.saveBoolean(activity, "must_send_mobile_number_verification_code", mustSend);
			}

			if (!Validator2.isNotEmpty(emailStr)) {
				MwPreferenceUtil.saveBoolean(activity, "must_verify_email", false);
				MwPreferenceUtil.saveBoolean(activity, "must_send_email_verification_code", false);
			} else {
				boolean mustVerify = !(emailStr.equals(MwPreferenceUtil.getStringWithDefault(activity, "verified_email", "")));
				MwPreferenceUtil.saveBoolean(activity, "must_verify_email", mustVerify);

				boolean mustSend = !(emailStr.equals(MwPreferenceUtil.getStringWithDefault(activity, "verification_code_sent_email", "")));
				MwPreferenceUtil.saveBoolean(activity, "must_send_email_verification_code", mustSend);
			}

			if (!Validator2.isNotEmpty(facebookIdStr)) {
				MwPreferenceUtil.saveBoolean(activity, "must_verify_facebook_id", false);
				MwPreferenceUtil.saveBoolean(activity, "must_send_facebook_id_verification_code", false);
			} else {
				boolean mustVerify = !(facebookIdStr.equals(MwPreferenceUtil.getStringWithDefault(activity, "verified_facebook_id", "")));
				MwPreferenceUtil.saveBoolean(activity, "must_verify_facebook_id", mustVerify);

				boolean mustSend = !(facebookIdStr.equals(MwPreferenceUtil.getStringWithDefault(activity, "verification_code_sent_facebook_id", "")));
				MwPreferenceUtil.saveBoolean(activity, "must_send_facebook_id_verification_code", mustSend);
			}
		}

		// When this is true, preferences already hold the entry and the verification flags the
		// next screen relies on.
		return valid;
	}

}
