/*
 * Watches the gyroscope and calls the callback with code 2 each time a kept sample exceeds
 * mMinAngularSpeed on any axis. Thresholds come from the constructor's JSON and may then be
 * replaced by remote config in initTriggerValue. register attaches the listener, which throttles
 * samples by mInterval and hands each kept one to isShake. isShake keeps the per-axis peaks of
 * quiet samples and the lowest peak of triggering samples for getMaxAngular and getMinAngular, and
 * mIsRegister guards both register and unregister.
 */
package com.alibaba.ariver.commonability.core.service.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.ariver.commonability.core.adapter.Callback;
import com.alibaba.ariver.commonability.core.util.CommonUtils;
import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class GyrShakeHelper implements ShakeHelperInterface {

    private static final String TAG = "GyrShakeHelper";
    private long mLastUpdateTime;

    /**
     * Per-axis maxima of samples that did not trigger, in x, y, z order.
     */
    public volatile double[] mMaxAngular = new double[3];

    /**
     * Lowest trigger speed seen; it stays at Double.MAX_VALUE until the first trigger.
     */
    public double mMinAngular = Double.MAX_VALUE;

    private Context mContext;

    private int mAngularCountsLimited;

    private int mMinAngularSpeed;

    private Callback mCallback;

    private double mTriggerSpeed;

    private boolean mIsRegister;

    private boolean mIsGyrCallback;

    private SensorValues mSensorValues = new SensorValues();
    private SamplingCollection mSamplingCollection = new SamplingCollection();
    private long mInterval = 100;

    public GyrShakeHelper(JSONObject shakeConfig, Callback cb) {
        mAngularCountsLimited = CommonUtils.getInt(shakeConfig, "angularCountsLimited", 1);
        mMinAngularSpeed =  CommonUtils.getInt(shakeConfig, "minAngularSpeed", 10);
        mInterval = CommonUtils.getInt(shakeConfig, "interval", 100);
        mCallback = cb;

        // Runs after the JSON values are read, so remote config wins when it is present.
        initTriggerValue();

        RVLogger.d(TAG, "angularCountsLimited:"+mAngularCountsLimited+ "  minAngularSpeed:"
                +mMinAngularSpeed + "  interval:"+mInterval);

    }

    private void initTriggerValue() {
        String angularConfigStr = ConfigService.getString("ta_sensor_angular_sensitivity", null);
        // With no config string, or one that does not parse to an object, the constructor values
        // stay, including mInterval.
        if (angularConfigStr == null) {
            return;
        }
        JSONObject angularConfig = JSON.parseObject(angularConfigStr);
        if (angularConfig == null) {
            return;
        }
        // getIntValue yields 0 for a missing key, so a missing, zero or negative value falls back
        // to 1 here and to 10 for minAngularSpeed.
        mAngularCountsLimited = angularConfig.getIntValue("angularCountsLimited") > 0 ?
                angularConfig.getInteger("angularCountsLimited") : 1;
        mMinAngularSpeed = angularConfig.getIntValue("minAngularSpeed") > 0 ?
                angularConfig.getInteger("minAngularSpeed") : 10;

        // Reached only when the angular config exists, so mInterval follows ta_shake_sensitivity
        // only in that case.
        SensorSensitivity shakeConfig = ConfigService.get("ta_shake_sensitivity", SensorSensitivity.class);
        if (shakeConfig != null) {
            mInterval = shakeConfig.interval > 0 ? shakeConfig.interval : 100L;
        }

    }

    public String getMaxAngular() {
        // Serialised as a JSON array of the three per-axis maxima.
        return JSON.toJSONString(mMaxAngular);
    }

    public double getMinAngular() {
        return mMinAngular;
    }

    public boolean isGyrCallback() {
        return mIsGyrCallback;
    }

    @Override
    public boolean isShake(SensorEvent event, long diffTime) {
        if (!mIsGyrCallback) {
            mIsGyrCallback = true;
        }
        //angular calculation
        mSensorValues.calculateAngular(event);
        // With mMinAngularSpeed 10, deltas of 3, 12 and 5 give a speed of 12. That value is stored
        // as int 12 in the sampling collection and becomes a candidate for mMinAngular, the call
        // returns true, and mMaxAngular is not updated for such a sample.
        if (mSensorValues.deltaX > mMinAngularSpeed ||
                mSensorValues.deltaY > mMinAngularSpeed ||
                mSensorValues.deltaZ > mMinAngularSpeed) {
            double speed = Math.max(mSensorValues.deltaX, mSensorValues.deltaY);
            speed = Math.max(mSensorValues.deltaZ, speed);
            mSamplingCollection.add((int)speed);
            mTriggerSpeed = speed;

            mMinAngular = Math.min(mMinAngular, speed);
            return true;
        }

        // Only samples at or below the threshold on every axis feed these maxima.
        mMaxAngular[0] = Math.max(mMaxAngular[0], mSensorValues.deltaX);
        mMaxAngular[1] = Math.max(mMaxAngular[1], mSensorValues.deltaY);
        mMaxAngular[2] = Math.max(mMaxAngular[2], mSensorValues.deltaZ);
        return false;
    }

    @Override
    public boolean register(Context context, int delay) {
        if (mIsRegister) {
            return true;
        }
        // Set after the context check, so repeated calls return true without registering again.
        if (context == null) {
            return false;
        }
        mIsRegister = true;
        mContext = context;
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The SensorManager result is returned as it is, so false means the gyroscope listener did
        // not attach.
        boolean b = sensorManager.registerListener(mSensorEventListener,sensor, delay);
        RVLogger.d(TAG, "register gyr success:" + String.valueOf(b));
        return b;
    }

    @Override
    public void unregister() {
        if (!mIsRegister) {
            return;
        }
        // Cleared before the context check, so the guard behaves the same way as in register.
        mIsRegister = false;
        if (mContext == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(mSensorEventListener);
    }

    SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - mLastUpdateTime;
            // Samples within mInterval ms of the last kept one are dropped; each kept sample that
            // passes isShake calls the callback, with no separate debounce.
            if (diffTime < mInterval) {
                return;
            }
            mLastUpdateTime = currentTime;
            if (!isShake(event, diffTime)) {
                return;
            }
            mCallback.onTrigger(null, 2);
        }
    };

}
