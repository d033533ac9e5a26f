/*
 * Hosts a merchant payment page in a WebView and turns recognised redirect URLs from that page
 * into app actions. onCreate reads the launch extras, configures the WebView and routes each
 * navigation through shouldOverrideUrlLoading, which hands matching URLs to handleResult with a
 * type code of 0, 1 or 2. Type 0 opens the confirmation screen, type 1 builds a result screen from
 * query parameters, and type 2 either returns session and document IDs to the caller or runs one
 * of two verification calls. The static DrawerSessionState.selectedMenuIndex is shared state
 * across launches: onCreate increments it, handleResult and showPaymentDialog branch on it, and
 * some dialog answers reset it. Back handling returns different result codes depending on how the
 * activity was started.
 */
package com.dorvoria.mobilewallet.activities.paymerchant;

import app.ui.binding.ButtonFormBinding;
import app.ui.binding.WebPageBinding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyData;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyQRRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyResponse;
import com.dorvoria.mobilewallet.network.models.VerifyRequestDTO;
import com.dorvoria.mobilewallet.network.models.VerifyRequestDTOQR;

import app.util.init.ActivityInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.res.StyleRes;

import app.model.NameBirthday;

import app.network.api.PhilSysService;

import app.util.AnalyticsEvents;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.MwPreferenceUtil;
import app.util.AppConfig;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.AuthTokenManager;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.res.AppResourceIds;
import app.res.DrawableIds;
import app.res.DimenIds;

public class SwiftPassActivity extends AppUtilityActivity {

    /**
     * Serves both as the intent extra key for the toolbar title and as the fallback title text;
     * handleResult also sends it as the toolbar name for the result screen.
     */
    public static String payMerchantTitle = "Pay Merchant";
    /**
     * Holds the caller's value from the "request_code_key" extra, or -1 when the extra is absent;
     * onBackPressed compares it with 1030.
     */
    public int requestCode;
    public static String transferMethodKey = "transfer_method_key";
    public static String quickTransferKey = "quick_transfer_key";
    /**
     * The "text_input" default only lasts until onCreate, which overwrites it with the
     * transferMethodKey extra, so it becomes null when the launching intent did not carry that
     * extra.
     */
    public String transferMethod = "text_input";

    /**
     * Set only from the "name_birthday_key" extra, which neither launch helper in this class puts
     * in. Whether it is null decides whether type 2 results start a verification call, whether
     * handleResult finishes the activity, and which code onBackPressed returns.
     */
    public NameBirthday nameBirthday;
    public WebPageBinding binding;
    public Toolbar toolbar;
    public WebView webView;
    public TextView titleText;
    public ProgressBar progressBar;
    public ProgressDialog loadingDialog;
    /**
     * Read from quickTransferKey in onCreate and passed unchanged to the confirmation screen for
     * type 0 results.
     */
    public boolean quickTransfer = false;

    /**
     * Replaces the default user agent string for every page this WebView loads.
     */
    public final String userAgent = "EXAMPLEPAY";
    public String merchantUrl;
    public Activity activity;

    /**
     * Prefix and substring markers matched against navigation URLs in shouldOverrideUrlLoading and
     * onPageStarted; contains() matches the text anywhere in the URL, including the query string.
     */
    public final String appScheme = "examplewallet://";
    public final String alipayTxnMarker = "txnType=EXAMPLEALIPAY";
    public final String paymentStatusParam = "paymentStatus";
    public final String completedMarker = "status=COMPLETED";
    public final String sessionIdParam = "session_id=";
    public final String merchantTag = "examplepartner";
    public final String customerIdParam = "customerId=";

    /**
     * Query parameter names read from appScheme callback URLs (type 0) in handleResult.
     */
    public final String orderNoParam = "orderNo";
    public final String merchantIdParam = "merchantID";
    public final String merchantNameParam = "merchantName";
    public final String transactionAmountParam = "transactionAmount";
    public final String transactionRefParam = "transactionRefNo";
    public final String signatureParam = "signature";

    /**
     * Query parameter names read from the type 1 result URL in handleResult.
     */
    public final String orderNumberParam = "orderNumber";
    public final String txnAmountParam = "txnAmt";
    public final String fxRateParam = "fxRate";
    public final String paymentStatusName = "paymentStatus";
    public final String paymentMsgParam = "paymentMsg";
    public final String refNoParam = "refNo";
    public final String merchantNameKey = "merchantName";
    public final String paymentEndTimeParam = "paymentEndTime";
    /**
     * Query parameter names read from the type 2 verification URL in handleResult.
     */
    public final String sessionIdKey = "session_id";
    public final String docIdParam = "docid";

