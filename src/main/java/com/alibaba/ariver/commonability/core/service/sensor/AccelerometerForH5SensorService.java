/*
 * Reports shakes to an H5 page from accelerometer readings and, when enabled, gyroscope readings.
 * With the remote flag set, onCreate and register go to an AccelerometerShakeSensorService, and
 * unregister and onDestroy also call its unregister. Otherwise this class reads thresholds from
 * the JSON config and remote settings. register then attaches one listener to the sensors, and the
 * listener fires onTrigger(null, 0) after enough strong readings spaced by the trigger interval.
 * unregister detaches the listener and sends monitoring events with the collected speeds and
 * counts; onCreate must run before register, which uses the stored context.
 */
package com.alibaba.ariver.commonability.core.service.sensor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.commonability.core.adapter.Callback;
import com.alibaba.ariver.commonability.core.util.CommonUtils;
import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 补齐传感器-加速度传感器监听开放api
 */
@Keep

public class AccelerometerForH5SensorService extends SensorService {

    private Context mContext;
    //记录下当前时间
    private long mLastUpdateTime;
    //注册时间
    private long mTimeStamp;

    /**
     * Previous accelerometer reading. It starts at zero, so the first event's delta is its full
     * reading, but that event's timeInterval is the whole epoch time, so its speed comes out near
     * zero.
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Previous gyroscope reading, compared the same way with absolute deltas.
     */
    private float lastAngularX;
    private float lastAngularY;
    private float lastAngularZ;

    private Callback mCallback;
    //间隔时间(ms)
    private float mInterval;
    //触发摇一摇最小速度
    private int mSpeedThreshold;
    //计数器
    private int mShakeCounts = 0;
    //计数器(角速度)
    private int mAngularShakeCounts = 0;
    //注册后的应用appId，用于监控阈值
    private String mAlias;

    /**
     * Holds speeds at or above mMinimumThreshold but below mSpeedThreshold, which analyse reports.
     */
    private SamplingCollection mSamplingSpeeds;
    //上一次的摇动时间
    private long mLastTriggerTime;
    //触发间隔
    private long mTriggerInterval;
    /**
     * Over-threshold accelerometer readings counted before a trigger may fire.
     */
    private int mCountsLimited;
    //需要触发才记录的最小速度
    private int mMinimumThreshold;

    //是否使用新实现
    private boolean newImpl=false;


    //角速度相关的变量
    private float mAngularInterval;
    /**
     * Strong gyroscope readings counted before a gyroscope trigger may fire.
     */
    private int mAngularCountsLimited;
    /**
     * Per-axis change in angular speed that counts as strong.
     */
    private int mMinAngularSpeed;

    //加速计触发次数
    private int mAccelerometerTriggerCounts = 0;
    //陀螺仪触发次数
    private int mGyroscopeTriggerCount = 0;

    //陀螺仪最大角速度
    private float maxAngularX;
    private float maxAngularY;
    private float maxAngularZ;
    //实际检测到的最大摇动次数
    private int maxAngularShakeCounts;

    //是否已注册监听
    private boolean hasRegistered;

    //陀螺仪是否可用
    private boolean isGyroscopeAvailable;

    private static final String TAG = "AccelerometerForH5SensorService";

    /**
     * Created for every instance but used only when newImpl is set.
     */
    private AccelerometerShakeSensorService accelerometerShakeSensorService =new AccelerometerShakeSensorService();


