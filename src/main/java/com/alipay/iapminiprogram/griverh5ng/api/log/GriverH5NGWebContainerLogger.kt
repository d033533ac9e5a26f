/*
 * Declares a leveled logging sink where each call takes a tag plus a message or throwable.
 */
package com.alipay.iapminiprogram.griverh5ng.api.log

/**
 * 日志相关接口
 */
interface GriverH5NGWebContainerLogger {
    fun i(tag: String, msg: String?)
    fun w(tag: String, msg: String?)
    fun d(tag: String, msg: String?)
    fun e(tag: String, msg: String?)
    fun e(tag: String, throwable: Throwable?)
}
