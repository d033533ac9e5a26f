package app.modules;

import android.app.Application;
import android.location.Geocoder;

import java.util.Locale;

/** Provides the Geocoder of the DI graph. */
public final class GeocoderModule {

    public static Geocoder provideGeocoder(Application application) {
        return new Geocoder(application, Locale.getDefault());
    }
}
