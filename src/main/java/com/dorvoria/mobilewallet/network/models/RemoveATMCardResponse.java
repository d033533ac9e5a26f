/*
 * Reply to an ATM card removal that holds a code, a message and a reference number read by Gson.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RemoveATMCardResponse
{
	@Expose
	@SerializedName("message")
	protected String message;

	@Expose
	@SerializedName("refNo")
	protected String refNo;

	/**
	 * Starts at -99, so getCode still returns that value when the reply carries no code key.
	 */
	@Expose
	@SerializedName("code")
	protected Integer code = -99;

	public Integer getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public String getRefNo()
	{
		return refNo;
	}

	public void print()
	{
		// Logs code and message only; refNo is not logged.
		DebugLog.logIndented("code", "" + code, 1);
		DebugLog.logIndented("message", message, 1);
	}

	public void setCode(Integer code)
	{
		this.code = code;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setRefNo(String refNo)
	{
		this.refNo = refNo;
	}
}
