/*
 * Mini-app fragment that repaints its container background and navigation bar icons from the app's
 * start parameters and the current day/night mode. It registers with the theme manager for the
 * duration of its create-to-destroy lifecycle, and it applies the theme both when a page is
 * attached and when the theme manager reports a configuration change.
 */
package com.alibaba.griver.core.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.griver.base.R;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

public class GRVFragment extends RVFragment implements ConfigurationCallback{



    /********************** lifecycle **************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so theme callbacks reach this fragment only
        // while it is alive.
        GriverThemeManager.getThemeManager().addConfigurationCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GriverThemeManager.getThemeManager().removeConfigurationCallback(this);
    }

    /********************** config change **************************/
    public final void applyContainerTheme() {
        boolean transparent = false;
        int containerBackgroundColor = 0;
        boolean darkMode = false;
        if (getPage() != null && getPage().getApp() != null){
            transparent = BundleUtils.getBoolean(getPage().getApp().getStartParams(), "transparent", false);
            containerBackgroundColor = BundleUtils.getInt(getPage().getApp().getStartParams(), "containerBackgroundColor");
            darkMode = BundleUtils.getBoolean(getPage().getApp().getStartParams(), "darkMode", false);
        }

        if (transparent || getRootView() == null) {
            return;
        }

        int backgroundColor = 0;
        // With darkMode set, the colour is chosen from the day/night pair. Without it,
        // backgroundColor stays 0 and the root background is not changed by that branch.
        if (darkMode){
            backgroundColor = DayNightResUtil.getColor(getContext(), R.color.griver_container_background_color, R.color.griver_container_background_color_night);
        }
        // Any non-zero containerBackgroundColor makes the root view use the transparent colour
        // resource, not the supplied value, and that takes precedence over the dark-mode colour.
        if (containerBackgroundColor != 0){
            getRootView().setBackgroundColor(getResources().getColor(R.color.griver_transparent));
        } else if (backgroundColor != 0){
            getRootView().setBackgroundColor(backgroundColor);
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            // Passes true when the theme manager's current mode is not night.
            boolean statusBarIconDarkMode = !UiMode.isNight(GriverThemeManager.getMode());
            DayNightResUtil.setNavBarIconColor(getActivity().getWindow(), statusBarIconDarkMode);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, UiMode uiMode) {
        applyContainerTheme();
    }

    @Override
    public void setPage(Page page) {
        super.setPage(page);
        applyContainerTheme();
    }
}
