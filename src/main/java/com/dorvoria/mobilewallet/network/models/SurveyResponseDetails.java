package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One survey answer: the question's number and the answer given.
 */
public class SurveyResponseDetails {

    @Expose
    @SerializedName("questionId")
    private int questionId;

    @Expose
    @SerializedName("response")
    private String response;

    public SurveyResponseDetails(int questionId, String response) {
        this.questionId = questionId;
        this.response = response;
    }
}
