/*
 * Detects a phone shake from accelerometer readings and reports it through a Callback. register
 * attaches an accelerometer listener. The listener drops events that arrive less than mInterval ms
 * after the last accepted one and passes the elapsed time to isShake. isShake turns the reading
 * into a speed and counts readings at or above mSpeedThreshold, and when it returns true the
 * listener calls onTrigger(null, 1). Thresholds come from the constructor's JSON config and may be
 * replaced by a remote sensitivity setting; unregister detaches the listener.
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
import com.alibaba.fastjson.JSONObject;

public class AccShakeHelper implements ShakeHelperInterface {
    private static String TAG = "AccShakeHelper";
    //间隔时间(ms)
    private float mInterval;
    //触发摇一摇最小速度
    private double mSpeedThreshold;
    //记录下当前时间
    private long mLastUpdateTime;
    /**
     * Number of over-threshold readings isShake counts before it starts returning true.
     */
    private int mCountsLimited;
    //需要触发才记录的最小速度
    private double mMinimumThreshold;
    //最大速度
    private double mMaxSpeed;
    //最小速度
    private double mMinSpeed = Double.MAX_VALUE;
    //Callback是否成功触发
    private boolean mIsAccCallback;
    //计数器
    private int mShakeCounts = 0;
    //触发速度
    private double mTriggerSpeed;
    private SensorValues mSensorValues = new SensorValues();
    private SamplingCollection mSamplingCollection = new SamplingCollection();
    private Callback mCallback;
    private boolean isRegister = false;
    private Context mContext;

    public AccShakeHelper(JSONObject config, Callback callback) {
        // Each value is read from the config JSON as an int with its default, and initTriggerValue
        // may then replace all four.
        mSpeedThreshold = CommonUtils.getInt(config, "speedThreshold", 600);
        mCountsLimited = CommonUtils.getInt(config, "countsLimited", 1);
        mMinimumThreshold = CommonUtils.getInt(config, "minimumThreshold", 400);
        mInterval = CommonUtils.getInt(config, "interval", 100);
        mCallback = callback;
        initTriggerValue();
        RVLogger.d(TAG, "speedThreshold:" + mSpeedThreshold + "  countsLimited:" + mCountsLimited
                + "  minimumThreshold:" + mMinimumThreshold + "  interval:" + mInterval);
    }

    /**
     * When the remote setting exists it replaces all four values, and a non-positive field falls
     * back to the built-in default rather than to the JSON value: a JSON speedThreshold of 800
     * with a remote speedThreshold of 0 gives 600. When it is absent the JSON values stay.
     */
    private void initTriggerValue() {
        SensorSensitivity sensorSensitivity =
                ConfigService.get("ta_shake_sensitivity", SensorSensitivity.class);
        if (sensorSensitivity != null) {
            mInterval = sensorSensitivity.interval > 0 ? sensorSensitivity.interval : 100;
            mSpeedThreshold =
                    sensorSensitivity.speedThreshold > 0 ? (double)sensorSensitivity.speedThreshold : 600;
            mCountsLimited = sensorSensitivity.shakeCount > 0 ? sensorSensitivity.shakeCount : 1;
            mMinimumThreshold =
                    sensorSensitivity.minimumThreshold > 0 ? (double)sensorSensitivity.minimumThreshold : 400;
        }
    }

    public double getMaxSpeed() {
        return mMaxSpeed;
    }

    public double getMinSpeed() {
        return mMinSpeed;
    }

    public boolean isAccCallback() {
        return mIsAccCallback;
    }

    @Override
    public boolean isShake(SensorEvent event, long diffTime) {
        // The speed formula lives in SensorValues; mIsAccCallback records that at least one
        // reading reached this point, which isAccCallback exposes.
        double speed = mSensorValues.calculateSpeed(event, diffTime);
        if (!mIsAccCallback) {
            mIsAccCallback = true;
        }
        //速度达不到阈值
        if (speed < mSpeedThreshold) {
            // mMaxSpeed tracks only readings below the threshold, while mMinSpeed below tracks
            // only readings at or above it, so together they give the highest near miss and the
            // weakest accepted speed.
            mMaxSpeed = Math.max(speed, mMaxSpeed);
            return false;
        }
        mMinSpeed = Math.min(mMinSpeed, speed);
        // The counter is not reset in this class. With mCountsLimited 1, the first over-threshold
        // reading raises it to 1 and returns false, and every later reading at or above the
        // threshold returns true, storing its speed in mTriggerSpeed and the sampling collection.
        if (mShakeCounts < mCountsLimited) {
            mShakeCounts++;
            RVLogger.d(TAG, "normal speed:" + speed + "，countsLimited" + mShakeCounts);
        } else {
            mTriggerSpeed = speed;
            mSamplingCollection.add((int)speed);
            return true;
        }
        return false;
    }

    @Override
    public boolean register(Context context, int period) {
        // The flag is set after the null check but before registerListener, so once a context was
        // given, any later call returns true without registering again, whatever that call
        // returned.
        if (isRegister) {
            return true;
        }
        mContext = context;
        if (mContext == null) {
            return false;
        }
        isRegister = true;
        boolean res = false;
        SensorManager sensorManager =
                (SensorManager)context.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // period goes to the SensorManager as the sampling period; the mInterval check in the
        // listener thins the events further.
        res = sensorManager.registerListener(mSensorEventListener, sensor, period);
        RVLogger.d(TAG, "register acc success:" + res);
        return res;
    }

    @Override
    public void unregister() {
        if (!isRegister) {
            return;
        }
        // The flag is cleared before the context check, so a later register call can attach again.
        isRegister = false;
        if (mContext == null) {
            return;
        }
        SensorManager sensorManager =
                (SensorManager)mContext.getSystemService(android.content.Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(mSensorEventListener);
    }

    /**
     * The same listener instance is passed to registerListener and unregisterListener, which is
     * what lets unregister detach it.
     */
    SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override public void onSensorChanged(SensorEvent event) {
            long currentUpdateTime = System.currentTimeMillis();
            // mLastUpdateTime starts at 0, so the first event passes this check with a
            // timeInterval equal to the whole current epoch time.
            long timeInterval = currentUpdateTime - mLastUpdateTime;
            if (timeInterval < mInterval) {
                return;
            }
            // Only accepted events move the timestamp, so dropped events do not push back the next
            // accepted one.
            mLastUpdateTime = currentUpdateTime;

            //计算偏移的时间、X、Y、Z数值，如果超过阀值认为用户有效摇动手机
            //如果有效的触发摇动
            if (isShake(event, timeInterval)) {
                //回调
                mCallback.onTrigger(null, 1);
            }
        }
    };
}
