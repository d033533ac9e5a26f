/*
 * Holds the data of one credit card application as a mutable object: card and payment choices,
 * identity details, present, permanent and work addresses, income and employment, up to three
 * existing credit lines, two numbered cr contact groups, source of funds and the Aub-prefixed
 * fields. A caller fills every field at once through the constructor, may change single fields
 * later through the setters, and reads them back through the getters. No method checks, converts
 * or copies a value; each accessor reads or writes exactly its own field.
 */
package com.dorvoria.mobilewallet.network.models;

import java.math.BigDecimal;

public class ApplyCreditCardRequest {
	/**
	 * The first five fields are the card and billing choices; only minAmtDueSetting is numeric,
	 * while the payment due date setting stays a String whose format is left to the caller.
	 */
	private String cardType;
	private String paymentTerms;
	/**
	 * BigDecimal keeps the amount exact in decimal, so a value such as 500.10 is not approximated
	 * as it would be in a double; null is accepted since nothing here requires a value.
	 */
	private BigDecimal minAmtDueSetting;
	private String paymentDueDateSetting;
	/**
	 * A String rather than a boolean, so any text, including null or empty, is stored as given.
	 */
	private String existingCreditCard;
	private String nameOnCard;
	private String civilStatus;
	private String birthPlace;
	/**
	 * Identification numbers are kept as Strings, which preserves leading zeros and separators
	 * that an int or long would drop.
	 */
	private String sssgsisNo;
	private String tinNo;
	private String fatherLname;
	private String fatherFname;
	private String fatherMname;
	private String homeOwnership;
	/**
	 * Present address in seven parts from street to zip; the permanent address below mirrors it
	 * part for part, and the constructor lists both groups in the same order, so keep the two
	 * groups in step when changing either.
	 */
	private String presStreet;
	private String presBrgyVillage;
	private String presCity;
	private String presProvince;
	private String presRegion;
	private String presCountry;
	/**
	 * Zip codes are text, so a leading zero such as in 0400 is kept.
	 */
	private String presZip;
	private String permStreet;
	private String permBrgyVillage;
	private String permCity;
	private String permProvince;
	private String permRegion;
	private String permCountry;
	private String permZip;
	/**
	 * A primitive int, unlike the boxed numbers elsewhere: it can never be null, so a caller with
	 * no value still has to pass some int such as 0, and nothing here tells that apart from a real
	 * choice.
	 */
	private int telCo;
	private String telNo;
	private String telNoAC;
	/**
	 * Exact decimal amount; null is allowed and no range is checked, so zero or a negative value
	 * is stored as given.
	 */
	private BigDecimal monthlyIncome;
	/**
	 * Integer rather than int, so null can mean no answer while 0 means none; unboxing a null
	 * value into an int elsewhere throws NullPointerException.
	 */
	private Integer noOfDependents;
	/**
	 * A yes/no style answer held as free text; no set of allowed values is enforced.
	 */
	private String isBreadwinner;
	private String empType;
	private String empStatus;
	private String companyName;
	private String natureOfWork;
	private String department;
	private String position;
	private String rank;
	/**
	 * A date kept as text with no parsing or format check, so the format is whatever the caller
	 * supplies.
	 */
	private String hiredDate;
	/**
	 * The work address differs from the home groups: it starts with a number and building field
	 * and has no country field.
	 */
	private String workNoBldg;
	private String workStreet;
	private String workProvince;
	private String workRegion;
	private String workCity;
	private String workZipcode;
	/**
	 * Same primitive-int rule as telCo: never null, 0 when the caller passes 0.
	 */
	private int workTelCo;
	private String workTelNo;
	private String workTelNoAC;
	private String workLocalNo;
	/**
	 * Plain text; nothing here links it to which address group is filled in.
	 */
	private String prefBillAdd;
	/**
	 * Three numbered credit lines: index n ties bankN, credNoN, issuedDateN and credLimitN
	 * together, and the suffix is the only link, so filling bank2 together with credNo3 mixes two
	 * entries without any error.
	 */
	private String bank1;
	private String credNo1;
	private String issuedDate1;
	/**
	 * Exact decimal limit; an unused slot may hold null.
	 */
	private BigDecimal credLimit1;
	private String bank2;
	private String credNo2;
	private String issuedDate2;
	private BigDecimal credLimit2;
	private String bank3;
	private String credNo3;
	private String issuedDate3;
	private BigDecimal credLimit3;
	/**
	 * Two numbered cr groups of first, middle and last name, relation and contact number, matched
	 * by the trailing 1 or 2 just like the credit lines.
	 */
	private String crFname1;
	private String crMname1;
	private String crLname1;
	private String crRel1;
	private String crContactNo1;
	private String crFname2;
	private String crMname2;
	private String crLname2;
	private String crRel2;
	private String crContactNo2;
	/**
	 * sourceFundOthers and sourceFundCountry are stored independently of sourceFund; no method
	 * requires, fills or clears one based on another.
	 */
	private String sourceFund;
	private String sourceFundOthers;
	private String sourceFundCountry;
	/**
	 * Held as text; the Aub fields after it are separate Strings, and nothing here fills or clears
	 * them according to this answer.
	 */
	private String isAubClient;
	private String aubLoan;
	private String aubTermDeposit;
	private String aubCreditCard;
	private String aubDepositAcct;
	private String aubInvestment;
	private String aubBranch;
	private String aubAccountNo;

