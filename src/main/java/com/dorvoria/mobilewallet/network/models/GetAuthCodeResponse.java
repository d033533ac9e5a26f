/*
 * Immutable holder of an int code, a message and an auth code string, all fixed by the constructor
 * and exposed only through getters.
 */
package com.dorvoria.mobilewallet.network.models;

public class GetAuthCodeResponse {

    private final int code;
    private final String message;
    private final String authCode;

    public GetAuthCodeResponse(int code, String message, String authCode) {
        this.code = code;
        this.message = message;
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
