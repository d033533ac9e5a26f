/*
 * Immutable result of a credit card application call: a numeric code, a message and a reference
 * number, all fixed by the constructor and only read afterwards, each possibly null.
 */
package com.dorvoria.mobilewallet.network.models;

public class ApplyCreditCardResponse {

	public ApplyCreditCardResponse(Integer code, String message, String refNo) {
		this.code = code;
		this.message = message;
		this.refNo = refNo;
	}

	private final Integer code;
	private final String message;
	private final String refNo;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getRefNo() {
		return refNo;
	}
}
