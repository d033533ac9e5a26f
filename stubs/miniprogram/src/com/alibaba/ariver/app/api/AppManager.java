// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.common.Proxiable;

/** The running apps, by start token. */
public interface AppManager extends Proxiable {
    App findAppByToken(long startToken);

    java.util.Stack<App> getAppStack();

    App startApp(String appId, android.os.Bundle startParams, android.os.Bundle sceneParams);
}
