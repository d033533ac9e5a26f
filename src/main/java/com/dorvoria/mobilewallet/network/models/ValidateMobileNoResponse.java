/*
 * Logs a heading naming this response, then delegates to the base Response print for the shared
 * fields.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class ValidateMobileNoResponse extends Response {

    @Override
    public void print() {
        DebugLog.logMessage("ValidateMobileNoResponse:");
        super.print();
    }
}
