// Stands in for the Alipay+ connect SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.biz.common;

import android.content.Context;
import com.alipay.miniprogram.common.MiniProgramEnv;
import com.iap.ac.android.biz.common.internal.config.ConfigManager;

/** The SDK's central object: the host's context and the remote configuration. */
public final class ACManager {
    private static final ACManager INSTANCE = new ACManager();
    private final ConfigManager configManager = new ConfigManager();

    public static ACManager getInstance() { return INSTANCE; }

    /** The host application, as the stand-in host set it. */
    public Context getContext() { return MiniProgramEnv.getApplication(); }

    public ConfigManager getConfigManager() { return configManager; }

    /** Starts a refresh of the remote configuration; the stand-in host has no configuration server. */
    public void fetchConfigAsync(Object callback) {
    }
}
