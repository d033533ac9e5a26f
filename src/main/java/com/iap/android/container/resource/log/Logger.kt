/*
 * Forwards debug, warn and error logs to a proxy installed by setLoggerProxy, so the host app
 * chooses where output goes. Until a proxy is set, or after it is set to null, every call goes to
 * a no-op proxy and is dropped.
 */
package com.iap.android.container.resource.log

/**
 * 日志输出打印工具类，支持外部框架接入日志输出
 */
object Logger {

    private var loggerProxy: LoggerProxy? = null

    /**
     * Empty implementations let callers log without null checks when no proxy is installed.
     */
    private val noOpProxy = object : LoggerProxy {
        override fun d(tag: String?, msg: String?) {
        }

        override fun e(tag: String?, msg: String?) {
        }

        override fun w(tag: String?, msg: String?) {
        }

        override fun e(tag: String?, msg: String?, throwable: Throwable?) {
        }

        override fun w(tag: String?, msg: String?, throwable: Throwable?) {
        }
    }

    fun getLoggerProxy(): LoggerProxy {
        loggerProxy?.let {
            return it
        }

        return noOpProxy
    }

    /**
     * 打印debug日志
     */
    fun d(tag: String?, msg: String?) {
        getLoggerProxy().d(tag, msg)
    }

    /**
     * 打印error错误日志
     */
    fun e(tag: String?, msg: String?) {
        getLoggerProxy().e(tag, msg)
    }

    /**
     * 设置日志打印代理
     */
    fun setLoggerProxy(loggerProxy: LoggerProxy?) {
        // Replaces the proxy for all later calls; passing null switches back to silent logging.
        Logger.loggerProxy = loggerProxy
    }

    /**
     * 打印warn提醒日志
     */
    fun w(tag: String?, msg: String?) {
        getLoggerProxy().w(tag, msg)
    }

    /**
     * 打印error错误异常日志
     */
    fun e(tag: String?, msg: String?, throwable: Throwable?) {
        getLoggerProxy().e(tag, msg, throwable)
    }

    /**
     * 打印warn提醒异常日志
     */
    fun w(tag: String?, msg: String?, throwable: Throwable?) {
        getLoggerProxy().w(tag, msg, throwable)
    }

    /**
     * 日志打印代理类，子类实现
     */
    interface LoggerProxy {
        fun d(tag: String?, msg: String?)
        fun e(tag: String?, msg: String?)
        fun w(tag: String?, msg: String?)
        fun e(tag: String?, msg: String?, throwable: Throwable?)
        fun w(tag: String?, msg: String?, throwable: Throwable?)
    }
}
