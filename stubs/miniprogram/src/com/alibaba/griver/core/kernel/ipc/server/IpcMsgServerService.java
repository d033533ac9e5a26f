// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.kernel.ipc.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.ipc.IpcMessage;

/** The main process's end of the IPC channel that mini-program processes bind to. */
public class IpcMsgServerService extends Service {
    private final IIpcChannel.Stub channel = new IIpcChannel.Stub() {
        @Override
        public void sendMessage(IpcMessage message) {
            ClientMsgReceiver.getInstance().handleMessage(message);
        }

        @Override
        public boolean isFinishing() { return false; }
    };

    @Override
    public IBinder onBind(Intent intent) { return channel; }
}
