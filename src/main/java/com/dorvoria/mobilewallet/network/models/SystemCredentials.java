/*
 * Bundles a system identifier, a password and a numeric source identifier into one mutable value
 * that the constructor sets.
 */
package com.dorvoria.mobilewallet.network.models;

public class SystemCredentials {

    private String systemID;


    private String systemPassword;


    /**
     * This is a primitive int, so it can never be null and defaults to zero.
     */
    private int sourceID;


    /**
     * All three arguments are stored as given, without validation.
     */
    public SystemCredentials(String systemID, String systemPassword, int sourceID) {
        this.systemID = systemID;
        this.systemPassword = systemPassword;
        this.sourceID = sourceID;
    }

    public int getSourceID() {
        return sourceID;
    }

    public String getSystemID() {
        return systemID;
    }

    public String getSystemPassword() {
        return systemPassword;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public void setSystemPassword(String systemPassword) {
        this.systemPassword = systemPassword;
    }
}
