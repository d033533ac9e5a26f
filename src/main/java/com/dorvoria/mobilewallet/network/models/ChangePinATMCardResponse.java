/*
 * Response with only a print override that logs a header, then the base fields.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class ChangePinATMCardResponse extends Response {
    @Override
    public void print() {
        DebugLog.logMessage("LoginResponse:");
        super.print();
    }
}
