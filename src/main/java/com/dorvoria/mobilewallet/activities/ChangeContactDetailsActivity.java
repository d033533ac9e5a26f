/*
 * Lets the user replace either the stored email address or the mobile number; which one is chosen
 * by an integer type passed in the launching intent along with the current value. onCreate reads
 * those extras, and setupView then shows only the matching section. The submit button runs submit,
 * which validates the trimmed entry for the active type and hands the new value to
 * ChangeContactDetailsVerificationActivity. When that screen reports back with request code 1014
 * and result 5015, this activity returns result 5016 to its own caller and closes.
 */
package com.dorvoria.mobilewallet.activities;

import binding.ActivityChangeContactDetailsBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.activity.EdgeToEdge;

import com.dorvoria.mobilewallet.R;

import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.Validator2;

public class ChangeContactDetailsActivity extends IdleLogoutActivity {

    private Activity activity;

    /**
     * Selects the section: 1 is email and 2 is mobile. Any other value, including the default 0
     * when the extra is missing, hides neither layout and makes submit do nothing.
     */
    int detailType;
    /**
     * Current value from the intent. setupView lowercases it for the email display and prefixes
     * "+" for the mobile display, while validateMobile compares against this raw value.
     */
    String currentDetail;
    TextView titleView, currentEmailView, currentMobileView;
    EditText newEmailInput, newMobileInput;
    Toolbar toolbar;
    ActivityChangeContactDetailsBinding binding;
    LinearLayout emailLayout, mobileLayout;

    /**
     * Must run before anything reads the view fields, because they stay null until the binding is
     * inflated here.
     */
    private void initViews() {
        binding = ActivityChangeContactDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        titleView = binding.titleText;
        emailLayout = binding.emailLayout;
        currentEmailView = binding.currentEmailText;
        newEmailInput = binding.newEmailInput;
        mobileLayout = binding.mobileLayout;
        currentMobileView = binding.currentMobileText;
        newMobileInput = binding.newMobileInput;
        InsetsUtils.setupStatusBarTop(this, binding.header);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.submitButton);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Removes an input's error marker as soon as the input holds text; clearing the field to empty
     * leaves any marker in place. The setText calls in the validators also fire this watcher.
     */
    private void addErrorClearing(final EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    input.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void goBack() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
    }

    /**
     * Reads the text left in the input after validation, so the value passed on has already been
     * trimmed.
     */
    private void submit() {
        if (detailType == 1) {
            if (validateEmail())
                ChangeContactDetailsVerificationActivity.start(activity,activity.getString(R.string.verify_email_address_title),newEmailInput.getText().toString());
        }else if (detailType == 2) {
            if (validateMobile())
                ChangeContactDetailsVerificationActivity.start(activity,activity.getString(R.string.verify_mobile_number_title),newMobileInput.getText().toString());
        }
    }

    private boolean validateEmail() {
        // Rewriting the field with the trimmed text moves the cursor, so the next line puts it
        // back at the end.
        newEmailInput.setText(newEmailInput.getText().toString().trim());
        newEmailInput.setSelection(newEmailInput.getText().length());
        String currentEmail = currentEmailView.getText().toString();
        String newEmail = newEmailInput.getText().toString();
        if (!Validator2.isNotEmpty(newEmail)) {
            newEmailInput.setError(activity.getString(R.string.required_field));
            DialogUtils.showErrorDialog(activity,activity.getString(R.string.email_required_error));
            return false;
        }
        else if(!Validator2.isValidEmail(newEmail)){
            newEmailInput.setError(activity.getString(R.string.wrong_format));
            DialogUtils.showErrorDialog(activity,activity.getString(R.string.email_wrong_format_error));
            return false;
        }
        else if (currentEmail.equalsIgnoreCase(newEmail)) {
            newEmailInput.setError(activity.getString(R.string.same_current_one));
            DialogUtils.showErrorDialog(activity,activity.getString(R.string.email_same_current_error));
            return false;
        }

        return true;
    }

    private boolean validateMobile() {
        newMobileInput.setText(newMobileInput.getText().toString().trim());
        newMobileInput.setSelection(newMobileInput.getText().length());
        // Compared with the raw intent value, not the displayed one. For a current detail "12345"
        // shown as "+12345", typing "12345" is rejected as unchanged, while "+12345" passes this
        // equality check. The comparison is exact and case-sensitive.
        String currentMobile = currentDetail;
        String newMobile = newMobileInput.getText().toString();
        if (!Validator2.isNotEmpty(newMobile)) {
            newMobileInput.setError(activity.getString(R.string.required_field));
            DialogUtils.showErrorDialog(activity,activity.getString(R.string.mobile_required_error));
            return false;
        }
        else if(!Validator2.hasMinLength(newMobile,getResources().getInteger(R.integer.min_length_mobile))){
            newMobileInput.setError(activity.getString(R.string.too_short));
            DialogUtils.showErrorDialog(activity,activity.getString(R.string.mobile_length_error));
            return false;
        }
        else if (currentMobile.equals(newMobile)) {
            newMobileInput.setError(activity.getString(R.string.same_current_number));
            DialogUtils.showErrorDialog(activity,activity.getString(R.string.mobile_same_current_error));
            return false;
        }

        return true;
    }

    private void setupView(){
        // Runs before the type check, so clearContactDetailVerification is called for every type,
        // including unrecognized ones.
        MwPreferenceUtil.clearContactDetailVerification(activity);
        if (detailType == 1){
            titleView.setText(R.string.change_email_address_title);
            mobileLayout.setVisibility(View.GONE);
            currentEmailView.setText(currentDetail.toLowerCase());
        }else if (detailType == 2){
            titleView.setText(R.string.change_mobile_number_title);
            emailLayout.setVisibility(View.GONE);
            currentMobileView.setText(String.format("+%s",currentDetail));
        }
    }

    /**
     * Starts this screen for a result with request code 1015. contactDetailType must be 1 or 2 for
     * any section to be set up.
     */
    public static void start(Activity activity, String currentContactDetail, int contactDetailType) {
        Intent i = new Intent(activity, ChangeContactDetailsActivity.class);
        i.putExtra("current_contact_detail_key", currentContactDetail);
        i.putExtra("contact_detail_type_key",contactDetailType);
        activity.startActivityForResult(i, 1015);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge is enabled before super.onCreate. initViews must come before the toolbar
        // setup, because toolbar is only assigned there.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        this.activity = this;

        initViews();

        Drawable backDrawable = MediaUtils.getTintedDrawable(this, R.drawable.ic_arrow_back, R.color.toolbar_icon_tint);
        toolbar.setNavigationIcon(backDrawable);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Extras are read before setupView, which depends on both detailType and currentDetail.
        Intent intent = getIntent();
        if (intent != null) {
            currentDetail = intent.getStringExtra("current_contact_detail_key");
            detailType = intent.getIntExtra("contact_detail_type_key", 0);
        }

        addErrorClearing(newEmailInput);
        addErrorClearing(newMobileInput);
        setupView();

    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair is handled; any other result leaves the screen open.
        if(requestCode == 1014 && resultCode == 5015) {
            setResult(5016, new Intent());
            goBack();
        }
    }

}
