/*
 * Person name split into first, middle and last name plus suffix, nested under the name key of a
 * registration request, with getters, setters and a print that logs each of the four parts.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RegisterName
{
	@Expose
	@SerializedName("fname")
	private String fname;

	@Expose
	@SerializedName("mname")
	private String mname;

	@Expose
	@SerializedName("lname")
	private String lname;

	@Expose
	@SerializedName("suffix")
	private String suffix;

	/**
	 * Stores the four parts as given, with no trimming or null checks; RegisterRequest.print
	 * reaches this object's print through its name field.
	 */
	public RegisterName(String fname, String mname, String lname, String suffix)
	{
		this.fname = fname;
		this.mname = mname;
		this.lname = lname;
		this.suffix = suffix;
	}

	public String getFname()
	{
		return fname;
	}

	public String getLname()
	{
		return lname;
	}

	public String getMname()
	{
		return mname;
	}

	public String getSuffix()
	{
		return suffix;
	}

	public void print()
	{
		DebugLog.logMessage("RegisterName:");

		DebugLog.logKeyValue("fname", fname);
		DebugLog.logKeyValue("mname", mname);
		DebugLog.logKeyValue("lname", lname);
		DebugLog.logKeyValue("suffix", suffix);
	}

	public void setFname(String fname)
	{
		this.fname = fname;
	}

	public void setLname(String lname)
	{
		this.lname = lname;
	}

	public void setMname(String mname)
	{
		this.mname = mname;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}
}
