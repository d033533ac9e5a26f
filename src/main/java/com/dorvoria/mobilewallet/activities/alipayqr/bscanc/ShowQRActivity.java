/*
 * Shows a payment code as a QR code or barcode and polls a view model until the payment settles,
 * requesting a new code when the old one expires. onCreate displays the code passed in the intent,
 * registers three LiveData observers and resumes a sixty-second expiry timer. When a new code URL
 * arrives, it is stored, displayed and polled for payment details on a three-second timer. Both
 * CountDownTimers take their remaining time from timestamps saved in preferences, so a recreated
 * activity resumes the time left instead of restarting it. The payment-details observer opens
 * ResultActivity on SUCCESS, re-arms the poll on PAYMENT_IN_PROCESS and shows a status dialog for
 * any other non-blank status.
 */
package com.dorvoria.mobilewallet.activities.alipayqr.bscanc;

import binding.ActivityShowQrBinding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.network.models.SystemCredentials;

import app.util.init.ActivityInjector;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.res.ResourceIds;
import app.res.DrawableIds;
import app.res.DimenIds;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.config.DrawerSessionState;
import app.viewmodel.AuthCodeViewModel;
import factory.QrViewModelFactory;
import paymentcode.BarcodeFragment;
import paymentcode.QrCodeFragment;
import app.util.OneShotValue;

public class ShowQRActivity extends IdleLogoutActivity {

    /**
     * Set to this in onCreate and used as the Context in timer and observer callbacks; it is null
     * before onCreate runs.
     */
    public Activity activityContext;
    public static String ORIENTATION_EXTRA_KEY = "screen_orientation_key";
    public static String QR_CODE_EXTRA_KEY = "alipay_qr_code_key";
    public static String MERCHANT_TITLE = "Pay Merchant";

    public Toolbar toolbar;
    public TextView codeText;
    public ActivityShowQrBinding binding;
    /**
     * Holds an ActivityInfo orientation constant; 0 equals SCREEN_ORIENTATION_LANDSCAPE, so an
     * intent whose extras lack the key shows the barcode.
     */
    public int orientation = 0;
    /**
     * Assigned only in the auth-code URL observer; the code read from the intent in onCreate is
     * displayed but not stored here, so polls use this field.
     */
    public String code = "";

    public QrViewModelFactory viewModelFactory;
    public AuthCodeViewModel paymentViewModel;

    public CountDownTimer expiryTimer;
    public CountDownTimer paymentTimer;
    /**
     * Keeps a second status dialog from opening while one is pending; cleared when the payment
     * timer finishes or a new code arrives.
     */
    public boolean dialogShowing = false;
    public BarcodeFragment barcodeFragment;
    public QrCodeFragment qrFragment;

    /**
     * Packs the code and orientation under the keys that onCreate reads back.
     */
    public static void start(Activity activity, String code, int screenOrientation) {
        Intent intent = new Intent(activity, ShowQRActivity.class);
        intent.putExtra(QR_CODE_EXTRA_KEY, code);
        intent.putExtra(ORIENTATION_EXTRA_KEY, screenOrientation);
        activity.startActivity(intent);
    }

    /**
     * Remaining delay is 3000 ms minus the time since the saved poll timestamp. For example, a
     * timestamp saved 1200 ms ago gives an 1800 ms timer. A missing timestamp reads as 0, making
     * the difference huge, so no timer starts. The same happens when 3000 ms or more have passed.
     * Any earlier timer is cancelled first, so at most one poll is pending.
     */
    private void startPaymentTimer() {
        long gpdTimeMillis = MwPreferenceUtil.getLong(activityContext, "b_scan_c_get_payment_details_timer", 0);
        long difference = System.currentTimeMillis() - gpdTimeMillis;

        if (difference < 3_000) {
            cancelPaymentTimer();
            paymentTimer = new CountDownTimer(3_000 - difference, 1_000) {
                public void onTick(long millisUntilFinished) {}

                // Resetting the flag lets a later failure status open a dialog again before the
                // next details request goes out.
                public void onFinish() {
                    dialogShowing = false;

                    if (!isDeviceCompromised())
                        paymentViewModel.requestPaymentDetails(activityContext, buildPaymentDetailsRequest(code));
                }
            }.start();
        }
    }

