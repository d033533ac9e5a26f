/*
 * Keeps a mode, a dark mode flag, a resource manager that receives every lookup, and configuration
 * callbacks held through weak references. onConfigurationChanged stores the new mode first and
 * then calls each live callback, so a callback that reads getMode sees the new value. A callback
 * that nothing else references can be collected; it is then skipped without notice, and its map
 * entry stays until removed.
 */
package com.alibaba.griver.uimode.base;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.uimode.api.ResourceManager;
import com.alibaba.griver.uimode.api.ThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseThemeManager implements ThemeManager {
    /**
     * Keyed by the callback's hashCode as a string. Two callbacks with equal hash codes share one
     * slot, and the later add replaces the earlier.
     */
    public ConcurrentHashMap<String, WeakReference<ConfigurationCallback>> listeners;
    public ResourceManager resourceManager;
    public UiMode mode;
    public boolean darkModeEnabled;

    /**
     * Starts with an empty callback map, a BaseResourceManger for lookups, a null mode and dark
     * mode off.
     */
    public BaseThemeManager() {
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }
        if (resourceManager == null) {
            resourceManager = new BaseResourceManger();
        }
    }

    /**
     * Chains to the no-arg constructor first, so both constructors set up the map and the resource
     * manager.
     */
    public BaseThemeManager(boolean enabled) {
        this();
        darkModeEnabled = enabled;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    @Override
    public boolean isEnableDarkMode() {
        return darkModeEnabled;
    }

    @Override
    public UiMode getMode() {
        return mode;
    }

    @Override
    public void setMode(UiMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
        }
    }

    @Override
    public void setResourceManager(ResourceManager manager) {
        resourceManager = manager;
    }

    @Override
    public void addConfigurationCallback(ConfigurationCallback configurationChangedListener) {
        if (listeners != null) {
            // Only a weak reference is stored, so the caller must keep its own reference for the
            // callback to go on firing. A null callback throws NullPointerException here, while
            // removeConfigurationCallback ignores null.
            listeners.put(String.valueOf(configurationChangedListener.hashCode()),
                new WeakReference<>(configurationChangedListener));
            GriverLogger.d("BaseThemeManager", "listeners add size=" + listeners.size());
        }
    }

    @Override
    public void removeConfigurationCallback(ConfigurationCallback configurationChangedListener) {
        if (listeners != null && configurationChangedListener != null) {
            // Removal goes by hash code, so it drops whichever callback was stored last under that
            // key.
            listeners.remove(String.valueOf(configurationChangedListener.hashCode()));
            GriverLogger.d("BaseThemeManager", "listeners remove size=" + listeners.size());
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, UiMode newTheme) {
        mode = newTheme;
        if (listeners != null && !listeners.isEmpty()) {
            // Callbacks run over a snapshot, so one that adds or removes callbacks during the call
            // does not change this pass.
            ConcurrentHashMap<String, WeakReference<ConfigurationCallback>> listenersMap =
                new ConcurrentHashMap<>(listeners);
            Iterator<Map.Entry<String, WeakReference<ConfigurationCallback>>> iterator = listenersMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WeakReference<ConfigurationCallback>> entry = iterator.next();
                // Entries whose callback was collected are skipped here but not removed from
                // listeners.
                if (entry.getValue() != null && entry.getValue().get() != null) {
                    entry.getValue().get().onConfigurationChanged(newConfig, newTheme);
                }
            }
        }
    }

    @Override
    public int getColor(UiMode mode, int resId) {
        if (resourceManager != null) {
            return resourceManager.getColor(mode, resId);
        }
        // -1 is also the int value of opaque white (0xFFFFFFFF), so callers cannot tell this
        // fallback from a real color.
        return -1;
    }

    @Override
    public int getColor(UiMode mode, String resId) {
        if (resourceManager != null) {
            return resourceManager.getColor(mode, resId);
        }
        return -1;
    }

    @Override
    public Drawable getDrawable(UiMode mode, int resId) {
        if (resourceManager != null) {
            return resourceManager.getDrawable(mode, resId);
        }
        return null;
    }

    @Override
    public Drawable getDrawable(UiMode mode, String resId) {
        if (resourceManager != null) {
            return resourceManager.getDrawable(mode, resId);
        }
        return null;
    }
}
