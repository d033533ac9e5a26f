// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.bigdata.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import com.alibaba.exthub.bigdata.BigDataAIDLMainService;
import com.alibaba.exthub.bigdata.multi.LiteProcessServiceManager;
import com.alibaba.exthub.bigdata.multi.MainProcessServiceManager;

/** Serves this process's big-data store to the other processes. */
public class BigDataMainService extends Service {
    private final BigDataAIDLMainService.Stub binder = new BigDataAIDLMainService.Stub() {
        @Override
        public ParcelFileDescriptor openFd(String id) throws RemoteException { return MainProcessServiceManager.instance().openFd(id); }

        @Override
        public int read(String id) throws RemoteException { return MainProcessServiceManager.instance().read(id); }

        @Override
        public void close(String id) throws RemoteException { MainProcessServiceManager.instance().close(id); }

        @Override
        public void startLiteProcessService(String className) { LiteProcessServiceManager.instance().startLiteProcessService(className); }
    };

    @Override
    public IBinder onBind(Intent intent) { return binder; }
}
