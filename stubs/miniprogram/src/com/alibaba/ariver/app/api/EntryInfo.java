// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api;

import android.os.Parcel;
import android.os.Parcelable;

/** How the app was entered (shown on its splash). */
public class EntryInfo implements Parcelable {
    public String title;
    public String iconUrl;

    public EntryInfo() {}

    protected EntryInfo(Parcel in) {
        title = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeString(title);
        d.writeString(iconUrl);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<EntryInfo> CREATOR = new Creator<EntryInfo>() {
        @Override
        public EntryInfo createFromParcel(Parcel in) { return new EntryInfo(in); }

        @Override
        public EntryInfo[] newArray(int size) { return new EntryInfo[size]; }
    };
}
