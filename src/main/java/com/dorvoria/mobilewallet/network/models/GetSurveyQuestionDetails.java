/*
 * Maps one survey question from JSON: the question text, its type and id, an active flag, and up
 * to four answer choices. Each answer is stored beside an Integer in its matching responseNNext
 * field. Every field is filled by the constructor or by Gson and has its own getter and setter, so
 * an instance stays mutable.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSurveyQuestionDetails {
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * questionType and questionId use Integer, not int, so an absent or null JSON value stays
     * null; unboxing either one into an int without a check throws NullPointerException.
     */
    @SerializedName("questionType")
    @Expose
    private Integer     questionType;
    @SerializedName("questionId")
    @Expose
    private Integer      questionId;
    @SerializedName("activeFlag")
    @Expose
    private String       activeFlag;
    /**
     * Slots run from 1 to 4, and each responseN is paired with responseNNext. Any key missing from
     * the JSON leaves its field null, with no empty-string default.
     */
    @SerializedName("response1")
    @Expose
    private String       response1;
    @SerializedName("response1Next")
    @Expose
    private Integer      response1Next;
    @SerializedName("response2")
    @Expose
    private String   response2;
    @SerializedName("response2Next")
    @Expose
    private Integer response2Next;
    @SerializedName("response3")
    @Expose
    private String   response3;
    @SerializedName("response3Next")
    @Expose
    private Integer response3Next;
    @SerializedName("response4")
    @Expose
    private String   response4;
    @SerializedName("response4Next")
    @Expose
    private Integer response4Next;

    /**
     * The parameters named ResponseNNext, with a capital R, feed the lowercase responseNNext
     * fields. The twelve arguments follow field order, so after activeFlag each response text
     * alternates with its Integer: response2 is the seventh argument and Response2Next the eighth.
     */
    public GetSurveyQuestionDetails (final String question, final Integer questionType,
                              final Integer questionId, final String activeFlag,
                              final String response1, final Integer Response1Next,
                              final String response2, final Integer Response2Next,
                              final String response3, final Integer Response3Next,
                              final String response4,
                                     final Integer Response4Next) {
        super();
        this.question           = question;
        this.questionType       = questionType;
        this.questionId         = questionId;
        this.activeFlag         = activeFlag;
        this.response1          = response1;
        this.response1Next      = Response1Next;
        this.response2          = response2;
        this.response2Next      = Response2Next;
        this.response3          = response3;
        this.response3Next      = Response3Next;
        this.response4          = response4;
        this.response4Next      = Response4Next;
    }

    public String getActiveFlag () { return activeFlag; }

    public String getQuestion () { return question; }

    public Integer getQuestionId () { return questionId; }

    public Integer getQuestionType () { return questionType; }

    public String getResponse1 () { return response1; }

    public Integer getResponse1Next () { return response1Next; }

    public String getResponse2 () { return response2; }

    public Integer getResponse2Next () { return response2Next; }

    public String getResponse3 () { return response3; }

    public Integer getResponse3Next () { return response3Next; }

    public String getResponse4 () { return response4; }

    public Integer getResponse4Next () { return response4Next; }

    /**
     * Each setter changes a single field, so updating a responseN text does not touch its
     * responseNNext value, and the two can drift apart if only one is set.
     */
    public void setActiveFlag (final String value) { this.activeFlag = value; }

    public void setQuestion (final String value) { this.question = value; }

    public void setQuestionId (final Integer value) { this.questionId = value; }

    public void setQuestionType (final Integer value) { this.questionType = value; }

    public void setResponse1 (final String value) { this.response1 = value; }

    public void setResponse1Next (final Integer value) { this.response1Next = value; }

    public void setResponse2 (final String value) { this.response2 = value; }

    public void setResponse2Next (final Integer value) { this.response2Next = value; }

    public void setResponse3 (final String value) { this.response3 = value; }

    public void setResponse3Next (final Integer value) { this.response3Next = value; }

    public void setResponse4 (final String value) { this.response4 = value; }

    public void setResponse4Next (final Integer value) { this.response4Next = value; }

}
