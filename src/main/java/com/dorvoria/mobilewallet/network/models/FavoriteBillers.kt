/*
 * Carries one saved biller favorite across Android components by flattening all fifteen nullable
 * strings into a Parcel and rebuilding them. writeToParcel and the Parcel constructor must use the
 * same field order, and CREATOR is how the framework calls that constructor.
 */
package com.dorvoria.mobilewallet.network.models

import android.os.Parcel
import android.os.Parcelable

class FavoriteBillers(
    var templateName: String?,
    var acctNo: String?,
    var billerType: String?,
    var billerCode: String?,
    var billerName: String?,
    var data1: String?,
    var data2: String?,
    var data3: String?,
    var data4: String?,
    var data5: String?,
    var data1Text: String?,
    var data2Text: String?,
    var data3Text: String?,
    var data4Text: String?,
    var data5Text: String?
) : Parcelable {

    /**
     * Returning 0 means the contents include no file descriptors, which holds because only strings
     * are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order; the Parcel constructor reads them back in this exact
     * sequence, so reordering or adding a field here requires the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.templateName)
        dest.writeString(this.acctNo)

        dest.writeString(this.billerType)
        dest.writeString(this.billerCode)
        dest.writeString(this.billerName)
        dest.writeString(this.data1)
        dest.writeString(this.data2)
        dest.writeString(this.data3)
        dest.writeString(this.data4)
        dest.writeString(this.data5)
        dest.writeString(this.data1Text)
        dest.writeString(this.data2Text)
        dest.writeString(this.data3Text)
        dest.writeString(this.data4Text)
        dest.writeString(this.data5Text)
    }

    /**
     * Each readString call consumes the next string, and a null written earlier reads back as
     * null, which the nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<FavoriteBillers> {
        override fun createFromParcel(parcel: Parcel): FavoriteBillers {
            return FavoriteBillers(parcel)
        }

        override fun newArray(size: Int): Array<FavoriteBillers?> {
            // The framework fills this all-null array with instances itself.
            return arrayOfNulls(size)
        }
    }
}
