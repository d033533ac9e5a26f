// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api.extensions;

import android.app.Activity;
import android.os.HandlerThread;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.griver.base.preload.core.IPreloadJob;
import com.alipay.plus.android.miniprogram.engine.api.APWebView;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Makes the engine's page renders and workers. */
public interface EngineFactoryProxy extends Proxiable {
    Render createRender(RVEngine engine, Activity activity, Node pageNode, CreateParams params, APWebView webView, String assembledUrl);

    Worker createWorker(App app, String entryId, String version, List<PluginModel> plugins, HandlerThread thread, CountDownLatch latch);

    Class<? extends IPreloadJob> getPreRenderJob();
}
