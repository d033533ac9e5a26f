/*
 * Stores one purchase receipt's item, amount, order, customer, delivery, store and shift details
 * as public String fields. Values go in through setters or direct assignment and come out through
 * getters, with no parsing, formatting or validation anywhere in the class. No constructor is
 * declared, so every field starts null until set.
 */
package app.model;

/**
 * Holds receipt data; some getters return an empty string in place of null.
 */
public class PurchaseReceipt {
    /**
     * Item fields, quantity and price included, are plain text, so nothing here parses or totals
     * them.
     */
    public String itemName;
    public String itemCode;
    public String itemQuantity;
    public String itemPrice;
    /**
     * The amount fields are independent strings; nothing computes net, gross, tax or discount from
     * one another, so callers must keep them consistent.
     */
    public String totalAmount;
    public String taxAmount;
    public String discountAmount;
    public String netAmount;
    public String grossAmount;

    /**
     * Of this group, only receiptNumber and orderNumber are returned as stored; the getters for
     * the others return "" when the field is null.
     */
    public String orderNumber;
    public String receiptNumber;
    public String orderDate;
    public String customerCode;
    public String customerAddress;
    public String customerPhone;
    public String deliveryNote;
    public String deliveryDate;

    /**
     * Getters in this group return stored values unchanged, so a null reaches the caller as null.
     */
    public String paymentReference;
    public String cashierName;
    public String storeName;
    public String storeCode;
    public String storeAddress;
    public String terminalNumber;
    public String shiftNumber;
    public String shiftTime;
    public String remarks;

    /**
     * Setters store the argument as given; null is accepted, and for fields with a fallback getter
     * a later read then yields "".
     */
    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setShiftNumber(String shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setGrossAmount(String grossAmount) {
        this.grossAmount = grossAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * For example, after setCustomerPhone(null) this returns "", while getCashierName() after
     * setCashierName(null) returns null.
     */
    public String getCustomerPhone() {
        if (this.customerPhone != null) {
            return this.customerPhone;
        } else {
            return "";
        }
    }

    public String getCustomerAddress() {
        if (this.customerAddress != null) {
            return this.customerAddress;
        } else {
            return "";
        }
    }

    /**
     * No fallback here, unlike the customer getters around it; a receipt number that was never set
     * comes back null.
     */
    public String getReceiptNumber() {
        return this.receiptNumber;
    }

    public String getDeliveryNote() {
        if (this.deliveryNote != null) {
            return this.deliveryNote;
        } else {
            return "";
        }
    }

    public String getCustomerCode() {

        if (this.customerCode != null) {
            return this.customerCode;
        } else {
            return "";
        }
    }

    public String getTaxAmount() {
        return this.taxAmount;
    }

    /**
     * Quantity is returned as text; an unset quantity reads as "" rather than "0".
     */
    public String getItemQuantity() {
        if (this.itemQuantity != null) {
            return this.itemQuantity;
        } else {
            return "";
        }
    }

    public String getShiftNumber() {
        return this.shiftNumber;
    }

    public String getShiftTime() {
        return this.shiftTime;
    }

    public String getItemName() {
        if (this.itemName != null) {
            return this.itemName;
        } else {
            return "";
        }
    }

    /**
     * Returns null when unset, unlike getItemName and getItemCode.
     */
    public String getTotalAmount() {
        return this.totalAmount;
    }



    public String getItemCode() {
        if (this.itemCode != null) {
            return this.itemCode;
        } else {
            return "";
        }
    }

    public String getTerminalNumber() {
        return this.terminalNumber;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    /**
     * An unset order date reads as "", so a caller that formats or parses it must handle the empty
     * string.
     */
    public String getOrderDate() {
        if (this.orderDate != null) {
            return this.orderDate;
        } else {
            return "";
        }
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getItemPrice() {
        return this.itemPrice;
    }

    public String getDeliveryDate() {
        if (this.deliveryDate != null) {
            return this.deliveryDate;
        } else {
            return "";
        }
    }

    /**
     * Discount, gross and net amounts are all returned raw and may be null.
     */
    public String getDiscountAmount() {
        return this.discountAmount;
    }

    public String getGrossAmount() {
        return this.grossAmount;
    }

    public String getNetAmount() {
        return this.netAmount;
    }

    public String getCashierName() {
        return this.cashierName;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    /**
     * Pairs with getCustomerPhone, which turns a stored null into "".
     */
    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    // Set by QrCodec while it reads a QR Ph code
    public String invoiceNumber;

    /**
     * Stores the value as given; it is read back through the public field.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
}
