/*
 * An immutable code and description pair that implements Parcelable so it can be passed between
 * Android components; writeToParcel and the Parcel constructor must stay in step.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBillersInstitutionOptions implements Parcelable {

    private final String code;
    private final String description;

    public GetBillersInstitutionOptions(String code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Writes code before description. The Parcel constructor reads in that same order, so changing
     * one order without the other swaps the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, and newArray gives
     * it typed arrays.
     */
    public static final Parcelable.Creator<GetBillersInstitutionOptions> CREATOR = new Parcelable.Creator<GetBillersInstitutionOptions>() {
        @Override
        public GetBillersInstitutionOptions createFromParcel(Parcel in) {
            return new GetBillersInstitutionOptions(in);
        }

        @Override
        public GetBillersInstitutionOptions[] newArray(int size) {
            return new GetBillersInstitutionOptions[size];
        }
    };

    public GetBillersInstitutionOptions(Parcel in) {
        code = in.readString();
        description = in.readString();
    }
}
