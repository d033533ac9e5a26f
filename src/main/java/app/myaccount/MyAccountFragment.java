/*
 * Builds the account screen and routes each of its rows to another screen, a dialog or a network
 * call. onCreate sets the restricted flag from the shared drawer session state. onCreateView then
 * inflates the layout, copies its views into fields, attaches the listeners and fills in name,
 * account number, status and the scan-to-pay switch from saved preferences. Most rows check the
 * restricted flag at click time and show an error instead of acting. The referral dialog feeds
 * updateReferralCode and the scan-to-pay switch feeds updateScanToPayAbroad; both share one
 * progress dialog and only write their saved preference after a reply with code 0.
 */
package app.myaccount;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.network.api.ReferralCodeApi;
import app.network.api.ScanToPayApi;
import app.ui.binding.ButtonFormBinding;
import app.ui.binding.MyAccountBinding;
import app.ui.binding.ReferralCodeDialogBinding;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.res.AppResourceIds;
import app.res.BoolIds;
import app.res.StyleRes;

import com.dorvoria.mobilewallet.activities.AboutActivity;
import com.dorvoria.mobilewallet.activities.AccountLimitsActivity;
import com.dorvoria.mobilewallet.activities.BiometricsSettingsActivity;
import com.dorvoria.mobilewallet.activities.ChangeContactDetailsActivity;
import com.dorvoria.mobilewallet.activities.ChangePasswordActivity;
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity;
import com.dorvoria.mobilewallet.activities.HelpCenterActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.MarketingNotificationsActivity;
import com.dorvoria.mobilewallet.activities.ReceiveMoneyQRCodeActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity;
import com.dorvoria.mobilewallet.activities.updatepersonaldetails.UpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.SetScanToPayAbroadRequest;
import com.dorvoria.mobilewallet.network.models.UpdateReferralCodeRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.util.AnalyticsEvents;
import app.util.AppConfig;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

/**
 * The host activity must be castable to SecureActivity and IdleLogoutActivity, because the network
 * methods and the logout paths cast requireActivity() to those types and would throw a
 * ClassCastException otherwise.
 */
public class MyAccountFragment extends Fragment {
    /**
     * Set first in onCreateView; the view fields below are copied out of it by setUpListeners, so
     * all of them stay null until onCreateView has run.
     */
    public MyAccountBinding binding;
    public CircleImageView profileImage;
    public TextView nameText;
    public TextView accountNoText;
    public TextView statusText;
    public LinearLayout statusLayout;
    public LinearLayout webLayout;
    public LinearLayout conversionCardLayout;
    public Switch scanToPaySwitch;
    public LinearLayout contactSection;
    public LinearLayout referralLayout;
    public LinearLayout accountDetailsLayout;
    public LinearLayout aboutLayout;
    public LinearLayout accountLimitsLayout;
    public LinearLayout changeEmailLayout;
    public LinearLayout changeMobileLayout;
    public LinearLayout studentQrLayout;

    /**
     * Fetched from AppConfig.getInstance() in onCreate; the web row reads its pattern-account
     * value at click time.
     */
    public AppConfig session;
    /**
     * Starts false and becomes true in onCreate only when lastError is "4" and lastMessage is
     * non-empty; the listeners read it on each click, so they see the value onCreate left.
     */
    public boolean restricted = false;
    /**
     * One spinner shared by both network calls; it is made non-cancelable so back cannot hide it,
     * and each callback dismisses it before anything else.
     */
    public ProgressDialog progressDialog;
    /**
     * The referral-code dialog currently shown, if any; showReferralCodeDialog dismisses it before
     * building a new one, and that dialog's buttons close it through this field.
     */
    public AlertDialog dialog;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setUpListeners must run right after inflation, because it fills the view fields that the
        // rest of this method writes to; any earlier use would hit null fields.
        binding = MyAccountBinding.inflate(inflater, container, false);
        setUpListeners();

