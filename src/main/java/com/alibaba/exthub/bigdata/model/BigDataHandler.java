/*
 * Declares three calls keyed by a payload id, each able to throw RemoteException: open a
 * descriptor, read, and close.
 */
package com.alibaba.exthub.bigdata.model;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface BigDataHandler {

    ParcelFileDescriptor openFd(String id) throws RemoteException;

    int read(String id) throws RemoteException;

    void close(String id) throws RemoteException;
}
