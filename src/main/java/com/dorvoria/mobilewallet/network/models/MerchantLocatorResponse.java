/*
 * Describes one merchant from a reply: title, address, category, the time and number strings, and
 * its coordinates. The class has only getters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A merchant shown on the merchant locator map.
 */
public class MerchantLocatorResponse {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("number")
    private String number;

    /**
     * A boxed Double, so a missing coordinate reads as null rather than zero. Unboxing it into a
     * double without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;

    @Expose
    @SerializedName("longitude")
    private Double longitude;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
    }

    public String getTime() {
        return time;
    }

    public String getNumber() {
        return number;
    }

    /**
     * A null return means the reply had no latitude.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
