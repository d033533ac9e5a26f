package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.Branch;

import java.util.List;

/**
 * Delegates to the shared BranchRepository singleton, so every instance sees the same branch list
 * and loading state.
 */
public class BranchViewModel extends ViewModel {

    public final app.viewmodels.BranchRepository repository =
            app.viewmodels.BranchRepository.getInstance();

    public LiveData<List<Branch>> getBranches() {
        return repository.getBranches();
    }

    public void refreshBranches(Activity activity) {
        repository.loadBranches(activity);
    }

    public LiveData<Boolean> isLoading() {
        return repository.getLoading();
    }
}
