package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.model.Coordinates;

/** Location and push-topic access, as the DI graph builds it. */
public class LocationRepository {

    public final LocationHelper locationHelper;
    public final TopicSubscriptionHelper topicSubscriptionHelper;

    public LocationRepository(LocationHelper locationHelper, TopicSubscriptionHelper topicSubscriptionHelper) {
        this.locationHelper = locationHelper;
        this.topicSubscriptionHelper = topicSubscriptionHelper;
    }

    /**
     * The device's last known position (GPS, then network, then passive provider). Throws when
     * no provider has one, or without the location permission.
     */
    public Coordinates getCurrentCoordinates() {
        LocationManager manager = (LocationManager) locationHelper.application.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return new Coordinates(location.getLatitude(), location.getLongitude());
            }
        }
        throw new IllegalStateException("No known location");
    }
}
