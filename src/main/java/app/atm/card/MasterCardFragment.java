/*
 * Shows the account's linked payment card and drives every action on it: loading its details,
 * linking a card, masking and copying the number, requesting a CVV that stays on screen for a
 * five-minute countdown, blocking or unblocking through a switch, and cancelling with a password.
 * Each request builds a Retrofit bearer client and runs only when the host SecureActivity reports
 * no compromised device. Successful replies write the card fields and static DrawerSessionState
 * flags, and refreshCard then redraws the views from them. The countdown's start time is kept in
 * preferences, so a recreated view resumes it.
 */
package app.atm.card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.network.api.MasterCardApi;
import app.ui.binding.ButtonFormBinding;
import app.ui.binding.MasterCardBinding;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

import com.dorvoria.mobilewallet.activities.FragmentPlacementActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.renewalmastercard.RenewalMastercardActivity;
import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RequestCVVRequest;
import com.dorvoria.mobilewallet.network.models.RequestCVVResponse;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MasterCardFragment extends Fragment {
    /**
     * Inflated in onCreateView; bindViews copies its child views into the fields below, so those
     * fields are only usable after that call.
     */
    public MasterCardBinding binding;
    public TextView cardNameText;
    public ImageView visibilityIcon;
    public TextView countdownText;
    public TextView cvvText;
    public LinearLayout cardActionsLayout;
    public ConstraintLayout cardLayout;
    public LinearLayout activateButton;
    public LinearLayout cancelButton;
    public TextView expiredLabel;
    public TextView blockedLabel;
    public TextView statusText;
    public LinearLayout footerLayout;
    public ImageView cardIcon;
    public ImageView toggleIcon;
    public ImageView statusIcon;
    public Switch blockSwitch;
    public TextView refreshButton;
    public TextView cardNumberText;
    public TextView cardNumberLabel;
    public LinearLayout errorLayout;
    public RelativeLayout emptyLayout;
    public RelativeLayout detailsLayout;
    public ImageView cardImage;
    /**
     * True while the full card number is shown. toggleCvvMask reads and flips it, so setting it to
     * true just before that call makes the call mask the number.
     */
    public boolean cvvVisible = false;
    public boolean cardLoaded = false;
    /**
     * Trimmed plain card number from the last successful load. Copying, masking and showing all
     * read it, and removeCard sets it to an empty string.
     */
    public String cardNumber;
    public String cvvExpiry;
    public CardView renewalCard;
    public TextView renewalText;
    /**
     * Holds the running countdown, if any. startExpiryCountdown cancels the old timer before
     * storing a new one, and onDestroyView cancels it, so two timers never write to the countdown
     * text at once.
     */
    public CountDownTimer expiryTimer;
    /**
     * Expiry already formatted by TextFormatter.formatCardExpiry, or an empty string when the
     * server sends none; refreshCard writes it into the view held in refreshButton.
     */
    public String expiryDate;
    /**
     * Upper-cased status from the last load. It is null until that load, and removeCard sets it to
     * "-". refreshCard, updateActionButtons, applyStatusColors and the switch rollbacks in
     * toggleCardBlock all branch on it.
     */
    public String cardStatus;
    /**
     * Filled in onCreateView as blockedLabel then expiredLabel; applyStatusColors colours them by
     * index, so this order matters.
     */
    public ArrayList<TextView> labelViews;
    /**
     * Filled in onCreateView as cancelButton then blockSwitch; updateActionButtons enables them by
     * index, so this order matters.
     */
    public ArrayList<View> actionViews;
    /**
     * Created in onCreateView as non-cancelable, shown before each request and dismissed in every
     * callback, so the user cannot start a second action while one is pending.
     */
    public ProgressDialog progressDialog;
    /**
     * The card number in the server's encrypted form; the block, unblock, remove and CVV requests
     * send this value, not the plain number.
     */
    public String encryptedCardNumber;
    /**
     * Kept so that the next tap on the card image can dismiss this dialog before building a new
     * one.
     */
    public AlertDialog linkDialog;
    /**
     * Shared by the CVV prompt and showRefreshPrompt; each one dismisses whatever dialog is held
     * here before showing its own.
     */
    public AlertDialog promptDialog;
    /**
     * Copied from DrawerSessionState.lastTransactionNote in onCreateView and used for the CVV
     * prompt text and the renewal screen. The network methods read "pref_account_no" from
     * preferences into local variables of the same name instead.
     */
    public String accountNumber;
    public boolean cardOpened = false;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the result is handed to onAddCardResult.
     */
    public final ActivityResultLauncher<Intent> addCardLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                onAddCardResult(result);
            });

    /**
     * Assigned in onCreateView. setSwitchCheckedQuietly puts this listener back after a
     * programmatic change, so it must be the same instance the switch was given.
     */
    public CompoundButton.OnCheckedChangeListener switchListener;

    /**
     * Only RESULT_OK from the placement activity opens the card-number dialog; a null result, a
     * cancel or any other code leaves the screen unchanged.
     */
    private void onAddCardResult(ActivityResult result) {
        if (result == null) return;
        if (result.getResultCode() == Activity.RESULT_OK) {
            showAddCardDialog();
        }
    }

    /**
     * Must run right after the binding is inflated, because every other method reads these fields.
     * It also wires all the click handlers that do not depend on the card status.
     */
    private void bindViews() {
        cardNameText = binding.cardName;
        visibilityIcon = binding.visibilityIcon;
        countdownText = binding.countdown;
        cvvText = binding.cvvText;
        cardActionsLayout = binding.cardActions;
        cardLayout = binding.cardLayout;
        activateButton = binding.activate;
        cancelButton = binding.cancel;
        expiredLabel = binding.expired;
        blockedLabel = binding.blocked;
        statusText = binding.status;
        footerLayout = binding.footer;
        cardIcon = binding.cardIcon;
        toggleIcon = binding.toggleIcon;
        statusIcon = binding.statusIcon;
        blockSwitch = binding.blockSwitch;
        refreshButton = binding.refresh;
        cardNumberText = binding.cardNumber;
        cardNumberLabel = binding.cardNumberLabel;
        errorLayout = binding.error;
        emptyLayout = binding.empty;
        detailsLayout = binding.details;
        cardImage = binding.cardImage;
        renewalCard = binding.renewal;
        renewalText = binding.renewalText;

        // Returning true consumes the long press. toggleCvvMask turns off long-click on
        // cardNumberText while the number is masked, but it never changes the label's long-click.
        cardNumberText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyCardNumber();
                return true;
            }
        });

        cardNumberLabel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyCardNumber();
                return true;
            }
        });

        // Whether this icon takes clicks is switched by enableCardDetails and
        // resetCardDetailsView, so the mask toggle works only while the card is active.
        binding.toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCvvMask();
            }
        });

        binding.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier link dialog is dismissed first, so repeated taps don't stack dialogs.
                if (linkDialog != null) {
                    linkDialog.dismiss();
                }

                // The positive button leads to the placement activity. A later successful return
                // opens showAddCardDialog through addCardLauncher, so the dialog chain is:
                // confirm, external screen, then card number entry.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle(requireActivity().getString(AppResourceIds.linkCardTitle));
                builder.setMessage(requireActivity().getString(AppResourceIds.linkCardMessage));
                builder.setPositiveButton(AppResourceIds.proceedLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(requireContext(), FragmentPlacementActivity.class);
                        // The placement activity receives the primary path under the
                        // "url_flag_key" extra; the launcher then routes its result back to
                        // onAddCardResult.
                        intent.putExtra("url_flag_key", AppConstants.getPrimaryPath());
                        addCardLauncher.launch(intent);
                    }
                });
                builder.setNegativeButton(AppResourceIds.cancelLabel, null);
                linkDialog = builder.create();
                linkDialog.show();
            }
        });

        // The error layout doubles as a retry button: tapping it repeats the whole details load.
        binding.error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAccountDetails();
            }
        });

        binding.cardActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While isKycVerified or isProfileComplete is false, a prompt that cannot be
                // dismissed by tapping outside asks before the CVV is requested.
                if (!DrawerSessionState.isKycVerified || !DrawerSessionState.isProfileComplete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(requireActivity().getString(AppResourceIds.requestCvvTitle));
                    builder.setMessage(requireActivity().getString(AppResourceIds.requestCvvMessage, accountNumber));
                    builder.setPositiveButton(AppResourceIds.requestCvvConfirmLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCvv();
                        }
                    });
                    builder.setCancelable(false);
                    promptDialog = builder.create();
                    promptDialog.show();
                }

                // Checked after the block above, so with isKycVerified false and isProfileComplete
                // true both dialogs open, and either one can trigger requestCvv. With both flags
                // false only the first prompt opens.
                if (DrawerSessionState.isProfileComplete) {
                    DialogUtils.showConfirmDialog(requireActivity(), "",
                            "Do you want to make another transaction?", "Yes", "No",
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    requestCvv();
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                }

                // Setting both flags here means the next tap skips the first prompt and shows only
                // the second confirmation. The countdown's onFinish and a successful block set
                // isProfileComplete back to false, which brings the first prompt back.
                DrawerSessionState.isKycVerified = DrawerSessionState.isProfileComplete = Boolean.TRUE;
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling takes two steps: this confirmation, then promptPasswordDialog with
                // request code 2, which is the only code that leads to removeCard.
                DialogUtils.showConfirmDialog(requireActivity(), "Confirm Cancel Card", "Are you sure you want to cancel your card?", "Yes", "No", new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        promptPasswordDialog(2);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
            }
        });

        renewalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field accountNumber (taken from DrawerSessionState in onCreateView),
                // not the preference value the requests use.
                RenewalMastercardActivity.start(requireActivity(), accountNumber);
            }
        });

        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggleCvvMask sets this button's clickable state to match the card number, so it
                // copies only while the full number is shown.
                copyCardNumber();
            }
        });
    }


    /**
     * Marks the MasterCard as deactivated and updates the UI elements accordingly.
     */
    public final void markCardDeactivated() {
        // Once isTermsAccepted is true, a running CVV countdown cancels itself on its next tick.
        // loadAccountDetails clears the flag again whenever it finds a card.
        DrawerSessionState.isTermsAccepted= Boolean.TRUE;
        statusText.setText("-");
        statusText.setTextColor(ContextCompat.getColor(requireActivity(), DimenIds.statusUnknownColor));
        cancelButton.setEnabled(false);
    }

    /**
     * Toggles the state of the card block based on the current state of the switch.
     */

    private void toggleCardBlock() {

        // Runs from switchListener after the switch has already flipped, so isChecked() is the
        // state the user asked for. Every failure path below moves the switch back to match
        // cardStatus.
        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {

            // Without a client no request is sent; the else branch at the end rolls the switch
            // back so it matches cardStatus again.
            Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
            if (client != null) {
                // The loading message is set before show() because requestCvv and linkCard show
                // this same dialog without setting a message and reuse the last text.
                progressDialog.setMessage(requireActivity().getString(AppResourceIds.loadingMessage));
                progressDialog.show();
                MasterCardApi apiService = client.create(MasterCardApi.class);
                Call<BlockAndUnblockMasterCardResponse> call;
                BlockAndUnblockMasterCardRequest request = new BlockAndUnblockMasterCardRequest(encryptedCardNumber);
                // Checked means the user turned blocking on. For example, an active card whose
                // switch was just checked sends blockCard; unchecking it again sends unblockCard.
                if (blockSwitch.isChecked()) {
                    call = apiService.blockCard(request);
                    DebugLog.logMessage("BLOCKED");
                } else {
                    call = apiService.unblockCard(request);
                    DebugLog.logMessage("ACTIVATED");
                }

                call.enqueue(new Callback<BlockAndUnblockMasterCardResponse>() {
                    @Override
                    public void onResponse(Call<BlockAndUnblockMasterCardResponse> call, Response<BlockAndUnblockMasterCardResponse> response) {
                        progressDialog.dismiss();

                        DebugLog.logKeyValue("card/unblock-card", request.toString());
                        if (response.isSuccessful()) {
                            BlockAndUnblockMasterCardResponse transferResponse = response.body();
                            if (transferResponse != null) {
                                // On code 0 the new status is inferred from the switch, not read
                                // from the reply. A block also sets isPinSet, which stops the CVV
                                // countdown on its next tick and keeps startExpiryCountdown from
                                // resetting the texts. It clears isProfileComplete, so the next
                                // CVV tap shows the first prompt again.
                                if (transferResponse.getCode() == 0) {
                                    if (blockSwitch.isChecked()) {
                                        cardStatus = "MASTERCARD_BLOCKED";
                                        DialogUtils.showErrorDialog(requireActivity(), "Your card has been blocked.");
                                        cardIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableIds.cardIconInactive));
                                        resetCardDetailsView();
                                        DrawerSessionState.isPinSet = Boolean.TRUE;
                                        DrawerSessionState.isProfileComplete = Boolean.FALSE;
                                    } else {
                                        cardStatus = "MASTERCARD_ACTIVE";
                                        DialogUtils.showErrorDialog(requireActivity(), "Your card has been unblocked.");
                                        cardIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableIds.cardIconActive));
                                        enableCardDetails();
                                        DrawerSessionState.isPinSet = Boolean.FALSE;
                                    }

                                    // Redraws every view from the new cardStatus; for a blocked
                                    // card that also moves the switch quietly to checked.
                                    refreshCard();
                                } else {
                                    // A non-zero code means the server refused the change. The
                                    // switch is moved back without its listener, because setting
                                    // it with the listener attached would call toggleCardBlock
                                    // again and send a second request.
                                    if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                                        setSwitchCheckedQuietly(blockSwitch, true, switchListener);
                                        DebugLog.logMessage("BLOCKED");
                                    } else {
                                        setSwitchCheckedQuietly(blockSwitch, false, switchListener);
                                        DebugLog.logMessage("ACTIVATED");
                                    }

                                    refreshCard();
                                    DialogUtils.showMessageDialog(requireActivity(), "", transferResponse.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                                }
                            } else {

                                if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                                    setSwitchCheckedQuietly(blockSwitch, true, switchListener);
                                    DebugLog.logMessage("BLOCKED");
                                } else {
                                    setSwitchCheckedQuietly(blockSwitch, false, switchListener);
                                    DebugLog.logMessage("ACTIVATED");
                                }

                                refreshCard();
                                DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.emptyResponseMessage));
                            }

                            // refreshCard always ends with the number masked and cvvVisible false,
                            // so this call shows the full number again.
                            toggleCvvMask();

                        } else if (response.code() == AppConstants.statusUnauthorized) {
                            // An unauthorized status offers only a logout. Its OK button casts the
                            // host to IdleLogoutActivity, so the host must be of that type.
                            DialogUtils.showOptionDialog(requireContext(), requireActivity().getString(AppResourceIds.sessionExpiredTitle), requireActivity().getString(AppResourceIds.sessionExpiredMessage), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                        } else {
                            // Any other HTTP status is handled like a refusal: the switch is
                            // rolled back quietly, the view is redrawn, and the status message is
                            // shown.
                            if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                                setSwitchCheckedQuietly(blockSwitch, true, switchListener);
                                DebugLog.logMessage("BLOCKED");
                            } else {
                                setSwitchCheckedQuietly(blockSwitch, false, switchListener);
                                DebugLog.logMessage("ACTIVATED");
                            }

                            refreshCard();
                            DialogUtils.showErrorDialog(requireActivity(), response.message());
                            toggleCvvMask();

                        }
                    }

                    @Override
                    public void onFailure(Call<BlockAndUnblockMasterCardResponse> call, Throwable t) {
                        // Network failure: the same rollback as a refusal, and the dialog is
                        // dismissed after the redraw.
                        if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                            setSwitchCheckedQuietly(blockSwitch, true, switchListener);
                            DebugLog.logMessage("BLOCKED");
                        } else {
                            setSwitchCheckedQuietly(blockSwitch, false, switchListener);
                            DebugLog.logMessage("ACTIVATED");
                        }
                        refreshCard();
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.requestFailedMessage));
                        toggleCvvMask();
                    }
                });

            } else {
                if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                    setSwitchCheckedQuietly(blockSwitch, true, switchListener);
                    DebugLog.logMessage("BLOCKED");
                } else {
                    setSwitchCheckedQuietly(blockSwitch, false, switchListener);
                    DebugLog.logMessage("ACTIVATED");
                }
                // refreshCard is not called in this branch, so the toggle simply flips the current
                // masking.
                toggleCvvMask();
            }
        }
    }

    /**
     * Cancels the expiry timer if it is currently running.
     */
    private void cancelExpiryTimer() {
        // The timer is null until the first countdown starts, so this can be called at any time.
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // onTick and onFinish write to countdownText and cvvText, so the timer is stopped before
        // the view that holds them is torn down.
        cancelExpiryTimer();
        super.onDestroyView();
    }

    /**
     * The request carries the encrypted card number, the account number read from preferences, the
     * password the user typed and the literal "text_password".
     */
    private void removeCard(String password) {

        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {

            Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
            if (client != null) {
                progressDialog.setMessage(requireActivity().getString(AppResourceIds.loadingMessage));
                progressDialog.show();
                MasterCardApi apiService = client.create(MasterCardApi.class);
                String accountNumber = MwPreferenceUtil.getString(requireContext(), "pref_account_no");
                RemoveMasterCardRequest request = new RemoveMasterCardRequest(encryptedCardNumber, accountNumber, password, "text_password");
                apiService.removeCard(request).enqueue(new Callback<RemoveMasterCardResponse>() {
                    @Override
                    public void onResponse(Call<RemoveMasterCardResponse> call, Response<RemoveMasterCardResponse> apiResponse) {
                        progressDialog.dismiss();
                        DebugLog.logMessage(request.toString());
                        if (apiResponse.isSuccessful()) {
                            RemoveMasterCardResponse response = apiResponse.body();
                            if (response != null) {
                                // On success the card is removed locally before the reload. The
                                // details layout is hidden and cardStatus becomes "-".
                                // isBiometricsOn turns false, so refreshCard takes its empty
                                // branch, and currentCurrency is reset to the "..." placeholder
                                // that onCreateView shows in cvvText. markCardDeactivated runs
                                // last and leaves the status text at "-" with the cancel button
                                // disabled.
                                if (response.getCode() == 0) {
                                    DialogUtils.showErrorDialog(requireActivity(), "Your Paywise Mastercard has been cancelled.");
                                    DrawerSessionState.isBiometricsOn = DrawerSessionState.isProfileComplete = DrawerSessionState.isKycVerified = Boolean.FALSE;
                                    DrawerSessionState.currentCurrency = "...";
                                    expiryDate = "";
                                    cardNumber = "";
                                    detailsLayout.setVisibility(View.INVISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    cardStatus = "-";
                                    // Asynchronous: refreshCard and markCardDeactivated below run
                                    // at once on the cleared state, and this load's reply redraws
                                    // the card later.
                                    loadAccountDetails();
                                    refreshCard();
                                    markCardDeactivated();
                                } else {
                                    // Code -114 with an IdleLogoutActivity host forces a logout
                                    // with the server message and returns before the message
                                    // dialog would open.
                                    if (response.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {
                                        ((IdleLogoutActivity) requireActivity()).forceLogout(response.getMessage());
                                        return;
                                    }
                                    DialogUtils.showMessageDialog(requireActivity(), "", response.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                                }
                            } else {
                                DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.emptyResponseMessage));
                            }
                        } else if (apiResponse.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOptionDialog(requireContext(), requireActivity().getString(AppResourceIds.sessionExpiredTitle), requireActivity().getString(AppResourceIds.sessionExpiredMessage), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                        } else {
                            DebugLog.logContext(requireActivity(),"Error " + apiResponse.code() + " - " + apiResponse.message());
                            DialogUtils.showErrorDialog(requireActivity(), apiResponse.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RemoveMasterCardResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.requestFailedMessage));
                    }
                });
            }
        }
    }


    /**
     * Copies the card number to the clipboard and displays a toast message.
     */
    private void copyCardNumber() {
        // Strips all whitespace from the number before copying. For example, "1234 5678 9012 3456"
        // is copied as "1234567890123456".
        String cardNum = cardNumber.replaceAll("\\s+", "");
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("AccountNo", cardNum);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(requireContext(), "Mastercard No copied successfully", Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows the full number and saves the current time as the countdown start before
     * restoreCvvCountdown reads it back. With the start time just saved, the elapsed time is near
     * 0 and a fresh 300000 ms timer begins.
     */
    public final void startCvvCountdown() {
        showCardNumber(cardNumberText, toggleIcon, cardNumber);
        cvvVisible = true;
        MwPreferenceUtil.saveLong(requireActivity(), "request_cvv_expiry_countdown_date_started", System.currentTimeMillis());
        restoreCvvCountdown();

    }

    /**
     * Disables the block switch and greys out the card status icon and labels.
     */
    private void lockCardControls() {
        // Besides the CVV area, this disables the switch and unchecks it quietly, so a locked
        // screen never shows a blocked state or sends a request.
        resetCardDetailsView();
        blockSwitch.setEnabled(false);
        setSwitchCheckedQuietly(blockSwitch, false, switchListener);
        statusIcon.setImageDrawable(getResources().getDrawable(DrawableIds.statusIconDisabled));
        blockedLabel.setTextColor(getResources().getColor(DimenIds.disabledColor));
        expiredLabel.setTextColor(getResources().getColor(DimenIds.disabledColor));
    }

    /**
     * Resets the card details view to its initial state.
     * This method disables the card actions layout and the toggle icon, resets the
     * countdown text and CVV text to their default values, and changes the countdown
     * text color and the visibility icon's color filter to a disabled state.
     */
    public final void resetCardDetailsView() {
        // Disabling clicks on cardActionsLayout is what stops CVV requests while the card is not
        // active; enableCardDetails restores them.
        cardActionsLayout.setClickable(false);
        countdownText.setText(requireActivity().getString(AppResourceIds.cvvCountdownIdleText));
        cvvText.setText("...");
        countdownText.setTextColor(getResources().getColor(DimenIds.disabledColor));
        visibilityIcon.setColorFilter(getResources().getColor(DimenIds.disabledColor));
        toggleIcon.setClickable(false);
    }

    /**
     * Enables the card details view by making the card actions layout clickable,
     * setting the countdown text color, resetting the visibility icon's color filter,
     * and making the toggle icon clickable.
     */
    public final void enableCardDetails() {
        cardActionsLayout.setClickable(true);
        countdownText.setTextColor(getResources().getColor(DimenIds.countdownEnabledColor));
        visibilityIcon.setColorFilter(null);
        toggleIcon.setClickable(true);
    }

    /**
     * Updates the enabled state of the action views based on the card status.
     * An active or blocked card enables all of them, an expired card only those
     * between the first and the last one. Other statuses leave them unchanged.
     */
    private void updateActionButtons() {
        // equalsIgnoreCase matches the status values, which loadAccountDetails has already
        // upper-cased, so the exact comparisons in refreshCard see the same status.
        if (cardStatus.equalsIgnoreCase("MASTERCARD_ACTIVE")) {
            for (int n = 0; n < actionViews.size(); n++) {
                actionViews.get(n).setEnabled(true);
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
            // n starts at 0, so n >= 0 holds for every index and a blocked card enables both the
            // cancel button and the switch, the same as an active card.
            for (int n = 0; n < actionViews.size(); n++) {
                actionViews.get(n).setEnabled(n >= 0);
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_EXPIRED")) {
            for (int n = 0; n < actionViews.size(); n++) {
                // With the two views in actionViews, index 0 fails n > 0 and index 1 is the last
                // index, so an expired card disables both the cancel button and the switch.
                actionViews.get(n).setEnabled(n > 0 && n != (actionViews.size() - 1));
            }
        }
    }

    /**
     * Applies the status icon and label colors for the card status.
     * An active or blocked card gets the enabled icon and colors all labels as enabled.
     * An expired card gets the disabled icon and greys out the first and the last label.
     * Other statuses leave them unchanged.
     */
    private void applyStatusColors() {
        if (cardStatus.equalsIgnoreCase("MASTERCARD_ACTIVE")) {
            statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableIds.statusIconEnabled));
            for (int n = 0; n < labelViews.size(); n++) {
                labelViews.get(n).setTextColor(getResources().getColor(DimenIds.labelEnabledColor));
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
            statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableIds.statusIconEnabled));
            for (int n = 0; n < labelViews.size(); n++) {
                TextView label = labelViews.get(n);
                // n starts at 0, so every label takes the enabled colour for a blocked card.
                if (n >= 0) {
                    label.setTextColor(getResources().getColor(DimenIds.labelEnabledColor));
                } else {
                    label.setTextColor(getResources().getColor(DimenIds.disabledColor));
                }
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_EXPIRED")) {
            statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableIds.statusIconDisabled));
            for (int n = 0; n < labelViews.size(); n++) {
                TextView label = labelViews.get(n);
                // With the two labels in labelViews, index 0 fails n > 0 and index 1 is the last
                // index, so both the blocked and expired labels turn grey for an expired card.
                if (n > 0 && n != (labelViews.size() - 1)) {
                    label.setTextColor(getResources().getColor(DimenIds.labelEnabledColor));
                } else {
                    label.setTextColor(getResources().getColor(DimenIds.disabledColor));
                }
            }
        }
    }

    /**
     * Refreshes the card view.
     * Without a linked card, shows the empty layout and locks the card controls.
     * Otherwise shows the card details, number, expiry date and status text, and
     * updates the action buttons, colors, icon and block switch for the card status;
     * an unknown status locks the card controls.
     * Finally the card number is masked again.
     */
    private void refreshCard() {
        // isBiometricsOn is the flag this screen uses for "a card is linked". loadAccountDetails
        // sets it true when it gets a non-blank card number and false when the number is blank,
        // and removeCard clears it.
        if (!DrawerSessionState.isBiometricsOn) {
            detailsLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            resetCardControls();
        } else {
            detailsLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            // The inactive icon is the default here; only the active branch below replaces it.
            cardIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableIds.cardIconInactive));

            // The full formatted number is written first; the toggle at the end of this method
            // masks it again.
            cardNumberText.setText(TextFormatter.formatCardNumber(cardNumber));
            refreshButton.setText(expiryDate);
            // Exact comparisons are enough because cardStatus is upper-cased on load; anything
            // else, such as the "-" set by removeCard, shows "-".
            if (cardStatus.equals("MASTERCARD_ACTIVE")) {
                statusText.setText("ACTIVE");
            } else if (cardStatus.equals("MASTERCARD_BLOCKED")) {
                statusText.setText("BLOCKED");
            } else if (cardStatus.equals("MASTERCARD_EXPIRED")) {
                statusText.setText("EXPIRED");
            } else {
                statusText.setText("-");
            }

            statusText.setTextColor(ContextCompat.getColor(requireActivity(), DimenIds.statusDefaultColor));

            if (cardStatus.equalsIgnoreCase("MASTERCARD_ACTIVE")) {
                updateActionButtons();
                // Quiet setting matters: an active card unchecks the switch without calling
                // toggleCardBlock, so redrawing never sends a request.
                setSwitchCheckedQuietly(blockSwitch, false, switchListener);
                applyStatusColors();
                cardIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), DrawableIds.cardIconActive));
                enableCardDetails();
                statusText.setTextColor(ContextCompat.getColor(requireActivity(), DimenIds.statusActiveColor));
            } else if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                updateActionButtons();
                applyStatusColors();
                setSwitchCheckedQuietly(blockSwitch, true, switchListener);
            } else if (cardStatus.equalsIgnoreCase("MASTERCARD_EXPIRED")) {
                updateActionButtons();
                setSwitchCheckedQuietly(blockSwitch, false, switchListener);
                applyStatusColors();
            } else {
                statusText.setTextColor(ContextCompat.getColor(requireActivity(), DimenIds.statusUnknownColor));
                // An unknown status, for example "-" after removal, falls back to the locked
                // controls.
                lockCardControls();
            }

        }
        // Forcing cvvVisible to true makes the toggle mask the number. For any non-empty
        // cardNumber, every refresh therefore ends with the number hidden and cvvVisible false.
        cvvVisible = true;
        toggleCvvMask();
    }


    /**
     * Sets a switch's checked state quietly without triggering its listener.
     *
     * @param switchView The switch whose state is to be updated.
     * @param checked    The new state to set for the switch.
     * @param listener   The listener to set on the switch again afterwards.
     */
    private void setSwitchCheckedQuietly(Switch switchView, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // When the switch already has the wanted state, nothing is touched, including the
        // listener.
        if (switchView.isChecked() != checked) {
            // Detaching the listener while calling setChecked keeps programmatic changes from
            // calling toggleCardBlock and sending a network request.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(checked);
            switchView.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Locks the card controls.
     */
    private void resetCardControls() {
        lockCardControls();
    }

    /**
     * This method creates and returns a new instance of the MasterCardFragment class.
     *
     * @return A new instance of MasterCardFragment.
     */
    public static MasterCardFragment newInstance() {
        MasterCardFragment fragment = new MasterCardFragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty; the fragment reads its data from DrawerSessionState and
        // preferences instead.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when the fragment is first created.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The view hierarchy associated with the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MasterCardBinding.inflate(inflater, container, false);
        bindViews();

        // isProfileComplete stays true from a CVV tap until the countdown ends, so a recreated
        // view resumes the remaining time instead of starting over.
        if (DrawerSessionState.isProfileComplete) {
            restoreCvvCountdown();
        }

        // The text views are bound at this point, so state kept in DrawerSessionState can be
        // copied in. cvvText gets back the last CVV that requestCvv stored in currentCurrency.
        accountNumber = DrawerSessionState.lastTransactionNote;
        cancelButton.setEnabled(DrawerSessionState.isBiometricsOn);
        cvvText.setText(DrawerSessionState.currentCurrency);
        labelViews = new ArrayList<>();
        labelViews.add(blockedLabel);
        labelViews.add(expiredLabel);

        actionViews = new ArrayList<>();
        actionViews.add(cancelButton);
        actionViews.add(blockSwitch);

        // Created before loadAccountDetails, which shows it right away.
        progressDialog = new ProgressDialog(requireContext(), StyleRes.progressDialogTheme);
        progressDialog.setCancelable(false);


        cardImage.setImageResource(DrawableIds.addCardImage);
        // The screen starts locked; a successful load unlocks it through refreshCard.
        // switchListener is still null at this point, so any quiet switch change here leaves no
        // listener attached.
        resetCardControls();
        loadAccountDetails();

        // Every user flip of the switch goes to toggleCardBlock. Code that sets the switch itself
        // goes through setSwitchCheckedQuietly, which bypasses this listener.
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleCardBlock();
            }
        };

        // Attached only after the initial lock, so the first quiet reset cannot trigger a block
        // request.
        binding.blockSwitch.setOnCheckedChangeListener(switchListener);

        return binding.getRoot();
    }

    /**
     * Loads the account's Mastercard details and updates the card view,
     * or shows the empty or error state.
     */
    public void loadAccountDetails() {
        // With a compromised device nothing happens at all; a null client shows the error state,
        // which lets the user retry.
        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {
            Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
            if (client != null) {
                progressDialog.setMessage(requireActivity().getString(AppResourceIds.loadingMessage));
                progressDialog.show();
                MasterCardApi apiService = client.create(MasterCardApi.class);
                Call<AccountDetails> call = apiService.getAccountDetails();

                call.enqueue(new Callback<AccountDetails>() {
                    @Override
                    public void onResponse(Call<AccountDetails> call, Response<AccountDetails> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            AccountDetails transferResponse = response.body();
                            if (transferResponse != null) {
                                if (transferResponse.getCode() == 0) {
                                    // A reply with no card details means nothing is linked: the
                                    // empty layout is shown and refreshCard is skipped.
                                    if (transferResponse.getMasterCardDetails() == null) {
                                        showEmptyState();
                                        return;
                                    }

                                    String cardNumber = transferResponse.getMasterCardDetails().getCardno();
                                    String cardNumberEnc = transferResponse.getMasterCardDetails().getCardno_encrypted();
                                    String cardName = transferResponse.getMasterCardDetails().getCard_name();
                                    String hasForeignMC = transferResponse.getMasterCardDetails().getMcFeeRenewalFlag();
                                    String cardStatus = transferResponse.getMasterCardDetails().getStatus();
                                    transferResponse.getMasterCardDetails().getFeeExpiryDate();

                                    // A blank card number counts as no card: the flag is cleared
                                    // and the refreshCard call below takes its empty branch.
                                    if (cardNumber == null || "".equalsIgnoreCase(cardNumber.trim())) {
                                        DrawerSessionState.isBiometricsOn = false;
                                    } else {
                                        cardNumber = cardNumber.trim();
                                        cardNameText.setText(cardName);
                                        cvvText.setText(DrawerSessionState.currentCurrency);
                                        // The local variables shadow the fields, so the fields are
                                        // written through MasterCardFragment.this.
                                        MasterCardFragment.this.cardNumber = cardNumber;
                                        MasterCardFragment.this.encryptedCardNumber = cardNumberEnc;

                                        // Uses the status as received. Because of this exact
                                        // comparison, a status that differs only in case reaches
                                        // enableCardDetails later, through refreshCard.
                                        if (cardStatus.equals("MASTERCARD_ACTIVE")) {
                                            enableCardDetails();
                                        }

                                        if (transferResponse.getMasterCardDetails().getExpirydate() != null) {
                                            MasterCardFragment.this.expiryDate = TextFormatter.formatCardExpiry(transferResponse.getMasterCardDetails().getExpirydate());
                                        } else {
                                            MasterCardFragment.this.expiryDate = "";
                                        }

                                        MasterCardFragment.this.cardStatus = transferResponse.getMasterCardDetails().getStatus().toUpperCase();

                                        // Clearing isTermsAccepted lets a CVV countdown tick again
                                        // after markCardDeactivated had stopped it.
                                        DrawerSessionState.isBiometricsOn = true;
                                        DrawerSessionState.isTermsAccepted = false;
                                        cancelButton.setEnabled(true);

                                        // A non-blank renewal flag shows the renewal card.
                                        // "beforeExpiry" and "onExpiry" (any case) pick their own
                                        // message, any other value the general renew message; a
                                        // null or blank flag hides the card.
                                        if (!TextFormatter.isBlankOrNull(hasForeignMC)) {
                                            renewalCard.setVisibility(View.VISIBLE);
                                            if (hasForeignMC.equalsIgnoreCase("beforeExpiry")) {
                                                renewalText.setText(AppResourceIds.renewBeforeExpiryMessage);
                                            } else if (hasForeignMC.equalsIgnoreCase("onExpiry")) {
                                                renewalText.setText(AppResourceIds.renewOnExpiryMessage);
                                            } else {
                                                renewalText.setText(AppResourceIds.renewCardMessage);
                                            }
                                        } else {
                                            renewalCard.setVisibility(View.GONE);
                                        }
                                    }

                                    // refreshCard already ends masked with cvvVisible false;
                                    // setting it to true and toggling again masks once more, so
                                    // the number stays hidden after a load.
                                    refreshCard();
                                    cvvVisible = true;
                                    toggleCvvMask();
                                } else {
                                    // A non-zero code shows the server message and the error
                                    // layout, whose tap handler retries this load.
                                    DialogUtils.showErrorDialog(requireActivity(), transferResponse.getMessage());
                                    showErrorState();
                                }
                            } else {
                                DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.emptyResponseMessage));
                                showErrorState();
                            }

                        } else if (response.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOptionDialog(requireContext(), requireActivity().getString(AppResourceIds.sessionExpiredTitle), requireActivity().getString(AppResourceIds.sessionExpiredMessage), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                        } else {
                            DebugLog.logContext(requireActivity(),"Error " + response.code() + " - " + response.message());
                            DialogUtils.showErrorDialog(requireActivity(), response.message());
                            showErrorState();
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountDetails> call, Throwable t) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.requestFailedMessage));
                        showErrorState();
                    }
                });
            } else {
                // A null client counts as a failed load, so the user still gets the retry layout.
                showErrorState();
            }
        }
    }

    private void showErrorState() {
        // INVISIBLE keeps the details layout's space in the layout, while the layouts set to GONE
        // give up theirs.
        detailsLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        resetCardControls();
    }

    private void showEmptyState() {
        detailsLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        resetCardControls();
    }

    /**
     * Requests the card's CVV, shows it and starts its expiry countdown.
     */
    public void requestCvv() {

        // With a compromised device or a null client, no request is sent and no message is shown.
        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {

            Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
            if (client != null) {
                // No message is set here, so the dialog shows the last message set by another
                // request.
                progressDialog.show();
                MasterCardApi apiService = client.create(MasterCardApi.class);
                String accountNumber = MwPreferenceUtil.getString(requireActivity(), "pref_account_no");
                String cardNo = encryptedCardNumber;

                // The request pairs the account number from preferences with the encrypted card
                // number loaded earlier.
                RequestCVVRequest request = new RequestCVVRequest(accountNumber, cardNo);
                Call<RequestCVVResponse> cvvCall = apiService.requestCvv(request);

                cvvCall.enqueue(new Callback<RequestCVVResponse>() {
                    @Override
                    public void onResponse(Call<RequestCVVResponse> call, Response<RequestCVVResponse> apiResponse) {
                        progressDialog.dismiss();
                        if (apiResponse != null && apiResponse.isSuccessful()) {
                            RequestCVVResponse response = apiResponse.body();
                            if (response != null) {
                                // On code 0 the CVV is shown and also stored in currentCurrency,
                                // so onCreateView can show it again after the view is recreated;
                                // startCvvCountdown then starts the five-minute window.
                                if (response.getCode() == 0) {
                                    String cvv = response.getCvv();
                                    cvvExpiry = response.getExpiry();
                                    cvvText.setText(cvv);
                                    DrawerSessionState.currentCurrency = cvv;
                                    startCvvCountdown();
                                } else {
                                    // Code -114 with an IdleLogoutActivity host forces a logout
                                    // and returns before the message dialog would open.
                                    if (response.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {
                                        ((IdleLogoutActivity) requireActivity()).forceLogout(response.getMessage());
                                        return;
                                    }
                                    DialogUtils.showMessageDialog(requireActivity(), "", response.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {

                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });
                                }
                            }
                        } else if (apiResponse.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOptionDialog(requireContext(), requireActivity().getString(AppResourceIds.sessionExpiredTitle), requireActivity().getString(AppResourceIds.sessionExpiredMessage), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                        } else {
                            DebugLog.logContext(requireActivity(),"Error " + apiResponse.code() + " - " + apiResponse.message());
                            DialogUtils.showErrorDialog(requireActivity(), apiResponse.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestCVVResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.requestFailedMessage));
                    }
                });
            }
        }
    }

    /**
     * If no start time was ever saved, it defaults to 0, so the elapsed time is the whole current
     * epoch time and the else branch resets the CVV texts unless the card is blocked.
     */
    public final void restoreCvvCountdown() {
        startExpiryCountdown(MwPreferenceUtil.getLong(requireActivity(),
                "request_cvv_expiry_countdown_date_started", 0));
    }


    private void startExpiryCountdown(long countdownStarted) {
        // The window is 300000 ms. For example, a countdown started 60000 ms ago gets a new timer
        // for the remaining 240000 ms, ticking every 1000 ms.
        long expiryCountdownCurrent = System.currentTimeMillis() - countdownStarted;
        if (expiryCountdownCurrent < 300000) {
            // Any older timer is cancelled first, so restoring and starting the countdown more
            // than once does not leave two timers running.
            cancelExpiryTimer();
            expiryTimer = new CountDownTimer((300000 - expiryCountdownCurrent), 1000) {

                /**
                 * Called at each interval during the countdown.
                 * @param millisUntilFinished The amount of time until the countdown finishes, in milliseconds.
                 */
                public void onTick(long millisUntilFinished) {
                    // Converts the remaining time to minutes and leftover seconds. For example,
                    // 125400 ms gives toMinutes 2 and toSeconds 125, and 125 minus 120 is 5, so
                    // the text is "02:05".
                    String hms = String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    // Ticks can come after the fragment is detached, and requireActivity() would
                    // throw then; such ticks are skipped.
                    if (isAdded()) {
                        SpannableStringBuilder sb = new SpannableStringBuilder(String.format("%s %s", hms, requireActivity().getString(AppResourceIds.cvvCountdownSuffix)));
                        StyleSpan b = new StyleSpan(Typeface.BOLD);
                        // Only the time part is bold: for "02:05" that is characters 0 to 5, and
                        // the suffix string stays plain.
                        sb.setSpan(b, 0, hms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A block (isPinSet) or markCardDeactivated (isTermsAccepted) stops the
                        // countdown here. CountDownTimer.cancel does not call onFinish, so the
                        // texts are not reset to the idle text.
                        if (DrawerSessionState.isPinSet || DrawerSessionState.isTermsAccepted) {
                            cancel();
                        } else {
                            countdownText.setText(sb);
                        }
                    }
                }

                public void onFinish() {
                    // When the window ends, the CVV is hidden and isProfileComplete is cleared, so
                    // the next CVV tap shows the first prompt again.
                    countdownText.setText(requireActivity().getString(AppResourceIds.cvvCountdownIdleText));
                    cvvText.setText("...");
                    DrawerSessionState.isProfileComplete = Boolean.FALSE;
                }
            };
            expiryTimer.start();
        } else if (!DrawerSessionState.isPinSet) {
            countdownText.setText(requireActivity().getString(AppResourceIds.cvvCountdownIdleText));
            cvvText.setText("...");
            DrawerSessionState.isProfileComplete = Boolean.FALSE;
        }
    }

    /**
     * This method toggles between masking and unmasking the card number.
     * It checks if the card number is not empty, and based on the current visibility state of the CVV,
     * it either masks the card number or shows the full card number.
     * It also updates the visibility icon based on the CVV visibility state.
     */
    public void toggleCvvMask() {
        // When Validator2.isNotEmpty rejects cardNumber, nothing changes, not even cvvVisible.
        if (Validator2.isNotEmpty(cardNumber)) {
            if (cvvVisible) {
                maskCardNumber(cardNumberText, toggleIcon, cardNumber);
                cvvVisible = false;
                // Copying follows the masking: while the number is hidden, long press on
                // cardNumberText and the copy button are turned off.
                cardNumberText.setLongClickable(false);
                binding.copyButton.setClickable(false);
            } else {
                showCardNumber(cardNumberText, toggleIcon, cardNumber);
                cvvVisible = true;
                cardNumberText.setLongClickable(true);
                binding.copyButton.setClickable(true);
            }
        }
    }

    /**
     * Masks all but the last four digits of the card number and updates the visibility icon.
     *
     * @param cardNumberTextView The TextView for displaying the card number.
     * @param visibilityIcon     The ImageView for the visibility icon.
     * @param cardNumber         The full card number to mask.
     */
    private void maskCardNumber(TextView cardNumberTextView, ImageView visibilityIcon, String cardNumber) {
        // cardNumber needs at least four characters, or substring throws. For example,
        // "1234567890123456" is shown as "**** **** **** 3456".
        cardNumberTextView.setText("**** **** **** " + cardNumber.substring(cardNumber.length() - 4));
        if (visibilityIcon != null) {
            visibilityIcon.setImageResource(DrawableIds.cardNumberHiddenIcon);
        }
    }

    /**
     * Shows the full, formatted card number and updates the visibility icon.
     *
     * @param cardNumberTextView The TextView for displaying the card number.
     * @param visibilityIcon     The ImageView for the visibility icon.
     * @param cardNumber         The full card number to show.
     */
    private void showCardNumber(TextView cardNumberTextView, ImageView visibilityIcon, String cardNumber) {
        cardNumberTextView.setText(TextFormatter.formatCardNumber(cardNumber));
        if (visibilityIcon != null) {
            visibilityIcon.setImageResource(DrawableIds.cardNumberShownIcon);
        }
    }


    /**
     * Displays the refresh prompt dialog to the user.
     * This method dismisses any previously shown prompt dialog, builds a new prompt dialog with a message and a positive button,
     * and shows the prompt dialog to the user.
     */
    public final void showRefreshPrompt() {
        // Any earlier prompt dialog, such as the CVV prompt, is dismissed first.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // Shown after a card is linked. It cannot be dismissed by tapping outside, and its only
        // button reloads the details so that the new card appears.
        builder.setMessage(requireActivity().getString(AppResourceIds.cardLinkedMessage));
        builder.setPositiveButton(AppResourceIds.refreshLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadAccountDetails();
            }
        });
        builder.setCancelable(false);
        promptDialog = builder.create();
        promptDialog.show();
    }

    public void showAddCardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // This local binding is the dialog's form and shadows the screen's binding field.
        ButtonFormBinding binding = ButtonFormBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        final EditText input = binding.input;
        final View secondButton = binding.submitButton;
        final View firstButton = binding.cancelButton;

        // If the form lacks one of these views, the dialog stays open with no handlers on its
        // buttons.
        if (input == null || secondButton == null || firstButton == null) {
            return;
        }

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNo = input.getText().toString();
                // An empty entry keeps the dialog open and shows an error; a non-empty number
                // starts the link request and then closes the dialog.
                if (Validator2.isNotEmpty(cardNo)) {
                    linkCard(cardNo);
                    dialog.dismiss();
                } else {
                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.inputRequiredMessage));
                }
            }
        });
    }

    /**
     * Links a new MasterCard to the user's account.
     *
     * @param cardNumber The MasterCard number to link.
     */
    public void linkCard(String cardNumber) {

        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {

            Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
            if (client != null) {
                progressDialog.show();
                MasterCardApi apiService = client.create(MasterCardApi.class);
                String accountNumber = MwPreferenceUtil.getString(requireActivity(), "pref_account_no");

                // Unlike the other requests, this one sends the plain number the user typed, with
                // the account number from preferences and the literal "text_password".
                LinkMasterCardRequest request = new LinkMasterCardRequest(cardNumber, accountNumber, "text_password");
                Call<LinkMasterCardResponse> call = apiService.linkCard(request);

                call.enqueue(new Callback<LinkMasterCardResponse>() {
                    @Override
                    public void onResponse(Call<LinkMasterCardResponse> call, Response<LinkMasterCardResponse> apiResponse) {
                        progressDialog.dismiss();
                        DebugLog.logMessage(request.toString());
                        if (apiResponse != null && apiResponse.isSuccessful()) {
                            LinkMasterCardResponse response = apiResponse.body();
                            if (response != null) {
                                if (response.getCode() == 0) {
                                    // On code 0 isDrawerOpen is set and the user is asked to
                                    // refresh; the card is not reloaded until the button in that
                                    // prompt is pressed.
                                    DrawerSessionState.isDrawerOpen = true;
                                    showRefreshPrompt();
                                } else {
                                    // Code -114 with an IdleLogoutActivity host forces a logout
                                    // and returns before the message dialog would open.
                                    if (response.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {
                                        ((IdleLogoutActivity) requireActivity()).forceLogout(response.getMessage());
                                        return;
                                    }
                                    DialogUtils.showMessageDialog(requireActivity(), "", response.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {

                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });
                                }
                            }
                        } else if (apiResponse.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOptionDialog(requireContext(), requireActivity().getString(AppResourceIds.sessionExpiredTitle), requireActivity().getString(AppResourceIds.sessionExpiredMessage), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                        } else {
                            DebugLog.logContext(requireActivity(),"Error " + apiResponse.code() + " - " + apiResponse.message());
                            DialogUtils.showErrorDialog(requireContext(), apiResponse.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<LinkMasterCardResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // TLS handshake failures go to DialogUtils.handleRequestError; every other
                        // failure gets the generic request-failed message.
                        if (t instanceof SSLHandshakeException) {
                            DialogUtils.handleRequestError(requireActivity(), t);
                        } else {
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.requestFailedMessage));
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reload is asynchronous, so the toggle acts on the number already loaded: with
        // cvvVisible forced to true, it masks that number now.
        loadAccountDetails();
        cvvVisible = true;
        toggleCvvMask();
    }

    private void promptPasswordDialog(int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        ButtonFormBinding binding = ButtonFormBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();

        final EditText input = binding.input;
        final View cancelButton = binding.cancelButton;
        final View confirmButton = binding.submitButton;

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = input.getText().toString();
                if (Validator2.isNotEmpty(pass)) {
                    // Only request code 2 (the cancel-card flow) starts removeCard; any other code
                    // just closes the dialog. The dialog closes after the request has been queued.
                    if (requestCode == 2) {
                        removeCard(pass);
                    }


                    dialog.dismiss();
                } else {
                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.inputRequiredMessage));
                }
            }
        });
    }

}
