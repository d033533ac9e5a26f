package app.telephony;

import android.app.Application;
import android.telephony.TelephonyManager;

/** Reads the SIM and network data of the device. */
public class TelephonyDataSource {

    public final Application application;
    public final TelephonyManager telephonyManager;

    public TelephonyDataSource(Application application, TelephonyManager telephonyManager) {
        this.application = application;
        this.telephonyManager = telephonyManager;
    }
}
