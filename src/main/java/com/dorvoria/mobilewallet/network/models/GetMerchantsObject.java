/*
 * Holds one merchant entry as a Gson-mapped bean: @SerializedName binds each field to the JSON key
 * of the same name, and @Expose marks all seventeen fields for inclusion when the Gson instance is
 * set to honor that annotation. An entry has five numbered input slots, each a String paired with
 * an optional GetADABillersInstitutionOptions object, plus merchant code and name, date strings
 * and terms text. Values arrive either through the all-fields constructor or field by field during
 * deserialization. Every field has a plain getter and setter, so an instance can be changed after
 * it is built.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMerchantsObject {

    /**
     * Slots go by number: dataN sits beside dataNDropdown for N from 1 to 5, and either may be
     * null when its JSON key is absent, since nothing here fills in defaults.
     */
    @SerializedName("data1")
    @Expose
    private String   data1;

    /**
     * A nested object parsed from the data1Dropdown key; its inner structure comes from
     * GetADABillersInstitutionOptions, not from this class.
     */
    @SerializedName("data1Dropdown")
    @Expose
    private GetADABillersInstitutionOptions   data1Dropdown;

    @SerializedName("data2")
    @Expose
    private      String data2;

    @SerializedName("data2Dropdown")
    @Expose
    private GetADABillersInstitutionOptions   data2Dropdown;

    @SerializedName("data3")
    @Expose
    private String data3;

    @SerializedName("data3Dropdown")
    @Expose
    private GetADABillersInstitutionOptions   data3Dropdown;

    @SerializedName("data4")
    @Expose
    private String data4;

    @SerializedName("data4Dropdown")
    @Expose
    private GetADABillersInstitutionOptions   data4Dropdown;

    @SerializedName("data5")
    @Expose
    private String data5;

    @SerializedName("data5Dropdown")
    @Expose
    private GetADABillersInstitutionOptions   data5Dropdown;

    /**
     * Dates stay as raw strings, so no format is checked or parsed here; any comparison or display
     * formatting falls to callers.
     */
    @SerializedName("dateadded")
    @Expose
    private String dateadded;

    @SerializedName("dateupdated")
    @Expose
    private String dateupdated;

    @SerializedName("merchantcode")
    @Expose
    private String merchantcode;

    @SerializedName("merchantname")
    @Expose
    private String merchantname;

    @SerializedName("misctxnno")
    @Expose
    private String      misctxnno;

    @SerializedName("termsAndConditions")
    @Expose
    private String      termsAndConditions;

    /**
     * Kept as a String rather than a boolean or number, so whatever text the server sends is
     * stored unchanged and callers must interpret it.
     */
    @SerializedName("withAmount")
    @Expose
    private String      withAmount;

    /**
     * Takes the values in field declaration order: the slot pairs first, then the dates, merchant
     * code and name, misctxnno, terms and withAmount. Arguments are stored as given with no null
     * or format checks, so passing two String arguments in swapped order compiles without error.
     */
    public GetMerchantsObject (final String data1,
                               final GetADABillersInstitutionOptions data1Dropdown,
                               final String data2,
                               final GetADABillersInstitutionOptions data2Dropdown,
                               final String data3,
                               final GetADABillersInstitutionOptions data3Dropdown,
                               final String data4,
                               final GetADABillersInstitutionOptions data4Dropdown,
                               final String data5,
                               final GetADABillersInstitutionOptions data5Dropdown,
                               final String dateadded,
                               final String dateupdated,
                               final String merchantcode,
                               final String merchantname,
                               final String misctxnno,
                               final String termsAndConditions,
                               final String withAmount) {
        super();
        this.data1               = data1;
        this.data1Dropdown       = data1Dropdown;
        this.data2               = data2;
        this.data2Dropdown       = data2Dropdown;
        this.data3               = data3;
        this.data3Dropdown       = data3Dropdown;
        this.data4               = data4;
        this.data4Dropdown       = data4Dropdown;
        this.data5               = data5;
        this.data5Dropdown       = data5Dropdown;
        this.dateadded           = dateadded;
        this.dateupdated         = dateupdated;
        this.merchantcode        = merchantcode;
        this.merchantname        = merchantname;
        this.misctxnno           = misctxnno;
        this.termsAndConditions  = termsAndConditions;
        this.withAmount          = withAmount;
    }

    /**
     * Getters return the stored references directly; a field that was never set, or was absent
     * from the JSON, comes back as null.
     */
    public String getData1 () { return data1; }

    public GetADABillersInstitutionOptions getData1Dropdown () { return data1Dropdown; }

    public String getData2 () { return data2; }

    public GetADABillersInstitutionOptions getData2Dropdown () { return data2Dropdown; }

    public String getData3 () { return data3; }

    public GetADABillersInstitutionOptions getData3Dropdown () { return data3Dropdown; }

    public String getData4 () { return data4; }

    public GetADABillersInstitutionOptions getData4Dropdown () { return data4Dropdown; }

    public String getData5 () { return data5; }

    public GetADABillersInstitutionOptions getData5Dropdown () { return data5Dropdown; }

    public String getDateadded () { return dateadded; }

    public String getDateupdated () { return dateupdated; }

    public String getMerchantcode () { return merchantcode; }

    public String getMerchantname () { return merchantname; }

    public String getMisctxnno () { return misctxnno; }

    public String getTermsAndConditions () { return termsAndConditions; }

    public String getWithAmount () { return withAmount; }

    /**
     * Each setter overwrites one field and leaves its paired slot field untouched, so changing
     * data1 neither clears nor updates data1Dropdown.
     */
    public void setData1 (final String value) { this.data1 = value; }

    public void setData1Dropdown (final GetADABillersInstitutionOptions data1Dropdown) {
        this.data1Dropdown = data1Dropdown;
    }

    public void setData2 (final String value) { this.data2 = value; }

    public void setData2Dropdown (final GetADABillersInstitutionOptions data2Dropdown) {
        this.data2Dropdown = data2Dropdown;
    }

    public void setData3 (final String value) { this.data3 = value; }

    public void setData3Dropdown (final GetADABillersInstitutionOptions data3Dropdown) {
        this.data3Dropdown = data3Dropdown;
    }

    public void setData4 (final String value) { this.data4 = value; }

    public void setData4Dropdown (final GetADABillersInstitutionOptions data4Dropdown) {
        this.data4Dropdown = data4Dropdown;
    }

    public void setData5 (final String value) { this.data5 = value; }

    public void setData5Dropdown (final GetADABillersInstitutionOptions data5Dropdown) {
        this.data5Dropdown = data5Dropdown;
    }

    public void setDateadded (final String value) { this.dateadded = value; }

    public void setDateupdated (final String value) { this.dateupdated = value; }

    public void setMerchantcode (final String value) { this.merchantcode = value; }

    public void setMerchantname (final String value) { this.merchantname = value; }

    public void setMisctxnno (final String value) { this.misctxnno = value; }

    public void setTermsAndConditions (final String value) { this.termsAndConditions = value; }

    public void setWithAmount (final String value) { this.withAmount = value; }
}
