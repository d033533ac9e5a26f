// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

/** The host's sensor-sensitivity setting (ta_sensor_sensitivity). */
public class Sensitivity {
    public float interval;
    public int speedThreshold;
    public int shakeCount;
    public int minimumThreshold;
}
