/*
 * Device ID registration reply; print adds a heading before Response.print logs the inherited
 * fields.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class RegisterDeviceIDResponse extends Response
{
	@Override
	public void print()
	{
		DebugLog.logMessage("RegisterDeviceIDResponse:");
		super.print();
	}
}
