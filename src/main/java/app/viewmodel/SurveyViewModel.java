/*
 * Forwards survey loading to the SurveyManager instance from getInstance. loadSurvey starts the
 * load with the activity, while the question and the completion flag are read from that manager's
 * LiveData.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;

public class SurveyViewModel extends ViewModel {

    public final app.viewmodels.SurveyManager repository =
            app.viewmodels.SurveyManager.getInstance();

    public LiveData<Boolean> isSurveyCompleted() {
        return repository.getSurveyCompleted();
    }

    public LiveData<GetSurveyQuestionResponse> getSurveyQuestion() {
        return repository.getSurveyQuestion();
    }

    public void loadSurvey(Activity activity) {
        repository.loadSurvey(activity);
    }
}
