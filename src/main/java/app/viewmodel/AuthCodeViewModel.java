/*
 * Exposes auth code, C-scan-B identify, payment code and payment details streams and requests to
 * screens. Each call forwards to the PaymentViewModel instance that getInstance returned when this
 * object was built. Request methods return nothing, and their outcomes arrive on that repository's
 * LiveData, wrapped in OneShotValue.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeRequest;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;

import app.util.OneShotValue;

/**
 * ViewModel for auth code, C-scan-B identify code and payment details requests.
 * Thin wrapper around PaymentViewModel.
 */
public class AuthCodeViewModel extends ViewModel {

    public final app.viewmodels.PaymentViewModel repository =
            app.viewmodels.PaymentViewModel.getInstance();

    public LiveData<OneShotValue<GetAuthCodeResponse>> getAuthCodeResult() {
        return repository.getAuthCode();
    }

    public void requestAuthCode(Activity activity, GetAuthCodeRequest request) {
        repository.requestAuthCode(activity, request);
    }

    public LiveData<OneShotValue<CScanBIdentifyCodeResponse>> getCScanIdentifyResult() {
        return repository.getCScanIdentify();
    }

    public void requestCScanIdentify(Activity activity, CScanBIdentifyCodeRequest request) {
        repository.requestCScanIdentify(activity, request);
    }

    /**
     * Returns the repository's payment-code stream, not the auth-code response stream above.
     */
    public LiveData<OneShotValue<String>> getAuthCodeUrl() {
        return repository.getPaymentCode();
    }

    /**
     * Only calls requestPaymentCode on the repository; no other state is touched here.
     */
    public void clearAuthCode() {
        repository.requestPaymentCode();
    }

    public LiveData<OneShotValue<GetPaymentDetailsResponse>> getPaymentDetails() {
        return repository.getPaymentDetails();
    }

    public void requestPaymentDetails(Activity activity, GetPaymentDetailsRequest request) {
        repository.requestPaymentDetails(activity, request);
    }

    /**
     * Returns the repository's loading stream, wrapped in OneShotValue.
     */
    public LiveData<OneShotValue<Boolean>> getPaymentStatus() {
        return repository.getLoading();
    }
}
