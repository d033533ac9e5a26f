package com.dorvoria.mobilewallet.activities;

/**
 * The OTP step of changing the e-mail address or mobile number (opened by
 * ChangeContactDetailsActivity). The session handling (AppUtilityActivity, AuthTokenManager)
 * names it among the screens that keep their own 401 handling. Its screen and the members its
 * OTP callbacks call come with the account-settings part (P10).
 */
public class ChangeContactDetailsVerificationActivity extends IdleLogoutActivity {
}
