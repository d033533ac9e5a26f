package com.alibaba.griver.core.customui.extensions;

import com.alibaba.griver.api.common.GriverExtension;
import com.alibaba.griver.core.customui.listener.ItemDispositionCallBack;

/**
 * 外部响应收集事件
 */
public interface CollectEventExtension extends GriverExtension {

    /**
     * Values passed as menuType; they tell which entry raised the collect event, the title bar
     * button or the more menu item.
     */
    @interface MenuType {
        String TYPE_TITLE_BAR = "TitleBarCollect";
        String TYPE_MORE_MENU = "MoreMenuCollect";
    }

    /**
     * 收藏或取消收藏前事件回调，可以拦截当前收藏事件
     * @param menuType menuType {@link MenuType}
     * @param isCollected 当前是否是收藏状态
     * @param callBack 回调，执行cancelDisposition 将不会有默认的收藏行为 ，否则继续进行默认的收藏行为逻辑
     */
    default void onStatusChangeBefore(@MenuType String menuType, boolean isCollected, ItemDispositionCallBack callBack) {
        // The default always continues, so an extension that does not override this keeps the
        // built-in collect behaviour.
        callBack.continueDisposition();
    }

    /**
     * 处理策略，
     * @see StatusChangedHandleType#ContainerHandle 由容器处理
     * @see StatusChangedHandleType#SiteCustom 宿主自己处理
     */
    enum StatusChangedHandleType {
        ContainerHandle,
        SiteCustom
    }

    /**
     * 收藏或取消收藏状态的回调
     * @param menuType {@link MenuType}
     * @param isCollected 当前收藏状态
     * @return {@link StatusChangedHandleType}
     */
    default StatusChangedHandleType onStatusChanged(@MenuType String menuType, boolean isCollected) {
        // The default hands handling back to the container, both here and on error.
        return StatusChangedHandleType.ContainerHandle;
    }

    /**
     * 收藏或取消收藏失败回调
     * @param menuType {@link MenuType}
     * @param errorCode 异常code
     * @param errorMessage 异常message
     * @return {@link StatusChangedHandleType}
     */
    default StatusChangedHandleType onStatusChangedError(@MenuType String menuType, int errorCode, String errorMessage) {
        return StatusChangedHandleType.ContainerHandle;
    }
}
