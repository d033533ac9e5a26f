/*
 * Shows the user's ATM card and lets them copy, mask, block or unblock, re-PIN, replace, link or
 * remove it through AtmCardApi requests. fetchAccountDetails loads the card into the shared fields
 * cardNumber, cardExpiry and cardStatus and sets DrawerSessionState.isBalanceVisible.
 * updateCardView then turns that state into layout visibility, enabled controls, switch position,
 * status icons and masking. The handlers wired in bindViews open dialogs or activities whose
 * results write back to those fields and redraw through updateCardView, and any returning activity
 * triggers a fresh fetch. Each of the four requests first asks the host SecureActivity whether the
 * device is compromised, shares one progress dialog, and answers the unauthorized status with a
 * logout dialog.
 */
package app.atm.card;

import app.ui.binding.ButtonFormBinding;
import app.ui.binding.ChangePinDialogBinding;
import app.ui.binding.AtmCardFragmentBinding;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.model.AccountInfo;
import app.network.api.AtmCardApi;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.StyleRes;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.LinkATMCardActivity;
import com.dorvoria.mobilewallet.activities.OnboardingActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.network.models.AccountCardDetails;
import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

import com.bumptech.glide.Glide;

/**
 * The host activity must be a SecureActivity, because every request casts requireActivity() to it.
 * The unauthorized branches also cast to IdleLogoutActivity without checking, while the -114
 * branches check with instanceof first.
 */
public class AtmCardFragment extends Fragment {

    /**
     * Assigned in onCreateView before anything else runs; bindViews copies views out of it, and
     * the mask toggles use it to reach the two copy buttons.
     */
    public AtmCardFragmentBinding binding;

    /**
     * Filled in the order one, two, three, four in onCreateView; updateStatusIcons colours these
     * labels by index, so changing the order changes which label is greyed for BLOCKED and EXPIRED
     * cards.
     */
    public ArrayList<TextView> detailTextViews;

    /**
     * Index order is fixed in onCreateView: 0 changePinRow, 1 replaceCardRow, 2 removeCardRow, 3
     * blockSwitch. enableCardControls enables or disables each view purely by its index.
     */
    public ArrayList<View> toggleableViews;

    /**
     * These flags say what the next toggle will do, not what is on screen: when a flag is true,
     * the next toggle masks and then flips it to false. Callers set a flag to true just before
     * toggling to force the masked view.
     */
    public boolean cardNumberMasked = false;
    public boolean expiryMasked = false;

    /**
     * The state methods show one of these two layouts or emptyStateLayout and hide the others; the
     * linked layout is hidden with INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    public RelativeLayout linkedCardLayout;
    public RelativeLayout unlinkedCardLayout;

    public LinearLayout emptyStateLayout;

    public TextView maskedCardNumberText;
    public TextView cardExpiryText;
    public TextView linkedCardNumberText;
    public TextView linkedCardExpiryText;
    public TextView statusText;

    public LinearLayout changePinRow;
    public LinearLayout cardDetailsLayout;
    public LinearLayout cardActionsLayout;
    public LinearLayout removeCardRow;
    public LinearLayout replaceCardRow;

    public View cardPlaceholderView;
    public View unusedPlaceholderView;

    public Switch blockSwitch;

    public ImageView statusIconLeft;
    public ImageView statusIconMiddle;
    public ImageView statusIconRight;
    public ImageView cardMaskIcon;

    public ImageView cardBackground;
    public ImageView cardImage;
    public ImageView cardTypeIcon;

    /**
     * Kept in a field so that setSwitchChecked can detach and reattach it. It stays null until
     * onCreateView assigns it, which happens after the first resetCardControls.
     */
    public CompoundButton.OnCheckedChangeListener blockSwitchListener;

    public TextView detailTextOne;
    public TextView detailTextTwo;
    public TextView detailTextThree;
    public TextView detailTextFour;

    public LinearLayout cardContainer;

    /**
     * Trimmed card number from the last successful fetch, set to an empty string after a removal.
     * The mask toggles and copyCardNumber read it, and each card request sends it.
     */
    public String cardNumber;
    // New PIN entered in the change PIN dialog, sent once the current PIN is confirmed
    public String requestedPin = "";
    public String cardExpiry;
    /**
     * Upper-cased status from the server, or a value set after a successful block or unblock. Only
     * ACTIVE, BLOCKED and EXPIRED are matched, case-insensitively; in updateCardView any other
     * value disables the controls.
     */
    public String cardStatus;

    public ConstraintLayout cardRootLayout;

    /**
     * Created once in onCreateView and reused by all four requests; each request shows it before
     * enqueueing, and the callbacks dismiss it.
     */
    public ProgressDialog progressDialog;

    public AtmCardFragment() {
        // Required empty public constructor
    }

