package app.requests;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;

import i7.b_2;
import i7.d_2;
import i7.t_2;
import i7.u_2;

import app.res.AppResourceIds;

import app.network.api.SurveyApi;

import util.ApiClientProvider;
import util.DialogUtils;

/**
 * Singleton that holds the survey questions and a loading flag as LiveData, shared by every
 * caller.
 */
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
      u_2 apiClient = ApiClientProvider.createBearerClientWithDefaults(activity);
      // With no client, no request is made and loadingData is left as it was.
      if (apiClient != null) {
         b_2<GetSurveyQuestionResponse> call = apiClient.b(SurveyApi.class).getSurveyQuestions();
         // Set before the call is enqueued; each callback resets it, so the flag always returns to
         // false.
         loadingData.l(true);
         call.o(new d_2<GetSurveyQuestionResponse>() {
            @Override
            public void a(b_2<GetSurveyQuestionResponse> apiCall, Throwable throwable) {
               loadingData.l(false);
               DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds

                  .request_failed
               ));
            }

            @Override
            public void b(b_2<GetSurveyQuestionResponse> apiCall, t_2<GetSurveyQuestionResponse> apiResponse) {
               loadingData.l(false);

               if (apiResponse != null && apiResponse.d()) {
                  GetSurveyQuestionResponse response = apiResponse.a();
                  if (response != null) {
                     // Only a code-0 response is published, and the whole response object goes to
                     // questionsData. On failure, observers keep the previous value.
                     if (response.getCode() == 0) {
                        questionsData.l(response);
                     }
                     else {
                        // For a nonzero code, the server's own message text is shown.
                        DialogUtils.showErrorDialog(activity, response.getMessage());
                     }
                  }
                  else {
                     // An accepted response with no body shows the generic failure text.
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
