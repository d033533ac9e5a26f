// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import com.alibaba.griver.api.common.GriverExtension;

/** The host's hooks into the mini-program screen's lifecycle. */
public interface ActivityHelperExtension extends GriverExtension {
    void bindActivity(Activity activity);
    void onCreate(Bundle savedInstanceState);
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void finish();
    void dispatchTouchEvent(MotionEvent ev);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
