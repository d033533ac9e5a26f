/*
 * A logging stub whose d and e methods discard their arguments, so calls to them produce no
 * output.
 */
package com.alibaba.ariver.app.api.performance;

public final class DLog {
    private DLog() {
        //empty
    }

    public static void d(String tag, String log) {
    }

    public static void e(String tag, String log, Throwable e) {
    }
}
