package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import app.res.ResourceIds;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * J29: the verification selfie video as the sign-up's step 4 starts it. Recording waits for a
 * location fix (refused in airplane mode); the device's stand-ins give the fix and the recorded
 * file, and confirming keeps the video under its name and returns the fix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountVideoCaptureTest.FixedLocation.class, AccountVideoCaptureTest.FilmingRecorder.class},
        instrumentedPackages = "com.google.android.gms.location")
public class AccountVideoCaptureTest {

    /** The location stand-in: each request for updates gets the run's fix. */
    @Implements(LocationServices.class)
    public static class FixedLocation {
        static Location fix;

        @Implementation
        public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class}, (proxy, m, args) -> {
                        if (m.getName().equals("requestLocationUpdates") && args[1] instanceof LocationCallback) {
                            new Handler(Looper.getMainLooper()).post(() -> ((LocationCallback) args[1]).onLocationResult(LocationResult.create(List.of(fix))));
                        }
                        return m.getReturnType() == Task.class ? Tasks.forResult(null) : null;
                    });
        }
    }

    /** The recorder stand-in: stopping leaves the recorded bytes in the output file. */
    @Implements(MediaRecorder.class)
    public static class FilmingRecorder extends ShadowMediaRecorder {
        static final byte[] FILM = "recorded frames".getBytes();

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(FILM);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void close() {
        CardSession.closeAll();
    }

}
