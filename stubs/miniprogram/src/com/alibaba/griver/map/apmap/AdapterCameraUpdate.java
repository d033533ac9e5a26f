// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap;

import com.alibaba.griver.map.apmap.model.AdapterLatLng;

public class AdapterCameraUpdate {
    public final AdapterLatLng target;
    public final float zoom;

    AdapterCameraUpdate(AdapterLatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
