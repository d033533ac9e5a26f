// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import com.alibaba.ariver.commonability.core.adapter.Callback;
import com.alibaba.fastjson.JSONObject;

/** The gyroscope half of shake detection: a turn faster than minAngularSpeed (deg/s) on any axis counts. */
public class GyroscopeShakeHelper {
    public double[] maxAngular = new double[3];
    public double minAngular = Double.MAX_VALUE;
    private SensorManager manager;
    private SensorEventListener listener;
    private int minAngularSpeed = 10;
    private boolean registered;

    public void onCreate(String alias, Context context, JSONObject params) {
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        minAngularSpeed = com.alibaba.ariver.commonability.core.util.CommonUtils.getInt(params, "minAngularSpeed", 10);
    }

    /** Whether the device has a gyroscope to listen to. */
    public boolean isRegister() { return manager != null && manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null; }

    public void register(Callback callback, SensorEventListener listener, ShakeAnalyse analyse) {
        if (!isRegister()) return;
        this.listener = listener;
        registered = manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
    }

    public boolean isShakeOnGyroscope(SensorValues values, ShakeAnalyse analyse) {
        maxAngular[0] = Math.max(maxAngular[0], values.deltaX);
        maxAngular[1] = Math.max(maxAngular[1], values.deltaY);
        maxAngular[2] = Math.max(maxAngular[2], values.deltaZ);
        double top = Math.max(values.deltaX, Math.max(values.deltaY, values.deltaZ));
        minAngular = Math.min(minAngular, top);
        return top > minAngularSpeed;
    }

    public void unregister() {
        if (registered && manager != null && listener != null) manager.unregisterListener(listener);
        registered = false;
    }

    public void onDestroy() { unregister(); }
}
