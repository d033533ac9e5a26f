// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap.model;

public final class AdapterBitmapDescriptorFactory {
    public static AdapterBitmapDescriptor fromResource(int resId) { return new AdapterBitmapDescriptor(resId); }
}
