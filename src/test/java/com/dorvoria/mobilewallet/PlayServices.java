package com.dorvoria.mobilewallet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the check of the phone's Google Play services app (robolectric.properties gives it
 * to every run): as the client library does, it answers from the installed package
 * com.google.android.gms (TestDevice installs it), its version and whether it is enabled. Google's
 * signature on that package, which a test certificate cannot carry, is taken as given.
 */
@Implements(GooglePlayServicesUtilLight.class)
public class PlayServices {

    @Implementation
    public static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        try {
            PackageInfo gms = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (gms.versionCode / 1000 < minApkVersion / 1000) return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
            return gms.applicationInfo.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
