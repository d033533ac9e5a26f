/*
 * Holds one label and value row of a history entry, filled by Gson from a reply and passed between
 * screens as a Parcelable.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One extra row of a history entry (a label and its value); travels in intents as a Parcel.
 */
public class AdditionalTransactionDetails implements Parcelable {

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("value")
    private String value;

    /**
     * Reads label and then value, the same order writeToParcel uses to write them. Changing one
     * order without the other would swap the two strings.
     */
    protected AdditionalTransactionDetails(Parcel in) {
        label = in.readString();
        value = in.readString();
    }

    /**
     * Android finds this factory by the field name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<AdditionalTransactionDetails> CREATOR = new Creator<AdditionalTransactionDetails>() {
        @Override
        public AdditionalTransactionDetails createFromParcel(Parcel in) {
            return new AdditionalTransactionDetails(in);
        }

        @Override
        public AdditionalTransactionDetails[] newArray(int size) {
            return new AdditionalTransactionDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
