/*
 * Stores one transaction's details as public String fields, filled through setters or by direct
 * assignment. No setter validates or converts its argument, so amounts, dates, times and account
 * numbers stay exactly as the text handed in. Every field that no setter call or assignment has
 * touched stays null.
 */
package app.model;

/**
 * Flat holder for the fields of a transaction.
 */
public class TransactionRecord {
    /**
     * Fields may be declared after the setters that use them, because Java resolves fields
     * anywhere in the class body.
     */
    public String description;
    public String amount;
    public String tokenCode;

    /**
     * Each setter replaces the stored value, so a later call overwrites an earlier one, and
     * passing null clears the field.
     */
    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReversalCode(String reversalCode) {
        this.reversalCode = reversalCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setWalletNumber(String walletNumber) {
        this.walletNumber = walletNumber;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setYearlyFee(String yearlyFee) {
        this.yearlyFee = yearlyFee;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * Getters exist only for account number, account type, amount, payment method and due date;
     * read the other values from their public fields.
     */
    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getAccountType() {
        return this.accountType;
    }

    /**
     * Returns the raw text: an amount set as "1250.00" comes back as that same string, not a
     * number, so callers must parse it themselves.
     */
    public String getAmount() {
        return this.amount;
    }

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public String getDueDate() {
        return this.dueDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setBillerCode(String billerCode) {
        this.billerCode = billerCode;
    }

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setVatAmount(String vatAmount) {
        this.vatAmount = vatAmount;
    }

    /**
     * This invoiceNumber is separate from PurchaseReceipt's field of the same name; setting one
     * does not affect the other.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public void setTargetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Money values such as yearlyFee, unitPrice and vatAmount are strings too, so no arithmetic or
     * rounding happens in this class.
     */
    public String yearlyFee;

    public String paymentMethod;

    public String dueDate;

    public String tokenValue;

    public String invoiceNumber;

    public String invoiceDate;

    /**
     * Date and time are kept in separate strings that are set independently; nothing joins them or
     * checks one against the other.
     */
    public String transactionDate;
    public String transactionTime;

    public String transactionStatus;

    public String reversalCode;
    public String referenceNumber;

    public String customerEmail;
    public String branchCode;
    public String branchName;
    public String customerName;

    public String unitPrice;

    public String customerMobile;


    /**
     * Source and target account are separate from accountNumber; each has its own setter, and
     * nothing links them.
     */
    public String sourceAccount;

    public String accountNumber;
    public String accountType;

    public String currency;


    public String billerCode;

    public String merchantName;
    public String merchantCode;

    public String zipCode;

    public String provider;

    public String targetAccount;
    public String billerName;

    public String extraInfo;
    public String vatAmount;
    public String walletNumber;

    // Set by QrCodec while it reads a QR Ph code
    public String billerCode2;
    public String crc;
    public String proxyNotifyFlag;
    public String paymentSystemId;

    /**
     * These four setters store values exactly as given, like the rest; crc is kept as text and is
     * not checked here.
     */
    public void setBillerCode2(String billerCode2) {
        this.billerCode2 = billerCode2;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setProxyNotifyFlag(String proxyNotifyFlag) {
        this.proxyNotifyFlag = proxyNotifyFlag;
    }

    public void setPaymentSystemId(String paymentSystemId) {
        this.paymentSystemId = paymentSystemId;
    }
}
