// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A message between the mini-program process and the main process. */
public class IpcMessage implements Parcelable {
    public String biz;
    public int what;
    public Bundle data;

    public IpcMessage() {}

    protected IpcMessage(Parcel in) {
        biz = in.readString();
        what = in.readInt();
        data = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeString(biz);
        d.writeInt(what);
        d.writeBundle(data);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<IpcMessage> CREATOR = new Creator<IpcMessage>() {
        @Override
        public IpcMessage createFromParcel(Parcel in) { return new IpcMessage(in); }

        @Override
        public IpcMessage[] newArray(int size) { return new IpcMessage[size]; }
    };
}