    public boolean resultDelivered = false;
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Must run before setLoading, setSupportActionBar and any WebView setup, because it is
        // what assigns the toolbar, progressBar, webView and titleText fields.
        initViews();
        // Hides the WebView behind the progress bar until the first onPageFinished callback calls
        // setLoading(false).
        setLoading(true);
        // Non-cancelable dialog shown during both verification calls and dismissed first in each
        // of their callbacks.
        loadingDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(activity.getString(AppResourceIds.progressMessage));
        // Each creation of this activity advances the shared counter by one. Starting from 0, a
        // first launch makes it 1 and a second makes it 2, which changes the verify method
        // handleResult picks and the dialog showPaymentDialog shows.
        DrawerSessionState.selectedMenuIndex = DrawerSessionState.selectedMenuIndex + 1;

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Replaces the default up arrow with a tinted back arrow of the configured icon size.
            Drawable drawable = MediaUtils.getTintedDrawable(SwiftPassActivity.this, DrawableIds.backArrow, DimenIds.iconSize);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }

        Intent intent = getIntent();
		if(intent != null) {
			merchantUrl = intent.getStringExtra("merchant_url_key");
			// The URL is passed through NetworkClients.ensureHttps before it is logged and loaded;
			// a missing extra leaves merchantUrl null.
			if (merchantUrl != null) { merchantUrl = NetworkClients.ensureHttps(merchantUrl); DebugLog.logKeyValue("mMerchantURL", merchantUrl);}
			nameBirthday = (NameBirthday) intent.getSerializableExtra("name_birthday_key");
			// Falls back to "Pay Merchant" when the extra is missing, but the next line hides the
			// title whenever TextFormatter.isBlankOrNull accepts the extra, so that fallback text
			// only lands on a hidden view.
			titleText.setText(intent.getStringExtra(payMerchantTitle) != null ? intent.getStringExtra(payMerchantTitle) : "Pay Merchant");
			if (TextFormatter.isBlankOrNull(intent.getStringExtra(payMerchantTitle))) titleText.setVisibility(View.GONE);
			requestCode = intent.getIntExtra("request_code_key", -1);
			quickTransfer = intent.getBooleanExtra(quickTransferKey, false);
			transferMethod = intent.getStringExtra(transferMethodKey);
		}

        AppConfig.getInstance();
        webView.getSettings().setUserAgentString(userAgent);
        // JavaScript, script-opened windows and DOM storage are enabled for the merchant page;
        // overview mode together with a wide viewport fits the page width to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                // Logs every subresource the page requests, which helps trace which URLs the
                // merchant page touches.
                DebugLog.logKeyValue("[SwiftPassActivity] - onLoadResource", url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                DebugLog.logKeyValue("[SwiftPassActivity] - onPageFinished", url);
                // Runs after every page load, not only the first; since setLoading(true) is called
                // only in onCreate, the spinner appears only before the initial page.
                setLoading(false);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Switches the title when a page whose URL carries alipayTxnMarker starts loading;
                // the title is not switched back when later pages lack the marker.
                if (url.contains(alipayTxnMarker)) {
                    titleText.setText(activity.getString(AppResourceIds.alipayTitle));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logKeyValue("[SwiftPassActivity] - shouldOverrideUrlLoading", url);
                // Case 1: Custom scheme callback
                if (url.startsWith(appScheme)) {
                    // Checked first, so a callback URL on appScheme goes to type 0 even if it also
                    // contains the markers tested below.
                    handleResult(url, 0);
                }
                // Case 2: Alipay CScanB result
                else if (url.contains(alipayTxnMarker) && url.contains(paymentStatusParam)) {
                    DebugLog.logKeyValue("Alipay CScanB Result URL", url);
                    // Both the marker and paymentStatusParam must appear; a URL with only the
                    // marker falls through to normal loading.
                    handleResult(url, 1);
                }
                // Case 3: PhilSys verification completed
                else if (url.contains(completedMarker) && url.contains(sessionIdParam)) {
                    DebugLog.logKeyValue("Philsys Verify URL", url);
                    // Requires both completedMarker and sessionIdParam; handleResult then reads
                    // session_id and docid from the query string.
                    handleResult(url, 2);
                }
                // Case 4: Normal navigation — let WebView handle it
                else {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates by itself:
                // ordinary links are reloaded explicitly in the else branch, and matched result
                // URLs are never loaded at all.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                DebugLog.logArray("[SwiftPassActivity] - onPageRequestPermission", request.getResources());
                String[] resources = request.getResources();
                // Only the first requested resource is examined. If it is video capture and
                // checkCameraPermission returns true, only video capture is granted, so a request
                // for video plus audio gets video alone. Every other case is denied, including the
                // case where checkCameraPermission has just asked the user and returned false.
                if (resources[0].equalsIgnoreCase(PermissionRequest.RESOURCE_VIDEO_CAPTURE) && checkCameraPermission()) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                } else {
                    request.deny();
                }
            }
        });

        // Loaded only after both clients are attached, so onPageStarted and onPageFinished already
        // apply to the first page.
        webView.loadUrl(merchantUrl);
    }

    private void initViews() {
        // Inflates the generated view binding, installs it as the content view and copies the
        // views used elsewhere into fields, then applies status and navigation bar insets.
        binding = WebPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        progressBar = binding.progressBar;
        webView = binding.webView;
        titleText = binding.messageText;
        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.contentLayout);
    }

    /**
     * The progress bar and WebView are always shown in opposite states, so the page is never
     * visible behind the spinner.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false on devices without any camera. Below API 33 it requests camera plus storage
     * permissions, and from API 33 camera only; the base-class check uses the preference key to
     * remember an earlier request and 1414 as the request code, and its result is returned
     * directly.
     */
    public final boolean checkCameraPermission() {
        if (hasCameraFeature()) {
            String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? AppConstants.permissionsCameraStorage : AppConstants.cameraOnlyPermissions;
            return checkAndRequestPermissions(activity, permissions, "previously_requested_image_capture_permission", activity.getString(AppResourceIds.cameraPermissionRationale), 1414);
        }
        return false;
    }

    public final boolean hasCameraFeature() {
        // FEATURE_CAMERA_ANY is true when any front, back or external camera is present.
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public final String valueOrDash(String value) {
        // Normalises missing values for display: null, anything TextFormatter.isBlankOrNull
        // accepts, or the literal text "null" in any case becomes "-", while "12.50" is returned
        // unchanged.
        return TextFormatter.isBlankOrNull(value) || value.equalsIgnoreCase("null") ? "-" : value;
    }

/**
 * Starts without a result request and puts no request_code_key, so requestCode stays -1 and back
 * handling falls to the nameBirthday check or the default.
 */
public static void launchQuickTransfer(Context context, String merchantUrl, boolean quickTransfer, String transferMethod) {
        Intent intent = new Intent(context, SwiftPassActivity.class);
        intent.putExtra("merchant_url_key", merchantUrl);
        intent.putExtra(SwiftPassActivity.quickTransferKey, quickTransfer);
        intent.putExtra(SwiftPassActivity.transferMethodKey, transferMethod);
        context.startActivity(intent);
    }

    /**
     * The caller's requestCode goes into the extra while startActivityForResult always uses 1030;
     * onBackPressed compares the extra, so it returns 5026 only when the caller passed 1030 as its
     * code.
     */
    public static void startForResult(Activity activity, String merchantUrl, int requestCode, String transferMethod) {
        Intent intent = new Intent(activity, SwiftPassActivity.class);
        intent.putExtra("merchant_url_key", merchantUrl);
        intent.putExtra("request_code_key", requestCode);
        intent.putExtra(SwiftPassActivity.transferMethodKey, transferMethod);
        activity.startActivityForResult(intent, 1030);
    }

    /**
     * Reloads the merchant page first, then picks one dialog from the shared counter: below 2 a
     * retry dialog, exactly 2 an ID-entry dialog, above 2 a final dialog. For example, after three
     * launches the counter is 3 and the final dialog appears.
     */
    public final void showPaymentDialog() {
        webView.loadUrl(merchantUrl);
        if (DrawerSessionState.selectedMenuIndex < 2) {
            DialogUtils.showConfirmDialog(
                    activity,
                    activity.getString(AppResourceIds.verificationDialogTitle),
                    activity.getString(AppResourceIds.verificationRetryMessage),
                    false,
                    activity.getString(AppResourceIds.dialogButtonLabel),
                    activity.getString(AppResourceIds.verificationRetryButton),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                            Intent resultIntent = new Intent();
                            setResult(RESULT_CANCELED, resultIntent);
                            finish();
                        }
                    }
            );
            // Each branch returns after showing its dialog, so only one dialog appears per call.
            return;
        }
        if (DrawerSessionState.selectedMenuIndex == 2) {
            DialogUtils.showConfirmDialog(
                    activity,
                    activity.getString(AppResourceIds.verificationDialogTitle),
                    activity.getString(AppResourceIds.verificationIdEntryMessage),
                    false,
                    activity.getString(AppResourceIds.verificationIdEntryButton),
                    activity.getString(AppResourceIds.dialogButtonLabel),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                            // Opens the ID input dialog, which only stores the entered number and
                            // does not itself start a verification call.
                            showIdInputDialogView();
                        }

                        @Override
                        public void onNegative() {
                            // Resets the counter to 0, so the next onCreate brings it to 1 and the
                            // retry dialog branch applies again.
                            DrawerSessionState.selectedMenuIndex = 0;
                        }
                    }
            );
            return;
        }
        DialogUtils.showConfirmDialog(
                activity,
                activity.getString(AppResourceIds.verificationDialogTitle),
                activity.getString(AppResourceIds.verificationFinalMessage),
                false,
                activity.getString(AppResourceIds.verificationFinalButton),
                activity.getString(AppResourceIds.dialogButtonLabel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        Intent resultIntent = new Intent();
                        setResult(RESULT_CANCELED, resultIntent);
                        finish();
                    }

                    @Override
                    public void onNegative() {
                        // Sets the counter to -1 and clears the stored verification documents; the
                        // next onCreate brings the counter to 0.
                        DrawerSessionState.selectedMenuIndex = -1;
                        MwPreferenceUtil.clearVerificationDocuments(activity);
                    }
                }
        );
    }

    /**
     * Returns without any request or dialog when the device check fails or no authenticated client
     * can be built. Success needs HTTP 2xx, a non-null body, code 0 and non-null data, and then
     * four preference values are saved and the activity finishes with RESULT_OK. A 2xx response
     * that misses any of those conditions, or a network failure, shows showPaymentDialog instead.
     */
    public final void verifyPhilsysQr(String sessionId, String docId) {
        if (isDeviceCompromised()) return;

        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) return;
        // Shown only after both early returns, so those paths never leave the dialog open; both
        // callbacks dismiss it before anything else.
        loadingDialog.show();
        PhilSysService philSysService = apiClient.create(PhilSysService.class);
        // The ID number comes from the value saved by showIdInputDialogView under the same key,
        // falling back to the given default when nothing is stored.
        String idNumber = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_pcn", "");
        VerifyRequestDTOQR verifyRequestDTO = new VerifyRequestDTOQR(idNumber, sessionId);

        // QR verify request
        PhilSysVerifyQRRequest philSysVerifyRequest = new PhilSysVerifyQRRequest(AppConstants.getSecret(), verifyRequestDTO);

        Call<PhilSysVerifyResponse> call = philSysService.verifyQr(philSysVerifyRequest);
        call.enqueue(new Callback<PhilSysVerifyResponse>() {
            @Override
            public void onResponse(Call<PhilSysVerifyResponse> call, Response<PhilSysVerifyResponse> response) {
                loadingDialog.dismiss();
                DebugLog.logMessage(philSysVerifyRequest.toString());
                if (response.isSuccessful()) {
                    PhilSysVerifyResponse body = response.body();
                    if (body != null) {
                        if (body.getCode() == 0) {
                            PhilSysVerifyData philSysVerifyData = body.getData();
                            if (philSysVerifyData != null) {
                                String eVerifyDate = body.getEVerifyDate();
                                String eVerifyRefNo = body.getEVerifyRefNo();
                                String reference = philSysVerifyData.getReference();
                                // The docId from the redirect URL is stored next to the
                                // verification date, reference number and PCN returned by the
                                // server.
                                MwPreferenceUtil.saveString(activity, "everify_date_flag", eVerifyDate);
                                MwPreferenceUtil.saveString(activity, "everify_ref_no_flag", eVerifyRefNo);
                                MwPreferenceUtil.saveString(activity, "pcn_flag", reference);
                                MwPreferenceUtil.saveString(activity, "philsys_document_id_no_flag", docId);
                                Intent resultIntent = new Intent();
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                showPaymentDialog();
                            }
                        } else {
                            showPaymentDialog();
                        }
                    } else {
                        showPaymentDialog();
                    }
                } else {
                    // Non-2xx codes go straight to the base handler here; unlike
                    // verifyPhilsysByNumber there is no token refresh and retry on 401.
                    handleErrorCode(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<PhilSysVerifyResponse> call, Throwable error) {
                loadingDialog.dismiss();
                // The localized message is passed as both message arguments, with "network" as the
                // error kind.
                AnalyticsEvents.logPhilsysVerifyError(currentActivity, error.getLocalizedMessage(), error.getLocalizedMessage(), "network");
                showPaymentDialog();
            }
        });
    }

    /**
     * Runs after a 401 from verifyPhilsysByNumber: it requests a fresh auth token and, on success,
     * repeats that call with sessionId in the idNumber position. Each further 401 starts another
     * token request and retry.
     */
    public final void checkPermissionThenVerify(Activity activity, String sessionId, String docId) {
        if (isDeviceCompromised()) return;
        AuthTokenManager.requestAuthToken(activity, new AuthTokenManager.SuccessCallback() {
            @Override
            public void onSuccess() {
                verifyPhilsysByNumber(sessionId, docId);
            }
        });
    }

    /**
     * Requires nameBirthday to be non-null, since its fields fill the request; handleResult calls
     * this method only in that case. When reached from handleResult, idNumber holds the session_id
     * query value.
     */
    public final void verifyPhilsysByNumber(String idNumber, String docId) {
        if (isDeviceCompromised()) return;

        Retrofit apiClient = NetworkClients.createAuthClient(activity);
        if (apiClient == null) return;
        loadingDialog.show();
        PhilSysService philSysService = apiClient.create(PhilSysService.class);
        String firstName = nameBirthday.getFirstName();
        String middleName = nameBirthday.getMiddleName();
        String lastName = nameBirthday.getLastName();
        String suffix = nameBirthday.getSuffix();
        String birthday = nameBirthday.getBirthday();
        VerifyRequestDTO verifyRequestDTO = new VerifyRequestDTO(firstName, middleName, lastName, suffix, idNumber, birthday);
        PhilSysVerifyRequest philSysVerifyRequest = new PhilSysVerifyRequest(AppConstants.getSecret(), verifyRequestDTO);

        Call<PhilSysVerifyResponse> call = philSysService.verifyByNumber(philSysVerifyRequest);
        call.enqueue(new Callback<PhilSysVerifyResponse>() {
            @Override
            public void onResponse(Call<PhilSysVerifyResponse> call, Response<PhilSysVerifyResponse> response) {
                loadingDialog.dismiss();
                DebugLog.logMessage(philSysVerifyRequest.toString());
                if (response.isSuccessful()) {
                    PhilSysVerifyResponse body = response.body();
                    if (body != null) {
                        if (body.getCode() == 0) {
                            PhilSysVerifyData philSysVerifyData = body.getData();
                            if (philSysVerifyData != null) {
                                String eVerifyDate = body.getEVerifyDate();
                                String eVerifyRefNo = body.getEVerifyRefNo();
                                String reference = philSysVerifyData.getReference();
                                MwPreferenceUtil.saveString(activity, "everify_date_flag", eVerifyDate);
                                MwPreferenceUtil.saveString(activity, "everify_ref_no_flag", eVerifyRefNo);
                                MwPreferenceUtil.saveString(activity, "pcn_flag", reference);
                                MwPreferenceUtil.saveString(activity, "philsys_document_id_no_flag", docId);
                                Intent resultIntent = new Intent();
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                showPaymentDialog();
                            }
                        } else {
                            showPaymentDialog();
                        }
                    } else {
                        showPaymentDialog();
                    }
                } else {
                    // A 401 triggers a token refresh and retry through checkPermissionThenVerify,
                    // while other error codes go to the base handler.
                    if (response.code() == AppConstants.statusUnauthorized) {
                        checkPermissionThenVerify(activity, idNumber, docId);
                    } else {
                        handleErrorCode(response.code(), activity);
                    }
                }
            }

            @Override
            public void onFailure(Call<PhilSysVerifyResponse> call, Throwable error) {
                loadingDialog.dismiss();
                AnalyticsEvents.logPhilsysVerifyError(currentActivity, error.getLocalizedMessage(), error.getLocalizedMessage(), "network");
                // Network failures are logged to analytics and then show the same dialog as a
                // rejected verification.
                showPaymentDialog();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog that is prefilled with the stored ID number and accepts
     * exactly 16 characters after trimming. A valid entry is saved under the same preference key
     * that verifyPhilsysQr reads, and the dialog closes; Exit cancels the whole activity.
     */
    public final void showIdInputDialogView() {
        KeyboardUtils.hideKeyboard(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.dismiss();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ButtonFormBinding binding = ButtonFormBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.titleView.setText(getString(AppResourceIds.nationalIdDialogTitle));
        binding.cancelButton.setVisibility(View.GONE);
        binding.exitButton.setVisibility(View.VISIBLE);
        binding.inputLayout.setHint(getString(AppResourceIds.nationalIdHint));
        binding.inputLayout.setPasswordVisibilityToggleEnabled(false);
        InputFilter[] FilterArray = new InputFilter[1];
        // Typing beyond 16 characters is cut off by the filter, so in practice the length check
        // below rejects only shorter input; for example, 15 digits gives "Invalid National ID
        // No.".
        FilterArray[0] = new InputFilter.LengthFilter(16);
        binding.input.setFilters(FilterArray);
        // Numeric keyboard; because the input is trimmed before checking, a blank entry counts as
        // empty.
        binding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        String idNumber = MwPreferenceUtil.getStringWithDefault(activity, "aub_card_step_5_id_pcn", "");
        binding.input.setText(idNumber);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idNumber = binding.input.getText().toString().trim();
                if (Validator2.isNotEmpty(idNumber)) {
                    if (idNumber.length() == 16) {
                        dialog.dismiss();
                        binding.input.setError(null);
                        MwPreferenceUtil.saveString(activity, "aub_card_step_5_id_pcn", idNumber);
                    } else {
                        binding.input.setError("Invalid National ID No.");
                    }
                } else {
                    binding.input.setError("National ID No. is required.");
                }
            }
        });
        binding.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                setResult(RESULT_CANCELED, resultIntent);
                finish();
            }
        });
        // Only Submit with a valid number or Exit can close the dialog, because back presses and
        // outside taps are ignored.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The type code comes from shouldOverrideUrlLoading: 0 for appScheme callbacks, 1 for the
     * marker result URL, 2 for a completed verification. After any branch, a null nameBirthday
     * finishes this activity, so the screen started for types 0 and 1 stays on top and the type 2
     * result set just before is delivered.
     */
    public final void handleResult(String return_url, int type) {
        Uri uri = Uri.parse(return_url);
        if (type == 0) {
            String orderNo = uri.getQueryParameter(orderNoParam);
            String merchantId = uri.getQueryParameter(merchantIdParam);
            String merchantName = uri.getQueryParameter(merchantNameParam);
            String transactionAmount = uri.getQueryParameter(transactionAmountParam);
            String transactionRef = uri.getQueryParameter(transactionRefParam);
            String signature = uri.getQueryParameter(signatureParam);
            String acquirerId = uri.getQueryParameter("acquirerID");
            DebugLog.logKeyValue("Order No", orderNo);
            DebugLog.logKeyValue("Merchant ID", merchantId);
            DebugLog.logKeyValue("Merchant Name", merchantName);
            DebugLog.logKeyValue("Transaction Amount (PHP)", transactionAmount);
            DebugLog.logKeyValue("Transaction Ref No", transactionRef);
            DebugLog.logKeyValue("Signature", signature);
            DebugLog.logKeyValue("Acquirer ID", acquirerId);
            
            // Values go through raw, so any parameter missing from the callback URL is passed as
            // null.
            SwiftPassConfirmationActivity.launch(activity,
                    transferMethod, orderNo, merchantId, merchantName,
                    transactionAmount, transactionRef, signature, acquirerId, quickTransfer);
        } else if (type == 1) {
            String txnAmount = valueOrDash(uri.getQueryParameter(txnAmountParam));
            String merchantName = valueOrDash(uri.getQueryParameter(merchantNameParam));
            String orderNumber = valueOrDash(uri.getQueryParameter(orderNumberParam));
            String dateTime = valueOrDash(uri.getQueryParameter(paymentEndTimeParam));
            // Reformats only a present value; the "-" placeholder is left as is.
            if (!dateTime.equals("-")) {
                dateTime = DateUtils.reformatDateTime(dateTime);
            }
            String paymentStatus = valueOrDash(uri.getQueryParameter(paymentStatusName));
            String paymentMsg = valueOrDash(uri.getQueryParameter(paymentMsgParam));
            String refNo = valueOrDash(uri.getQueryParameter(refNoParam));
            // Each "/" becomes " = ", so a rate of "1/56.2" is shown as "1 = 56.2".
            String fxRate = valueOrDash(uri.getQueryParameter(fxRateParam)).replace("/", " = ");
            if (!txnAmount.equals("-")) {
                // Commas are stripped before parsing, so "1,234.5" becomes 1234.5 before
                // formatting; any other non-numeric value makes Double.valueOf throw
                // NumberFormatException.
                txnAmount = TextFormatter.formatAmount(Double.valueOf(TextFormatter.AmountTextWatcher.stripCommas(txnAmount)));
            }
            DebugLog.logKeyValue("Alipay Merchant Name", merchantName);
            DebugLog.logKeyValue("Alipay Transaction Amount", txnAmount);
            DebugLog.logKeyValue("Alipay Exchange Rate", fxRate);
            DebugLog.logKeyValue("Alipay Ref No", refNo);
            DebugLog.logKeyValue("Alipay Date & Time", dateTime);
            DebugLog.logKeyValue("Alipay Order Number", orderNumber);
            DebugLog.logKeyValue("Alipay Payment Status", paymentStatus);
            DebugLog.logKeyValue("Alipay Payment Message", paymentMsg);
            ArrayList<String> fieldNames = new ArrayList<>();
            ArrayList<String> fieldValues = new ArrayList<>();
            // LinkedHashMap keeps insertion order, so the names and values lists built below stay
            // aligned and in display order, with "Date & Time" added last and only on success.
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Merchant Name", merchantName);
            fields.put("Transaction Amount (PHP)", txnAmount);
            fields.put("Exchange Rate", fxRate);
            fields.put("Transaction Reference No.", refNo);
            String statusName;
            int statusIcon;
            // Only the exact value "S" counts as success; any other status, including the "-"
            // placeholder, is shown as Failed with the failure icon and the page's message.
            if (paymentStatus.equals("S")) {
                statusName = "SUCCESS";
                fields.put("Date & Time", dateTime);
                statusIcon = -1;
                // On success no status message is sent, and -1 is passed as the icon value.
                paymentMsg = null;
            } else {
                statusName = "Failed";
                statusIcon = DrawableIds.failedStatusIcon;
            }
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                fieldNames.add(entry.getKey());
                fieldValues.add(entry.getValue());
            }
            Intent result = new Intent(activity, ResultActivity.class);
            result.putExtra("toolbar_name_key", payMerchantTitle);
            result.putExtra("status_name_key", statusName);
            result.putExtra("from_alipay_flag_key", 0);
            result.putExtra("status_icon_key", statusIcon);
            result.putExtra("status_message_key", paymentMsg);
            result.putStringArrayListExtra("field_names_key", fieldNames);
            result.putStringArrayListExtra("field_values_key", fieldValues);
            startActivity(result);
        } else if (type == 2) {
            // With nameBirthday present, a counter below 2 selects verification by number and
            // anything else the QR request; without it, the IDs are handed back to the caller.
            String sessionId = uri.getQueryParameter(sessionIdKey);
            String docId = uri.getQueryParameter(docIdParam);
            DebugLog.logKeyValue("Session ID", sessionId);
            if (nameBirthday != null) {
                if (DrawerSessionState.selectedMenuIndex < 2) {
                    verifyPhilsysByNumber(sessionId, docId);
                } else {
                    verifyPhilsysQr(sessionId, docId);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("philsys_verify_session_id_flag", sessionId);
                intent.putExtra("philsys_verify_document_id_flag", docId);
                // Only the result is set here; the nameBirthday check after the branches finishes
                // the activity so the caller receives it.
                setResult(RESULT_OK, intent);
            }
        }
        if (nameBirthday == null) {
            DebugLog.logKeyValue("[SwiftPassActivity]", "nameBirthday null");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Three outcomes: 5026 when the caller's request code was 1030, 5031 when nameBirthday was
        // supplied, and otherwise the default back behaviour.
        if (requestCode == 1030) {
            setResult(5026, new Intent());
            finish();
        }
        else if (nameBirthday != null) {
            setResult(5031, new Intent());
            finish();
        }
        else super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow follows the same result-code rules as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history, and the activity's own back
        // handling runs only when the page has no history left; returning true stops the system
        // from handling the key again.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
