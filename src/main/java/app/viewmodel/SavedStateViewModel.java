package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** Application-bound view model registered in the DI graph's view-model map. */
public class SavedStateViewModel extends AndroidViewModel {

    public SavedStateViewModel(Application application) {
        super(application);
    }
}
