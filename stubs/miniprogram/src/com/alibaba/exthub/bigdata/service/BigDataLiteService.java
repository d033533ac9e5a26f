// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.bigdata.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import com.alibaba.exthub.bigdata.BigDataAIDLLiteService;
import com.alibaba.exthub.bigdata.multi.LiteProcessServiceManager;

/** Serves this process's big-data store to the other processes. */
public class BigDataLiteService extends Service {
    private final BigDataAIDLLiteService.Stub binder = new BigDataAIDLLiteService.Stub() {
        @Override
        public ParcelFileDescriptor openFd(String id) throws RemoteException { return LiteProcessServiceManager.instance().openFd(id); }

        @Override
        public int read(String id) throws RemoteException { return LiteProcessServiceManager.instance().read(id); }

        @Override
        public void close(String id) throws RemoteException { LiteProcessServiceManager.instance().close(id); }
    };

    @Override
    public IBinder onBind(Intent intent) { return binder; }

    /** This service's class name in a lite process ("<app>:lite..."), null in the main process. */
    public static String getCurrentLiteService() {
        String process = android.app.Application.getProcessName();
        return process != null && process.contains(":lite") ? BigDataLiteService.class.getName() : null;
    }
}
