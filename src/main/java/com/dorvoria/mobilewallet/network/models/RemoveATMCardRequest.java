/*
 * JSON body for removing a linked ATM card, identified by card and account number and authorised
 * with a password and an auth type; Gson writes each field under its key.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveATMCardRequest
{
	@Expose
	@SerializedName("cardNo")
	private String cardNo;

	@Expose
	@SerializedName("acctNo")
	private String acctNo;

	@Expose
	@SerializedName("password")
	private String password;

	@Expose
	@SerializedName("authType")
	private String authType;

	/**
	 * Stores all four values as given. The class has no print method, so the password is never
	 * sent to DebugLog from here.
	 */
	public RemoveATMCardRequest(String cardNo, String acctNo, String password, String authType)
	{
		this.cardNo = cardNo;
		this.acctNo = acctNo;
		this.password = password;
		this.authType = authType;
	}

	public String getAcctNo()
	{
		return acctNo;
	}

	public String getAuthType() {
		return authType;
	}

	public String getCardNo()
	{
		return cardNo;
	}

	public String getPassword()
	{
		return password;
	}

	public void setAcctNo(String acctNo)
	{
		this.acctNo = acctNo;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}
