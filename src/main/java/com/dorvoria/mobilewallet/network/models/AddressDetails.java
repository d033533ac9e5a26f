/*
 * Holds the parts of an address and exposes them only through getters. Each getter trims
 * surrounding whitespace and returns "" for a null field, so none of them returns null, and the
 * stored fields are never changed.
 */
package com.dorvoria.mobilewallet.network.models;

public class AddressDetails {
    private String province;
    private String country;
    private String barangay;
    private String city_municipality;
    private String region;
    private String zipcode;
    private String description;

    public String getBarangay() {
        // For example, " Poblacion " returns "Poblacion" and null returns "".
        return barangay != null ? barangay.trim() : "";
    }

    public String getCity_municipality() {
        return city_municipality != null ? city_municipality.trim() : "";
    }

    public String getCountry() {
        return country != null ? country.trim() : "";
    }

    public String getDescription() {
        return description != null ? description.trim() : "";
    }

    public String getProvince() {
        return province != null ? province.trim() : "";
    }

    public String getRegion() {
        return region != null ? region.trim() : "";
    }

    public String getZipcode() {
        return zipcode != null ? zipcode.trim() : "";
    }
}
