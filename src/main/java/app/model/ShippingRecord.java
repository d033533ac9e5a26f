/*
 * Holds a shipping address under a fixed reference and title, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes all six fields, and the Parcel constructor,
 * which CREATOR calls, reads them back in the same order. Reference and title are final, while the
 * address parts stay changeable after creation.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingRecord implements Parcelable {
    public final String reference;
    public final String title;
	public String street;
	public String city;
    public String postcode;
    public String country;

    /**
     * Leaves city, postcode and country null; the five-argument constructor instead leaves street
     * null.
     */
    public ShippingRecord(String reference, String title, String street) {
		this.reference = reference;
		this.title = title;
		this.street = street;
	}

	public String getStreet() {
		return this.street;
	}

	public String getCity() {
		return this.city;
	}

    public String getCountry() {
        return this.country;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return this.title;
    }

    public String getPostcode() {
        return this.postcode;
    }

	public String getReference() {
		return this.reference;
	}

    /**
     * The write order must match the read order in the Parcel constructor exactly, or values land
     * in the wrong fields; a null string is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.reference);
        out.writeString(this.title);
        out.writeString(this.street);
        out.writeString(this.city);
        out.writeString(this.postcode);
        out.writeString(this.country);
    }

    public static final Parcelable.Creator<ShippingRecord> CREATOR
            = new Parcelable.Creator<ShippingRecord>() {
        @Override
        public ShippingRecord createFromParcel(Parcel in) {
            return new ShippingRecord(in);
        }

        @Override
        public ShippingRecord[] newArray(int size) {
            return new ShippingRecord[size];
        }
    };

    public ShippingRecord(String reference, String title, String city, String postcode, String country) {
        this.reference = reference;
        this.title = title;
        this.city = city;
        this.postcode = postcode;
        this.country = country;
    }

    public ShippingRecord(Parcel in) {
        reference = in.readString();
        title = in.readString();
        street = in.readString();
        city = in.readString();
        postcode = in.readString();
        country = in.readString();
    }
}
