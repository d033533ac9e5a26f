/*
 * Gives any subclass an inactivity timeout: each resume and each user interaction reposts one
 * delayed task, and after 600,000 ms with no interaction that task shows a warning dialog.
 * Confirming that dialog, or the one from forceLogout, calls requestLogout. When the logout call
 * returns, on success, error status or network failure alike, the callback clears stored session
 * data, cancels the timer, clears IAPConnect and opens the login screen. The pending task lives on
 * one static handler shared by all instances. A per-instance cancelled flag stops resetTimer from
 * posting again once it is set.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvoria.mobilewallet.network.models.LogoutRequest;
import com.dorvoria.mobilewallet.network.models.LogoutResponse;
import com.iap.ac.android.biz.IAPConnect;

import app.network.api.LogoutApi;
import app.config.DrawerSessionState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.res.AppResourceIds;
import app.res.StyleRes;
import util.ApiClientProvider;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;

/**
 * Base activity that logs the user out after a period without user interaction.
 */
public class IdleLogoutActivity extends AppUtilityActivity {
    /**
     * Static, so every instance posts to the same handler. The callback only consumes plain
     * messages, while posted runnables such as timeoutTask run directly.
     */
    public static final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return true;
        }
    });

    /**
     * Created in onCreate. onDestroy passes the same object to removeCallbacks, so it must stay
     * the instance that was posted.
     */
    public Runnable timeoutTask;
    public Activity activity;
    /**
     * Once true, resetTimer stops posting. It is set by showTimeoutDialog and cancelTimer and is
     * cleared only in onCreate.
     */
    public boolean timerCancelled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for dialogs, preferences and the login launch, including inside the
        // anonymous callbacks.
        activity = this;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                showTimeoutDialog();
            }
        };
        // A new instance starts armed, but nothing is posted until onResume.
        timerCancelled = false;
    }

    @Override
    public void onResume() {
        DebugLog.logMessage("onResume");
        super.onResume();
        // Each resume restarts the full 600,000 ms countdown.
        resetTimer();
    }

    @Override
    protected void onDestroy() {
        // Drops only this instance's pending timeout so it cannot fire on a destroyed activity.
        timeoutHandler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        DebugLog.logMessage("onUserInteraction");
        // Every touch or key event restarts the countdown, so the warning appears only after
        // continuous idleness.
        resetTimer();
    }

    /**
     * Clear all session info
     */
    public void clearStoredSession() {
        DrawerSessionState.clearLists();
        DrawerSessionState.resetSession();
        DrawerSessionState.clearLists();
        DrawerSessionState.resetSession();
        MwPreferenceUtil.removePreference(activity, "pref_bearer_token");
        MwPreferenceUtil.removePreference(activity, "pref_authentication_token");
        MwPreferenceUtil.clearOtpReferences(activity);
        MwPreferenceUtil.clearCvvExpiryCountdown(activity);
        MwPreferenceUtil.clearAlienEmploymentFlag(activity);
        MwPreferenceUtil.clearFilipinoFlag(activity);
    }

    /**
     * Force logout to the user. No other process can be done after this.
     *
     * @param message - message to be shown to the user when force logout is executed.
     */
    public void forceLogout(final String message) {
        DebugLog.logMessage("forceLogout");
        // Cancelling first keeps the idle warning from stacking on this dialog, and later taps no
        // longer post a new timeout.
        cancelTimer();
        DialogUtils.showConfirmDialog(this.activity, message, false, this.activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
            @Override
            public void onNegative() {
            }

            // Only the positive button leads to logout; the negative callback does nothing.
            @Override
            public void onPositive() {
                logoutAfterDialog();
            }
        });
    }

    /**
     * Show the logout dialog
     */
    public final void showTimeoutDialog() {
        DebugLog.logMessage("logOutTimeout");
        // Set before the dialog opens, so tapping the dialog cannot post a new timeout.
        timerCancelled = true;
        DialogUtils.showTitledDialog(this.activity, this.activity.getString(AppResourceIds.warning_title), this.activity.getString(AppResourceIds.warning_auto_logout, 10), false, this.activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                logoutAfterDialog();
            }
        });
    }

    /**
     * Request backend to log out
     */
    public void requestLogout() {
        // If this check fails or no client is built, the method returns without clearing the
        // session or leaving the screen.
        if (!isDeviceCompromised()) {
            Retrofit client = ApiClientProvider.createBearerClientWithDefaults(IdleLogoutActivity.this);
            if (client != null) {
                // The non-cancelable dialog stays up until a callback dismisses it, which each
                // callback does first.
                final ProgressDialog progressDialog = new ProgressDialog(activity, StyleRes.progressDialogTheme);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(activity.getString(AppResourceIds.progress_logout));
                progressDialog.show();
                LogoutRequest logoutRequest = new LogoutRequest();
                LogoutApi logoutApi = client.create(LogoutApi.class);
                Call<LogoutResponse> logoutCall = logoutApi.logout(logoutRequest);
                // The call runs asynchronously; the callbacks below carry out the local logout.
                logoutCall.enqueue(new Callback<LogoutResponse>() {
                    @Override
                    public void onFailure(Call<LogoutResponse> apiCall, Throwable throwable) {
                        progressDialog.dismiss();
                        DebugLog.logKeyValue(activity.toString(), throwable.getMessage());
                        // A network failure still ends the session locally.
                        clearSessionAndExit();
                    }

                    @Override
                    public void onResponse(Call<LogoutResponse> apiCall, Response<LogoutResponse> apiResponse) {
                        progressDialog.dismiss();

                        if (apiResponse.isSuccessful()) {
                            LogoutResponse logoutResponse = apiResponse.body();
                            if (logoutResponse != null) {
                                DebugLog.logKeyValue(activity.toString(), logoutResponse.getMessage());
                                logoutResponse.getCode();
                            } else {
                                DebugLog.logKeyValue("LOGOUT Status", "response null");
                            }
                            // A successful status ends the session whether or not a body arrived.
                            clearSessionAndExit();
                        } else {
                            DebugLog.logKeyValue(activity.toString(), apiResponse.message());
                            clearSessionAndExit();
                        }
                    }
                });

            }
        }

    }

    /**
     * Proceed to logout after showing dialog.
     */
    public void logoutAfterDialog() {
        requestLogout();
    }

    /**
     * Clear the stored session and return to the login screen.
     */
    public final void clearSessionAndExit() {
        // Stored data is cleared before the login screen opens, and the timer is cancelled so no
        // timeout dialog fires on top of it.
        clearStoredSession();
        cancelTimer();
        IAPConnect.clear();
        LoginActivity.launch(activity);
    }

    public void cancelTimer(){
        DebugLog.logMessage("removeTimer");
        // A null token removes every pending callback and message on the shared handler, including
        // any posted by other instances.
        timeoutHandler.removeCallbacksAndMessages(null);
        timerCancelled = true;
    }

    /**
     * Restart the idle timer unless it has been cancelled.
     */
    public final void resetTimer() {
        if (!timerCancelled) {
            DebugLog.logMessage("resetDisconnectTimer");
            // Clearing first keeps at most one timeout pending. Interactions at 0 and 5 minutes
            // leave only the task due at 15 minutes.
            timeoutHandler.removeCallbacksAndMessages(null);
            // 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
            timeoutHandler.postDelayed(timeoutTask, 10 * 60 * 1000);
        }

    }

}
