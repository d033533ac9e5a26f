package app.requests;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.SurveyResponseDetails;
import com.dorvoria.mobilewallet.network.models.SurveyResponseRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseResponse;

import i7.b_2;
import i7.d_2;
import i7.t_2;
import i7.u_2;

import java.util.List;

import app.res.AppResourceIds;

import app.network.api.SurveyApi;

import util.ApiClientProvider;
import util.DebugLog;
import util.DialogUtils;

/**
 * Singleton that posts survey answers. It exposes only a submitting flag and reports every outcome
 * through a dialog.
 */
public class SurveyResponseSubmitter {
   public static SurveyResponseSubmitter instance;
   public final MutableLiveData<Boolean> submittingData = new MutableLiveData<>();

   public static SurveyResponseSubmitter getInstance() {
      if (instance == null)
         instance = new SurveyResponseSubmitter();

      return instance;
   }

   public void submitResponses(Activity activity, List<SurveyResponseDetails> responsesList) {
      u_2 apiClient = ApiClientProvider.createBearerClientWithDefaults(activity);
      if (apiClient != null) {
         // Set before the request is built; both callbacks reset it to false.
         submittingData.l(true);

         SurveyApi surveyApi = apiClient.b(SurveyApi.class);
         // The list is wrapped as given, so an empty list is still submitted.
         SurveyResponseRequest request = new SurveyResponseRequest(responsesList);

         b_2<SurveyResponseResponse> call = surveyApi.submitSurveyResponse(request);
         call.o(new d_2<SurveyResponseResponse>() {
            @Override
            public void a(b_2<SurveyResponseResponse> apiCall, Throwable throwable) {
               submittingData.l(false);
               DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds

                  .request_failed
               ));
            }

            @Override
            public void b(b_2<SurveyResponseResponse> apiCall, t_2<SurveyResponseResponse> apiResponse) {
               DebugLog.logMessage(request.toString());
               submittingData.l(false);

               if (apiResponse != null && apiResponse.d()) {
                  SurveyResponseResponse response = apiResponse.a();
                  if (response != null) {
                     if (response.getCode() == 0) {
                        // Success is also reported through showErrorDialog, so the thank-you text
                        // appears in the same dialog as errors.
                        DialogUtils.showErrorDialog(activity, "Thank you for answering the survey.");
                     }
                     else {
                        // For a nonzero code, the server's message is shown as is.
                        DialogUtils.showErrorDialog(activity, response.getMessage());
                     }
                  }
                  else {
                     DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.request_failed));
                  }
               }
               else {
                  DialogUtils.showErrorDialog(activity, apiResponse.e());
               }
            }
         });
      }
   }
}
