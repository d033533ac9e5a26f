/*
 * Sends a list of survey answers in one request with a bearer-token Retrofit client and reports
 * the result in dialogs on the passed activity. submittingData becomes true before the call is
 * enqueued and false again in either callback. A response code of 0 shows a thank-you message, and
 * any other code shows the server message.
 */
package app.requests;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.SurveyResponseDetails;
import com.dorvoria.mobilewallet.network.models.SurveyResponseRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

import app.res.AppResourceIds;

import app.network.api.SurveyApi;

import util.ApiClientProvider;
import app.util.DebugLog;
import app.util.DialogUtils;

public class SurveyResponseSubmitter {
   public static SurveyResponseSubmitter instance;
   /**
    * True while a submission is in flight. It is updated with setValue, so every update must
    * happen on the main thread.
    */
   public final MutableLiveData<Boolean> submittingData = new MutableLiveData<>();

   public static SurveyResponseSubmitter getInstance() {
      if (instance == null)
         instance = new SurveyResponseSubmitter();

      return instance;
   }

   public void submitResponses(Activity activity, List<SurveyResponseDetails> responsesList) {
      Retrofit apiClient = ApiClientProvider.createBearerClientWithDefaults(activity);
      // With no client there is no request and no change to submittingData.
      if (apiClient != null) {
         submittingData.setValue(true);

         SurveyApi surveyApi = apiClient.create(SurveyApi.class);
         // All answers in the list are sent together in a single request.
         SurveyResponseRequest request = new SurveyResponseRequest(responsesList);

         Call<SurveyResponseResponse> call = surveyApi.submitSurveyResponse(request);
         call.enqueue(new Callback<SurveyResponseResponse>() {
            @Override
            public void onFailure(Call<SurveyResponseResponse> apiCall, Throwable throwable) {
               submittingData.setValue(false);
               DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds

                  .request_failed
               ));
            }

            @Override
            public void onResponse(Call<SurveyResponseResponse> apiCall, Response<SurveyResponseResponse> apiResponse) {
               // Logs the request before the outcome is checked, on every response.
               DebugLog.logMessage(request.toString());
               submittingData.setValue(false);

               if (apiResponse != null && apiResponse.isSuccessful()) {
                  SurveyResponseResponse response = apiResponse.body();
                  if (response != null) {
                     if (response.getCode() == 0) {
                        // Success is reported through the same dialog helper that is used for
                        // errors.
                        DialogUtils.showErrorDialog(activity, "Thank you for answering the survey.");
                     }
                     else {
                        DialogUtils.showErrorDialog(activity, response.getMessage());
                     }
                  }
                  else {
                     DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.request_failed));
                  }
               }
               else {
                  // For a non-2xx status, shows the HTTP reason phrase.
                  DialogUtils.showErrorDialog(activity, apiResponse.message());
               }
            }
         });
      }
   }
}
