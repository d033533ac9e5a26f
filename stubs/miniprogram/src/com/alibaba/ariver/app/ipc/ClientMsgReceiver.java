// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.ipc;

import android.util.Log;
import com.alibaba.ariver.kernel.ipc.IpcMessage;

/** Takes the messages the main process sends to an app's screen. */
public final class ClientMsgReceiver {
    private static final ClientMsgReceiver INSTANCE = new ClientMsgReceiver();

    public static ClientMsgReceiver getInstance() { return INSTANCE; }

    public void handleMessage(IpcMessage message) {
        Log.d("ClientMsgReceiver", "message " + (message == null ? null : message.biz + "/" + message.what));
    }
}
