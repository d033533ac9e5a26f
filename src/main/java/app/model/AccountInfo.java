/*
 * Carries one account's number, name and bank code, plus optional minimum and maximum limits and a
 * currency, all as public fields read through getters. Each constructor fills a different subset
 * and leaves the rest null, so callers must null-check whatever their constructor did not set.
 */
package app.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public Integer maxLimit;
    public String currency;

    public Integer minLimit;

    public String accountNumber;
    public String accountName;
    public String bankCode;

    /**
     * Leaves both limits and the currency null.
     */
    public AccountInfo(String accountNumber, String accountName, String bankCode) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        this.bankCode = bankCode;
    }

    public Integer getMinLimit() {
        return this.minLimit;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public Integer getMaxLimit() {
        return this.maxLimit;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getCurrency() {
        return this.currency;
    }

    public AccountInfo(String accountNumber, String accountName, String bankCode, Integer minLimit) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        this.bankCode = bankCode;
        this.minLimit = minLimit;
    }

    /**
     * Sets the limits and currency but leaves bankCode null; min and max are stored as given, with
     * no check that min is not above max.
     */
    public AccountInfo(String accountNumber, String accountName, Integer max, String currency, Integer min) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        this.maxLimit = max;
        this.currency = currency;
        this.minLimit = min;
    }
}