    @Override
    public void onCreate(String alias, Context context, JSONObject config) {
        // The flag is read on each onCreate and decides which path the other methods take.
        newImpl=ConfigService.getBoolean("ta_sensor_shake_impl", false);
        if (newImpl){
            accelerometerShakeSensorService.onCreate(alias,context,config);
            return;
        }
        RVLogger.d(TAG, "onCreate");

        mContext = context;
        mInterval = CommonUtils.getFloat(config, "interval", 100);
        mSpeedThreshold = CommonUtils.getInt(config, "speedThreshold", 1100);
        mCountsLimited = CommonUtils.getInt(config, "countsLimited", 2);
        mTriggerInterval = CommonUtils.getInt(config, "triggerInterval", 300);

        mAlias = alias;
        mSamplingSpeeds = new SamplingCollection();
        // Remote sensitivity replaces the JSON values, with non-positive fields falling back to
        // fixed defaults. mMinimumThreshold is copied as is, so without this setting, or with 0,
        // it stays 0 and both sampling and analyse are skipped.
        Sensitivity sensitivity = ConfigService.get("ta_sensor_sensitivity",Sensitivity.class);
        if (sensitivity != null){
            mInterval = sensitivity.interval>0?sensitivity.interval: (float)100;
            mSpeedThreshold = sensitivity.speedThreshold>0?sensitivity.speedThreshold:1100;
            mCountsLimited = sensitivity.shakeCount>0?sensitivity.shakeCount:2;
            mMinimumThreshold = sensitivity.minimumThreshold;
        }

        // Gyroscope detection stays off unless this remote flag is true. When it is on, the
        // angular values come from the JSON config, and a remote JSON string, if present and
        // parsed to an object, replaces them, each missing key falling back to its fixed default.
        isGyroscopeAvailable = ConfigService.getBoolean("ta_sensor_shake_gyroscope_register_value",false);
        if (!isGyroscopeAvailable){
            return;
        }
        mAngularInterval = CommonUtils.getFloat(config, "angular_interval", 100);
        mAngularCountsLimited = CommonUtils.getInt(config, "angular_countsLimited", 1);
        mMinAngularSpeed = CommonUtils.getInt(config, "min_angularSpeed", 10);
        String angularSensitivityConfig = ConfigService.getString("ta_sensor_angular_sensitivity",null);
        if (angularSensitivityConfig==null){
            return;
        }
        JSONObject angularSensitivity = JSON.parseObject(angularSensitivityConfig);
        if (angularSensitivity==null){
            return;
        }
        mAngularInterval = angularSensitivity.getFloat("angularInterval")!=null?angularSensitivity.getFloat("angularInterval"):(float)100;
        mAngularCountsLimited = angularSensitivity.getInteger("angularCountsLimited")!=null?angularSensitivity.getInteger("angularCountsLimited"):1;
        mMinAngularSpeed = angularSensitivity.getInteger("minAngularSpeed")!=null?angularSensitivity.getInteger("minAngularSpeed"):10;
        // The trigger interval is shared by both sensors, so a gyroscope trigger also holds off
        // accelerometer triggers, and the reverse.
        mTriggerInterval = angularSensitivity.getInteger("triggerInterval")!=null?angularSensitivity.getInteger("triggerInterval"):300L;
    }

    @Override
    public void onDestroy() {
        if (newImpl){
            accelerometerShakeSensorService.unregister();
        } else {
            unregister();
        }
        RVLogger.d(TAG, "onDestroy");
        // unregister runs first because it needs mContext and the listener, which are cleared
        // here.
        mContext = null;
        mCallback = null;
        mSensorEventListener = null;
    }

