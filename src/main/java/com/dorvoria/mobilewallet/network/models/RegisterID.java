/*
 * Identity document type and number sent inside a registration request under the JSON keys idNo
 * and idType.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RegisterID
{
	@Expose
	@SerializedName("idNo")
	private String idNo;

	@Expose
	@SerializedName("idType")
	private String idType;

	/**
	 * Starts idNo as an empty string rather than null; setIdNo can fill it later.
	 */
	public RegisterID(String idType)
	{
		this.idNo = "";
		this.idType = idType;
	}

	public RegisterID(String idNo, String idType)
	{
		this.idNo = idNo;
		this.idType = idType;
	}

	public String getIdNo()
	{
		return idNo;
	}

	public String getIdType()
	{
		return idType;
	}

	public void print()
	{
		DebugLog.logMessage("RegisterID:");

		// Only idType goes to the log; idNo is left out.
		DebugLog.logKeyValue("idType", idType);
	}

	public void setIdNo(String idNo)
	{
		this.idNo = idNo;
	}

	public void setIdType(String idType)
	{
		this.idType = idType;
	}
}
