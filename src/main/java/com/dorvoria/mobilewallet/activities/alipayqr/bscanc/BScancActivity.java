/*
 * Shows a short-lived payment code as a barcode and a QR code, and polls for the payment made with
 * it. Codes arrive through AuthCodeViewModel observers. Each new code is saved in preferences with
 * its issue time, drawn into two fragments, and drives two CountDownTimers: a 60-second expiry
 * that requests a fresh code, and a 3-second poll that requests payment details. Both timers work
 * out their remaining time from start times saved through MwPreferenceUtil, so onResume can
 * restart the expiry countdown after the full-screen view without resetting it. The payment
 * details observer ends each cycle, and every view-model request or clear is guarded by
 * isDeviceCompromised().
 */
package com.dorvoria.mobilewallet.activities.alipayqr.bscanc;

import app.ui.binding.AppBarRecyclerBinding;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.OnboardingActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.network.models.SystemCredentials;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iap.ac.android.biz.IAPConnect;
import com.iap.ac.android.biz.common.callback.InitCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.InitErrorCode;
import com.iap.ac.android.biz.common.model.remoteconfig.common.MPPAcceptanceMarkLogo;

import app.util.init.ActivityInjector;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.ui.adapter.BitmapAdapter;
import app.config.DrawerSessionState;
import app.model.AccountInfo;
import app.viewmodel.AuthCodeViewModel;
import paymentcode.BarcodeFragment;
import paymentcode.QrCodeFragment;
import factory.QrViewModelFactory;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.OneShotValue;
import app.util.TextFormatter;

public class BScancActivity extends IdleLogoutActivity {
    /**
     * Intent extra key under which launch() stores the caller's boolean.
     */
    public static String showQrKey = "from_show_qr_key";
    /**
     * Toolbar title passed to ResultActivity when a payment succeeds.
     */
    public static String payMerchantTitle = "Pay Merchant";
    public QrCodeFragment qrFragment;
    public FrameLayout barcodeContainer;
    public FrameLayout qrContainer;
    public ImageView visibilityToggle;
    public ImageButton infoButton;
    public ImageButton refreshButton;
    public TextView titleText;
    public ProgressDialog progressDialog;
    /**
     * Only one of each timer is live at a time, because both start methods cancel the previous
     * instance before creating a new one.
     */
    public CountDownTimer expiryTimer;
    public CountDownTimer paymentDetailsTimer;
    public QrViewModelFactory viewModelFactory;
    public AuthCodeViewModel viewModel;
    public List<MPPAcceptanceMarkLogo> markLogos;
    /**
     * Filled on background threads by the two logo tasks and handed to BitmapAdapter in
     * populateLogos.
     */
    public List<Bitmap> logoBitmaps;
    public RecyclerView logoRecyclerView;
    public AppBarRecyclerBinding binding;
    /**
     * Set to this instance in onCreate; the static getActivity accessor reads it for listeners and
     * callbacks.
     */
    public Activity activity;
    public Toolbar toolbar;
    public BarcodeFragment barcodeFragment;
    /**
     * Holds the current code. It is empty until the first auth code arrives, and every display,
     * copy and full-screen action checks it for blank first.
     */
    public String paymentCode = "";
    /**
     * Read and flipped by toggleMaskedCode; a new code and onResume both reset it to true first.
     */
    public boolean masked = true;
    public final boolean flag;
    /**
     * Keeps retry dialogs from stacking. It is set when the dialog is shown, and cleared when a
     * new code arrives and before each poll request.
     */
    public boolean errorDialogShown;

    public BScancActivity() {
        flag = false;
        errorDialogShown = false;
    }

    /**
     * Inflates the layout and wires each control. It must run before anything touches the view
     * fields, which is why onCreate calls it ahead of the observers and the toolbar setup.
     */
    private void initViews() {
        // Inflate base layout
        binding = AppBarRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Connect views from binding
        toolbar = binding.toolbar;
        barcodeContainer = binding.leftFrame;
        qrContainer = binding.rightFrame;
        visibilityToggle = binding.logoImage;
        infoButton = binding.backButton;
        refreshButton = binding.menuButton;
        titleText = binding.titleText;
        logoRecyclerView = binding.recyclerView;

        // Apply insets
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.overlayLayout);

