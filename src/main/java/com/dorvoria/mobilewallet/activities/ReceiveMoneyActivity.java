/*
 * Screen where a user sets up a request to receive money: an amount, an optional memo and payor
 * account number, with the payee name filled in from stored preferences. onCreate must call
 * setupViews first, because every view field is bound there and the rest of onCreate uses them.
 * The extras decide the toolbar: "quick" gives a back arrow and a locked drawer, and any other key
 * gives the navigation drawer. The generate button checks the amount and opens the QR screen with
 * the amount and name. The request button checks the amount and a 15-character account number,
 * showing errors.
 */
package com.dorvoria.mobilewallet.activities;

import app.config.DrawerSessionState;
import app.model.AccountInfo;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.ui.binding.DrawerScreenBinding;
import app.util.AnalyticsEvents;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Activity for a user to collect money from a payor.
 */
public class ReceiveMoneyActivity extends IdleLogoutActivity {

    /**
     * Set to this in onCreate and used as the Context for dialogs, strings and the screens started
     * from here.
     */
    public Activity activity;
    private DrawerLayout drawerLayout;
    private TextInputLayout nameLayout;
    private EditText nameInput;
    private EditText amountInput;
    private EditText accountNumberInput;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private LinearLayout warningLayout;
    private TextView warningText;
    /**
     * Kept in a field so the watcher can detach and reattach itself while it rewrites the account
     * number.
     */
    private TextWatcher accountNumberWatcher;
    /**
     * Taken from the "toolbar_key" extra; "quick" (any case) selects the back-arrow mode here and
     * in onOptionsItemSelected.
     */
    private String toolbarKey;
    private String availableBalance;
    private TextView titleText;
    private EditText memoInput;
    private DrawerScreenBinding binding;

