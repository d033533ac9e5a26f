/*
 * Writes its own heading to the debug log, then the base Response fields through super.print.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class ValidateEmailResponse extends Response {

    @Override
    public void print() {
        DebugLog.logMessage("ValidateEmailResponse:");
        super.print();
    }
}
