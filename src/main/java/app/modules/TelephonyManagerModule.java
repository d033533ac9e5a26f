/*
 * Looks up the telephony system service from the application and casts it to TelephonyManager for
 * injection.
 */
package app.modules;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

/** Provides the TelephonyManager of the DI graph. */
public final class TelephonyManagerModule {

    public static TelephonyManager provideTelephonyManager(Application application) {
        return (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