    @Override
    public void register(Callback callback) {
        if (newImpl){
            accelerometerShakeSensorService.register(callback);
            return;
        }
        RVLogger.d(TAG, "register：" + hasRegistered);
        // A second register while registered is ignored, so the first callback stays in place.
        if (hasRegistered) {
            return;
        }
        mTimeStamp = System.currentTimeMillis();
        hasRegistered = true;
        mCallback = callback;
        PackageManager packageManager = mContext.getPackageManager();
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            // -1 tells the caller the device has no accelerometer; hasRegistered stays true and no
            // listener is attached.
            mCallback.onTrigger(null, -1);
            return;
        }
        // Starting the trigger clock here means no shake can fire within mTriggerInterval of
        // register, which is 300 ms by default.
        mLastTriggerTime = System.currentTimeMillis();
        SensorManager manager =
            (SensorManager)mContext.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Both sensors share mSensorEventListener, which tells them apart by sensor type.
        boolean success = manager.registerListener(mSensorEventListener, sensor,
            SensorManager.SENSOR_DELAY_NORMAL);
        if (isGyroscopeAvailable){
            // A missing gyroscope feature clears the flag, but the registration attempt below
            // still runs; a failed registration detaches that sensor and clears the flag too.
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)) {
                isGyroscopeAvailable = false;
            }
            Sensor gyroscopeSensor = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (!manager.registerListener(mSensorEventListener, gyroscopeSensor,
                    SensorManager.SENSOR_DELAY_NORMAL)) {
                manager.unregisterListener(mSensorEventListener, gyroscopeSensor);
                isGyroscopeAvailable = false;
            }
            mAccelerometerTriggerCounts = 0;
            mGyroscopeTriggerCount = 0;
        }

        if (!success) {
            // -2 reports a failed accelerometer registration. When this remote flag is false the
            // caller is not told, and the registration state is kept.
            if (ConfigService.getBoolean("ta_sensor_return_register_value", true)){
                unregister();
                mCallback.onTrigger(null, -2);
            }
        }
    }

    @Override
    public void unregister() {
        // On the newImpl path hasRegistered was never set, so after the delegate is unregistered
        // the check below returns.
        if (newImpl){
            accelerometerShakeSensorService.unregister();
        }
        RVLogger.d(TAG, "unregister：" + hasRegistered);
        if (!hasRegistered) {
            return;
        }
        hasRegistered = false;
        if (mContext == null) {
            return;
        }
        SensorManager manager =
            (SensorManager)mContext.getSystemService(android.content.Context.SENSOR_SERVICE);
        manager.unregisterListener(mSensorEventListener);

        // Monitoring runs once per registration, after the listener is detached; the angular event
        // is sent only if the gyroscope is still enabled.
        analyse();
        if (isGyroscopeAvailable) {
            analyseAngular();
        }
    }

    /**
     * 上传监控
     */
    private void analyse() {
        // success is true when the counter stands at mCountsLimited or above at unregister time. A
        // trigger resets it to 0, so it reflects only the strong readings since the last trigger.
        if (mMinimumThreshold == 0) {
            return;
        }
        RVMonitor rvMonitor = RVProxy.get(RVMonitor.class);
        if (rvMonitor == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", mSamplingSpeeds.print());
        params.put("source_appid", mAlias);
        params.put("success", String.valueOf(mShakeCounts >= mCountsLimited));
        // Time from register to unregister in ms.
        params.put("cost_time", String.valueOf(System.currentTimeMillis() - mTimeStamp));
        rvMonitor.event("1010612", "aomp", 1, params);
    }

    /**
     * 上传角速度的监控
     */

    private void analyseAngular() {
        // A minimum angular speed of 0 turns off angular monitoring.
        if (mMinAngularSpeed==0){
            return;
        }
        RVMonitor rvMonitor = RVProxy.get(RVMonitor.class);
        if (rvMonitor == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("maxAngularX", String.valueOf(maxAngularX));
        params.put("maxAngularY", String.valueOf(maxAngularY));
        params.put("maxAngularZ", String.valueOf(maxAngularZ));
        params.put("maxAngularShakeCounts", String.valueOf(maxAngularShakeCounts));
        params.put("accelerometerTriggerCount", String.valueOf(mAccelerometerTriggerCounts));
        params.put("gyroscopeTriggerCount", String.valueOf(mGyroscopeTriggerCount));
        params.put("source_appid", mAlias);
        rvMonitor.event("1010736","aomp",1,params);
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override public void onSensorChanged(SensorEvent event) {
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - mLastUpdateTime;
            // mLastUpdateTime is shared by both sensors, so an event of either type arriving
            // within mInterval of the last accepted event, of either type, is dropped.
            if (timeInterval < mInterval) {
                return;
            }
            mLastUpdateTime = currentUpdateTime;

            //计算加速度数据
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                //获取更新后的xyz数值
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                //计算xyz变化值
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;
                //新数值覆盖
                lastX = x;
                lastY = y;
                lastZ = z;

                // Change magnitude per elapsed ms, scaled by 10000: deltas (3, 4, 0) over 100 ms
                // give 5 / 100 * 10000 = 500, below the default 1100, so the reading only goes to
                // sampling.
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                    / timeInterval * 10000;
                if (speed < mSpeedThreshold) {
                    samplingSpeed(speed);
                } else {
                    // With mCountsLimited 2, the first two strong readings raise the counter to 2,
                    // and the third may trigger.
                    if (mShakeCounts < mCountsLimited) {
                        mShakeCounts++;
                        RVLogger.d(TAG, "normal speed:" + speed + "，countsLimited"
                            + mShakeCounts);
                    } else {
                        //摇动触发
                        RVLogger.d(TAG, "shake on accelerometer");
                        // Inside the trigger interval the counter is kept, so the next strong
                        // reading tries again.
                        if ((System.currentTimeMillis() - mLastTriggerTime) < mTriggerInterval) {
                            return;
                        }
                        //重置
                        mShakeCounts = 0;
                        //累计触发次数
                        mAccelerometerTriggerCounts += 1;
                        mLastTriggerTime = System.currentTimeMillis();
                        //回调
                        mCallback.onTrigger(null,0);
                    }
                }
                // Accelerometer events end here, so only gyroscope events reach the code below.
                return;
            }
            //角速度未开启
            if (!isGyroscopeAvailable){
                return;
            }
            //计算省略较快的轮询请求
            if (timeInterval < mAngularInterval){
                return;
            }
            //角速度
            //不是陀螺仪，直接过滤
            if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
                return;
            }
            //更新角速度的值
            float angularX = event.values[0];
            float angularY = event.values[1];
            float angularZ = event.values[2];
            float deltaAngularX = Math.abs(angularX - lastAngularX);
            float deltaAngularY = Math.abs(angularY - lastAngularY);
            float deltaAngularZ = Math.abs(angularZ - lastAngularZ);
            //新角速度覆盖
            lastAngularX = angularX;
            lastAngularY = angularY;
            lastAngularZ = angularZ;

            // Peaks are recorded before the threshold test, so analyseAngular reports them even
            // when nothing triggered.
            getMaxAngular(deltaAngularX, deltaAngularY, deltaAngularZ, mAngularShakeCounts);
            // A change of more than mMinAngularSpeed on any one axis counts as strong; the default
            // is 10.
            if (deltaAngularX > mMinAngularSpeed || deltaAngularZ > mMinAngularSpeed || deltaAngularY > mMinAngularSpeed) {
                if (mAngularShakeCounts < mAngularCountsLimited) {
                    mAngularShakeCounts++;
                    return;
                }
                //处理回调
                RVLogger.d(TAG,"shake on gyroscope");
                // As on the accelerometer side, a blocked trigger keeps the counter, so the next
                // strong reading retries.
                if (System.currentTimeMillis() - mLastTriggerTime < mTriggerInterval){
                    return;
                }
                mLastTriggerTime = System.currentTimeMillis();
                //重置
                mAngularShakeCounts = 0;
                //累计触发次数
                mGyroscopeTriggerCount += 1;
                //回调
                mCallback.onTrigger(null,0);
            }
        }
    };

    /**
     * 采样
     */
    private void samplingSpeed(double speed) {
        // Only speeds from mMinimumThreshold up to below mSpeedThreshold are kept: 500 is kept
        // with a minimum of 400 and a threshold of 1100. The int cast drops the fraction.
        if (mMinimumThreshold == 0) {
            return;
        }
        if (speed < mMinimumThreshold) {
            return;
        }
        RVLogger.d(TAG,("under speed:"+speed));
        mSamplingSpeeds.add((int)speed);
    }

    /**
     * 获取最大的xyz角速度和最大摇晃次数
     */
    private void getMaxAngular(float x,float y,float z,int shakeCount) {
        // Running maxima, never reset in this class, so they span every registration of the
        // instance.
        if (maxAngularX<x){
            maxAngularX = x;
        }
        if (maxAngularY<y){
            maxAngularY = y;
        }
        if (maxAngularZ<z){
            maxAngularZ = z;
        }
        if (maxAngularShakeCounts<shakeCount){
            maxAngularShakeCounts = shakeCount;
        }
    }
}
