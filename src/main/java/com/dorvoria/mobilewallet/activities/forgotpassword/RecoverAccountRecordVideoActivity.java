/*
 * Guides a user through recording a self-video and sending it to the server, either to recover an
 * account or to register an existing one. The main button's label drives the flow. While it shows
 * the record text, a tap checks permissions, shows a tips dialog and opens the capture screen. A
 * matching capture result stores the location and relabels the button to submit. Submitting calls
 * recoverAccount or registerExistingAccount depending on fromHomeMenu, and a success there stores
 * refNo and starts uploadVideo. uploadVideo retries against the shared retryCount and opens
 * SuccessActivity once the server accepts the video.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.config.AppConstants;
import app.network.api.AuthApi;
import app.network.api.ClientDocumentApi;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.StyleRes;
import app.ui.binding.DialogViewBinding;
import app.ui.binding.ToolbarFormLayoutBinding;
import app.util.init.ActivityInjector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.network.models.AccountName;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.RecoverAccountRequest;
import com.dorvoria.mobilewallet.network.models.RecoverAccountResponse;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountRequest;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;

/**
 * Screen state lives in public fields shared by the lifecycle methods and the network callbacks:
 * identity values from the intent, the capture location, refNo and the upload attempt counter.
 */
public class RecoverAccountRecordVideoActivity extends AppUtilityActivity {

    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as their
     * Context.
     */
    public Activity activity;

    public ToolbarFormLayoutBinding binding;
    public Toolbar toolbar;
    public LinearLayout firstLayout;
    public ImageView previewImage;
    public TextView statusText;
    public Button recordButton;

    public ProgressDialog loadingDialog;
    public AlertDialog alertDialog;

    /**
     * Picks the registration path over the recovery path. It also decides whether exiting asks for
     * confirmation and which success title and message are shown.
     */
    public boolean fromHomeMenu;
    /**
     * latitude and longitude are only set from a successful capture result and stay null until
     * then. uploadVideo sends them as text parts.
     */
    public String latitude;
    public String longitude;
    public String firstName;
    public String lastName;
    public String middleName;
    public String email;
    public String birthDate;
    public String deviceId;

    /**
     * Starts from the ref_no_key extra and is overwritten by a successful recover or register
     * response. That response value is the reference uploadVideo sends and SuccessActivity
     * receives.
     */
    public String refNo;

