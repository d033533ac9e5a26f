// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap;

import com.alibaba.griver.map.apmap.model.AdapterLatLng;

public final class AdapterCameraUpdateFactory {
    public static AdapterCameraUpdate newLatLngZoom(AdapterLatLng target, float zoom) { return new AdapterCameraUpdate(target, zoom); }
}
