/*
 * Carries a single immutable referral code and can write it to the debug log beneath a heading
 * naming this request.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class UpdateReferralCodeRequest {

    private final String referralCode;

    public UpdateReferralCodeRequest(String referralCode) {
        super();
        this.referralCode = referralCode;
    }

    public void print() {
        DebugLog.logMessage("UpdateReferralCodeRequest:");
        DebugLog.logKeyValue("referralCode", referralCode);
    }

}
