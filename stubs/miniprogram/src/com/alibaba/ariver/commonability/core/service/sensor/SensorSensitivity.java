// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

/** The host's shake-sensitivity setting (ta_shake_sensitivity). */
public class SensorSensitivity {
    public int interval;
    public int speedThreshold;
    public int shakeCount;
    public int minimumThreshold;
    public int triggerInterval;
    public boolean isGyroscopeRegister;
}
