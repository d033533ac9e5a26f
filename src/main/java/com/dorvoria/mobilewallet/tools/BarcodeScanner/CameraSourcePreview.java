/*
 * Hosts a SurfaceView that fills this view and starts a CameraSource on it only once a start has
 * been asked for and the surface exists. start records the request, surfaceCreated marks the
 * surface ready, and whichever of the two comes second starts the camera through startIfReady.
 * surfaceDestroyed clears readiness. stop and release end the request, and release also drops the
 * source.
 */
package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import camera.CameraSource;

/** Shows a CameraSource's preview in a surface that fills this view; the source starts once that surface exists. */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    /**
     * True from start() until the camera has started, or until stop or release cancels the
     * request.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // The camera stays closed, as after a failed start; the next start() tries again.
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // A later start() then waits for the next surfaceCreated instead of starting on a
                // destroyed surface.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource source, GraphicOverlay<?> overlay) throws IOException {
        if (source == null) {
            // A null source stops whatever source was set before, and the reference to that source
            // is kept.
            stop();
            return;
        }
        cameraSource = source;
        startRequested = true;
        startIfReady();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // Cleared only after a start that did not throw, so a failed start leaves the request
            // pending for the next surfaceCreated.
            startRequested = false;
        }
    }

    public void stop() {
        startRequested = false;
        if (cameraSource != null) cameraSource.stop();
    }

    public void release() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each child is laid out over the whole of this view.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(0, 0, right - left, bottom - top);
    }
}
