package com.alibaba.ariver.kernel.common.log;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Perf monitor for tiny app.
 *
 */
@DefaultImpl("com.alibaba.ariver.kernel.common.log.DefaultTinyAppPerfMonitorImpl")
public interface TinyAppPerfMonitorProxy extends Proxiable {

    /**
     * Set target thread name for sample.
     *
     * @param processName
     * @param threadName
     * @param threadId
     */
    void setTargetThreadInfo(String processName, String threadName, String threadId);

    /**
     * Sample according to the start sample flag;
     *
     * @param startSample
     */
    void doSample(boolean startSample, boolean finishTask);
}
