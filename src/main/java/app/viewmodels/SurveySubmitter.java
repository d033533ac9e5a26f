/*
 * Passes survey answers straight to the shared SurveyResponseSubmitter and exposes no LiveData of
 * its own, so results are not observable through this class.
 */
package app.viewmodels;

import android.app.Activity;

import app.requests.SurveyResponseSubmitter;

import com.dorvoria.mobilewallet.network.models.SurveyResponseDetails;

import java.util.List;

public class SurveySubmitter {

    private static SurveySubmitter instance;

    public static SurveySubmitter getInstance() {
        if (instance == null) {
            instance = new SurveySubmitter();
        }
        return instance;
    }

    /**
     * Resolved once per instance from the submitter's getInstance.
     */
    private final SurveyResponseSubmitter service = SurveyResponseSubmitter.getInstance();

    public void submitSurvey(Activity activity, List<SurveyResponseDetails> responses) {
        service.submitResponses(activity, responses);
    }
}
