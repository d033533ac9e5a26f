/*
 * Fetches survey questions with a bearer-token Retrofit client and exposes them, along with a
 * loading flag, as LiveData on one shared instance. loadQuestions sets loading and enqueues the
 * call. When the call completes, it clears loading and then either publishes the whole response
 * when its code is 0 or shows an error dialog on the passed activity.
 */
package app.requests;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.res.AppResourceIds;

import app.network.api.SurveyApi;

import util.ApiClientProvider;
import app.util.DialogUtils;

public class SurveyQuestionLoader {
   public static SurveyQuestionLoader instance;
   public final MutableLiveData<GetSurveyQuestionResponse> questionsData = new MutableLiveData<>();
   public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

   public static SurveyQuestionLoader getInstance() {
      if (instance == null)
         instance = new SurveyQuestionLoader();
      return instance;
   }

   public LiveData<Boolean> getLoading() {
      return loadingData;
   }

   public LiveData<GetSurveyQuestionResponse> getQuestions() {
      return questionsData;
   }

   public void loadQuestions(Activity activity) {
      Retrofit apiClient = ApiClientProvider.createBearerClientWithDefaults(activity);
      // Without a client the method returns quietly, and loading stays unchanged.
      if (apiClient != null) {
         Call<GetSurveyQuestionResponse> call = apiClient.create(SurveyApi.class).getSurveyQuestions();
         // setValue must run on the main thread. This call and the updates in the callbacks rely
         // on that.
         loadingData.setValue(true);
         call.enqueue(new Callback<GetSurveyQuestionResponse>() {
            @Override
            public void onFailure(Call<GetSurveyQuestionResponse> apiCall, Throwable throwable) {
               loadingData.setValue(false);
               DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds

                  .request_failed
               ));
            }

            @Override
            public void onResponse(Call<GetSurveyQuestionResponse> apiCall, Response<GetSurveyQuestionResponse> apiResponse) {
               loadingData.setValue(false);

               if (apiResponse != null && apiResponse.isSuccessful()) {
                  GetSurveyQuestionResponse response = apiResponse.body();
                  if (response != null) {
                     if (response.getCode() == 0) {
                        // Publishes the whole response object. On any failure nothing is
                        // published, so observers keep whatever value they saw earlier.
                        questionsData.setValue(response);
                     }
                     else {
                        DialogUtils.showErrorDialog(activity, response.getMessage());
                     }
                  }
                  else {
                     // A 2xx reply with no body falls back to the generic request-failed text.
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
