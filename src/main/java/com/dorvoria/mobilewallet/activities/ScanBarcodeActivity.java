/*
 * Camera scan screen that reads QR codes and routes each one to a payment or transfer flow; in
 * scan-to-pay mode it also shows the user's own payment QR, and it shows IAPConnect
 * acceptance-mark logos. Detected codes arrive through onBarcodeDetected into handleBarcode, which
 * sets the barcodeHandled latch so later detections are dropped until onResume, a dismissed
 * message, a failed decode or closing the panel clears it. Codes go by prefix to
 * SwiftPassActivity, by parsed merchant data to lookupReceivingBank (with a token refresh and
 * retry on 401), or else to the IAPConnect identify, auth-code and decode chain driven by the
 * AuthCodeViewModel observers. The identify observer has to run before the auth-code observer,
 * because it stores the acDecodeConfig that the decode uses. IAPConnect is initialized at most
 * once per process before logos load, and the camera source is built once permission exists and is
 * started on each resume.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ScanScreenBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.BScancActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeRequest;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.ReceivingBankInfoResponse;
import com.dorvoria.mobilewallet.network.models.SystemCredentials;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.CameraSourcePreview;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.GraphicOverlay;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.OverlayGraphic;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.snackbar.Snackbar;
import com.iap.ac.android.biz.IAPConnect;
import com.iap.ac.android.biz.common.callback.InitCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.InitErrorCode;
import com.iap.ac.android.biz.common.model.remoteconfig.common.MPPAcceptanceMarkLogo;
import com.iap.ac.android.mpm.DecodeParameter;
import com.iap.ac.android.mpm.base.interfaces.IDecodeCallback;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.model.AccountInfo;
import app.model.Credentials;
import app.model.PurchaseReceipt;
import app.model.QrLayoutSizes;

import app.network.api.FundTransferApi;

import app.ui.adapter.BitmapAdapter;

import app.viewmodel.AuthCodeViewModel;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import app.listener.BarcodeLocationCallback;

import gesture.GestureListener;

import app.util.PermissionUtils;

import factory.QrViewModelFactory;

import camera.CameraSource;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AnalyticsEvents;
import app.util.AppConfig;
import app.util.AuthTokenManager;
import app.util.BarcodeLocationTracker;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.OneShotValue;
import app.util.QrCodec;
import app.util.QrPhCodeUtils;
import app.util.TextFormatter;
import app.util.Validator2;

public class ScanBarcodeActivity extends IdleLogoutActivity implements BarcodeLocationCallback {

    /**
     * Builds the CameraSource and reports detections back through this activity as
     * BarcodeLocationCallback; it is created in onCreate before startCamera can use it.
     */
    public BarcodeLocationTracker cameraHelper;
    /**
     * Null until startCamera runs, and null again after a failed preview start; restartCamera
     * skips the preview while it is null.
     */
    public CameraSource cameraSource;
    public CameraSourcePreview cameraPreview;
    public GraphicOverlay<OverlayGraphic> graphicOverlay;
    public Toolbar toolbar;
    public RelativeLayout overlayLayout;
    public LinearLayout hintLayout;
    public ConstraintLayout bottomLayout;
    public CardView cardQrCode;
    public CardView cardPay;
    public View overlayView;
    public LinearLayout bottomPanel, panelButton;
    public TextView balanceText;
    public ImageView qrImage;
    public ImageView logoImage;
    /**
     * Latch for handleBarcode: while true, new detections are ignored. It is set on a new code and
     * when the bottom panel opens, and cleared in onResume, on a message dialog's OK, on failed
     * decodes, after a prefix hand-off and when the panel closes.
     */
    public boolean barcodeHandled;
    /**
     * Last code accepted by handleBarcode; the identify request, the invalid-code check and the
     * decode all read it later, so it must still hold the code that started that chain.
     */
    public String barcodeValue = "";
    public Activity activity;
    /**
     * Last slide started by animatePanel; while it has not ended, further toggles are ignored.
     */
    public TranslateAnimation panelAnimation;
    public QrViewModelFactory repository;
    public AuthCodeViewModel viewModel;
    /**
     * Non-cancelable loading dialog shared by the logo load, the bank lookup, the auth-code result
     * and the payment-status observer; whichever step finishes dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * qrType holds one of the three type constants chosen in handleBarcode; acDecodeConfig is
     * copied from the identify response and handed to the decoder in the auth-code observer.
     */
    public String qrType, acDecodeConfig = "";
    /**
     * True when handleBarcode found an "m" object in JSON input, false for every other value.
     */
    public boolean isPayMayaCode;

    public AppConfig config;
    /**
     * Launch flags read from intent extras in onCreate: scanToPayMode shows the own-QR panel,
     * scanOnlyFundsTransfer returns transfer data to the caller instead of opening a new screen,
     * and quickTransfer hides all panels and selects the long-auth API client.
     */
    public boolean scanToPayMode, scanOnlyFundsTransfer = false, scanOnlyPaymentMerchant = false, quickTransfer = false;

    public String toolbarTitle = "", extraValue = "";

    public RecyclerView logoRecycler;

    /**
     * Logo descriptors from IAPConnect and the bitmaps downloaded for them; the bitmap list is
     * what BitmapAdapter displays.
     */
    public List<MPPAcceptanceMarkLogo> acceptanceMarkLogos;
    public List<Bitmap> acceptanceMarkBitmaps;

    /**
     * Values for qrType, picked in handleBarcode from which JSON objects the scanned text
     * contains.
     */
    public final String dynamicQrType="dynamic_qr", staticQrType="static_qr", unknownQrType="unknown_qr";

    public ScanScreenBinding binding;
    /**
     * Prefixes of codes handed straight to SwiftPassActivity; filled by initAllowedUrls in
     * onCreate and matched by isAllowedUrl.
     */
    public final ArrayList<String> allowedUrlPrefixes = new ArrayList<>();

    /**
     * Builds the auth-code request sent after SDK init and after an identified code; it carries
     * the same session status string that handleBarcode puts into the identify request.
     */
    private GetAuthCodeRequest buildAuthCodeRequest() {
        SystemCredentials systemCredentials = new SystemCredentials("SERVICE_USERNAME", "SERVICE_PASSWORD", 0);
        String loginStatus = DrawerSessionState.pendingRequestStatus;
        return new GetAuthCodeRequest(systemCredentials, loginStatus, "ALIPAY_CLIENT_ID");
    }

    /**
     * Only builds the source with the given focus, flash and barcode-area flags; the preview
     * starts later in restartCamera, which onResume calls.
     */
    @SuppressLint("InlinedApi")
    public final void startCamera(boolean autoFocus, boolean useFlash, boolean showBarcodeArea){
        cameraSource = cameraHelper.buildCameraSource(getApplicationContext(),
                graphicOverlay, autoFocus, useFlash, showBarcodeArea);
    }

    /**
     * Does nothing while cameraSource is null, for example before camera permission is granted. If
     * the preview fails to start at once (its surface already exists), the source is released and
     * nulled, so later resumes skip it until startCamera builds a new one.
     */
    public final void restartCamera() throws SecurityException {
        // The Play Services check runs on every call, before the null test, so it happens even
        // while no camera source exists.
        cameraHelper.checkPlayServices(this);

        if(cameraSource != null){
            try {
                cameraPreview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    /**
     * Inflates the layout and copies binding views into fields under other names: overlayLayout is
     * bottomPanel, bottomPanel is footerPanel, bottomLayout is constraintPanel and hintLayout is
     * leftPanel, so check the binding before changing visibility code.
     */
    private void bindViews(){
        ScanScreenBinding binding = ScanScreenBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        overlayLayout = binding.bottomPanel;
        hintLayout = binding.leftPanel;
        bottomLayout = binding.constraintPanel;
        cardQrCode = binding.cardBottom;
        cardPay = binding.cardTop;
        overlayView = binding.divider;
        bottomPanel = binding.footerPanel;
        balanceText = binding.balanceText;
        qrImage = binding.qrImage;
        logoImage = binding.logoImage;
        panelButton = binding.contentPanel;
        cameraPreview = binding.cameraPreview;
        graphicOverlay = binding.overlay;
        logoRecycler = binding.recyclerView;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, this.binding.bottomPanel);

        // The layout's back button reopens the onboarding page; it does not leave the screen.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

        binding.contentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animatePanel();
            }
        });

        // Opens the pick-from-image screen under request code 1028.
        binding.topPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imageIntent = new Intent(activity, QRCodeFromImageActivity.class);
                startActivityForResult(imageIntent, 1028);
            }
        });

        // A swipe on the panel area toggles the panel the same way as tapping contentPanel;
        // super.onSwipe runs first.
        binding.constraintPanel.setOnTouchListener(new GestureListener(activity) {
            @Override
            public void onSwipe() {
                super.onSwipe();
                animatePanel();
            }
        });
    }

    /**
     * True when the value starts with one of allowedUrlPrefixes and that prefix ends on a host
     * boundary; with an empty prefix list the result is false.
     */
    private boolean isAllowedUrl(String barcodeDisplayValue) {
        for(String allowedUrl : allowedUrlPrefixes) {
            if(barcodeDisplayValue.startsWith(allowedUrl) && endsAtHostBoundary(barcodeDisplayValue, allowedUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops a prefix from matching a longer host name. A prefix ending in '/' or equal to the
     * whole value passes, and the length test also keeps charAt in range; otherwise the next
     * character must be '/', '?' or '#'. For a prefix P with no trailing slash, "P/pay" and
     * "P?x=1" pass, while "P.other" fails because the next character is '.'.
     */
    private static boolean endsAtHostBoundary(String value, String prefix) {
        if (prefix.endsWith("/") || value.length() == prefix.length()) {
            return true;
        }
        char next = value.charAt(prefix.length());
        return next == '/' || next == '?' || next == '#';
    }

    /**
     * Requests CAMERA with request code 2, which onRequestPermissionsResult handles; when the
     * platform says a rationale is due, the request waits behind an indefinite snackbar whose OK
     * action makes it.
     */
    public final void requestCameraPermission(){
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (!PermissionUtils.shouldShowRationale(this, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermissions(this, null, permissions, 2);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.requestPermissions(thisActivity, null, permissions, 2);
            }
        };

        // Anchored on graphicOverlay, so bindViews must already have run before this is called.
        Snackbar.make(graphicOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", listener)
                .show();
    }

    /**
     * The second prefix ends in '/', so anything may follow it; the first must be followed by '/',
     * '?', '#' or nothing to match.
     */
    public void initAllowedUrls(){
        this.allowedUrlPrefixes.add("http://spayoverseas61.test.swiftpass.cn");
        this.allowedUrlPrefixes.add("http://61spay.wepayez.com/");
    }

    /**
     * Order matters here: bindViews must precede any view access, progressDialog must exist before
     * the observers or loadAcceptanceMarks can show it, and cameraHelper must exist before
     * startCamera uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        initAllowedUrls();
        activity = this;
        bindViews();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading));

        repository = new QrViewModelFactory();
        // Observers are registered right after the view model is obtained, before any request that
        // could post a result.
        viewModel = new ViewModelProvider(this, repository).get(AuthCodeViewModel.class);
        observeViewModel();

        // Created before the permission check below, because startCamera calls it.
        cameraHelper = new BarcodeLocationTracker(this, this);

        config = AppConfig.getInstance();

        graphicOverlay.clear();

        // With permission already granted the source is built here; otherwise
        // onRequestPermissionsResult builds it once granted.
        int rc = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCamera(true, false, true);
        } else {
            requestCameraPermission();
        }

        Drawable navigationIcon = MediaUtils.getTintedDrawable(activity, R.drawable.ic_back, R.color.toolbar_icon_tint);

        toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Extras are read after camera and view-model setup; missing booleans read as false and
        // missing strings as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            scanOnlyFundsTransfer = bundle.getBoolean("FT_SCAN_ONLY");
            scanOnlyPaymentMerchant = bundle.getBoolean("PM_SCAN_ONLY");
            toolbarTitle = bundle.getString("toolbar_key");
            extraValue = bundle.getString(DrawerSessionState.balanceKey);
            scanToPayMode = bundle.getBoolean("is_scan_to_pay_key", false);
            quickTransfer = bundle.getBoolean("quick_transfer_key", false);
        }

        // The onboarding page opens on the first visit only; the preference is set to false right
        // after launching it.
        if (MwPreferenceUtil.getBoolean(this, "pref_show_scan_tutorial", true)){
            showOnboarding();
            MwPreferenceUtil.saveBoolean(this, "pref_show_scan_tutorial", false);
        }

        // overlayView is made INVISIBLE rather than GONE so it still takes part in layout and has
        // a real size when the global-layout callback runs.
        if(scanToPayMode) {
            overlayView.setVisibility(View.INVISIBLE);
            overlayView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    DebugLog.logKeyValue("ScanBarcodeActivity", "viewTreeObserver");
                    try {

                        // Commas are stripped before parsing: "1,234.50" becomes 1234.5, then
                        // formatted with a PHP prefix. A non-numeric stored value throws and falls
                        // to the catch below, skipping the rest of this block.
                        String availableBalance = "PHP " + TextFormatter.formatAmount(Double.parseDouble(MwPreferenceUtil.getStringWithDefault(ScanBarcodeActivity.this, "available_balance", "0.00").replaceAll(",","")));

                        balanceText.setText(availableBalance);

                        String accountNo = MwPreferenceUtil.getString(activity, "pref_account_no");
                        String dateTime =  DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyyMMddHHmmss");
                        String deviceID = DeviceUtils.getDeviceId(activity);

                        DebugLog.logKeyValue("paymentQRCodeString", "accountNo = " + accountNo);
                        DebugLog.logKeyValue("paymentQRCodeString", "dateTime = " + dateTime);
                        DebugLog.logKeyValue("paymentQRCodeString", "deviceID = " + deviceID);

                        // The QR content comes from buildPaymentCodeValue with the current time as
                        // yyyyMMddHHmmss, so a new value is built each time the screen is created.
                        String value = buildPaymentCodeValue(accountNo, dateTime, deviceID);

                        DebugLog.logKeyValue("paymentQRCodeString", "value = " + value);
                        // The QR area is 70% of the overlay size, truncated to int: a 1000 x 800
                        // px overlay gives about 700 high and 560 wide.
                        int qrHeightSize = (int)((double)(overlayView.getHeight()) * 0.7);
                        int qrWidthSize = (int)((double)(overlayView.getWidth()) * 0.7);

                        QrLayoutSizes sizes = QrPhCodeUtils.createQrPhCodeTemplate(qrHeightSize, qrWidthSize);
                        QrPhCodeUtils.renderQrPhCode(qrImage, sizes, value);
                        QrPhCodeUtils.setQrPhLogo(logoImage, sizes, R.drawable.qrph_logo);

                        cardQrCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GenerateQRActivity.start(activity);
                            }
                        });

                        cardPay.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                // The cross-border scan screen opens only when
                                // scan_to_pay_abroad_enabled is exactly "Y"; any other value,
                                // including the "N" default, opens the password screen with 0 as
                                // its last argument.
                                if(MwPreferenceUtil.getStringWithDefault(activity, "scan_to_pay_abroad_enabled", "N").equals("Y")){
                                    BScancActivity.launch(activity, true);
                                } else {
                                    EnterPasswordActivity.start(activity, false, 0);
                                }
                            }
                        });

                        // Shows the hint and overlay panels once the QR is drawn, unless
                        // quickTransfer hides them all.
                        updatePanelVisibility(true);

                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    // Removal comes after the try/catch, so the listener runs once even when
                    // building the QR failed; the overlay is then hidden with GONE.
                    overlayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    overlayView.setVisibility(View.GONE);
                }
            });
        } else {
            if (!scanToPayMode)
                updatePanelVisibility(false);
        }

        // Both lists start empty here; the load tasks append bitmaps to acceptanceMarkBitmaps from
        // a background thread.
        acceptanceMarkBitmaps = new ArrayList<>();
        acceptanceMarkLogos = new ArrayList<>();

        // Alipay+
        if(iapConnectInitiatedInProcess && MwPreferenceUtil.getBoolean(activity, "alipay_iapconnect_initiated", false)) {
            // After one successful init in this process, later visits load the logos directly.
            // A failed init resets the flag, so the next visit tries init again.
            loadAcceptanceMarks();
        } else {
            // Skipping init needs both the process-wide flag and the stored preference, so a new
            // process initializes again even when the preference still says true.
            initIapConnect(false);
        }

    }

    /**
     * False at process start and set true only in the init success callback below.
     */
    private static boolean iapConnectInitiatedInProcess = false;

    /**
     * Starts IAPConnect with a fixed environment. Success stores the flag in both places, loads
     * the logos and, when requestAuthCode is true and the device check passes, requests an auth
     * code; failure clears the stored flag, shows an error and finishes this screen. onCreate
     * passes false.
     */
    public final void initIapConnect(boolean requestAuthCode){
        String envType = "SANDBOX";
        boolean shadow = true;

        InitConfig initConfig = new InitConfig();
        initConfig.envType = envType;
        initConfig.shadow = shadow;
        IAPConnect.init((Application)getApplicationContext(), initConfig, new InitCallback() {
            @Override
            public void onFailure(InitErrorCode code, String errorDesc) {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "FAIL");
                MwPreferenceUtil.saveBoolean(activity, "alipay_iapconnect_initiated", false);
                DialogUtils.showErrorDialog(activity, "Failed to initiate Alipay. Please try again later");
                ScanBarcodeActivity.this.finish();
            }

            @Override
            public void onSuccess() {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "SUCCESS");
                MwPreferenceUtil.saveBoolean(activity, "alipay_iapconnect_initiated", true);
                iapConnectInitiatedInProcess = true;
                loadAcceptanceMarks();
                if(!isDeviceCompromised() && requestAuthCode){
                    viewModel.requestAuthCode(activity, ScanBarcodeActivity.this.buildAuthCodeRequest());
                }
            }
        });
    }

    /**
     * Builds the numeric payment code: the SHA-256 of accountNo + dateTime + deviceID read as an
     * unsigned number and zero-padded to 78 digits, prefixed with "18" and followed by accountNo
     * and dateTime. The largest hash, 2^256 - 1, has 78 decimal digits, so the padded part is
     * always exactly 78 long; a 12-digit account with the 14-character date gives 2 + 78 + 12 + 14
     * = 106 characters.
     */
    public final String buildPaymentCodeValue(String accountNo, String dateTime, String deviceID){
        String encryptedData = accountNo + dateTime + deviceID;

        byte[] hashBytes = DigestUtils.sha256(encryptedData);
        byte[] hexHashBytes = new Hex().encode(hashBytes);
        String hexHashString = new String(hexHashBytes);
        DebugLog.logKeyValue("hexHashString", hexHashString);
        // Parsing the hex string in base 16 gives a non-negative value; the byte-array BigInteger
        // constructor would read a leading 1 bit as negative.
        BigInteger decimalHashInt = new BigInteger(hexHashString, 16);
        DebugLog.logKeyValue("decimalHashInt", String.valueOf(decimalHashInt));
        String paddedIntHash = String.format(Locale.US, "%078d", decimalHashInt);
        DebugLog.logKeyValue("paddedIntHash", paddedIntHash);

        String paymentCode = "18" + paddedIntHash + accountNo + dateTime;
        DebugLog.logKeyValue("paymentCode", paymentCode);
        DebugLog.logKeyValue("paymentCodeLength", String.valueOf(paymentCode.length()));

        return paymentCode;
    }

    /**
     * Shows the progress dialog and loads logo bitmaps in the background; setupLogoList closes the
     * dialog when the task finishes. An unsupported region and a null or empty logo list both fall
     * back to the single default-logo task.
     */
    public final void loadAcceptanceMarks()
    {
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        String countryCode = IAPConnect.getCurrentRegion();

        if(IAPConnect.isAlipayPlusSupportedRegion(countryCode)){
            // Logos for the merchant-presented scenario in the current region.
            acceptanceMarkLogos = IAPConnect.getAcceptanceMarkLogos("PAYMENT_SCENARIO_MPM", countryCode);

            if(acceptanceMarkLogos == null || acceptanceMarkLogos.isEmpty()){
                AlipayLogoLoadTask alipayLogoLoadTask = new AlipayLogoLoadTask();
                alipayLogoLoadTask.execute();
                return;
            }

            // LogoLoadTask iterates its logos field, so it is assigned before execute().
            LogoLoadTask logoLoadTask = new LogoLoadTask();
            logoLoadTask.logos = acceptanceMarkLogos;
            logoLoadTask.execute();
        }
        else {
            AlipayLogoLoadTask alipayLogoLoadTask = new AlipayLogoLoadTask();
            alipayLogoLoadTask.execute();
        }
    }

    /**
     * Registers the observers for the identify result, the auth-code result and the loading flag;
     * they are tied to this activity's lifecycle, so no callbacks arrive after it is destroyed.
     */
    public final void observeViewModel() {
        viewModel.getCScanIdentifyResult().observe(this, new Observer<OneShotValue<CScanBIdentifyCodeResponse>>() {
            @Override
            public void onChanged(OneShotValue<CScanBIdentifyCodeResponse> data) {
                // Null data or an isAcCode other than "Y" ends in showInvalidCodeError, which
                // stays silent when no code has been scanned.
                if(data != null){
                    // Stored before the branch, so the decode in the auth-code observer uses this
                    // response's config; a decode before any identify result uses the empty
                    // default.
                    acDecodeConfig = data.getValue().getAcDecodeConfig();
                    if(data.getValue().getIsAcCode().equals("Y") && !TextFormatter.isBlankOrNull(barcodeValue)){
                        DebugLog.logKeyValue("Alipay Identify Code", "Success");
                        // Alipay flow
                        if(MwPreferenceUtil.getStringWithDefault(activity, "scan_to_pay_abroad_enabled", "N").equals("Y")){
                            if(MwPreferenceUtil.getBoolean(activity, "alipay_iapconnect_initiated", false)) {
                                viewModel.requestAuthCode(activity, ScanBarcodeActivity.this.buildAuthCodeRequest());
                            }
                        } else {
                            EnterPasswordActivity.start(activity, false, 1);
                        }
                    } else {
                        // Not an Alipay code: report that the QR cannot be read
                        showInvalidCodeError();
                    }
                } else {
                    // Not an Alipay code: report that the QR cannot be read
                    showInvalidCodeError();
                }
            }
        });

        // A non-null consumed response starts the SDK decode of barcodeValue; null data triggers
        // another auth-code request. In both cases the progress dialog is closed at the end.
        viewModel.getAuthCodeResult().observe(this, new Observer<OneShotValue<GetAuthCodeResponse>>() {
            @Override
            public void onChanged(final OneShotValue<GetAuthCodeResponse> data) {
                if(data != null){
                    // The decode starts only when consume() returns non-null.
                    if(data.consume() != null){
                        // Decode the scanned code with the server-provided decode config
                        DecodeParameter decodeParameter = new DecodeParameter();
                        decodeParameter.codeValue = barcodeValue;
                        decodeParameter.acDecodeConfigFromServer = acDecodeConfig;

                        // The decoder receives the scanned value and the config stored by the
                        // identify observer.
                        IAPConnect.decode(activity, decodeParameter, new IDecodeCallback() {
                            @Override
                            public void dismissLoading() {
                                DebugLog.logMessage("load done");
                            }

                            @Override
                            public void onResult(com.iap.ac.android.biz.common.model.Result result) {
                                DebugLog.logKeyValue("Alipay Decode", result.resultCode);
                                if(result.resultCode.equals("SUCCESS")){
                                    // The device id joins partner name and device id with '_', so
                                    // name "X" and id "abc" give "X_abc"; the outcome returns
                                    // through onActivityResult under 1030.
                                    String deviceId = String.format("%s_%s", DrawerSessionState.selectedPartnerName, DeviceUtils.getDeviceId(activity));
                                    SwiftPassActivity.startForResult(activity, deviceId, 1030, "qr_scan");
                                } else {
                                    // Any non-success result clears the latch so the next scan is
                                    // accepted.
                                    barcodeHandled = false;
                                    if(result.resultCode.equals("USER_CANCEL")){
                                        DialogUtils.showErrorDialog(activity, "Transaction Cancelled.");
                                    } else {
                                        // EXPIRED_CODE gets its own message; every other failure
                                        // code gets the generic one.
                                        if(result.resultCode.equals("EXPIRED_CODE")){
                                            errorMessage = "Invalid QR code. The QR code you are trying to scan has expired.";
                                        } else {
                                            errorMessage = "Transaction Failed. Please try again later.";
                                        }
                                        // errorMessage is a field so this Runnable can read the
                                        // text chosen above; the dialog is posted to the UI
                                        // thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.showErrorDialog(activity, errorMessage);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void showLoading() {
                                DebugLog.logMessage("loading");
                            }
                        });
                    }
                } else {
                    // With null data a new auth-code request is sent unless the device check
                    // fails, and this repeats each time null is posted.
                    if(!isDeviceCompromised()){
                        viewModel.requestAuthCode(activity, ScanBarcodeActivity.this.buildAuthCodeRequest());
                    }
                }

                // Runs on every change, so the dialog closes whether a decode started or a new
                // request went out.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

        // Mirrors a loading flag into the progress dialog: true shows it if hidden, false hides it
        // if shown.
        viewModel.getPaymentStatus().observe(this, new Observer<OneShotValue<Boolean>>() {
            @Override
            public void onChanged(OneShotValue<Boolean> data) {
                if(data.getValue()){
                    if(!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } else {
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Holds the decode failure text between the decode callback and the Runnable that shows it.
     */
    public String errorMessage = "";

    /**
     * Shows QrCodec's last error when it is non-blank, else a generic message; does nothing while
     * barcodeValue is blank, for example when an identify result arrives before any scan.
     */
    public final void showInvalidCodeError() {
        if(!TextFormatter.isBlankOrNull(barcodeValue)){
            if(QrCodec.errorMessage == null || "".equals(QrCodec.errorMessage.trim())){
                this.showError("Pursely app cannot read the QR code. ");
            } else {
                this.showError(QrCodec.errorMessage);
            }
        }
    }

    /**
     * Entry point for each detected code; repeat detections are dropped while the latch is set.
     * The value is classified by its JSON shape, then routed: currency-code or allowed-URL
     * prefixes go to SwiftPassActivity and close this screen, parsed merchant data goes to a bank
     * lookup or quick transfer, and text QrCodec cannot parse goes to the identify request.
     */
    public final void handleBarcode(final String barcodeDisplayValue) {
        if (TextFormatter.isBlankOrNull(barcodeDisplayValue) || barcodeHandled) {
            return;
        }

        // Set before any work, so detections arriving while this code is routed are dropped.
        barcodeHandled = true;

        DebugLog.logKeyValue("BarcodeDetected", barcodeDisplayValue);

        barcodeValue = barcodeDisplayValue;
        DebugLog.logKeyValue("barcodeScannedValue", barcodeDisplayValue);

        // They start as empty objects so the length checks below also work for non-JSON input.
        JSONObject mObj = new JSONObject();
        JSONObject tObj = new JSONObject();

        // getJSONObject throws when a key is missing, and "m" is read before "t": {"m":{...}} sets
        // mObj and then throws on "t", giving a static type; text with only "t" throws on "m"
        // first, so both stay empty and the type is unknown; plain text throws at once and is also
        // unknown.
        try {
            JSONObject jsonObj = new JSONObject(barcodeDisplayValue);
            mObj = jsonObj.getJSONObject("m");
            tObj = jsonObj.getJSONObject("t");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logKeyValue("mKeyLength: ", String.valueOf(mObj.length()));
        DebugLog.logKeyValue("tKeyLength: ", String.valueOf(tObj.length()));

        if (mObj.length() > 0 && tObj.length() > 0){
            qrType = dynamicQrType;
            isPayMayaCode = true;
            DebugLog.logMessage("PayMaya Dynamic QR Code");
        }
        else if (mObj.length() > 0) {
            qrType = staticQrType;
            isPayMayaCode = true;
            DebugLog.logMessage("PayMaya Static QR Code");
        }
        else {
            qrType = unknownQrType;
            isPayMayaCode = false;
            DebugLog.logMessage("Not supported type of PayMaya QR Code");
        }

        DebugLog.logKeyValue("barcodeDisplayValue", barcodeDisplayValue);

        // Checked before merchant parsing, so a value with the configured currency-code prefix or
        // an allowed URL never reaches QrCodec in this method.
        if (barcodeDisplayValue.startsWith(config.getCurrencyCode()) || isAllowedUrl(barcodeDisplayValue)) {
            finish();
            // The latch is cleared after the launch, while this screen is already finishing.
            SwiftPassActivity.launchQuickTransfer(ScanBarcodeActivity.this, barcodeDisplayValue, quickTransfer, "qr_scan");
            barcodeHandled = false;
        }
        else {
            // QrCodec returns null for text it cannot parse; those codes go to the identify
            // request in the else branch.
            final PurchaseReceipt merchant = QrCodec.parseMerchant(barcodeDisplayValue);
            MwPreferenceUtil.getStringWithDefault(activity, "pref_authentication_token", "");

            if (merchant != null) {
                AnalyticsEvents.logScanQrSuccess(currentActivity);

                DebugLog.logKeyValue("QR PAYMENT TYPE", merchant.getOrderDate());
                DebugLog.logMessage(merchant.getOrderNumber());

                // These three order-number values select the merchant path; lookupReceivingBank
                // tests the same three to open PayMerchantActivity.
                if (merchant.getOrderNumber().equals("ph.ppmi.p2m") ||
                        merchant.getOrderNumber().equals("ph.ppmi.p2micro") ||
                        merchant.getOrderNumber().equals("ph.ppmi.p2b")) {
                    // With isPhilippineAbroad set, no bank lookup happens; the parsed store code
                    // goes to SwiftPassActivity instead.
                    if (DrawerSessionState.isPhilippineAbroad) {
                        String strResult = merchant.getStoreCode();
                        DebugLog.logMessage("barcodeDisplayValue: " + strResult);
                        SwiftPassActivity.launchQuickTransfer(this, strResult, quickTransfer, "qr_scan");
                    } else {
                        // Posted with runOnUiThread because the lookup shows dialogs. A parsed
                        // merchant that matches neither condition starts no flow here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lookupReceivingBank(merchant);
                            }
                        });
                    }
                }
                // Fund transfer
                else if ("99964403".equals(merchant.getOrderDate())) {
                    // Same lookup as the merchant path; lookupReceivingBank then routes by order
                    // number and scanOnlyFundsTransfer.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lookupReceivingBank(merchant);
                        }
                    });
                }
            } else {
                // Alipay
                SystemCredentials credentials = new SystemCredentials("SERVICE_USERNAME", "SERVICE_PASSWORD", 0);
                CScanBIdentifyCodeRequest identifyCodeRequest = new CScanBIdentifyCodeRequest(credentials, DrawerSessionState.pendingRequestStatus, barcodeDisplayValue);
                // The answer arrives in the identify observer registered in observeViewModel;
                // nothing is sent when the device check fails.
                if(!isDeviceCompromised()){
                    viewModel.requestCScanIdentify(activity, identifyCodeRequest);
                }
            }
        }
    }

    /**
     * Asks the fund-transfer API for the receiving bank of the merchant's customer code, then
     * opens the matching payment or transfer screen with the merchant fields. It returns quietly
     * on a failed device check or a null client and shows a login alert when the credential for
     * the chosen client is blank; a 401 refreshes the token through authenticateThenRun, whose
     * callback calls this method again on the UI thread.
     */
    public final void lookupReceivingBank(final PurchaseReceipt merchant){

        if(isDeviceCompromised()){
            return;
        }

        Retrofit apiClient;

        // quickTransfer selects the long-auth client and, below, checks a different credential
        // than the bearer-token client does.
        if(quickTransfer){
            apiClient = NetworkClients.createLongAuthClient(this);
        } else {
            apiClient = NetworkClients.createInlineBearerClient(this);
        }

        if(apiClient == null){
            return;
        }

        String longAuth = AppConstants.getVersion();
        String bearerToken = MwPreferenceUtil.getStringWithDefault(activity, "pref_bearer_token", "");

        boolean isEmpty = quickTransfer
                ? TextFormatter.isBlankOrNull(longAuth)
                : TextFormatter.isBlankOrNull(bearerToken);
        if (isEmpty) {
            DialogUtils.showAlertDialog(
                    activity,
                    activity.getString(R.string.login_error),
                    activity.getString(R.string.empty_auth_token)
            );
            return;
        }

        // Shown only after every early return, and both Retrofit callbacks dismiss it.
        progressDialog.show();

        FundTransferApi fundTransferApi = apiClient.create(FundTransferApi.class);
        final Map<String, String> params = new HashMap<String, String>();
        // The lookup key is the parsed customer code.
        params.put("bankCodeOrBic", merchant.getCustomerCode());

        fundTransferApi.getReceivingBankInfo(params).enqueue(new Callback<ReceivingBankInfoResponse>() {
            @Override
            public void onFailure(Call<ReceivingBankInfoResponse> apiCall, Throwable t) {
                progressDialog.dismiss();
                showMessage(activity.getString(R.string.failed_to_access_internet_please_try_again_later));
            }

            @Override
            public void onResponse(Call<ReceivingBankInfoResponse> apiCall, Response<ReceivingBankInfoResponse> response) {
                // Dismissed first, so every branch below runs without the loading dialog.
                progressDialog.dismiss();

                DebugLog.logMessage(params.toString());

                if(response.isSuccessful()){
                    ReceivingBankInfoResponse receivingBankInfoResponse = response.body();

                    if(receivingBankInfoResponse != null){
                        // Code 0 means success; any other code shows the server's own message.
                        if(receivingBankInfoResponse.getCode() == 0){
                            String availableBalance = MwPreferenceUtil.getStringWithDefault(ScanBarcodeActivity.this, "available_balance", "0.00");
                            String qrPaymentType = merchant.getOrderDate();
                            String bankName = "", bankCode = "";

                            // A missing bank-info object leaves name and code empty, which ends in
                            // the unrecognized-institution message below.
                            if(receivingBankInfoResponse.getReceivingBankInfo() != null){
                                bankName = receivingBankInfoResponse.getReceivingBankInfo().getName();
                                bankCode = receivingBankInfoResponse.getReceivingBankInfo().getCode();
                            }

                            String destinationName = merchant.getCustomerAddress();
                            String destinationAccountName = merchant.getCustomerPhone();
                            String amountName = merchant.getDeliveryNote();
                            String purpose = merchant.getDeliveryDate();
                            String loyaltyNo = merchant.getItemQuantity();
                            String merchantCelNo = merchant.getItemCode();
                            String merchantId = merchant.getItemName();
                            String merchantAID = merchant.getTotalAmount();
                            String referenceLabel = merchant.getDiscountAmount();
                            String grossAmount = merchant.getGrossAmount();
                            String itemPrice = merchant.getItemPrice();
                            String cashierName = merchant.getCashierName();
                            String orderNumber = merchant.getOrderNumber();
                            String receiptNumber = merchant.getReceiptNumber();
                            String customerCode = merchant.getCustomerCode();
                            // Fixed at "0"; the funds-transfer launch passes the literal "0" in
                            // the same position.
                            String grossOtherAmount = "0";
                            String taxAmount = merchant.getTaxAmount();
                            String netAmount = merchant.getNetAmount();
                            String originatingmobileno = merchant.getTerminalNumber();
                            String merchantcategorycode = merchant.getShiftNumber();
                            String merchantcity = merchant.getShiftTime();
                            String postalcode = merchant.getRemarks();

                            // Both convenience fees come from the response and are passed on
                            // unchanged.
                            String convenienceFeeAUB = receivingBankInfoResponse.getConvenienceFee_AUB();
                            String convenienceFeeNonAUB = receivingBankInfoResponse.getConvenienceFee_OTH();

                            // Amount and purpose become empty strings when Validator2 rejects
                            // them, so a rejected value reaches the next screen as "".
                            if(!Validator2.isNotEmpty(amountName)){
                                amountName = "";
                            }
                            if(!Validator2.isNotEmpty(purpose)){
                                purpose = "";
                            }

                            // Both bank name and code must pass; the order number then chooses the
                            // target, using the same three values as handleBarcode.
                            if(Validator2.isNotEmpty(bankName) && Validator2.isNotEmpty(bankCode)){

                                if (merchant.getOrderNumber().equals("ph.ppmi.p2m") ||
                                   merchant.getOrderNumber().equals("ph.ppmi.p2micro") ||
                                   merchant.getOrderNumber().equals("ph.ppmi.p2b")) {

                                        boolean quickTransfer = ScanBarcodeActivity.this.quickTransfer;
                                        PayMerchantActivity.launchPayMerchant(ScanBarcodeActivity.this, quickTransfer, "qr_scan", toolbarTitle, availableBalance, qrPaymentType,
                                                bankName, bankCode, destinationName, destinationAccountName, amountName, purpose, loyaltyNo,
                                                merchantCelNo, merchantId, convenienceFeeAUB, convenienceFeeNonAUB, merchantAID, referenceLabel, grossAmount, itemPrice,
                                                cashierName, orderNumber, taxAmount, netAmount, receiptNumber, customerCode, grossOtherAmount, originatingmobileno, merchantcategorycode, merchantcity, postalcode);
                                } else if (scanOnlyFundsTransfer) {
                                    // In funds-transfer-only mode the data goes back to the caller
                                    // as result 5024 and this screen closes; onBackPressed also
                                    // sends 5024 but with an empty intent, so the two differ only
                                    // in the extras.
                                    Intent intent = new Intent(activity, FundsTransferActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("quick_transfer_key", quickTransfer);
                                    intent.putExtra("toolbar_key", toolbarTitle);
                                    intent.putExtra(DrawerSessionState.balanceKey, availableBalance);
                                    intent.putExtra("payment_type_key", qrPaymentType);
                                    intent.putExtra("destination_bank_name_key", bankName);
                                    intent.putExtra("destination_bank_code_key", bankCode);
                                    intent.putExtra("destination_name_key", destinationName);
                                    intent.putExtra("destination_account_name_key", destinationAccountName);
                                    intent.putExtra("amount_name_key", amountName);
                                    intent.putExtra("purpose_key", purpose);
                                    intent.putExtra("loyalty_no_key", loyaltyNo);
                                    intent.putExtra("merchant_cel_no_key", merchantCelNo);
                                    intent.putExtra("merchant_id_key", merchantId);
                                    intent.putExtra("convenience_fee_aub_key", convenienceFeeAUB);
                                    intent.putExtra("convenience_fee_non_aub_key", convenienceFeeNonAUB);
                                    intent.putExtra("originating_mobile_no_key",originatingmobileno);
                                    intent.putExtra("merchant_category_code_key",merchantcategorycode);
                                    intent.putExtra("merchant_city_key",merchantcity);
                                    intent.putExtra("postal_code_key",postalcode);
                                    intent.putExtra("reference_label_key", referenceLabel);
                                    intent.putExtra(FundsTransferActivity.transferMethodKey, "qr_scan");
                                    setResult(5024, intent);
                                    finish();
                                } else {
                                    FundsTransferActivity.launchFundsTransfer(ScanBarcodeActivity.this, quickTransfer, "qr_scan", toolbarTitle,
                                            availableBalance, qrPaymentType, bankName, bankCode, destinationName, destinationAccountName, amountName, purpose,
                                            loyaltyNo, merchantCelNo, merchantId, convenienceFeeAUB, convenienceFeeNonAUB, originatingmobileno, merchantcategorycode, merchantcity, postalcode, itemPrice
                                            , referenceLabel, cashierName, receiptNumber, customerCode, "0", taxAmount, netAmount);
                                }
                            } else {
                                showMessage("Unrecognized payment institution.");
                            }
                        } else {
                            showMessage(receivingBankInfoResponse.getMessage());
                        }
                    } else {
                        showMessage(activity.getString(R.string.failed_to_load_bank_info));
                    }
                } else {
                    // A 401 triggers a token refresh and retry through PaymentSuccessCallback;
                    // other codes go to handleErrorCode, and codes isNotCancelRequest rejects show
                    // a generic fetch failure.
                    if(isNotCancelRequest(response.code())){
                        if(response.code() == AppConstants.statusUnauthorized){
                            authenticateThenRun(activity, merchant);
                        } else {
                            handleErrorCode(response.code(), activity);
                        }
                    } else {
                        showMessage(activity.getString(R.string.failed_to_fetch_bank_information_please_try_again_later));
                    }
                }
            }
        });
    }

    @Override
    public void onBarcodeDetected(String barcodeValue) {
        handleBarcode(barcodeValue);
    }

    @Override
    public void onLowStorage(IntentFilter eventFilter) {
        this.registerReceiver(null, eventFilter);
    }

    @Override
    public void onLocationAvailabilityChanged(boolean hasPlayServices) {

    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {

    }

    @Override
    public void onBarcodesScanned(Bitmap bitmap, boolean decoded, boolean hasQrCode, ArrayList<Credentials> queueCredentials) {

    }

    /**
     * Handles request code 2 from requestCameraPermission and passes other codes to the base
     * class. A grant builds the camera source; a denial shows a dialog listing the needed
     * permissions with a shortcut to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // grantResults is empty when the request was interrupted, and that case is handled like a
        // denial.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera(true, false, true);
            return;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent data = new Intent();
                finish();
            }
        };

        ArrayList<String> permissionItems = new ArrayList<>();

        permissionItems.add("Camera");
        // Storage is listed only on API 28 (P) and below; on later versions the list shows Camera
        // alone.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionItems.add("Storage");
        }

        // Each item is appended on a new line after a tab and a bullet, so the note is followed by
        // a line reading "• Camera".
        String permissionDialogMessage = getString(R.string.per_usage_note);
        for (String item : permissionItems) {
            permissionDialogMessage += String.format(
                    "\n\t\u2022 %s",
                    item);
        }

        new AlertDialog.Builder(this)
                .setMessage(permissionDialogMessage)
                .setPositiveButton("Go to Settings", (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> closeDialog(dialog, which))
                .show();
    }

    public static void closeDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Opens this app's system details page, where the user can grant the camera permission by
     * hand.
     */
    public final void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Request code 1 restarts the camera on RESULT_OK. 1024 has no statements and falls through to
     * 1027, so both pass their result code up with an empty intent and close this screen; 1030,
     * from the decode success path, shows a cancellation dialog when the result is 5026.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    restartCamera();
                }
                break;
            case 1024:

            case 1027:
                setResult(resultCode, new Intent());
                finish();
                break;
            case 1030:
                if (resultCode == 5026) {
                    DialogUtils.showErrorDialog(activity, "Transaction Cancelled.");
                }
                break;
        }
    }

    /**
     * Reports 5024 with an empty intent; the transition is set before the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        setResult(5024, new Intent());
        super.onBackPressed();
    }

    /**
     * Every menu item, including the toolbar up arrow, closes the screen through the base back
     * handling, so the 5024 result set in onBackPressed is not sent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        super.onBackPressed();
        return true;
    }

    /**
     * Clears the scan latch and starts the preview each time the screen returns, including after
     * the permission dialog and after child screens close.
     */
    @Override
    public void onResume() {
        super.onResume();
        barcodeHandled = false;
        restartCamera();
    }

    @Override
    public void onPause() {
        // The preview stops while paused; onResume starts it again.
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
    }

    /**
     * Dismisses a visible progress dialog so it does not outlive the activity window, then
     * releases the preview.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if (cameraPreview != null) {
            cameraPreview.release();
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        AnalyticsEvents.logEventFor(currentActivity, this, "Scan QR Code");
    }

    /**
     * Builds one onboarding page whose title, description and button key depend on
     * scanOnlyFundsTransfer; it opens on the first visit and from the layout's back button.
     */
    public void showOnboarding() {

        List<AccountInfo> listItem = new ArrayList<>();
        String buttonText;
        String title;
        String desc;

        if(scanOnlyFundsTransfer) {
            title = activity.getString(R.string.title_transfer_qr);
            buttonText = "onbrdng_transferqr";
            desc = activity.getString(R.string.desc_transfer_qr);
        }
        else {
            title = activity.getString(R.string.title_scan_and_pay);
            buttonText = "onbrdng_scanandpay";
            desc = activity.getString(R.string.desc_scan_and_pay);
        }

        listItem.add(new AccountInfo(title, desc, buttonText, R.drawable.onboarding_icon));
        OnboardingActivity.start(ScanBarcodeActivity.this, true, "DONE", listItem);
    }

    /**
     * Opens this screen with request code 1028 and CLEAR_TOP; these four extras are read back in
     * onCreate, while FT_SCAN_ONLY and PM_SCAN_ONLY are not set here and so read as false.
     */
    public static void startScan(Activity activity, String toolbarTitle, String balance, boolean scanToPayMode, boolean quickTransfer) {
        Intent intent = new Intent(activity, ScanBarcodeActivity.class);
        intent.putExtra("toolbar_key", toolbarTitle);
        intent.putExtra(DrawerSessionState.balanceKey, balance);
        intent.putExtra("is_scan_to_pay_key", scanToPayMode);
        intent.putExtra("quick_transfer_key", quickTransfer);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(intent, 1028);
    }

    /**
     * Refreshes the auth token and, on success, repeats the bank lookup for the same merchant
     * through PaymentSuccessCallback and PaymentSuccessRunnable; nothing happens when the device
     * check fails.
     */
    public final void authenticateThenRun(Activity activity, final PurchaseReceipt merchant) {
        if(isDeviceCompromised()){
            return;
        }

        AuthTokenManager.SuccessCallback successCallback = new PaymentSuccessCallback(this, merchant);

        AuthTokenManager.requestAuthToken(activity, successCallback);
    }

    /**
     * Posts the message dialog to the UI thread, so callbacks on other threads can call it.
     */
    public void showError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(message);
            }
        });
    }

    /**
     * The positive button clears the scan latch, so scanning resumes only after the user
     * acknowledges the message; the negative button leaves the latch as it is.
     */
    public final void showMessage(String message){
        DialogUtils.showMessageDialog(ScanBarcodeActivity.this, message, false, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                barcodeHandled = false;
            }
            @Override
            public void onNegative() {
            }
        });
    }

    /**
     * quickTransfer hides all three views whatever visible says. true shows hintLayout and
     * overlayLayout; false hides hintLayout and bottomLayout and leaves overlayLayout as it was.
     */
    public final void updatePanelVisibility(boolean visible) {

        if (quickTransfer) {
            hintLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if (visible) {
            hintLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the bottom panel with a 200 ms slide, ignoring calls while a slide is still running.
     * The distance is screen height minus the panel's top on screen: on a 2000 px display with the
     * panel top at 1400, a hidden panel slides up from 600 px below to 0, and a shown one slides
     * from 0 down to 600.
     */
    public final void animatePanel() {

        if(panelAnimation == null || panelAnimation.hasEnded()) {
            int[] location = new int[2];
            bottomPanel.getLocationOnScreen(location);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int fromYDelta;
            int toYDelta;

            fromYDelta = displayMetrics.heightPixels - location[1];

            if(bottomPanel.getVisibility() != View.VISIBLE) {
                // Scanning is blocked while the panel is open and allowed again when it closes.
                barcodeHandled = true;
                toYDelta = 0;

                updatePanelVisibility(false);

                overlayView.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                panelButton.setEnabled(true);

            } else {
                fromYDelta = 0;
                toYDelta = displayMetrics.heightPixels - location[1];

                barcodeHandled = false;

                updatePanelVisibility(true);

                overlayView.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                panelButton.setEnabled(false);
            }

            panelAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
            panelAnimation.setDuration(200);
            bottomPanel.startAnimation(panelAnimation);
        }
    }

    /**
     * Shows the downloaded logos in a wrapping row spaced evenly, then closes the progress dialog
     * opened by loadAcceptanceMarks; tapping a logo follows the same rule as the pay card in
     * onCreate.
     */
    public final void setupLogoList(){

        // The list height is read at call time and is 0 if the list has not been laid out yet.
        BitmapAdapter bitmapAdapter = new BitmapAdapter(acceptanceMarkBitmaps, binding.recyclerView.getHeight(), new BitmapAdapter.ItemClickListener() {
            @Override
            public void onItemClick()
            {
                if(MwPreferenceUtil.getStringWithDefault(activity, "scan_to_pay_abroad_enabled", "N").equals("Y")){
                    BScancActivity.launch(activity, true);
                } else {
                    EnterPasswordActivity.start(activity, false, 0);
                }
            }
        });

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_EVENLY);

        logoRecycler.setLayoutManager(flexboxLayoutManager);
        logoRecycler.setAdapter(bitmapAdapter);

        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Fallback loader for one default logo from a fixed address. A download error is printed and
     * skipped, and onPostExecute still builds the list, which may then be empty.
     */
    public class AlipayLogoLoadTask extends AsyncTask<String,Void,Void>
    {
        @Override
        public Void doInBackground(String... voids) {
            String logoUrl = "https://gw.alipay.com/acceptance/market/ALIPAY_PLUS.png";
            Bitmap bitmap = null;

            try (InputStream logoStream = new URL(logoUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(logoStream);
                acceptanceMarkBitmaps.add(bitmap);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setupLogoList();
        }
    }

    /**
     * Downloads each logo URL in order on a background thread; a failing URL is skipped and the
     * rest continue. logos must be set before execute(), and onPostExecute builds the list on the
     * main thread.
     */
    public class LogoLoadTask extends AsyncTask<String,Void,Void>
    {
        public List<MPPAcceptanceMarkLogo> logos;

        @Override
        public Void doInBackground(String... voids) {

            Bitmap bitmap = null;
            for(MPPAcceptanceMarkLogo logo:logos) {
                try (InputStream logoStream = new URL(logo.logoUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(logoStream);
                    acceptanceMarkBitmaps.add(bitmap);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setupLogoList();
        }
    }
}
