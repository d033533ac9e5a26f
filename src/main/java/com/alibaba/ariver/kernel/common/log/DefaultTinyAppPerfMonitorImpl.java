package com.alibaba.ariver.kernel.common.log;

/**
 * Default implement for TinyAppPerfMonitorProxy.
 *
 */
public class DefaultTinyAppPerfMonitorImpl implements TinyAppPerfMonitorProxy {

    @Override
    public void setTargetThreadInfo(String processName, String threadName, String threadId) {
        // default implement ,do nothing
    }

    @Override
    public void doSample(boolean startSample, boolean finishTask) {
        //default implement ,do nothing
    }
}
