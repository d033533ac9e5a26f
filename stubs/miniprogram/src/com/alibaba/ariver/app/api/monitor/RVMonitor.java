// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.kernel.common.Proxiable;
import java.util.Map;

/** The host's behaviour log. */
public interface RVMonitor extends Proxiable {
    void event(String name, String level, int type, Map<String, String> args);

    void logNebulaTech(String name, String param1, String param2, String param3, Map<String, Object> extras);
}
