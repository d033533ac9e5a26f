/*
 * Scans barcodes from live camera frames and from still bitmaps, and tracks the device location,
 * reporting both to the callback. For a still image, scanBitmap runs detectBarcodes, then for each
 * barcode found it crops, scales and Base64-encodes the region and blanks it out before handing
 * everything to the callback at once. buildCameraSource wires a detector and per-barcode trackers
 * into a camera source for live scanning. Location tracking needs initLocationTracking before
 * startLocationUpdates, because only that method creates the client, request and callback that the
 * start and stop methods use.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.util.Base64;

import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeTracker;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeTrackerFactory;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.GraphicOverlay;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.OverlayGraphic;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import camera.CameraSource;
import app.listener.BarcodeLocationCallback;
import app.model.Credentials;

/**
 * Joins two jobs: barcode scanning, both live from the camera and on still bitmaps, and fused
 * location updates. Both report through the BarcodeLocationCallback given at construction. The static
 * helpers only log Firebase analytics and topic results.
 */
public class BarcodeLocationTracker {
    public final Activity activity;
    /**
     * Receives every result from this class: camera detections, still-image scans, low-storage
     * notice, location fixes and availability changes.
     */
    public final BarcodeLocationCallback callback;
    /**
     * Null until initLocationTracking assigns it; startLocationUpdates uses it directly.
     */
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Overwritten by each scanBitmap call, so it only holds the iterator from the latest
     * detection.
     */
    public Iterator<FirebaseVisionBarcode> barcodeIterator;


    public BarcodeLocationTracker(Activity activity, BarcodeLocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Runs as the completion listener that subscribeTopic attaches, so it fires asynchronously
     * once the messaging task finishes.
     */
    public static void logSubscribeResult(String topic, Task<Void> task) {
        Boolean isSuccesful = task.isSuccessful();
        String msg = "subscribe to " + topic + (isSuccesful ? " success" : " failed");
        DebugLog.logKeyValue("TOPIC_SUBSCRIPTION", msg);
    }

    public static void logUnsubscribeResult(String topic, Task<Void> task) {
        Boolean isSuccesful = task.isSuccessful();
        String msg = "unsubscribe to " + topic + (isSuccesful ? " success" : " failed");
        DebugLog.logKeyValue("TOPIC_SUBSCRIPTION", msg);
    }

    public static void logAnalyticsEvent(Context context, String eventId, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle);
    }

