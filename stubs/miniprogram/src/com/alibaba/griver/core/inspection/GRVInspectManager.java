// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;

/**
 * One app's problem report: its screenshots and the upload. This host has no report server, so
 * a submit ends with onGetParamFailed and nothing is uploaded.
 */
public class GRVInspectManager {
    public interface ActivityResultListener {
        void onActivityResult(ArrayList<GRVSnapshotRecord> records);
    }

    private final ArrayList<GRVSnapshotRecord> images = new ArrayList<>();
    private ActivityResultListener activityResultListener;
    private int uploaded;
    private int failed;

    public ArrayList<GRVSnapshotRecord> getAllImages() { return images; }

    public ArrayList<GRVSnapshotRecord> getSelectImages() {
        ArrayList<GRVSnapshotRecord> selected = new ArrayList<>();
        for (GRVSnapshotRecord r : images) if (r.isChecked()) selected.add(r);
        return selected;
    }

    public boolean isUploading() { return false; }

    public void submitInspect(String risk, GRVInspectReportCallback callback) {
        callback.onGetParamFailed("NO_REPORT_SERVER", null);
    }

    public void retry(GRVInspectReportCallback callback) { submitInspect(null, callback); }

    /** Uploaded and failed screenshots of the last submit. */
    public Pair<Integer, Integer> checkUploadResult() { return new Pair<>(uploaded, failed); }

    public void openResultActivity(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, GriverInspectResultActivity.class).putExtras(bundle));
    }

    public ActivityResultListener getActivityResultListener() { return activityResultListener; }
}
