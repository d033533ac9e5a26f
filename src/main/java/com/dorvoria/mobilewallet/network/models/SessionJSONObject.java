/*
 * Holds five strings that describe a session: its identifier, the device, the build's operating
 * system and version, and a language. The constructor sets all five together, and each can later
 * be replaced through its own setter. Unlike the annotated request classes, it carries no
 * serialization annotations of its own.
 */
package com.dorvoria.mobilewallet.network.models;

public class SessionJSONObject {

    private String sessionId;


    private String deviceId;


    private String buildOs;


    private String buildVersion;


    private String language;


    /**
     * Values are stored as given, with no null or format checks. Swapping two string arguments
     * still compiles and silently mislabels the data.
     */
    public SessionJSONObject(String sessionId, String deviceId, String buildOs, String buildVersion, String language) {
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.buildOs = buildOs;
        this.buildVersion = buildVersion;
        this.language = language;
    }

    public String getBuildOs() {
        return buildOs;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setBuildOs(String buildOs) {
        this.buildOs = buildOs;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
