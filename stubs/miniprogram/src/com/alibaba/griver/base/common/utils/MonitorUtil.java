// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.utils;

import com.alibaba.griver.api.common.menu.GriverMenuItem;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import java.util.HashMap;
import java.util.Map;

/** Menu clicks for the event log. */
public final class MonitorUtil {
    public static void trackMenuClick(String menu, Map<String, String> params) {
        GriverMonitor.event("menu_click_" + menu, "GriverAppContainer", params);
    }

    public static void trackOtherMenu(GriverMenuItem item) {
        Map<String, String> p = new HashMap<>();
        p.put("identifier", item.identifier);
        trackMenuClick("Other", p);
    }
}
