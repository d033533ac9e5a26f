package app.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.Response;

import app.util.OneShotValue;

/**
 * Runs the biometric step of its presenter and hands each outcome out once: code 0 success
 * (message = the decrypted password on login, or a notice after enrolment), 1 no biometric
 * enrolled, 2 cancelled by the user, -1 an error (message says which).
 */
public class AccountViewModel extends ViewModel {
    public final AccountPresenter presenter;
    public final MutableLiveData<OneShotValue<Response>> result = new MutableLiveData<>();

    public AccountViewModel(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    public LiveData<OneShotValue<Response>> getAuthResult() {
        return result;
    }

    public LiveData<OneShotValue<Response>> getResult() {
        return result;
    }

    public void startBiometricAuth() {
        presenter.authenticate(this::post);
    }

    public void refresh() {
        presenter.authenticate(this::post);
    }

    public void post(int code, String message) {
        Response response = new Response();
        response.setCode(code);
        response.setMessage(message);
        result.postValue(new OneShotValue<>(response));
    }
}
