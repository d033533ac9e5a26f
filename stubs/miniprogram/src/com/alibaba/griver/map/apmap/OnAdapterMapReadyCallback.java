// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map.apmap;

public interface OnAdapterMapReadyCallback {
    void onAdapterMapReady(AdapterAMap map);
}
