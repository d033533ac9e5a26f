/*
 * Opens one camera by id and sets its preview size, frame rate and optional focus and flash modes.
 * It shows the preview on a SurfaceHolder and wraps each preview buffer in a Frame for the
 * detector. A Builder fills one shared instance before start is called. start returns at once
 * while a camera is open, and a failed start releases the camera so a later call can try again.
 * stop frees the camera, and release also frees the detector.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;

/**
 * Runs the device camera's preview and hands every preview frame to a detector. Frames arrive on
 * the thread that started the camera, through the camera's preview callback.
 */
public class CameraSource {
    private final Detector<?> detector;
    /**
     * Passed to Camera.open as the camera id; it stays 0 unless setFacing changes it.
     */
    private int facing;
    /**
     * The size used when the builder does not change it. The same values are also given to every
     * Frame, so they must match the size the camera really uses.
     */
    private int previewWidth = 1600;
    private int previewHeight = 1024;
    private float fps = 15.0f;
    private String focusMode;
    private String flashMode;
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        // A second start while running keeps the existing camera and ignores the new holder.
        if (camera != null) return this;
        try {
            camera = Camera.open(facing);
        } catch (RuntimeException e) {
            throw new IOException("the camera could not be opened", e);
        }
        // A null result from Camera.open is reported the same way, as IOException.
        if (camera == null) throw new IOException("no camera");
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewWidth, previewHeight);
            // The float is truncated, for example 15.0 gives 15 and 29.97 gives 29.
            parameters.setPreviewFrameRate((int) fps);
            if (focusMode != null) parameters.setFocusMode(focusMode);
            if (flashMode != null) parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            // The lambda reads previewWidth and previewHeight when each frame arrives, not when
            // the callback is set.
            camera.setPreviewCallback((data, cam) -> detector.receiveFrame(new Frame(data, previewWidth, previewHeight)));
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The callback is cleared before release so no frame reaches the detector from a
            // camera being torn down, and camera is reset so the next start reopens it.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            // The original IOException or RuntimeException is rethrown unchanged.
            throw e;
        }
        return this;
    }

    public void stop() {
        if (camera != null) {
            // The callback is cleared first so no frame arrives after the preview stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        // The camera stops before the detector is released, so no frame can reach a released
        // detector.
        stop();
        detector.release();
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build returns the same object each time,
         * so setters called after build still change the built source.
         */
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewWidth = width;
            source.previewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.fps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