    /**
     * Clears the field's error as soon as it holds text; emptying the field leaves any existing
     * error in place.
     */
    private void clearErrorOnTyping(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!text.isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Inflates the layout, copies the binding's views into fields and wires the three buttons and
     * the amount watcher; all later setup depends on these fields being set.
     */
    private void setupViews() {
        binding = DrawerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        nameLayout = binding.inputLayout;
        titleText = binding.titleText;
        navigationView = binding.navigationView;
        memoInput = binding.memoInput;
        accountNumberInput = binding.accountNumberInput;
        warningLayout = binding.section;
        warningText = binding.warningText;
        amountInput = binding.amountInput;
        nameInput = binding.nameInput;
        toolbar = binding.includedBinding.toolbar;
        drawerLayout = binding.drawerContent;

        binding.generateQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming and formatting first makes the values read below match what the user
                // sees.
                trimNameInput();
                formatAmountInput();
                if (isAmountValid()) {
                    String alias = nameInput.getText().toString();
                    // Grouping commas are removed before use, so "1,250.50" is passed on as
                    // "1250.50".
                    String amount = amountInput.getText().toString().replace(",", "");

                    // An empty amount is passed as "0.00", the QR screen's open amount.
                    final String AMOUNT_TO_SEND = (Validator2.isNotEmpty(amount)) ? amount : "0.00";

                    // With no name, only the amount goes to the QR screen; otherwise both the name
                    // and the amount are sent.
                    if (!Validator2.isNotEmpty(alias)) {
                        ReceiveMoneyQRCodeActivity.startWithAmount(activity, AMOUNT_TO_SEND);
                    } else {
                        ReceiveMoneyQRCodeActivity.startWithAliasAndAmount(activity, alias,
                                AMOUNT_TO_SEND);
                    }
                }
            }
        });

        binding.requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatAmountInput();
                // The result is not used here; the call only shows the field errors and dialog.
                isRequestValid();
            }
        });

        binding.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTutorial();
                }
            });
        setupAmountWatcher();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setupViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            availableBalance = bundle.getString("AVAILABLE_BALANCE_KEY");
            toolbarKey = bundle.getString("toolbar_key");
        }

        final Drawable menuIcon;
        // This dereferences toolbarKey, so the launching intent has to carry the "toolbar_key"
        // extra.
        if (toolbarKey.equalsIgnoreCase("quick")) {
            menuIcon = MediaUtils.getTintedDrawable(activity, DrawableIds.ic_arrow_back, DimenIds.icon_size_medium);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            menuIcon = MediaUtils.getTintedDrawable(activity, DrawableIds.ic_drawer_menu, DimenIds.icon_size_medium);
            // In drawer mode the header shows the balance passed in the extras, and item clicks go
            // to the shared drawer listener.
            DrawerSessionState.setupDrawerHeader(getApplicationContext(), navigationView, availableBalance, drawerLayout);
            navigationView.setNavigationItemSelectedListener(
                    new DrawerSessionState.DrawerItemSelectedListener(activity, navigationView,
                            drawerLayout, availableBalance));
        }

        toolbar.setNavigationIcon(menuIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        warningText.setVisibility(View.GONE);
        warningLayout.setVisibility(View.GONE);

        // Reformats the account number as the user types: dashes are stripped, the digits are
        // regrouped by formatIdNumber, and the cursor moves to the end.
        accountNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!text.isEmpty()) {
                    accountNumberInput.setError(null);
                    text = text.replaceAll("-", "");
                    String accountNo = TextFormatter.formatIdNumber(text);
                    // The listener is removed around setText because setText would fire
                    // onTextChanged again and recurse without end.
                    accountNumberInput.removeTextChangedListener(this);
                    accountNumberInput.setText(accountNo);
                    accountNumberInput.addTextChangedListener(this);
                    accountNumberInput.setSelection(accountNo.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        clearErrorOnTyping(amountInput);

        accountNumberInput.addTextChangedListener(accountNumberWatcher);

        // A view holds a single focus listener, so this one replaces the listener set in
        // setupAmountWatcher. On focus, commas are dropped so "1,250.00" is edited as "1250.00";
        // on blur, the amount is formatted again.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String amount = amountInput.getText().toString().trim();
                    amount = amount.replace(",", "");
                    amountInput.setText(amount);
                } else {
                    formatAmountInput();
                }
            }
        });

        // The tutorial appears on the first visit only: the flag defaults to true and is saved as
        // false right after showing.
        if (MwPreferenceUtil.getBoolean(this, "pref_show_collect_tutorial", true)) {
            showTutorial();
            MwPreferenceUtil.saveBoolean(this, "pref_show_collect_tutorial", false);
        }

        titleText.setText(activity.getString(AppResourceIds.collect_scanqr_title));
        nameLayout.setHint(activity.getString(AppResourceIds.hint_enter_payor_name));
        nameInput.setText(MwPreferenceUtil.getStringWithDefault(activity, "pref_user_full_name", ""));
        // The name comes from the stored full name and is made non-focusable and non-clickable, so
        // the user does not edit it here.
        nameInput.setFocusable(false);
        nameInput.setClickable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home button closes the screen in "quick" mode; otherwise it opens the drawer and
        // hides the keyboard so the drawer is not covered.
        if (itemId == android.R.id.home) {
            if (toolbarKey.equalsIgnoreCase("quick")) {
                finish();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
                KeyboardUtils.hideKeyboard(activity);
                drawerLayout.requestFocus();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void trimNameInput() {
        String alias = nameInput.getText().toString().trim();
        nameInput.setText(alias);
    }

    /**
     * Rewrites the amount through formatCurrencyNoSymbol; this fires the text watchers attached to
     * the field.
     */
    public void formatAmountInput() {
        String amount = amountInput.getText().toString();
        amountInput.setText(TextFormatter.formatCurrencyNoSymbol(amount));
    }

    /**
     * Builds a one-page tutorial from the header text, the body text and an image key, then starts
     * the onboarding screen with "DONE" as its button label.
     */
    public void showTutorial() {
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        list.add(new AccountInfo(activity.getString(AppResourceIds.onboarding_receive_money_header),
                activity.getString(AppResourceIds.onboarding_receive_money),
                "onbrdng_receivemoney"));
        OnboardingActivity.start(ReceiveMoneyActivity.this, true, "DONE", list);
    }

    /**
     * Sets up Amount EditText listener
     */
    public void setupAmountWatcher() {
        // Formats the amount live, with thousands grouping, while the user types.
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Detached first so the setText calls below do not re-enter this method.
                    amountInput.removeTextChangedListener(this);
                    String value = amountInput.getText().toString();

                    if (!TextFormatter.isBlankOrNull(value)) {
                        // A leading dot becomes "0.", so typing "." yields "0.".
                        if (value.startsWith(".")) {
                            amountInput.setText("0.");
                        }
                        // A leading zero not followed by a dot clears the field: "0" or "05"
                        // becomes empty, while "0.5" is kept.
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            amountInput.setText("");

                        }

                        // This reads the current text, not value, so the rewrites above are what
                        // gets grouped; commas are stripped before regrouping.
                        String plainAmount = amountInput.getText().toString().replaceAll(",", "");
                        if (!value.equals("")) {
                            amountInput.setText(TextFormatter.formatGroupedAmount(plainAmount));
                            amountInput.setSelection(amountInput.getText().toString().length());
                        }
                    }
                    amountInput.addTextChangedListener(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Reattaches the watcher after a failure so later typing is still formatted.
                    amountInput.addTextChangedListener(this);
                }
            }
        });

        // onCreate replaces this focus listener with its own when it calls
        // setOnFocusChangeListener later.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextFormatter.isBlankOrNull(amountInput.getText().toString())) {
                    formatAmountInput();
                }
            }
        });
    }


    /**
     * An empty amount passes, so the QR can be made without a fixed amount. Any other text must
     * parse to a value above 0 and below 1E10. Text that fails to parse keeps the value at 0 and
     * is rejected, so "abc" fails, and so does "10000000000" since it equals 1E10.
     */
    private boolean isAmountValid() {
        boolean isFormValid = true;

        String amount = amountInput.getText().toString().replace(",", "");
        double AMOUNT = 0;

        try {
            AMOUNT = Double.valueOf(amount);
        } catch (Exception ex) {

        }

        if (Validator2.isNotEmpty(amount) && (AMOUNT <= 0 || AMOUNT >= 1E10)) {
            isFormValid = false;
            amountInput.setError("Please enter a valid amount");
            amountInput.requestFocus();
            new AlertDialog.Builder(activity).setMessage("Amount is invalid")
                    .setPositiveButton(android.R.string.ok, null).create().show();
        }

        return isFormValid;
    }

    /**
     * The amount is required and must be above 0, with no upper bound here. The account number is
     * checked whatever the amount result is, so both fields can show errors at once. Only the
     * first failing field gets focus and a dialog, because the account checks show theirs only
     * while isFormValid is still true.
     */
    private boolean isRequestValid() {
        boolean isFormValid = true;

        String amount = amountInput.getText().toString().replace(",", "");
        double AMOUNT = 0;

        try {
            AMOUNT = Double.valueOf(amount);
        } catch (Exception ex) {

        }

        if (!Validator2.isNotEmpty(amount)) {
            isFormValid = false;
            amountInput.setError(activity.getString(AppResourceIds.error_field_required));
            amountInput.requestFocus();

            new AlertDialog.Builder(activity).setMessage("Amount is required")
                    .setPositiveButton(android.R.string.ok, null).create().show();
        } else if (AMOUNT <= 0) {
            isFormValid = false;
            amountInput.setError("Please enter a valid amount");
            amountInput.requestFocus();

            new AlertDialog.Builder(activity).setMessage("Amount is invalid")
                    .setPositiveButton(android.R.string.ok, null).create().show();
        }

        String accountNumber = accountNumberInput.getText().toString();
        if (!Validator2.isNotEmpty(accountNumber)) {
            accountNumberInput.setError(activity.getString(AppResourceIds.error_field_required));
            if (isFormValid) {
                accountNumberInput.requestFocus();
                new AlertDialog.Builder(activity).setMessage("Payor's HelloMoney account number is required")
                        .setPositiveButton(android.R.string.ok, null).create().show();
            }
            isFormValid = false;
        } else if (!Validator2.hasExactLength(accountNumber, 15)) {
            accountNumberInput.setError("Please enter a valid HelloMoney account number");
            if (isFormValid) {
                accountNumberInput.requestFocus();
                new AlertDialog.Builder(activity).setMessage("Payor's HelloMoney account number is invalid")
                        .setPositiveButton(android.R.string.ok, null).create().show();
            }
            isFormValid = false;
        }

        return isFormValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the "Receive Money" screen event each time the screen resumes, not only when it is
        // first created.
        AnalyticsEvents.logEventFor(currentActivity, this, "Receive Money");
    }
}
