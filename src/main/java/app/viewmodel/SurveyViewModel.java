package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.E_2;
import androidx.lifecycle.e0_2;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;

/**
 * Survey state lives in the SurveyManager singleton. loadSurvey only starts loading, and results
 * appear through the two observable getters.
 */
public class SurveyViewModel extends e0_2 {

    public final app.viewmodels.SurveyManager repository =
            app.viewmodels.SurveyManager.getInstance();

    public E_2<Boolean> isSurveyCompleted() {
        return repository.getSurveyCompleted();
    }

    public E_2<GetSurveyQuestionResponse> getSurveyQuestion() {
        return repository.getSurveyQuestion();
    }

    public void loadSurvey(Activity activity) {
        repository.loadSurvey(activity);
    }
}
