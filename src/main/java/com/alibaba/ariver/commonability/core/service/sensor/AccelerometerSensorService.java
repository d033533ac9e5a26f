/*
 * Turns the gravity values that CompassSensorService supplies into an accelerometer result, with
 * each axis negated and divided by 10, plus the timestamp.
 */
package com.alibaba.ariver.commonability.core.service.sensor;

import com.alibaba.ariver.commonability.core.adapter.Callback;
import com.alibaba.fastjson.JSONObject;

public class AccelerometerSensorService extends CompassSensorService {

    @Override
    public void sendSensorResult(Callback callback, float[] orientation, float[] gravityValues,
        long timestamp) {

        float gravityX = gravityValues[0];
        float gravityY = gravityValues[1];
        float gravityZ = gravityValues[2];
        final JSONObject data = new JSONObject();
        // gravityZ 9.8 gives z = -0.98; the result goes to the callback with code 1.
        data.put("x", -gravityX / 10);
        data.put("y", -gravityY / 10);
        data.put("z", -gravityZ / 10);
        data.put("timestamp", Long.valueOf(timestamp));
        callback.onTrigger(data, 1);
    }
}
