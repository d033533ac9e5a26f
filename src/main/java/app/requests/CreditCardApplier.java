package app.requests;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardResponse;

import i7.b_2;
import i7.d_2;
import i7.t_2;
import i7.u_2;

import app.network.api.CreditCardApi;

import app.res.AppResourceIds;

import util.ApiClientProvider;
import util.DebugLog;
import util.DialogUtils;

/**
 * Process-wide singleton that exposes the loading state, and the reference number of a successful
 * application, as LiveData.
 */
public class CreditCardApplier {
   public static CreditCardApplier instance;
   public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
   public final MutableLiveData<String> refNoData = new MutableLiveData<>();

   public static CreditCardApplier getInstance() {
      // Created on the first call; later calls return the same instance and the same LiveData.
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
      u_2 apiClient = ApiClientProvider.createBearerClientWithDefaults(activity);
      // With no client, nothing is sent and loadingData keeps its old value.
      if (apiClient != null) {
         b_2<ApplyCreditCardResponse> call = apiClient.b(CreditCardApi.class).applyCreditCard(request);
         // Loading is set only once a call exists, and both callbacks clear it before doing
         // anything else.
         loadingData.l(true);
         call.o(new d_2<ApplyCreditCardResponse>() {
            @Override
            public void a(b_2<ApplyCreditCardResponse> apiCall, Throwable throwable) {
               loadingData.l(false);
               DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds

                  .request_failed
               ));
            }

            @Override
            public void b(b_2<ApplyCreditCardResponse> apiCall, t_2<ApplyCreditCardResponse> apiResponse) {
               loadingData.l(false);
               DebugLog.logMessage(request.toString());

               if (apiResponse != null && apiResponse.d()) {
                  ApplyCreditCardResponse response = apiResponse.a();
                  if (response != null) {
                     // Only code 0 updates refNoData, so observers never get a reference number
                     // from a failed application.
                     if (response.getCode() == 0) {
                        refNoData.l(response.getRefNo());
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
                     // An accepted response with no body falls back to the generic failure text.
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
