// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api.extensions;

import android.os.HandlerThread;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.PluginModel;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Makes workers on the mini-program web view, when the host has it. */
public interface MYWebFactoryProxy extends Proxiable {
    Worker createWorker(App app, String entryId, String version, List<PluginModel> plugins, HandlerThread thread, CountDownLatch latch);
}
