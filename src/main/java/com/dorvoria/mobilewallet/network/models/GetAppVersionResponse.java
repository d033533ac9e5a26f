/*
 * Adds Android, iOS and Huawei version strings and a flag string to what Response holds. The
 * getters return them as stored, and print writes a header, then the Response output, then the
 * versions.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class GetAppVersionResponse extends Response {

    private String version_android;
    private String version_ios;
    /**
     * Unlike the Android and iOS versions, this field has a getter but no setter.
     */
    private String version_huawei;
    /**
     * Has a getter but no setter, and print does not log it.
     */
    private String philsys_everify_flag;

    public String getPhilsys_everify_flag() {
        return philsys_everify_flag;
    }

    public String getVersion_android() {
        return version_android;
    }

    public String getVersion_huawei() {
        return version_huawei;
    }

    public String getVersion_ios() {
        return version_ios;
    }

    /**
     * Logs the three version fields only, at indent level 1.
     */
    @Override
    public void print() {
        DebugLog.logMessage("GetAppVersionResponse:");
        // Calling super.print between the header and the field lines puts the base fields directly
        // under this class's heading.
        super.print();

        DebugLog.logIndented("version_android", version_android, 1);
        DebugLog.logIndented("version_ios", version_ios, 1);
        DebugLog.logIndented("version_huawei", version_huawei, 1);
    }

    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }

    public void setVersion_ios(String version_ios) {
        this.version_ios = version_ios;
    }

}
