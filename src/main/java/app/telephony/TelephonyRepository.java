package app.telephony;

/** The app's access to the SIM and network data. */
public class TelephonyRepository {

    public final TelephonyDataSource dataSource;

    public TelephonyRepository(TelephonyDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
