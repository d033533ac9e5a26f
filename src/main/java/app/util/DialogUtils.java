/*
 * Builds and shows the app's alert dialogs through static helpers. Most show methods funnel into
 * the eight-argument showDialog, which creates an AlertDialog from a title, a message, an optional
 * custom view and up to two buttons wired to a DialogCallback. The static field dialog holds the
 * last dialog created by showDialog or createLoadingDialog, and showDialog dismisses it before
 * showing a new one. dialogShowing and toggleDialog track a separate show/hide toggle.
 * showPromptDialog builds a text-entry dialog that passes the typed text to callbacks.
 * handleRequestError picks a VPN, connection or update dialog, and each of these ends the task and
 * exits the process when confirmed.
 */
package app.util;

import com.dorvoria.mobilewallet.R;
import app.ui.ScannerHost;
import app.ui.binding.ButtonFormBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.activities.LoginActivity;

import java.util.function.Function;

import javax.net.ssl.SSLHandshakeException;

import kotlin.Unit;

public class DialogUtils {

    /**
     * Only toggleDialog and setDialogShowing read or write this flag; it is not tied to the static
     * dialog field.
     */
    public static Boolean dialogShowing = false;
    /**
     * Holds the last dialog from createLoadingDialog or showDialog; a later showDialog call
     * dismisses it if it is still showing, so a loading dialog is closed when an alert replaces
     * it.
     */
    public static AlertDialog dialog;


