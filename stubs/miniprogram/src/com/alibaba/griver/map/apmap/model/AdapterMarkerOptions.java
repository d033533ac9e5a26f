// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap.model;

public class AdapterMarkerOptions {
    public AdapterLatLng position;
    public boolean draggable;
    public float zIndex;
    public float anchorU;
    public float anchorV;
    public AdapterBitmapDescriptor icon;

    public AdapterMarkerOptions position(AdapterLatLng p) { position = p; return this; }
    public AdapterMarkerOptions draggable(boolean d) { draggable = d; return this; }
    public AdapterMarkerOptions zIndex(float z) { zIndex = z; return this; }
    public AdapterMarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public AdapterMarkerOptions icon(AdapterBitmapDescriptor i) { icon = i; return this; }
}
