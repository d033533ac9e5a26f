/*
 * Shows a live camera feed in a SurfaceView child and sizes it to the space the view is given. A
 * caller opens a camera with openCamera and passes it to setCamera, which records its supported
 * preview sizes and requests layout; onMeasure then picks a preview size, and onLayout scales the
 * child to that size's aspect ratio. The surface callbacks attach the camera to the surface and,
 * on each surface change, configureCamera applies focus, preview and picture sizes and the display
 * rotation before restarting the preview.
 */
package app.ui;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

import app.util.DebugLog;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;

@SuppressWarnings("deprecation")
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {

    public final String TAG = "Camera Preview";

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    public Camera camera;
    public Camera.Size previewSize;
    public List<Camera.Size> supportedSizes;

    public int cameraId;
    public int measuredWidth;
    public int measuredHeight;

    public final AppUtilityActivity activity;
    public boolean active;

    public CameraPreview(final AppUtilityActivity activity) {
        super(activity);
        this.activity = activity;

        this.active = true;

        this.surfaceView = new SurfaceView(activity);
        this.addView(this.surfaceView);

        this.surfaceHolder = this.surfaceView.getHolder();
        // Registering this view as the callback makes surfaceCreated and surfaceChanged drive the
        // camera setup.
        this.surfaceHolder.addCallback(this);
    }

    /**
     * Returns the clockwise rotation to pass to setDisplayOrientation, combining the sensor's
     * mounting angle with the screen's current rotation.
     */
    public static int getDisplayOrientation(final AppUtilityActivity activity, final int cameraId) {

        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            DebugLog.logKeyValue("FRONT DEGREES", "" + degrees);
            // Front camera example: sensor at 270 and screen at 90 gives (270 + 90) % 360 = 0,
            // then (360 - 0) % 360 = 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else { // back-facing
            DebugLog.logKeyValue("BACK DEGREES", "" + degrees);
            // Adding 360 keeps the result non-negative: sensor at 90 and screen at 180 gives (90 -
            // 180 + 360) % 360 = 270.
            result = (info.orientation - degrees + 360) % 360;
        }

        DebugLog.logKeyValue("ORIENTATION", "" + result);

        return result;
    }

    /**
     * Any failure to open is logged and turned into null, so callers need to check the result
     * before passing it on.
     */
    public static Camera openCamera(final int id) {

        Camera result = null;

        try {
            result = Camera.open(id);
        } catch (final Exception e) {
            DebugLog.logMessage(e.getMessage());
        }

        return result;
    }

    /**
     * From the sizes whose width/height ratio is within 0.1 of w/h, picks the one whose height is
     * nearest to h; if none pass the ratio test, takes the size whose width is nearest to h. Ties
     * keep the earlier size because the comparisons are strict. Returns null for a null or empty
     * list.
     */
    public final Camera.Size getOptimalSize(final List<Camera.Size> sizes, final int w, final int h) {
        final double ASPECT_TOLERANCE = 0.1;
        final double targetRatio = (double) w / h;
        DebugLog.logKeyValue("GET_OPTIMAL_SIZE", w + "x" + h + " targetRatio: " + targetRatio);

        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetWidth = h;

        // Check for aspect ratio which is consistent with the given width and height.
        for (Camera.Size size : sizes) {
            final double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;

            if (Math.abs(size.height - targetWidth) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetWidth);
            }
        }

        // Try to choose closest fit if no match can be made with the aspect ratio.
        if (optimalSize == null) {
            // Example: w = 1080 and h = 1920 give a ratio of 0.5625, so a 1920x1080 size (ratio
            // about 1.78) fails the first pass but wins here with a width difference of 0.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width - targetWidth) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.width - targetWidth);
                    DebugLog.logKeyValue("CHECK_PREV_SIZE2", size.width + "x" + size.height + " (" + targetWidth + " vs " + size.width + ") *");
                } else {
                    DebugLog.logKeyValue("CHECK_PREV_SIZE2", size.width + "x" + size.height + " (" + targetWidth + " vs " + size.width + ")");
                }
            }
        }
        return optimalSize;
    }

    /**
     * Needs a non-null camera; surfaceChanged checks this before calling.
     */
    public final void configureCamera() {

        final Camera.Parameters parameters = this.camera.getParameters();

        // Continuous-picture focus is preferred, infinity is the fallback, and otherwise the
        // camera's current focus mode is kept.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        }

        // Recomputes the preview size only once a nonzero measure exists; otherwise the size from
        // the last onMeasure, if any, is used.
        if (this.supportedSizes != null && this.measuredWidth != 0 && this.measuredHeight != 0) {
            this.previewSize = this.getOptimalSize(this.supportedSizes, this.measuredWidth, this.measuredHeight);
        }

        if (this.previewSize != null) {
            parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
            DebugLog.logKeyValue("Preview Size", this.previewSize.width + "x" + this.previewSize.height);

            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            Camera.Size pictureSize = pictureSizes.get(0);

            // prefer the size matching the preview, else the last one at least as wide
            for (int i = 0 ; i < pictureSizes.size() ; i++) {
                if (this.previewSize.width == pictureSizes.get(i).width && this.previewSize.height == pictureSizes.get(i).height) {
                    pictureSize = pictureSizes.get(i);
                    break;
                }

                if (pictureSizes.get(i).width >= this.previewSize.width) {
                    pictureSize = pictureSizes.get(i);
                    DebugLog.logKeyValue("CHECK_PIC_SIZE", pictureSizes.get(i).width + "x" + pictureSizes.get(i).height + "(" + pictureSizes.get(i).width + " >= " + this.previewSize.width + ") *");
                } else {
                    DebugLog.logKeyValue("CHECK_PIC_SIZE", pictureSizes.get(i).width + "x" + pictureSizes.get(i).height + "(" + pictureSizes.get(i).width + " >= " + this.previewSize.width + ")");
                }
            }
            DebugLog.logKeyValue("Picture Size", pictureSize.width + "x" + pictureSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        // requestLayout lets onLayout rescale the child to the chosen size; the preview is stopped
        // before the new parameters go in and restarted after the orientation is set, so the new
        // size and rotation apply to the restarted preview.
        this.requestLayout();
        this.camera.stopPreview();
        this.camera.setParameters(parameters);
        this.camera.setDisplayOrientation(getDisplayOrientation(this.activity, this.cameraId));
        this.camera.startPreview();
    }

    /**
     * A null camera only updates the fields and leaves the earlier supported sizes in place.
     */
    public void setCamera(final Camera camera, final int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;

        if (this.camera != null) {
            this.supportedSizes = this.camera.getParameters().getSupportedPreviewSizes();
            // The layout request leads to onMeasure, which uses the sizes just read to choose
            // previewSize.
            requestLayout();
        }
    }

    public SurfaceHolder getHolder() {
        return this.surfaceHolder;
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Only the first child, the SurfaceView, is laid out.
        if (changed && getChildCount() > 0) {
            final View content = getChildAt(0);

            final int width = r - l;
            final int height = b - t;

            int previewWidth = width;
            int previewHeight = height;
            // The preview size's width and height are swapped here, treating the view as rotated a
            // quarter turn against the camera's size.
            if (this.previewSize != null) {
                previewWidth = this.previewSize.height;
                previewHeight = this.previewSize.width;
            }

            // Compares aspect ratios by cross-multiplying and fills the view, centring the child
            // and letting it overflow on one axis. Example: a 1080x1920 view with a 640x480
            // preview gives 480x640; 1080*640 < 1920*480, so the child width becomes 480*1920/640
            // = 1440 and spans -180 to 1260.
            if (width * previewHeight < height * previewWidth) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                content.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            } else {
                final int scaledChildHeight = previewHeight * width / previewWidth;
                content.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            }
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The sizes from the measure specs are taken as given, whatever their mode.
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);

        if (this.supportedSizes != null) {
            this.previewSize = this.getOptimalSize(this.supportedSizes, this.measuredWidth, this.measuredHeight);
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
        if (this.camera == null) return;
        this.configureCamera();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The preview display is attached only here, so the camera has to be set before the
        // surface is created for it to draw to this view.
        try {
            if (this.camera != null) {
                this.camera.setPreviewDisplay(holder);
            }
        } catch (final IOException e) {
            DebugLog.logMessage(e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

    }
}
