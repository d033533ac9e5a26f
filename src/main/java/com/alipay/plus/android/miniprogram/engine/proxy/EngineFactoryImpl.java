/*
 * Builds the render, worker and preload job class for a mini program, each behind EngineConfig's
 * canUseNewEngine check, and every method returns null when that check fails. createRender wraps
 * the given web view in a MiniRender marked SYSTEM_BUILD_IN. createWorker first asks the
 * MYWebFactoryProxy extension for a worker when canMYNewEngine allows it for the app id. It falls
 * back to a WebWorker built from the app, entry id and version.
 */
package com.alipay.plus.android.miniprogram.engine.proxy;

import android.app.Activity;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.griver.base.preload.core.IPreloadJob;
import com.alipay.plus.android.miniprogram.engine.api.APWebView;
import com.alipay.plus.android.miniprogram.engine.api.WebViewType;
import com.alipay.plus.android.miniprogram.engine.api.extensions.EngineFactoryProxy;
import com.alipay.plus.android.miniprogram.engine.api.extensions.MYWebFactoryProxy;
import com.alipay.plus.android.miniprogram.engine.config.EngineConfig;
import com.alipay.plus.android.miniprogram.engine.preload.MiniRenderNgPreLoadJob;
import com.alipay.plus.android.miniprogram.engine.render.MiniRender;
import com.alipay.plus.android.miniprogram.engine.worker.WebWorker;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 内置H5渲染工厂。该类对外透透出创建Page以及Worker的方法。
 *
 */
public class EngineFactoryImpl implements EngineFactoryProxy {
    private static final String TAG = "EngineFactoryImpl";

    @Override
    public Render createRender(RVEngine rvEngine, Activity activity, Node pageNode, CreateParams createParams, APWebView rvWebView, String assembledUrl) {
        if (EngineConfig.getInstance().canUseNewEngine()) {
            // pageNode must be a DataNode; any other Node type fails this cast with a
            // ClassCastException.
            return new MiniRender(rvEngine, activity, (DataNode) pageNode, createParams, rvWebView, assembledUrl, WebViewType.SYSTEM_BUILD_IN);
        }
        // A null result means this factory created no render.
        return null;
    }

    @Override
    public Worker createWorker(App app, String entryId, String version, List<PluginModel> plugins, HandlerThread thread, CountDownLatch countDownLatch) {
        if(!EngineConfig.getInstance().canUseNewEngine()){
            return null;
        }

        Worker worker = null;

        // create v8worker
        if (EngineConfig.getInstance().canMYNewEngine(app.getAppId())) {
            // The proxy may be null, in which case worker stays null and the WebWorker fallback
            // below is used.
            MYWebFactoryProxy proxy = RVProxy.get(MYWebFactoryProxy.class, true);
            RVLogger.d(TAG, "createWorker proxy = " + proxy);
            if (proxy != null) {
                // Only this path receives the thread and countDownLatch; the WebWorker fallback is
                // built without them.
                worker = proxy.createWorker(app, entryId, version, plugins, thread, countDownLatch);
                RVLogger.d(TAG, "createWorker v8worker");
            }
        }

        // Reached in three cases: the app id is not allowed the MY engine, no proxy was found, or
        // the proxy itself returned null.
        if(worker == null) {
            worker = new WebWorker(app, entryId, version);
            RVLogger.d(TAG, "createWorker webworker");
        }
        return worker;
    }

    @Override
    public Class<? extends IPreloadJob> getPreRenderJob() {
        if (EngineConfig.getInstance().canUseNewEngine()) {
            // Hands back the job class rather than an instance.
            return MiniRenderNgPreLoadJob.class;
        }
        return null;
    }
}
