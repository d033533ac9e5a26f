/*
 * Base activity behavior shared by the wallet screens. It covers runtime permissions, camera
 * capture, app version checks, error dialogs for HTTP codes, web-page dialogs, a PDF download and
 * syncing of notification channels. onCreate prepares the download folder, a non-cancelable
 * progress dialog and currentActivity, which later methods rely on. A download runs as
 * startDownload → DownloadFileTask.doInBackground → downloadFile, with the result handed back to
 * the UI thread to open a viewer. The camera flow stores its request code and facing in fields
 * before asking for the permission, and onRequestPermissionsResult reads them back. onResume
 * rechecks notification settings on every return to the screen.
 */
package com.dorvoria.mobilewallet.activities;

import databinding.InflaterThreeLineListItemBinding;
import databinding.InflaterWebPageBinding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.util.PermissionUtils;
import androidx.core.app.NotificationManagerCompat;
import app.config.AppConstants;
import androidx.core.content.ContextCompat;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.StyleRes;
import app.ui.ScannerHost;
import app.util.AppConfig;
import app.util.AuthTokenManager;
import app.util.BarcodeLocationTracker;
import app.util.BiometricCallback;
import app.util.BiometricCipher;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

public class AppUtilityActivity extends SecureActivity {
    // Swallows every message it receives
    public static final Handler noOpHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return true;
        }
    });
    /**
     * Facing used when onRequestPermissionsResult retries captureImage after the camera permission
     * is granted.
     */
    public boolean cameraFacingFront;
    /**
     * Absolute path of the file the camera app was told to write, set just before the capture
     * intent starts. It keeps its previous value if creating the file fails.
     */
    public String capturedFilePath = null;
    /**
     * Assigned to this activity in onCreate. captureImage uses it for the package manager and file
     * creation, and the camera-denied dialog casts it to ScannerHost.
     */
    public Activity currentActivity;
    // the activity that AnalyticsEvents logs under (screens pass it as `analytics`)
    public Activity analytics = this;
    /**
     * Holds the running download. onPostExecute clears it back to null through setDownloadTask.
     */
    public DownloadFileTask downloadTask;
    /**
     * Folder that downloads are written to and where the downloaded PDF is looked up afterwards;
     * set in onCreate.
     */
    public File downloadDir;
    public Context context;
    /**
     * Name given to the downloaded file and also used to build the path that is opened after the
     * download.
     */
    public String pdfFileName = "DPCF20200828.pdf";
    /**
     * Shared spinner: startDownload shows it, and downloadFile dismisses it on success or failure.
     */
    public ProgressDialog progressDialog;
    /**
     * Request code of a capture waiting on the camera permission, with -1 meaning none is pending.
     */
    public int pendingCameraRequestCode = -1;

    /**
     * Runs downloadFile off the UI thread. Its three fields must be set before execute, because
     * the String parameters passed to execute are ignored.
     */
    public class DownloadFileTask extends AsyncTask<String, Void, Void> {
        public String targetFileName;
        public String downloadUrl;
        public Context appContext;

        public DownloadFileTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            String url = "";
            // A null targetFileName becomes an empty child name, so the file points at downloadDir
            // itself.
            File file = new File(AppUtilityActivity.this.downloadDir, this.targetFileName == null ? "" : this.targetFileName);
            try {
                // A failure here is only logged; FileOutputStream in downloadFile creates or
                // overwrites the file anyway.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppUtilityActivity appUtilityActivity = AppUtilityActivity.this;
            Context context = this.appContext;
            String taskUrl = this.downloadUrl;
            // A missing URL becomes an empty string. new URL then throws MalformedURLException,
            // which is an IOException, so downloadFile takes its error-dialog path.
            if (taskUrl != null) {
                url = taskUrl;
            }
            appUtilityActivity.downloadFile(context, url, file);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppUtilityActivity appUtilityActivity = AppUtilityActivity.this;
            // Clears the activity's reference once the download has finished, whether it succeeded
            // or failed.
            setDownloadTask(appUtilityActivity, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.downloadDir = MediaUtils.getFilesDirectory(this);
        this.progressDialog = new ProgressDialog(this, StyleRes.progressDialogTheme);
        // Not cancelable, so the spinner stays up until downloadFile dismisses it on success or
        // failure.
        this.progressDialog.setCancelable(false);
        this.currentActivity = this;
    }

    /**
     * Compares the installed version, prefixed with "v.", against a string such as "v.1.3.0", one
     * dot-separated number at a time starting after the "v". Example: installed 1.2.3 gives
     * ["v","1","2","3"] and latest gives ["v","1","3","0"]; index 1 is equal (true), index 2 has 2
     * < 3, so it returns false. If latest does not start with "v", the result is false.
     */
    public boolean isAppUpToDate(String latestVersion) {
        boolean upToDate = false;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("v.");
            sb.append(DeviceUtils.getAppVersion(this));
            String appVersion = sb.toString();
            DebugLog.logMessage("appVersion = " + appVersion);
            DebugLog.logMessage("latestAppVersion = " + latestVersion);
            String[] appParts = appVersion.split("\\.");
            String[] latestParts = latestVersion.split("\\.");
            // Only the latest string's length bounds the loop. When it has more parts than the
            // installed version, or a part is not a number, the caught exception returns whatever
            // upToDate held at that point.
            if (appParts.length > 1 && appParts[0].equalsIgnoreCase("v") && latestParts[0].equalsIgnoreCase("v")) {
                upToDate = false;
                // The first number that differs decides; equal numbers keep the check going
                for (int i = 1; i < latestParts.length; i++) {
                    int appNumber = Integer.parseInt(appParts[i]);
                    int latestNumber = Integer.parseInt(latestParts[i]);
                    DebugLog.logMessage("appVersionNumber = " + appNumber);
                    DebugLog.logMessage("latestAppVersionNumber = " + latestNumber);
                    if (appNumber == latestNumber) {
                        upToDate = true;
                    } else {
                        upToDate = appNumber > latestNumber;
                        break;
                    }
                }
            }
        } catch (Exception unused) {
        }
        DebugLog.logMessage("appversion Updated?: " + upToDate);
        return upToDate;
    }

    /**
     * Only asks AuthTokenManager for a new token; the success callback does nothing more.
     */
    public void verifyDeviceIntegrity(final Activity activity) {
        AuthTokenManager.requestAuthToken(activity, new AuthTokenManager.SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Launches a camera app to take a full-size photo into a newly created file. The result
     * arrives in onActivityResult with the given requestCode, and capturedFilePath points to the
     * image.
     */
    public void captureImage(int requestCode, boolean frontCamera) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Passes 1 for the front camera and 0 for the back camera.
        intent.putExtra("android.intent.extras.CAMERA_FACING", frontCamera ? 1 : 0);
        // Does nothing at all when no app can handle the capture intent.
        if (intent.resolveActivity(this.currentActivity.getPackageManager()) != null) {
            File file = null;
            try {
                file = MediaUtils.createImageFile(this.currentActivity);
                this.capturedFilePath = file.getAbsolutePath();
            } catch (IOException e) {
                Log.e("BaseMobileBankingFrag", e.getLocalizedMessage(), e);
            }
            if (file != null) {
                // The "output" extra is the standard key that tells the camera app where to write
                // the image. The file is passed as a content URI built by MediaUtils.
                intent.putExtra("output", MediaUtils.getFileUri(this.currentActivity, file));
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Maps the biometric check's callback to a user-facing message. Success leaves the empty
     * string, and "None" stands for no enrolled option.
     */
    public String getBiometricStatusMessage(Context context) {
        // A one-element array lets the anonymous callback write a result that this method can then
        // return.
        final String[] message = {""};
        BiometricCipher.dispatchCanAuthenticate(context, new BiometricCallback() {
            @Override
            public void onNoHardware() {
                message[0] = "No biometric features available on this device.";
            }

            @Override
            public void onSecurityIssue() {
                message[0] = "A security issue with the biometrics has been found. Biometric features are currently unavailable.";
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNoneAvailable() {
                message[0] = "None";
            }

            @Override
            public void onNotSupported() {
                message[0] = "Biometric options are incompatible with the current Android version.";
            }

            @Override
            public void onUnavailable() {
                message[0] = "Biometric features are currently unavailable.";
            }

            @Override
            public void onStatusUnknown() {
                message[0] = "Unable to determine whether the app can authenticate using biometrics.";
            }
        }, 15);
        // Returns whatever the callback wrote before dispatchCanAuthenticate returned; if no
        // callback has run by then, it is the empty string.
        return message[0];
    }

    /**
     * Returns true only when the permission is already held. Otherwise it asks, through a
     * rationale dialog first if Android suggests one, and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermission(final String permission, final int requestCode, int messageId) {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionUtils.shouldShowRationale(this, permission)) {
                final Activity activity = this;
                // The request is made only if the user accepts the rationale dialog; declining
                // leaves the permission unrequested.
                DialogUtils.showConfirmDialog(this, getString(AppResourceIds.permissionRationaleTitle), getString(messageId), new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        PermissionUtils.requestPermissions(activity, new String[]{permission}, requestCode);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
            } else {
                PermissionUtils.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * True for any code other than AppConstants.statusOk. handleErrorCode uses this to tell a real
     * HTTP status apart from the OK value.
     */
    public boolean isNotCancelRequest(int code) {
        boolean result = false;
        if (code != AppConstants.statusOk.intValue()) {
            result = true;
        }
        return result;
    }

    /**
     * From Android 13, notifications need a runtime permission, so a sync happens only when its
     * grant state differs from the stored "allow_notification_permission" flag. Older versions
     * sync on every call.
     */
    public void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (isPermissionGranted("android.permission.POST_NOTIFICATIONS") != MwPreferenceUtil.getBoolean(this, "allow_notification_permission", false)) {
                syncNotificationPreferences();
            }
        } else {
            syncNotificationPreferences();
        }
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when permissions is null or empty; otherwise stops at the first permission not granted.
     */
    public boolean areAllPermissionsGranted(String[] permissions) {
        boolean allGranted = true;
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        return allGranted;
    }

    /**
     * Reads a JSON array of file names from preferences and deletes each .jpg from the image
     * folder and each .mp4 as a movie file. Other names are skipped. The preference is then
     * removed, so the list is processed only once.
     */
    public void deleteSavedFiles() {
        DebugLog.logMessage("deleteSavedFiles");
        Gson gson = new Gson();
        String savedFilesJson = MwPreferenceUtil.getStringWithDefault(this, "saved_files_json", null);
        if (Validator2.isNotEmpty(savedFilesJson)) {
            for (String fileName : gson.fromJson(savedFilesJson, String[].class)) {
                DebugLog.logKeyValue("deleteSavedFiles", fileName);
                if (fileName.endsWith(".jpg")) {
                    MediaUtils.deleteImageInImageDir(this, fileName);
                } else if (fileName.endsWith(".mp4")) {
                    MediaUtils.deleteMovieFile(this, fileName);
                }
            }
            MwPreferenceUtil.removePreference(this, "saved_files_json");
        }
    }

    /**
     * Runs on the download task's background thread and streams the response body into file. UI
     * work is posted back with runOnUiThread, because dialogs and startActivity need the main
     * thread.
     */
    public void downloadFile(final Context context, String url, File file) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.connect();
            InputStream inputStream;
            try {
                // If the body cannot be read, for example because the server answered with an
                // error status, the connection is closed before the exception reaches the outer
                // catch.
                inputStream = httpURLConnection.getInputStream();
            } catch (IOException e) {
                httpURLConnection.disconnect();
                throw e;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // 1 MiB buffer (1048576 bytes). A read of zero or less ends the copy.
            byte[] buffer = new byte[1048576];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            runOnUiThread(new Runnable() {
                public void run() {
                    // The viewer opens downloadDir/pdfFileName. This matches the file written when
                    // the task's targetFileName is pdfFileName, as startDownload sets it.
                    String path = AppUtilityActivity.this.downloadDir.getAbsolutePath() + "/" + AppUtilityActivity.this.pdfFileName;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(MediaUtils.getFileUri(AppUtilityActivity.this.getApplicationContext(), new File(path)), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack, and the read-URI grant
                    // lets the chosen app open a file that belongs to this app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent createChooser = Intent.createChooser(intent, "Open File");
                    try {
                        context.startActivity(createChooser);
                    } catch (ActivityNotFoundException e) {
                        DebugLog.logKeyValue(context.toString(), e.toString());
                    }
                    AppUtilityActivity.this.progressDialog.dismiss();
                }
            });
        } catch (IOException e) {
            // Network or file errors close the spinner and show a generic error dialog on the UI
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    AppUtilityActivity.this.progressDialog.dismiss();
                    DebugLog.logKeyValue("Exception", e.toString());
                    DialogUtils.showErrorDialog((Activity) AppUtilityActivity.this, "Exception error encountered.");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Returns the permissions from the input that are not granted, keeping their order; an empty
     * array means all are granted.
     */
    public String[] filterUngrantedPermissions(String[] permissions) {
        ArrayList ungranted = new ArrayList();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                ungranted.add(permission);
            }
        }
        return (String[]) ungranted.toArray(new String[ungranted.size()]);
    }

    public void openPlayStore() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("market://details?id=");
            sb.append("com.dorvoria.hellomoney");
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
        } catch (ActivityNotFoundException unused) {
            StringBuilder webUrl = new StringBuilder();
            webUrl.append("https://play.google.com/store/apps/details?id=");
            webUrl.append("com.dorvoria.hellomoney");
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webUrl.toString())));
        }
    }

    /**
     * Returns true only when nothing in permissions is missing. prefKey records that the user has
     * already been asked once, because Android reports no rationale both before the first request
     * and after a permanent denial. The stored flag tells these two cases apart.
     */
    public boolean requestMissingPermissions(final Activity activity, String[] permissions, String prefKey, String message, int requestCode) {
        String[] ungranted = filterUngrantedPermissions(permissions);
        boolean allGranted = true;
        if (ungranted.length > 0) {
            // Android suggests a rationale for every missing permission, so the user denied them
            // once but can still be asked; request again directly.
            if (shouldShowRationale(activity, ungranted)) {
                requestPermissionList(ungranted, requestCode);
            } else if (MwPreferenceUtil.getBoolean(activity, prefKey, false)) {
                // Already asked once before: the user has to grant it from the app settings
                new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppUtilityActivity.this.openAppSettings(dialogInterface, which);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppUtilityActivity.dismissDialog(dialogInterface, which);
                    }
                }).create().show();
            } else {
                // First request for these permissions; the flag makes the next missing-permission
                // call open the settings dialog instead.
                requestPermissionList(ungranted, requestCode);
                MwPreferenceUtil.saveBoolean(activity, prefKey, true);
            }
            // Any missing permission means false, whichever of the three branches ran.
            allGranted = false;
        }
        return allGranted;
    }

    /**
     * Opens the system page for this app's details, built from its package name, where permissions
     * can be switched on.
     */
    public void openAppSettings(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Entry point for a PDF download. It shows the spinner, then starts DownloadFileTask writing
     * to downloadDir under pdfFileName, and downloadFile opens it in a PDF viewer when done.
     */
    public void startDownload(Context context, String url) {
        this.progressDialog.setMessage(getString(AppResourceIds.downloadingMessage));
        this.progressDialog.show();
        this.context = context;
        DownloadFileTask downloadFileTask = new DownloadFileTask();
        this.downloadTask = downloadFileTask;
        downloadFileTask.targetFileName = this.pdfFileName;
        downloadFileTask.downloadUrl = url;
        downloadFileTask.appContext = context;
        // The empty String array is ignored by doInBackground, which reads the fields set above.
        downloadFileTask.execute(new String[0]);
    }

    /**
     * Same result as isAppUpToDate.
     */
    public boolean checkAppVersion(String latestVersion) {
        return isAppUpToDate(latestVersion);
    }

    // Names the bills, transfer, login and history screens call. An HTTP failure other than
    // 200 counts as a server error; no request goes out from a compromised or developer-mode device.
    public boolean isServerError(int code) {
        return isNotCancelRequest(code);
    }

    /**
     * Delegates to isDeviceCompromised, which this class inherits.
     */
    public boolean isRequestBlocked() {
        return isDeviceCompromised();
    }

    /**
     * The inverse of NetworkClients.isNetworkAvailable for this activity.
     */
    public boolean isNetworkUnavailable() {
        return !NetworkClients.isNetworkAvailable(this);
    }

    /**
     * Same as handleErrorCode.
     */
    public void handleHttpError(int code, Activity activity) {
        handleErrorCode(code, activity);
    }

    public boolean isNotCancelledResult(int code) {
        return isNotCancelRequest(code);
    }

    public boolean checkAndRequestPermissions(Activity activity, String[] permissions, String prefKey, String message, int requestCode) {
        return requestMissingPermissions(activity, permissions, prefKey, message, requestCode);
    }

    public void showForcedUpdate(String message) {
        showForcedUpdate2(message);
    }

    /**
     * Asks for one permission with no rationale or stored-flag handling.
     */
    public void requestSinglePermission(String permission, int requestCode) {
        PermissionUtils.requestPermissions(this, new String[]{permission}, requestCode);
    }

    public void requestPermissionList(String[] permissions, int requestCode) {
        PermissionUtils.requestPermissions(this, permissions, requestCode);
    }

    /**
     * True only when Android suggests a rationale for every permission given; a null or empty
     * array also yields true.
     */
    public boolean shouldShowRationale(Activity activity, String[] permissions) {
        boolean showRationale = true;
        if (permissions != null) {
            for (String permission : permissions) {
                if (!PermissionUtils.shouldShowRationale(activity, permission)) {
                    showRationale = false;
                    break;
                }
            }
        }
        return showRationale;
    }

    /**
     * Both of the next two methods open the shared web dialog on a URL path from AppConstants,
     * with only a dismissing OK button.
     */
    public void showInfoDialog(Activity activity) {
        showSimpleWebDialog(activity, AppConstants.getTertiaryPath());
    }

    public void showAlertDialog(Activity activity) {
        showSimpleWebDialog(activity, AppConstants.getPrimaryPath());
    }

    /**
     * Builds a confirm-exit dialog from the three-line list item layout. The subtitle holds the
     * message, the title view acts as the confirm button and the detail view as cancel.
     */
    public void showExitDialog(final Activity activity) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        InflaterThreeLineListItemBinding binding = InflaterThreeLineListItemBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        DialogUtils.toggleDialog(dialog);
        TextView messageView = binding.subtitle;
        View confirmView = binding.title;
        View cancelView = binding.detail;
        messageView.setText(getString(AppResourceIds.exitConfirmMessage));
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Result code 9999 tells the calling activity that the user chose to exit before
                // this screen finishes.
                AppUtilityActivity.this.setResult(9999, intent);
                AppUtilityActivity.this.finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // A request that timed out (merchant payment, transfer) tells the user the server is not answering
    public void handleTimeout(Activity activity) {
        DialogUtils.showErrorDialog(activity, activity.getString(app.res.StringIds.server_not_responding));
    }

    /**
     * Chooses a dialog for a status code. statusOk falls through to the generic error message.
     * statusUnauthorized either ends the session or offers a device check. Any other code is shown
     * in an error-code dialog; for example, 500 is formatted as "500".
     */
    public void handleErrorCode(int code, final Activity activity) {
        if (isNotCancelRequest(code)) {
            if (code == AppConstants.statusUnauthorized.intValue()) {
                // Session expiry applies only to IdleLogoutActivity screens that are not one of
                // the five payment, scan and contact-verification screens listed here; those get
                // the retry dialog below.
                if (activity instanceof IdleLogoutActivity && !((activity instanceof FundsTransferActivity) || (activity instanceof PayMerchantActivity) || (activity instanceof SwiftPassActivity) || (activity instanceof ScanBarcodeActivity) || (activity instanceof ChangeContactDetailsVerificationActivity))) {
                    DebugLog.logMessage("error here");
                    DialogUtils.showActionDialog(activity, activity.getString(AppResourceIds.sessionExpiredTitle), activity.getString(AppResourceIds.sessionExpiredMessage), false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                            ((IdleLogoutActivity) activity).logoutAfterDialog();
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                } else {
                    DialogUtils.showOptionDialog(activity, activity.getString(AppResourceIds.unauthorizedMessage), false, new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {
                            // Confirming the unauthorized dialog requests a new auth token for the
                            // calling activity.
                            AppUtilityActivity.this.verifyDeviceIntegrity(activity);
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                }
                return;
            }
            String title = getString(AppResourceIds.errorCodeTitle);
            StringBuilder sb = new StringBuilder();
            // Appending the int to an empty builder turns the code into the string argument of the
            // message resource.
            sb.append("");
            sb.append(code);
            DialogUtils.showAlertDialog(activity, title, getString(AppResourceIds.errorCodeMessage, sb.toString()));
            return;
        }
        DialogUtils.showErrorDialog(activity, getString(AppResourceIds.genericErrorMessage));
    }

    /**
     * Update prompt whose Update button opens the store listing; Cancel only closes it.
     */
    public void showForcedUpdate2(String message) {
        showUpdateOptionsDialog(message, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                AppUtilityActivity.this.openPlayStore();
            }

            @Override
            public void onNegative() {
            }
        });
    }

    /**
     * Shows a non-cancelable Update/Cancel dialog whose text is built from fixed pieces, so the
     * message argument does not change what is shown.
     */
    public void showUpdateOptionsDialog(String message, DialogUtils.DialogCallback dialogCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("To continue, please update your ");
        sb.append("HelloMoney");
        sb.append(" to the latest version from the ");
        sb.append("Play Store");
        DialogUtils.showChoiceDialog((Activity) this, "Update Required", sb.toString(), false, "Update", "Cancel", dialogCallback);
    }

    /**
     * Same as showForcedUpdate2, except the dialog shows the given message as its text.
     */
    public void showUpdateDialog(String message) {
        showUpdateMessageDialog(message, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                AppUtilityActivity.this.openPlayStore();
            }

            @Override
            public void onNegative() {
            }
        });
    }

    public void showUpdateMessageDialog(String message, DialogUtils.DialogCallback dialogCallback) {
        DialogUtils.showChoiceDialog((Activity) this, "Update Required", message, false, "Update", "Cancel", dialogCallback);
    }

    /**
     * Web dialog with no custom buttons, so it gets the default dismissing OK.
     */
    public void showSimpleWebDialog(Activity activity, String url) {
        showWebPageDialog(activity, url, null, null, null, null);
    }

    /**
     * Loads url into a WebView inside a non-cancelable dialog. A spinner covers each navigation
     * until the page finishes. Custom positive and negative buttons are used only when both their
     * text and their listener are given.
     */
    public void showWebPageDialog(final Activity activity, final String url, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        InflaterWebPageBinding binding = InflaterWebPageBinding.inflate(getLayoutInflater());
        final RelativeLayout root = binding.getRoot();
        final ProgressBar progressBar = binding.progressBar;
        final WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // File and content access stay on, but file URLs may not read other files or other
        // origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(getResources().getColor(DimenIds.webBackground));
        // Consuming long presses blocks the WebView's text selection and context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setLongClickable(false);
        final AppConfig appConfig = AppConfig.getInstance();
        // Falls back to "BaseActivity" when the class has a blank simple name, as anonymous
        // classes do; the name only tags the log lines.
        final String name = TextFormatter.isBlankOrNull(activity.getClass().getSimpleName()).booleanValue() ? "BaseActivity" : activity.getClass().getSimpleName();
        // One-element arrays so the WebViewClient can read shared flags; they start false, and the
        // shown code never sets them.
        final boolean[] pageLoading = {false};
        final boolean[] pageRedirected = {false};
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String loadedUrl) {
                super.onPageFinished(webView, loadedUrl);
                DebugLog.logKeyValue("[" + name + "] - onPageFinished", loadedUrl);
                // Reaching the starting URL clears the back history, so earlier pages in this
                // dialog cannot be reached by going back.
                if (loadedUrl.equals(url)) {
                    webView.clearHistory();
                } else if (pageLoading[0] && pageRedirected[0] && loadedUrl.equalsIgnoreCase(appConfig.getCookieHeaderKey())) {
                    webView.loadUrl(url);
                }
                // Hides the spinner and shows the page that shouldOverrideUrlLoading hid.
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
                super.onPageStarted(webView, pageUrl, favicon);
                DebugLog.logKeyValue("[" + name + "] - onPageStarted", pageUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // After the default SSL handling, the WebView is stopped and destroyed, and the
                // calling activity reports a request error.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                DebugLog.logKeyValue("[" + name + "] - onReceivedSslError", String.valueOf(sslError));
                AppUtilityActivity.stopAndDestroyWebView(AppUtilityActivity.this, webView);
                DialogUtils.handleRequestError(activity, new Throwable());
            }

            // Keeps every link inside this WebView. It hides the view and shows the spinner until
            // onPageFinished; returning true means the WebView does not load the URL a second
            // time.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String requestedUrl) {
                DebugLog.logKeyValue("[" + name + "] - shouldOverrideUrlLoading", requestedUrl);
                webView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(requestedUrl);
                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String resourceUrl) {
                super.onLoadResource(webView, resourceUrl);
                DebugLog.logKeyValue("[" + name + "] - onLoadResource", resourceUrl);
                boolean loading = pageLoading[0];
            }
        });
        webView.loadUrl(url);
        builder.setView(root);
        // A custom positive button needs both non-empty text and a listener; otherwise a plain OK
        // that dismisses is used.
        if (Validator2.isNotEmpty(positiveText) && positiveListener != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        } else {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
        }
        if (Validator2.isNotEmpty(negativeText) && negativeListener != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        Dialog dialog = builder.create();
        // Not cancelable, so back presses and outside taps do not close it; only the buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void destroyWebView(WebView webView) {
        // Loading is stopped before the WebView is destroyed.
        webView.stopLoading();
        webView.destroy();
    }

    /**
     * Static route to the private destroyWebView, used by the SSL error handler.
     */
    public static void stopAndDestroyWebView(AppUtilityActivity appUtilityActivity, WebView webView) {
        appUtilityActivity.destroyWebView(webView);
    }

    // Brings the stored notification flags and topic subscriptions in line with the channel settings
    public final void syncNotificationPreferences() {
        String prefKey;
        String channelName;
        for (NotificationChannel notificationChannel : NotificationManagerCompat.from(this).getNotificationChannels()) {
            if (notificationChannel.getId().equals(getString(AppResourceIds.channelAdvisoriesId))) {
                channelName = getString(AppResourceIds.channelAdvisoriesId);
                prefKey = "allow_advisories";
            } else if (notificationChannel.getId().equals(getString(AppResourceIds.channelPromosId))) {
                channelName = getString(AppResourceIds.channelPromosId);
                prefKey = "allow_promos";
            } else if (notificationChannel.getId().equals(getString(AppResourceIds.channelDevId))) {
                channelName = getString(AppResourceIds.channelDevId);
                prefKey = "allow_dev";
            } else {
                channelName = "";
                prefKey = channelName;
            }
            // Importance 0 is the platform value for a blocked channel, so a non-zero importance
            // means enabled. The XOR is non-zero only when that state and the stored flag
            // disagree.
            if (((notificationChannel.getImportance() != 0 ? 1 : 0) ^ (MwPreferenceUtil.getBoolean(this, prefKey, false) ? 1 : 0)) != 0) {
                boolean enabled = false;
                if (notificationChannel.getImportance() != 0) {
                    enabled = true;
                }
                MwPreferenceUtil.saveBoolean(this, prefKey, enabled);
                if (enabled) {
                    BarcodeLocationTracker.subscribeTopic(this, channelName);
                } else {
                    BarcodeLocationTracker.unsubscribeTopic(this, channelName);
                }
            }
        }
    }

    /**
     * Index 2 of the relative compound drawables is the end drawable. When present, it is tinted
     * with SRC_ATOP, which keeps its shape and replaces its color.
     */
    public void tintEndDrawable(EditText editText) {
        Drawable drawable = editText.getCompoundDrawablesRelative()[2];
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(DimenIds.tintColor), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * The empty override does not call the superclass, so user interaction triggers nothing at
     * this level.
     */
    @Override
    public void onUserInteraction() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1403 is the camera permission requested for a pending capture. Denial opens
        // the settings dialog, which needs currentActivity to be a ScannerHost. Granting retries
        // the capture with the saved code and facing.
        if (requestCode == 1403) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showAppSettingsDialog((ScannerHost) this.currentActivity, null, getString(AppResourceIds.cameraPermissionDeniedMessage));
            } else {
                captureImage(this.pendingCameraRequestCode, this.cameraFacingFront);
            }
            // The pending code is reset after either answer, so a later result cannot repeat the
            // capture.
            this.pendingCameraRequestCode = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so notification changes made in system settings are
        // picked up.
        checkNotificationPermission();
    }

    /**
     * Static setter used from the task's onPostExecute; it returns the value it stored.
     */
    public static DownloadFileTask setDownloadTask(AppUtilityActivity appUtilityActivity, DownloadFileTask downloadFileTask) {
        appUtilityActivity.downloadTask = downloadFileTask;
        return downloadFileTask;
    }
}