        // Set listeners

        visibilityToggle.setOnClickListener(v -> toggleMaskedCode());
        // Refresh only requests a new code after the user confirms. The new code then goes through
        // the getAuthCodeUrl observer like any other, which restarts both timers.
        refreshButton.setOnClickListener(v -> DialogUtils.showConfirmDialog(getActivity(BScancActivity.this),
                "Refresh the code?",
                "Do you want to refresh the barcode/QR code?",
                false,
                "Okay",
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        if (!isDeviceCompromised()) {
                            // Hit API for new code
                            getViewModel(BScancActivity.this).requestAuthCode(getActivity(BScancActivity.this), buildAuthCodeRequest());
                        }

                    }

                    @Override
                    public void onNegative() {
                    }
                }));
        // Builds a one-item list holding a caution and three steps, and shows it through
        // OnboardingActivity.
        infoButton.setOnClickListener(v -> {
            List<AccountInfo> infoItems = new ArrayList<>();

            // Simple message + button
            infoItems.add(new AccountInfo(
                    "Note",
                    "Payment codes are only used for payments with merchants. To protect your payment, please don't send them to others.",
                    StyleIds.noteStyle,
                    "1.  Open Alipay+™ QR Code<br><br>" +
                            "2. Show QR code to merchant<br><br>" +
                            "3.  Complete your payment",
                    DrawableIds.infoIllustration
            ));

            OnboardingActivity.startWithLottie(getActivity(BScancActivity.this), true, "Done", infoItems, true, true);
        });
        // Opening the full-screen code (landscape here, portrait for the QR container) stops the expiry
        // countdown; onResume restarts it from the saved start time.
        barcodeContainer.setOnClickListener(v -> {
            // With no code yet, a tap does nothing and the countdown keeps running.
            if (!TextFormatter.isBlankOrNull(getPaymentCode(BScancActivity.this))) {
                cancelExpiryTimer();
                ShowQRActivity.start(getActivity(BScancActivity.this), getPaymentCode(BScancActivity.this), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        qrContainer.setOnClickListener(v -> {
            if (!TextFormatter.isBlankOrNull(getPaymentCode(BScancActivity.this))) {
                cancelExpiryTimer();
                ShowQRActivity.start(getActivity(BScancActivity.this), getPaymentCode(BScancActivity.this), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // Long-press copies the full code whatever the toggle currently shows. Returning true
        // marks the long-press handled even when there is no code to copy.
        binding.subtitleText.setOnLongClickListener(view -> {
            if (!TextFormatter.isBlankOrNull(getPaymentCode(BScancActivity.this))) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Payment Code", getPaymentCode(BScancActivity.this));
                clipboard.setPrimaryClip(clip);
                android.widget.Toast.makeText(getActivity(BScancActivity.this), "Payment Code copied successfully", android.widget.Toast.LENGTH_SHORT).show();
            }
            return true;
        });
    }

    /**
     * Shows every downloaded bitmap in a wrapping flexbox row, spaced evenly. It runs last in the
     * logo chain, so it also dismisses the progress dialog if that is still showing.
     */
    private void populateLogos() {
        BitmapAdapter adapter = new BitmapAdapter(logoBitmaps, 65, null);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.SPACE_EVENLY);
        logoRecyclerView.setLayoutManager(layoutManager);
        logoRecyclerView.setAdapter(adapter);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Registers four observers tied to this activity's lifecycle. Each value is wrapped in
     * OneShotValue, and a null wrapper or a null consume() result is handled as a separate case.
     */
    private void observeViewModel() {
        viewModel.getAuthCodeResult().observe(this, new Observer<OneShotValue<GetAuthCodeResponse>>() {
            @Override
            public void onChanged(OneShotValue<GetAuthCodeResponse> oneShotValue) {
                // A consumed response only leads to clearAuthCode; a null wrapper requests a new
                // code instead.
                if (oneShotValue != null) {
                    GetAuthCodeResponse response = oneShotValue.consume();
                    if (response != null) {
                        if (!isDeviceCompromised()) {
                            getViewModel(BScancActivity.this).clearAuthCode();
                        }
                    }
                } else {
                    if (!isDeviceCompromised()) {
                        // Hit API for code
                        getViewModel(BScancActivity.this).requestAuthCode(getActivity(BScancActivity.this), buildAuthCodeRequest());
                    }
                }
            }
        });
        viewModel.getPaymentStatus().observe(this, new Observer<OneShotValue<Boolean>>() {
            @Override
            public void onChanged(OneShotValue<Boolean> value) {
                if (value != null) {
                    // Only toggle the progress dialog while the overlay is hidden
                    if (getBinding(BScancActivity.this).overlayLayout.getVisibility() == View.GONE) {
                        // True shows the dialog and false dismisses it. Checking isShowing first
                        // avoids showing it twice or dismissing a dialog that is hidden.
                        if (value.getValue()) {
                            if (!getProgressDialog(BScancActivity.this).isShowing()) {
                                getProgressDialog(BScancActivity.this).show();
                            }
                        } else {
                            if (getProgressDialog(BScancActivity.this).isShowing()) {
                                getProgressDialog(BScancActivity.this).dismiss();
                            }
                        }
                    }
                }
            }
        });
        viewModel.getAuthCodeUrl().observe(this, new Observer<OneShotValue<String>>() {
            @Override
            public void onChanged(OneShotValue<String> oneShotValue) {
                // A null from consume() skips everything below; the code string itself is read
                // through getValue().
                if (oneShotValue != null) {
                    String response = oneShotValue.consume();
                    if (response != null) {
                        if (!TextFormatter.isBlankOrNull(oneShotValue.getValue())) {
                            // Start the expiry counter
                            MwPreferenceUtil.saveLong(getActivity(BScancActivity.this), "b_scan_c_expiry_countdown_started", System.currentTimeMillis());
                            // Saving the code lets onResume tell whether it changed while another
                            // screen was on top.
                            MwPreferenceUtil.saveString(getActivity(BScancActivity.this), "b_scan_c_code", oneShotValue.getValue());
                            paymentCode = oneShotValue.getValue();
                            // Forcing masked to true before the toggle makes a new code always
                            // appear in its shortened form, for example 1234567890 shows as 1234
                            // ******.
                            masked = true;
                            // Toggle masked set
                            toggleMaskedCode();
                            // Create fragments
                            setupFragments();
                            // Reads the start time saved just above, so the countdown gets the
                            // full 60000 ms.
                            startExpiryCountdown();
                            errorDialogShown = false;
                            // The poll start is saved before startPaymentDetailsTimer reads it,
                            // giving about 3000 ms until the next payment details request; one
                            // request is also sent right away below.
                            MwPreferenceUtil.saveLong(getActivity(BScancActivity.this), "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                            startPaymentDetailsTimer();
                            if (!isDeviceCompromised()) {
                                // Hit API for payment details
                                getViewModel(BScancActivity.this).requestPaymentDetails(getActivity(BScancActivity.this), buildPaymentDetailsRequest(paymentCode));
                            }
                            if (getBinding(BScancActivity.this).overlayLayout.getVisibility() == View.VISIBLE) {
                                getBinding(BScancActivity.this).overlayLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // For a blank code, the old countdown is stopped. A new code is then
                            // requested if no currency is selected; otherwise the auth code is
                            // cleared.
                            cancelExpiryTimer();
                            if (TextFormatter.isBlankOrNull(DrawerSessionState.selectedCurrencyCode)) {
                                if (!isDeviceCompromised()) {
                                    // Hit API for code
                                    getViewModel(BScancActivity.this).requestAuthCode(getActivity(BScancActivity.this), buildAuthCodeRequest());
                                }
                            } else {
                                if (!isDeviceCompromised()) {
                                    getViewModel(BScancActivity.this).clearAuthCode();
                                }
                            }
                        }
                    }
                } else {
                    // A null wrapper takes the same path as a blank code.
                    cancelExpiryTimer();
                    if (TextFormatter.isBlankOrNull(DrawerSessionState.selectedCurrencyCode)) {
                        if (!isDeviceCompromised()) {
                            // Hit API for code
                            getViewModel(BScancActivity.this).requestAuthCode(getActivity(BScancActivity.this), buildAuthCodeRequest());
                        }
                    } else {
                        if (!isDeviceCompromised()) {
                            getViewModel(BScancActivity.this).clearAuthCode();
                        }
                    }
                }
            }
        });
        viewModel.getPaymentDetails().observe(this, new Observer<OneShotValue<GetPaymentDetailsResponse>>() {
            @Override
            public void onChanged(OneShotValue<GetPaymentDetailsResponse> oneShotValue) {
                if (oneShotValue != null) {
                    GetPaymentDetailsResponse response = oneShotValue.consume();
                    if (response != null) {
                        // Status is read through getValue() after consume() returns non-null. A
                        // blank status matches no branch, so neither timer is touched and no new
                        // poll is armed here.
                        String status = oneShotValue.getValue().getStatus();
                        // Any non-blank status ends this code's cycle: both the expiry countdown
                        // and polling are cancelled before the status is examined. For
                        // PAYMENT_IN_PROCESS a new poll is then armed.
                        if (!TextFormatter.isBlankOrNull(status)) {
                            // Cancel regeneration and refresh
                            cancelExpiryTimer();
                            cancelPaymentDetailsTimer();
                            // SUCCESS opens ResultActivity with five labels paired by index with
                            // five values; this activity is not finished here.
                            if (status.equals("SUCCESS")) {
                                // Success: new activity
                                Intent intent = new Intent(getActivity(BScancActivity.this), ResultActivity.class);
                                intent.putExtra("toolbar_name_key", payMerchantTitle);
                                intent.putExtra("status_name_key", oneShotValue.getValue().getMessage());
                                intent.putExtra("from_alipay_flag_key", 0);
                                ArrayList<String> fieldNames = new ArrayList<>();
                                fieldNames.add("Merchant Name");
                                fieldNames.add("Transaction Amount (PHP)");
                                fieldNames.add("Exchange Rate");
                                fieldNames.add("Transaction Reference No.");
                                fieldNames.add("Date & Time");
                                ArrayList<String> fieldValues = new ArrayList<>();
                                // The amount is formatted with exactly two decimals and no
                                // grouping, for example 1234.5 becomes 1234.50.
                                DecimalFormat df = new DecimalFormat();
                                df.setMaximumFractionDigits(2);
                                df.setMinimumFractionDigits(2);
                                df.setGroupingUsed(false);
                                fieldValues.add(oneShotValue.getValue().getMerchantName());
                                fieldValues.add(df.format(oneShotValue.getValue().getTxnAmt()));
                                fieldValues.add(oneShotValue.getValue().getFxRate());
                                fieldValues.add(oneShotValue.getValue().getRefNo());
                                fieldValues.add(DateUtils.reformatDateTime(oneShotValue.getValue().getTransactionDate()));
                                intent.putStringArrayListExtra("field_names_key", fieldNames);
                                intent.putStringArrayListExtra("field_values_key", fieldValues);
                                startActivity(intent);
                            } else if (status.equals("PAYMENT_IN_PROCESS")) {
                                // While the payment is still processing, the progress dialog stays
                                // up and another poll fires in about 3000 ms; the expiry countdown
                                // stays cancelled from above.
                                if (!getProgressDialog(BScancActivity.this).isShowing()) {
                                    getProgressDialog(BScancActivity.this).show();
                                }
                                MwPreferenceUtil.saveLong(getActivity(BScancActivity.this), "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                                startPaymentDetailsTimer();
                            } else if (!isErrorDialogShown(BScancActivity.this)) {
                                // Any other status: show the status message once, with a retry option
                                setErrorDialogShown(BScancActivity.this, true);
                                // Retry saves a fresh poll start time and requests a new code;
                                // polling itself restarts once that code arrives through
                                // getAuthCodeUrl.
                                DialogUtils.showRetryDialog(getActivity(BScancActivity.this),
                                        oneShotValue.getValue().getStatusMsg(),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                                MwPreferenceUtil.saveLong(getActivity(BScancActivity.this), "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                                                if (!isDeviceCompromised()) {
                                                    // Hit API for new code
                                                    getViewModel(BScancActivity.this).requestAuthCode(getActivity(BScancActivity.this), buildAuthCodeRequest());
                                                }
                                            }

                                            @Override
                                            public void onNegative() {
                                            }
                                        });
                            }
                        }
                    } else {
                        /* Start payment details pulling for 3 seconds */
                        MwPreferenceUtil.saveLong(getActivity(BScancActivity.this), "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                        startPaymentDetailsTimer();
                    }
                } else {
                    /* Start payment details pulling for 3 seconds */
                    MwPreferenceUtil.saveLong(getActivity(BScancActivity.this), "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                    startPaymentDetailsTimer();
                }
            }
        });
    }

    /**
     * Arms a one-shot request for the time left in a 3000 ms window measured from the saved poll
     * start. For example, a start saved 1200 ms ago gives an 1800 ms timer. A start saved 3000 ms
     * or more ago, or never saved (default 0), starts nothing. onTick is ignored, so the 1000 ms
     * interval has no effect.
     */
    public final void startPaymentDetailsTimer() {
        long timeWhenTimerStarted = MwPreferenceUtil.getLongOrDefault(activity, "b_scan_c_get_payment_details_timer", 0L);
        long timeElapsedSinceTimerStarted = System.currentTimeMillis() - timeWhenTimerStarted;
        long targetTime = 3000;
        long targetTimeRemaining = targetTime - timeElapsedSinceTimerStarted;

        if (timeElapsedSinceTimerStarted < targetTime) {
            // Cancelling before replacing keeps a single poll timer live.
            cancelPaymentDetailsTimer();
            // Poll payment details when the timer runs out
            paymentDetailsTimer = new CountDownTimer(targetTimeRemaining, 1000) {
                @Override
                public void onFinish() {
                    // Clearing the flag here lets each poll's response show its own retry dialog.
                    errorDialogShown = false;
                    if (!isDeviceCompromised()) {
                        // Hit API for payment details
                        getViewModel(BScancActivity.this).requestPaymentDetails(getActivity(BScancActivity.this), buildPaymentDetailsRequest(paymentCode));
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // IGNORE
                }
            };
            paymentDetailsTimer.start();
        }
    }

    public final void cancelPaymentDetailsTimer() {
        if (paymentDetailsTimer != null) {
            paymentDetailsTimer.cancel();
        }
    }

    /**
     * Works the same way as the poll timer, but with a 60000 ms window from the code's saved issue
     * time. For example, reopening 45 s after issue leaves 15000 ms; at 60 s or more nothing
     * starts and no new code is requested from here.
     */
    public final void startExpiryCountdown() {
        // Before expiry
        long timeWhenExpiryCountdownStarted = MwPreferenceUtil.getLongOrDefault(activity, "b_scan_c_expiry_countdown_started", 0L);
        long timeElapsedSinceCountdownStarted = System.currentTimeMillis() - timeWhenExpiryCountdownStarted;
        long targetTime = 60000;
        long targetTimeRemaining = targetTime - timeElapsedSinceCountdownStarted;

        if (timeElapsedSinceCountdownStarted < targetTime) {
            cancelExpiryTimer();
            // Expiry code timer
            expiryTimer = new CountDownTimer(targetTimeRemaining, 1000) {
                @Override
                public void onFinish() {
                    // Clearing the currency first means a later blank-code response in
                    // getAuthCodeUrl requests a new code rather than clearing it.
                    DrawerSessionState.selectedCurrencyCode = "";
                    if (!isDeviceCompromised()) {
                        // Hit API for new code
                        getViewModel(BScancActivity.this).requestAuthCode(getActivity(BScancActivity.this), buildAuthCodeRequest());
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // IGNORE
                }
            };
            expiryTimer.start();
        }
    }

    /**
     * Builds both views of the same code and places each in its container. It is called for every
     * new code, and whenever onResume finds a different saved code.
     */
    public final void setupFragments() {
        barcodeFragment = BarcodeFragment.newInstance(paymentCode, 0);
        qrFragment = QrCodeFragment.newInstance(paymentCode, 0);

        showBarcodeFragment(barcodeFragment, "barcodeFragment");
        showQrFragment(qrFragment, "qrFragment");
    }

    /**
     * Replace drops the previous code's fragment. addToBackStack keeps one entry per code, but
     * onBackPressed finishes the activity instead of popping them.
     */
    public void showBarcodeFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds.barcodeContainer, fragment);
        transaction.addToBackStack(tag).commit();
    }

    public void showQrFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds.qrContainer, fragment);
        transaction.addToBackStack(tag).commit();
    }

    /**
     * Does nothing when there is no code. When masked is true it sets it false and shows the first
     * four characters plus six asterisks; otherwise it sets it true and shows the whole code, and
     * the icon changes to match.
     */
    public final void toggleMaskedCode() {
        if (!TextFormatter.isBlankOrNull(paymentCode)) {
            if (masked) {
                masked = false;
                visibilityToggle.setImageResource(DrawableIds.maskedIcon);
                String maskedText = paymentCode.substring(0, 4) + " ******";
                binding.subtitleText.setText(maskedText);
            } else {
                masked = true;
                visibilityToggle.setImageResource(DrawableIds.unmaskedIcon);
                binding.subtitleText.setText(paymentCode);
            }
        }
    }

    /**
     * SINGLE_TOP reuses an instance already on top of the task instead of creating a second one.
     */
    public static void launch(Activity from, boolean is_from_show_qr) {
        Intent intent = new Intent(from, BScancActivity.class);
        intent.putExtra(showQrKey, is_from_show_qr);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    /**
     * Builds a new request on every call, reading DrawerSessionState.pendingRequestStatus at that
     * moment.
     */
    private GetAuthCodeRequest buildAuthCodeRequest() {
        SystemCredentials credentials = new SystemCredentials("YOUR_SYSTEM_USERNAME", "YOUR_SYSTEM_PASSWORD", 0);
        return new GetAuthCodeRequest(credentials, DrawerSessionState.pendingRequestStatus, "YOUR_CLIENT_ID");
    }

    /**
     * Ties a payment details query to the given code; every caller here passes the current
     * paymentCode.
     */
    public final GetPaymentDetailsRequest buildPaymentDetailsRequest(String code) {
        SystemCredentials credentials = new SystemCredentials("YOUR_SYSTEM_USERNAME", "YOUR_SYSTEM_PASSWORD", 0);
        return new GetPaymentDetailsRequest(credentials, DrawerSessionState.pendingRequestStatus, code);
    }

    /**
     * The null check covers calls made before any code has arrived.
     */
    private void cancelExpiryTimer() {
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = BScancActivity.this;
        initViews();
        // Starting with no selected currency means a blank or null code from getAuthCodeUrl leads
        // to a new request.
        DrawerSessionState.selectedCurrencyCode = "";
        viewModelFactory = new QrViewModelFactory();
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AuthCodeViewModel.class);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringIds.loadingMessage));
        // Preference state is cleared before the observers are registered or any request is made.
        MwPreferenceUtil.clearBScanCodeState(activity);
        MwPreferenceUtil.clearDummyKeys(activity);
        observeViewModel();
        logoBitmaps = new ArrayList<>();
        markLogos = new ArrayList<>();
        // If IAPConnect was set up on an earlier visit, logos and a code are fetched now.
        // Otherwise initIapConnect starts the logo download and clears the auth code once setup
        // succeeds.
        if (MwPreferenceUtil.getBooleanOrDefault(activity, "alipay_iapconnect_initiated", false)) {
            if (markLogos.isEmpty()) {
                new BScancActivity.LogoFetchTask().execute();
            }
            if (!isDeviceCompromised()) {
                // Hit API for new code
                viewModel.requestAuthCode(activity, buildAuthCodeRequest());
            }
        } else {
            initIapConnect();
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.backArrow, DimenIds.toolbarTint);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    /**
     * Sets up the IAPConnect SDK in sandbox mode and records the outcome in preferences, so later
     * visits skip this step. On failure it shows an error dialog and finishes the activity; on
     * success it starts the logo chain.
     */
    public final void initIapConnect() {
        InitConfig config = new InitConfig();
        config.envType = "SANDBOX";
        config.shadow = true;

        IAPConnect.init((Application) getApplicationContext(), config, new InitCallback() {
            @Override
            public void onFailure(InitErrorCode initErrorCode, String s) {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "FAIL");
                MwPreferenceUtil.saveBoolean(getActivity(BScancActivity.this), "alipay_iapconnect_initiated", false);
                // Show error msg dialog
                DialogUtils.showErrorDialog(getActivity(BScancActivity.this), "Failed to initiate Alipay. Please try again later");
                finish();
            }

            @Override
            public void onSuccess() {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "SUCCESS");
                MwPreferenceUtil.saveBoolean(getActivity(BScancActivity.this), "alipay_iapconnect_initiated", true);
                if (getMarkLogos(BScancActivity.this).isEmpty()) {
                    new BScancActivity.LogoFetchTask().execute();
                }
                if (!isDeviceCompromised()) {
                    getViewModel(BScancActivity.this).clearAuthCode();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home-up, goes through onBackPressed and so finishes the
        // activity.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Stops both timers so that neither fires a request after the activity is gone, and
        // dismisses the dialog it owns.
        super.onDestroy();
        cancelExpiryTimer();
        cancelPaymentDetailsTimer();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only once a code exists. If the saved code differs from the one in memory, the
        // saved one replaces it and is redrawn. Either way the expiry countdown restarts from the
        // saved issue time, which covers the timer cancelled when the full-screen code opened.
        masked = true;
        if (!TextFormatter.isBlankOrNull(paymentCode)) {
            // Show barcode/qr
            if (!paymentCode.equals(MwPreferenceUtil.getStringWithDefault(activity, "b_scan_c_code", ""))) {
                // If it has changed from the last saved code = update fragments
                paymentCode = MwPreferenceUtil.getStringWithDefault(activity, "b_scan_c_code", "");
                setupFragments();
                toggleMaskedCode();
            }
            startExpiryCountdown();
        }
    }

    /**
     * First step of the logo chain: downloads one fixed logo on a background thread, and on
     * failure prints the error and skips that logo.
     */
    public class LogoFetchTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            try {
                try (InputStream in = new URL("https://gw.alipay.com/acceptance/market/ALIPAY_PLUS.png").openStream()) {
                    Bitmap t = BitmapFactory.decodeStream(in);
                    BScancActivity.getLogoBitmaps(BScancActivity.this).add(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (null);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread. It resets markLogos, then asks IAPConnect for the current
            // region's acceptance-mark logos and either downloads them or shows what it already
            // has.
            BScancActivity.setMarkLogos(BScancActivity.this, new ArrayList());
            String region = IAPConnect.getCurrentRegion();
            if (IAPConnect.isAlipayPlusSupportedRegion(region)) {
                BScancActivity.setMarkLogos(BScancActivity.this, IAPConnect.getAcceptanceMarkLogos("PAYMENT_SCENARIO_UPM", region));
                if (BScancActivity.getMarkLogos(BScancActivity.this) != null && !BScancActivity.getMarkLogos(BScancActivity.this).isEmpty()) {
                    BScancActivity.MarkLogoFetchTask markLogoFetchTask = new BScancActivity.MarkLogoFetchTask();
                    markLogoFetchTask.markLogos = getMarkLogos(BScancActivity.this);
                    markLogoFetchTask.execute();
                } else {
                    BScancActivity.showLogos(BScancActivity.this);
                }
            } else {
                BScancActivity.showLogos(BScancActivity.this);
            }
        }
    }

    /**
     * Downloads each logo URL one after another in list order, adding them to logoBitmaps after
     * the first logo. Failed downloads are skipped, so the list can hold fewer bitmaps than there
     * are logos.
     */
    public class MarkLogoFetchTask extends AsyncTask<String, Void, Void> {
        /**
         * Set by LogoFetchTask before execute() is called.
         */
        public List<MPPAcceptanceMarkLogo> markLogos;

        @Override
        public Void doInBackground(String... params) {
            markLogos.forEach((logo) -> {
                try {
                    try (InputStream in = new URL(logo.logoUrl).openStream()) {
                        Bitmap t = BitmapFactory.decodeStream(in);
                        BScancActivity.getLogoBitmaps(BScancActivity.this).add(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return (null);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shows whatever was downloaded, in the order it was added.
            BScancActivity.showLogos(BScancActivity.this);
        }
    }

    /**
     * Static accessors used by listeners, timers and inner tasks. Each one reads, assigns or
     * forwards to the given instance with no checks, and the setters return the assigned value.
     */
    public static Activity getActivity(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.activity;
    }

    public static List getMarkLogos(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.markLogos;
    }

    public static boolean setMasked(BScancActivity b_scan_c_activity, boolean value) {
        return b_scan_c_activity.masked = value;
    }

    public static List setMarkLogos(BScancActivity b_scan_c_activity, List list) {
        return b_scan_c_activity.markLogos = list;
    }

    public static void createFragments(BScancActivity b_scan_c_activity) {
        b_scan_c_activity.setupFragments();
    }

    public static void startExpiryCountdown(BScancActivity b_scan_c_activity) {
        b_scan_c_activity.startExpiryCountdown();
    }

    public static boolean isErrorDialogShown(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.errorDialogShown;
    }

    public static boolean setErrorDialogShown(BScancActivity b_scan_c_activity, boolean value) {
        return b_scan_c_activity.errorDialogShown = value;
    }

    public static void startPaymentDetailsTimer(BScancActivity b_scan_c_activity) {
        b_scan_c_activity.startPaymentDetailsTimer();
    }

    public static GetPaymentDetailsRequest buildPaymentDetailsRequest(BScancActivity b_scan_c_activity, String code) {
        return b_scan_c_activity.buildPaymentDetailsRequest(code);
    }

    public static void cancelPaymentDetailsTimer(BScancActivity b_scan_c_activity) {
        b_scan_c_activity.cancelPaymentDetailsTimer();
    }

    public static List getLogoBitmaps(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.logoBitmaps;
    }

    /**
     * Forwards to populateLogos, so it also dismisses the progress dialog.
     */
    public static void showLogos(BScancActivity b_scan_c_activity) {
        b_scan_c_activity.populateLogos();
    }

    public static AuthCodeViewModel getViewModel(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.viewModel;
    }

    public static void toggleMaskedCode(BScancActivity b_scan_c_activity) {
        b_scan_c_activity.toggleMaskedCode();
    }

    public static GetAuthCodeRequest buildAuthCodeRequest(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.buildAuthCodeRequest();
    }

    /**
     * Returns the in-memory code, which can differ from the one saved in preferences until
     * onResume reconciles them.
     */
    public static String getPaymentCode(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.paymentCode;
    }

    public static String setPaymentCode(BScancActivity b_scan_c_activity, String code) {
        return b_scan_c_activity.paymentCode = code;
    }

    public static void cancelExpiryTimer(BScancActivity b_scan_c_activity) {
        b_scan_c_activity.cancelExpiryTimer();
    }

    public static AppBarRecyclerBinding getBinding(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.binding;
    }

    public static ProgressDialog getProgressDialog(BScancActivity b_scan_c_activity) {
        return b_scan_c_activity.progressDialog;
    }
}
