/*
 * Passes credit card applications to the CreditCardApplier obtained from getInstance when this
 * object is built. The activity and request are handed on unchanged, and the loading and reference
 * number streams come straight from that applier.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;

/**
 * Applying returns nothing. Observe getLoadingState and getAppRefNo on the
 * shared CreditCardApplier for the outcome.
 */
public class CreditCardViewModel extends ViewModel {

    public final app.requests.CreditCardApplier repository =
            app.requests.CreditCardApplier.getInstance();

    public void applyCreditCard(Activity activity, ApplyCreditCardRequest request) {
        repository.applyCreditCard(activity, request);
    }

    public LiveData<Boolean> getLoadingState() {
        return repository.getLoading();
    }

    public LiveData<String> getAppRefNo() {
        return repository.getRefNo();
    }
}
