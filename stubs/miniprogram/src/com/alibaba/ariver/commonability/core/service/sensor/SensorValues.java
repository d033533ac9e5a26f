// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

import android.hardware.SensorEvent;

/** The change between two readings of a sensor. */
public class SensorValues {
    public double deltaX;
    public double deltaY;
    public double deltaZ;
    private float lastX;
    private float lastY;
    private float lastZ;
    private boolean hasLast;

    /** Speed of the acceleration change, scaled per 10 s of the elapsed milliseconds. */
    public double calculateSpeed(SensorEvent event, long diffTime) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double speed = 0;
        if (hasLast && diffTime > 0) {
            deltaX = x - lastX;
            deltaY = y - lastY;
            deltaZ = z - lastZ;
            speed = Math.abs(deltaX + deltaY + deltaZ) / diffTime * 10000;
        }
        lastX = x; lastY = y; lastZ = z; hasLast = true;
        return speed;
    }

    /** Angular speed on each axis, in degrees per second. */
    public void calculateAngular(SensorEvent event) {
        deltaX = Math.abs(Math.toDegrees(event.values[0]));
        deltaY = Math.abs(Math.toDegrees(event.values[1]));
        deltaZ = Math.abs(Math.toDegrees(event.values[2]));
    }
}