    /**
     * Upload attempts left. uploadVideo consumes one per call and its callbacks retry only while
     * it is above zero.
     */
    public int retryCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Must run before the toolbar and button fields are used below, because bindViews is what
        // assigns them from the inflated binding.
        bindViews();
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);

        // Get the back arrow drawable
        Drawable backIcon = MediaUtils.getTintedDrawable(this, DrawableIds.backIcon, DimenIds.iconSize);
        toolbar.setNavigationIcon(backIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        // One non-cancelable progress dialog is shared by every network call. Each call shows it
        // only after its early-return guards, and each callback dismisses it first.
        loadingDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(activity.getString(StringIds.progressMessage));

        // Extras missing from the intent leave these fields null. birthDate is later parsed in
        // openVideoCapture and the names are joined into the spoken line.
        Intent intent = getIntent();
        if (intent != null) {
            firstName = intent.getStringExtra("first_name_key");
            middleName = intent.getStringExtra("middle_name_key");
            lastName = intent.getStringExtra("last_name_key");
            email = intent.getStringExtra("email_key");
            birthDate = intent.getStringExtra("birth_date_key");
            refNo = intent.getStringExtra("ref_no_key");
            deviceId = intent.getStringExtra("device_id_key");
            // Defaults to false, which is always the case when the screen is started through
            // launch, since launch never puts this key.
            fromHomeMenu = intent.getBooleanExtra("from_rm_hm_key", false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the 1411 request from checkPermissions counts, and only once every required
        // permission is granted. Below API 33 the required list includes storage. Re-running
        // checkPermissions then finds nothing ungranted and shows the tips dialog. A denial does
        // nothing here.
        if (areAllPermissionsGranted(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? AppConstants.allPermissions : AppConstants.permissionsNoStorage) && requestCode == 1411) {
            checkPermissions();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and toolbar Up both go through confirmExit, so neither leaves the recovery flow
        // without its prompt.
        confirmExit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        confirmExit();
        return true;
    }

    /**
     * Reads the names from preferences with empty defaults. Only registerExistingAccount uses it;
     * recoverAccount builds its name from the intent extras instead.
     */
    private AccountName buildAccountName() {
        String accountLastName = MwPreferenceUtil.getStringWithDefault(activity, "last_name_ws_value", "");
        String accountFirstName = MwPreferenceUtil.getStringWithDefault(activity, "first_name_ws_value", "");
        String accountMiddleName = MwPreferenceUtil.getStringWithDefault(activity, "middle_name_ws_value", "");

        return new AccountName(accountLastName, accountFirstName, accountMiddleName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result pair updates the screen. Any other result, including
        // a cancelled capture, leaves the button on its record label.
        if (requestCode == 1013) {
            if (resultCode == 5014) {
                latitude = data.getStringExtra("latitude_key");
                longitude = data.getStringExtra("longitude_key");

                DebugLog.logMessage("onActivityResult video latitude=" + latitude);
                DebugLog.logMessage("onActivityResult video longitude=" + longitude);

                // Setting the submit label is what switches the main button's click handler from
                // the permission path to the submit path.
                statusText.setText(activity.getString(StringIds.videoRecordedStatus));
                firstLayout.setVisibility(View.GONE);
                previewImage.setVisibility(View.VISIBLE);
                recordButton.setText(activity.getString(StringIds.submitVideo));
            }
        }
    }

    /**
     * From the home menu the screen simply finishes. Otherwise the user must confirm, and
     * confirming opens LoginActivity rather than going back. The negative choice keeps the user on
     * this screen.
     */
    private void confirmExit() {
        if (fromHomeMenu) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(activity, activity.getString(StringIds.exitConfirmTitle), activity.getString(StringIds.exitConfirmMessage), true, activity.getString(StringIds.exitConfirmFirstButton), activity.getString(StringIds.exitConfirmSecondButton), new DialogUtils.DialogCallback() {
                @Override
                public void onPositive() {
                    LoginActivity.launch(activity);
                }

                @Override
                public void onNegative() {
                }
            });
        }
    }

    private void bindViews() {
        binding = ToolbarFormLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        statusText = binding.textView;
        firstLayout = binding.imageLayout;
        previewImage = binding.previewImage;
        recordButton = binding.button;

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button has no separate mode flag. Its current label, compared
                // case-insensitively with the record string, decides between recording and
                // submitting.
                if (activity.getString(StringIds.recordVideo).equalsIgnoreCase(recordButton.getText().toString())) {
                    checkPermissions();
                } else {
                    if (fromHomeMenu) {
                        registerExistingAccount();
                    } else {
                        recoverAccount();
                    }
                }
            }
        });

        binding.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview re-opens capture directly with retake false, skipping both
                // the permission check and the tips dialog.
                openVideoCapture(false);
            }
        });

        binding.instructionsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInstructionsDialog();
            }
        });
    }

    private void showInstructionsDialog() {
        // An earlier instructions dialog is dismissed before its reference is replaced, so only one
        // is on screen.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(Html.fromHtml(activity.getString(StringIds.videoInstructions)));
        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
        // The negative slot is used as a help button that opens the shared info dialog. The
        // positive OK just closes.
        alertDialogBuilder.setNegativeButton(activity.getString(StringIds.instructionsHelpButton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showInfoDialog(activity);
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Passes the identity extras only, so a screen started this way has refNo null and
     * fromHomeMenu false and always takes the recovery path.
     */
    public static void launch(Context packageContext, String firstName, String middleName, String lastName, String email, String birthDate, String deviceId) {
        Intent intent = new Intent(packageContext, RecoverAccountRecordVideoActivity.class);
        intent.putExtra("first_name_key", firstName);
        intent.putExtra("middle_name_key", middleName);
        intent.putExtra("last_name_key", lastName);
        intent.putExtra("email_key", email);
        intent.putExtra("birth_date_key", birthDate);
        intent.putExtra("device_id_key", deviceId);
        packageContext.startActivity(intent);
    }

    /**
     * Returns silently when there is no network or no auth client, before the loading dialog is
     * shown. The request uses the intent's email, birth date, device id and names. A code 0
     * response stores the returned refNo, resets attempts to 3 and starts the upload. A non-zero
     * code shows the server message, and an HTTP error goes to handleErrorCode.
     */
    public final void recoverAccount() {
        if (isNetworkUnavailable()) {
            return;
        }
        Retrofit authClient = NetworkClients.createAuthClient(activity);
        if (authClient == null) {
            return;
        }

        loadingDialog.show();

        AuthApi authApi = authClient.create(AuthApi.class);

        AccountName accountName = new AccountName(lastName, firstName, middleName);

        DeviceInfo deviceInfo = DeviceUtils.buildDeviceInfo(activity);
        deviceInfo.print();

        final RecoverAccountRequest request = new RecoverAccountRequest(email, birthDate, deviceId, accountName, deviceInfo);
        authApi.recoverAccount(request).enqueue(new Callback<RecoverAccountResponse>() {
            @Override
            public void onFailure(Call<RecoverAccountResponse> call, Throwable t) {
                loadingDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.connectionError));
            }

            @Override
            public void onResponse(Call<RecoverAccountResponse> call, Response<RecoverAccountResponse> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    DebugLog.logMessage(request.toString());

                    RecoverAccountResponse data = response.body();
                    if (data != null) {
                        // Unlike the registration path, the returned refNo is not checked for
                        // blank before the upload starts.
                        if (data.getCode() == 0) {
                            refNo = data.getRefNo();
                            retryCount = 3;
                            uploadVideo();
                        } else {
                            DialogUtils.showErrorDialog(activity, data.getMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(StringIds.emptyResponseError));
                    }
                } else {
                    handleErrorCode(response.code(), activity);
                }
            }
        });
    }

    /**
     * Builds its request from preferences (unverified email, birthday, names) and
     * DeviceUtils.getDeviceId, not from the intent extras. The later upload still sends the
     * deviceId field taken from the intent.
     */
    public final void registerExistingAccount() {
        if (isNetworkUnavailable()) {
            return;
        }

        Retrofit authClient = NetworkClients.createAuthClient(activity);
        if (authClient == null) {
            return;
        }

        loadingDialog.show();

        AuthApi authApi = authClient.create(AuthApi.class);

        AccountName accountName = buildAccountName();
        DeviceInfo deviceInfo = DeviceUtils.buildDeviceInfo(activity);
        deviceInfo.print();

        String email = MwPreferenceUtil.getStringWithDefault(activity, "unverified_email_ws_value", "");
        String birthdate = MwPreferenceUtil.getStringWithDefault(activity, "birthday_ws_value", "");

        final RegisterExistingAccountRequest request = new RegisterExistingAccountRequest(email, birthdate, DeviceUtils.getDeviceId(activity), accountName, deviceInfo);
        authApi.registerExistingAccount(request).enqueue(new Callback<RegisterExistingAccountResponse>() {
            @Override
            public void onFailure(Call<RegisterExistingAccountResponse> call, Throwable t) {
                loadingDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.connectionError));
            }

            @Override
            public void onResponse(Call<RegisterExistingAccountResponse> call, Response<RegisterExistingAccountResponse> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    DebugLog.logMessage(request.toString());

                    RegisterExistingAccountResponse data = response.body();
                    if (data != null) {
                        if (data.getCode() == 0) {
                            refNo = data.getRefNo();
                            retryCount = 3;
                            // A success code with a blank reference number is treated as an empty
                            // response, so no upload is attempted without a refNo.
                            if (!TextFormatter.isBlankOrNull(refNo)) {
                                uploadVideo();
                            } else {
                                DialogUtils.showErrorDialog(activity, activity.getString(StringIds.emptyResponseError));
                            }
                        } else if (data.getCode() == -141) {
                            MwPreferenceUtil.clearNameAndBirthday(activity);
                            DialogUtils.showConfirmDialog(activity, "", data.getMessage(), false, activity.getString(StringIds.existingAccountFirstButton), activity.getString(StringIds.existingAccountSecondButton), new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onNegative() {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        } else {
                            DialogUtils.showErrorDialog(activity, data.getMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(StringIds.emptyResponseError));
                    }
                } else {
                    handleErrorCode(response.code(), activity);
                }
            }
        });
    }

    public final void openVideoCapture(boolean retake) {
        String fullName = firstName + ' ' + middleName + ' ' + lastName;
        String selfieProps = "\"I am " + fullName + ", born on " + DateUtils.formatDate(DateUtils.parseDate(birthDate, "yyyy-MM-dd"), "MMMM d, yyyy") + ".\"";

        AccountVideoCaptureActivity.launch(activity, activity.getString(StringIds.selfVideoTitle), selfieProps, "accountrecoveryselfvideo.mp4", "accountrecoveryselfvideotemp.mp4", retake);
    }

    /**
     * The tips dialog's confirm button opens capture with retake true and then closes. Cancel only
     * closes, leaving the button on the record label.
     */
    public final void showVideoTipsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RecoverAccountRecordVideoActivity.this);
        DialogViewBinding binding = DialogViewBinding.inflate(getLayoutInflater());
        alertDialogBuilder.setView(binding.getRoot());
        final AlertDialog dialog = alertDialogBuilder.create();
        DialogUtils.toggleDialog(dialog);
        dialog.getWindow().setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(this, DrawableIds.dialogBackground));
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideoCapture(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * With everything granted it goes straight to the tips dialog. If the system still offers a
     * rationale, the permissions are requested again. Without a rationale, a stored earlier
     * request is taken as a lasting denial and only an error is shown. On the first attempt it
     * requests and records the flag, so a later denial without rationale reaches the error branch.
     */
    public final void checkPermissions() {
        String[] ungrantedPermissions = filterUngrantedPermissions(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? AppConstants.allPermissions : AppConstants.permissionsNoStorage);
        if (ungrantedPermissions.length > 0) {
            if (shouldShowRationale(activity, ungrantedPermissions)) {
                requestPermissionList(ungrantedPermissions, 1411);
            } else {
                if (MwPreferenceUtil.getBoolean(activity, "previously_requested_video_capture_permission", false)) {
                    DialogUtils.showErrorDialog(activity, activity.getString(StringIds.permissionDeniedMessage));
                } else {
                    requestPermissionList(ungrantedPermissions, 1411);
                    MwPreferenceUtil.saveBoolean(activity, "previously_requested_video_capture_permission", true);
                }
            }
        } else {
            showVideoTipsDialog();
        }
    }

    public final void uploadVideo() {
        if (isNetworkUnavailable()) {
            // Each call uses up one attempt before the request is sent, so a run starting at 3
            // makes at most three uploads (3→2, 2→1, 1→0). The count goes back to 3 on a success
            // response and at the start of each submit. After a run that ends in failure, the next
            // submit again gets up to three attempts.
            return;
        }
        // The attempt is consumed before the client check, so a null client also uses one up. The
        // floor at zero keeps the counter from going negative.
        retryCount = (retryCount > 0) ? retryCount - 1 : 0;
        Retrofit client = NetworkClients.createAuthClient(activity);
        if (client == null) return;

        loadingDialog.show();
        ClientDocumentApi documentApi = client.create(ClientDocumentApi.class);

        // The five metadata fields go as US-ASCII plain-text parts and the video goes as a raw
        // octet-stream part.
        MediaType octetstream = MediaType.parse("application/octet-stream");
        MediaType textType = MediaType.parse("text/plain; charset=us-ascii");

        // The timestamp uses Locale.US so its digits and layout do not vary with the device
        // locale.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date now = new Date();
        String latestDate = sdfDate.format(now);

        // Reads the file the capture screen was told to write, through the same fixed file name
        // used in openVideoCapture.
        String filePath = MediaUtils.getMoviePath(this, "accountrecoveryselfvideo.mp4");
        File file = new File(filePath);

        documentApi.uploadSelfVideo(
                RequestBody.create(textType, latitude),
                RequestBody.create(textType, longitude),
                RequestBody.create(textType, refNo),
                RequestBody.create(textType, deviceId),
                RequestBody.create(textType, latestDate),
                RequestBody.create(octetstream, file)
        ).enqueue(new Callback<com.dorvoria.mobilewallet.network.models.Response>() {
            @Override
            public void onFailure(Call<com.dorvoria.mobilewallet.network.models.Response> call, Throwable t) {
                loadingDialog.dismiss();
                // Every failure path here (transport error, non-zero code, empty body, HTTP error)
                // calls uploadVideo again while attempts remain. Each retry shows the loading
                // dialog again. The error is shown only after the last attempt.
                if (retryCount > 0) {
                    uploadVideo();
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(StringIds.connectionError));
                }
            }

            @Override
            public void onResponse(Call<com.dorvoria.mobilewallet.network.models.Response> call, Response<com.dorvoria.mobilewallet.network.models.Response> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    com.dorvoria.mobilewallet.network.models.Response data = response.body();
                    if (data != null) {
                        if (data.getCode() == 0) {
                            // On acceptance the stored name and birthday are cleared and
                            // SuccessActivity opens with the refNo and flow-specific texts. This
                            // screen is not finished here.
                            retryCount = 3;
                            String title = fromHomeMenu ? activity.getString(StringIds.registrationSuccessTitle) : activity.getString(StringIds.recoverySuccessTitle);
                            String message = fromHomeMenu ? activity.getString(StringIds.registrationSuccessMessage) : activity.getString(StringIds.recoverySuccessMessage);
                            MwPreferenceUtil.clearNameAndBirthday(activity);
                            SuccessActivity.launch(activity, title, message, activity.getString(StringIds.successPrimaryText), activity.getString(StringIds.successSecondaryText), refNo, 1);
                        } else {
                            if (retryCount > 0) {
                                uploadVideo();
                            } else {
                                DialogUtils.showErrorDialog(activity, data.getMessage());
                            }
                        }
                    } else {
                        if (retryCount > 0) {
                            uploadVideo();
                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(StringIds.emptyResponseError));
                        }
                    }
                } else {
                    if (retryCount > 0) {
                        uploadVideo();
                    } else {
                        handleErrorCode(response.code(), activity);
                    }
                }
            }
        });
    }
}
