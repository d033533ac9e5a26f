// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVPerformanceTracker extends Proxiable {
    void init(String name, String appId, long startToken, String startUrl);
    void track(com.alibaba.ariver.app.api.App app, String pageUrl, String key);
}
