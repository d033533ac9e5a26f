/*
 * Holder for a network name, an integer amount, a promo name and a promo description, with no
 * annotations, so a default Gson instance maps keys spelled like the fields, mAmount included. The
 * amount is a primitive int and reads 0 when never set.
 */
package com.dorvoria.mobilewallet.network.models;

public class JaldeTiaResponse {

    private String networkName;
    private int mAmount;
    private String promoName;
    private String promoDesc;

    public String getPromoName() {
        return promoName;
    }

    public int getmAmount() {
        return mAmount;
    }

    public String getnetworkName() {
        return networkName;
    }

    public String getpromoDesc() {
        return promoDesc;
    }

    public void setPromoDesc(String promoDesc) {
        this.promoDesc = promoDesc;
    }

    public void setmAmount(int mAmount) {
        this.mAmount = mAmount;
    }

    public void setnetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setpromoName(String promoName) {
        this.promoName = promoName;
    }
}
