// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.config;

/** The engine's switches: the stand-in host draws pages with the platform web view, and has no mini-program web view. */
public final class EngineConfig {
    private static final EngineConfig INSTANCE = new EngineConfig();

    public static EngineConfig getInstance() { return INSTANCE; }

    public boolean canUseNewEngine() { return true; }

    public boolean canMYNewEngine(String appId) { return false; }
}
