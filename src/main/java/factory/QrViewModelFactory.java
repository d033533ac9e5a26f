/*
 * Creates an AuthCodeViewModel with no arguments for ViewModelProvider and rejects every other
 * class.
 */
package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.AuthCodeViewModel;

/** Makes the scan-to-pay screens' AuthCodeViewModel. */
public class QrViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts AuthCodeViewModel and its supertypes, so a request for
        // ViewModel.class also gets an AuthCodeViewModel. Anything else throws below.
        if (modelClass.isAssignableFrom(AuthCodeViewModel.class)) {
            return modelClass.cast(new AuthCodeViewModel());
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