        // Built here rather than in onCreate because it needs the fragment's context and style; it
        // is only shown once a network client exists.
        progressDialog = new ProgressDialog(requireContext(), StyleRes.progressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(AppResourceIds.loadingMessage));

        // onCreate runs before onCreateView, so the restricted flag is already settled here; with
        // a lastMessage of X the label reads "as of X".
        boolean isRestricted = restricted;
        if (isRestricted) {
            String restrictedTime = String.format("as of %s", DrawerSessionState.lastMessage);
            binding.asOfText.setText(restrictedTime);
            binding.asOfLayout.setVisibility(android.view.View.VISIBLE);
        }

        String accNo = MwPreferenceUtil.getString(requireContext(), "pref_account_no");
        String fullName = MwPreferenceUtil.getString(requireContext(), "pref_user_full_name");
        // A missing preference falls back to "N", and only an exact "Y" turns the switch on, so a
        // fresh install shows it off.
        String isEnabledStatus = MwPreferenceUtil.getStringWithDefault(
                requireContext(),
                "scan_to_pay_abroad_enabled",
                "N"
        );
        boolean scanToPayAbroadEnabled = isEnabledStatus.equals("Y");
        scanToPaySwitch.setChecked(scanToPayAbroadEnabled);

        // An empty or missing saved name clears the text instead of leaving whatever the layout
        // held.
        if (Validator2.isNotEmpty(fullName)) {
            nameText.setText(fullName);
        } else {
            nameText.setText("");
        }

        if (Validator2.isNotEmpty(accNo)) {
            // The saved account number is shown in TextFormatter's format; the long-press copy
            // strips hyphens from this displayed text.
            String formatted = TextFormatter.formatIdNumber(accNo);
            accountNoText.setText(formatted);
        } else {
            accountNoText.setText("");
        }

        // Hidden on every creation; nothing in this class makes it visible again.
        profileImage.setVisibility(View.GONE);

        // A blank or null status hides the whole status row; otherwise only the text is set and
        // the row keeps its layout visibility.
        if (TextFormatter.isBlankOrNull(DrawerSessionState.lastStatusText)) {
            statusLayout.setVisibility(View.GONE);
        } else {
            String statusText = DrawerSessionState.lastStatusText;
            this.statusText.setText(statusText);
        }

