/*
 * Builds a request to change a contact detail, which Gson writes under the annotated names.
 * TYPE_CHANGE_EMAIL and TYPE_CHANGE_MOBILE_NO are the two type values defined alongside it.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateContactDetailsRequest {

    @SerializedName("password")
    @Expose
    private final String password;


    @SerializedName("type")
    @Expose
    private final String type;
    public static final String TYPE_CHANGE_EMAIL = "E";
    public static final String TYPE_CHANGE_MOBILE_NO = "M";


    @SerializedName("newContactDetails")
    @Expose
    private final NewContactDetails newContactDetails;


    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;



    @SerializedName("authType")
    @Expose
    private String authType;

    /**
     * Stores the four values as given, without checking that type matches either constant.
     * Password, type and the new contact details are final and cannot change after this point.
     */
    public UpdateContactDetailsRequest(String password, String type, NewContactDetails newContactDetails, String authType) {
        super();
        this.password = password;
        this.type = type;
        this.newContactDetails = newContactDetails;
        this.authType = authType;
    }
}
