/*
 * Fetches the branch list over a bearer-authenticated Retrofit client and publishes it through
 * LiveData held by one shared instance. Callers invoke loadBranches and observe getBranches and
 * getLoading. The loading flag is posted true before the request is enqueued and false on each
 * response or failure. Errors go to a dialog on the passed Activity, not to LiveData, so
 * branchesLiveData keeps its last good list after a failed call.
 */
package app.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.Branch;
import com.dorvoria.mobilewallet.network.models.BranchResponse;

import app.network.api.BranchesApi;
import app.res.AppResourceIds;
import app.util.DialogUtils;
import app.util.NetworkClients;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

public class BranchViewModel {

    private static BranchViewModel instance;

    private final MutableLiveData<List<Branch>> branchesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    /**
     * Creates the shared instance on first call and returns the same object afterwards, so all
     * observers see one set of LiveData.
     */
    public static BranchViewModel getInstance() {
        if (instance == null) {
            instance = new BranchViewModel();
        }
        return instance;
    }

    public void loadBranches(final Activity activity) {
        Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);
        // Without a client no request is sent and the loading flag never changes, so observers get
        // no signal at all.
        if (client == null) return;

        BranchesApi api = client.create(BranchesApi.class);
        Call<BranchResponse> call = api.getBranchList();

        // postValue hands the value to the main thread from any thread, so the same call works
        // here and inside the Retrofit callbacks.
        loadingLiveData.postValue(true);
        call.enqueue(new Callback<BranchResponse>() {
            @Override
            public void onResponse(Call<BranchResponse> call,
                                   Response<BranchResponse> response) {
                loadingLiveData.postValue(false);

                if (response == null || !response.isSuccessful()) {
                    DialogUtils.showErrorDialog(activity, response.message());
                    return;
                }

                BranchResponse result = response.body();
                if (result == null) {
                    DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.network_error));
                } else if (result.getCode() != 0) {
                    DialogUtils.showErrorDialog(activity, result.getMessage());
                } else {
                    branchesLiveData.postValue(result.getBranchList());
                }
            }

            @Override
            public void onFailure(Call<BranchResponse> call, Throwable t) {
                loadingLiveData.postValue(false);
                DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.network_error));
            }
        });
    }

    public LiveData<List<Branch>> getBranches() {
        return branchesLiveData;
    }

    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }
}
