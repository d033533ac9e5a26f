// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import com.alibaba.ariver.commonability.core.adapter.Callback;
import com.alibaba.fastjson.JSONObject;

/** Orientation from the accelerometer and the magnetic field; each reading goes to sendSensorResult. */
public class CompassSensorService extends SensorService {
    private SensorManager manager;
    private Callback callback;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) System.arraycopy(event.values, 0, gravity, 0, 3);
            else System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            float[] r = new float[9];
            float[] orientation = new float[3];
            if (SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) SensorManager.getOrientation(r, orientation);
            if (callback != null) sendSensorResult(callback, orientation, gravity.clone(), event.timestamp);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    @Override
    public void onCreate(String alias, Context context, JSONObject config) {
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onDestroy() { unregister(); }

    @Override
    public void register(Callback callback) {
        this.callback = callback;
        if (manager == null) return;
        Sensor acc = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (acc != null) manager.registerListener(listener, acc, SensorManager.SENSOR_DELAY_UI);
        if (mag != null) manager.registerListener(listener, mag, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void unregister() {
        if (manager != null) manager.unregisterListener(listener);
        callback = null;
    }

    /** The compass heading in degrees. */
    public void sendSensorResult(Callback callback, float[] orientation, float[] gravityValues, long timestamp) {
        JSONObject data = new JSONObject();
        data.put("direction", (Math.toDegrees(orientation[0]) + 360) % 360);
        data.put("timestamp", timestamp);
        callback.onTrigger(data, 1);
    }
}
