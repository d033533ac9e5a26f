package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;

/**
 * Applying returns nothing. Observe getApplyCreditCardStatus and getApplyCreditCardMessage on the
 * shared CreditCardApplier for the outcome.
 */
public class CreditCardViewModel extends ViewModel {

    public final app.viewmodels.CreditCardApplier repository =
            app.viewmodels.CreditCardApplier.getInstance();

    public void applyCreditCard(Activity activity, ApplyCreditCardRequest request) {
        repository.applyCreditCard(activity, request);
    }

    public LiveData<Boolean> getApplyCreditCardStatus() {
        return repository.getApprovalStatus();
    }

    public LiveData<String> getApplyCreditCardMessage() {
        return repository.getReferenceCode();
    }
}
