// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap.model;

public class AdapterBitmapDescriptor {
    public final int resId;

    AdapterBitmapDescriptor(int resId) { this.resId = resId; }
}
