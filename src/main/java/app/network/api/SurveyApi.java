package app.network.api;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;
import com.dorvoria.mobilewallet.network.models.SurveyResponseRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseResponse;

import i7.b_2;
import k7.a_2;
import k7.f_2;
import k7.o_2;

/**
 * Fetching questions takes no arguments. Answers go back under a separate path.
 */
public interface SurveyApi {

    @f_2("get-survey-questions")
    b_2<GetSurveyQuestionResponse> getSurveyQuestions();

    @o_2("survey-response")
    b_2<SurveyResponseResponse> submitSurveyResponse(
            @a_2 SurveyResponseRequest request
    );

}
