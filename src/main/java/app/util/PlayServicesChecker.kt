package app.util

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Wrapper around GoogleApiAvailability for checking Google Play Services availability.
 */
object PlayServicesChecker {

    /**
     * Any result other than ConnectionResult.SUCCESS gives false, including states where Play
     * Services is present but needs an update.
     */
    @JvmStatic
    fun isPlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
