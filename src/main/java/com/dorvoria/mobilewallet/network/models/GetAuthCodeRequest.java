/*
 * Bundles SystemCredentials with a reference number and a client ID; with no Gson annotations, a
 * default Gson keys them by field name.
 */
package com.dorvoria.mobilewallet.network.models;

public class GetAuthCodeRequest {

    private String clientId;
    private String refNo;
    private SystemCredentials systemCredentials;

    /**
     * The parameters run credentials, refNo, clientId, the reverse of the field order. refNo and
     * clientId are both Strings, so swapping them still compiles.
     */
    public GetAuthCodeRequest(SystemCredentials systemCredentials, String refNo, String clientId) {
        this.systemCredentials = systemCredentials;
        this.refNo = refNo;
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRefNo() {
        return refNo;
    }

    public SystemCredentials getSystemCredentials() {
        return systemCredentials;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setSystemCredentials(SystemCredentials systemCredentials) {
        this.systemCredentials = systemCredentials;
    }

}
