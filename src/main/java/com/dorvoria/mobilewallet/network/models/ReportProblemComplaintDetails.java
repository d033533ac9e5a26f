/*
 * Describes one complaint entry from the complaintList JSON: a code, a description, a status and
 * five generic extra strings. It can be passed between Android components as a Parcelable. Code
 * builds it through the nine-argument constructor, or the framework builds it through CREATOR and
 * the Parcel constructor. writeToParcel and the Parcel constructor must keep the same nine-field
 * order. Gson fills the final fields from the snake_case keys named on each field.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemComplaintDetails implements Parcelable {

    @SerializedName("mnem_code")
    @Expose
    private final String MNEMCode;
    @SerializedName("complaint_code")
    @Expose
    private final String complaintCode;
    @SerializedName("complaint_description")
    @Expose
    private final String complaintDescription;
    @SerializedName("status")
    @Expose
    private final String status;
    /**
     * field1 to field5 are opaque strings carried as they are; nothing in this class interprets
     * them.
     */
    @SerializedName("field1")
    @Expose
    private final String field1;
    @SerializedName("field2")
    @Expose
    private final String field2;
    @SerializedName("field3")
    @Expose
    private final String field3;
    @SerializedName("field4")
    @Expose
    private final String field4;
    @SerializedName("field5")
    @Expose
    private final String field5;

    /**
     * Arguments map one-to-one onto the fields in declaration order, which is also the parcel
     * order. Every parameter is a String, so passing them shifted still compiles. For example,
     * giving the description before the code silently swaps the two stored values.
     */
    public ReportProblemComplaintDetails(String MNEMCode, String complaintCode, String complaintDescription, String status, String field1, String field2, String field3, String field4, String field5) {
        this.MNEMCode = MNEMCode;
        this.complaintCode = complaintCode;
        this.complaintDescription = complaintDescription;
        this.status = status;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public String getComplaintDescription() {
        return complaintDescription;
    }

    public String getField1() {
        return field1;
    }

    public String getField2() {
        return field2;
    }

    public String getField3() {
        return field3;
    }

    public String getField4() {
        return field4;
    }

    public String getField5() {
        return field5;
    }

    public String getMNEMCode() {
        return MNEMCode;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Writes all nine strings in declaration order. Any field added here must be read at the
     * matching position in the Parcel constructor, or every later field reads the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MNEMCode);
        dest.writeString(complaintCode);
        dest.writeString(complaintDescription);
        dest.writeString(status);
        dest.writeString(field1);
        dest.writeString(field2);
        dest.writeString(field3);
        dest.writeString(field4);
        dest.writeString(field5);
    }

    /**
     * Lets the framework recreate single instances and typed arrays, for example when a list of
     * complaint details is put into a Bundle or Intent.
     */
    public static final Creator<ReportProblemComplaintDetails> CREATOR = new Creator<ReportProblemComplaintDetails>() {
        @Override
        public ReportProblemComplaintDetails createFromParcel(Parcel in) {
            return new ReportProblemComplaintDetails(in);
        }

        @Override
        public ReportProblemComplaintDetails[] newArray(int size) {
            return new ReportProblemComplaintDetails[size];
        }
    };

    /**
     * Mirrors writeToParcel by reading MNEMCode, complaintCode, complaintDescription and status,
     * then field1 to field5.
     */
    public ReportProblemComplaintDetails(Parcel in) {
        MNEMCode = in.readString();
        complaintCode = in.readString();
        complaintDescription = in.readString();
        status = in.readString();
        field1 = in.readString();
        field2 = in.readString();
        field3 = in.readString();
        field4 = in.readString();
        field5 = in.readString();
    }
}
