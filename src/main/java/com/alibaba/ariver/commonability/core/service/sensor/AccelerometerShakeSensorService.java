/*
 * Detects phone shakes from accelerometer samples, optionally backed by a gyroscope helper, and
 * calls the callback with code 0 for each accepted shake. onCreate sets thresholds from the call
 * parameters and then lets the ta_shake_sensitivity config override them. register must follow
 * onCreate because it uses the stored context. It attaches the shared listener, which throttles
 * samples by mInterval, turns accelerometer readings into a speed and passes that speed to
 * isShakeOnAccelerometer. A trigger from either sensor is then debounced against the shared
 * mLastTriggerTime, and unregister detaches the listener and reports the speed and trigger
 * statistics gathered in between through shakeAnalyse.
 */
package com.alibaba.ariver.commonability.core.service.sensor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.ariver.commonability.core.adapter.Callback;
import com.alibaba.ariver.commonability.core.util.CommonUtils;
import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

public class AccelerometerShakeSensorService extends SensorService {

    private static final String TAG = "AccelerometerShakeSensorService";
    /**
     * Time of the last register call; it is sent with the report on unregister.
     */
    private long mTimeStamp;
    /**
     * Shared by accelerometer and gyroscope triggers, so a trigger on one sensor also holds off
     * the other for mTriggerInterval ms.
     */
    private long mLastTriggerTime;
    private int mAccelerometerTriggerCounts = 0;
    protected boolean isGyroscopeRegister;
    protected int mGyroscopeTriggerCount = 0;
    private float mInterval;
    private int mMinimumThreshold;
    private int mSpeedThreshold;
    private int mCountsLimited;
    private long mTriggerInterval;
    private String mAlias;
    private int mSubType;
    private long mLastUpdateTime;
    /**
     * Number of above-threshold speeds seen since the last accepted trigger; it is compared with
     * mCountsLimited.
     */
    private int mShakeCounts = 0;
    private SensorValues accValues;
    private SensorValues gyrValues;
    private SamplingCollection mSamplingSpeeds; // 采样的速度值
    protected Context mContext;
    private Callback mCallback;
    /**
     * Smallest speed that reached mSpeedThreshold; it stays at Double.MAX_VALUE if none did.
     */
    private double minSpeed = Double.MAX_VALUE;
    /**
     * Largest speed that fell between mMinimumThreshold and mSpeedThreshold; it is reset to 0 on
     * each register.
     */
    private double maxSpeed;
    private GyroscopeShakeHelper gyroscopeShakeHelper;
    private boolean hasRegistered;

    public ShakeAnalyse shakeAnalyse;

    @Override
    public void onCreate(String alias, Context context, JSONObject params) {
        RVLogger.d(TAG, "onCreate in newImpl");
        mContext = context;
        mInterval = CommonUtils.getFloat(params, "interval", 100f);
        mSpeedThreshold = CommonUtils.getInt(params, "speedThreshold", 600);
        mCountsLimited = CommonUtils.getInt(params, "countsLimited", 1);
        isGyroscopeRegister = CommonUtils.getValue(params, "isGyroscopeRegister", false);
        mTriggerInterval = CommonUtils.getInt(params, "triggerInterval", 300);
        mMinimumThreshold = CommonUtils.getInt(params, "minimumThreshold", 400);
        mSubType = CommonUtils.getInt(params, "subType", 1);
        mAlias = alias;

        mSamplingSpeeds = new SamplingCollection();

        // When this config exists it replaces every value read above, and a non-positive field
        // falls back to its default. Here triggerInterval defaults to 500 rather than the 300 used
        // for params, and isGyroscopeRegister is taken from the config as it is.
        SensorSensitivity shakeConfig = ConfigService.get("ta_shake_sensitivity", SensorSensitivity.class);
        if (shakeConfig != null) {
            mInterval = shakeConfig.interval > 0 ? shakeConfig.interval : 100f;
            mSpeedThreshold = shakeConfig.speedThreshold > 0 ? shakeConfig.speedThreshold : 600;
            mCountsLimited = shakeConfig.shakeCount > 0 ? shakeConfig.shakeCount : 1;
            mMinimumThreshold = shakeConfig.minimumThreshold > 0 ? shakeConfig.minimumThreshold : 400;
            mTriggerInterval = shakeConfig.triggerInterval > 0 ? shakeConfig.triggerInterval : 500;
            isGyroscopeRegister = shakeConfig.isGyroscopeRegister;
        }
        if (isGyroscopeRegister) {
            gyroscopeShakeHelper = new GyroscopeShakeHelper();
            gyroscopeShakeHelper.onCreate(alias, context, params);
            // Gyroscope use stays on only if the helper reports itself registered, and this flag
            // gates every later gyroscope step.
            isGyroscopeRegister = gyroscopeShakeHelper.isRegister();
        }
    }

