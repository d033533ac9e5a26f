// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.activity;

import android.os.Parcel;
import android.os.Parcelable;

/** The transitions a mini-program screen opens and closes with. */
public class ActivityAnimBean implements Parcelable {
    public int enter;
    public int exit;
    public int popEnter;
    public int popExit;
    public int enterFast;
    public int exitFast;
    public boolean needPopAnim;
    public boolean needRestartAnim;

    public ActivityAnimBean() {}

    protected ActivityAnimBean(Parcel in) {
        enter = in.readInt(); exit = in.readInt(); popEnter = in.readInt(); popExit = in.readInt();
        enterFast = in.readInt(); exitFast = in.readInt(); needPopAnim = in.readInt() != 0; needRestartAnim = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeInt(enter); d.writeInt(exit); d.writeInt(popEnter); d.writeInt(popExit);
        d.writeInt(enterFast); d.writeInt(exitFast); d.writeInt(needPopAnim ? 1 : 0); d.writeInt(needRestartAnim ? 1 : 0);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ActivityAnimBean> CREATOR = new Creator<ActivityAnimBean>() {
        @Override
        public ActivityAnimBean createFromParcel(Parcel in) { return new ActivityAnimBean(in); }

        @Override
        public ActivityAnimBean[] newArray(int size) { return new ActivityAnimBean[size]; }
    };
}
