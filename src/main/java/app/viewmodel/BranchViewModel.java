/*
 * Forwards branch loading to the BranchViewModel instance from getInstance. fetchBranches starts a
 * load with the activity, and both the branch list and the loading flag are read from that
 * repository's LiveData.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.Branch;

import java.util.List;

public class BranchViewModel extends ViewModel {

    public final app.viewmodels.BranchViewModel repository =
            app.viewmodels.BranchViewModel.getInstance();

    public LiveData<List<Branch>> getBranches() {
        return repository.getBranches();
    }

    public void fetchBranches(Activity activity) {
        repository.loadBranches(activity);
    }

    public LiveData<Boolean> getLoading() {
        return repository.getLoading();
    }
}
