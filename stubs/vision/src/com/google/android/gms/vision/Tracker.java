// Stand-in for play-services-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.android.gms.vision;

/** Follows one detected item from frame to frame. */
public class Tracker<T> {
    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
