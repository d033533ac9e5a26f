// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.plus.dynamicfeature.base;

public enum InstallErrorEnumCode {
    NO_ERROR(0, "no error"), NETWORK_ERROR(-6, "network error"), UNKNOWN_ERROR(-100, "unknown error");

    private final int code;
    private final String message;

    InstallErrorEnumCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
