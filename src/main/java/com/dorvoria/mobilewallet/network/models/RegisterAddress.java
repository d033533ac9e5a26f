/*
 * Holds an address as six strings sent under the keys street, city, province, region, country and
 * zipcode. It has a getter for each and a method that logs them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

/**
 * An address: street, city, province, region, country and zip code.
 */
public class RegisterAddress {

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
    @SerializedName("region")
    private String region;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("zipcode")
    private String zipcode;

    /**
     * The order is street, city, province, region, country, zip code. Every argument is a String,
     * so a swap still compiles.
     */
    public RegisterAddress(String street, String city, String province, String region, String country, String zipcode) {
        this.street = street;
        this.city = city;
        this.province = province;
        this.region = region;
        this.country = country;
        this.zipcode = zipcode;
    }

    /**
     * Writes one key and value pair per field through DebugLog, in constructor order; what reaches
     * the log depends on DebugLog.
     */
    public void print() {
        DebugLog.logKeyValue("street", street);
        DebugLog.logKeyValue("city", city);
        DebugLog.logKeyValue("province", province);
        DebugLog.logKeyValue("region", region);
        DebugLog.logKeyValue("country", country);
        DebugLog.logKeyValue("zipcode", zipcode);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Named getZip, but returns the zipcode field.
     */
    public String getZip() {
        return zipcode;
    }
}
