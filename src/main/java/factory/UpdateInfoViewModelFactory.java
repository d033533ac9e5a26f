/*
 * Lets ViewModelProvider build an UpdateInfoViewModel that needs a constructor argument, the
 * source given here.
 */
package factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import datasource.UpdateInfoSource;
import viewmodel.UpdateInfoViewModel;

/** Builds an UpdateInfoViewModel around the given source. */
public class UpdateInfoViewModelFactory implements ViewModelProvider.Factory {
    public final UpdateInfoSource source;

    public UpdateInfoViewModelFactory(UpdateInfoSource source) {
        this.source = source;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new UpdateInfoViewModel(source);
    }
}
