package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.E_2;
import androidx.lifecycle.e0_2;

import com.dorvoria.mobilewallet.network.models.Branch;

import java.util.List;

/**
 * Delegates to the shared BranchRepository singleton, so every instance sees the same branch list
 * and loading state.
 */
public class BranchViewModel extends e0_2 {

    public final app.viewmodels.BranchRepository repository =
            app.viewmodels.BranchRepository.getInstance();

    public E_2<List<Branch>> getBranches() {
        return repository.getBranches();
    }

    public void refreshBranches(Activity activity) {
        repository.loadBranches(activity);
    }

    public E_2<Boolean> isLoading() {
        return repository.getLoading();
    }
}