    /**
     * Works like the payment timer with a 60,000 ms window. A code whose expiry timestamp was
     * saved 45,000 ms ago gets a 15,000 ms timer. One saved more than 60 s ago gets none, so no
     * expiry refresh is scheduled from here.
     */
    private void startExpiryTimer() {
        long gacTimeMillis = MwPreferenceUtil.getLong(activityContext, "b_scan_c_expiry_countdown_started", 0);
        long difference = System.currentTimeMillis() - gacTimeMillis;

        if (difference < 60_000) {
            cancelExpiryTimer();
            expiryTimer = new CountDownTimer(60_000 - difference, 1_000) {
                public void onTick(long millisUntilFinished) {}

                public void onFinish() {
                    // Clearing this makes the URL observer's blank check take the retry branch,
                    // requesting an auth code instead of clearing it.
                    DrawerSessionState.selectedCurrencyCode = "";

                    if (!isDeviceCompromised())
                        paymentViewModel.requestAuthCode(activityContext, buildAuthCodeRequest());
                }
            }.start();
        }
    }

    private void cancelExpiryTimer() {
        if (expiryTimer != null) expiryTimer.cancel();
    }

    private void cancelPaymentTimer() {
        if (paymentTimer != null) paymentTimer.cancel();
    }

    /**
     * Reads DrawerSessionState.pendingRequestStatus at call time, so each request carries the
     * current value, along with fixed credentials and client code.
     */
    public GetAuthCodeRequest buildAuthCodeRequest() {
        SystemCredentials sc = new SystemCredentials("YOUR_WS_USERNAME", "YOUR_WS_PASSWORD", 0);
        String csc = "YOUR_CLIENT_CODE";

        return new GetAuthCodeRequest(sc, DrawerSessionState.pendingRequestStatus, csc);
    }

    /**
     * Same credentials and status as the auth-code request, plus the code whose payment is being
     * polled.
     */
    private GetPaymentDetailsRequest buildPaymentDetailsRequest(String code) {
        SystemCredentials sc = new SystemCredentials("YOUR_WS_USERNAME", "YOUR_WS_PASSWORD", 0);
        return new GetPaymentDetailsRequest(sc, DrawerSessionState.pendingRequestStatus, code);
    }

