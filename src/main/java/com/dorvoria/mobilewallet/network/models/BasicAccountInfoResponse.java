/*
 * Wraps a BasicAccountInfo in a Response subtype and adds it to the debug printout after the
 * parent's own output.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class BasicAccountInfoResponse extends Response {

	private BasicAccountInfo basicAcctInfo;
	
	public BasicAccountInfoResponse() {
		
	}

	public BasicAccountInfo getBasicAcctInfo() {
		return basicAcctInfo;
	}

	@Override
	public void print() {
		super.print();
		// String.valueOf logs a null value as the text "null" instead of throwing.
		DebugLog.logKeyValue("basicAcctInfo", String.valueOf(basicAcctInfo));
	}
}
