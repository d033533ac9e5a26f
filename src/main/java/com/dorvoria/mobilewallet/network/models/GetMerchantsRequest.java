/*
 * Builds the session-carrying request body for the merchant list. It hands the session key, device
 * token, platform, app version and language label to SessionJSONObject, then logs each of those
 * values.
 */
package com.dorvoria.mobilewallet.network.models;

import app.config.AppConstants;

import android.app.Activity;

import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.LanguagePrefs;

public class GetMerchantsRequest extends SessionJSONObject {

    /**
     * Each value is fetched a second time for logging after super(), because Java requires the
     * superclass call to come first.
     */
    public GetMerchantsRequest(Activity activity){
        super(AppConstants.sessionKey, AppConstants.getTestToken(activity), DeviceUtils.getPlatform(),
                DeviceUtils.getAppVersion(activity), LanguagePrefs.getLanguageLabel(activity));
        // the session id is a credential, only its presence is logged
        DebugLog.logIndented("sessionID", AppConstants.sessionKey != null ? "***" : null, 1);
        DebugLog.logIndented("deviceID",AppConstants.getTestToken(activity), 1);
        DebugLog.logIndented("buildOs",DeviceUtils.getPlatform(), 1);
        DebugLog.logIndented("buildVersion",DeviceUtils.getAppVersion(activity), 1);
        DebugLog.logIndented("language", LanguagePrefs.getLanguageLabel(activity), 1);
    }

}