    public static void setAnalyticsScreen(Activity activity,
                                          String screenName,
                                          String screenClass) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, screenClass);
    }

    public static void subscribeTopic(Context ctx, final String topic) {
        // The lambda captures the topic so the asynchronous log line can name it.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> logSubscribeResult(topic, task));
    }

    public static void unsubscribeTopic(Context ctx, final String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> logUnsubscribeResult(topic, task));
    }

    /**
     * On any code other than SUCCESS, shows the error dialog that Play Services supplies for that
     * code and returns false; otherwise it returns true with no UI.
     */
    public boolean checkPlayServices(Activity activity) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 9001).show();
            return false;
        }
        return true;
    }

    /**
     * PNG is lossless, so the quality argument has no effect; Base64.DEFAULT inserts line breaks
     * into the output string.
     */
    public final String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new
                ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Works on a mutable copy, so the caller's bitmap is left unchanged; points[0] and points[2]
     * are taken as opposite corners of an axis-aligned rectangle.
     */
    public final Bitmap eraseBarcodeArea(Bitmap bitmap, Point[] points)
    {
        Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);

        Canvas canvas = new Canvas(bitmapCopy);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Example: points[0]=(10,20) and points[2]=(110,120) paint a white 100x100 square over
        // that area.
        canvas.drawRect(points[0].x, points[0].y, points[2].x, points[2].y, paint);
        return bitmapCopy;
    }

    public CameraSource buildCameraSource(Context context,
                                          GraphicOverlay<OverlayGraphic> graphicOverlay,
                                          boolean autoFocus,
                                          boolean useFlash, boolean
                                                  notifyOnDetect) {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build
                ();

        BarcodeTrackerFactory barcodeFactory;

        // Without notification, the trackers only draw on the overlay; with it, each detected
        // barcode's displayValue also goes to the callback.
        if (!notifyOnDetect) {
            barcodeFactory = new BarcodeTrackerFactory(graphicOverlay);
        }
        else
        {
            barcodeFactory = new BarcodeTrackerFactory(graphicOverlay, new BarcodeTracker
                    .OnBarcodeDetectedListener() {
                @Override
                public void onBarcodeDetected(Barcode barcode) {
                    callback.onBarcodeDetected(barcode.displayValue);
                }
            } );
        }

        // The MultiProcessor asks the factory for a separate tracker for each barcode seen in the
        // frames.
        MultiProcessor<Barcode> barcodeMultiProcessor = new MultiProcessor.Builder<>
                (barcodeFactory).build();
        barcodeDetector.setProcessor(barcodeMultiProcessor);

        // The camera source is still built when the detector is not operational; the callback only
        // gets a storage-low filter so it can react.
        if (!barcodeDetector.isOperational()) {
            // the detector is not usable yet, hand a low storage filter to the callback
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            callback.onLowStorage(lowstorageFilter);
        }

        int width   = 1600;
        int height  = 1024;

        int camId = 0;
        // Passing null for focus or flash when a flag is false leaves that camera parameter unset.
        return new CameraSource.Builder(context, barcodeDetector)
                .setFacing(camId)
                .setRequestedPreviewSize(width, height)
                .setRequestedFps(15.0f)
                .setFocusMode(autoFocus ?
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE :
                        null)
                .setFlashMode(useFlash ?
                        Camera.Parameters.FLASH_MODE_TORCH :
                        null)


                .build();
    }

    public int getLocationPriority() {
        return LocationRequest.PRIORITY_HIGH_ACCURACY;
    }

    /**
     * Only QR and Aztec codes are requested, so barcodes in other formats come back absent from
     * the list.
     */
    public final Iterator<FirebaseVisionBarcode> detectBarcodes(Bitmap bitmap)  {
        FirebaseVisionBarcodeDetectorOptions options = new FirebaseVisionBarcodeDetectorOptions
                .Builder()
                .setBarcodeFormats(
                        FirebaseVisionBarcode.FORMAT_QR_CODE,
                        FirebaseVisionBarcode.FORMAT_AZTEC
                            )
                .build();

        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);

        Task<List<FirebaseVisionBarcode>> result = FirebaseVision.getInstance()
                .getVisionBarcodeDetector(options)
                .detectInImage(image);

        // block until detection has finished
        while (!result.isComplete())
        { }
        // Because the loop above exits only after the task completes, this method is synchronous:
        // the caller gets a finished iterator or null.
        try {


            if (result.isComplete() && result.isSuccessful() )
            {   List<FirebaseVisionBarcode> barcodes = result.getResult();

                return barcodes.iterator();
            }
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        // Null signals a failed or erroring detection, unlike an empty iterator, which means
        // success with no barcodes.
        return null;
    }



    /**
     * Takes the bounding box of four corners ordered clockwise from top-left. Example:
     * (12,8),(90,10),(92,88),(10,86) gives minX=10, minY=8, maxX=92, maxY=88, a crop of 82x80.
     */
    public final Bitmap cropBarcode(Bitmap bitmap, Point[] points)
    {
        int minX = points[0].x >= points[3].x ? points[3].x : points[0].x;
        int minY = points[0].y >= points[1].y ? points[1].y : points[0].y;
        int maxX = points[1].x <= points[2].x ? points[2].x : points[1].x;
        int maxY = points[2].y <= points[3].y ? points[3].y : points[2].y;
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, minX, minY, maxX - minX, maxY - minY);

        // Every crop is stretched to 200x200 regardless of its aspect ratio, with filtering on.
        return Bitmap.createScaledBitmap(croppedBitmap, 200, 200, true);
    }

    public void scanBitmap(Bitmap bitmap,  boolean updateImage) {

        ArrayList<Credentials> barcodesMap = new ArrayList<>();

        Bitmap croppedBitmap;
        // Starts true so a null or empty detection reports failure; an exception on any single
        // barcode also sets it true even if others succeeded.
        boolean scanFailed = true;
        barcodeIterator = detectBarcodes(bitmap);
        if ( barcodeIterator != null && barcodeIterator.hasNext()) {
            scanFailed = false;

            while (barcodeIterator.hasNext())
            {
                try {
                FirebaseVisionBarcode nextItem = barcodeIterator.next();
                Point[] points = nextItem.getCornerPoints();
                croppedBitmap = cropBarcode(bitmap, points);
                // Pairs the PNG Base64 of the scaled crop with the barcode's raw value.
                barcodesMap.add(new Credentials(encodeBitmap(croppedBitmap), nextItem.getRawValue()));

                // blank out the handled barcode in the image
                bitmap = eraseBarcodeArea(bitmap, points);
                } catch (Exception e)
                {
                    // The loop continues with the next barcode, so one bad region does not stop
                    // the rest.
                    DebugLog.logException(e);
                    scanFailed = true;
                }
            }
            // Forced true whenever at least one barcode was found, since the bitmap passed on then
            // has erased areas.
            updateImage = true;
        }

        // Reports the erased bitmap with every collected pair, or the untouched input when nothing
        // was detected.
        callback.onBarcodesScanned(bitmap, scanFailed, updateImage, barcodesMap);
    }


    public void stopLocationUpdates() {
        // Does nothing if initLocationTracking has not run yet.
        if ((fusedLocationClient != null) && (locationCallback != null)) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public void startLocationUpdates() {
        // Throws if initLocationTracking was not called first, because the client is still null.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    public void initLocationTracking() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);

        // geolocation

        locationRequest = new LocationRequest();
        // Zero intervals ask for updates as often as the provider can deliver them.
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setPriority(getLocationPriority());

        locationCallback = new LocationCallback() {

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                String msg = "onLocationAvailability: isLocationAvailable =  " + locationAvailability.isLocationAvailable();
                DebugLog.logMessage(msg);

                // Only the boolean availability is forwarded; the log line above records the same
                // value.
                callback.onLocationAvailabilityChanged(locationAvailability.isLocationAvailable());
            }

            @Override
            // get user location
            public void onLocationResult(LocationResult locationResult) {

                // One result can batch several fixes; each is forwarded in order, so the callback
                // may fire more than once per result.
                List<Location> locationList = locationResult.getLocations();

                for (Location location : locationList) {
                    callback.onLocationChanged(location.getLatitude(),location.getLongitude() );
                }


            }
        };
    }

}
