/*
 * Code and description pair with no setters or constructor, so only reflection-based
 * deserialization fills it.
 */
package com.dorvoria.mobilewallet.network.models;

public class BillerDropdown {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
