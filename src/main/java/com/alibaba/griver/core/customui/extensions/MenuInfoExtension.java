/*
 * Declares the host extension that supplies a custom icon and title for each more-menu entry.
 * Callers pass one of the MenuType strings and, for the collect entry, an on or off MenuStatus
 * string, so the host can return a different MenuItemInfo for each collect state.
 */
package com.alibaba.griver.core.customui.extensions;

import com.alibaba.griver.api.common.GriverExtension;
import com.alibaba.griver.core.customui.model.MenuItemInfo;

/**
 * 返回自定义的menu信息
 */
public interface MenuInfoExtension extends GriverExtension {

    public @interface MenuType {
        String TYPE_SHARE = "MoreMenuShare";
        String TYPE_SETTING = "MoreMenuSetting";
        String TYPE_COLLECT = "MoreMenuCollect";
        String TYPE_NOTIFICATION = "MoreMenuNotification";
        String TYPE_FEEDBACK = "MoreMenuFeedback";
        String TYPE_REOPEN = "MoreMenuReopen";
        String TYPE_ABOUT = "MoreMenuAbout";
        String TYPE_SUBSCRIBE = "MoreMenuSubscribe";
    }

    public @interface MenuStatus {
        String STATUS_NONE = "";
        String STATUS_COLLECT_ON = "MoreMenuCollect_On";
        String STATUS_COLLECT_OFF = "MoreMenuCollect_Off";
    }

    /**
     * 返回对应菜单按钮的自定义图标和类别
     * @param type menu选项
     * @param status menu的上下文状态
     */
    MenuItemInfo getMenuInfo(@MenuType String type, @MenuStatus String status);
}
