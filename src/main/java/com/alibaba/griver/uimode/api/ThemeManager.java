/*
 * Adds a current UiMode, a dark mode flag and configuration callbacks to resource lookup.
 * onConfigurationChanged is how GriverThemeManager pushes a new mode to each manager, which can
 * pass it on to its callbacks.
 */
package com.alibaba.griver.uimode.api;

import android.content.res.Configuration;

import com.alibaba.griver.uimode.callback.ConfigurationCallback;

public interface ThemeManager extends ResourceManager {

    boolean isEnableDarkMode();

    UiMode getMode();

    void setMode(UiMode mode);

    void setResourceManager(ResourceManager manager);

    void addConfigurationCallback(ConfigurationCallback configurationChangedListener);

    void removeConfigurationCallback(ConfigurationCallback configurationChangedListener);

    void onConfigurationChanged(Configuration newConfig, UiMode newTheme);
}
