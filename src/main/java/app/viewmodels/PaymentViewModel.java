/*
 * Runs the scan-to-pay requests over a guest Retrofit client, plus a payment-code request through
 * IAPConnect, and publishes each result in its own LiveData wrapped in OneShotValue. One loading
 * LiveData is shared by the auth code, identify and payment code requests, so it reflects
 * whichever of them posted last; payment details never touch it. Once a request is sent, every
 * failure path posts a bare null rather than a wrapped error. Observers therefore read null as
 * failure and a non-null OneShotValue as success. The singleton keeps all of this LiveData alive
 * across screens.
 */
package app.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeRequest;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.iap.ac.android.biz.IAPConnect;
import com.iap.ac.android.biz.common.callback.IPaymentCodeListener;

import app.config.DrawerSessionState;
import app.network.api.ScanToPayApi;
import app.util.DebugLog;
import app.util.NetworkClients;
import app.util.OneShotValue;
import app.util.TextFormatter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentViewModel {

    private static PaymentViewModel instance;

    /**
     * Creates the shared instance on first call and returns it on every later call.
     */
    public static PaymentViewModel getInstance() {
        if (instance == null) {
            instance = new PaymentViewModel();
        }
        return instance;
    }

    /**
     * Each stream carries OneShotValue wrappers on success or a bare null on failure.
     */
    private final MutableLiveData<OneShotValue<GetAuthCodeResponse>> authCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<OneShotValue<Boolean>> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<OneShotValue<String>> paymentCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<OneShotValue<GetPaymentDetailsResponse>> paymentDetailsLiveData = new MutableLiveData<>();
    private final MutableLiveData<OneShotValue<CScanBIdentifyCodeResponse>> cscanIdentifyLiveData = new MutableLiveData<>();

    public LiveData<OneShotValue<GetAuthCodeResponse>> getAuthCode() {
        return authCodeLiveData;
    }

    public void requestAuthCode(final Activity activity, final GetAuthCodeRequest request) {
        Retrofit client = NetworkClients.createGuestClient(activity);
        // A null client skips the request, so neither loadingLiveData nor authCodeLiveData
        // changes.
        if (client != null) {
            ScanToPayApi api = client.create(ScanToPayApi.class);
            Call<GetAuthCodeResponse> call = api.getAuthCode(request);
            // Loading goes true before enqueue and false in both callbacks. LiveData keeps only
            // the latest posted value if several posts land before the main thread runs, so a
            // quick true then false may reach observers as false alone.
            loadingLiveData.postValue(new OneShotValue<>(true));
            call.enqueue(new Callback<GetAuthCodeResponse>() {
                @Override
                public void onResponse(Call<GetAuthCodeResponse> call, Response<GetAuthCodeResponse> response) {
                    DebugLog.logMessage(request.toString());
                    loadingLiveData.postValue(new OneShotValue<>(false));
                    // A result is published only when HTTP succeeded, the body parsed and its code
                    // is 0. For example, a 200 response whose body has code 5 posts null, exactly
                    // like a network failure.
                    if (response.isSuccessful()) {
                        GetAuthCodeResponse result = response.body();
                        if (result != null) {
                            if (result.getCode() == 0) {
                                DebugLog.logKeyValue("Alipay AUB authCode", "[redacted]");
                                // Copies the returned auth code into the shared
                                // DrawerSessionState.selectedCurrencyCode field before publishing,
                                // so code reading that field sees it by the time observers fire.
                                DrawerSessionState.selectedCurrencyCode = result.getAuthCode();
                                authCodeLiveData.postValue(new OneShotValue<>(result));
                            } else {
                                authCodeLiveData.postValue(null);
                            }
                        } else {
                            authCodeLiveData.postValue(null);
                        }
                    } else {
                        authCodeLiveData.postValue(null);
                    }
                }

                @Override
                public void onFailure(Call<GetAuthCodeResponse> call, Throwable t) {
                    loadingLiveData.postValue(new OneShotValue<>(false));
                    authCodeLiveData.postValue(null);
                }
            });
        }
    }

    public LiveData<OneShotValue<CScanBIdentifyCodeResponse>> getCScanIdentify() {
        return cscanIdentifyLiveData;
    }

    public void requestCScanIdentify(final Activity activity, final CScanBIdentifyCodeRequest request) {
        Retrofit client = NetworkClients.createGuestClient(activity);
        if (client != null) {
            ScanToPayApi api = client.create(ScanToPayApi.class);
            Call<CScanBIdentifyCodeResponse> call = api.identifyCode(request);
            loadingLiveData.postValue(new OneShotValue<>(true));
            call.enqueue(new Callback<CScanBIdentifyCodeResponse>() {
                @Override
                public void onResponse(Call<CScanBIdentifyCodeResponse> call, Response<CScanBIdentifyCodeResponse> response) {
                    loadingLiveData.postValue(new OneShotValue<>(false));
                    DebugLog.logMessage(request.toString());
                    // A missing or non-2xx response posts null and stops before the body is read.
                    if (response == null || !response.isSuccessful()) {
                        cscanIdentifyLiveData.postValue(null);
                        return;
                    }
                    CScanBIdentifyCodeResponse result = response.body();
                    if (result != null) {
                        // Only code 0 counts as a successful identify; any other code posts null.
                        if (result.getCode() == 0) {
                            cscanIdentifyLiveData.postValue(new OneShotValue<>(result));
                        } else {
                            cscanIdentifyLiveData.postValue(null);
                        }
                    } else {
                        cscanIdentifyLiveData.postValue(null);
                    }
                }

                @Override
                public void onFailure(Call<CScanBIdentifyCodeResponse> call, Throwable t) {
                    loadingLiveData.postValue(new OneShotValue<>(false));
                    cscanIdentifyLiveData.postValue(null);
                }
            });
        }
    }

    public LiveData<OneShotValue<String>> getPaymentCode() {
        return paymentCodeLiveData;
    }

    /**
     * Uses the SDK's current region for the request. Each success callback posts loading false and
     * a fresh OneShotValue, so if the listener is called again each new code reaches observers
     * separately.
     */
    public void requestPaymentCode() {
        String region = IAPConnect.getCurrentRegion();
        loadingLiveData.postValue(new OneShotValue<>(true));
        IAPConnect.getPaymentCode(region, new IPaymentCodeListener() {
            @Override
            public void onPaymentCodeUpdated(String paymentCode) {
                DebugLog.logKeyValue("Alipay Payment Code: ", "[redacted]");
                loadingLiveData.postValue(new OneShotValue<>(false));
                paymentCodeLiveData.postValue(new OneShotValue<>(paymentCode));
            }

            @Override
            public void onPaymentCodeUpdateFailed(String code, String message) {
                // Only the error code is logged; the message is dropped and observers just receive
                // null.
                DebugLog.logKeyValue("Alipay Payment Code Listener error: ", code);
                loadingLiveData.postValue(new OneShotValue<>(false));
                paymentCodeLiveData.postValue(null);
            }
        });
    }

    public LiveData<OneShotValue<GetPaymentDetailsResponse>> getPaymentDetails() {
        return paymentDetailsLiveData;
    }

    /**
     * Does not post to loadingLiveData, so a screen showing progress for this request has to track
     * it itself. A null client sends nothing and posts nothing.
     */
    public void requestPaymentDetails(final Activity activity, final GetPaymentDetailsRequest request) {
        Retrofit client = NetworkClients.createGuestClient(activity);
        if (client != null) {
            ScanToPayApi api = client.create(ScanToPayApi.class);
            api.getPaymentDetails(request).enqueue(new Callback<GetPaymentDetailsResponse>() {
                @Override
                public void onResponse(Call<GetPaymentDetailsResponse> call, Response<GetPaymentDetailsResponse> response) {
                    // A non-2xx response posts null before the request is logged or the body is
                    // read.
                    if (!response.isSuccessful()) {
                        paymentDetailsLiveData.postValue(null);
                        return;
                    }
                    DebugLog.logMessage(request.toString());
                    GetPaymentDetailsResponse result = response.body();
                    if (result != null) {
                        if (result.getCode() == 0) {
                            // Even a code-0 body is rejected when its status is blank or null, so
                            // success means code 0 plus a non-blank status.
                            if (!TextFormatter.isBlankOrNull(result.getStatus())) {
                                paymentDetailsLiveData.postValue(new OneShotValue<>(result));
                            } else {
                                paymentDetailsLiveData.postValue(null);
                            }
                        } else {
                            paymentDetailsLiveData.postValue(null);
                        }
                    } else {
                        paymentDetailsLiveData.postValue(null);
                    }
                }

                @Override
                public void onFailure(Call<GetPaymentDetailsResponse> call, Throwable t) {
                    // A transport failure posts null, the same signal as a rejected or incomplete
                    // body.
                    paymentDetailsLiveData.postValue(null);
                }
            });
        }
    }

    public LiveData<OneShotValue<Boolean>> getLoading() {
        return loadingLiveData;
    }
}
