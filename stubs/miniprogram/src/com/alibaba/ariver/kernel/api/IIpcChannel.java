// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.alibaba.ariver.kernel.ipc.IpcMessage;

/** A channel between processes: it takes messages and tells whether its screen is finishing (Binder interface). */
public interface IIpcChannel extends IInterface {
    void sendMessage(IpcMessage message) throws RemoteException;

    boolean isFinishing() throws RemoteException;

    abstract class Stub extends Binder implements IIpcChannel {
        private static final String DESCRIPTOR = "com.alibaba.ariver.kernel.api.IIpcChannel";
        private static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_IS_FINISHING = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() { attachInterface(this, DESCRIPTOR); }

        @Override
        public IBinder asBinder() { return this; }

        public static IIpcChannel asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIpcChannel) return (IIpcChannel) local;
            return new IIpcChannel() {
                @Override
                public void sendMessage(IpcMessage message) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeParcelable(message, 0);
                        binder.transact(TRANSACTION_SEND, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                }

                @Override
                public boolean isFinishing() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        binder.transact(TRANSACTION_IS_FINISHING, data, reply, 0);
                        return reply.readInt() != 0;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }

                @Override
                public IBinder asBinder() { return binder; }
            };
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_SEND) {
                data.enforceInterface(DESCRIPTOR);
                sendMessage(data.readParcelable(IpcMessage.class.getClassLoader()));
                return true;
            }
            if (code == TRANSACTION_IS_FINISHING) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeInt(isFinishing() ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