    @Override
    public void onDestroy() {
        RVLogger.d(TAG, "onDestroy in newImpl");
        mContext = null;
        mCallback = null;
        mSensorEventListener = null;
        if (isGyroscopeRegister) {
            gyroscopeShakeHelper.onDestroy();
        }
    }

    @Override
    public void register(Callback callback) {
        RVLogger.d(TAG, "register in newImpl");
        RVLogger.d(TAG, "register：" + hasRegistered);
        // A second register while already registered is ignored and keeps the first callback.
        if (hasRegistered) {
            return;
        }
        mTimeStamp = System.currentTimeMillis();
        hasRegistered = true;
        mCallback = callback;
        // report
        shakeAnalyse = new ShakeAnalyse();
        accValues = new SensorValues();
        shakeAnalyse.setGyrState(isGyroscopeRegister);
        shakeAnalyse.setSubType(mSubType);
        boolean isSupport = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        shakeAnalyse.supportAcc = isSupport;
        // Code -1 tells the caller the device has no accelerometer feature; hasRegistered stays
        // true, so a later unregister still runs and reports.
        if (!isSupport) {
            mCallback.onTrigger(null, -1);
            return;
        }
        // Starting the trigger clock here means a shake within mTriggerInterval ms of register is
        // dropped.
        mLastTriggerTime = System.currentTimeMillis();
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        boolean listenerRegister = sensorManager.registerListener(mSensorEventListener,
                sensor, SensorManager.SENSOR_DELAY_NORMAL);
        shakeAnalyse.supportAcc = listenerRegister;
        if (isGyroscopeRegister) {
            gyrValues = new SensorValues();
            gyroscopeShakeHelper.register(mCallback, mSensorEventListener, shakeAnalyse);
        }
        resetAnalyseData();
        // Code -2 reports a failed accelerometer registration; the config flag, default true,
        // decides whether the registration is undone and the caller told.
        if(!listenerRegister && ConfigService.getBoolean("ta_sensor_return_register_value", true)) {
            unregister();
            mCallback.onTrigger(null, -2);
        }
    }

    /**
     * Called from register after shakeAnalyse is created; minSpeed is not reset here.
     */
    public void resetAnalyseData() {
        shakeAnalyse.appId = mAlias;
        maxSpeed = 0.0;
        mAccelerometerTriggerCounts = 0;
        mGyroscopeTriggerCount = 0;
    }

