package app.fusedlocation;

import com.google.android.gms.location.FusedLocationProviderClient;

/** Reads the device's location through the fused location provider. */
public class FusedLocationDataSource {

    public final FusedLocationProviderClient client;

    public FusedLocationDataSource(FusedLocationProviderClient client) {
        this.client = client;
    }
}
