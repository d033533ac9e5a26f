/*
 * Adds nothing to Response except a print that logs a header line before the base fields.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class ChangePasswordResponse extends Response {

    @Override
    public void print() {
        DebugLog.logMessage("ResetPasswordResponse:");
        super.print();
    }
}