    @Override
    public void unregister() {
        RVLogger.d(TAG, "unregister in newImpl");
        if (!hasRegistered) {
            return;
        }
        // Cleared before the context check, so a later register can start over even after
        // onDestroy has cleared the context.
        hasRegistered = false;
        if(mContext == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(mSensorEventListener);
        if (isGyroscopeRegister) {
            gyroscopeShakeHelper.unregister();
            // The gyroscope extremes come from the helper only when it is in use; otherwise null
            // and 0.0 are sent in their place.
            shakeAnalyse.report(maxSpeed, mTimeStamp,
                    gyroscopeShakeHelper.maxAngular, mAccelerometerTriggerCounts,
                    mGyroscopeTriggerCount, minSpeed,
                    gyroscopeShakeHelper.minAngular);
        } else {
            shakeAnalyse.report(maxSpeed, mTimeStamp, null, mAccelerometerTriggerCounts, mGyroscopeTriggerCount, minSpeed, 0.0);
        }
    }

    // 监听加速度传感器
    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Samples closer than mInterval ms to the last processed one are dropped without
            // moving mLastUpdateTime. With mInterval 100, samples at 0, 60 and 110 ms process only
            // the first and the third, the third with diffTime 110.
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - mLastUpdateTime;
            if (diffTime < mInterval) {
                return;
            }
            mLastUpdateTime = currentTime;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (isShakeOnAccelerometer(accValues.calculateSpeed(event, diffTime))) {
                    RVLogger.d(TAG, "shake on accelerometer");
                    long resultTime = System.currentTimeMillis() - mLastTriggerTime;
                    // A debounced shake leaves mShakeCounts unchanged, so the next above-threshold
                    // speed can trigger as soon as the interval has passed.
                    if (resultTime < mTriggerInterval) {
                        return;
                    }
                    shakeAnalyse.firstTrigger(1, resultTime);
                    mLastTriggerTime = System.currentTimeMillis();
                    // Resetting the count means mCountsLimited further above-threshold speeds must
                    // be seen before the next trigger.
                    mShakeCounts = 0;
                    mAccelerometerTriggerCounts ++;
                    RVLogger.d(TAG, "sensor trigger on acc");
                    mCallback.onTrigger(null, 0);
                }

                //判断陀螺仪触发
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // Gyroscope events are analysed only while the helper is active, since gyrValues
                // is created only in that case.
                if (!isGyroscopeRegister) {
                    return;
                }
                gyrValues.calculateAngular(event);
                if (gyroscopeShakeHelper.isShakeOnGyroscope(gyrValues, shakeAnalyse)) {
                    long shakeTime = System.currentTimeMillis();
                    RVLogger.d(TAG, "shake on gyroscope");
                    long resultTime = System.currentTimeMillis() - mLastTriggerTime;
                    if (resultTime < mTriggerInterval) {
                        return;
                    }
                    // The accelerometer branch passes 1 and this branch passes 2, each with the
                    // time since the previous trigger.
                    shakeAnalyse.firstTrigger(2, resultTime);
                    mLastTriggerTime = System.currentTimeMillis();
                    mGyroscopeTriggerCount ++;
                    RVLogger.d(TAG, "sensor trigger on gyr");
                    mCallback.onTrigger(null, 0);
                }
            }

        }
    };

    /**
     * The first mCountsLimited speeds at or above mSpeedThreshold only count in mShakeCounts; each
     * such speed after that returns true until a trigger resets the count.
     */
    public boolean isShakeOnAccelerometer(double speed) {
        // Marks that at least one accelerometer sample reached analysis, for the report.
        if (!shakeAnalyse.isAccCallback) {
            shakeAnalyse.isAccCallback = true;
        }
        // With the defaults 600, 400 and 1, a speed of 500 only raises maxSpeed. A speed of 700
        // sets minSpeed and lifts mShakeCounts from 0 to 1 but still returns false, and a
        // following 650 returns true.
        if (speed < mSpeedThreshold) {
            if (speed > mMinimumThreshold) {
                maxSpeed = Math.max(speed, maxSpeed);
            }
            return false;
        } else {
            minSpeed = Math.min(minSpeed, speed);
            if (mShakeCounts >= mCountsLimited) {
                return true;
            }
            mShakeCounts++;
            RVLogger.d(TAG, "normal speed:" + speed + "，countsLimited" + mShakeCounts);
        }
        return false;
    }

}
