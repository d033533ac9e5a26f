/*
 * Read-only holder for one earlier pickup transaction: account number, beneficiary contact number
 * and names, pickup center and reference number. No constructor or setter in the class writes the
 * fields, so they stay null unless set reflectively.
 */
package com.dorvoria.mobilewallet.network.models;

public class PickUpMoneyPreviousTransactionDetails {

    private String acctno;
    private String bene_contactno;
    private String bene_firstname;
    private String bene_lastname;
    private String pickupcenter;
    private String refno;

    public String getAcctno() {
        return acctno;
    }

    public String getBene_contactno() {
        return bene_contactno;
    }

    public String getBene_firstname() {
        return bene_firstname;
    }

    public String getBene_lastname() {
        return bene_lastname;
    }

    public String getPickupcenter() {
        return pickupcenter;
    }

    public String getRefno() {
        return refno;
    }
}
