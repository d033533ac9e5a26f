/*
 * Bundles what one container needs: its app, hosting Context, settings, caller-supplied parameters
 * and an optional event listener.
 */
package com.alipay.iapminiprogram.griverh5ng.api.navigation

import android.app.Activity
import android.content.Context

import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGWebContainerSetting
import com.alipay.iapminiprogram.griverh5ng.api.log.GriverH5NGWebContainerEventListener

/**
 * Web容器的上下文
 */
class GriverH5NGWebContainerContext (
    var containerApp: GriverH5NGWebContainerApp,// 对应的app
    var context: Context,// 当前的界面是界面由哪个Activity或者模式窗口弹出
    var webContainerSetting: GriverH5NGWebContainerSetting,// 容器相关设置
    var customParameters: Map<String, Any>?,//用于存储开放给接入方的一些自定义参数
    var eventListener: GriverH5NGWebContainerEventListener? //在对应的生命周期发生时，回调对应的方法
) {
    fun closeContainer()
    {
        // Only an Activity context can be finished; for any other Context closeContainer does
        // nothing.
        if(context is Activity){
            (context as Activity).finish()
        }
    }
}
