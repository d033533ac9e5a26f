/*
 * Reply to a password reset that adds no fields; print logs a class label before Response's code
 * and message.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class ResetPasswordResponse extends Response {

    @Override
    public void print() {
        DebugLog.logMessage("ResetPasswordResponse:");
        super.print();
    }
}
