package app.location;

import android.app.Application;

/** Location access bound to the application. */
public class LocationHelper {

    public final Application application;

    public LocationHelper(Application application) {
        this.application = application;
    }
}
