/*
 * Forwards credit card applications to the shared CreditCardApplier and re-exposes its LiveData,
 * keeping no state beyond that reference.
 */
package app.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;

public class CreditCardViewModel {

    private static CreditCardViewModel instance;

    public static CreditCardViewModel getInstance() {
        if (instance == null) {
            instance = new CreditCardViewModel();
        }
        return instance;
    }

    /**
     * Captured once, when the single instance is built.
     */
    private final app.requests.CreditCardApplier service = app.requests.CreditCardApplier.getInstance();

    public void applyCreditCard(Activity activity, ApplyCreditCardRequest request) {
        service.applyCreditCard(activity, request);
    }

    public LiveData<String> getReferenceCode() {
        return service.getRefNo();
    }

    /**
     * Returns the applier's loading flag, not a separate approval result.
     */
    public LiveData<Boolean> getApprovalStatus() {
        return service.getLoading();
    }
}
