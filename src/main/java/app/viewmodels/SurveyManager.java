/*
 * Delegates survey loading to the shared SurveyQuestionLoader and re-exposes its LiveData;
 * getSurveyCompleted returns the loader's loading flag rather than a separate completion state.
 */
package app.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;

import app.requests.SurveyQuestionLoader;

public class SurveyManager {

    private static SurveyManager instance;

    public static SurveyManager getInstance() {
        if (instance == null) {
            instance = new SurveyManager();
        }
        return instance;
    }

    /**
     * Bound to the loader's singleton, so every caller shares one request state.
     */
    private final SurveyQuestionLoader surveyService = SurveyQuestionLoader.getInstance();

    public void loadSurvey(Activity activity) {
        surveyService.loadQuestions(activity);
    }

    public LiveData<GetSurveyQuestionResponse> getSurveyQuestion() {
        return surveyService.getQuestions();
    }

    public LiveData<Boolean> getSurveyCompleted() {
        return surveyService.getLoading();
    }
}
