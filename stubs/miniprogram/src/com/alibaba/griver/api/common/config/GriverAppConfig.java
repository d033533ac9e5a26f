// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.config;

/** Per-app switches of the container. */
public final class GriverAppConfig {
    private static final GriverAppConfig INSTANCE = new GriverAppConfig();

    public static GriverAppConfig getInstance() { return INSTANCE; }

    /** Whether the app's pages get the T2 scripts from the container; the stand-in host injects none. */
    public boolean isInjectT2(String appId, boolean tinyApp) { return false; }
}
