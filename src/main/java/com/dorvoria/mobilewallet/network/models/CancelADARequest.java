/*
 * Request whose constructor builds the session header from the session key, a token read through
 * the Activity, the platform, the app version and the language label. The reference number,
 * remarks and token number start null and are set through the setters before sending.
 */
package com.dorvoria.mobilewallet.network.models;

import app.config.AppConstants;

import android.app.Activity;

import app.util.LanguagePrefs;
import app.util.DeviceUtils;

public class CancelADARequest {
    private final SessionJSONObject session;
    private String refNo;
    private String remarks;
    private String tokenNo;

    public CancelADARequest(Activity activity) {
        // A live Activity is needed here because the token, app version and language come from it.
        this.session = new SessionJSONObject(AppConstants.sessionKey,
                AppConstants.getTestToken(activity),
                DeviceUtils.getPlatform(),
                DeviceUtils.getAppVersion(activity),
                LanguagePrefs.getLanguageLabel(activity));
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }
}
