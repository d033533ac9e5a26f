/*
 * Declares Retrofit endpoints that fetch survey questions with a parameterless GET and post survey
 * responses as a SurveyResponseRequest body.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;
import com.dorvoria.mobilewallet.network.models.SurveyResponseRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SurveyApi {

    @GET("get-survey-questions")
    Call<GetSurveyQuestionResponse> getSurveyQuestions();

    @POST("survey-response")
    Call<SurveyResponseResponse> submitSurveyResponse(
            @Body SurveyResponseRequest request
    );

}
