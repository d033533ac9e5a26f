/*
 * Lets an interceptor resume or cancel an action's default handling.
 */
package com.alibaba.griver.core.customui.listener;

public interface ItemDispositionCallBack {

    /**
     * 继续执行默认的行为逻辑
     */
    void continueDisposition();

    /**
     * 取消执行默认的行为逻辑
     */
    void cancelDisposition();
}
