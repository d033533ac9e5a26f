/*
 * Forwards Mastercard renewal to the RenewCardViewModel instance from getInstance. renewMastercard
 * passes the activity and request on, and the response arrives on that repository's LiveData
 * instead of as a return value.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.RenewMastercardRequest;
import com.dorvoria.mobilewallet.network.models.RenewMastercardResponse;

public class RenewMastercardViewModel extends ViewModel {

    public final app.viewmodels.RenewCardViewModel repository =
            app.viewmodels.RenewCardViewModel.getInstance();

    public LiveData<RenewMastercardResponse> getRenewMastercardResponse() {
        return repository.getRenewResponse();
    }

    public void renewMastercard(Activity activity, RenewMastercardRequest request) {
        repository.renewMastercard(activity, request);
    }
}
