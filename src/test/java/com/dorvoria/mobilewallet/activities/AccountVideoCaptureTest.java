package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.dorvoria.mobilewallet.activities.signup.SignUpStep4Activity;
import app.res.ResourceIds;
import app.config.AppConstants;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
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
 * The verification selfie video, started by the sign-up's step 4. Recording waits for a
 * location fix (refused in airplane mode); the device's stand-ins give the fix and the recorded
 * file; confirming keeps the video under its name and returns the fix to step 4. (robolectric.properties
 * instruments com.google.android.gms.location for every test, so that this shadow needs no sandbox
 * of its own: the app's native library loads in one class loader only.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountVideoCaptureTest.FixedLocation.class, AccountVideoCaptureTest.FilmingRecorder.class})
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
        public static final byte[] FILM = "recorded frames".getBytes();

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

    /** Opens the capture screen that step 4 started, on a phone with both cameras, a recorder profile and a location fix. */
    public static AccountVideoCaptureActivity open(Intent intent) {
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_QVGA,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_QVGA, 2, 2, 30, 384000, 320, 240, 3, 1, 12200, 8000));
        FixedLocation.fix = new Location("fused");
        FixedLocation.fix.setLatitude(14.5547);
        FixedLocation.fix.setLongitude(121.0244);
        AccountVideoCaptureActivity a = CardSession.open(AccountVideoCaptureActivity.class, intent);
        String temp = new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), intent.getStringExtra("target_temp_file_name_key")).getPath();
        ShadowMediaMetadataRetriever.addMetadata(temp, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        return a;
    }

    /** Records after the fix, then confirms. */
    public static void record(AccountVideoCaptureActivity a) {
        a.findViewById(ResourceIds.playerFifthButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // the fix, the countdown and the recording
        a.findViewById(ResourceIds.playerSecondButton).performClick(); // confirm
    }

    @Test
    public void recordsAfterTheFixAndKeepsTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestDevice.installSignedApp(app);
        shadowOf(app).grantPermissions(AppConstants.permissionsNoStorage); // as step 4 asks for them
        MwPreferenceUtil.saveBoolean(app, "must_record_video", true);
        MwPreferenceUtil.saveString(app, "unrecorded_name", "Alma Dizon");
        DialogUtils.setDialogShowing(false); // the one-dialog flag is static: an earlier screen may have left it set
        SignUpStep4Activity step4 = CardSession.open(SignUpStep4Activity.class, null);
        step4.binding.button.performClick();
        CardSession.dialog().findViewById(R.id.confirmButton).performClick();
        Intent intent = shadowOf(step4).getNextStartedActivity();
        AccountVideoCaptureActivity a = open(intent);
        for (int review : new int[] {ResourceIds.playerSecondButton, ResourceIds.playerThirdButton, ResourceIds.playerFourthButton}) {
            assertFalse(a.findViewById(review).isShown()); // Use video, Retake and Play wait for a recording
        }

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        a.findViewById(ResourceIds.playerFifthButton).performClick();
        assertEquals(app.getString(R.string.airplaneModeMessage), dialogMessage());
        tapDialog(android.R.id.button1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

        record(a);
        assertEquals(5014, shadowOf(a).getResultCode());
        assertEquals("14.5547", shadowOf(a).getResultIntent().getStringExtra("latitude_key"));
        File kept = new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "selfvideo.mp4");
        assertTrue(java.util.Arrays.equals(FilmingRecorder.FILM, Files.readAllBytes(kept.toPath())));
        shadowOf(step4).receiveResult(intent, 5014, shadowOf(a).getResultIntent());
        assertEquals("121.0244", MwPreferenceUtil.getStringWithDefault(step4, "longitude_ws_value", ""));
    }
}
