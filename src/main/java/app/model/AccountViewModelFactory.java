/*
 * Builds an AccountViewModel for a ViewModelProvider from the presenter given at construction.
 * modelClass is not read, so each create call returns a new AccountViewModel around the same
 * presenter.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds an AccountViewModel around the given presenter.
 */
public class AccountViewModelFactory implements ViewModelProvider.Factory {
    public final AccountPresenter presenter;

    public AccountViewModelFactory(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new AccountViewModel(presenter);
    }
}
