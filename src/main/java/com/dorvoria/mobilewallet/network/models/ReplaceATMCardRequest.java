/*
 * JSON body for replacing an ATM card. It names the old and new card numbers with the new card's
 * expiry date and PIN, authorised by a password and an auth type.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplaceATMCardRequest
{
	@Expose
	@SerializedName("password")
	private String password;

	@Expose
	@SerializedName("oldCardNo")
	private String oldCardNo;

	@Expose
	@SerializedName("newCardNo")
	private String newCardNo;

	@Expose
	@SerializedName("expiryDate")
	private String expiryDate;

	/**
	 * The PIN travels as a String under the key pin. The class has no print, so it is not logged
	 * here.
	 */
	@Expose
	@SerializedName("pin")
	private String pin;

	@Expose
	@SerializedName("authType")
	private String authType;

	/**
	 * Parameter order is password, old card, new card, expiry, PIN, auth type. All six are
	 * Strings, so swapped arguments still compile and would be sent under the wrong JSON keys.
	 */
	public ReplaceATMCardRequest(String password, String oldCardNo, String newCardNo, String expiryDate, String pin, String authType)
	{
		this.password = password;
		this.oldCardNo = oldCardNo;
		this.newCardNo = newCardNo;
		this.expiryDate = expiryDate;
		this.pin = pin;
		this.authType = authType;
	}

	public String getAuthType()
	{
		return authType;
	}

	public String getExpiryDate()
	{
		return expiryDate;
	}

	public String getNewCardNo()
	{
		return newCardNo;
	}

	public String getOldCardNo()
	{
		return oldCardNo;
	}

	public String getPassword()
	{
		return password;
	}

	public String getPin()
	{
		return pin;
	}

	public void setAuthType(String authType)
	{
		this.authType = authType;
	}

	public void setExpiryDate(String expiryDate)
	{
		this.expiryDate = expiryDate;
	}

	public void setNewCardNo(String newCardNo)
	{
		this.newCardNo = newCardNo;
	}

	public void setOldCardNo(String oldCardNo)
	{
		this.oldCardNo = oldCardNo;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPin(String pin)
	{
		this.pin = pin;
	}
}
