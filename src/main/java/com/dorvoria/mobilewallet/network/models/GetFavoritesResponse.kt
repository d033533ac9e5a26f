/*
 * Holds a status code, a message, a list of biller favorites and maxCount, and can be written to a
 * Parcel. The Parcel constructor never returns an instance, so createFromParcel cannot rebuild one
 * from a parcel.
 */
package com.dorvoria.mobilewallet.network.models

import android.os.Parcel
import android.os.Parcelable

class GetFavoritesResponse(
    var code: Int,
    var message: String,
    var favorites: ArrayList<FavoriteBillers>,
    var maxCount: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes code, message and maxCount in that order as an int, a string and an int, so any
     * reader must consume them in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.code)
        dest.writeString(this.message)
        dest.writeInt(this.maxCount)
    }

    // Reading favorites from a parcel is not supported; this always throws NotImplementedError.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().toString(),
        TODO("favorites"),
        parcel.readInt()
    )

    /**
     * The companion is named CREATOR so that Android finds it as the class's static Parcelable
     * creator.
     */
    companion object CREATOR : Parcelable.Creator<GetFavoritesResponse> {
        override fun createFromParcel(parcel: Parcel): GetFavoritesResponse {
            return GetFavoritesResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetFavoritesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
