package com.dorvoria.mobilewallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * The phone's camera as CameraX reaches it. Robolectric's phone has no camera: this one has a back and
 * a front lens, and the shutter takes the scene that the test puts before the lens, as the JPEG a
 * phone's camera hands back. robolectric.properties gives every test these shadows: CameraX's provider
 * is one object for the whole run, made with the shadows of the test that first asked for it.
 */
public final class PhoneCamera {
    private PhoneCamera() { }

    private static Bitmap scene;

    @Implements(ProcessCameraProvider.class)
    public static class Lenses {
        @Implementation
        protected boolean hasCamera(CameraSelector selector) {
            return true;
        }

        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup group) {
            return proxy(Camera.class, null);
        }
    }

    @Implements(ImageCapture.class)
    public static class Shutter {
        @Implementation
        protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            ByteBuffer bytes = ByteBuffer.wrap(jpeg.toByteArray());
            ImageProxy.PlaneProxy plane = proxy(ImageProxy.PlaneProxy.class, bytes);
            ImageInfo info = proxy(ImageInfo.class, null);
            Rect all = new Rect(0, 0, scene.getWidth(), scene.getHeight());
            ImageProxy image = (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.class},
                    (p, m, args) -> {
                        switch (m.getName()) {
                            case "getPlanes": return new ImageProxy.PlaneProxy[] {plane};
                            case "getImageInfo": return info;
                            case "getCropRect": return all;
                            case "getWidth": return all.width();
                            case "getHeight": return all.height();
                            case "getFormat": return ImageFormat.JPEG;
                            case "toString": return "JPEG " + all.toShortString();
                            default: return null;
                        }
                    });
            executor.execute(() -> callback.onCaptureSuccess(image));
        }
    }

    /** An interface whose getters of this value's type answer it, of numbers 0 (a rotation, a stride), and the rest nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Object value) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            Class<?> r = m.getReturnType();
            return m.getName().equals("toString") ? type.getSimpleName() : r == int.class ? 0 : r == long.class ? 0L : r.isInstance(value) ? value : null;
        });
    }

    /**
     * Takes a picture of the scene on the camera screen that this screen started, uses it, and hands
     * the camera screen's answer back to this screen; returns the path of the picture kept.
     */
    public static String take(Activity from, Bitmap picture) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        shadowOf(from.getApplication()).grantPermissions(android.Manifest.permission.CAMERA); // the user lets the app use the camera
        CameraxActivity camera = CardSession.open(CameraxActivity.class, intent);
        CardSession.waitFor(() -> camera.findViewById(R.id.rightIcon).hasOnClickListeners()); // the lenses are bound
        scene = picture;
        camera.findViewById(R.id.middleIcon).performClick(); // the shutter
        shadowOf(Looper.getMainLooper()).idle();
        scene = null;
        camera.findViewById(R.id.visibilityIcon).performClick(); // use this picture
        Intent result = shadowOf(camera).getResultIntent();
        shadowOf(from).receiveResult(intent, shadowOf(camera).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return result.getStringExtra("extra_file_path");
    }

    /** A picture of one colour, as the scene before the lens. */
    public static Bitmap scene(int color) {
        Bitmap b = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }
}
