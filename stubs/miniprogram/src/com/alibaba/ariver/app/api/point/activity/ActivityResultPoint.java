// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.activity;

/** Told of activity results the container receives. */
public interface ActivityResultPoint {
    void onInitialized();
    void onFinalized();
    void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
}
