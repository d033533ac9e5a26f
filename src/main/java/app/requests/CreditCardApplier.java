/*
 * Submits a credit card application and reports the outcome through LiveData held by one shared
 * instance. applyCreditCard builds a bearer-token Retrofit client, marks loading, and enqueues the
 * request. Its callbacks clear loading and then either post the returned reference number or show
 * an error dialog on the given activity. Observers of getLoading and getRefNo see the results of
 * every call made through the instance.
 */
package app.requests;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.network.api.CreditCardApi;

import app.res.AppResourceIds;

import util.ApiClientProvider;
import app.util.DebugLog;
import app.util.DialogUtils;

public class CreditCardApplier {
   /**
    * Created lazily by getInstance. Every caller shares it and its LiveData.
    */
   public static CreditCardApplier instance;
   public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
   public final MutableLiveData<String> refNoData = new MutableLiveData<>();

   public static CreditCardApplier getInstance() {
      if (instance == null)
         instance = new CreditCardApplier();
      return instance;
   }

   public LiveData<Boolean> getLoading() {
      return loadingData;
   }

   public LiveData<String> getRefNo() {
      return refNoData;
   }

   public void applyCreditCard(Activity activity, ApplyCreditCardRequest request) {
      // When no client is returned, nothing is sent and loading is never set.
      Retrofit apiClient = ApiClientProvider.createBearerClientWithDefaults(activity);
      if (apiClient != null) {
         Call<ApplyCreditCardResponse> call = apiClient.create(CreditCardApi.class).applyCreditCard(request);
         // postValue can be called from any thread and delivers to observers later on the main
         // thread. It is used for every update in this class.
         loadingData.postValue(true);
         call.enqueue(new Callback<ApplyCreditCardResponse>() {
            @Override
            public void onFailure(Call<ApplyCreditCardResponse> apiCall, Throwable throwable) {
               loadingData.postValue(false);
               DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds

                  .request_failed
               ));
            }

            @Override
            public void onResponse(Call<ApplyCreditCardResponse> apiCall, Response<ApplyCreditCardResponse> apiResponse) {
               loadingData.postValue(false);
               // Logs the outgoing request on every response, whether it succeeded or not.
               DebugLog.logMessage(request.toString());

               if (apiResponse != null && apiResponse.isSuccessful()) {
                  ApplyCreditCardResponse response = apiResponse.body();
                  if (response != null) {
                     // Code 0 is treated as success and publishes the reference number. Three
                     // specific negative codes show fixed messages, with -526 adding the server
                     // message after a prefix. Any other code shows the server message alone.
                     if (response.getCode() == 0) {
                        refNoData.postValue(response.getRefNo());
                     }
                     else if (response.getCode() == -526) {
                        DialogUtils.showErrorDialog(activity, "Error. " + response.getMessage());
                     }
                     else if (response.getCode() == -527) {
                        DialogUtils.showErrorDialog(activity, "Application already exists.");
                     }
                     else if (response.getCode() == -528) {
                        DialogUtils.showErrorDialog(activity, "Client has pending application.");
                     }
                     else {
                        DialogUtils.showErrorDialog(activity, response.getMessage());
                     }
                  }
                  else {
                     // A 2xx reply with no body is reported with the generic request-failed text.
                     DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.request_failed));
                  }
               }
               else {
                  // For a non-2xx status, shows the HTTP reason phrase from the response.
                  DialogUtils.showErrorDialog(activity, apiResponse.message());
               }
            }
         });
      }
   }
}
