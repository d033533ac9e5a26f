/*
 * Holds an account's summary figures: balances and credits as doubles, linked-card flags, a fee
 * expiry as a long, notification and upgrade counts, and a label. The class itself assigns only
 * simFlag, through its setter; the other fields start at null, 0 or false after the empty
 * constructor.
 */
package com.dorvoria.mobilewallet.network.models;

public class BasicAccountInfo {
	private String appLabel;
	/**
	 * Amounts are doubles, so decimal values such as 0.10 are approximated rather than held
	 * exactly.
	 */
	private double availableBalance;
	private long feeExpiryDate;
	private boolean hasCardLinked;
	private boolean hasMastercardLinked;
	private String mcFeeRenewalFlag;
	private double monthlyCredit;
	private double remainingBalance;
	private double remainingCredit;
	/**
	 * Integer rather than int, so null is possible and is its starting value.
	 */
	private Integer simFlag;
	private int unreadNotifCount;
	private int upgradeTo;
	
	public BasicAccountInfo() {
		
	}

	public String getAppLabel() {
		return appLabel;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public long getFeeExpiryDate() {
		return feeExpiryDate;
	}

	public String getMcFeeRenewalFlag() {
		return mcFeeRenewalFlag;
	}

	public double getMonthlyCredit() {
		return monthlyCredit;
	}

	public double getRemainingBalance() {
		return remainingBalance;
	}

	public double getRemainingCredit() {
		return remainingCredit;
	}

	public Integer getSimFlag() {
		return simFlag;
	}

	public int getUnreadNotifCount() {
		return unreadNotifCount;
	}

	public int getUpgradeTo() {
		return upgradeTo;
	}

	public boolean isHasCardLinked() {
		return hasCardLinked;
	}

	public boolean isHasMastercardLinked() {
		return hasMastercardLinked;
	}

	public void setSimFlag(Integer simFlag) {
		this.simFlag = simFlag;
	}
}
