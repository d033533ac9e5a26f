package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.E_2;
import androidx.lifecycle.e0_2;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;

/**
 * Applying returns nothing. Observe getApplyCreditCardStatus and getApplyCreditCardMessage on the
 * shared CreditCardApplier for the outcome.
 */
public class CreditCardViewModel extends e0_2 {

    public final app.viewmodels.CreditCardApplier repository =
            app.viewmodels.CreditCardApplier.getInstance();

    public void applyCreditCard(Activity activity, ApplyCreditCardRequest request) {
        repository.applyCreditCard(activity, request);
    }

    public E_2<Boolean> getApplyCreditCardStatus() {
        return repository.getApprovalStatus();
    }

    public E_2<String> getApplyCreditCardMessage() {
        return repository.getReferenceCode();
    }
}
