/*
 * Handles the Retrofit reply to the login request that LoginActivity.performLogin enqueues. It
 * reads and writes the activity's public fields and the static DrawerSessionState. Code 0 stores
 * status data, then goes to the home flow for an active account, to the document re-upload flow
 * for the four REJECTED_VERIFY statuses, or to RejectedForApprovalActivity for any other status.
 * Other codes lead to device registration, a change-password prompt, a credential reset or an
 * error dialog. An unauthorized HTTP status re-enters the activity's token and version check.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.network.models.AccountDetailsInformation;
import com.dorvoria.mobilewallet.network.models.AddressDetails;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.iap.ac.android.biz.IAPConnect;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.res.AppResourceIds;

import app.model.NameBirthday;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.util.AnalyticsEvents;
import app.util.AuthTokenManager;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;

/**
 * Holds the request, credentials and biometric flag as they were when the call was enqueued.
 * DeviceRegistrationClickListener reads the username and password from here.
 */
public class LoginCallback implements Callback<LoginResponse> {


    public final LoginActivity loginActivity;
    public final LoginRequest request;
    public final String password;
    public final String username;
    public final boolean useBiometric;

    public LoginCallback(LoginActivity loginActivity, LoginRequest request, String password, String username, boolean useBiometric) {
        this.loginActivity = loginActivity;
        this.request = request;
        this.password = password;
        this.username = username;
        this.useBiometric = useBiometric;
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        // On failure the progress dialog is hidden and the fields are cleared before an error is
        // shown. TLS failures go to handleRequestError, and others get the generic connection
        // message.
        loginActivity.showProgress(false);
        loginActivity.clearCredentials();

        AnalyticsEvents.logLoginError(loginActivity.analytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException){
            DialogUtils.handleRequestError(loginActivity.activity, t);
        }else {
            DialogUtils.showErrorDialog(loginActivity, loginActivity.activity.getString(AppResourceIds.connection_error));
        }
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        DebugLog.logKeyValue("response at login", response.code() + "");
        DebugLog.logMessage(request.toString());
        loginActivity.showProgress(false);

        if (response.isSuccessful()) {
            // A successful HTTP reply resets the activity's unauthorized-retry counter.
            loginActivity.allowable_unauthorized_errors = AuthTokenManager.passThroughCode(2);

            loginActivity.clearCredentials();

            LoginResponse loginResponse = response.body();

            DebugLog.logKeyValue("login response",loginResponse.getCode().toString());

            loginResponse.print();

            if (loginResponse.getCode() == 0) {
                // The status goes into pendingRequestId, which is compared with "active" below.
                // The reference number goes into pendingRequestStatus, which handleRejectedStatus
                // puts into the upload steps.
                DrawerSessionState.pendingRequestId = loginResponse.getStatus();
                DrawerSessionState.pendingRequestStatus = loginResponse.getRefNo();
                DrawerSessionState.pendingRequestNote = loginResponse.getRemarks();
                DrawerSessionState.pendingRequestDetail = loginResponse.getSurveyFlag();

                DrawerSessionState.selectedBillerIndex = 0;

                DrawerSessionState.loanAccounts.clear();

                DrawerSessionState.sessionFlag = false;
                // Only the exact text "Y" sets a flag. Null or any other value gives false.
                DrawerSessionState.isTransferPending = Objects.equals(loginResponse.getSmsFlag(), "Y");
                DrawerSessionState.isBillPending = Objects.equals(loginResponse.getEmailFlag(), "Y");

                MwPreferenceUtil.saveBoolean(loginActivity.activity, "place_of_birth_added", Objects.equals(loginResponse.getPlaceOfBirthFlag(), "Y"));

                // An empty marital-status flag removes the preference entirely, so a missing flag
                // is kept apart from "N".
                if (Validator2.isNotEmpty(loginResponse.getMaritalStatusFlag())){
                    MwPreferenceUtil.saveBoolean(loginActivity.activity, "civil_status_added", Objects.equals(loginResponse.getMaritalStatusFlag(), "Y"));
                }else {
                    MwPreferenceUtil.removePreference(loginActivity.activity, "civil_status_added");
                }

                AccountDetailsInformation accountDetailsDto = loginResponse.getAccountDetails();

                MwPreferenceUtil.saveBoolean(loginActivity.activity, "allow_promos", Objects.equals(loginResponse.getPushNotificationFlag(), "Y"));

                DrawerSessionState.lastError = (accountDetailsDto != null && accountDetailsDto.getAcctstat() != null) ? accountDetailsDto.getAcctstat() : "";


                String closeDateText = accountDetailsDto != null && accountDetailsDto.getClosedate() != null ? accountDetailsDto.getClosedate() : "";
                // A non-empty close date is parsed as a long and formatted as "MMMM dd, yyyy".
                // Empty gives "", and non-numeric text throws NumberFormatException.
                DrawerSessionState.lastMessage = Validator2.isNotEmpty(closeDateText) ? DateUtils.formatManilaTime(Long.parseLong(closeDateText), "MMMM dd, yyyy") : "";

                if (loginResponse.getLoanAcctInfo() != null) {
                    DrawerSessionState.loanAccounts.add(loginResponse.getLoanAcctInfo());
                }

                // Stored for navigateAfterLogin, which is reached through handleLoginSuccess.
                loginActivity.tcFlag = loginResponse.getTcFlag();
                loginActivity.dpFlag = loginResponse.getDpFlag();

                // Runs before handleRejectedStatus, so lastTransactionId already holds the
                // nationality when the upload steps are built.
                loginActivity.applyAccountDetails(loginResponse);

                MwPreferenceUtil.removePreference(loginActivity.activity, "alipay_iapconnect_initiated");
                // The IAPConnect state and its initiated flag are cleared at each successful
                // login.
                IAPConnect.clear();

                // Override the status with the rejection type chosen in the document choice dialog
                if (loginActivity.documentChoice == 0){
                    // A dialog choice overrides the server status. For example, choice 2 makes any
                    // status REJECTED_VERIFY_VIDEO, so even an active account goes to video
                    // re-upload, while -1 keeps the server's status.
                    DrawerSessionState.pendingRequestId = "REJECTED_VERIFY_DOCUMENTS";
                    loginResponse.setStatus("REJECTED_VERIFY_DOCUMENTS");
                }else if (loginActivity.documentChoice == 1){
                    DrawerSessionState.pendingRequestId = "REJECTED_VERIFY_ID";
                    loginResponse.setStatus("REJECTED_VERIFY_ID");
                }else if (loginActivity.documentChoice == 2){
                    DrawerSessionState.pendingRequestId = "REJECTED_VERIFY_VIDEO";
                    loginResponse.setStatus("REJECTED_VERIFY_VIDEO");
                }else if (loginActivity.documentChoice == 3){
                    DrawerSessionState.pendingRequestId = "REJECTED_VERIFY_SIGNATURE";
                    loginResponse.setStatus("REJECTED_VERIFY_SIGNATURE");
                }

                // check if account status is ACTIVE
                if (loginResponse.getCode() == 0 && DrawerSessionState.pendingRequestId.equalsIgnoreCase("active")) {
                    // "active" is matched without regard to case. Basic info is applied before
                    // handleLoginSuccess saves the session.
                    loginActivity.applyBasicAccountInfo(loginResponse);
                    loginActivity.handleLoginSuccess(password, loginResponse);
                } else if("REJECTED_VERIFY_ID".equalsIgnoreCase(loginResponse.getStatus())
                        || "REJECTED_VERIFY_VIDEO".equalsIgnoreCase(loginResponse.getStatus())
                        || "REJECTED_VERIFY_SIGNATURE".equalsIgnoreCase(loginResponse.getStatus())
                        || "REJECTED_VERIFY_DOCUMENTS".equalsIgnoreCase(loginResponse.getStatus())){
                    // The access token is stored before the rejected flow.
                    MwPreferenceUtil.saveString(loginActivity, "pref_bearer_token", loginResponse.getAccessToken());

                    String lastname = accountDetailsDto != null ? accountDetailsDto.getLastName() : null;
                    String firstname = accountDetailsDto != null ? accountDetailsDto.getFirstName() : null;
                    String middlename = accountDetailsDto != null ? accountDetailsDto.getMiddleName() : null;
                    String suffix = accountDetailsDto != null ? accountDetailsDto.getSuffix() : null;
                    if (accountDetailsDto != null) accountDetailsDto.getNationality();

                    String fullName = "";

                    // The parts are joined with spaces, trimmed, and then the suffix is added. For
                    // example, first "A", middle empty, last "B", suffix "Jr." gives "A B, Jr.".
                    // With no name parts the suffix is dropped.
                    if (Validator2.isNotEmpty(firstname)){
                        fullName += firstname;
                    }

                    if (Validator2.isNotEmpty(middlename)){
                        fullName += " " + middlename;
                    }

                    if (Validator2.isNotEmpty(lastname)){
                        fullName += " " + lastname;
                    }

                    fullName = fullName.trim();

                    if (Validator2.isNotEmpty(fullName) && Validator2.isNotEmpty(suffix)){
                        fullName += ", " + suffix;
                    }

                    // The birthday is formatted as "MMMM d, yyyy" for display, then reparsed into
                    // "yyyy-MM-dd" for NameBirthday. For example, "March 5, 1990" becomes
                    // "1990-03-05".
                    String bday = accountDetailsDto != null ? DateUtils.formatManilaTime(accountDetailsDto.getBday(), "MMMM d, yyyy") : "";

                    String bdaySend = accountDetailsDto != null ? DateUtils.formatDate(DateUtils.parseDate(bday, "MMMM d, yyyy"), "yyyy-MM-dd") : "";


                    DrawerSessionState.selectedMenuIndex = -1;
                    MwPreferenceUtil.clearVerificationDocuments(loginActivity.activity);
                    loginActivity.personalInfo = new NameBirthday(firstname, middlename, lastname, suffix, bdaySend);

                    String country = "";

                    AddressDetails addressDetails = accountDetailsDto != null ? accountDetailsDto.getAddressDetailsDto() : null;

                    if (addressDetails != null){
                        // An address in the home country gives the city or municipality, and any
                        // other address gives the country name.
                        if (loginActivity.activity.getString(AppResourceIds.home_country).equals(addressDetails.getCountry())){
                            country = addressDetails.getCity_municipality();
                        }else {
                            country = addressDetails.getCountry();
                        }
                    }

                    if (Validator2.isNotEmpty(fullName) && Validator2.isNotEmpty(bday) && Validator2.isNotEmpty(country)){
                        String introduction = "\"I am " + fullName + ", born on " + bday + " and residing in " + country + ".\"";
                        loginActivity.introductionText = introduction;
                    }else {
                        loginActivity.introductionText = "";
                    }

                    // A blank token shows the session-expired dialog instead of the re-upload
                    // prompt.
                    if (!TextFormatter.isBlankOrNull(loginResponse.getAccessToken())) {
                        loginActivity.handleRejectedStatus(loginResponse.getStatus(), true);
                    } else {
                        DialogUtils.showSessionExpired(loginActivity.activity);
                    }
                } else {
                    // launch RejectedForApprovalActivity
                    Intent intent = new Intent(loginActivity, RejectedForApprovalActivity.class);
                    // Any status that is neither active nor a REJECTED_VERIFY type opens
                    // RejectedForApprovalActivity, which receives the status, remarks and
                    // reference number.
                    intent.putExtra(RejectedForApprovalActivity.STATUS_KEY, loginResponse.getStatus());
                    intent.putExtra(RejectedForApprovalActivity.REMARKS_KEY, loginResponse.getRemarks());
                    intent.putExtra(RejectedForApprovalActivity.REFERENCE_KEY, loginResponse.getRefNo());

                    loginActivity.startActivity(intent);
                }

            } else if (loginResponse.getCode() == -901) {
                // Code -901 only shows the server's message.
                DialogUtils.showErrorDialog(loginActivity, loginResponse.getMessage());
            } else if (loginResponse.getCode() == -151) {
                // Code -151 clears registration data and offers the registration dialog. "Cancel"
                // closes it with no further action.
                MwPreferenceUtil.clearRegistrationData(loginActivity);

                new AlertDialog.Builder(loginActivity)
                        .setTitle(AppResourceIds.device_registration_title)
                        .setMessage(AppResourceIds.device_registration_message)
                        .setPositiveButton(AppResourceIds.register_device, new DeviceRegistrationClickListener(LoginCallback.this, loginResponse))
                        .setNegativeButton(AppResourceIds.cancel_label, null)
                        .create()
                        .show();
            } else if (loginResponse.getCode() == -113) {
                // save or clear the access token
                String accessToken = loginResponse.getAccessToken();
                // A null or blank token removes the stored bearer token immediately. Otherwise the
                // new one is saved.
                if (accessToken == null || accessToken.trim().isEmpty()) {
                    MwPreferenceUtil.removePreferenceImmediately(loginActivity, "pref_bearer_token");
                } else {
                    MwPreferenceUtil.saveString(loginActivity, "pref_bearer_token", loginResponse.getAccessToken());
                }

                String usernameEmail = loginResponse.getEmail();
                String usernameMobile = loginResponse.getMobileNo();


                String storedUsername = MwPreferenceUtil.getStringWithDefault(loginActivity, "preferences_username_key", null);
                // True when biometrics are available and either the response email or the mobile
                // number matches the stored username, ignoring case.
                boolean isUsernameEncrypted = TextFormatter.isBlankOrNull(loginActivity.getBiometricStatusMessage(loginActivity.activity)) && ((usernameEmail != null && usernameEmail.equalsIgnoreCase(storedUsername)) || usernameMobile.equalsIgnoreCase(storedUsername));

                // With true, the dialog shows "Later", and declining resubmits the current
                // password through changePassword.
                loginActivity.showChangePasswordDialog(isUsernameEncrypted, true);
                AnalyticsEvents.logLoginError(loginActivity.analytics, loginResponse.getMessage(), loginResponse.getCode() + " " + loginResponse.getMessage(), "web_service");
            } else if (loginResponse.getCode() == -999113) {
                // save or clear the access token
                String accessToken = loginResponse.getAccessToken();
                if (accessToken == null || accessToken.trim().isEmpty()) {
                    MwPreferenceUtil.removePreferenceImmediately(loginActivity, "pref_bearer_token");
                } else {
                    MwPreferenceUtil.saveString(loginActivity, "pref_bearer_token", loginResponse.getAccessToken());
                }

                String usernameEmail = loginResponse.getEmail();
                String usernameMobile = loginResponse.getMobileNo();

                String storedUsername = MwPreferenceUtil.getStringWithDefault(loginActivity, "preferences_username_key", null);
                boolean isUsernameEncrypted = TextFormatter.isBlankOrNull(loginActivity.getBiometricStatusMessage(loginActivity.activity)) && ((usernameEmail != null && usernameEmail.equalsIgnoreCase(storedUsername)) || usernameMobile.equalsIgnoreCase(storedUsername));

                // Same as -113, but with false: the dialog shows "Cancel" and declining sends no
                // request.
                loginActivity.showChangePasswordDialog(isUsernameEncrypted, false);
                AnalyticsEvents.logLoginError(loginActivity.analytics, loginResponse.getMessage(), loginResponse.getCode() + " " + loginResponse.getMessage(), "web_service");
            } else if ((loginResponse.getCode() == -110 || loginResponse.getCode() == -197) && useBiometric) {
                MwPreferenceUtil.clearLoginCredentials(loginActivity.getApplicationContext(), true);
                DialogUtils.showErrorDialog(loginActivity, "Your login credentials have been changed. Biometrics authentication has been disabled. Please log-in manually to re-enable it.");
            } else {
                AnalyticsEvents.logLoginError(loginActivity.analytics, loginResponse.getMessage(), loginResponse.getCode() + " " + loginResponse.getMessage(), "web_service");
                // Any other code shows the server's message, appended to "" so a null message
                // prints as text.
                DialogUtils.showErrorDialog(loginActivity, loginResponse.getMessage() + "");
            }
        } else {
            DebugLog.logContext(loginActivity, "Error " + response.code() + " - " + response.message());

            // Analytics tags the error as "server" or "network" using the activity's
            // isServerError.
            if (loginActivity.isServerError(response.code())) {
                AnalyticsEvents.logLoginError(loginActivity.analytics, loginActivity.activity.getString(AppResourceIds.server_error_title) + " " + loginActivity.activity.getString(AppResourceIds.server_error_message),
                        response.code() + " " + response.message(), "server");
            } else {
                AnalyticsEvents.logLoginError(loginActivity.analytics, loginActivity.activity.getString(AppResourceIds.network_error_message),
                        response.code() + " " + response.message(), "network");
            }

            // Uses the shared counter and always retries with flow type 0. Starting at 2, the
            // first two unauthorized replies re-authenticate and the third goes to
            // handleErrorCode.
            if (response.code() == AppConstants.unauthorizedCode.intValue() && loginActivity.allowable_unauthorized_errors > 0){
                loginActivity.allowable_unauthorized_errors--;

                DebugLog.logKeyValue("Allowable Unauthorized Errors", loginActivity.allowable_unauthorized_errors+"");

                loginActivity.authenticateThenCheckVersion(loginActivity.activity, 0);
            }else {
                loginActivity.clearCredentials();
                loginActivity.handleErrorCode(response.code(), loginActivity.activity);
            }
        }
    }
}
