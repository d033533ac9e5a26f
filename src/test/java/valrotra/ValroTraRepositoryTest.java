/*
 * Checks ValroTraRepository.processCurrentCountry by faking, before each call, the last GPS fix
 * and the geocoder's answer, then building a new repository graph and reading the CountryStatus it
 * returns. The status changes from call to call even though every call builds new repository
 * objects. So the remembered country lives outside those objects, and the calls within a test
 * depend on their order. Each check runs on the IO dispatcher while the test thread keeps the main
 * looper moving.
 */
package valrotra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import app.country.CountryRepository;
import app.location.LocationHelper;
import app.location.LocationRepository;
import app.location.TopicSubscriptionHelper;
import app.messaging.repository.MessagingLocalDataSource;
import app.messaging.repository.MessagingRemoteDataSource;
import app.messaging.repository.MessagingRepository;
import app.model.CountryResult;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;

/** The country check behind the background country alert. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValroTraRepositoryTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * One Geocoder serves every at() call in a test; each call replaces the answer its shadow
     * gives.
     */
    final Geocoder geocoder = new Geocoder(app, Locale.US);

    /**
     * Fakes one place and runs one country check. A null code makes the geocoder answer with no
     * address, an unknown place. lat and lng only set the GPS fix; the country comes from code and
     * name alone.
     */
    CountryResult at(String code, String name, double lat, double lng) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Sets the GPS provider's last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.US);
        address.setCountryCode(code);
        address.setCountryName(name);
        shadowOf(geocoder).setFromLocation(code == null ? Collections.emptyList() : Collections.singletonList(address));
        // The same FirebaseMessaging instance backs both the topic helper and the remote messaging
        // source.
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        ValroTraRepository repo = new ValroTraRepository(
                new LocationRepository(new LocationHelper(app), new TopicSubscriptionHelper(messaging)),
                new MessagingRepository(new MessagingLocalDataSource(app), new MessagingRemoteDataSource(messaging)),
                new CountryRepository(app), geocoder);
        // The push service's tasks complete on the main looper, so the check runs off it.
        CompletableFuture<CountryResult> f = FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getIO(),
                CoroutineStart.DEFAULT, (scope, c) -> repo.processCurrentCountry(c));
        // The loop idles the main looper every 5 ms until the future completes. It has no time
        // limit, so a check that never completes hangs the test.
        while (!f.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // get rethrows a failed check as an ExecutionException, which fails the test.
        return f.get();
    }

    @Test
    public void firstSameNewAndUnsupportedCountry() throws Exception {
        // Fine location is granted before the first check in this test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(CountryStatus.SUPPORTED_FIRST_COUNTRY, at("JP", "Japan", 35.68, 139.69).getStatus());
        // The Osaka fix keeps the code JP, so the status is SAME, not NEW.
        assertEquals(CountryStatus.SUPPORTED_SAME_COUNTRY, at("JP", "Japan", 34.69, 135.50).getStatus());
        CountryResult korea = at("KR", "South Korea", 37.57, 126.98);
        assertEquals(CountryStatus.SUPPORTED_NEW_COUNTRY, korea.getStatus());
        // The name given to the faked Address comes back on the result's country.
        assertEquals("South Korea", korea.getCountry().getName());
        // PH resolves like the others yet gives UNSUPPORTED, so whether a country is supported is
        // decided apart from the geocoder lookup.
        assertEquals(CountryStatus.UNSUPPORTED_COUNTRY, at("PH", "Philippines", 14.60, 120.98).getStatus());
    }

    @Test
    public void anUnknownPlaceKeepsTheLastCountry() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        at("SG", "Singapore", 1.29, 103.85);
        // At 0, 0 with no address, the result keeps the previous code SG and reports SAME_COUNTRY.
        CountryResult r = at(null, null, 0, 0);
        assertEquals("SG", r.getCountry().getCode());
        assertEquals(CountryStatus.SUPPORTED_SAME_COUNTRY, r.getStatus());
    }
}
