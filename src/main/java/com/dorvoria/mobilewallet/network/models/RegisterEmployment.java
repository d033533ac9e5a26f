/*
 * Employment details nested in a registration request and written by Gson under the keys shown,
 * with companyCode and hrisEmployeeID sent as compCode and empID. RegisterRequest reads
 * employmentStatus from here to choose its source of fund.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RegisterEmployment
{
	@Expose
	@SerializedName("employmentStatus")
	private String employmentStatus;

	@Expose
	@SerializedName("employer")
	private String employer;

	@Expose
	@SerializedName("compCode")
	private String companyCode;

	/**
	 * Set only through the constructor, like companyCode; neither field has a getter or setter.
	 */
	@Expose
	@SerializedName("empID")
	private String hrisEmployeeID;

	@Expose
	@SerializedName("employerAddress")
	private RegisterAddress employerAddress;

	public RegisterEmployment(String employmentStatus, String employer, String companyCode, String hrisEmployeeID, RegisterAddress employerAddress)
	{
		this.employmentStatus = employmentStatus;
		this.employer = employer;
		this.companyCode = companyCode;
		this.hrisEmployeeID = hrisEmployeeID;
		this.employerAddress = employerAddress;
	}

	public String getEmployer()
	{
		return employer;
	}

	public RegisterAddress getEmployerAddress()
	{
		return employerAddress;
	}

	public String getEmploymentStatus()
	{
		return employmentStatus;
	}

	/**
	 * Calls employerAddress.print directly, so the address must be non-null here. companyCode and
	 * hrisEmployeeID are not logged.
	 */
	public void print()
	{
		DebugLog.logMessage("RegisterEmployment:");

		DebugLog.logKeyValue("employmentStatus", employmentStatus);
		DebugLog.logKeyValue("employer", employer);
		DebugLog.logMessage("Employer Address");
		employerAddress.print();
	}

	public void setEmployer(String employer)
	{
		this.employer = employer;
	}

	public void setEmployerAddress(RegisterAddress employerAddress)
	{
		this.employerAddress = employerAddress;
	}

	public void setEmploymentStatus(String employmentStatus)
	{
		this.employmentStatus = employmentStatus;
	}
}