    public static AlertDialog createLoadingDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.loading_dialog);
        // Assigning the static field lets the next showDialog call close this loading dialog.
        dialog = builder.create();
        // Not cancelable, so the back key does not close it; the caller must dismiss it.
        dialog.setCancelable(false);

        return dialog;
    }

    public static void showSessionExpired(Activity activity){
        // Not cancelable; OK opens the login screen through LoginActivity.launch.
        showSimpleDialog(activity, activity.getString(R.string.message_error_session), activity.getString(R.string.message_error_session_detail), false, "OK", new DialogCallback() {
            @Override
            public void onPositive() {
                LoginActivity.launch(activity);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    public static void handleRequestError(Activity activity, Throwable t){
        // An SSL handshake failure shows the VPN dialog when a VPN is active and the connection
        // dialog otherwise; any other throwable is treated as needing an app update.
        if (t instanceof SSLHandshakeException){
            if(DeviceUtils.isVpnActive(activity)){
                showVpnDetected(activity);
            } else {
                showConnectionError(activity);
            }
        }
        else {
            showSimpleDialog(activity, "Update Required", "The app is outdated. Please update your app to latest version. If error persists, please contact Sample Bank for assistance.", false, "Update", new DialogCallback() {

                @Override
                public void onPositive() {
                    String appPackageName = activity.getPackageName();
                    try {
                        // Opens the store page for this package by id; if no activity can handle
                        // the intent, an error dialog is shown instead.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        showErrorDialog(activity, e.toString());
                    }
                    // Runs after either branch: the task is removed and the process exits with
                    // status 0.
                    activity.finishAndRemoveTask();
                    System.exit(0);
                }

                @Override
                public void onNegative() {

                }

            });
        }
    }

    /**
     * Returns the value it has just set, so the call can be used inside an expression.
     */
    public static Boolean setDialogShowing(Boolean val){
        dialogShowing = val;
        return dialogShowing;
    }

    /**
     * When no dialog is marked as showing, this shows d and sets the flag; otherwise it dismisses
     * and hides d. The flag is global, so a dialog passed while another is marked showing is
     * closed rather than shown.
     */
    public static void toggleDialog(Dialog d) {
        if(!dialogShowing){
            d.show();
            dialogShowing = true;
            // The flag clears only on dismiss; a hide alone leaves dialogShowing true.
            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    setDialogShowing(false);
                }
            });
        } else {
            d.dismiss();
            d.hide();
        }
    }

    /**
     * Text-entry dialog with its own submit and cancel buttons from ButtonFormBinding. It is not
     * cancelable and is returned unshown, so the caller must call show.
     */
    public static AlertDialog showPromptDialog(Activity activity, Function<String, Unit> onPositive, Function<String, Unit> onNegative, Function<String, Unit> onDismiss){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ButtonFormBinding binding = ButtonFormBinding.inflate(activity.getLayoutInflater());

        EditText editText = binding.input;
        View positiveButton = binding.submitButton;
        View negativeButton = binding.cancelButton;

        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        // Every dismissal passes the current text to onDismiss, so after a button press the text
        // goes to that button's callback first and then to onDismiss.
        dialog.setOnDismissListener(dialogInterface -> onPromptDismiss(editText, onDismiss, dialogInterface));
        // The lambdas capture this local dialog, not the static dialog field, so showDialog never
        // closes a prompt.
        positiveButton.setOnClickListener(view -> onPromptPositive(editText, onPositive, dialog, view));
        negativeButton.setOnClickListener(view -> onPromptNegative(editText, onNegative, dialog, view));

        return dialog;
    }

    /**
     * None of the functions may be null; each receives the field's current text as a String, and
     * its Unit result is ignored.
     */
    public static void onPromptDismiss(EditText editText, Function<String, Unit> onDismiss, DialogInterface dialogInterface){
        onDismiss.apply(editText.getText().toString());
    }

    public static void onPromptPositive(EditText editText, Function<String, Unit> onPositive, AlertDialog dialog, View view) {
        // The callback runs before dismiss, so it sees the dialog still open, and onDismiss
        // follows.
        onPositive.apply(editText.getText().toString());
        dialog.dismiss();
    }


    public static void onPromptNegative(EditText editText, Function<String, Unit> onNegative, AlertDialog dialog, View view) {
        onNegative.apply(editText.getText().toString());
        dialog.dismiss();
    }

    /**
     * Button callbacks for showDialog; onNegative fires only when negative button text is given.
     */
    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }


    /**
     * Base method to display different dialog styles and handle custom view.
     */
    public static void showDialog(
            final Context context,
            String title,
            String message,
            final View customView,
            boolean cancelable,
            String positiveText,
            String negativeText,
            final DialogCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title also removes the title bar further down; a null message adds no
        // message text.
        builder.setTitle(title).setCancelable(cancelable);

        if (message != null) {
            builder.setMessage(message);
        }

        if (customView != null) {
            builder.setView(customView);
        }

        // A button is added only when its text is non-empty and the callback is non-null, so a
        // null callback gives a dialog with no buttons.
        if (!TextUtils.isEmpty(positiveText) && callback != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a custom view the dialog is dismissed before the callback runs.
                    if (customView == null) {
                        dialog.dismiss();
                    }
                    callback.onPositive();
                }
            });
        }

        if (!TextUtils.isEmpty(negativeText) && callback != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (customView == null) {
                        dialog.dismiss();
                    }
                    callback.onNegative();
                }
            });
        }

        // Closes the previous dialog held in the static field, which may be a loading dialog,
        // before the field is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = builder.create();
        // This runs before show, because a window feature must be requested before the dialog's
        // content is set.
        if (TextUtils.isEmpty(title)) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        if (customView != null) {
            // With a custom view, the soft keyboard is asked to be visible when the dialog opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    public static void showDialogWithOptions(Context context, String title, String message, boolean cancelable,
                                              String positiveText, String negativeText, DialogCallback callback) {
        // Same as showDialog with no custom view.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showErrorDialog(Context context, String message) {
        // No title, cancelable, and one OK button whose callback does nothing.
        showDialogWithOptions(context, null, message, true, context.getString(R.string.ok), null, new DialogCallback() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }
        });
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // Same as showErrorDialog, but with a title.
        showDialogWithOptions(context, title, message, true, context.getString(R.string.ok), null, new DialogCallback() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }
        });
    }

    public static void showTitledDialog(Context context, String title, String message,
                                        String positiveText, DialogCallback callback) {
        // Cancelable, with one positive button in the given text and no negative button.
        showDialogWithOptions(context, title, message, true, positiveText, null, callback);
    }

    public static void showOkDialog(Context context, String title, String message, DialogCallback callback) {
        // Cancelable, with one OK button from R.string.ok that reports to callback.onPositive.
        showDialogWithOptions(context, title, message, true, context.getString(R.string.ok), null, callback);
    }

    public static void showDialogWithNegative(Context context, String title, String message, boolean cancelable,
                                              String positiveText, String negativeText, DialogCallback callback) {
        // Same arguments and effect as showDialogWithOptions.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showSimpleDialog(Context context, String title, String message, boolean cancelable,
                                        String positiveText, DialogCallback callback) {
        // One positive button and no negative button; the back key closes the dialog only when
        // cancelable is true.
        showDialogWithOptions(context, title, message, cancelable, positiveText, null, callback);
    }

    public static void showMessageDialog(Context context, String message, DialogCallback callback) {
        // No title, cancelable, and one OK button.
        showDialogWithOptions(context, null, message, true, context.getString(R.string.ok), null, callback);
    }

    public static void showCancelableDialog(Context context, String message, boolean cancelable,
                                            String positiveText, DialogCallback callback) {
        // No title and one positive button in the given text.
        showDialogWithOptions(context, null, message, cancelable, positiveText, null, callback);
    }

    public static void showCancelableOkDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // No title and one OK button; cancelable is taken from the caller.
        showDialogWithOptions(context, null, message, cancelable, context.getString(R.string.ok), null, callback);
    }

    public static void showAppSettingsDialog(final ScannerHost host, String title, String message) {
        // The positive button opens this app's system details settings page. ScannerHost is used
        // as the Context for the strings, the package name and the launch.
        showDialogWithNegative(host, title, message, true,
                host.getString(R.string.sa_label_redirect),
                host.getString(R.string.sa_label_cancel),
                new DialogCallback() {

                    @Override
                    public void onPositive() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's name selects its own details page.
                        intent.setData(Uri.fromParts("package",
                                host.getPackageName(), null));
                        host.startActivity(intent);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    public static void showDialogWithTwoButtons(Context context, String title, String message,
                                                String positiveText, String negativeText, DialogCallback callback) {
        // Always cancelable; the negative button reports to callback.onNegative.
        showDialogWithOptions(context, title, message, true, positiveText, negativeText, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         String positiveText, DialogCallback callback) {
        // The negative button text comes from R.string.cancel.
        showDialogWithTwoButtons(context, title, message, positiveText, context.getString(R.string.cancel), callback);
    }

    public static void showDialogWithDefaultNegative(Context context, String title, String message,
                                                     boolean cancelable, String positiveText, DialogCallback callback) {
        // Same as showConfirmDialog, but with cancelable taken from the caller.
        showDialogWithOptions(context, title, message, cancelable, positiveText, context.getString(R.string.cancel), callback);
    }

    public static void showConnectionError(Activity activity) {
        // Not cancelable; Ok removes the task and exits the process with status 0.
        showSimpleDialog(activity, "Connection Error", "We've detected an issue with your connection. Please check your Wi-Fi or mobile data, and ensure any proxy services are turned off. If error persists, please contact Sample Bank for assistance.", false, "Ok", new DialogCallback() {

            @Override
            public void onPositive() {
                activity.finishAndRemoveTask();
                System.exit(0);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    public static void showVpnDetected(Activity activity) {
        // Same flow as showConnectionError, but with the VPN message.
        showSimpleDialog(activity, "VPN Detected", "Please check your connection settings or disable your VPN. If error persists, please contact Sample Bank for assistance.", false, "Ok", new DialogCallback() {

            @Override
            public void onPositive() {
                activity.finishAndRemoveTask();
                System.exit(0);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    // Members that the screens call under these names and argument lists. Each one shows the
    // same AlertDialog as showDialog: title, message, the button texts given and the callback.

    /** The callback type that several screens implement; the same two buttons as DialogCallback. */
    public interface DialogListener extends DialogCallback {
    }

    /** A single OK button with a cancel path. */
    public interface Callback {
        /**
         * Called from showAlert's positive button.
         */
        void onOk();

        void onCancel();
    }

    public static AlertDialog createProgressDialog(Activity activity) {
        // Same as createLoadingDialog, including replacing the static dialog field.
        return createLoadingDialog(activity);
    }

    /** Shows a dialog that the caller built. */
    public static void showDialog(Dialog d) {
        // Shows d without touching the static dialog field or dialogShowing.
        d.show();
    }

    /** Shows a dialog that the caller built; its views are filled after this call. */
    public static void setupDialog(Dialog d) {
        // Same effect as showDialog(Dialog): it only calls show.
        d.show();
    }

    public static void showDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // No title, one OK button, and cancelable as given.
        showCancelableOkDialog(context, message, cancelable, callback);
    }

    public static void showDialog(Context context, String title, String message, boolean cancelable,
                                  String positiveText, DialogCallback callback) {
        // One positive button in the given text and no negative button.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static AlertDialog showPassword(Activity activity, Function<String, Unit> onPositive, Function<String, Unit> onNegative, Function<String, Unit> onDismiss) {
        // The same text-entry dialog as showPromptDialog, returned unshown.
        return showPromptDialog(activity, onPositive, onNegative, onDismiss);
    }

    public static void showSessionExpiredDialog(Activity activity) {
        showSessionExpired(activity);
    }

    public static void showToast(Context context, String message) {
        // A short toast with no buttons or callback.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        // Shows an untitled, cancelable dialog with an OK button that does nothing.
        showErrorDialog(context, message);
    }

    public static void showError(Context context, String message) {
        // Same dialog as showMessage.
        showErrorDialog(context, message);
    }

    public static void showErrorDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // No title and one OK button reporting to callback; cancelable is taken from the caller.
        showCancelableOkDialog(context, message, cancelable, callback);
    }

    public static void showErrorDialog(Context context, String title, String message, boolean cancelable,
                                       String positiveText, DialogCallback callback) {
        // Titled, with one positive button in the given text.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showErrorDialogWithCallback(Context context, String message, boolean cancelable, DialogCallback callback) {
        showCancelableOkDialog(context, message, cancelable, callback);
    }

    public static void showAlert(Context context, String title, String message) {
        // Titled, cancelable, and one OK button that does nothing.
        showAlertDialog(context, title, message);
    }

    public static void showAlert(Context context, String title, String message, boolean cancelable,
                                 String positiveText, final Callback callback) {
        // Adapts Callback to DialogCallback. Only a positive button is added because negative text
        // is null, so onOk is the path a button press reaches.
        showDialog(context, title, message, null, cancelable, positiveText, null, new DialogCallback() {
            @Override
            public void onPositive() {
                callback.onOk();
            }

            @Override
            public void onNegative() {
                callback.onCancel();
            }
        });
    }

    public static void showAlertDialog(Context context, String title, String message, boolean cancelable,
                                       String positiveText, String negativeText, DialogCallback callback) {
        // Two buttons when both texts are non-empty; either one is left out when its text is
        // empty.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showOkDialog(Context context, String title, String message, boolean cancelable,
                                    String positiveText, DialogCallback callback) {
        // Same dialog as showSimpleDialog.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showTitledDialog(Context context, String title, String message, boolean cancelable,
                                        String positiveText, DialogCallback callback) {
        // Same dialog as showSimpleDialog.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showMessageDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // No title and one OK button.
        showCancelableOkDialog(context, message, cancelable, callback);
    }

    public static void showMessageDialog(Context context, String title, String message, DialogCallback callback) {
        // Titled, cancelable, and one OK button.
        showOkDialog(context, title, message, callback);
    }

    public static void showMessageDialog(Context context, String message, boolean cancelable, String positiveText,
                                         DialogCallback callback) {
        // No title and one positive button in the given text.
        showCancelableDialog(context, message, cancelable, positiveText, callback);
    }

    public static void showMessageDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, DialogCallback callback) {
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showMessageDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, String negativeText, DialogCallback callback) {
        // Passes every argument straight to showDialog with no custom view.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, DialogCallback callback) {
        // OK as the positive button and Cancel as the negative one, and always cancelable.
        showConfirmDialog(context, title, message, context.getString(R.string.ok), callback);
    }

    public static void showConfirmDialog(Context context, String message, boolean cancelable, String positiveText,
                                         DialogCallback callback) {
        // No title and one positive button; no Cancel button is added in this form.
        showCancelableDialog(context, message, cancelable, positiveText, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, DialogCallback callback) {
        // Always cancelable, with both button texts taken from the caller.
        showDialogWithTwoButtons(context, title, message, positiveText, negativeText, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, DialogCallback callback) {
        // Only a positive button; there is no negative button in this form.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, String negativeText, DialogCallback callback) {
        // Passes every argument to showDialog with no custom view.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showConfirmDialogCancelable(Context context, String title, String message, boolean cancelable,
                                                   String positiveText, String negativeText, DialogCallback callback) {
        // Same as the seven-argument showConfirmDialog.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showConfirmationDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // No title and one OK button.
        showCancelableOkDialog(context, message, cancelable, callback);
    }

    public static void showConfirmationDialog(Context context, String title, String message, boolean cancelable,
                                              String positiveText, DialogCallback callback) {
        // One positive button in the given text.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showConfirmationDialog(Context context, String title, String message, boolean cancelable,
                                              String positiveText, String negativeText, DialogCallback callback) {
        // Passes every argument to showDialog with no custom view.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showChoiceDialog(Context context, String title, String message, boolean cancelable,
                                        String positiveText, String negativeText, DialogCallback callback) {
        // Two-button form, same effect as showConfirmationDialog with both texts.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showDecisionDialog(Context context, String title, String message, boolean cancelable,
                                          String positiveText, String negativeText, DialogCallback callback) {
        // Two-button form; a button whose text is empty is left out.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showPermissionDialog(Context context, String title, String message, boolean cancelable,
                                            String positiveText, String negativeText, DialogCallback callback) {
        // Two-button form; a button whose text is empty is left out.
        showDialog(context, title, message, null, cancelable, positiveText, negativeText, callback);
    }

    public static void showCallbackDialog(Context context, String title, String message, String positiveText,
                                          DialogCallback callback) {
        // Always cancelable, with one positive button in the given text.
        showTitledDialog(context, title, message, positiveText, callback);
    }

    public static void showCallbackDialog(Context context, String title, String message, boolean cancelable,
                                          String positiveText, DialogCallback callback) {
        // One positive button; cancelable is taken from the caller.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showActionDialog(Context context, String title, String message, boolean cancelable,
                                        String positiveText, DialogCallback callback) {
        // Same dialog as showSimpleDialog.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showOptionDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // No title and one OK button.
        showCancelableOkDialog(context, message, cancelable, callback);
    }

    public static void showOptionDialog(Context context, String title, String message, boolean cancelable,
                                        String positiveText, DialogCallback callback) {
        // Same dialog as showSimpleDialog.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showSingleButtonDialog(Context context, String title, String message, boolean cancelable,
                                              String buttonText, DialogCallback callback) {
        // buttonText becomes the only, positive, button.
        showSimpleDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showRetryDialog(Context context, String message, DialogCallback callback) {
        // No title, cancelable, and one OK button; no separate retry button is added.
        showMessageDialog(context, message, callback);
    }

    public static void showRetryDialog(Context context, String title, String message, boolean cancelable,
                                       String positiveText, DialogCallback callback) {
        // Same dialog as showSimpleDialog.
        showSimpleDialog(context, title, message, cancelable, positiveText, callback);
    }

    public static void showStatusDialog(Context context, String message, DialogCallback callback) {
        // No title, cancelable, and one OK button.
        showMessageDialog(context, message, callback);
    }

    public static void showSuccessDialog(Context context, String message, DialogCallback callback) {
        // No title, cancelable, and one OK button.
        showMessageDialog(context, message, callback);
    }

    public static void showSuccessDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // No title and one OK button; cancelable is taken from the caller.
        showCancelableOkDialog(context, message, cancelable, callback);
    }
}
