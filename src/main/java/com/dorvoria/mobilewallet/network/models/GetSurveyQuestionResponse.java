/*
 * Adds the list of survey questions to the shared Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply that lists the survey questions.
 */
public class GetSurveyQuestionResponse extends Response {

    @Expose
    @SerializedName("surveyQuestions")
    private List<GetSurveyQuestionDetails> surveyQuestions;

    /**
     * Returns the list Gson built, or null when the reply has no surveyQuestions key.
     */
    public List<GetSurveyQuestionDetails> getSurveyQuestions() {
        return surveyQuestions;
    }
}