        return binding.getRoot();
    }

    /**
     * Copies views out of the binding, applies top status-bar insets to the root layout, then
     * attaches one listener per row and sets up both expandable sections.
     */
    private void setUpListeners() {
        MyAccountBinding views = binding;
        nameText = views.nameText;
        accountNoText = views.accountNoText;
        statusText = views.statusText;
        statusLayout = views.statusLayout;
        contactSection = views.contactSectionLayout;
        studentQrLayout = views.studentQrLayout;
        conversionCardLayout = views.conversionCardLayout;
        scanToPaySwitch = views.scanToPaySwitch;
        webLayout = views.webLayout;
        referralLayout = views.referralLayout;
        accountLimitsLayout = views.accountLimitsLayout;
        changeEmailLayout = views.changeEmailLayout;
        changeMobileLayout = views.changeMobileLayout;
        accountDetailsLayout = views.accountDetailsLayout;
        aboutLayout = views.aboutLayout;
        profileImage = views.profileImage;

        InsetsUtils.setupStatusBarTop(requireActivity(), binding.rootLayout);

        // Long-press on the account number copies it to the clipboard unless the account is
        // restricted.
        accountNoText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean isRestrictedAccount = MyAccountFragment.this.isRestrictedAccount(MyAccountFragment.this);
                if (isRestrictedAccount) {
                    String restrictedMsg = MyAccountFragment.this.requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(MyAccountFragment.this.requireActivity(), restrictedMsg);
                } else {
                    String accountNo = MyAccountFragment.this.getAccountNoView(MyAccountFragment.this).getText().toString();
                    // The displayed text carries formatting hyphens; removing them copies a plain
                    // value, so "1234-5678" becomes "12345678".
                    accountNo = accountNo.replaceAll("-", "");

                    ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("AccountNo", accountNo);
                    clipboard.setPrimaryClip(clip);
                    String toastMsg = "Account No copied successfully";
                    int toastDuration = Toast.LENGTH_SHORT;
                    Toast.makeText(requireContext(), toastMsg, toastDuration).show();
                }
                // Returning true consumes the long press in both branches, so no further
                // long-click handling runs after the error dialog or the copy.
                return true;
            }
        });

        // The referral row passes two gates, restricted and pending approval, then either shows
        // the saved code or asks for one.
        binding.referralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    String pendingId = DrawerSessionState.pendingRequestId;
                    // A pending request id of "account_for_approval", in any letter case, blocks
                    // the row with the pending-approval message.
                    boolean isPending = pendingId.equalsIgnoreCase("account_for_approval");
                    if (isPending) {
                        String pendingMsg = requireContext().getString(AppResourceIds.pendingApproval);
                        DialogUtils.showErrorDialog(requireContext(), pendingMsg);
                    } else {
                        String savedCode = MwPreferenceUtil.getStringWithDefault(
                                requireContext(),
                                "referral_code",
                                ""
                        );
                        // updateReferralCode saves the code only after a successful reply, so once
                        // one is accepted this row just shows it and never reopens the entry
                        // dialog.
                        boolean hasCode = Validator2.isNotEmpty(savedCode);
                        if (hasCode) {
                            String title = requireContext().getString(AppResourceIds.referralCodeTitle);
                            DialogUtils.showAlertDialog(requireContext(), title, savedCode);
                        } else {
                            showReferralCodeDialog();
                        }
                    }
                }
            }
        });

        // Account limits uses the same two gates as the referral row before opening its screen.
        binding.accountLimitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    String pendingId = DrawerSessionState.pendingRequestId;
                    boolean isPending = pendingId.equalsIgnoreCase("account_for_approval");
                    if (isPending) {
                        String pendingMsg = requireContext().getString(AppResourceIds.pendingApproval);
                        DialogUtils.showErrorDialog(requireContext(), pendingMsg);
                    } else {
                        AccountLimitsActivity.start(requireActivity());
                    }
                }
            }
        });

        // The student QR row is handled by onStudentQrClick, which applies the same restricted
        // check.
        binding.studentQrLayout.setOnClickListener(v -> onStudentQrClick(v));

        // The password row checks only the restricted flag; pending approval does not block it.
        binding.passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    ChangePasswordActivity.start(requireActivity(), true);
                }
            }
        });

        // The email and mobile rows open the same contact-details screen, each passing its saved
        // value, an empty string if none, and its own integer argument.
        binding.changeEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    String email = MwPreferenceUtil.getStringWithDefault(
                            requireContext(),
                            "account_email",
                            ""
                    );
                    // 1 is passed from the email row and 2 from the mobile row; the receiving
                    // screen uses this value to tell the two callers apart.
                    ChangeContactDetailsActivity.start(requireActivity(), email, 1);
                }
            }
        });

        binding.changeMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    String phone = MwPreferenceUtil.getStringWithDefault(
                            requireContext(),
                            "account_mobile_number",
                            ""
                    );
                    ChangeContactDetailsActivity.start(requireActivity(), phone, 2);
                }
            }
        });

        binding.accountDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    UpdatePersonalDetailsActivity.start(requireActivity());
                }
            }
        });

        // Logout is not gated by the restricted flag, so a restricted account can still log out.
        binding.logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm event is logged when the dialog opens, and the success event only on
                // the positive button, so a cancel leaves just the first event.
                AnalyticsEvents.logLogOutConfirm(requireActivity(), "my_account");
                String title = "Confirm Log Out";
                String message = "Are you sure you want to log out?";
                String confirmText = "Log Out";
                String cancelText = "Cancel";
                DialogUtils.showConfirmDialog(
                        requireContext(),
                        title,
                        message,
                        confirmText,
                        cancelText,
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onNegative() {
                            }

                            // Logging out is handed to the host activity, which must be an
                            // IdleLogoutActivity for this cast to succeed.
                            @Override
                            public void onPositive() {
                                AnalyticsEvents.logLogOutSuccess(requireActivity(), "my_account");
                                ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                            }
                        }
                );
            }
        });

        binding.marketingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    MarketingNotificationsActivity.launch(requireActivity());
                }
            }
        });

        // The About and Help rows open their screens without any restricted check.
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(requireActivity(), true);
            }
        });

        binding.receiveQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    // The receive-money QR screen always starts with an amount of "0.00".
                    ReceiveMoneyQRCodeActivity.startWithAmount(requireActivity(), "0.00");
                }
            }
        });

        // The conversion-card row applies only the restricted check before opening its screen.
        binding.conversionCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    ConversionRedimoneyCardActivity.start(requireActivity(), true);
                }
            }
        });

        binding.biometricsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    BiometricsSettingsActivity.start(requireActivity());
                }
            }
        });

        // A Switch flips its checked state before onClick runs, so isChecked here already holds
        // the state the user asked for.
        scanToPaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = MyAccountFragment.this.isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = MyAccountFragment.this.requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(MyAccountFragment.this.requireActivity(), msg);
                    // A restricted account cannot turn the feature on, so the switch is forced
                    // back off after the error is shown.
                    Switch sw = MyAccountFragment.this.getScanToPaySwitch(MyAccountFragment.this);
                    sw.setChecked(false);
                } else {
                    Switch sw = MyAccountFragment.this.getScanToPaySwitch(MyAccountFragment.this);
                    boolean isChecked = sw.isChecked();
                    // Turning on asks for a password through showEnableScanToPayDialog; turning
                    // off asks only for confirmation and sends no password.
                    if (isChecked) {
                        MyAccountFragment.this.showEnableScanToPayDialog();
                    } else {
                        String title = MyAccountFragment.this.getString(AppResourceIds.disableScanToPayTitle);
                        String message = MyAccountFragment.this.getString(AppResourceIds.disableScanToPayMessage);
                        boolean cancelable = true;
                        String positiveText = "DISABLE";
                        String negativeText = "CANCEL";
                        DialogUtils.showConfirmDialogCancelable(
                                MyAccountFragment.this.requireContext(),
                                title,
                                message,
                                cancelable,
                                positiveText,
                                negativeText,
                                new DialogUtils.DialogCallback() {
                                    // Cancelling the disable restores the switch to on, since the
                                    // user's tap had already turned it off.
                                    @Override
                                    public void onNegative() {
                                        Switch sw = MyAccountFragment.this.getScanToPaySwitch(MyAccountFragment.this);
                                        sw.setChecked(true);
                                    }

                                    // The disable request sends "N" with a null password; the
                                    // switch and saved flag change only if the reply has code 0.
                                    @Override
                                    public void onPositive() {
                                        MyAccountFragment.this.setScanToPayAbroad(
                                                MyAccountFragment.this,
                                                null,
                                                "N"
                                        );
                                    }
                                }
                        );
                    }
                }
            }
        });

        // The web row launches the generic web view with an empty string and the session's
        // pattern-account value, read when the row is clicked.
        binding.webLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRestricted = isRestrictedAccount(MyAccountFragment.this);
                if (isRestricted) {
                    String msg = requireActivity().getString(AppResourceIds.accountRestricted);
                    DialogUtils.showErrorDialog(requireActivity(), msg);
                } else {
                    AppConfig session = getSession(MyAccountFragment.this);
                    String patternAccount = session.getPatternAccount();
                    String emptyString = "";
                    GenericWebViewActivity.launch(requireActivity(), emptyString, patternAccount);
                }
            }
        });

        binding.helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpCenterActivity.start(requireActivity());
            }
        });

        // The two expandable sections work independently, each with its own header, content and
        // arrow.
        setUpExpandable(
                binding.expandHeaderLayout,
                binding.expandContentLayout,
                binding.expandArrow
        );

        setUpExpandable(
                binding.secondExpandHeaderLayout,
                binding.secondExpandContentLayout,
                binding.secondExpandArrow
        );
    }

    /**
     * Reads the restricted field directly; isRestrictedAccount returns this same field for the
     * anonymous listeners.
     */
    public final void onStudentQrClick(android.view.View v) {
        if (restricted) {
            DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(AppResourceIds.accountRestricted));
        } else {
            ManageStudentQrActivity.start(requireActivity());
        }
    }

    /**
     * Sends the scan-to-pay abroad setting, "Y" or "N", with the given password, which is null
     * when disabling. On code 0 it saves the flag and sets the switch to match; on any other
     * outcome it shows a dialog and leaves both unchanged.
     */
    public final void updateScanToPayAbroad(String password,  final String isEnable) {
        // On a device the secure activity reports as compromised, nothing is sent and no dialog or
        // spinner appears.
        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {
            Retrofit client = NetworkClients.createBearerClientWithDefaults(requireContext());
            // When no client can be built, the spinner has not been shown yet, so the dismiss in
            // the else branch has nothing to close.
            if (client != null) {
                progressDialog.show();
                ScanToPayApi api = client.create(ScanToPayApi.class);
                // The request carries the enable flag, the password and the fixed type string
                // "text_password".
                final SetScanToPayAbroadRequest request = new SetScanToPayAbroadRequest(isEnable, password, "text_password");
                Call<Response> call = api.setScanToPayAbroad(request);

                // All messages are resolved here, while the fragment is attached, so the callbacks
                // do not need resources to build them.
                final String failureMessage = requireContext().getString(AppResourceIds.requestFailed);
                final String enabledMessage = "You can now scan and pay an Alipay+ merchant.";
                final String disabledMessage = "QR Payments Abroad is now disabled.";
                final String missingResponseMessage = requireContext().getString(AppResourceIds.emptyResponse);

                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        // The spinner is dismissed before the isAdded check so it never stays up,
                        // and the check stops requireContext from throwing if the fragment
                        // detached while the call was in flight.
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        DialogUtils.showErrorDialog(requireContext(), failureMessage);
                    }

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        // Only an HTTP success with a body and a code of 0 changes the saved flag;
                        // any other code shows the server's own message instead.
                        if (response.isSuccessful()) {
                            Response body = response.body();
                            if (body != null) {
                                Integer code = body.getCode();
                                if (code.intValue() == 0) {
                                    // The flag is saved before the switch is set, so the enable
                                    // dialog's dismiss listener, which reads this preference,
                                    // finds the new value whichever runs first.
                                    MwPreferenceUtil.saveString(
                                            requireContext(),
                                            "scan_to_pay_abroad_enabled",
                                            isEnable
                                    );
                                    // Only "Y" counts as enabled, the same rule onCreateView and
                                    // the dismiss listener use.
                                    boolean enabled = isEnable.equals("Y");
                                    getScanToPaySwitch(MyAccountFragment.this).setChecked(enabled);
                                    if (enabled) {
                                        DialogUtils.showErrorDialog(requireContext(), enabledMessage);
                                    } else {
                                        DialogUtils.showErrorDialog(requireContext(), disabledMessage);
                                    }
                                } else {
                                    DialogUtils.showErrorDialog(requireContext(), body.getMessage());
                                }
                            } else {
                                // A successful HTTP status with no body shows the empty-response
                                // message and leaves the switch as it was.
                                DialogUtils.showErrorDialog(requireContext(), missingResponseMessage);
                            }
                        } else {
                            int status = response.code();
                            Integer unauthCode = AppConstants.statusUnauthorized;
                            int unauthorized = unauthCode.intValue();
                            // An unauthorized status shows a non-cancelable session-expired dialog
                            // whose OK button logs out through the host activity.
                            if (status == unauthorized) {
                                String title = requireActivity().getString(AppResourceIds.sessionExpiredTitle);
                                String message = requireActivity().getString(AppResourceIds.sessionExpiredMessage);
                                boolean cancelable = false;
                                String buttonText = requireActivity().getString(android.R.string.ok);
                                DialogUtils.showCallbackDialog(
                                        requireContext(),
                                        title,
                                        message,
                                        cancelable,
                                        buttonText,
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegative() {}

                                            @Override
                                            public void onPositive() {
                                                ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                                            }
                                        }
                                );
                            } else {
                                String heading = getString(AppResourceIds.errorTitle);
                                int codeValue = response.code();
                                // Any other HTTP failure shows its numeric status inside the
                                // error-code message; a 500 status is passed in as the text "500".
                                String body = "" + codeValue;
                                String message = getString(
                                        AppResourceIds.errorCodeMessage,
                                        body
                                );
                                DialogUtils.showAlertDialog(requireContext(), heading, message);
                            }
                        }
                    }
                });
            } else {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        boolean hasError = Validator2.isNotEmpty(DrawerSessionState.lastError);
        if (hasError) {
            boolean hasMessage = Validator2.isNotEmpty(DrawerSessionState.lastMessage);
            if (hasMessage) {
                if (DrawerSessionState.lastError.equals("4")) {
                    restricted = true;
                }
            }
        }

        // Fetched once here and then read through getSession by the web row.
        session = AppConfig.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity act = requireActivity();
        String screen = "My Account";
        AnalyticsEvents.logEventFor(act, act, screen);
    }

    /**
     * Uses focus to hold the expanded state: a header click takes or drops focus, and the
     * focus-change listener shows or hides the content. Any other view taking focus, such as the
     * other header, collapses this section too.
     */
    public final void setUpExpandable(LinearLayout header, final LinearLayout content, final ImageView arrow) {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestFocus only works if the header is focusable in touch mode; otherwise the
                // click does not change focus and the section never opens.
                boolean focused = header.hasFocus();
                if (!focused) {
                    header.requestFocus();
                } else {
                    header.clearFocus();
                }
            }
        });

        header.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Transition transition = new androidx.transition.AutoTransition();
                // The transition animates the next layout change under the header, so the
                // visibility switch below fades and resizes instead of jumping.
                TransitionManager.beginDelayedTransition(header, transition);
                // Expanded turns the arrow to 180 degrees and collapsed returns it to 0, so the
                // arrow always follows the content's visibility.
                if (hasFocus) {
                    content.setVisibility(View.VISIBLE);
                    arrow.setRotation(180.0f);
                } else {
                    content.setVisibility(View.GONE);
                    arrow.setRotation(0.0f);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog that asks for a referral code, closes only through its own two
     * buttons and sends a non-empty code to updateReferralCode.
     */
    public void showReferralCodeDialog() {
        // The keyboard is hidden first so it does not stay over the new dialog.
        KeyboardUtils.hideKeyboard(requireActivity());

        // Dismissing the earlier dialog keeps at most one referral dialog open, because the field
        // is then replaced with the new one.
        AlertDialog activeDialog = dialog;
        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        final ReferralCodeDialogBinding referralBinding = ReferralCodeDialogBinding.inflate(getLayoutInflater());
        View rootView = referralBinding.getRoot();
        builder.setView(rootView);
        dialog = builder.create();
        // Non-cancelable, so back or an outside tap cannot close it; only submit with a code or
        // cancel closes it.
        dialog.setCancelable(false);
        dialog.show();

        referralBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = referralBinding.input;
                String raw = input.getText().toString().trim();
                // Surrounding spaces are trimmed and letters upper-cased before the check, so "
                // ab12 " is sent as "AB12" and an input of only spaces counts as empty.
                String normalized = raw.toUpperCase();
                boolean hasCode = Validator2.isNotEmpty(normalized);
                // An empty code shows an error on top of the entry dialog and keeps it open so the
                // user can retry.
                if (hasCode) {
                    getDialog(MyAccountFragment.this).dismiss();
                    applyReferralCode(MyAccountFragment.this, normalized);
                } else {
                    String msg = getString(AppResourceIds.referralCodeRequired);
                    DialogUtils.showErrorDialog(requireContext(), msg);
                }
            }
        });

        referralBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                getDialog(MyAccountFragment.this).dismiss();
            }
        });
    }

    /**
     * Asks for the password needed to turn the feature on. Submit sends "Y" with the password,
     * cancel turns the switch off, and every dismissal resets the switch from the saved flag so it
     * shows on only after a successful reply.
     */
    public void showEnableScanToPayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        final ButtonFormBinding buttonBinding = ButtonFormBinding.inflate(getLayoutInflater());

        buttonBinding.titleView.setText(getString(AppResourceIds.enableScanToPayTitle));

        String hint = getString(AppResourceIds.enableScanToPayMessage);
        buttonBinding.hintView.setText(hint);
        buttonBinding.hintView.setVisibility(View.VISIBLE);

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(width, height);

        // The dimension is cut to whole pixels by the int cast, so 16.5 becomes 16; it is applied
        // to the hint's top and bottom only, with zero left and right.
        float marginF = getResources().getDimension(BoolIds.defaultMargin);
        int margin = (int) marginF;
        params.setMargins(0, margin, 0, margin);

        buttonBinding.hintView.setLayoutParams(params);

        android.view.View rootView = buttonBinding.getRoot();
        builder.setView(rootView);

        final AlertDialog alertDialog = builder.create();
        // Every close path passes through this listener, so the switch always ends matching the
        // saved flag, whatever button the user used.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Switch sw = getScanToPaySwitch(MyAccountFragment.this);
                // "Y".equals also handles a null preference, which counts as off.
                sw.setChecked("Y".equals(MwPreferenceUtil.getString(sw.getContext(), "scan_to_pay_abroad_enabled")));
            }
        };
        alertDialog.setOnDismissListener(dismissListener);

        // Non-cancelable, so the only ways out are the submit and cancel buttons attached below.
        alertDialog.setCancelable(false);
        alertDialog.show();

        final EditText input = buttonBinding.input;
        final android.view.View secondButton = buttonBinding.submitButton;
        final android.view.View firstButton = buttonBinding.cancelButton;

        // The buttons only get their listeners when the input and both buttons exist in the
        // inflated form.
        if (input != null && secondButton != null && firstButton != null) {
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The password is not trimmed, so it is sent exactly as typed; an empty entry
                    // shows an error and keeps the dialog open.
                    String password = input.getText().toString();
                    boolean hasPassword = Validator2.isNotEmpty(password);
                    if (hasPassword) {
                        // Closing the dialog sets the switch from the saved flag, which only
                        // success sets to "Y", so the reply may be handled before or after it.
                        setScanToPayAbroad(MyAccountFragment.this, password, "Y");
                        alertDialog.dismiss();
                    } else {
                        String message = getString(AppResourceIds.passwordRequired);
                        DialogUtils.showErrorDialog(requireContext(), message);
                    }
                }
            });

            // Cancel turns the switch off; the dismiss listener then sets it again from the saved
            // flag.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    Switch sw = getScanToPaySwitch(MyAccountFragment.this);
                    sw.setChecked(false);
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the referral code and, on a reply with code 0, shows the saved message and stores the
     * code under "referral_code". A compromised device or a missing client sends nothing, and in
     * both cases the spinner is never shown.
     */
    public final void updateReferralCode(String code) {
        if (!((SecureActivity) requireActivity()).isDeviceCompromised()) {
            Retrofit client = NetworkClients.createBearerClientWithDefaults(requireContext());
            if (client != null) {
                progressDialog.show();
                ReferralCodeApi api = client.create(ReferralCodeApi.class);
                final UpdateReferralCodeRequest request = new UpdateReferralCodeRequest(code);
                Call<Response> call = api.updateReferralCode(request);
                // Messages are resolved before the call is queued, while the fragment is attached;
                // the callbacks use these values.
                final String failureMessage = getString(AppResourceIds.requestFailed);
                final String successTitle = getString(AppResourceIds.referralCodeSavedTitle);
                final String successMessage = getString(AppResourceIds.referralCodeSavedMessage);
                final String dataMissingMessage = getString(AppResourceIds.emptyResponse);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        // As in the scan-to-pay call, the spinner is dismissed before the isAdded
                        // check so it closes even when the fragment detached.
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        DialogUtils.showErrorDialog(requireContext(), failureMessage);
                    }

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            Response body = response.body();
                            if (body != null) {
                                Integer resultCode = body.getCode();
                                // The code is saved only when the reply's code is 0; after that
                                // the referral row shows the saved code instead of asking again.
                                if (resultCode.intValue() == 0) {
                                    DialogUtils.showAlertDialog(requireContext(), successTitle, successMessage);
                                    MwPreferenceUtil.saveString(requireContext(), "referral_code", code);
                                } else {
                                    DialogUtils.showErrorDialog(requireContext(), body.getMessage());
                                }
                            } else {
                                DialogUtils.showErrorDialog(requireContext(), dataMissingMessage);
                            }
                        } else {
                            int status = response.code();
                            Integer unauthCode = AppConstants.statusUnauthorized;
                            int unauthorized = unauthCode.intValue();
                            // An unauthorized status ends the session the same way as the
                            // scan-to-pay call, through a non-cancelable dialog and logout on OK.
                            if (status == unauthorized) {
                                String title = requireActivity().getString(AppResourceIds.sessionExpiredTitle);
                                String message = requireActivity().getString(AppResourceIds.sessionExpiredMessage);
                                boolean cancelable = false;
                                String buttonText = requireActivity().getString(android.R.string.ok);
                                DialogUtils.showCallbackDialog(
                                        requireContext(),
                                        title,
                                        message,
                                        cancelable,
                                        buttonText,
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegative() {}

                                            @Override
                                            public void onPositive() {
                                                ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
                                            }
                                        }
                                );
                            } else {
                                // Any other HTTP status is shown as its number in the error-code
                                // message, and nothing is saved.
                                String heading = getString(AppResourceIds.errorTitle);
                                int codeValue = response.code();
                                String body = "" + codeValue;
                                String message = getString(
                                        AppResourceIds.errorCodeMessage,
                                        body
                                );
                                DialogUtils.showAlertDialog(requireContext(), heading, message);
                            }
                        }
                    }
                });
            }
        }
    }

    // Static accessors used by the anonymous listeners
    public static boolean isRestrictedAccount(MyAccountFragment f) {
        // Returns the flag set in onCreate; most row listeners call this at click time.
        return f.restricted;
    }

    /**
     * Returns the account-number view whose text the long-press handler copies.
     */
    public static TextView getAccountNoView(MyAccountFragment f) {
        return f.accountNoText;
    }

    /**
     * Returns the switch that the listeners, the dismiss listener and the scan-to-pay callback set
     * to keep it matching the saved flag.
     */
    public static Switch getScanToPaySwitch(MyAccountFragment f) {
        return f.scanToPaySwitch;
    }

    public static void setScanToPayAbroad(MyAccountFragment f, String pass, String enable) {
        // Passes through to updateScanToPayAbroad; the disable path passes a null password.
        f.updateScanToPayAbroad(pass, enable);
    }

    public static AppConfig getSession(MyAccountFragment f) {
        return f.session;
    }

    public static ProgressDialog getProgressDialog(MyAccountFragment f) {
        return f.progressDialog;
    }

    public static AlertDialog getDialog(MyAccountFragment f) {
        return f.dialog;
    }

    public static void applyReferralCode(MyAccountFragment f, String code) {
        // Passes through to updateReferralCode once the dialog has already trimmed and upper-cased
        // the code.
        f.updateReferralCode(code);
    }
}
