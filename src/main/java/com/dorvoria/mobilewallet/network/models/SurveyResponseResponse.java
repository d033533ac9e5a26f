package com.dorvoria.mobilewallet.network.models;

/**
 * Reply to submitting the survey answers.
 */
public class SurveyResponseResponse extends Response {
}
