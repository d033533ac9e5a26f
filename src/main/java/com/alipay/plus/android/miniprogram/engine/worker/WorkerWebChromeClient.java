/*
 * Passes every console message from the worker page to the controller provider, which uses console
 * output as its message channel; returning false keeps the default console handling.
 */
package com.alipay.plus.android.miniprogram.engine.worker;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class WorkerWebChromeClient extends WebChromeClient {
    private final WebWorker mWorker;

    public WorkerWebChromeClient(WebWorker worker) {
        mWorker = worker;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage.message();
        mWorker.getWorkerControllerProvider().handleMsgFromWorker(msg);
        return false;
    }
}
