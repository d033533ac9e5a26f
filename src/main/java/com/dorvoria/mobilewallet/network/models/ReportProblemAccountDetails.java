/*
 * Immutable account number sent under the JSON key accountNo, set once by the constructor and with
 * no getter.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemAccountDetails
{
	@Expose
	@SerializedName("accountNo")
	private final String accountNo;

	public ReportProblemAccountDetails(String accountNo)
	{
		this.accountNo = accountNo;
	}
}
