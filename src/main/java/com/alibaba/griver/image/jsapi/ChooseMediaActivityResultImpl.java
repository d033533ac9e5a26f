/*
 * Turns the activity result for request code 201 into a local broadcast with action
 * "choose_media". The broadcast carries the result code and, on success, the chosen media string,
 * so receivers registered with LocalBroadcastManager on the application context get it.
 */
package com.alibaba.griver.image.jsapi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.base.common.logger.GriverLogger;

public class ChooseMediaActivityResultImpl implements ActivityResultPoint {
    public static final String ACTION_CHOOSE_MEDIA = "choose_media";

    public static final String CHOOSE_MEDIA_RESULT_KEY = "choose_media_result_key";
    public static final String CHOOSE_MEDIA_RESULT_DATA = "choose_media_result_data";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so no broadcast is sent for them.
        if (requestCode == 201) {
            GriverLogger.d("ChooseImageVideoActivityResultImpl", "onActivityResult select media.");
            // Forward the media selection result as a local broadcast
            Intent resultIntent = new Intent();
            resultIntent.setAction(ACTION_CHOOSE_MEDIA);
            // The result code is always sent, so receivers can tell a cancelled pick from a
            // successful one even when no data extra is present.
            resultIntent.putExtra(CHOOSE_MEDIA_RESULT_KEY, resultCode);
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK reads the "key_result_medias" string from the returned intent;
                // for other codes the data extra is left out.
                resultIntent.putExtra(CHOOSE_MEDIA_RESULT_DATA, data.getStringExtra("key_result_medias"));
            }
            LocalBroadcastManager.getInstance(GriverEnv.getApplicationContext()).sendBroadcast(resultIntent);
        }
    }
}
