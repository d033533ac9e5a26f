/*
 * Collects an ATM PIN, checks that it is non-empty and of the length set in an integer resource,
 * then sends it with stored registration details to a PIN verification service, returning
 * RESULT_OK to the caller on success. The request is built by nesting: createVerifyPinRequest
 * wraps createLinkAccountRequest, which combines createNameRequest and createIdRegisterRequest
 * with the ATM number, birthday and mobile number read from preferences. The activity field and
 * loadingDialog are set in onCreate, so the builders and submitPin depend on onCreate having run.
 * Back and up navigation both close through closeWithAnimation.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import app.ui.binding.EditFormBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGVerifyATMPINRequest;
import com.dorvoria.mobilewallet.network.models.RediMoneyATMPinResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import app.network.api.PagIbigApiService;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.IntegerIds;
import app.res.StyleRes;

import app.util.AnalyticsEvents;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.Validator2;

public class EnterATMPINActivity extends AppUtilityActivity {

    /**
     * Same object as this, assigned in onCreate; the request builders, listeners and callbacks use
     * it for strings, preferences and dialogs, so calling them before onCreate meets a null field.
     */
    public Activity activity;

    public EditText pinInput;
    public Toolbar toolbar;

    public EditFormBinding binding;
    public ProgressDialog loadingDialog;

    /**
     * Started for a result so the caller learns of a successful verification through RESULT_OK;
     * the caller's onActivityResult receives request code 1019 with it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EnterATMPINActivity.class);
        activity.startActivityForResult(intent, 1019);
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;
        setupViews();

        // The slide-in here pairs with the slide-out applied in closeWithAnimation.
        overridePendingTransition(AttrIds.slideInAnim, AttrIds.holdAnim);

        Drawable iconDrawable = MediaUtils.getTintedDrawable(this,
                DrawableIds.backIcon, DimenIds.iconSize);
        toolbar.setNavigationIcon(iconDrawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Not cancelable, so the user cannot dismiss it while the request is in flight; every
        // callback branch dismisses it before doing anything else.
        loadingDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        loadingDialog.setCancelable(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeWithAnimation();
        return true;
    }

    private void setupViews() {
        binding = EditFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pinInput = binding.inputField;
        toolbar = binding.included.toolbar;

        // The keyboard is hidden first so it does not sit over the info dialog; the positive
        // button's handler is empty, so pressing it only closes the dialog.
        binding.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(EnterATMPINActivity.this.activity);
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                builder.setView(inflater.inflate(ColorIds.dialogLayout, null))
                        .setPositiveButton(activity.getString(AppResourceIds.infoDialogButton),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: emptiness first, then exact length against the integer
                // resource. For example, if that resource were 6, an input of "1234" passes the
                // first check and fails the second with the length error; only input passing both
                // reaches submitPin.
                if (!Validator2.isNotEmpty(pinInput.getText().toString())) {
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.errorPinRequired));
                    return;
                } else if (!Validator2.hasExactLength(pinInput.getText().toString(), getResources().getInteger(IntegerIds.pinLength))) {
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.errorPinLength));
                    return;
                }

                submitPin();
            }
        });
    }

    /**
     * finish comes first, and the hold and slide-out pair is then applied to this exit.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(AttrIds.holdAnim, AttrIds.slideOutAnim);
    }

    public final PagIBIGVerifyATMPINRequest createVerifyPinRequest() {
        // The PIN is read from the field's text at call time, not cached.
        String pin = pinInput.getText().toString();
        return new PagIBIGVerifyATMPINRequest(createLinkAccountRequest(), pin);
    }

    public final PagIBIGLinkAccountRegisterRequest createLinkAccountRequest() {
        // The ATM card number and mobile number get a string-resource prefix in front of the
        // stored value, while the birthday is sent as stored. A missing key yields an empty
        // string, so a missing ATM number sends only the prefix.
        String atm = activity.getString(AppResourceIds.atmCardPrefix) + MwPreferenceUtil.getStringWithDefault(activity,
                "pag_ibig_registration_key_atm_card_no", "");
        String birthday = MwPreferenceUtil.getStringWithDefault(activity,
                "pag_ibig_registration_key_birthday", "");
        String mobileNo = activity.getString(AppResourceIds.mobileNumberPrefix) + MwPreferenceUtil.getStringWithDefault(activity,
                "pag_ibig_registration_key_mobile_no", "");
        return new PagIBIGLinkAccountRegisterRequest(createNameRequest(),
                createIdRegisterRequest(), atm, birthday, mobileNo);
    }

    public final PagIBIGNameRegisterRequest createNameRequest() {
        String lastName = MwPreferenceUtil.getStringWithDefault(activity,
                "pag_ibig_registration_key_last_name", "");
        // Only the last name is stored and sent; the other two name parts are always empty
        // strings.
        return new PagIBIGNameRegisterRequest("", "", lastName);
    }

    public final PagIBIGIDRegisterRequest createIdRegisterRequest() {
        // The value stored under the mid_no key is the only field of the ID request.
        String eprNumber = MwPreferenceUtil.getStringWithDefault(activity,
                "pag_ibig_registration_key_mid_no", "");
        return new PagIBIGIDRegisterRequest(eprNumber);
    }

    /**
     * Returns without any message if isDeviceCompromised is true or no authenticated client can be
     * made; otherwise shows the progress dialog and enqueues the call, so results arrive later in
     * the callback.
     */
    public final void submitPin() {
        if (isDeviceCompromised()) {
            return;
        }

        Retrofit client = NetworkClients.createAuthClient(activity);
        if (client == null) {
            return;
        }

        loadingDialog.setMessage(activity.getString(AppResourceIds.progressMessage));
        loadingDialog.show();
        PagIbigApiService pagIbigApiService = client.create(PagIbigApiService.class);
        PagIBIGVerifyATMPINRequest pagIBIGVerifyATMPINRequest = createVerifyPinRequest();
        pagIbigApiService.verifyPin(pagIBIGVerifyATMPINRequest).enqueue(
                new Callback<RediMoneyATMPinResponse>() {
                    @Override
                    public void onFailure(Call<RediMoneyATMPinResponse> call, Throwable throwable) {
                        loadingDialog.dismiss();

                        // A transport failure: the throwable's localized message is logged as both
                        // message and detail, with category "network".
                        AnalyticsEvents.logVerifyPinError(currentActivity, throwable.getLocalizedMessage(),
                                throwable.getLocalizedMessage(), "network");

                        DialogUtils.showErrorDialog(activity, activity.getString(
                                AppResourceIds.errorRequestFailed));
                    }

                    @Override
                    public void onResponse(Call<RediMoneyATMPinResponse> call, Response<RediMoneyATMPinResponse> response) {
                        loadingDialog.dismiss();
                        // An HTTP success alone is not enough: the body must be present and carry
                        // code 0. A non-zero code shows the service's own message and logs
                        // "web_service"; a missing body shows the no-response error.
                        if (response.isSuccessful()) {

                            RediMoneyATMPinResponse rediMoneyATMPinResponse = response.body();
                            if (rediMoneyATMPinResponse != null) {

                                rediMoneyATMPinResponse.print();

                                if (rediMoneyATMPinResponse.getCode() == 0) {
                                    // An empty intent is returned; the caller gets only RESULT_OK,
                                    // with no data.
                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                    closeWithAnimation();
                                } else {
                                    AnalyticsEvents.logVerifyPinError(currentActivity,
                                            rediMoneyATMPinResponse.getMessage(), rediMoneyATMPinResponse.getCode() + " " +
                                                    rediMoneyATMPinResponse.getMessage(), "web_service");

                                    DialogUtils.showErrorDialog(activity,
                                            rediMoneyATMPinResponse.getMessage());
                                }
                            } else {
                                AnalyticsEvents.logVerifyPinError(currentActivity,
                                        activity.getString(AppResourceIds.errorNoResponse), "<no message returned in web service>",
                                        "web_service");

                                DialogUtils.showErrorDialog(activity,
                                        activity.getString(AppResourceIds.errorNoResponse));
                            }
                        } else {
                            // isNotCancelRequest only chooses the logged category, "server" or
                            // "network"; both paths then pass the HTTP code to handleErrorCode,
                            // which decides what the user sees.
                            if (isNotCancelRequest(response.code())) {
                                AnalyticsEvents.logVerifyPinError(currentActivity,
                                        activity.getString(AppResourceIds.errorServerTitle) + " " +
                                                activity.getString(AppResourceIds.errorServerMessage),
                                        response.code() + " " + response.message(),
                                        "server");
                            } else {
                                AnalyticsEvents.logVerifyPinError(currentActivity,
                                        activity.getString(AppResourceIds.errorNetwork),
                                        response.code() + " " + response.message(),
                                        "network");
                            }

                            handleErrorCode(response.code(), activity);
                        }
                    }
                }
        );
    }
}
