package com.dorvoria.mobilewallet.data.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/** J69: the country check in the background; a first supported country posts the Alipay+ alert. */
@RunWith(RobolectricTestRunner.class)
public class ValroTraWorkerTest {

    @Test
    public void firstSupportedCountryPostsTheAlert() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestDevice.installSignedApp(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.68);
        fix.setLongitude(139.69);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address tokyo = new Address(Locale.US);
        tokyo.setCountryCode("JP");
        tokyo.setCountryName("Japan");
        AppComponent.AppComponentImpl graph = (AppComponent.AppComponentImpl) ((GeneratedComponentManager<?>) app).generatedComponent();
        shadowOf(graph.geocoderProvider.get()).setFromLocation(Collections.singletonList(tokyo));

        // WorkManager builds the worker through the application's Configuration (its Hilt worker factory)
        app.getApplicationInfo().processName = app.getPackageName(); // as on a phone: WorkManager runs work in the default process only
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ValroTraWorker.class).build();
        WorkManager.getInstance(app).enqueue(request);
        CardSession.waitFor(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState().isFinished();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        CardSession.waitFor(() -> shadowOf(nm).size() == 1); // stored in the inbox first, then shown
        assertEquals("Alipay+", shadowOf(shadowOf(nm).getNotification(51)).getContentTitle().toString());
    }
}
