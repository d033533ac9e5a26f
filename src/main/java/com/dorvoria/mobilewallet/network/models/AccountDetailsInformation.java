/*
 * Holds an account holder's profile fields and a nested AddressDetails, each bound to a JSON key
 * with Gson annotations. The getters follow two trimming rules. The getters for firstName,
 * lastName, middleName and lastLogin pass null through and write the trimmed value back into the
 * field. The getters for fullname, nationality, pcn, sourceOfFund and suffix return "" for null
 * and leave the field as it is. accountNo is trimmed when it is set rather than when it is read.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDetailsInformation {

    @SerializedName("acctno")
    @Expose
    private String  accountNo;

    @SerializedName("acctstat")
    @Expose
    private String acctstat;
    @SerializedName("bday")
    @Expose
    private long bday;

    @SerializedName("closedate")
    @Expose
    private String closedate;

    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("lastlogin")
    @Expose
    private String lastLogin;
    @SerializedName("addressDetailsDto")
    @Expose
    private AddressDetails addressDetailsDto;
    @SerializedName("suffix")
    @Expose
    private String suffix;
    @SerializedName("lname")
    @Expose
    private String lastName;
    @SerializedName("pcn")
    @Expose
    private String pcn;
    @SerializedName("mname")
    @Expose
    private String middleName;

    @SerializedName("fname")
    @Expose
    private String firstName;
    @SerializedName("sourceOfFund")
    @Expose
    private String sourceOfFund;
    @SerializedName("nationality")
    @Expose
    private String nationality;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAcctstat() {
        return acctstat;
    }

    public AddressDetails getAddressDetailsDto() {
        return addressDetailsDto;
    }

    public long getBday() {
        return bday;
    }

    public String getClosedate() {
        return closedate;
    }

    // Trims the stored value in place before returning it
    public String getFirstName() {
        if (firstName != null) {
            firstName = firstName.trim();
        }
        return firstName;
    }

    public String getFullname() {
        // Never returns null: a null fullname becomes "", so callers can compare or concatenate
        // without a null check.
        return fullname != null ? fullname.trim() : "";
    }

    public String getLastLogin() {
        // Same in-place trim as getFirstName; null stays null, so callers still need a null check.
        if (lastLogin != null) {
            lastLogin = lastLogin.trim();
        }
        return lastLogin;
    }

    public String getLastName() {
        if (lastName != null) {
            lastName = lastName.trim();
        }
        return lastName;
    }

    public String getMiddleName() {
        if (middleName != null) {
            middleName = middleName.trim();
        }
        return middleName;
    }

    public String getNationality() {
        return nationality != null ? nationality.trim() : "";
    }

    public String getPcn() {
        return pcn != null ? pcn.trim() : "";
    }

    public String getSourceOfFund() {
        return sourceOfFund != null ? sourceOfFund.trim() : "";
    }

    public String getSuffix() {
        return suffix != null ? suffix.trim() : "";
    }

    public void setAccountNo(String accountNo) {
        // Trims at set time and keeps null as null, so getAccountNo needs no trimming of its own
        // for values set here.
        this.accountNo = accountNo != null? accountNo.trim() : accountNo;
    }

    public void setAcctstat(String acctstat) {
        this.acctstat = acctstat;
    }

    public void setClosedate(String closedate) {
        this.closedate = closedate;
    }

    public void setFirstName(String firstName) {
        // Stored untrimmed; getFirstName trims it on the first read.
        this.firstName = firstName;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
