/*
 * Plain holder for one pickup center's code, fee, name and notes, all kept as Strings with
 * matching getters and setters. PickUpMoneyCenterList keeps a list of these.
 */
package com.dorvoria.mobilewallet.network.models;

public class PickUpMoneyCenterListDetails {

    private String courierCode;
    /**
     * The fee is a String, so any arithmetic needs parsing by the caller, and its format is
     * whatever was set.
     */
    private String courierFee;
    private String courierName;
    private String courierNotes;

    public String getCourierCode() {
        return courierCode;
    }

    public String getCourierFee() {
        return courierFee;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierNotes() {
        return courierNotes;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }

    public void setCourierFee(String courierFee) {
        this.courierFee = courierFee;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public void setCourierNotes(String courierNotes) {
        this.courierNotes = courierNotes;
    }
}
