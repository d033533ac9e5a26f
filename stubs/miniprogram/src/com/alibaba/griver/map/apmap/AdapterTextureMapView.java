// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import com.alibaba.griver.map.apmap.model.AdapterMarkerOptions;
import java.util.Locale;

/** No map tiles in this host: a plain view that names the camera's centre and the markers. */
public class AdapterTextureMapView extends TextView {
    private final AdapterAMap map = new AdapterAMap(this);

    public AdapterTextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE8EEF4);
        setTextColor(Color.DKGRAY);
    }

    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onDestroy() {}

    public void initMap(OnAdapterMapReadyCallback callback) { callback.onAdapterMapReady(map); }

    void refresh() {
        StringBuilder sb = new StringBuilder();
        if (map.camera != null) sb.append(String.format(Locale.US, "%.5f, %.5f (zoom %.0f)", map.camera.target.latitude, map.camera.target.longitude, map.camera.zoom));
        for (AdapterMarkerOptions m : map.markers) sb.append(String.format(Locale.US, "\n\u25BC %.5f, %.5f", m.position.latitude, m.position.longitude));
        setText(sb.toString());
    }
}