	/**
	 * Takes one argument per field in declaration order and assigns each directly, with no null
	 * check or validation. Most parameters are String, so passing two in the wrong order still
	 * compiles: swapping presCity and presProvince would store each in the other's field with no
	 * warning. A new field needs a declaration, a parameter at the matching position and an
	 * assignment here, or it stays null, or 0 for an int.
	 */
	public ApplyCreditCardRequest(String cardType, String paymentTerms, BigDecimal minAmtDueSetting, String paymentDueDateSetting, String existingCreditCard,
								  String nameOnCard, String civilStatus, String birthPlace, String sssgsisNo, String tinNo, String fatherLname, String fatherFname,
								  String fatherMname, String homeOwnership, String presStreet, String presBrgyVillage, String presCity, String presProvince,
								  String presRegion, String presCountry, String presZip, String permStreet, String permBrgyVillage, String permCity,
								  String permProvince, String permRegion, String permCountry, String permZip, int telCo, String telNo, String telNoAC,
								  BigDecimal monthlyIncome, Integer noOfDependents, String isBreadwinner, String empType, String empStatus,
								  String companyName, String natureOfWork, String department, String position, String rank, String hiredDate,
								  String workNoBldg, String workStreet, String workProvince, String workRegion, String workCity, String workZipcode,
								  int workTelCo, String workTelNo, String workTelNoAC, String workLocalNo, String prefBillAdd, String bank1, String credNo1,
								  String issuedDate1, BigDecimal credLimit1, String bank2, String credNo2, String issuedDate2, BigDecimal credLimit2,
								  String bank3, String credNo3, String issuedDate3, BigDecimal credLimit3, String crFname1, String crMname1, String crLname1,
								  String crRel1, String crContactNo1, String crFname2, String crMname2, String crLname2, String crRel2, String crContactNo2,
								  String sourceFund, String sourceFundOthers, String sourceFundCountry, String isAubClient, String aubLoan, String aubTermDeposit,
								  String aubCreditCard, String aubDepositAcct, String aubInvestment, String aubBranch, String aubAccountNo)
	{
		// Assignments follow the parameter order exactly, so comparing the two lists side by side
		// shows a skipped or duplicated line.
		this.cardType = cardType;
		this.paymentTerms = paymentTerms;
		this.minAmtDueSetting = minAmtDueSetting;
		this.paymentDueDateSetting = paymentDueDateSetting;
		this.existingCreditCard = existingCreditCard;
		this.nameOnCard = nameOnCard;
		this.civilStatus = civilStatus;
		this.birthPlace = birthPlace;
		this.sssgsisNo = sssgsisNo;
		this.tinNo = tinNo;
		this.fatherLname = fatherLname;
		this.fatherFname = fatherFname;
		this.fatherMname = fatherMname;
		this.homeOwnership = homeOwnership;
		this.presStreet = presStreet;
		this.presBrgyVillage = presBrgyVillage;
		this.presCity = presCity;
		this.presProvince = presProvince;
		this.presRegion = presRegion;
		this.presCountry = presCountry;
		this.presZip = presZip;
		this.permStreet = permStreet;
		this.permBrgyVillage = permBrgyVillage;
		this.permCity = permCity;
		this.permProvince = permProvince;
		this.permRegion = permRegion;
		this.permCountry = permCountry;
		this.permZip = permZip;
		// The int argument is stored as given; there is no null case to handle.
		this.telCo = telCo;
		this.telNo = telNo;
		this.telNoAC = telNoAC;
		// BigDecimal is immutable, so keeping the caller's reference means later arithmetic by the
		// caller cannot change the stored amount.
		this.monthlyIncome = monthlyIncome;
		this.noOfDependents = noOfDependents;
		this.isBreadwinner = isBreadwinner;
		this.empType = empType;
		this.empStatus = empStatus;
		this.companyName = companyName;
		this.natureOfWork = natureOfWork;
		this.department = department;
		this.position = position;
		this.rank = rank;
		this.hiredDate = hiredDate;
		this.workNoBldg = workNoBldg;
		this.workStreet = workStreet;
		this.workProvince = workProvince;
		this.workRegion = workRegion;
		this.workCity = workCity;
		this.workZipcode = workZipcode;
		this.workTelCo = workTelCo;
		this.workTelNo = workTelNo;
		this.workTelNoAC = workTelNoAC;
		this.workLocalNo = workLocalNo;
		this.prefBillAdd = prefBillAdd;
		this.bank1 = bank1;
		this.credNo1 = credNo1;
		this.issuedDate1 = issuedDate1;
		this.credLimit1 = credLimit1;
		this.bank2 = bank2;
		this.credNo2 = credNo2;
		this.issuedDate2 = issuedDate2;
		this.credLimit2 = credLimit2;
		this.bank3 = bank3;
		this.credNo3 = credNo3;
		this.issuedDate3 = issuedDate3;
		this.credLimit3 = credLimit3;
		this.crFname1 = crFname1;
		this.crMname1 = crMname1;
		this.crLname1 = crLname1;
		this.crRel1 = crRel1;
		this.crContactNo1 = crContactNo1;
		this.crFname2 = crFname2;
		this.crMname2 = crMname2;
		this.crLname2 = crLname2;
		this.crRel2 = crRel2;
		this.crContactNo2 = crContactNo2;
		this.sourceFund = sourceFund;
		this.sourceFundOthers = sourceFundOthers;
		this.sourceFundCountry = sourceFundCountry;
		this.isAubClient = isAubClient;
		this.aubLoan = aubLoan;
		this.aubTermDeposit = aubTermDeposit;
		this.aubCreditCard = aubCreditCard;
		this.aubDepositAcct = aubDepositAcct;
		this.aubInvestment = aubInvestment;
		this.aubBranch = aubBranch;
		this.aubAccountNo = aubAccountNo;
	}