    /**
     * Must run before displayCode, because codeText is only assigned from the binding here.
     */
    private void initViews() {
        binding = ActivityShowQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        codeText = binding.codeText;

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.statusBarTopView, binding.statusBarBottomView);
    }

    /**
     * Both fragments are rebuilt on every call, but only one is shown: the barcode in landscape,
     * the QR code otherwise. Calling setRequestedOrientation here makes the screen match the
     * fragment chosen.
     */
    public final void displayCode(String code) {
        codeText.setText(code);

        setRequestedOrientation(orientation);

        barcodeFragment = BarcodeFragment.newInstance(code, 1);
        qrFragment = QrCodeFragment.newInstance(code, 1);

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            showFragment(barcodeFragment, "barcode");
        else showFragment(qrFragment, "qr");
    }

    public void showFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        // Committing after the state is saved throws IllegalStateException, so the swap is dropped
        // instead. Each shown fragment replaces the previous one without a back stack entry.
        if (!manager.isStateSaved()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(ResourceIds.container, fragment, tag);
            transaction.commit();
        }
    }

    private void observeViewModel() {
        // When consume() yields a response, the view model's auth code is cleared. A null wrapper
        // instead triggers a fresh auth-code request.
        paymentViewModel.getAuthCodeResult().observe(this, new Observer<OneShotValue<GetAuthCodeResponse>>() {

            @Override
            public void onChanged(OneShotValue<GetAuthCodeResponse> getAuthCodeResponseOneShotValue) {
                if (getAuthCodeResponseOneShotValue != null) {

                    if (getAuthCodeResponseOneShotValue.consume() != null && !isDeviceCompromised())
                        paymentViewModel.clearAuthCode();

                } else {
                    if (!isDeviceCompromised())
                        paymentViewModel.requestAuthCode(activityContext, buildAuthCodeRequest());
                }
            }
        });

        // A null from consume() ends handling. Otherwise getValue() is read for the URL, and a
        // non-blank URL becomes the new code.
        paymentViewModel.getAuthCodeUrl().observe(this, new Observer<OneShotValue<String>>() {

            @Override
            public void onChanged(OneShotValue<String> responseOneShotValue) {
                if (responseOneShotValue != null) {

                    if (responseOneShotValue.consume() == null)
                        return;

                    if (!TextFormatter.isBlankOrNull(responseOneShotValue.getValue())) {

                        // Timestamps are saved before each timer starts, because each timer
                        // derives its duration from the saved value. Starting first would use a
                        // stale or missing timestamp and might schedule nothing.
                        MwPreferenceUtil.saveLong(activityContext, "b_scan_c_expiry_countdown_started", System.currentTimeMillis());
                        MwPreferenceUtil.saveString(activityContext, "b_scan_c_code", responseOneShotValue.getValue());
                        code = responseOneShotValue.getValue();
                        displayCode(responseOneShotValue.getValue());
                        startExpiryTimer();
                        dialogShowing = false;
                        MwPreferenceUtil.saveLong(activityContext, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                        startPaymentTimer();

                        // Requests details at once; the timer armed just above requests again
                        // after 3 s.
                        if (!isDeviceCompromised())
                            paymentViewModel.requestPaymentDetails(activityContext, buildPaymentDetailsRequest(code));

                    } else {
                        // A blank URL stops the expiry countdown. Whether to retry or clear then
                        // depends on selectedCurrencyCode, which the expiry timer blanks.
                        cancelExpiryTimer();

                        if (TextFormatter.isBlankOrNull(DrawerSessionState.selectedCurrencyCode)) {
                            // Retry the auth code request only if the stored state is blank
                            if (!isDeviceCompromised())
                                paymentViewModel.requestAuthCode(activityContext, buildAuthCodeRequest());
                        } else {
                            if (!isDeviceCompromised())
                                paymentViewModel.clearAuthCode();
                        }
                    }
                } else {
                    // A null wrapper takes the same path as a blank URL.
                    cancelExpiryTimer();

                    if (TextFormatter.isBlankOrNull(DrawerSessionState.selectedCurrencyCode)) {
                        // Retry the auth code request only if the stored state is blank
                        if (!isDeviceCompromised())
                            paymentViewModel.requestAuthCode(activityContext, buildAuthCodeRequest());

                    } else {
                        if (!isDeviceCompromised())
                            paymentViewModel.clearAuthCode();
                    }
                }
            }
        });

        // Handles poll results. A null wrapper or a null from consume() re-arms the three-second
        // poll. A non-blank status is dispatched by value, and a blank status does nothing
        // further, leaving no poll armed.
        paymentViewModel.getPaymentDetails().observe(this, new Observer<OneShotValue<GetPaymentDetailsResponse>>() {

            @Override
            public void onChanged(OneShotValue<GetPaymentDetailsResponse> paymentDetailsResponseOneShotValue) {
                if (paymentDetailsResponseOneShotValue != null) {

                    if (paymentDetailsResponseOneShotValue.consume() != null) {
                        // The value is read through getValue() after consume() has returned
                        // non-null.
                        String status = paymentDetailsResponseOneShotValue.getValue().getStatus();

                        if (!TextFormatter.isBlankOrNull(status)) {

                            // Any non-blank status stops both timers; PAYMENT_IN_PROCESS then
                            // re-arms the poll.
                            cancelExpiryTimer();
                            cancelPaymentTimer();

                            // The two lists are matched by index: four field names paired with
                            // reference number, reformatted date, merchant name and amount.
                            if (status.equals("SUCCESS")) {
                                Intent intent = new Intent(activityContext, ResultActivity.class);
                                intent.putExtra("toolbar_name_key", MERCHANT_TITLE);
                                intent.putExtra("status_name_key", paymentDetailsResponseOneShotValue.getValue().getMessage());
                                ArrayList<String> fieldList = new ArrayList<>();
                                fieldList.add("Reference No.");
                                fieldList.add("Date");
                                fieldList.add("Merchant Name");
                                fieldList.add("Amount(PHP)");
                                ArrayList<String> valueList = new ArrayList<>();
                                valueList.add(paymentDetailsResponseOneShotValue.getValue().getRefNo());
                                valueList.add(DateUtils.reformatDateTime(paymentDetailsResponseOneShotValue.getValue().getTransactionDate()));
                                valueList.add(paymentDetailsResponseOneShotValue.getValue().getMerchantName());
                                // At most two decimals, trailing zeros dropped, no grouping
                                // separators: 1500.0 becomes "1500", 12.5 becomes "12.5", and
                                // 1234.567 becomes "1234.57".
                                DecimalFormat df = new DecimalFormat();
                                df.setMaximumFractionDigits(2);
                                df.setMinimumFractionDigits(0);
                                df.setGroupingUsed(false);
                                valueList.add(df.format(paymentDetailsResponseOneShotValue.getValue().getTxnAmt()));
                                intent.putStringArrayListExtra("field_names_key", fieldList);
                                intent.putStringArrayListExtra("field_values_key", valueList);
                                startActivity(intent);

                            } else if (!status.equals("PAYMENT_IN_PROCESS")) {
                                // Any other non-blank status opens at most one dialog at a time,
                                // using the status message from the response.
                                if (!dialogShowing) {
                                    dialogShowing = true;
                                    DialogUtils.showStatusDialog(activityContext, paymentDetailsResponseOneShotValue.getValue().getStatusMsg(), new DialogUtils.DialogCallback() {

                                        @Override
                                        public void onPositive() {
                                            // Confirming saves a fresh poll timestamp and asks for
                                            // a new auth code. The new code's arrival through the
                                            // URL observer restarts polling.
                                            MwPreferenceUtil.saveLong(activityContext, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());

                                            if (!isDeviceCompromised())
                                                paymentViewModel.requestAuthCode(activityContext, buildAuthCodeRequest());
                                        }

                                        @Override
                                        public void onNegative() {}
                                    });
                                }
                            } else {
                                // Still in process: re-arm the poll for the same code.
                                MwPreferenceUtil.saveLong(activityContext, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                                startPaymentTimer();
                            }
                        }
                    } else {
                        // A null from consume() keeps polling on the same three-second schedule.
                        MwPreferenceUtil.saveLong(activityContext, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                        startPaymentTimer();
                    }
                } else {
                    // A null wrapper is treated like a null value: the poll is re-armed.
                    MwPreferenceUtil.saveLong(activityContext, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                    startPaymentTimer();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so injected members exist for the rest of
        // creation.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activityContext = this;
        initViews();

        viewModelFactory = new QrViewModelFactory();
        // Obtained through ViewModelProvider, so the view model is scoped to this activity and
        // kept across configuration changes.
        paymentViewModel = new ViewModelProvider(this, viewModelFactory).get(AuthCodeViewModel.class);

        // Without extras, nothing is displayed and orientation stays 0 until the URL observer
        // delivers a code.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            orientation = extras.getInt(ORIENTATION_EXTRA_KEY);
            displayCode(extras.getString(QR_CODE_EXTRA_KEY));
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);

            // Set a custom back icon
            Drawable backIcon = MediaUtils.getTintedDrawable(this, DrawableIds.backArrow, DimenIds.iconSize);
            getSupportActionBar().setHomeAsUpIndicator(backIcon);
        }

        // Observers are registered after the initial display. The expiry timer then resumes from
        // the timestamp saved for the previous code.
        observeViewModel();
        startExpiryTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-as-up arrow, simply closes the screen.
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled so their onFinish callbacks cannot issue requests after the
        // activity is gone.
        cancelExpiryTimer();
        cancelPaymentTimer();
        super.onDestroy();
    }
}
