/*
 * Carries the name, address and contact number of the person who collects a cash payout. It is a
 * JSON body that the constructor builds once, and nothing in this class reads it back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The person who picks up the cash.
 */
public class PickUpMoneyBeneficiaryDetails {

    /**
     * The keys are lowercase single words, from lastname through contactno, and match the field
     * names.
     */
    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("middlename")
    private String middlename;

    @Expose
    @SerializedName("street")
    private String street;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("zipcode")
    private String zipcode;

    @Expose
    @SerializedName("contactno")
    private String contactno;

    /**
     * Takes nine strings in this order: last, first and middle name, then street, city, province,
     * country, zip code and contact number. Nothing checks them, and a swap still compiles.
     */
    public PickUpMoneyBeneficiaryDetails(String lastname, String firstname, String middlename, String street, String city, String province, String country, String zipcode, String contactno) {
        this.lastname = lastname;
        this.firstname = firstname;
        this.middlename = middlename;
        this.street = street;
        this.city = city;
        this.province = province;
        this.country = country;
        this.zipcode = zipcode;
        this.contactno = contactno;
    }
}
