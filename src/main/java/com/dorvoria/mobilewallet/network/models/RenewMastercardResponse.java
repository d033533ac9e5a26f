/*
 * Immutable reply for a Mastercard renewal: code, message, reference number and transaction date
 * are fixed by the constructor and exposed only through getters, with no Gson annotations and no
 * print.
 */
package com.dorvoria.mobilewallet.network.models;

public class RenewMastercardResponse
{
	private final int code;
	private final String message;
	private final String refNo;
	private final String transactionDate;

	public RenewMastercardResponse(int code, String message, String refNo, String transactionDate)
	{
		this.code = code;
		this.message = message;
		this.refNo = refNo;
		this.transactionDate = transactionDate;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getRefNo() {
		return refNo;
	}

	public String getTransactionDate() {
		return transactionDate;
	}
}
