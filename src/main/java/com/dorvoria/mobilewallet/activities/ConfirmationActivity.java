/*
 * Shows a confirmation screen built from intent extras (title, button label, label/value rows),
 * then gets the user authenticated and returns the outcome to the caller with result code 13.
 * onCreate runs injection, initViews and setupScreen, then creates the presenter and view model
 * and starts observing the auth result. Tapping confirm calls startBiometricAuth when a network is
 * present. The observer either returns the message of a code-0 response with flag "biometric", or
 * opens a password dialog that returns the typed text with flag "text_password". For the
 * bank-transfer title the details panel is shown, and the button stays disabled until the agree
 * box is checked.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.Response;

import app.model.AccountPresenter;
import app.model.AccountViewModel;
import app.model.AccountViewModelFactory;
import app.config.AppConstants;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.ui.adapter.LabelListAdapter;
import app.ui.binding.ButtonFormBinding;
import app.ui.binding.CheckableListBinding;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.OneShotValue;
import app.util.Validator2;
import app.util.init.ActivityInjector;

import java.util.ArrayList;

public class ConfirmationActivity extends IdleLogoutActivity {

    public Activity activity;
    public Button confirmButton;
    public CheckBox agreeCheckBox;
    public TextView titleView;
    public Toolbar toolbar;
    public RecyclerView detailsList;
    public AccountViewModel viewModel;
    public AccountPresenter presenter;
    public AccountViewModelFactory viewModelFactory;

    public LinearLayout detailsLayout;
    public Boolean confirmed = false;
    /**
     * Only buttonName gets "" here; toolbarName starts as null. setupScreen overwrites both.
     */
    public String toolbarName, buttonName = "";
    public ArrayList<String> fieldNames, fieldValues;
    public boolean bypassTokenChecking, quickTransfer = false;

    public CheckableListBinding binding;

    private void initViews() {
        activity = this;
        binding = CheckableListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        detailsLayout = binding.centerPanel;
        titleView = binding.subtitleText;
        confirmButton = binding.button;
        toolbar = binding.toolbar;
        detailsList = binding.recyclerView;
        agreeCheckBox = binding.checkBox;

        // Top insets go to the app bar and bottom insets to the confirm button.
        InsetsUtils.setupStatusBarTop(this,  binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        // The checkbox drives the button's enabled state directly; for bank transfers it is the
        // only way to enable the button.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            confirmButton.setEnabled(isChecked);
        });

        // Disabled first so repeated taps cannot send a second auth request. The cancel button, a
        // missing network, or codes 1/2 in quick transfer, turn it back on.
        confirmButton.setOnClickListener(view -> {
            confirmButton.setEnabled(false);
            confirmOnClick(view);
        });
    }


    private void observeAuthResult() {
        viewModel.getAuthResult().observe(this, new Observer<OneShotValue<Response>>() {
            @Override
            public void onChanged(OneShotValue<Response> accountPurchaseReceipt) {
                // A value is handled only when consume() returns non-null; the code and message
                // are then read through getContent().
                if (accountPurchaseReceipt != null && accountPurchaseReceipt.consume() != null) {
                    int code = accountPurchaseReceipt.getContent().getCode();
                    switch (code) {
                        // Code 0 with a non-empty message finishes with result 13: an empty token,
                        // the message under the password key and flag "biometric". With an empty
                        // message the screen stays as it is.
                        case 0:
                            String message = accountPurchaseReceipt.getContent().getMessage();
                            if (Validator2.isNotEmpty(message)) {
                                Intent result = new Intent();
                                result.putExtra("token_key", "");
                                result.putExtra(AppConstants.passwordPrefKey, message);
                                result.putExtra("auth_type_flag_key", "biometric");
                                setResult(13, result);
                                finish();
                            }
                            break;
                        // Shows the server message; tapping Okay opens the password dialog.
                        case -1:
                            String errorMessage = accountPurchaseReceipt.getContent().getMessage();
                            DialogUtils.showMessageDialog(activity, "", errorMessage, false, "Okay", new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    proceedWithAuth();
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                            break;
                        // Codes 1 and 2 open the password dialog, except in quick transfer, where
                        // the button is only re-enabled. Any other code is ignored and the button
                        // stays disabled.
                        case 1:
                        case 2:
                            if (!quickTransfer) {
                                proceedWithAuth();
                            } else {
                                confirmButton.setEnabled(true);
                            }
                            break;
                    }
                }
            }
        });
    }

    public void setupScreen() {
        Intent intent = getIntent();
        buttonName = intent.getStringExtra("button_name_key");
        toolbarName = intent.getStringExtra("toolbar_name_key");
        fieldNames = intent.getStringArrayListExtra("field_names_key");
        fieldValues = intent.getStringArrayListExtra("field_values_key");
        bypassTokenChecking = intent.getBooleanExtra("bypass_token_checking_key", false);
        quickTransfer = intent.getBooleanExtra("quick_transfer_key", false);

        titleView.setText(toolbarName);
        if (buttonName != null) {
            confirmButton.setText(buttonName);
        }
        setSupportActionBar(toolbar);
        // A missing or empty title shows a non-cancelable dialog whose OK button finishes the
        // screen.
        if (getSupportActionBar() != null && toolbarName != null && !"".equals(toolbarName)) {
            getSupportActionBar().setTitle(toolbarName);
            setSupportActionBar(toolbar);
            // The action bar title is hidden; the title is shown through titleView instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.navigationIconSize);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            // Rows are built only when the two lists are non-empty and equal in length. For
            // example, 3 names with 3 values give three rows, while 3 names with 2 values, or 0
            // names, show the mismatch dialog and finish the screen.
            if (fieldNames.size() > 0 && fieldNames.size() == fieldValues.size()) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                detailsList.setLayoutManager(layoutManager);
                RecyclerView.Adapter<?> labelListAdapter = new LabelListAdapter(this, fieldNames, fieldValues, 0);
                labelListAdapter.notifyDataSetChanged();
                detailsList.setAdapter(labelListAdapter);
                detailsList.setHasFixedSize(false);
                detailsList.setNestedScrollingEnabled(false);

            } else {
                new AlertDialog.Builder(this).setMessage(activity.getString(AppResourceIds.fieldsMismatchError))
                        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> finish()).setCancelable(false).create().show();
            }
        } else {
            new AlertDialog.Builder(this).setMessage(activity.getString(AppResourceIds.missingTitleError))
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> finish()).setCancelable(false).create().show();
        }
    }

    /**
     * Codes -1, 1 and 2 (the last two outside quick transfer) all end up here.
     */
    public void proceedWithAuth() {
        showPasswordDialog();
    }

    public void showPasswordDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        var b = ButtonFormBinding.inflate(getLayoutInflater());
        builder.setView(b.getRoot());
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        builder.setOnDismissListener(dialogInterface -> confirmButton.setEnabled(true));

        // With cancel disabled, only the cancel button or a successful send closes the dialog.
        dialog.setCancelable(false);
        dialog.show();
        EditText input = b.input;
        View send = b.submitButton;
        View cancel = b.cancelButton;
        // If the layout lacks any of the three views, the dialog opens with no handlers attached.
        if (input != null && send != null && cancel != null) {
            send.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Non-empty input gives the same result shape as code 0, but with the typed
                    // text and flag "text_password". The keyboard is hidden before the dialog
                    // closes and the screen finishes. Empty input shows an error, and the password
                    // dialog stays open.
                    if (Validator2.isNotEmpty(input.getText().toString())) {
                        Intent result = new Intent();
                        result.putExtra("token_key", "");
                        result.putExtra(AppConstants.passwordPrefKey, input.getText().toString());
                        result.putExtra("auth_type_flag_key", "text_password");
                        setResult(13, result);
                        KeyboardUtils.hideKeyboardFromView(ConfirmationActivity.this, input);
                        dialog.dismiss();
                        finish();
                    } else {
                        DialogUtils.showErrorDialog(ConfirmationActivity.this, activity.getString(AppResourceIds.emptyPasswordError));
                    }
                }
            });
            // Re-enabling confirm lets the user start authentication again.
            cancel.setOnClickListener(view -> {
                confirmButton.setEnabled(true);
                dialog.dismiss();
            });
        }
    }

    public void confirmOnClick(View view) {
        // Without a network the request is not sent, an error dialog is shown and the button is
        // enabled again.
        if (NetworkClients.isNetworkAvailable(this)) {
            viewModel.startBiometricAuth();
        } else {
            confirmButton.setEnabled(true);
            DialogUtils.showErrorDialog(this, activity.getString(AppResourceIds.noConnectionError));
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set, so the caller receives RESULT_CANCELED.
        finish();
        overridePendingTransition(AttrIds.slideInLeft, AttrIds.slideOutRight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        initViews();
        setupScreen();
        overridePendingTransition(AttrIds.slideInRight, AttrIds.slideInLeft);
        // Passes the inverse of quickTransfer to the presenter. It must run after setupScreen,
        // which reads quickTransfer from the intent.
        boolean quickPay = !quickTransfer;
        presenter = new AccountPresenter(activity, this, quickPay, "", false);
        viewModelFactory = new AccountViewModelFactory(presenter);
        // ViewModelProvider keeps the same view model across configuration changes while this
        // activity is the owner.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AccountViewModel.class);
        observeAuthResult();
        // This runs after initViews, so it overrides the button's initial state. A matching title
        // shows the details panel with the button disabled until the box is checked; any other
        // title hides the panel and enables the button at once.
        boolean isBankTransfer = toolbarName != null && toolbarName.equals(FundsTransferActivity.confirmTransferTitle);
        detailsLayout.setVisibility(isBankTransfer ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(!isBankTransfer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true consumes the home event after the screen finishes with the back
            // animation.
            finish();
            overridePendingTransition(AttrIds.slideInLeft, AttrIds.slideOutRight);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
