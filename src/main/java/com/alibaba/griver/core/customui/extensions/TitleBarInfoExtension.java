/*
 * Declares the host extension that supplies a custom title-bar icon for the collect button. It is
 * queried with the collect type and an on or off status, so each state can get its own
 * TitleBarItemInfo.
 */
package com.alibaba.griver.core.customui.extensions;

import com.alibaba.griver.api.common.GriverExtension;
import com.alibaba.griver.core.customui.model.TitleBarItemInfo;

/**
 * 返回自定义的TitleBar的信息
 */
public interface TitleBarInfoExtension extends GriverExtension {

    public @interface MenuType {
        String TYPE_COLLECT = "TitleBarCollect";
    }

    public @interface MenuStatus {
        String STATUS_NONE = "";
        String STATUS_COLLECT_ON = "TitleBarCollect_On";
        String STATUS_COLLECT_OFF = "TitleBarCollect_Off";
    }

    /**
     * 返回对应菜单按钮的自定义图标和类别
     * @param type menu选项
     * @param status menu的上下文状态
     */
    TitleBarItemInfo getTitleBarItemInfo(@MenuType String type, @MenuStatus String status);
}
