/*
 * Holds one acquirer bank entry that Gson fills from the bank_name, bank_mnem, bank_code and
 * bank_bic keys. The entry can move between Android components as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel share one fixed field order, and CREATOR
 * connects them for the framework.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportProblemAcquirerBankDetails implements Parcelable, Serializable {

    @SerializedName("bank_name")
    @Expose
    private final String bankName;
    @SerializedName("bank_mnem")
    @Expose
    private final String bankMNEM;
    @SerializedName("bank_code")
    @Expose
    private final String bankCode;
    @SerializedName("bank_bic")
    @Expose
    private final String bankBIC;

    /**
     * Reads the fields in the order writeToParcel writes them: name, MNEM, code, BIC. Reordering
     * either side shifts every value into the wrong field. Null strings come back as null.
     */
    public ReportProblemAcquirerBankDetails(Parcel in) {
        bankName = in.readString();
        bankMNEM = in.readString();
        bankCode = in.readString();
        bankBIC = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays when a list of these is unparcelled.
     */
    public static final Creator<ReportProblemAcquirerBankDetails> CREATOR = new Creator<ReportProblemAcquirerBankDetails>() {
        @Override
        public ReportProblemAcquirerBankDetails createFromParcel(Parcel in) {
            return new ReportProblemAcquirerBankDetails(in);
        }

        @Override
        public ReportProblemAcquirerBankDetails[] newArray(int size) {
            return new ReportProblemAcquirerBankDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public String getBankBIC() {
        return bankBIC;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankMNEM() {
        return bankMNEM;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankMNEM);
        dest.writeString(bankCode);
        dest.writeString(bankBIC);
    }
}
