/*
 * Builds a session-bearing request from an Activity. It passes the session key, the token from
 * getTestToken, the platform, the app version and the language label to SessionJSONObject, then
 * logs those values.
 */
package com.dorvoria.mobilewallet.network.models;

import app.config.AppConstants;

import android.app.Activity;

import app.util.DeviceUtils;
import app.util.DebugLog;
import app.util.LanguagePrefs;

public class GetEnrollmentsRequest extends SessionJSONObject {

    public GetEnrollmentsRequest(Activity activity) {
        super(
                AppConstants.sessionKey,
                AppConstants.getTestToken(activity),
                DeviceUtils.getPlatform(),
                DeviceUtils.getAppVersion(activity),
                LanguagePrefs.getLanguageLabel(activity));

        // the session ID is a credential and is masked in the log
        DebugLog.logIndented("sessionID", "****", 1);
        // Each helper is called again here for logging, separately from the call whose result went
        // to super.
        DebugLog.logIndented("deviceID", AppConstants.getTestToken(activity), 1);
        DebugLog.logIndented("buildOs", DeviceUtils.getPlatform(), 1);
        DebugLog.logIndented("buildVersion", DeviceUtils.getAppVersion(activity), 1);
        DebugLog.logIndented("language", LanguagePrefs.getLanguageLabel(activity), 1);
    }

}
