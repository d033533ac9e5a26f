// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** What the container hands a mini-program screen when it starts it. */
public class StartClientBundle implements Parcelable {
    /** What the screen does first: show the splash, show an error, or start the app. */
    public enum StartAction { SHOW_LOADING, SHOW_ERROR, DIRECT_START }

    public String appId;
    public long startToken;
    public StartAction startAction = StartAction.DIRECT_START;
    public Bundle startParams;
    public Bundle sceneParams;

    public StartClientBundle() {}

    protected StartClientBundle(Parcel in) {
        appId = in.readString();
        startToken = in.readLong();
        startAction = StartAction.valueOf(in.readString());
        startParams = in.readBundle(getClass().getClassLoader());
        sceneParams = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeLong(startToken);
        dest.writeString(startAction.name());
        dest.writeBundle(startParams);
        dest.writeBundle(sceneParams);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<StartClientBundle> CREATOR = new Creator<StartClientBundle>() {
        @Override
        public StartClientBundle createFromParcel(Parcel in) { return new StartClientBundle(in); }

        @Override
        public StartClientBundle[] newArray(int size) { return new StartClientBundle[size]; }
    };
}