	/**
	 * Getters are sorted alphabetically by field name, not by declaration order; each returns the
	 * stored value or reference unchanged, null included.
	 */
	public String getAubAccountNo() {
		return aubAccountNo;
	}

	public String getAubBranch() {
		return aubBranch;
	}

	public String getAubCreditCard() {
		return aubCreditCard;
	}

	public String getAubDepositAcct() {
		return aubDepositAcct;
	}

	public String getAubInvestment() {
		return aubInvestment;
	}

	public String getAubLoan() {
		return aubLoan;
	}

	public String getAubTermDeposit() {
		return aubTermDeposit;
	}

	public String getBank1() {
		return bank1;
	}

	public String getBank2() {
		return bank2;
	}

	public String getBank3() {
		return bank3;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCivilStatus() {
		return civilStatus;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCrContactNo1() {
		return crContactNo1;
	}

	public String getCrContactNo2() {
		return crContactNo2;
	}

	public String getCrFname1() {
		return crFname1;
	}

	public String getCrFname2() {
		return crFname2;
	}

	public String getCrLname1() {
		return crLname1;
	}

	public String getCrLname2() {
		return crLname2;
	}

	public String getCrMname1() {
		return crMname1;
	}

	public String getCrMname2() {
		return crMname2;
	}

	public String getCrRel1() {
		return crRel1;
	}

	public String getCrRel2() {
		return crRel2;
	}

	/**
	 * Returns the same BigDecimal instance that was stored; being immutable, it cannot be used to
	 * alter this object.
	 */
	public BigDecimal getCredLimit1() {
		return credLimit1;
	}

	public BigDecimal getCredLimit2() {
		return credLimit2;
	}

	public BigDecimal getCredLimit3() {
		return credLimit3;
	}

	public String getCredNo1() {
		return credNo1;
	}

	public String getCredNo2() {
		return credNo2;
	}

	public String getCredNo3() {
		return credNo3;
	}

	public String getDepartment() {
		return department;
	}

	public String getEmpStatus() {
		return empStatus;
	}

	public String getEmpType() {
		return empType;
	}

	public String getExistingCreditCard() {
		return existingCreditCard;
	}

	public String getFatherFname() {
		return fatherFname;
	}

	public String getFatherLname() {
		return fatherLname;
	}

	public String getFatherMname() {
		return fatherMname;
	}

	/**
	 * Returns the date text exactly as stored, without parsing it.
	 */
	public String getHiredDate() {
		return hiredDate;
	}

	public String getHomeOwnership() {
		return homeOwnership;
	}

	public String getIsAubClient() {
		return isAubClient;
	}

	public String getIsBreadwinner() {
		return isBreadwinner;
	}

	public String getIssuedDate1() {
		return issuedDate1;
	}

	public String getIssuedDate2() {
		return issuedDate2;
	}

	public String getIssuedDate3() {
		return issuedDate3;
	}

	public BigDecimal getMinAmtDueSetting() {
		return minAmtDueSetting;
	}

	public BigDecimal getMonthlyIncome() {
		return monthlyIncome;
	}

	public String getNameOnCard() {
		return nameOnCard;
	}

	public String getNatureOfWork() {
		return natureOfWork;
	}

	/**
	 * May return null; a caller assigning the result to an int unboxes it and would throw
	 * NullPointerException in that case.
	 */
	public Integer getNoOfDependents() {
		return noOfDependents;
	}

	public String getPaymentDueDateSetting() {
		return paymentDueDateSetting;
	}

	public String getPaymentTerms() {
		return paymentTerms;
	}

	public String getPermBrgyVillage() {
		return permBrgyVillage;
	}

	public String getPermCity() {
		return permCity;
	}

	public String getPermCountry() {
		return permCountry;
	}

	public String getPermProvince() {
		return permProvince;
	}

	public String getPermRegion() {
		return permRegion;
	}

	public String getPermStreet() {
		return permStreet;
	}

	public String getPermZip() {
		return permZip;
	}

	public String getPosition() {
		return position;
	}

	public String getPrefBillAdd() {
		return prefBillAdd;
	}

	public String getPresBrgyVillage() {
		return presBrgyVillage;
	}

	public String getPresCity() {
		return presCity;
	}

	public String getPresCountry() {
		return presCountry;
	}

	public String getPresProvince() {
		return presProvince;
	}

	public String getPresRegion() {
		return presRegion;
	}

	public String getPresStreet() {
		return presStreet;
	}

	public String getPresZip() {
		return presZip;
	}

	public String getRank() {
		return rank;
	}

	public String getSourceFund() {
		return sourceFund;
	}

	public String getSourceFundCountry() {
		return sourceFundCountry;
	}

	public String getSourceFundOthers() {
		return sourceFundOthers;
	}

	public String getSssgsisNo() {
		return sssgsisNo;
	}

	/**
	 * Returns whatever int the constructor or setTelCo last received, 0 included; there is no
	 * unset state to report.
	 */
	public int getTelCo() {
		return telCo;
	}

	public String getTelNo() {
		return telNo;
	}

	public String getTelNoAC() {
		return telNoAC;
	}

	public String getTinNo() {
		return tinNo;
	}

	public String getWorkCity() {
		return workCity;
	}

	public String getWorkLocalNo() {
		return workLocalNo;
	}

	public String getWorkNoBldg() {
		return workNoBldg;
	}

	public String getWorkProvince() {
		return workProvince;
	}

	public String getWorkRegion() {
		return workRegion;
	}

	public String getWorkStreet() {
		return workStreet;
	}

	public int getWorkTelCo() {
		return workTelCo;
	}

	public String getWorkTelNo() {
		return workTelNo;
	}

	public String getWorkTelNoAC() {
		return workTelNoAC;
	}

	public String getWorkZipcode() {
		return workZipcode;
	}

	/**
	 * Setters, also alphabetical, each overwrite one field with no check; null, empty or repeated
	 * values are stored as given and the last call wins.
	 */
	public void setAubAccountNo(String aubAccountNo) {
		this.aubAccountNo = aubAccountNo;
	}

	public void setAubBranch(String aubBranch) {
		this.aubBranch = aubBranch;
	}

	public void setAubCreditCard(String aubCreditCard) {
		this.aubCreditCard = aubCreditCard;
	}

	public void setAubDepositAcct(String aubDepositAcct) {
		this.aubDepositAcct = aubDepositAcct;
	}

	public void setAubInvestment(String aubInvestment) {
		this.aubInvestment = aubInvestment;
	}

	public void setAubLoan(String aubLoan) {
		this.aubLoan = aubLoan;
	}

	public void setAubTermDeposit(String aubTermDeposit) {
		this.aubTermDeposit = aubTermDeposit;
	}

	public void setBank1(String bank1) {
		this.bank1 = bank1;
	}

	public void setBank2(String bank2) {
		this.bank2 = bank2;
	}

	public void setBank3(String bank3) {
		this.bank3 = bank3;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCivilStatus(String civilStatus) {
		this.civilStatus = civilStatus;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCrContactNo1(String crContactNo1) {
		this.crContactNo1 = crContactNo1;
	}

	public void setCrContactNo2(String crContactNo2) {
		this.crContactNo2 = crContactNo2;
	}

	public void setCrFname1(String crFname1) {
		this.crFname1 = crFname1;
	}

	public void setCrFname2(String crFname2) {
		this.crFname2 = crFname2;
	}

	public void setCrLname1(String crLname1) {
		this.crLname1 = crLname1;
	}

	public void setCrLname2(String crLname2) {
		this.crLname2 = crLname2;
	}

	public void setCrMname1(String crMname1) {
		this.crMname1 = crMname1;
	}

	public void setCrMname2(String crMname2) {
		this.crMname2 = crMname2;
	}

	public void setCrRel1(String crRel1) {
		this.crRel1 = crRel1;
	}

	public void setCrRel2(String crRel2) {
		this.crRel2 = crRel2;
	}

	/**
	 * Replacing one slot's limit leaves bank1, credNo1 and issuedDate1 as they were, so updating a
	 * whole entry takes one call per field.
	 */
	public void setCredLimit1(BigDecimal credLimit1) {
		this.credLimit1 = credLimit1;
	}

	public void setCredLimit2(BigDecimal credLimit2) {
		this.credLimit2 = credLimit2;
	}

	public void setCredLimit3(BigDecimal credLimit3) {
		this.credLimit3 = credLimit3;
	}

	public void setCredNo1(String credNo1) {
		this.credNo1 = credNo1;
	}

	public void setCredNo2(String credNo2) {
		this.credNo2 = credNo2;
	}

	public void setCredNo3(String credNo3) {
		this.credNo3 = credNo3;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setEmpStatus(String empStatus) {
		this.empStatus = empStatus;
	}

	public void setEmpType(String empType) {
		this.empType = empType;
	}

	public void setExistingCreditCard(String existingCreditCard) {
		this.existingCreditCard = existingCreditCard;
	}

	public void setFatherFname(String fatherFname) {
		this.fatherFname = fatherFname;
	}

	public void setFatherLname(String fatherLname) {
		this.fatherLname = fatherLname;
	}

	public void setFatherMname(String fatherMname) {
		this.fatherMname = fatherMname;
	}

	public void setHiredDate(String hiredDate) {
		this.hiredDate = hiredDate;
	}

	public void setHomeOwnership(String homeOwnership) {
		this.homeOwnership = homeOwnership;
	}

	/**
	 * Changing this answer leaves the other Aub fields untouched.
	 */
	public void setIsAubClient(String isAubClient) {
		this.isAubClient = isAubClient;
	}

	public void setIsBreadwinner(String isBreadwinner) {
		this.isBreadwinner = isBreadwinner;
	}

	public void setIssuedDate1(String issuedDate1) {
		this.issuedDate1 = issuedDate1;
	}

	public void setIssuedDate2(String issuedDate2) {
		this.issuedDate2 = issuedDate2;
	}

	public void setIssuedDate3(String issuedDate3) {
		this.issuedDate3 = issuedDate3;
	}

	public void setMinAmtDueSetting(BigDecimal minAmtDueSetting) {
		this.minAmtDueSetting = minAmtDueSetting;
	}

	public void setMonthlyIncome(BigDecimal monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public void setNameOnCard(String nameOnCard) {
		this.nameOnCard = nameOnCard;
	}

	public void setNatureOfWork(String natureOfWork) {
		this.natureOfWork = natureOfWork;
	}

	/**
	 * Accepts null as well as any int, including negatives; no range is checked.
	 */
	public void setNoOfDependents(Integer noOfDependents) {
		this.noOfDependents = noOfDependents;
	}

	public void setPaymentDueDateSetting(String paymentDueDateSetting) {
		this.paymentDueDateSetting = paymentDueDateSetting;
	}

	public void setPaymentTerms(String paymentTerms) {
		this.paymentTerms = paymentTerms;
	}

	public void setPermBrgyVillage(String permBrgyVillage) {
		this.permBrgyVillage = permBrgyVillage;
	}

	public void setPermCity(String permCity) {
		this.permCity = permCity;
	}

	public void setPermCountry(String permCountry) {
		this.permCountry = permCountry;
	}

	public void setPermProvince(String permProvince) {
		this.permProvince = permProvince;
	}

	public void setPermRegion(String permRegion) {
		this.permRegion = permRegion;
	}

	public void setPermStreet(String permStreet) {
		this.permStreet = permStreet;
	}

	public void setPermZip(String permZip) {
		this.permZip = permZip;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPrefBillAdd(String prefBillAdd) {
		this.prefBillAdd = prefBillAdd;
	}

	public void setPresBrgyVillage(String presBrgyVillage) {
		this.presBrgyVillage = presBrgyVillage;
	}

	public void setPresCity(String presCity) {
		this.presCity = presCity;
	}

	public void setPresCountry(String presCountry) {
		this.presCountry = presCountry;
	}

	public void setPresProvince(String presProvince) {
		this.presProvince = presProvince;
	}

	public void setPresRegion(String presRegion) {
		this.presRegion = presRegion;
	}

	public void setPresStreet(String presStreet) {
		this.presStreet = presStreet;
	}

	public void setPresZip(String presZip) {
		this.presZip = presZip;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setSourceFund(String sourceFund) {
		this.sourceFund = sourceFund;
	}

	public void setSourceFundCountry(String sourceFundCountry) {
		this.sourceFundCountry = sourceFundCountry;
	}

	public void setSourceFundOthers(String sourceFundOthers) {
		this.sourceFundOthers = sourceFundOthers;
	}

	public void setSssgsisNo(String sssgsisNo) {
		this.sssgsisNo = sssgsisNo;
	}

	/**
	 * The parameter is a primitive, so calling this with an Integer that is null throws
	 * NullPointerException while unboxing, before the method runs.
	 */
	public void setTelCo(int telCo) {
		this.telCo = telCo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public void setTelNoAC(String telNoAC) {
		this.telNoAC = telNoAC;
	}

	public void setTinNo(String tinNo) {
		this.tinNo = tinNo;
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public void setWorkLocalNo(String workLocalNo) {
		this.workLocalNo = workLocalNo;
	}

	public void setWorkNoBldg(String workNoBldg) {
		this.workNoBldg = workNoBldg;
	}

	public void setWorkProvince(String workProvince) {
		this.workProvince = workProvince;
	}

	public void setWorkRegion(String workRegion) {
		this.workRegion = workRegion;
	}

	public void setWorkStreet(String workStreet) {
		this.workStreet = workStreet;
	}

	public void setWorkTelCo(int workTelCo) {
		this.workTelCo = workTelCo;
	}

	public void setWorkTelNo(String workTelNo) {
		this.workTelNo = workTelNo;
	}

	public void setWorkTelNoAC(String workTelNoAC) {
		this.workTelNoAC = workTelNoAC;
	}

	/**
	 * The work zip is stored as text like the home zips, so leading zeros are kept; it changes
	 * only this field.
	 */
	public void setWorkZipcode(String workZipcode) {
		this.workZipcode = workZipcode;
	}
}
