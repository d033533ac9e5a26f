/*
 * Static factory that hands the DI graph a fused location client built from the Application it is
 * given.
 */
package app.services;

import android.app.Application;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

/** Provides the FusedLocationProviderClient of the DI graph. */
public final class FusedLocationModule {

    public static FusedLocationProviderClient provideFusedLocationProviderClient(Application application) {
        // Passing the Application, not an activity, ties the client to the app-wide context.
        return LocationServices.getFusedLocationProviderClient(application);
    }
}
