/*
 * Builds the JSON body for a new wallet registration: personal data, three nested RegisterAddress
 * objects, employment, ID, device info and OTP reference numbers, each written by Gson under its
 * @SerializedName key. Both constructors copy their arguments and compute sourceOfFund from the
 * employment status, using the Android Context to look up the resource strings it compares against
 * and returns. partnerId is fixed at "0" rather than passed in. print walks the nested models in
 * turn and calls each one's own print.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.res.AppResourceIds;

import app.util.Validator2;
import app.util.DebugLog;

public class RegisterRequest
{
	@Expose
	@SerializedName("deviceId")
	private final String deviceId;

	@Expose
	@SerializedName("name")
	private final RegisterName name;

	@Expose
	@SerializedName("celNo")
	private final String celNo;

	@Expose
	@SerializedName("email")
	private final String email;

	@Expose
	@SerializedName("facebookId")
	private final String facebookId;

	@Expose
	@SerializedName("password")
	private final String password;

	@Expose
	@SerializedName("bday")
	private final String bday;

	@Expose
	@SerializedName("sex")
	private final String sex;

	@Expose
	@SerializedName("civilStat")
	private final String civilStat;

	@Expose
	@SerializedName("nationality")
	private final String nationality;

	@Expose
	@SerializedName("motherMaiden")
	private final String motherMaiden;

	/**
	 * Sent under the JSON key placeOfBirth, although the field is named placeOfBirthAddress.
	 */
	@Expose
	@SerializedName("placeOfBirth")
	private final RegisterAddress placeOfBirthAddress;

	@Expose
	@SerializedName("presentAddress")
	private final RegisterAddress presentAddress;

	@Expose
	@SerializedName("permanentAddress")
	private final RegisterAddress permanentAddress;

	@Expose
	@SerializedName("govtId")
	private final String govtId;

	@Expose
	@SerializedName("employment")
	private final RegisterEmployment employment;

	/**
	 * Nested under the JSON key id. The class declares no getters, so these objects are reached
	 * only through the JSON and print.
	 */
	@Expose
	@SerializedName("id")
	private final RegisterID id;

	@Expose
	@SerializedName("referralSource")
	private final String referralSource;

	@Expose
	@SerializedName("referralCode")
	private final String referralCode;

	@Expose
	@SerializedName("sourceOfFund")
	private final String sourceOfFund;

	@Expose
	@SerializedName("partnerId")
	private final String partnerId;

	@Expose
	@SerializedName("deviceInfo")
	private final DeviceInfo deviceInfo;

	/**
	 * Reference numbers of the SMS and email OTPs, passed through exactly as given.
	 */
	@Expose
	@SerializedName("smsOtpRefNo")
	private final String smsOtpRefNo;

	@Expose
	@SerializedName("emailOtpRefNo")
	private final String emailOtpRefNo;

	@Expose
	@SerializedName("rmCardNo")
	private final String rmCardNo;

	/**
	 * A primitive int, so unlike the String fields it can never be null, and Gson always writes a
	 * number for it.
	 */
	@Expose
	@SerializedName("verifyPin")
	private final int verifyPin;

	@Expose
	@SerializedName("smsFlag")
	private final String smsFlag;

	@Expose
	@SerializedName("emailFlag")
	private final String emailFlag;

	@Expose
	@SerializedName("pushNotificationFlag")
	private final String pushNotificationFlag;


	/**
	 * This field and the three after it are not final, unlike the rest. The class declares no
	 * setters, so they too are fixed once a constructor returns.
	 */
	@Expose
	@SerializedName("philsysEverifyDate")
	private String philsysEverifyDate;


	@Expose
	@SerializedName("eVerifyRefNo")
	private String eVerifyRefNo;


	@Expose
	@SerializedName("authType")
	private String authType;


	/**
	 * Sent under the JSON key eVerifyLiveDocId. Only the longer constructor sets it; the shorter
	 * one leaves it null.
	 */
	@Expose
	@SerializedName("eVerifyLiveDocId")
	private String eVerifyDocIDNo;



	/**
	 * Requires a non-null employment, because its status is read to derive sourceOfFund, and a
	 * Context that can resolve the AppResourceIds strings. Every other argument is stored as given
	 * without checks.
	 */
	public RegisterRequest(Context context, String deviceId, RegisterName name, String celNo, String email, String facebookId,
						   String password, String bday, String sex, String civilStat, String nationality, String motherMaiden,
						   RegisterAddress placeOfBirthAddress, RegisterAddress presentAddress, RegisterAddress permanentAddress, String govtId, RegisterEmployment employment, RegisterID id,
						   String referralSource, String referralCode, DeviceInfo deviceInfo, String smsOtpRefNo, String emailOtpRefNo,
						   String rmCardNo, int verifyPin, String smsFlag, String emailFlag, String pushNotificationFlag,
						   String philsysEverifyDate, String eVerifyRefNo, String eVerifyDocIDNo, String authType)
	{
		this.deviceId = deviceId;
		this.name = name;
		this.celNo = celNo;
		this.email = email;
		this.facebookId = facebookId;
		this.password = password;
		this.bday = bday;
		this.sex = sex;
		this.civilStat = civilStat;
		this.nationality = nationality;
		this.motherMaiden = motherMaiden;
		this.placeOfBirthAddress = placeOfBirthAddress;
		this.presentAddress = presentAddress;
		this.permanentAddress = permanentAddress;
		this.govtId = govtId;
		this.employment = employment;
		this.id = id;
		this.referralSource = referralSource;
		this.referralCode = referralCode;

		// Derive source of fund from employment status
		String tempEmploymentStatus = employment.getEmploymentStatus();

		// Matching uses String.equals against the text the resources resolve to for this Context,
		// so it is exact and case-sensitive. For example, a status equal to the
		// employmentStatus_employed or the employmentStatus_selfEmployed string yields the
		// sourceOfFund_employment string.
		if (Validator2.isNotEmpty(tempEmploymentStatus) &&
				(tempEmploymentStatus.equals(context.getString(AppResourceIds.employmentStatus_employed)) ||
						tempEmploymentStatus.equals(context.getString(AppResourceIds.employmentStatus_selfEmployed))))
		{
			this.sourceOfFund = context.getString(AppResourceIds.sourceOfFund_employment);
		}
		else if (Validator2.isNotEmpty(tempEmploymentStatus) && tempEmploymentStatus.equals(context.getString(AppResourceIds.employmentStatus_ofw)))
		{
			// Reached when the status matches the employmentStatus_ofw string, which gives the
			// sourceOfFund_ofw text.
			this.sourceOfFund = context.getString(AppResourceIds.sourceOfFund_ofw);
		}
		else
		{
			// Any status that fails Validator2.isNotEmpty or matches none of the three resource
			// strings ends here. For example, a status of Student gives the sourceOfFund_others
			// text.
			this.sourceOfFund = context.getString(AppResourceIds.sourceOfFund_others);
		}

		// Every request built here carries partnerId "0"; no argument or setter changes it.
		this.partnerId = "0";
		this.deviceInfo = deviceInfo;
		this.smsOtpRefNo = smsOtpRefNo;
		this.emailOtpRefNo = emailOtpRefNo;
		this.rmCardNo = rmCardNo;
		this.verifyPin = verifyPin;
		this.smsFlag = smsFlag;
		this.emailFlag = emailFlag;
		this.pushNotificationFlag = pushNotificationFlag;
		this.philsysEverifyDate = philsysEverifyDate;
		this.eVerifyRefNo = eVerifyRefNo;
		this.eVerifyDocIDNo = eVerifyDocIDNo;
		this.authType = authType;
	}

	/**
	 * Logs the request through DebugLog with the password masked. It calls print on name,
	 * presentAddress, permanentAddress, employment, id and deviceInfo directly, so each of these
	 * must be non-null or print throws a NullPointerException.
	 */
	public void print()
	{
		DebugLog.logMessage("RegisterRequest:");

		DebugLog.logKeyValue("deviceId", deviceId);

		DebugLog.logMessage("Name:");
		name.print();

		DebugLog.logKeyValue("celNo", celNo);
		DebugLog.logKeyValue("email", email);
		DebugLog.logKeyValue("facebookId", facebookId);
		// The password is not written to the log
		DebugLog.logKeyValue("password", "****");
		DebugLog.logKeyValue("bday", bday);
		DebugLog.logKeyValue("sex", sex);
		DebugLog.logKeyValue("civilStat", civilStat);
		DebugLog.logKeyValue("nationality", nationality);
		DebugLog.logKeyValue("motherMaiden", motherMaiden);

		DebugLog.logMessage("Present Address:");
		presentAddress.print();

		DebugLog.logMessage("Permanent Address:");
		permanentAddress.print();

		DebugLog.logKeyValue("govtId", govtId);

		DebugLog.logMessage("Employment:");
		employment.print();


		DebugLog.logMessage("RegisterID");
		id.print();

		DebugLog.logKeyValue("referralSource", referralSource);
		DebugLog.logKeyValue("referralCode", referralCode);
		// sourceOfFund is the derived value, not a constructor argument.
		DebugLog.logKeyValue("sourceOfFund", sourceOfFund);
		DebugLog.logKeyValue("partnerId", partnerId);

		deviceInfo.print();

		DebugLog.logKeyValue("smsOtpRefNo", smsOtpRefNo);
		DebugLog.logKeyValue("emailOtpRefNo", emailOtpRefNo);
		DebugLog.logKeyValue("rmCardNo", rmCardNo);
		DebugLog.logKeyValue("verifyPin", String.valueOf(verifyPin));
		DebugLog.logKeyValue("smsFlag", smsFlag);
		DebugLog.logKeyValue("emailFlag", emailFlag);
		DebugLog.logKeyValue("pushNotificationFlag", pushNotificationFlag);
		DebugLog.logKeyValue("philsysEverifyDate", philsysEverifyDate);
		DebugLog.logKeyValue("eVerifyRefNo", eVerifyRefNo);
		// The log key eVerifyLiveDocId matches the JSON key rather than the field name, so log
		// lines line up with the request body.
		DebugLog.logKeyValue("eVerifyLiveDocId", eVerifyDocIDNo);
		DebugLog.logKeyValue("authType", authType);
	}

	// Constructor without the eVerify live document ID
	public RegisterRequest(Context context, String deviceId, RegisterName name, String celNo, String email, String facebookId,
						   String password, String bday, String sex, String civilStat, String nationality, String motherMaiden,
						   RegisterAddress placeOfBirthAddress, RegisterAddress presentAddress, RegisterAddress permanentAddress, String govtId, RegisterEmployment employment, RegisterID id,
						   String referralSource, String referralCode, DeviceInfo deviceInfo, String smsOtpRefNo, String emailOtpRefNo,
						   String rmCardNo, int verifyPin, String smsFlag, String emailFlag, String pushNotificationFlag,
						   String philsysEverifyDate, String eVerifyRefNo, String authType)
	{
		// Follows the same steps as the longer constructor, including the source-of-fund mapping,
		// except that it never assigns eVerifyDocIDNo, which stays null.
		this.deviceId = deviceId;
		this.name = name;
		this.celNo = celNo;
		this.email = email;
		this.facebookId = facebookId;
		this.password = password;
		this.bday = bday;
		this.sex = sex;
		this.civilStat = civilStat;
		this.nationality = nationality;
		this.motherMaiden = motherMaiden;
		this.placeOfBirthAddress = placeOfBirthAddress;
		this.presentAddress = presentAddress;
		this.permanentAddress = permanentAddress;
		this.govtId = govtId;
		this.employment = employment;
		this.id = id;
		this.referralSource = referralSource;
		this.referralCode = referralCode;

		// Derive source of fund from employment status
		String tempEmploymentStatus = employment.getEmploymentStatus();

		if (Validator2.isNotEmpty(tempEmploymentStatus) &&
				(tempEmploymentStatus.equals(context.getString(AppResourceIds.employmentStatus_employed)) ||
						tempEmploymentStatus.equals(context.getString(AppResourceIds.employmentStatus_selfEmployed))))
		{
			this.sourceOfFund = context.getString(AppResourceIds.sourceOfFund_employment);
		}
		else if (Validator2.isNotEmpty(tempEmploymentStatus) && tempEmploymentStatus.equals(context.getString(AppResourceIds.employmentStatus_ofw)))
		{
			this.sourceOfFund = context.getString(AppResourceIds.sourceOfFund_ofw);
		}
		else
		{
			this.sourceOfFund = context.getString(AppResourceIds.sourceOfFund_others);
		}

		this.partnerId = "0";
		this.deviceInfo = deviceInfo;
		this.smsOtpRefNo = smsOtpRefNo;
		this.emailOtpRefNo = emailOtpRefNo;
		this.rmCardNo = rmCardNo;
		this.verifyPin = verifyPin;
		this.smsFlag = smsFlag;
		this.emailFlag = emailFlag;
		this.pushNotificationFlag = pushNotificationFlag;
		this.philsysEverifyDate = philsysEverifyDate;
		this.eVerifyRefNo = eVerifyRefNo;
		// The two constructors share no code, so any change to the field list or the
		// source-of-fund rules must be made in both.
		this.authType = authType;
	}
}
