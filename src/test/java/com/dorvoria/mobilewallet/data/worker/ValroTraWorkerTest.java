package com.dorvoria.mobilewallet.data.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/** The app queues the country check when it starts; in a first supported country it posts the Alipay+ alert. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts inside the test, once an earlier test's WorkManager is gone
public class ValroTraWorkerTest {

    /** As a new process: no WorkManager yet (it keeps its instance in statics, which outlive a test's app). */
    @After
    public void forgetWorkManager() throws Exception {
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void theStartQueuesTheCheckAndAFirstSupportedCountryPostsTheAlert() throws Exception {
        forgetWorkManager();
        Context app = RuntimeEnvironment.getApplication(); // the app starts
        List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ValroTraWorker").get();
        assertEquals(1, queued.size());
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(0).getState());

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

        // As on a phone, WorkManager runs work in the app's default process only: started again
        // there, it runs the queued check through the application's worker factory.
        app.getApplicationInfo().processName = app.getPackageName();
        forgetWorkManager();
        WorkManager.getInstance(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        CardSession.waitFor(() -> shadowOf(nm).size() == 1); // stored in the inbox first, then shown
        assertEquals("Alipay+", shadowOf(shadowOf(nm).getNotification(51)).getContentTitle().toString());
    }
}
