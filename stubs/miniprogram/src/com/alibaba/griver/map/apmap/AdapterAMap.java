// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap;

import com.alibaba.griver.map.apmap.model.AdapterMarkerOptions;
import java.util.ArrayList;
import java.util.List;

/** The map's model: its markers and camera; the stand-in view shows them as text. */
public class AdapterAMap {
    public final List<AdapterMarkerOptions> markers = new ArrayList<>();
    public AdapterCameraUpdate camera;
    private final AdapterTextureMapView view;

    AdapterAMap(AdapterTextureMapView view) { this.view = view; }

    public void addMarker(AdapterMarkerOptions options) {
        markers.add(options);
        view.refresh();
    }

    public void moveCamera(AdapterCameraUpdate update) {
        camera = update;
        view.refresh();
    }
}
