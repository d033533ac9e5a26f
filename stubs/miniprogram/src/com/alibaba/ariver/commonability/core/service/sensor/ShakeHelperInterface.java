// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

import android.content.Context;
import android.hardware.SensorEvent;

public interface ShakeHelperInterface {
    boolean isShake(SensorEvent event, long diffTime);
    boolean register(Context context, int period);
    void unregister();
}
