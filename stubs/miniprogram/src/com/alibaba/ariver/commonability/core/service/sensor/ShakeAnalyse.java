// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

import android.util.Log;

/** What one shake-listening session saw, reported when it ends. */
public class ShakeAnalyse {
    public String appId;
    public boolean supportAcc;
    public boolean isAccCallback;
    private boolean gyrState;
    private int subType;
    private int firstTriggerSensor;
    private long firstTriggerTime;

    public void setGyrState(boolean registered) { gyrState = registered; }

    public void setSubType(int subType) { this.subType = subType; }

    /** The first sensor (1 accelerometer, 2 gyroscope) to detect the shake, and when. */
    public void firstTrigger(int sensor, long time) {
        if (firstTriggerSensor == 0) {
            firstTriggerSensor = sensor;
            firstTriggerTime = time;
        }
    }

    public void report(double maxSpeed, long timestamp, double[] maxAngular, int accTriggers, int gyrTriggers,
                       double minSpeed, double minAngular) {
        Log.i("ShakeAnalyse", appId + " sub=" + subType + " gyr=" + gyrState + " acc=" + supportAcc + " first=" + firstTriggerSensor
                + "@" + firstTriggerTime + " maxSpeed=" + maxSpeed + " minSpeed=" + minSpeed + " accTriggers=" + accTriggers
                + " gyrTriggers=" + gyrTriggers + " minAngular=" + minAngular);
    }
}
