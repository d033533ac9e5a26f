// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.bigdata.model;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import com.alibaba.exthub.bigdata.BigDataAIDLLiteService;

/** The other process's store, reached through its service. */
public class BigDataLitePkgModel implements BigDataHandler {
    private final BigDataAIDLLiteService service;

    public BigDataLitePkgModel(BigDataAIDLLiteService service) { this.service = service; }

    @Override
    public ParcelFileDescriptor openFd(String id) throws RemoteException { return service.openFd(id); }

    @Override
    public int read(String id) throws RemoteException { return service.read(id); }

    @Override
    public void close(String id) throws RemoteException { service.close(id); }
}
