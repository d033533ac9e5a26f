// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.bigdata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import com.alibaba.exthub.bigdata.model.BigDataHandler;

/** A process's big-data store across Binder: open a data's pipe, its length, close it. */
public interface BigDataAIDLMainService extends IInterface, BigDataHandler {
    /** Tells the main process which lite-process service holds that process's data. */
    void startLiteProcessService(String className) throws RemoteException;

    abstract class Stub extends Binder implements BigDataAIDLMainService {
        private static final String DESCRIPTOR = "com.alibaba.exthub.bigdata.BigDataAIDLMainService";
        private static final int OPEN = IBinder.FIRST_CALL_TRANSACTION, READ = OPEN + 1, CLOSE = OPEN + 2, START_LITE = OPEN + 3;

        public Stub() { attachInterface(this, DESCRIPTOR); }

        @Override
        public IBinder asBinder() { return this; }

        public static BigDataAIDLMainService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BigDataAIDLMainService) return (BigDataAIDLMainService) local;
            return new BigDataAIDLMainService() {
                private Parcel call(int code, String id) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(id);
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                        return reply;
                    } finally {
                        data.recycle();
                    }
                }

                @Override
                public ParcelFileDescriptor openFd(String id) throws RemoteException {
                    Parcel r = call(OPEN, id);
                    try { return r.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
                }

                @Override
                public int read(String id) throws RemoteException {
                    Parcel r = call(READ, id);
                    try { return r.readInt(); } finally { r.recycle(); }
                }

                @Override
                public void close(String id) throws RemoteException { call(CLOSE, id).recycle(); }

                @Override
                public void startLiteProcessService(String className) throws RemoteException { call(START_LITE, className).recycle(); }

                @Override
                public IBinder asBinder() { return binder; }
            };
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < OPEN || code > START_LITE) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            String id = data.readString();
            reply.writeNoException();
            if (code == OPEN) {
                ParcelFileDescriptor pfd = openFd(id);
                reply.writeInt(pfd == null ? 0 : 1);
                if (pfd != null) pfd.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (code == READ) {
                reply.writeInt(read(id));
            } else if (code == START_LITE) {
                startLiteProcessService(id);
            } else {
                close(id);
            }
            return true;
        }
    }
}
