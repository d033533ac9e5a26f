/*
 * Writes a heading naming this response to the debug log, then delegates to the inherited Response
 * print.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class UpdateContactDetailsResponse extends Response {
    
    @Override
    public void print() {
        DebugLog.logMessage("UpdateContactDetailsResponse:");
        super.print();
    }
}
