/*
 * Wraps a list of survey response details as a request body whose single field Gson writes under
 * the key surveyResponseDetails.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyResponseRequest {

    @SerializedName("surveyResponseDetails")
    @Expose
    private List<SurveyResponseDetails> surveyResponseDetails;

    /**
     * Only the caller's list reference is kept, so later changes the caller makes to that list
     * show up in this request.
     */
    public SurveyResponseRequest(List<SurveyResponseDetails> surveyResponseDetails) {
        this.surveyResponseDetails = surveyResponseDetails;
    }

    public List<SurveyResponseDetails> getSurveyResponseDetails() {
        return surveyResponseDetails;
    }

    public void setSurveyResponseDetails(List<SurveyResponseDetails> surveyResponseDetails) {
        this.surveyResponseDetails = surveyResponseDetails;
    }

}
