package app.fusedlocation;

/** The app's access to the device's location. */
public class FusedLocationRepository {

    public final FusedLocationDataSource dataSource;

    public FusedLocationRepository(FusedLocationDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