    /**
     * Sets an empty Bundle as arguments; no values are read back from it.
     */
    public static AtmCardFragment newInstance() {
        AtmCardFragment fragment = new AtmCardFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Runs when any activity started from here returns, whatever the request or result code, and
     * reloads the card. The fetch is asynchronous, so the mask resets below act on the previous
     * cardNumber; updateCardView repeats them once the response arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        fetchAccountDetails();
        cardNumberMasked = true;
        toggleCardNumberMask();
        expiryMasked = true;
        toggleExpiryMask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = AtmCardFragmentBinding.inflate(inflater, container, false);
        // Must come before the list building below, because the lists are filled from fields that
        // bindViews assigns; any earlier, they would hold nulls.
        bindViews();

        detailTextViews = new ArrayList<>();
        detailTextViews.add(detailTextOne);
        detailTextViews.add(detailTextTwo);
        detailTextViews.add(detailTextThree);
        detailTextViews.add(detailTextFour);

        toggleableViews = new ArrayList<>();
        toggleableViews.add(changePinRow);
        toggleableViews.add(replaceCardRow);
        toggleableViews.add(removeCardRow);
        toggleableViews.add(blockSwitch);

        // Built before fetchAccountDetails, which shows it. setCancelable(false) stops the user
        // from dismissing it while a request is in flight.
        progressDialog = new ProgressDialog(requireActivity(), StyleRes.progress_dialog);
        progressDialog.setCancelable(false);

        // The preference defaults to true, so onboarding opens only on the first visit; it is
        // saved as false right after onboarding starts.
        if (MwPreferenceUtil.getBoolean(requireActivity(), "pref_show_atm_tutorial", true))
        {
            // Show onboarding
            showOnboarding();

            MwPreferenceUtil.saveBoolean(requireActivity(), "pref_show_atm_tutorial", false);
        }

        // The screen starts disabled with the switch unchecked until the fetch answers.
        // blockSwitchListener is still null here, so a switch change at this point cannot fire a
        // block request.
        resetCardControls();

        fetchAccountDetails();

        // Attached last so that setup does not trigger toggleCardBlock. Android calls it after the
        // switch has already moved, so isChecked inside toggleCardBlock is the state the user
        // asked for.
        blockSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleCardBlock();
            }
        };
        blockSwitch.setOnCheckedChangeListener(blockSwitchListener);

        return binding.getRoot();
    }

    /**
     * Returns with no UI change when the device is reported compromised. A response with code 0
     * and no cardDetails shows the unlinked layout. A blank card number clears isBalanceVisible so
     * that updateCardView shows the unlinked layout. A card number fills the fields and redraws.
     * Server errors, null bodies, other HTTP errors and transport failures show a dialog and the
     * empty state, while an unauthorized status shows only the logout dialog.
     */
    private void fetchAccountDetails() {
        if (((SecureActivity)requireActivity()).isDeviceCompromised()) {
            return;
        }
        Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
        // Without a client no request is made, and the empty state, which can be tapped to retry,
        // is shown at once.
        if (client != null) {

            progressDialog.setMessage(requireActivity().getString(StringIds.progress_loading));
            progressDialog.show();
            AtmCardApi service = client.create(AtmCardApi.class);
            Call<AccountDetails> call = service.getCardDetails();
            call.enqueue(new Callback<AccountDetails>() {
                @Override
                public void onFailure(Call<AccountDetails> call, Throwable t) {
                    progressDialog.dismiss();

                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_general));

                    showEmptyState();
                }

                @Override
                public void onResponse(Call<AccountDetails> call, Response<AccountDetails> response) {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        AccountCardDetails responseModel = new AccountCardDetails();

                        AccountDetails data = response.body();

                        if (data != null) {
                            if (data.getCode() == 0) {

                                if (data.getCardDetails() == null) {
                                    // Account has no ATM card linked
                                    showUnlinkedState();
                                    return;
                                }

                                // Example: " 1234567812345678 " is stored trimmed as
                                // "1234567812345678"; a number made only of spaces counts as no
                                // card linked.
                                String cardNo = data.getCardDetails().getCardno();
                                if (cardNo == null || "".equalsIgnoreCase(cardNo.trim())) {
                                    // Account has no ATM card linked
                                    DrawerSessionState.isBalanceVisible = false;
                                } else {
                                    cardNumber = cardNo.trim();

                                    // A null expiry is stored as an empty string, so
                                    // cardExpiryText shows nothing rather than text from an
                                    // earlier card.
                                    if (data.getCardDetails().getExpirydate() != null) {

                                        cardExpiry = TextFormatter.formatCardExpiry(data.getCardDetails().getExpirydate());
                                    } else {
                                        cardExpiry = "";
                                    }

                                    // Storing the status upper-cased gives the status label and
                                    // the later comparisons one consistent form.
                                    cardStatus = data.getCardDetails().getStatus().toUpperCase();

                                    // Account has ATM card linked, move to display information
                                    DrawerSessionState.isBalanceVisible = true;
                                }

                                // Also reached for a blank card number, in which case
                                // updateCardView takes the unlinked branch. updateCardView already
                                // ends masked; forcing the flag to true and toggling again keeps
                                // it masked and leaves the flag false, so the next tap on the mask
                                // icon reveals the number.
                                updateCardView();
                                cardNumberMasked = true;
                                toggleCardNumberMask();
                            } else {
                                // API returned an error
                                DialogUtils.showErrorDialog(requireActivity(), data.getMessage());
                                showEmptyState();
                            }
                        } else {
                            // Null response
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_server));
                            showEmptyState();
                        }
                    } else {
                        // Request failure
                        if (response.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOkDialog(requireContext(), requireActivity().getString(StringIds.error_title_unauthorized), requireActivity().getString(StringIds.error_session_expired), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity)requireActivity()).logoutAfterDialog();
                                }
                            });
                        } else {
                            DebugLog.logContext(requireActivity(), "Error " + response.code() + " - " + response.message());
                            DialogUtils.showErrorDialog(requireActivity(), response.message());

                            showEmptyState();
                        }
                    }
                }
            });
        } else {
            showEmptyState();
        }
    }

    /**
     * Copies the binding's views into fields and wires every click handler. Setting a click or
     * long-click listener makes a view clickable, so the mask toggles, which run later, are what
     * decide whether the copy buttons and long-press copy respond.
     */
    private void bindViews() {
        linkedCardLayout = binding.linkedCardLayout;
        unlinkedCardLayout = binding.unlinkedCardLayout;
        emptyStateLayout = binding.emptyStateLayout;
        maskedCardNumberText = binding.maskedCardNumberText;
        cardExpiryText = binding.cardExpiryText;
        blockSwitch = binding.blockSwitch;
        statusIconLeft = binding.statusIconLeft;
        statusIconMiddle = binding.statusIconMiddle;
        statusIconRight = binding.statusIconRight;
        cardMaskIcon = binding.cardMaskIcon;
        cardBackground = binding.cardBackground;
        cardContainer = binding.cardContainer;
        statusText = binding.statusText;

        detailTextOne = binding.detailTextOne;
        detailTextTwo = binding.detailTextTwo;
        detailTextThree = binding.detailTextThree;
        detailTextFour = binding.detailTextFour;

        changePinRow = binding.changePinRow;
        replaceCardRow = binding.replaceCardRow;
        removeCardRow = binding.removeCardRow;

        cardActionsLayout = binding.cardActionsLayout;

        cardPlaceholderView = binding.cardPlaceholderView;
        unusedPlaceholderView = binding.unusedPlaceholderView;

        cardRootLayout = binding.cardRootLayout;

        cardDetailsLayout = binding.cardDetailsLayout;
        cardImage = binding.cardImage;
        linkedCardNumberText = binding.linkedCardNumberText;
        linkedCardExpiryText = binding.linkedCardExpiryText;
        cardTypeIcon = binding.cardTypeIcon;

        // Long-pressing either number copies the full number; toggleCardNumberMask and
        // toggleExpiryMask turn long-press off while the matching view is masked.
        maskedCardNumberText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyCardNumber();
                return true;
            }
        });

        linkedCardNumberText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyCardNumber();
                return true;
            }
        });

        // Removal needs two confirmations: this dialog, then the PIN dialog for use case 2, which
        // passes the entered PIN to removeCard.
        binding.removeCardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove ATM card
                DialogUtils.showConfirmDialog(requireActivity(),
                        "Confirm Remove Card",
                        "Once you remove your card, you will not be able to link it again. \n" +
                                "Are you sure you want to remove your card?",
                        "Remove",
                        "Cancel",
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onNegative() {
                            }

                            @Override
                            public void onPositive() {

                                // Show PIN dialog for card removal
                                showPinDialog(2);
                            }
                        });
            }
        });

        // Builds a fresh dialog on each tap that collects the new PIN twice; the current PIN is
        // asked for afterwards by showPinDialog.
        binding.changePinRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change PIN
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

                ChangePinDialogBinding dialogBinding = ChangePinDialogBinding.inflate(getLayoutInflater());

                builder.setView(dialogBinding.getRoot());

                final AlertDialog dialog = builder.create();

                DialogUtils.toggleDialog(dialog);

                EditText newPinEditText = dialogBinding.newPinEditText;
                EditText confirmNewPinEditText = dialogBinding.confirmNewPinEditText;
                View cancelBtn = dialogBinding.cancelButton;
                View okBtn = dialogBinding.okButton;

                // If the inflated layout lacks any of these views, the handler returns before
                // wiring the buttons.
                if (newPinEditText == null || confirmNewPinEditText == null || cancelBtn == null || okBtn == null) {
                    return;
                }

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Example: "1234" and "1234" pass all three checks; "123" fails the first
                        // length check; "1234" and "4321" pass both length checks but fail the
                        // match. Each failure returns early, so this dialog stays open for
                        // correction.
                        String newPin = newPinEditText.getText().toString();
                        String confirmNewPin = confirmNewPinEditText.getText().toString();
                        if (!Validator2.hasExactLength(newPin, 4)) {
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_invalid_mpin));
                            return;
                        }

                        if (!Validator2.hasExactLength(confirmNewPin, 4)) {
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_invalid_confirm_mpin));
                            return;
                        }

                        if (!newPin.equals(confirmNewPin)) {
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_mpin_mismatch));
                            return;
                        }

                        // Must be set before showPinDialog(3), because changeCardPin reads the new
                        // PIN from this field rather than from a parameter.
                        requestedPin = newPin;

                        // Show PIN dialog for PIN change
                        showPinDialog(3);

                        // Reached only after all three checks pass; the current-PIN dialog is
                        // already showing when this one closes.
                        dialog.dismiss();
                    }
                });
            }
        });

        binding.replaceCardRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace card
                Intent intent = new Intent(requireContext(), LinkATMCardActivity.class);
                // Request code 1 is not checked on return; onActivityResult refetches for any
                // result, so the replaced card appears once the activity finishes.
                intent.putExtra("CARD_NUMBER_KEY", cardNumber);
                intent.putExtra("TOOLBAR_KEY", "Replace SampleWallet ATM Card");

                startActivityForResult(intent, 1);
            }
        });

        binding.cardMaskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle card mask
                toggleCardNumberMask();
            }
        });

        binding.linkCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current number and expiry, which are empty strings after a removal in
                // this session, or unset if no card was ever loaded.
                Intent intent = new Intent(requireActivity(), LinkATMCardActivity.class);
                intent.putExtra("CARD_NUMBER_KEY", cardNumber);
                intent.putExtra("CARD_EXPIRY_KEY", cardExpiry);
                intent.putExtra("TOOLBAR_KEY", "Link SampleWallet ATM Card");

                startActivityForResult(intent, 1);
            }
        });

        // The empty state appears after a failed load and acts as a retry: tapping it repeats the
        // fetch.
        binding.emptyStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fetchAccountDetails();
            }
        });

        // Tapping the card type icon toggles the masking of linkedCardNumberText, which shows the
        // card number, not the expiry.
        binding.cardTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpiryMask();
            }
        });

        // These buttons copy the full number, but the mask toggles make them non-clickable while
        // their number view is masked.
        binding.copyCardNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCardNumber();
            }
        });

        binding.copyLinkedCardNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCardNumber();
            }
        });
    }

    // pinUseCase: 2 removes the card, 3 changes the card PIN
    private void showPinDialog(int pinUseCase) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        ButtonFormBinding dialogBinding = ButtonFormBinding.inflate(getLayoutInflater());

        builder.setView(dialogBinding.getRoot());

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        dialog.show();

        EditText pinEditText = dialogBinding.input;
        View cancelBtn = dialogBinding.cancelButton;
        View okBtn = dialogBinding.submitButton;

        if (pinEditText == null || okBtn == null || cancelBtn == null) {
            return;
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The PIN is passed straight to the request method; apart from the emptiness
                // check, no format is enforced here.
                String pin = pinEditText.getText().toString();
                if (Validator2.isNotEmpty(pin)) {

                    if (pinUseCase == 2) {
                        removeCard(pin);
                    } else if (pinUseCase == 3) {
                        changeCardPin(pin);
                    }
                    dialog.dismiss();

                } else {
                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_pin_required));
                }
            }
        });

    }


    /**
     * Builds a one-page list from a title, a text and an image name, and passes it to
     * OnboardingActivity.start with "DONE" as the button label.
     */
    public void showOnboarding() {

        List<AccountInfo> data = new ArrayList<>();
        data.add(new AccountInfo(requireActivity().getString(StringIds.atm_onboarding_title), requireActivity().getString(StringIds.atm_onboarding_text), "img_onboard_cards"));

        OnboardingActivity.start(requireActivity(), true, "DONE", data);
    }

    /**
     * The switch has already moved when this runs, so isChecked chooses block or unblock.
     * cardStatus is treated as the truth: on failure, error or null-body responses and a missing
     * client, the switch is moved back to match cardStatus without re-firing this method.
     * cardStatus changes only when the server returns code 0.
     */
    public final void toggleCardBlock() {
        if (((SecureActivity)requireActivity()).isDeviceCompromised()) {
            return;
        }
        Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
        if (client != null) {

            progressDialog.setMessage(requireActivity().getString(StringIds.progress_loading));
            progressDialog.show();
            AtmCardApi service = client.create(AtmCardApi.class);
            Call<BlockAndUnblockATMCardResponse> call;
            // The request carries only the card number; the endpoint called below decides whether
            // to block or unblock.
            BlockAndUnblockATMCardRequest request = new BlockAndUnblockATMCardRequest(cardNumber);

            if (blockSwitch.isChecked()) {
                call = service.blockCard(request);
                DebugLog.logMessage("BLOCKED");
            } else {
                call = service.unblockCard(request);
                DebugLog.logMessage("ACTIVATED");
            }
            call.enqueue(new Callback<BlockAndUnblockATMCardResponse>() {
                @Override
                public void onFailure(Call<BlockAndUnblockATMCardResponse> call, Throwable t) {
                    // Restoring from cardStatus: BLOCKED puts the switch back to checked, and any
                    // other status leaves it unchecked.
                    if (cardStatus.equalsIgnoreCase("BLOCKED")) {
                        // rearrange back the toggle
                        setSwitchChecked(blockSwitch, true, blockSwitchListener);
                        DebugLog.logMessage("BLOCKED");
                    } else {
                        // rearrange back the toggle
                        setSwitchChecked(blockSwitch, false, blockSwitchListener);
                        DebugLog.logMessage("ACTIVATED");
                    }
                    updateCardView();

                    progressDialog.dismiss();

                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_general));
                }

                @Override
                public void onResponse(Call<BlockAndUnblockATMCardResponse> call, Response<BlockAndUnblockATMCardResponse> response) {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        BlockAndUnblockATMCardResponse data = response.body();
                        if (data != null) {
                            if (data.getCode() == 0) {
                                // The switch is read again to know which action succeeded.
                                // Example: checked sets cardStatus to BLOCKED, swaps in the
                                // blocked drawables and makes the two mask icons non-clickable, so
                                // the number cannot be revealed while blocked.
                                if (blockSwitch.isChecked()) {

                                    cardStatus = "BLOCKED";
                                    DialogUtils.showErrorDialog(requireActivity(), "Your card has been blocked.");
                                    cardBackground.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.atm_card_blocked));

                                    cardMaskIcon.setClickable(false);
                                    cardTypeIcon.setClickable(false);

                                    cardImage.setImageResource(DrawableIds.card_image_blocked);
                                } else {
                                    cardStatus = "ACTIVE";
                                    DialogUtils.showErrorDialog(requireActivity(), "Your card has been unblocked.");
                                    cardBackground.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.atm_card_active));

                                    cardMaskIcon.setClickable(true);
                                    cardTypeIcon.setClickable(true);

                                    cardImage.setImageResource(DrawableIds.card_image_active);
                                    // On unblock, an image file from MediaUtils replaces the
                                    // active card drawable if one exists; the time-based signature
                                    // makes Glide load it again instead of reusing a cached copy.
                                    // Without the file, the placeholder drawable is shown.
                                    File file = MediaUtils.getImageFile(requireActivity(), "accountloyaltycardplus.jpg");

                                    if (file != null) {
                                        Glide.with(requireContext())
                                                .load(file)
                                                .signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(System.currentTimeMillis())))
                                                .into(cardImage);
                                    } else {
                                        cardImage.setImageResource(DrawableIds.card_image_placeholder);
                                    }
                                }

                                // Redraws from the new cardStatus, which resets the controls, the
                                // switch position, the status icons and both masks.
                                updateCardView();
                            } else {
                                // API returned an error
                                if (cardStatus.equalsIgnoreCase("BLOCKED")) {
                                    // rearrange back the toggle
                                    setSwitchChecked(blockSwitch, true, blockSwitchListener);
                                    DebugLog.logMessage("BLOCKED");
                                } else {
                                    // rearrange back the toggle
                                    setSwitchChecked(blockSwitch, false, blockSwitchListener);
                                    DebugLog.logMessage("ACTIVATED");
                                }

                                updateCardView();
                                // A code other than 0 shows the server's message in a dialog with
                                // an empty title whose buttons do nothing further.
                                DialogUtils.showMessageDialog(requireActivity(), "", data.getMessage(), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onPositive() {

                                    }
                                });
                            }
                        } else {
                            // Null response
                            if (cardStatus.equalsIgnoreCase("BLOCKED")) {
                                // rearrange back the toggle
                                setSwitchChecked(blockSwitch, true, blockSwitchListener);
                                DebugLog.logMessage("BLOCKED");
                            } else {
                                // rearrange back the toggle
                                setSwitchChecked(blockSwitch, false, blockSwitchListener);
                                DebugLog.logMessage("ACTIVATED");
                            }
                            updateCardView();
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_server));
                        }
                    } else {

                        if (response.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOkDialog(requireContext(), requireActivity().getString(StringIds.error_title_unauthorized), requireActivity().getString(StringIds.error_session_expired), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onPositive() {

                                    ((IdleLogoutActivity)requireActivity()).logoutAfterDialog();
                                }
                            });
                        } else {
                            if (cardStatus.equalsIgnoreCase("BLOCKED")) {
                                // rearrange back the toggle
                                setSwitchChecked(blockSwitch, true, blockSwitchListener);
                                DebugLog.logMessage("BLOCKED");
                            } else {
                                // rearrange back the toggle
                                setSwitchChecked(blockSwitch, false, blockSwitchListener);
                                DebugLog.logMessage("ACTIVATED");
                            }
                            updateCardView();
                            DialogUtils.showErrorDialog(requireActivity(), response.message());
                        }
                    }
                }
            });
        } else {
            // With no client, the switch is restored silently: no request is made and no dialog is
            // shown.
            if (cardStatus.equalsIgnoreCase("BLOCKED")) {
                // rearrange back the toggle
                setSwitchChecked(blockSwitch, true, blockSwitchListener);
                DebugLog.logMessage("BLOCKED");
            } else {
                // rearrange back the toggle
                setSwitchChecked(blockSwitch, false, blockSwitchListener);
                DebugLog.logMessage("ACTIVATED");
            }
        }
    }

    /**
     * pin is the current PIN from showPinDialog, and the new PIN comes from requestedPin. Success
     * shows a confirmation and redraws; no field changes, since the card itself is unchanged.
     * Other outcomes only show a dialog or log the user out.
     */
    public final void changeCardPin(String pin) {
        if (((SecureActivity)requireActivity()).isDeviceCompromised()) {
            return;
        }
        Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
        if (client != null) {

            progressDialog.setMessage(requireActivity().getString(StringIds.progress_loading));
            progressDialog.show();
            AtmCardApi service = client.create(AtmCardApi.class);

            String accountNo = MwPreferenceUtil.getString(requireContext(), "pref_account_no");

            // Arguments go in this order: card number, new PIN, current PIN, then a fixed string.
            ChangePinATMCardRequest request = new ChangePinATMCardRequest(cardNumber, requestedPin, pin, "text_password");
            Call<ChangePinATMCardResponse> call = service.changePin(request);

            call.enqueue(new Callback<ChangePinATMCardResponse>() {
                @Override
                public void onFailure(Call<ChangePinATMCardResponse> call, Throwable t) {
                    progressDialog.dismiss();

                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_general));
                }

                @Override
                public void onResponse(Call<ChangePinATMCardResponse> call, Response<ChangePinATMCardResponse> response) {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        ChangePinATMCardResponse data = response.body();
                        if (data != null) {
                            if (data.getCode() == 0) {

                                DialogUtils.showErrorDialog(requireActivity(), "Your PIN has been changed.");
                                updateCardView();
                            } else if (data.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {
                                // Log the user out with the server's message
                                ((IdleLogoutActivity)requireActivity()).forceLogout(data.getMessage());
                            } else {
                                // API returned an error
                                DialogUtils.showErrorDialog(requireActivity(), data.getMessage());
                            }
                        } else {
                            // Null response
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_server));
                        }
                    } else {

                        if (response.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOkDialog(requireContext(), requireActivity().getString(StringIds.error_title_unauthorized), requireActivity().getString(StringIds.error_session_expired), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onPositive() {

                                    ((IdleLogoutActivity)requireActivity()).logoutAfterDialog();
                                }
                            });
                        } else {
                            DebugLog.logContext(requireActivity(), "Error " + response.code() + " - " + response.message());
                            DialogUtils.showErrorDialog(requireActivity(), response.message());
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the card number, the account number saved in preferences and the PIN. Only code 0
     * changes local state; every other result just shows a dialog or logs the user out.
     */
    public final void removeCard(String pin) {
        if (((SecureActivity)requireActivity()).isDeviceCompromised()) {
            return;
        }
        Retrofit client = NetworkClients.createBearerClientWithDefaults(requireActivity());
        if (client != null) {

            progressDialog.setMessage(requireActivity().getString(StringIds.progress_loading));
            progressDialog.show();
            AtmCardApi service = client.create(AtmCardApi.class);

            String accountNo = MwPreferenceUtil.getString(requireContext(), "pref_account_no");

            RemoveATMCardRequest request = new RemoveATMCardRequest(cardNumber, accountNo, pin, "text_password");
            Call<RemoveATMCardResponse> call = service.unlinkCard(request);

            call.enqueue(new Callback<RemoveATMCardResponse>() {
                @Override
                public void onFailure(Call<RemoveATMCardResponse> call, Throwable t) {
                    progressDialog.dismiss();

                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_general));
                }

                @Override
                public void onResponse(Call<RemoveATMCardResponse> call, Response<RemoveATMCardResponse> response) {
                    progressDialog.dismiss();

                    // The request is logged on every response, successful or not.
                    DebugLog.logKeyValue("card/unlink-card", request.toString());

                    if (response.isSuccessful()) {
                        RemoveATMCardResponse data = response.body();
                        if (data != null) {
                            // Trace on success: clearing cardNumber and isBalanceVisible makes
                            // updateCardView take the unlinked branch and disable all controls.
                            // With cardNumber empty, its mask toggles do nothing, so both mask
                            // flags stay true.
                            if (data.getCode() == 0) {

                                DialogUtils.showErrorDialog(requireActivity(), "Your card has been removed.");

                                DrawerSessionState.isBalanceVisible = false;

                                cardExpiry = "";
                                cardNumber = "";

                                linkedCardLayout.setVisibility(View.INVISIBLE);
                                unlinkedCardLayout.setVisibility(View.VISIBLE);

                                updateCardView();
                            } else if (data.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {

                                // Log the user out with the server's message
                                ((IdleLogoutActivity)requireActivity()).forceLogout(data.getMessage());
                            } else {
                                // API returned an error
                                DialogUtils.showMessageDialog(requireActivity(), "", data.getMessage(), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onNegative() {
                                    }

                                    @Override
                                    public void onPositive() {
                                    }
                                });
                            }
                        } else {
                            // Null response
                            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.error_server));
                        }
                    } else {
                        if (response.code() == AppConstants.statusUnauthorized) {
                            DialogUtils.showOkDialog(requireContext(), requireActivity().getString(StringIds.error_title_unauthorized), requireActivity().getString(StringIds.error_session_expired), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onPositive() {
                                    ((IdleLogoutActivity)requireActivity()).logoutAfterDialog();
                                }
                            });
                        } else {
                            DebugLog.logContext(requireActivity(), "Error " + response.code() + " - " + response.message());
                            DialogUtils.showErrorDialog(requireActivity(), response.message());
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks icons and label colours from cardStatus. ACTIVE uses the active status icon and
     * colours every label enabled; BLOCKED and EXPIRED use the inactive icon. The middle and left
     * icons are the enabled versions in all three cases. Any other status leaves the icons and
     * colours as they were.
     */
    public final void updateStatusIcons() {
        if (cardStatus.equalsIgnoreCase("ACTIVE")) {
            statusIconRight.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_status_active));
            statusIconMiddle.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_lock_enabled));
            statusIconLeft.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_card_action_enabled));

            for (int counter = 0; counter < detailTextViews.size(); counter++) {

                TextView target = detailTextViews.get(counter);

                target.setTextColor(getResources().getColor(ColorIds.card_detail_enabled));
            }

        } else if (cardStatus.equalsIgnoreCase("BLOCKED")) {
            statusIconRight.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_status_inactive));
            statusIconMiddle.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_lock_enabled));
            statusIconLeft.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_card_action_enabled));

            for (int counter = 0; counter < detailTextViews.size(); counter++) {

                TextView target = detailTextViews.get(counter);

                // For BLOCKED only the first label is greyed, the same index rule
                // enableCardControls uses for changePinRow.
                if (counter > 0) {
                    target.setTextColor(getResources().getColor(ColorIds.card_detail_enabled));
                } else {
                    target.setTextColor(getResources().getColor(ColorIds.card_detail_disabled));
                }

            }
        } else if (cardStatus.equalsIgnoreCase("EXPIRED")) {
            statusIconRight.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_status_inactive));
            statusIconMiddle.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_lock_enabled));
            statusIconLeft.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.ic_card_action_enabled));

            for (int counter = 0; counter < detailTextViews.size(); counter++) {

                TextView target = detailTextViews.get(counter);

                // With four labels, indexes 1 and 2 are enabled and 0 and 3 are greyed; this
                // matches the EXPIRED rule in enableCardControls.
                if (counter > 0 && counter != (detailTextViews.size() - 1)) {
                    target.setTextColor(getResources().getColor(ColorIds.card_detail_enabled));
                } else {
                    target.setTextColor(getResources().getColor(ColorIds.card_detail_disabled));
                }

            }
        }
    }

    /**
     * Uses DrawerSessionState.isBalanceVisible as the "card linked" flag that fetchAccountDetails
     * and removeCard set. Linked cards get their text, switch, controls and icons from cardStatus.
     * Both branches end by masking the two number views.
     */
    public final void updateCardView() {

        if (!DrawerSessionState.isBalanceVisible) {

            linkedCardLayout.setVisibility(View.INVISIBLE); // makes it invisible, still occupying space
            unlinkedCardLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            // The unlinked branch leaves the text views untouched; they are simply hidden with the
            // linked layout.
            disableCardControls();

        } else {

            linkedCardLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            unlinkedCardLayout.setVisibility(View.GONE);

            // The default background is set first and replaced here only for ACTIVE; the other
            // statuses keep it.
            cardBackground.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.atm_card_default));

            maskedCardNumberText.setText(TextFormatter.formatCardNumber(cardNumber));
            cardExpiryText.setText(cardExpiry);
            // A blank or null status is shown as "-" so the label is never empty.
            statusText.setText(!TextFormatter.isBlankOrNull(cardStatus) ? cardStatus : "-");
            statusText.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), ColorIds.card_status_default));
            if (cardStatus.equalsIgnoreCase("ACTIVE")) {
                enableCardControls();
                // The switch follows the status, checked only for BLOCKED; setSwitchChecked stops
                // these redraws from firing a block request.
                setSwitchChecked(blockSwitch, false, blockSwitchListener);
                updateStatusIcons();
                cardBackground.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), DrawableIds.atm_card_active));

                statusText.setTextColor(androidx.core.content.ContextCompat.getColor(requireActivity(), ColorIds.card_status_active));

            } else if (cardStatus.equalsIgnoreCase("BLOCKED")) {
                enableCardControls();
                updateStatusIcons();
                setSwitchChecked(blockSwitch, true, blockSwitchListener);
            } else if (cardStatus.equalsIgnoreCase("EXPIRED")) {
                enableCardControls();
                setSwitchChecked(blockSwitch, false, blockSwitchListener);

                updateStatusIcons();
            } else {
                // An unrecognised status leaves the card visible but with every control disabled.
                disableCardControls();
            }
        }

        // Forcing both flags to true before toggling hides both number views after each redraw,
        // and leaves each flag false so the next tap reveals. With an empty cardNumber the toggles
        // do nothing.
        cardNumberMasked = true;
        toggleCardNumberMask();
        expiryMasked = true;
        toggleExpiryMask();
    }

    /**
     * Copies the full number whatever the mask state; it relies on the mask toggles to block its
     * triggers while masked. Example: "1234 5678 9012 3456" is copied as "1234567890123456".
     */
    public final void copyCardNumber() {
        String number = cardNumber.replaceAll("\\s+", "");

        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("AccountNo", number);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(requireActivity(), "ATM Card No copied successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Disables all four controls, unchecks the switch without firing a request, and shows the
     * disabled icons and label colours.
     */
    public final void disableCardControls() {
        changePinRow.setEnabled(false);
        replaceCardRow.setEnabled(false);
        removeCardRow.setEnabled(false);
        blockSwitch.setEnabled(false);
        setSwitchChecked(blockSwitch, false, blockSwitchListener);

        statusIconRight.setImageDrawable(getResources().getDrawable(DrawableIds.ic_status_inactive));
        statusIconMiddle.setImageDrawable(getResources().getDrawable(DrawableIds.ic_lock_disabled));
        statusIconLeft.setImageDrawable(getResources().getDrawable(DrawableIds.ic_card_action_disabled));

        detailTextOne.setTextColor(getResources().getColor(ColorIds.card_detail_disabled));
        detailTextTwo.setTextColor(getResources().getColor(ColorIds.card_detail_disabled));
        detailTextThree.setTextColor(getResources().getColor(ColorIds.card_detail_disabled));
        detailTextFour.setTextColor(getResources().getColor(ColorIds.card_detail_disabled));
    }

    /**
     * Delegates to disableCardControls; onCreateView and both no-card states call it.
     */
    public final void resetCardControls() {

        disableCardControls();
    }

    /**
     * Enables controls by index according to cardStatus. ACTIVE enables all four. BLOCKED disables
     * only index 0, so changing the PIN is off while replace, remove and unblock stay available.
     * EXPIRED disables indexes 0 and 3, leaving replace and remove. Any other status changes
     * nothing.
     */
    public final void enableCardControls() {
        if (cardStatus.equalsIgnoreCase("ACTIVE")) {
            for (int counter = 0; counter < toggleableViews.size(); counter++) {
                toggleableViews.get(counter).setEnabled(true);
            }
        } else if (cardStatus.equalsIgnoreCase("BLOCKED")) {

            for (int counter = 0; counter < toggleableViews.size(); counter++) {
                toggleableViews.get(counter).setEnabled((counter > 0) ? true : false);
            }
        } else if (cardStatus.equalsIgnoreCase("EXPIRED")) {

            for (int counter = 0; counter < toggleableViews.size(); counter++) {
                toggleableViews.get(counter).setEnabled(((counter > 0) && (counter != toggleableViews.size() - 1)) ? true : false);
            }
        }
    }

    /**
     * Shown after a failed load; the card is hidden and the controls are reset, and tapping the
     * layout retries.
     */
    public final void showEmptyState() {

        linkedCardLayout.setVisibility(View.INVISIBLE);
        unlinkedCardLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.VISIBLE);

        resetCardControls();
    }

    /**
     * Shown when the server reports no card details; the link button in the unlinked layout starts
     * the link activity.
     */
    public final void showUnlinkedState() {
        linkedCardLayout.setVisibility(View.INVISIBLE);
        unlinkedCardLayout.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        resetCardControls();
    }

    // Changes the switch state without triggering its listener
    public final void setSwitchChecked(Switch safeSwitch, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        if(safeSwitch.isChecked() != checked) {

            safeSwitch.setOnCheckedChangeListener(null);
            safeSwitch.setChecked(checked);
            safeSwitch.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * When cardNumber is empty, nothing is done and the flag does not flip. Masking shows only the
     * last four digits with the hidden icon and turns copying off; revealing shows the formatted
     * number with the shown icon and turns copying on.
     */
    public void toggleCardNumberMask() {
        if (Validator2.isNotEmpty(cardNumber)) {
            if (cardNumberMasked) {
                maskCardViews(maskedCardNumberText, cardMaskIcon, cardNumber);
                maskedCardNumberText.setLongClickable(false);
                binding.copyCardNumberButton.setClickable(false);
            } else {
                showCardViews(maskedCardNumberText, cardMaskIcon, cardNumber);
                maskedCardNumberText.setLongClickable(true);
                binding.copyCardNumberButton.setClickable(true);
            }

            cardNumberMasked = !cardNumberMasked;
        }
    }

    /**
     * Same logic as toggleCardNumberMask, but it uses its own flag and works on
     * linkedCardNumberText, cardTypeIcon and the second copy button; it toggles the card number,
     * not the expiry.
     */
    public void toggleExpiryMask() {
        if (Validator2.isNotEmpty(cardNumber)) {
            if (expiryMasked) {
                maskCardViews(linkedCardNumberText, cardTypeIcon, cardNumber);
                linkedCardNumberText.setLongClickable(false);
                binding.copyLinkedCardNumberButton.setClickable(false);
            } else {
                showCardViews(linkedCardNumberText, cardTypeIcon, cardNumber);
                linkedCardNumberText.setLongClickable(true);
                binding.copyLinkedCardNumberButton.setClickable(true);
            }

            expiryMasked = !expiryMasked;
        }
    }

    public final void maskCardViews(TextView target, ImageView icon, String cardNumber) {
        // Keeps only the last four characters after a fixed prefix. Example: "1234567812345678"
        // becomes "**** **** **** 5678".
        target.setText("**** **** **** " + cardNumber.substring(cardNumber.length() - 4));

        // The icon is optional; passing null changes only the text.
        if (icon != null) {
            icon.setImageResource(DrawableIds.ic_card_number_hidden);
        }
    }

    public final void showCardViews(TextView target, ImageView icon, String cardNumber) {

        // Shows the whole number in TextFormatter's card format and, when an icon is given, swaps
        // it to the shown icon.
        target.setText(TextFormatter.formatCardNumber(cardNumber));

        if (icon != null) {
            icon.setImageResource(DrawableIds.ic_card_number_shown);
        }
    }
}
