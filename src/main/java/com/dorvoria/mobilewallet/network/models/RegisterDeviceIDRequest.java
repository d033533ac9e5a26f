/*
 * Holds the JSON body for registering a new device ID against a username, confirmed by a one-time
 * password. Gson writes each field under its @SerializedName key. The short constructor leaves
 * otpRefNo and deviceInfoDto null, and the long constructor or the setters fill them. print writes
 * a debug dump with the OTP masked.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DebugLog;

public class RegisterDeviceIDRequest
{
	@Expose
	@SerializedName("username")
	private String username;

	@Expose
	@SerializedName("otp")
	private String otp;

	@Expose
	@SerializedName("new_deviceid")
	private String new_deviceid;

	@Expose
	@SerializedName("otpRefNo")
	private String otpRefNo;

	@Expose
	@SerializedName("deviceInfoDto")
	private DeviceInfo deviceInfoDto;

	/**
	 * Leaves otpRefNo and deviceInfoDto null; call setOtpRefNo and setDeviceInfoDto afterwards if
	 * the request needs them.
	 */
	public RegisterDeviceIDRequest(String username, String otp, String new_deviceid)
	{
		this.username = username;
		this.otp = otp;
		this.new_deviceid = new_deviceid;
	}

	public RegisterDeviceIDRequest(String username, String otp, String new_deviceid, String otpRefNo, DeviceInfo deviceInfoDto)
	{
		this.username = username;
		this.otp = otp;
		this.new_deviceid = new_deviceid;
		this.otpRefNo = otpRefNo;
		this.deviceInfoDto = deviceInfoDto;
	}


	public DeviceInfo getDeviceInfoDto() {
		return deviceInfoDto;
	}

	public String getNew_deviceid() {
		return new_deviceid;
	}

	public String getOtp() {
		return otp;
	}

	public String getOtpRefNo() {
		return otpRefNo;
	}

	public String getUsername() {
		return username;
	}

	public void print()
	{
		DebugLog.logMessage("RegisterDeviceIDRequest:");

		DebugLog.logKeyValue("username", username);
		// The one-time password is not written to the log
		DebugLog.logKeyValue("otp", "****");
		DebugLog.logKeyValue("new_deviceid", new_deviceid);
		// String.valueOf turns a null deviceInfoDto into the text null instead of throwing, so
		// print still works after the three-argument constructor.
		DebugLog.logKeyValue("deviceInfoDto", String.valueOf(deviceInfoDto));

	}

	public void setDeviceInfoDto(DeviceInfo deviceInfoDto) {
		this.deviceInfoDto = deviceInfoDto;
	}

	public void setNew_deviceid(String new_deviceid) {
		this.new_deviceid = new_deviceid;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public void setOtpRefNo(String otpRefNo) {
		this.otpRefNo = otpRefNo;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
