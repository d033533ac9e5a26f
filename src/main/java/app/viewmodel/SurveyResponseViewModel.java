/*
 * Sends a list of survey answers, together with the activity, to the SurveySubmitter from
 * getInstance. Nothing is returned or exposed here for observing the outcome.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.SurveyResponseDetails;

import java.util.List;

public class SurveyResponseViewModel extends ViewModel {

    public final app.viewmodels.SurveySubmitter repository =
            app.viewmodels.SurveySubmitter.getInstance();

    public void submitSurveyResponses(Activity activity, List<SurveyResponseDetails> responses) {
        repository.submitSurvey(activity, responses);
    }
}
