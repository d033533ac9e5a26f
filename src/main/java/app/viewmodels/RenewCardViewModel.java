/*
 * Submits a card renewal over a bearer-authenticated Retrofit client and publishes only successful
 * responses to renewResponseLiveData. Any failure, whether transport, HTTP, an empty body or a
 * nonzero code, surfaces as an error dialog on the given Activity. Observers of getRenewResponse
 * therefore see nothing on error and keep the previous value.
 */
package app.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.RenewMastercardRequest;
import com.dorvoria.mobilewallet.network.models.RenewMastercardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.network.api.RenewCardApi;
import app.res.AppResourceIds;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.NetworkClients;

public class RenewCardViewModel {
    private static RenewCardViewModel instance;

    /**
     * Creates the shared instance on first call and returns it on every later call.
     */
    public static RenewCardViewModel getInstance() {
        if (instance == null) {
            instance = new RenewCardViewModel();
        }
        return instance;
    }

    private final MutableLiveData<RenewMastercardResponse> renewResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    public void renewMastercard(final Activity activity, final RenewMastercardRequest request) {
        Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);
        // Without a client nothing is sent and loading stays untouched.
        if (client == null) return;

        RenewCardApi api = client.create(RenewCardApi.class);
        // Set true before enqueue and reset to false in both onResponse and onFailure.
        loadingLiveData.postValue(true);
        api.renewMastercard(request).enqueue(new Callback<RenewMastercardResponse>() {
            @Override
            public void onResponse(Call<RenewMastercardResponse> call,
                                   Response<RenewMastercardResponse> response) {
                DebugLog.logMessage(request.toString());
                loadingLiveData.postValue(false);

                // A non-2xx response shows the HTTP status message and skips the body entirely.
                if (!response.isSuccessful()) {
                    DialogUtils.showErrorDialog(activity, response.message());
                    return;
                }

                RenewMastercardResponse result = response.body();
                if (result != null) {
                    // Code 0 is the only success; for example, a body with code 3 shows its own
                    // message and leaves renewResponseLiveData unchanged.
                    if (result.getCode() == 0) {
                        renewResponseLiveData.postValue(result);
                    } else {
                        DialogUtils.showErrorDialog(activity, result.getMessage());
                    }
                } else {
                    // A 2xx response with no parsable body falls back to the generic network error
                    // text.
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.network_error));
                }
            }

            @Override
            public void onFailure(Call<RenewMastercardResponse> call, Throwable t) {
                loadingLiveData.postValue(false);
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.network_error));
            }
        });
    }

    public LiveData<RenewMastercardResponse> getRenewResponse() {
        return renewResponseLiveData;
    }
}
