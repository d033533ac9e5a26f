/*
 * Registration reply that adds a reference number to the Response fields and logs it, indented one
 * level, after them.
 */
package com.dorvoria.mobilewallet.network.models;

import app.util.DebugLog;

public class RegisterResponse extends Response
{
	private String refNo;

	public String getRefNo()
	{
		return refNo;
	}

	@Override
	public void print()
	{
		DebugLog.logMessage("RegisterResponse:");

		super.print();

		DebugLog.logIndented("refNo", refNo, 1);
	}

	public void setRefNo(String refNo)
	{
		this.refNo = refNo;
	}
}
