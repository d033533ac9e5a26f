// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.manifest;

/** When a manifest preload may fire; value is the key in the preload config's fireMomentConfig. */
public enum FireMoment {
    SdkInit("sdkInit"), OnConfigChange("onConfigChange");

    private final String value;

    FireMoment(String value) { this.value = value; }

    public String getValue() { return value; }
}
