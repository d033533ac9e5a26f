// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.common.worker;

import android.os.Bundle;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

/**
 * What every worker shares: its app id, its start parameters, the bridge-ready and worker-ready
 * states with their listeners, and the answers to the messages sent to it.
 */
public abstract class BaseWorkerImpl implements Worker {
    public interface WorkerReadyListener {
        void onWorkerReady();
    }

    public interface RenderReadyListener {
        void onRenderReady();
    }

    protected Bundle mStartupParams;
    protected boolean mAlipayJSBridgeReady;
    private String appId;
    private String workerId;
    private volatile boolean workerReady;
    private volatile boolean renderReady;
    private volatile boolean destroyed;
    private final List<WorkerReadyListener> workerReadyListeners = new ArrayList<>();
    private final List<RenderReadyListener> renderReadyListeners = new ArrayList<>();

    public void setAppId(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public String getWorkerId() { return workerId; }

    public String getLogTag() { return "worker"; }

    public void setStartupParams(Bundle params) {
        mStartupParams = params;
        tryToInjectStartupParamsAndPushWorker();
    }

    /** The worker's JS bridge has loaded: the start parameters may go in now. */
    public void onAlipayJSBridgeReady() {
        mAlipayJSBridgeReady = true;
        tryToInjectStartupParamsAndPushWorker();
    }

    public abstract void tryToInjectStartupParamsAndPushWorker();

    public abstract void postMessage(String msg, SendToWorkerCallback callback);

    public abstract void sendMessageToWorker(String appId, String msgId, String msg, SendToWorkerCallback callback);

    public void sendJsonToWorker(JSONObject json, SendToWorkerCallback callback) {
        sendMessageToWorker(appId, String.valueOf(System.currentTimeMillis()), json.toJSONString(), callback);
    }

    /** Hands the worker's answer to a message to its sender. */
    public void sendPushCallBack(JSONObject result, String appId, String msgId, SendToWorkerCallback callback) {
        if (callback != null) callback.onCallBack(result);
    }

    /** Tells the sender that the message reached the worker. */
    public void sendPushCallBack(String appId, String msgId, SendToWorkerCallback callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("success", true);
            callback.onCallBack(result);
        }
    }

    public void registerWorkerReadyListener(WorkerReadyListener listener) {
        synchronized (workerReadyListeners) {
            if (!workerReady) {
                workerReadyListeners.add(listener);
                return;
            }
        }
        listener.onWorkerReady();
    }

    public void setWorkerReady() {
        List<WorkerReadyListener> ready;
        synchronized (workerReadyListeners) {
            workerReady = true;
            ready = new ArrayList<>(workerReadyListeners);
            workerReadyListeners.clear();
        }
        for (WorkerReadyListener l : ready) l.onWorkerReady();
    }

    @Override
    public boolean isWorkerReady() { return workerReady; }

    /** Whether the app's first page can take messages from the worker. */
    public boolean isRenderReady() { return renderReady; }

    public void registerRenderReadyListener(RenderReadyListener listener) {
        synchronized (renderReadyListeners) {
            if (!renderReady) {
                renderReadyListeners.add(listener);
                return;
            }
        }
        listener.onRenderReady();
    }

    public boolean isDestroyed() { return destroyed; }

    public void destroy() { destroyed = true; }
}
