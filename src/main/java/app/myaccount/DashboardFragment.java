/*
 * Runs the wallet dashboard screen. It shows the account balance fetched over Retrofit, a promo
 * carousel whose banners open step-by-step guides, and tiles that start other activities, most of
 * them blocked while the account is restricted. onAttach requires the host to implement the
 * listener interface. onCreate reads the arguments and preferences. onCreateView must call
 * bindViews before anything else touches the view fields, then decides which startup dialogs to
 * show: the survey or the card expiry notice, and then the profile completion, civil status or
 * biometric enrollment prompt. Much of the state is shared with the rest of the app through static
 * DrawerSessionState fields and MwPreferenceUtil keys.
 */
package app.myaccount;

import app.model.AccountInfo;
import app.model.AccountPresenter;
import app.model.AccountViewModel;
import app.model.AccountViewModelFactory;
import app.network.api.AccountInfoApi;
import app.network.api.RegistrationService;
import app.network.api.SinglifeService;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.StyleRes;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import adapters.TransactionHistoryAdapter;
import app.ui.binding.DashboardBinding;
import app.ui.binding.OptionsScreenBinding;
import app.ui.binding.TwoButtonBarBinding;
import app.ui.binding.TwoButtonTextBinding;
import app.util.AppConfig;
import app.util.BiometricCallback;
import app.util.BiometricCipher;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.EncryptionUtil;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.OneShotValue;
import app.util.TextFormatter;
import app.util.Validator2;
import app.viewmodel.SurveyResponseViewModel;
import app.viewmodel.SurveyViewModel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorvoria.mobilewallet.activities.CashPickupListActivity;
import com.dorvoria.mobilewallet.activities.FundsTransferActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.OnboardingActivity;
import com.dorvoria.mobilewallet.activities.PayBillsActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.activities.ScanBarcodeActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.TransactionHistoryActivity;
import com.dorvoria.mobilewallet.activities.TransactionHistoryDetailsActivity;
import com.dorvoria.mobilewallet.activities.applyforaubcard.ApplyForAUBCardSteps1Activity;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;
import com.dorvoria.mobilewallet.activities.cards.CardsActivity;
import com.dorvoria.mobilewallet.activities.hppagibigservices.PagIbigServicesLandingActivity;
import com.dorvoria.mobilewallet.activities.invest.InvestActivity;
import com.dorvoria.mobilewallet.activities.paydayloans.PaydayLoanLandingActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.BasicAccountInfoResponse;
import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionDetails;
import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;
import com.dorvoria.mobilewallet.network.models.RegistrationDetailsResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.ResponseNew;
import com.dorvoria.mobilewallet.network.models.SinglifeInitRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseDetails;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class DashboardFragment extends Fragment {

    private final String emptyText = "";
    private final long defaultId = -1L;

    /**
     * Set in onAttach and cleared in onDetach. The interface declares no methods, so this field
     * only makes sure the host activity implements it.
     */
    private DashboardFragment.OnFragmentInteractionListener listener;
    private DashboardBinding dashboardBinding;

    /**
     * Read from the "password_key" argument. It is handed to AccountPresenter, and
     * maybeShowBiometricEnrollment only offers enrollment when it is non-empty.
     */
    private String passwordKey;
    /**
     * Set in onDestroy. The registration-status and initialization callbacks check it right after
     * dismissing their progress dialogs, so they do not touch the UI of a fragment that has been
     * destroyed.
     */
    private boolean destroyed = false;
    /**
     * The same list instance is given to the adapter. showTransactionDetails looks up its entries
     * by the position the adapter reports, so the list and the adapter must stay in step.
     */
    private ArrayList<TransactionHistoryDetails> transactionHistory;
    private SwipeRefreshLayout refreshLayout;
    private AccountPresenter accountPresenter;
    private AccountViewModelFactory accountViewModelFactory;
    private AccountViewModel accountViewModel;
    private String availableBalance;
    /**
     * Kept so that onDestroy can cancel the pending balance request. The onFailure callback then
     * sees isCanceled() and skips the connection error message.
     */
    private Call<BasicAccountInfoResponse> accountInfoCall;

    /**
     * The default set of 11 banners includes the payday loan banner. onCreateView replaces it with
     * a 10-entry set without that banner when no loan account has an active tier. The click and
     * page listeners compare entries against resource ids, not positions, so the two sets can
     * differ in order and length.
     */
    private Integer[] carouselImages = {
            DrawableIds.promo_banner_1,
            DrawableIds.promo_banner_2,
            DrawableIds.promo_banner_3,
            DrawableIds.promo_banner_4,
            DrawableIds.payday_loan_banner,
            DrawableIds.promo_banner_5,
            DrawableIds.alipay_banner,
            DrawableIds.buy_load_banner,
            DrawableIds.promo_banner_6,
            DrawableIds.promo_banner_7,
            DrawableIds.pagibig_banner };
    /**
     * True when the first loan account's tier is above zero. onCreateView sets it, and onResume
     * recomputes it every time the screen returns. It controls the longer slide interval and
     * whether the swift pass button is hidden.
     */
    private boolean loanTierActive = false;
    /**
     * Persisted under "hide_user_balance". While it is true, updateBalanceDisplay shows "--.--"
     * instead of the amount.
     */
    private boolean balanceHidden = false;
    /**
     * Set in onCreate when DrawerSessionState.lastError is "4" and lastMessage is non-empty. Most
     * tiles and banners then show the restricted-account error instead of opening their screen.
     */
    private boolean restricted = false;

    private TextView balanceText;
    private TextView creditLimitText;
    private TextView swiftPassText;
    private TextView loadingLabel;
    private ImageView balanceToggle;

    /**
     * One dialog shared by the survey-completion observer and checkRegistrationStatus. Both of
     * them show and dismiss it.
     */
    private android.app.ProgressDialog loadingDialog;
    private TransactionHistoryAdapter transactionAdapter;

    /* Survey Widget */
    private Dialog surveyDialog;
    /**
     * Holds the binding's divider view, not the dialog root. setSurveyLayout toggles it through
     * its dividerVis argument.
     */
    private View surveyRoot;
    /**
     * The names are crossed: this row is bound to section2 and the next one to section1.
     * setSurveyLayout's row2Visibility and row3Visibility map onto them in that order.
     */
    private LinearLayout surveyRowOne;
    private LinearLayout surveyRowTwo;
    private RelativeLayout surveyRowThree;
    private TextInputLayout surveyInputLayout;
    private TextInputEditText surveyInputField;
    private TextView surveyQuestionText;
    private Button surveyCloseButton;
    private Button surveyStartButton;
    private Button surveyBackButton;
    private Button surveyNextButton;
    private Button surveyCancelButton;
    private RadioButton surveyOptionOne;
    private RadioButton surveyOptionTwo;
    private RadioButton surveyOptionThree;
    private RadioButton surveyOptionFour;
    private OptionsScreenBinding surveyBinding;
    private SurveyViewModel surveyViewModel;
    private SurveyResponseViewModel dashboardViewModel;
    /**
     * The order of this list matters. The start button begins at the first entry, and the id of
     * the last entry decides when Next turns into SUBMIT and ends the survey.
     */
    private List<GetSurveyQuestionDetails> surveyQuestions;
    private List<SurveyResponseDetails> surveyResponses;
    /**
     * Prefilled with keys 1 through the number of questions, all mapped to null. The Next handler
     * uses HashMap.replace, which only changes keys that already exist, so an answer is stored
     * only for question ids in that range.
     */
    private HashMap<Integer, String> surveyAnswers;
    /**
     * Filled by the radio listeners with the trimmed option label, or by Next from the text field
     * for type 2000. It is reset to empty after each answer is stored.
     */
    private String answerText = "";
    /**
     * Records the id of every question the user has left, so Back can return to it. The start
     * button pushes -1 first, so pressing Back on the first question returns to the intro screen.
     */
    private Stack<Integer> questionStack;
    /**
     * The id of the question on screen; -1 means the intro screen. Next and Back read and reassign
     * it.
     */
    private int selectedQuestionId = -1;
    private int previousQuestionId = -1;

    /* Expiry Dialog */
    private Dialog expiryDialog;
    private TwoButtonTextBinding expiryBinding;
    private TextView expiryMessage;
    private Button expiryCloseButton;
    private Button expiryCardsButton;

    private CarouselView promoCarousel;
    private LinearLayout pagIbigTile;
    private LinearLayout cardsTile;
    private LinearLayout transactionHistoryTile;
    private LinearLayout scanQrTile;
    private LinearLayout applyCardTile;
    private LinearLayout paydayLoanTile;
    private LinearLayout supportTile;
    private CardView balanceCard;
    private CardView payBillsCard;
    /**
     * -1 means the value was never set. 0 makes launchSwiftPass show the startup dialog before
     * launching. Any value of 0 or more makes onResume show the swift pass button.
     */
    private int singlifeInitFlag = -1;

    /**
     * Supplies the keystore alias used to build the swift pass identifier and the path prefix for
     * the registration-status request.
     */
    private AppConfig sessionManager = AppConfig.getInstance();

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * constructed, as AndroidX requires. Every result, whatever its code, goes to
     * onBiometricResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onBiometricResult(result));

    public DashboardFragment() {
    }

    /**
     * Stores the key in the arguments Bundle so it survives the fragment being recreated. onCreate
     * reads it back under the same "password_key" key.
     */
    public static DashboardFragment newInstance(String passwordKey) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString("password_key", passwordKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host activity does not implement the
        // listener interface.
        if (context instanceof DashboardFragment.OnFragmentInteractionListener) {
            listener = (DashboardFragment.OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when the key is absent, which turns off the biometric
        // enrollment offer.
        passwordKey = getArguments().getString("password_key", "");
        singlifeInitFlag = MwPreferenceUtil.getInt(requireContext(),"singlife_init_flag", -1);
        // Both session values must be non-empty before the status code is checked. Only the code
        // "4" marks the account as restricted.
        if (Validator2.isNotEmpty(DrawerSessionState.lastError) && Validator2.isNotEmpty(DrawerSessionState.lastMessage)) {
            String statusCode = DrawerSessionState.lastError;
            if (statusCode.equals("4"))
                restricted = true;
        }
        // Restores the user's last hide/show choice before the first balance is drawn.
        balanceHidden = MwPreferenceUtil.getBoolean(requireContext(), "hide_user_balance", false);
        DebugLog.logMessage(String.format("get balance status from shared pref %b", balanceHidden));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        dashboardBinding = DashboardBinding.inflate(inflater, container, false);
        View rootView = dashboardBinding.getRoot();
        // Must run first. Every view field and listener used below is assigned inside bindViews.
        bindViews();
        // Both survey view models are scoped to the activity, so they are shared with the host and
        // any other fragment of that activity.
        surveyViewModel = new ViewModelProvider(requireActivity()).get(SurveyViewModel.class);
        dashboardViewModel = new ViewModelProvider(requireActivity()).get(SurveyResponseViewModel.class);

        loadingDialog = new android.app.ProgressDialog(requireActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(requireActivity().getString(StringIds.loading_message));

        // A restricted account shows the "as of" line built from the session message and hides the
        // restricted notice.
        if (restricted) {
            dashboardBinding.asOfText.setText(String.format("as of %s", DrawerSessionState.lastMessage));
            dashboardBinding.asOfLayout.setVisibility(View.VISIBLE);
            dashboardBinding.restrictedNotice.setVisibility(View.GONE);
        }

        transactionHistory = new ArrayList<>();
        // The presenter feeds the activity-scoped account view model through the factory.
        // observeAccountStatus then reacts to every result it publishes.
        accountPresenter = new AccountPresenter(requireContext(), requireActivity(), false, passwordKey, true);
        accountViewModelFactory = new AccountViewModelFactory(accountPresenter);
        accountViewModel = new ViewModelProvider(requireActivity(), accountViewModelFactory).get(AccountViewModel.class);
        observeAccountStatus();
        transactionAdapter = new TransactionHistoryAdapter(requireActivity(), transactionHistory);
        // A tapped row's position is passed to showTransactionDetails, which reads the matching
        // entry from transactionHistory.
        transactionAdapter.setOnItemClickListener(new TransactionHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DebugLog.logMessage("callTransactionHistoryWS item click: " + position);
                showTransactionDetails(position);
            }
        });


        // Checks only the first loan account. With a tier above zero, the payday loan tile is
        // shown and made clickable and the default banners are kept. Otherwise the payday loan
        // banner is dropped from the carousel.
        if (!DrawerSessionState.loanAccounts.isEmpty() && DrawerSessionState.loanAccounts.get(0).getLoanTier() > 0) {
            paydayLoanTile.setVisibility(View.VISIBLE);
            paydayLoanTile.setClickable(true);
            loanTierActive = true;
        }
        else {
            carouselImages = new Integer[] {
                    DrawableIds.promo_banner_1,
                    DrawableIds.promo_banner_2,
                    DrawableIds.promo_banner_3,
                    DrawableIds.promo_banner_4,
                    DrawableIds.promo_banner_5,
                    DrawableIds.alipay_banner,
                    DrawableIds.buy_load_banner,
                    DrawableIds.promo_banner_6,
                    DrawableIds.promo_banner_7,
                    DrawableIds.pagibig_banner };
        }

        // Must run after the possible array swap above. Otherwise the page count would not match
        // the array the image listener indexes.
        promoCarousel.setPageCount(carouselImages.length);
        promoCarousel.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//fix the scale of image. 'CenterCrop' for scaling up the image, but keeping the aspect ratio.
                imageView.setImageResource(carouselImages[position]);
            }
        });

        promoCarousel.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                DebugLog.logKeyValue("mCarouselView onClick", String.valueOf(position));
                if (restricted)
                    DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else if (carouselImages[position] == DrawableIds.payday_loan_banner) {
                    PaydayLoanLandingActivity.launch(requireActivity());
                }
                // Pag-IBIG payment banner
                else if (carouselImages[position] == DrawableIds.pagibig_banner) {
                    // Builds a 7-page guide. j runs from 1 to 7. Page 1 gets an intro title ending
                    // in "Step 1". Pages 2 to 6 get "Step 2" to "Step 6", because counter starts
                    // at 2. Page 7 gets the closing title and the success image. Image names run
                    // from img_hm_pagibig_step1 to img_hm_pagibig_step6.
                    List<AccountInfo> accountInfoList;
                    String[] descriptions;
                    accountInfoList = new ArrayList<>();
                    int counter = 2;
                    descriptions = new String[7];
                    descriptions[0] = "Select <b>Bills Payment</b>";
                    descriptions[1] = "Select <b>Pag-IBIG Fund</b> from the list of billers and fill out the required information.";
                    descriptions[2] = "Select the <b>Payment Type</b>";
                    descriptions[3] = "Type the <b>Pag-IBIG ID Number:</b><br><br>\u2022Pag-IBIG Membership ID (MID) for<br>&emsp;- Membership Savings,<br>&emsp;- Multipurpose Loan, and<br>&emsp;- Calamity Loan<br>\u2022MP2 Account Number for Modified Pag-IBIG II Savings<br>\u2022Housing Account Number (HAN) for Housing Loan<br>\u2022PIN for eSRS<br><br>";
                    descriptions[4] = "Once done, click <b>Continue</b>. You will be redirected to the Confirmation Page. Review and tap the <b>Confirm</b> button.";
                    descriptions[5] = "Northwind Bank will provide a <b>system-generated transaction receipt</b> as proof of successful payment.<br><br>Note: Payment via " + "PocketPay" + " is <b>FREE of charge</b>";
                    descriptions[6] = "You're all set to <b>pay your Pag-IBIG FUND with " + "PocketPay" + "</b>";
                    int j = 1;
                    for (int i = 0; i < 7; i++) {
                        String title;
                        String imageName="img_hm_pagibig_step" + j;
                        if(j==1){
                            title = "<b>Pag-IBIG Fund Payment processing now available via " + "PocketPay" + "</b><br><br>Step 1";
                        }else if(j==7){
                            title = "<b>...and that's it!</b>";
                            imageName="img_success";
                        }else{
                            title = String.format("<b>Step %s</b>",counter++);
                        }
                        accountInfoList.add(new AccountInfo(title, descriptions[i], imageName));
                        j++;
                    }
                    // Starts the guide screen with the page list and a "SKIP" label. The same call
                    // is used for all three guides.
                    OnboardingActivity.startWithDoneFlag(requireActivity(), true, "SKIP", accountInfoList, true);
                }
                else if (carouselImages[position] == DrawableIds.alipay_banner) {
                    //Alipay+ banner
                    List<AccountInfo> accountInfoList;
                    // Builds a 6-page guide. On step 1, counter yields "Step 1" and moves to 2.
                    // Steps 2 to 5 get "Step 2" to "Step 5" with matching image names. Step 6
                    // reaches the step >= 6 branch and gets the closing title and the success
                    // image.
                    String[] descriptions;
                    accountInfoList = new ArrayList<>();
                    int step = 1;
                    descriptions = new String[6];
                    descriptions[0] = "Visit any Alipay+ accredited merchant / store and look for the <b>Alipay+ signage</b>";
                    descriptions[1] = "Log in to your <b>PocketPay App</b> and <b>TAP</b> the <b>SCAN QR</b> button";
                    descriptions[2] = "<b>2 ways on how to pay:</b><br>Either <b>SCAN</b> the <b>QR signage</b> using the SCAN QR feature or <b>TAP THE ALIPAY+ PAY ABROAD</b> button";
                    descriptions[3] = "Enter your password to generate the <b>Alipay+ QR Code & Barcode</b>";
                    descriptions[4] = "Merchant's cashierr will scan the <b>Alipay+ QR Code & Barcode</b> from your PocketPay App.";
                    descriptions[5] = "You're all set to pay abroad with <b>PocketPay app via Alipay+</b>";
                    int counter = 1;
                    for (int i = 0; i < 6; i++) {
                        String title;
                        String imageName;
                        if(step == 1) {
                            title = "<b>#sayhello to ASIA!<br><br>Available in South Korea and Japan!<br>Use your PocketPay app to pay abroad via Alipay+</b><br><br>" + String.format("<b>Step %s</b>", counter++);
                            imageName = "img_alipay_step" + step;
                        }else if(step >= 6){
                            title = "<b>...and that's it!</b>";
                            imageName="img_success";
                        }else{
                            title = String.format("<b>Step %s</b>",counter++);
                            imageName = "img_alipay_step" + step;
                        }

                        accountInfoList.add(new AccountInfo(title, descriptions[i], imageName));
                        step++;
                    }
                    OnboardingActivity.startWithDoneFlag(requireActivity(), true, "SKIP", accountInfoList, true);
                }
                else if (carouselImages[position] == DrawableIds.buy_load_banner) {
                    //Buy Load banner
                    List<AccountInfo> accountInfoList;
                    // Builds a 5-page guide with plain titles "Step 1" to "Step 5" and images
                    // img_buy_load_step_1 to img_buy_load_step_5. It has no intro or closing page.
                    String[] descriptions;
                    accountInfoList = new ArrayList<>();
                    int step = 1;
                    descriptions = new String[5];
                    descriptions[0] = "Select <b>Buy Load</b> on your dashboard";
                    descriptions[1] = "Check out the load selections we offer";
                    descriptions[2] = "Tap <b>Continue</b> to purchase your desired load";
                    descriptions[3] = "Success! Scroll down and you'll see <b>Add to favorites.</b> Tap <b>OK</b>";
                    descriptions[4] = "Your favorite <b>Buy Load</b> purchases will be accessible on your next transaction, as easy as saying hello!";
                    for (int i = 0; i < 5; i++) {
                        String title = "Step " + step;
                        String imageName = "img_buy_load_step_" + step;

                        accountInfoList.add(new AccountInfo(title, descriptions[i], imageName));
                        step++;
                    }
                    OnboardingActivity.startWithDoneFlag(requireActivity(), true, "SKIP", accountInfoList, true);
                }
            }
        });

        // onPageScrolled fires repeatedly while a page moves. Each call sets the interval to 10000
        // ms when the current image is the payday loan banner and the loan tier is active, and
        // back to 5000 ms otherwise.
        promoCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Set interval to 10 seconds for the payday loan banner
                if(carouselImages[position] == DrawableIds.payday_loan_banner && loanTierActive) promoCarousel.setSlideInterval(10000);
                else promoCarousel.setSlideInterval(5000);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /* Save indicator */
        MwPreferenceUtil.saveBoolean(requireActivity(), "user_has_an_account", true);

        // The balance is only requested when the session flag is false. Otherwise the cached
        // balance below is all the screen shows until the user pulls to refresh.
        if(!DrawerSessionState.sessionFlag) fetchAccountInfo();

        // Shows the balance cached in the session right away. It is written to the
        // "available_balance" preference only when it differs from the stored value, which avoids
        // needless writes.
        if (!TextFormatter.isBlankOrNull(DrawerSessionState.lastTransactionNote)) {
            final String kBalanceKey = "available_balance";
            availableBalance = DrawerSessionState.lastTransactionNote;
            updateBalanceDisplay();
            String prevBalance = MwPreferenceUtil.getStringWithDefault(requireActivity(), kBalanceKey, "");
            if (!availableBalance.equals(prevBalance)) {
                Context ctx = requireActivity();
                MwPreferenceUtil.saveString(ctx, kBalanceKey, availableBalance);
            }
        }
        // Clears the session flag on every view creation, after the cached balance has been used.
        DrawerSessionState.isSessionActive = false;

        // When a survey is pending, startBiometricLogin loads it and the survey observer opens the
        // dialog. The expiry notice is shown directly only when no survey is pending and the
        // expiry state name is not blank.
        if (DrawerSessionState.pendingRequestDetail.equals("Y")) {
            startBiometricLogin();
        } else if (!TextFormatter.isBlankOrNull(DrawerSessionState.selectedMerchantName)) {
            showExpiryDialog();
        }
        observeSurveyData();
        // Starts the chain of profile prompts, which ends in the biometric enrollment offer once
        // the profile checks pass.
        checkProfileCompletion();




        return rootView;
    }

    @Override
    public void onDestroy() {
        // Marks the fragment destroyed and cancels any balance request still in flight.
        super.onDestroy();
        destroyed = true;
        if (accountInfoCall != null) accountInfoCall.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the flag because startSinglifeInit or a successful balance response may have
        // changed it while the screen was away.
        singlifeInitFlag = MwPreferenceUtil.getInt(requireContext(),"singlife_init_flag", -1);
        loanTierActive = !DrawerSessionState.loanAccounts.isEmpty() && DrawerSessionState.loanAccounts.get(0).getLoanTier() > 0;
        DebugLog.logKeyValue("Sim Flag", String.valueOf(singlifeInitFlag));


        // A flag of 0 or more shows the swift pass button. Otherwise, an account with an active
        // loan tier hides the button and makes the loan tier card invisible. In the remaining case
        // the views keep whatever state they had.
        if(singlifeInitFlag >= 0)
            dashboardBinding.swiftPassButton.setVisibility(View.VISIBLE);
        else if(loanTierActive) {
            dashboardBinding.swiftPassButton.setVisibility(View.GONE);
            dashboardBinding.loanTierCard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Draws the balance or the "--.--" mask and swaps the eye icon to match. It always makes the
     * balance container visible again, which undoes the INVISIBLE that fetchAccountInfo sets while
     * loading.
     */
    public void updateBalanceDisplay() {
        if (!balanceHidden) {
            balanceText.setText(availableBalance);
            balanceToggle.setImageResource(DrawableIds.ic_balance_shown);
        } else {
            balanceText.setText("--.--");
            balanceToggle.setImageResource(DrawableIds.ic_balance_hidden);
        }
        dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a blocking progress dialog and a spinner in place of the balance, then sends the
     * request asynchronously. Each early exit below dismisses the dialog and restores the balance
     * container, so the screen never stays in the loading state.
     */
    public void fetchAccountInfo() {
        final Context ctx = requireActivity();
        final ProgressDialog progressDialog = new ProgressDialog(ctx, StyleRes.progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ctx.getString(StringIds.loading_message));
        progressDialog.show();
        dashboardBinding.balanceContainer.setVisibility(View.INVISIBLE);
        dashboardBinding.balanceProgress.setVisibility(View.VISIBLE);


        // prevent request if device is compromised
        if (((SecureActivity) ctx).isDeviceCompromised()) {
            progressDialog.dismiss();
            dashboardBinding.balanceProgress.setVisibility(View.GONE);
            dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
            return;
        }

        // The pull-to-refresh control is re-enabled only on this exit and in onFailure.
        Retrofit client = NetworkClients.createInlineBearerClient(ctx);
        if (client == null) {
            refreshLayout.setEnabled(true);
            progressDialog.dismiss();
            dashboardBinding.balanceProgress.setVisibility(View.GONE);
            dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
            return;
        }
        String pref_bearer_token = MwPreferenceUtil.getStringWithDefault(ctx, "pref_bearer_token", "");

        // A missing bearer token shows an alert and stops before any network call.
        if (TextFormatter.isBlankOrNull(pref_bearer_token)) {
            DialogUtils.showAlertDialog(requireActivity(), ctx.getString(StringIds.missing_token_title), ctx.getString(StringIds.missing_token_message));
            progressDialog.dismiss();
            dashboardBinding.balanceProgress.setVisibility(View.GONE);
            dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Sends the account number stored in preferences as the "accountNo" query parameter. An
        // empty string is sent if none is stored.
        String acctNo = MwPreferenceUtil.getStringWithDefault(ctx, "pref_account_no", "");
        Map<String, String> query = new HashMap<>();
        query.put("accountNo", acctNo);
        // Keeps the Call in the field so onDestroy can cancel it.
        accountInfoCall = client.create(AccountInfoApi.class).getBasicAccountInfo(query);
        accountInfoCall.enqueue(new Callback<BasicAccountInfoResponse>() {
            @Override
            public void onResponse(Call<BasicAccountInfoResponse> call,
                                   final retrofit2.Response<BasicAccountInfoResponse> response) {
                progressDialog.dismiss();
                dashboardBinding.balanceProgress.setVisibility(View.GONE);
                // Only an HTTP success with a non-null body and code 0 updates the balance. Every
                // other path makes the balance container visible again and shows a message.
                if (response.isSuccessful()) {
                    BasicAccountInfoResponse basicInfoResponse = response.body();
                    if (basicInfoResponse != null) {
                        int code = basicInfoResponse.getCode();
                        if (code == 0) {
                            double tempBalance;
                            // Credit values are stored with two decimals in Locale.US. For
                            // example, 1234.5 is saved as "1234.50", whatever the device locale.
                            MwPreferenceUtil.saveString(requireContext(), "monthly_credit_limit", String.format(Locale.US, "%.2f", basicInfoResponse.getBasicAcctInfo().getMonthlyCredit()));
                            MwPreferenceUtil.saveString(requireContext(), "remaining_credit", String.format(Locale.US, "%.2f", basicInfoResponse.getBasicAcctInfo().getRemainingCredit()));
                            DrawerSessionState.appLabel = basicInfoResponse.getBasicAcctInfo().getAppLabel();
                            DrawerSessionState.selectedBankIndex = basicInfoResponse.getBasicAcctInfo().getUpgradeTo();
                            tempBalance = basicInfoResponse.getBasicAcctInfo().getAvailableBalance();
                            // A positive balance is rounded to two decimals first. For example,
                            // 1234.567 becomes "1234.57", is parsed back to 1234.57, and is then
                            // formatted with amountFormat. Zero or a negative balance is formatted
                            // with the device's default locale, so -5 gives "-5.00" and the
                            // decimal separator can differ by locale.
                            if (tempBalance > 0) {
                                double roundedBalance = Double.parseDouble(String.format(Locale.US, "%.2f",tempBalance));
                                availableBalance = TextFormatter.amountFormat.format(roundedBalance);
                            } else {
                                availableBalance = String.format("%.2f", tempBalance);
                            }
                            // Caches the formatted balance in the session. The next onCreateView
                            // shows it at once, and the transfer, bill and scan screens receive it
                            // through availableBalance.
                            DrawerSessionState.lastTransactionNote = availableBalance;
                            updateBalanceDisplay();
                            DrawerSessionState.isBalanceVisible = basicInfoResponse.getBasicAcctInfo().isHasCardLinked();
                            String prevBalance = MwPreferenceUtil.getStringWithDefault(requireActivity(), "available_balance", "");
                            if (!availableBalance.equals(prevBalance)) {
                                DebugLog.logMessage("Visit: True");
                                MwPreferenceUtil.saveString(requireActivity(), "available_balance", availableBalance);
                            }

                            DebugLog.logMessage("getBasicAccountInfo reached");
                            // A non-null flag is stored in both the field and the preferences, and
                            // the swift pass button is shown at once. With a null flag, only
                            // loan-tier accounts change: the button is hidden and the loan tier
                            // card is made invisible.
                            if(basicInfoResponse.getBasicAcctInfo().getSimFlag() != null){
                                //change sharedpref for simflag
                                DebugLog.logMessage("simflag not empty");
                                singlifeInitFlag = basicInfoResponse.getBasicAcctInfo().getSimFlag();
                                MwPreferenceUtil.saveInt(requireContext(), "singlife_init_flag", basicInfoResponse.getBasicAcctInfo().getSimFlag());

                                //Display swiftpass button now!
                                dashboardBinding.swiftPassButton.setVisibility(View.VISIBLE);
                            }
                            else{
                                //Hide swiftpass for loan tier accounts if simflag is null
                                DebugLog.logMessage("simflag empty");
                                if(loanTierActive) {
                                    dashboardBinding.swiftPassButton.setVisibility(View.GONE);
                                    dashboardBinding.loanTierCard.setVisibility(View.INVISIBLE);
                                }
                            }

                        } else {
                            // A non-zero code shows the message from the server body.
                            dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
                            displayErrorMessage(basicInfoResponse.getMessage());
                        }
                    } else {
                        dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
                        displayErrorMessage(requireActivity().getString(StringIds.empty_response_message));
                    }
                } else {
                    dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
                    // Any status other than statusOk gets an alert with the numeric code. A status
                    // equal to statusOk gets the generic service error instead.
                    if (response.code() != AppConstants.statusOk) {
                        DebugLog.logMessage("error here 0");
                        showAlertDialog(requireActivity().getString(StringIds.request_error_title), requireActivity().getString(StringIds.request_error_message, String.valueOf(response.code())));
                    }
                    else displayErrorMessage(requireActivity().getString(StringIds.service_error_message));
                    // handleApiError runs after the alert for a 401 response.
                    if (response.code() == AppConstants.statusUnauthorized) handleApiError(response.code(), requireActivity());
                }
            }

            @Override
            public void onFailure(Call<BasicAccountInfoResponse> call, Throwable t) {
                // Restores the refresh control and the balance view on every failure. The
                // connection error is skipped when the call was canceled by onDestroy.
                refreshLayout.setEnabled(true);
                progressDialog.dismiss();
                dashboardBinding.balanceProgress.setVisibility(View.GONE);
                dashboardBinding.balanceContainer.setVisibility(View.VISIBLE);
                if (!call.isCanceled()) {
                    displayErrorMessage(requireActivity().getString(StringIds.connection_error_message));
                }
            }
        });
    }

    /**
     * Any code equal to statusOk shows the generic service error and returns. A statusUnauthorized
     * code shows a non-cancelable session-ended dialog, but only when the host is an
     * IdleLogoutActivity; pressing OK logs out. Every other code falls through to an alert that
     * shows the code.
     */
    public void handleApiError(int code, final Activity ctx) {
        if (!isRetryableError(code)) {
            DialogUtils.showErrorDialog(ctx, requireActivity().getString(StringIds.service_error_message));
            return;
        }
        if (code == AppConstants.statusUnauthorized && ctx instanceof IdleLogoutActivity) {
            DebugLog.logMessage("error here");
            DialogUtils.DialogCallback callback = new DialogUtils.DialogCallback() {
                @Override
                public void onPositive() {
                    ((IdleLogoutActivity) ctx).logoutAfterDialog();
                }

                @Override
                public void onNegative() {

                }
            };
            DialogUtils.showSingleButtonDialog(ctx, requireActivity().getString(StringIds.session_ended_title), requireActivity().getString(StringIds.session_ended_message),
                    false, requireActivity().getString(android.R.string.ok), callback);
            return;
        }
        DialogUtils.showAlertDialog(ctx, requireActivity().getString(StringIds.request_error_title), requireActivity().getString(StringIds.request_error_message, "" + code));
    }

    /**
     * Returns true for every code except statusOk.
     */
    public boolean isRetryableError(int code) {
        return code != AppConstants.statusOk;
    }

    /**
     * Reacts to each result of the account view model. It returns early for a null wrapper or when
     * consume() yields null, so those deliveries show nothing.
     */
    private void observeAccountStatus() {
        accountViewModel.getResult().observe(getViewLifecycleOwner(), new Observer<OneShotValue<Response>>() {
            @Override
            public void onChanged(OneShotValue<Response> oneShotValue) {
                if (oneShotValue == null) return;
                Response body = oneShotValue.consume();
                if (body == null) return;
                int code = oneShotValue.getContent().getCode();
                String message = TextFormatter.nullToEmpty(oneShotValue.getContent().getMessage());
                // Code 0 still shows the server message, through the error dialog.
                if (code == 0) {
                    DialogUtils.showErrorDialog(requireContext(), message);
                    return;
                }
                // Code 1 opens biometric enrollment through resultLauncher on API 30 and above;
                // its result comes back to onBiometricResult. Older versions show a "No biometric
                // is enrolled." message. Code 2 is silent, and any other code shows the message.
                if (code == 1) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        resultLauncher.launch(BiometricCipher.biometricEnrollIntent(15));
                    } else {
                        DialogUtils.showErrorDialog(requireContext(), "No biometric is enrolled.");
                    }
                    return;
                }
                if (code == 2) return;
                DialogUtils.showErrorDialog(requireContext(), message);
            }
        });
    }

    /**
     * Copies the binding's views into fields, then wires every tile and button. onCreateView
     * relies on these fields right after this returns.
     */
    private void bindViews() {
        balanceText = dashboardBinding.balanceText;
        refreshLayout = dashboardBinding.refreshLayout;
        loadingLabel = dashboardBinding.loadingLabel;
        balanceCard = dashboardBinding.balanceCard;
        promoCarousel = dashboardBinding.promoCarousel;
        cardsTile = dashboardBinding.cardsTile;
        swiftPassText = dashboardBinding.swiftPassText;
        paydayLoanTile = dashboardBinding.paydayLoanTile;
        pagIbigTile = dashboardBinding.pagIbigTile;
        payBillsCard = dashboardBinding.payBillsCard;
        scanQrTile = dashboardBinding.scanQrTile;
        creditLimitText = dashboardBinding.creditLimitText;
        transactionHistoryTile = dashboardBinding.transactionHistoryTile;
        applyCardTile = dashboardBinding.applyCardTile;
        balanceToggle = dashboardBinding.balanceToggle;
        supportTile = dashboardBinding.supportTile;

        InsetsUtils.setupStatusBarTop(requireActivity(), dashboardBinding.statusBar);

        // Tint and replace the pull-to-refresh indicator icon
        try {
            ImageView imageView = (ImageView) refreshLayout.getChildAt(0);
            ColorStateList colorStateList =
                ColorStateList.valueOf(getResources().getColor(ColorIds.refresh_indicator_tint));
            imageView.setImageTintList(colorStateList);
            imageView.setImageResource(DrawableIds.refresh_indicator);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        supportTile.setOnClickListener(this::onHelpClick);

        // Stops the refresh animation at once, because fetchAccountInfo shows its own progress
        // dialog and balance spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchAccountInfo();
                refreshLayout.setRefreshing(false);
            }
        });

        // Flips the mask, redraws, and persists the choice so onCreate restores it next time.
        balanceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceHidden = !balanceHidden;
                updateBalanceDisplay();
                MwPreferenceUtil.saveBoolean(requireContext(), "hide_user_balance", balanceHidden);
            }
        });
        // Passes "quick" as the toolbar mode and the current formatted balance, and uses
        // SINGLE_TOP. The result comes back to this fragment under request code 1024.
        dashboardBinding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else {
                    Intent intent = new Intent(requireActivity(), FundsTransferActivity.class);
                    intent.putExtra("toolbar_key", "quick");
                    intent.putExtra(DrawerSessionState.balanceKey, availableBalance);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 1024);
                }
            }
        });

        // This tile and the ones below share one pattern: a restricted account gets the error
        // dialog, otherwise the screen is launched, mostly with the current balance string.
        dashboardBinding.payBillsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else PayBillsActivity.start(requireActivity(), availableBalance);
            }
        });

        dashboardBinding.cashPickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else CashPickupListActivity.launch(requireActivity(), availableBalance, false);
            }
        });

        dashboardBinding.jaldeTiaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else JaldeTiaActivity.launchJaldeTia(availableBalance, requireContext(), requireActivity());
            }
        });

        dashboardBinding.scanQrTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else ScanBarcodeActivity.startScan(requireActivity(), "quick", availableBalance, true, false);
            }
        });
        // The one tile without the restricted check, so transaction history always opens.
        dashboardBinding.transactionHistoryTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionHistoryActivity.launch(requireActivity());
            }
        });
        applyCardTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else ApplyForAUBCardSteps1Activity.start(requireActivity());
        }});

        dashboardBinding.cardsTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else CardsActivity.startCardsActivity(requireActivity());
        }});

        dashboardBinding.paydayLoanTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else PaydayLoanLandingActivity.launch(requireActivity());
        }});

        dashboardBinding.pagIbigTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) DialogUtils.showErrorDialog(requireActivity(), requireActivity().getString(StringIds.account_restricted_message));
                else PagIbigServicesLandingActivity.launchFromActivity(requireActivity());
        }});

        // The startup dialog or a direct launch is chosen from the stored flag; see
        // launchSwiftPass.
        dashboardBinding.swiftPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchSwiftPass();
            }
        });

        dashboardBinding.investTile.setOnClickListener(this::onInvestClick);
    }

    /**
     * The support tile delegates to DrawerSessionState.confirmLogout with the host activity.
     */
    private void onHelpClick(View view) {
        DrawerSessionState.confirmLogout(requireActivity());
    }

    /**
     * Offers to enable biometric login if that prompt was not shown before
     * and the device can authenticate with biometrics.
     */
    private void maybeShowBiometricEnrollment() {
        final Context ctx = requireActivity();
        final String kFpPromptKey = "preferences_enable_fingerprint_login_already_shown";
        // The prompt preference is set by showBiometricPrompt once the dialog has been shown, so
        // the offer appears at most once.
        boolean promptVisible = MwPreferenceUtil.getBoolean(ctx, kFpPromptKey, false);
        String email = MwPreferenceUtil.getStringWithDefault(ctx, "account_email", "");
        String mobileNumber = MwPreferenceUtil.getStringWithDefault(ctx, "account_mobile_number", "");
        String username = MwPreferenceUtil.getStringWithDefault(ctx, "preferences_username_key", null);
        if (!promptVisible && Validator2.isNotEmpty(passwordKey)) {
            // Skips the offer when the stored username matches the account email or mobile number,
            // ignoring case. With no stored username the default is null, equalsIgnoreCase returns
            // false, and the offer can proceed.
            if (!email.equalsIgnoreCase(username) && !mobileNumber.equalsIgnoreCase(username)) {
                BiometricCallback bioCallback = new BiometricCallback() {
                    @Override public void onUnavailable() {}
                    @Override public void onNoHardware() {}
                    @Override public void onNoneAvailable() {}
                    @Override public void onSuccess() {
                        showBiometricPrompt();
                    }
                    public void onFailed() {}
                    public void onLockout() {}
                    public void onCancel() {}
                };
                // Of all the capability outcomes, only onSuccess leads to the confirmation dialog.
                // The others do nothing.
                BiometricCipher.dispatchCanAuthenticate(ctx, bioCallback, 15);
            }
        }
    }

    private void onBiometricResult(ActivityResult activityResult) {
        // Ignores the result code and asks the view model to re-check, so observeAccountStatus
        // decides what to show next.
        accountViewModel.refresh();
    }

    private void observeSurveyData() {
        surveyViewModel.getSurveyQuestion().observe(getViewLifecycleOwner(), new Observer<GetSurveyQuestionResponse>() {
            @Override
            public void onChanged(GetSurveyQuestionResponse getSurveyQuestionResponse) {
                // Each survey emission replaces the questions and resets the responses and
                // answers. For example, 3 questions give the answer map {1: null, 2: null, 3:
                // null}.
                surveyResponses = new ArrayList<>();
                surveyQuestions = new ArrayList<>();
                surveyQuestions = getSurveyQuestionResponse.getSurveyQuestions();

                surveyAnswers = new HashMap<>();
                for (int i = 1; i < surveyQuestions.size() + 1; i++) {
                    surveyAnswers.put(i, null);
                }

                // Opens the dialog only while a survey is pending. showSurveyDialog sets the flag
                // to "N", so later emissions do not reopen it.
                if (DrawerSessionState.pendingRequestDetail.equals("Y")) {
                    showSurveyDialog();
                }
            }
        });

        surveyViewModel.isSurveyCompleted().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Mirrors the view model's flag onto the shared loading dialog: true shows it,
                // false dismisses it.
                if (aBoolean) loadingDialog.show();
                else loadingDialog.dismiss();
            }
        });
    }

    private void displayErrorMessage(String message) {
        // Alerts from this helper have no title.
        showAlertDialog(null, message);
    }

    private void showAlertDialog(String title, String message) {
        DialogUtils.showAlertDialog(requireActivity(), title, message);
    }

    private void showTransactionDetails(int i) {
        TransactionHistoryDetails hd = transactionHistory.get(i);
        // Takes the default locale's currency format and blanks its symbol. For example, in a US
        // locale 1500 becomes "1,500.00" instead of "$1,500.00".
        Format format = NumberFormat.getCurrencyInstance();
        DecimalFormat decimalFormat = (DecimalFormat) format;
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(symbols);
        ArrayList<String> labelList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        // Labels and values are built as parallel lists in a fixed order: reference, payee, any
        // extra details, amount, remarks. The details screen pairs them by index.
        labelList.add("Reference No.");
        valueList.add(transactionHistory.get(i).getReferenceNo());
        labelList.add("Payee");
        valueList.add(transactionHistory.get(i).getPayee());
        ArrayList<AdditionalTransactionDetails> dList = transactionHistory.get(i).getDetails();
        if (dList != null && !dList.isEmpty()) {
            for (AdditionalTransactionDetails details : dList) {
                labelList.add(details.getLabel());
                valueList.add(details.getValue());
            }
        }
        labelList.add("Amount");
        valueList.add(format.format(transactionHistory.get(i).getAmount()));
        labelList.add("Remarks");
        valueList.add(transactionHistory.get(i).getRemarks());
        TransactionHistoryDetailsActivity.start(requireActivity(), hd, dList, labelList, valueList);
    }

    /** Show confirmation dialog if user proceeds to enroll biometric. */
    private void showBiometricPrompt() {
        final Context ctx = requireActivity();
        DialogUtils.DialogCallback onDialogCallback = new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                // Enable asks the view model to refresh. observeAccountStatus then handles the
                // result, including the enrollment intent for code 1. Later does nothing.
                accountViewModel.refresh();
            }

            @Override
            public void onNegative() {
                // NO-OP
            }
        };
        DialogUtils.showConfirmDialog(ctx,
                "",
                "Do you want to enable Biometrics settings? You can enable or disable this anytime in your account profile.",
                false,
                "Enable", "Later",
                onDialogCallback);
        // The flag is saved as soon as the dialog is shown, whatever the user picks, so
        // maybeShowBiometricEnrollment never offers it again.
        final String kFpPromptKey = "preferences_enable_fingerprint_login_already_shown";
        MwPreferenceUtil.saveBoolean(ctx, kFpPromptKey, true);
    }

    private void onInvestClick(View view) {
        // Uses the account type cached in the session. Otherwise checkRegistrationStatus fetches
        // it, caches it, and launches the same screen.
        if(DrawerSessionState.selectedAccountType != null)
            InvestActivity.launch(requireActivity(), DrawerSessionState.selectedAccountType);
        else
            checkRegistrationStatus();
    }

    /**
     * Builds a non-cancelable notice that only its two buttons can dismiss. The cards button opens
     * the cards screen before dismissing.
     */
    private void showExpiryDialog() {
        expiryDialog = new Dialog(requireActivity());
        expiryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        expiryDialog.setCancelable(false);

        expiryBinding = TwoButtonTextBinding.inflate(getLayoutInflater());
        expiryMessage = expiryBinding.textView;
        expiryCloseButton = expiryBinding.closeButton;
        expiryCardsButton = expiryBinding.cardsButton;
        expiryDialog.setContentView(expiryBinding.getRoot());
        // The session timestamp is formatted as "MMM dd, yyyy" in the default locale. Only the
        // "beforeExpiry" message includes that date.
        Date expiryDate = new Date(DrawerSessionState.selectedTimestamp);
        DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String message;
        // "beforeExpiry" and "onExpiry" select their own messages. Any other non-blank value shows
        // the already-expired message.
        if(DrawerSessionState.selectedMerchantName.equals("beforeExpiry"))
            message = requireActivity().getString(StringIds.card_expiry_before_message, dateFormat.format(expiryDate));
        else if((DrawerSessionState.selectedMerchantName.equals("onExpiry")))
            message = requireActivity().getString(StringIds.card_expiry_on_message);
        else
            message = requireActivity().getString(StringIds.card_expired_message);
        expiryMessage.setText(message);
        expiryCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expiryDialog.dismiss();
            }
        });
        expiryCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardsActivity.startCardsActivity(requireActivity());
                expiryDialog.dismiss();
            }
        });

        expiryDialog.show();

    }

    /**
     * Hides the keyboard first. The negative button sends the initialization request; the positive
     * button only closes the dialog.
     */
    private void showStartupDialog() {
        Activity ctx = requireActivity();
        KeyboardUtils.hideKeyboard(ctx);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        TwoButtonBarBinding dialogBinding = TwoButtonBarBinding.inflate(getLayoutInflater());
        dialogBuilder.setView(dialogBinding.getRoot());
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        DialogUtils.toggleDialog(alertDialog);
        dialogBinding.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSinglifeInit();
                alertDialog.dismiss();
            }
        });
        dialogBinding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * A negative id shows the intro: only the row bound to section2 is visible, with the intro
     * text and an empty button label. Any other id shows the matching question's layout.
     */
    private void renderQuestion(int questionId){
        String question = "";
        String response1 = "";
        String response2 = "";
        String response3 = "";
        String response4 = "";
        int dividerVisibility = View.GONE;
        int row3Visibility = View.GONE;

        if (questionId < 0) {
            setSurveyLayout(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    requireActivity().getString(StringIds.survey_intro), response1, response2, response3, response4, "");
        } else {

            GetSurveyQuestionDetails getSurveyQuestionDetails = null;
            // The loop does not stop early, so if two questions share an id, the last match is
            // used.
            for (GetSurveyQuestionDetails userAnswers : surveyQuestions) {
                if (userAnswers.getQuestionId() == questionId) {
                    getSurveyQuestionDetails = userAnswers;
                }
            }
            int questionType = getSurveyQuestionDetails.getQuestionType(); //1002,1003,1004,2000

            // The divider and the third row are shown for any question id of 1 or more.
            if (getSurveyQuestionDetails.getQuestionId() >= 1) {
                dividerVisibility = View.VISIBLE;
                row3Visibility = View.VISIBLE;
            }

            int lastId = surveyQuestions.get(surveyQuestions.size() - 1).getQuestionId();

            String buttonText = "";
            // The last question in the list gets SUBMIT, which setSurveyLayout also uses to swap
            // in the store prompt text.
            if (getSurveyQuestionDetails.getQuestionId() == lastId) buttonText = "SUBMIT";
            else buttonText = "NEXT";

            // Blank fields stay as empty strings. setSurveyLayout then leaves the matching radio
            // label unchanged.
            if (!TextFormatter.isBlankOrNull(getSurveyQuestionDetails.getQuestion()))
                question = getSurveyQuestionDetails.getQuestion();
            if (!TextFormatter.isBlankOrNull(getSurveyQuestionDetails.getResponse1()))
                response1 = getSurveyQuestionDetails.getResponse1();
            if (!TextFormatter.isBlankOrNull(getSurveyQuestionDetails.getResponse2()))
                response2 = getSurveyQuestionDetails.getResponse2();
            if (!TextFormatter.isBlankOrNull(getSurveyQuestionDetails.getResponse3()))
                response3 = getSurveyQuestionDetails.getResponse3();
            if (!TextFormatter.isBlankOrNull(getSurveyQuestionDetails.getResponse4()))
                response4 = getSurveyQuestionDetails.getResponse4();

            // Types 1002, 1003 and 1004 show two, three and four radio options. Type 2000 shows
            // only the text field. Any other type shows an error and leaves the previous layout on
            // screen.
            if (questionType == 1002) {
                setSurveyLayout(View.GONE, View.GONE, View.VISIBLE, row3Visibility, dividerVisibility, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, question, response1, response2, response3, response4, buttonText);
            } else if (questionType == 1003) {
                setSurveyLayout(View.GONE, View.GONE, View.VISIBLE, row3Visibility, dividerVisibility, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, question, response1, response2, response3, response4, buttonText);
            } else if (questionType == 1004) {
                setSurveyLayout(View.GONE, View.GONE, View.VISIBLE, row3Visibility, dividerVisibility, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, question, response1, response2, response3, response4, buttonText);
            } else if (questionType == 2000) {
                setSurveyLayout(View.VISIBLE, View.GONE, View.GONE, row3Visibility, dividerVisibility, View.GONE, View.GONE, View.GONE, View.GONE, question, response1, response2, response3, response4, buttonText);
            } else {
                DialogUtils.showErrorDialog(requireContext(), "Customer Survey unavailable at the moment.");
            }
        }

    }

    private void startBiometricLogin() {
        // Nothing is loaded on a compromised device. Otherwise the survey arrives later through
        // the observer in observeSurveyData.
        if (((SecureActivity) requireActivity()).isDeviceCompromised()) return;
        surveyViewModel.loadSurvey(requireActivity());
    }

    private void showSurveyDialog() {
        // Cleared before anything else so a repeated survey emission cannot open a second dialog.
        DrawerSessionState.pendingRequestDetail = "N";
        questionStack = new Stack<>();
        surveyDialog = new Dialog(requireActivity());
        surveyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        surveyDialog.setCancelable(false);
        surveyBinding=OptionsScreenBinding.inflate(getLayoutInflater());
        surveyRoot=surveyBinding.divider;
        surveyRowOne=surveyBinding.section2;
        surveyRowTwo=surveyBinding.section1;
        surveyRowThree = surveyBinding.relativeSection;
        surveyInputLayout = surveyBinding.inputLayout;
        surveyInputField = surveyBinding.editText;
        surveyQuestionText = surveyBinding.titleText;
        surveyCloseButton = surveyBinding.closeButton;
        surveyStartButton = surveyBinding.startButton;
        surveyBackButton  = surveyBinding.backButton;
        surveyNextButton  = surveyBinding.nextButton;
        surveyCancelButton = surveyBinding.cancelButton;
        surveyOptionOne = surveyBinding.radio1;
        surveyOptionTwo = surveyBinding.radio2;
        surveyOptionThree = surveyBinding.radio3;
        surveyOptionFour = surveyBinding.radio4;
        surveyDialog.setContentView(surveyBinding.getRoot());

        // Each option's listener unchecks the other three through setOptionChecks and reveals
        // Next. The unchecks call these same listeners with isChecked false, which they ignore.
        // The answer becomes the trimmed option label when it is not blank.
        surveyOptionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setOptionChecks(true, false, false, false);
                    if(!TextFormatter.isBlankOrNull(surveyOptionOne.getText().toString()))
                        answerText = surveyOptionOne.getText().toString().trim();
                }
            }
        });

        surveyOptionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setOptionChecks(false, true, false, false);
                    if(!TextFormatter.isBlankOrNull(surveyOptionTwo.getText().toString()))
                        answerText = surveyOptionTwo.getText().toString().trim();
                }
            }
        });

        surveyOptionThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setOptionChecks(false, false, true, false);
                    if(!TextFormatter.isBlankOrNull(surveyOptionThree.getText().toString()))
                        answerText = surveyOptionThree.getText().toString().trim();
                }
            }
        });

        surveyOptionFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setOptionChecks(false, false, false, true);
                    if(!TextFormatter.isBlankOrNull(surveyOptionFour.getText().toString()))
                        answerText = surveyOptionFour.getText().toString().trim();
                }
            }
        });

        // Any focus change on the text field, gained or lost, clears every option and reveals
        // Next.
        surveyInputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                setOptionChecks(false, false, false, false);
            }
        });

        // Closing dismisses the dialog and then checks the expiry state, which is cleared once the
        // dialog has been shown.
        surveyCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyDialog.dismiss();
                if (!TextFormatter.isBlankOrNull(DrawerSessionState.selectedMerchantName)) {
                    showExpiryDialog();
                }
            }
        });

        surveyStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at the first question in the list. Pushing -1 first lets Back return to
                // the intro screen.
                selectedQuestionId = surveyQuestions.get(0).getQuestionId();
                questionStack.push(-1);
                renderQuestion(selectedQuestionId);
            }
        });

        surveyNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current id is pushed before moving on, so Back can return to this question.
                questionStack.push(selectedQuestionId);
                GetSurveyQuestionDetails getSurveyQuestionDetails = null;
                for (GetSurveyQuestionDetails answers : surveyQuestions) {
                    if (answers.getQuestionId() == selectedQuestionId) {
                        getSurveyQuestionDetails = answers;
                    }
                }

                int questionId = getSurveyQuestionDetails.getQuestionId();

                int questionType = getSurveyQuestionDetails.getQuestionType();
                if (questionType == 2000) {
                    // For a free-text question the answer comes from the field, not from a radio
                    // label.
                    answerText = surveyInputField.getText().toString();
                }

                surveyAnswers.replace(questionId, answerText);
                answerText = "";

                int lastId = surveyQuestions.get(surveyQuestions.size() - 1).getQuestionId();

                // Before the last question, the next id comes from the checked option's next-id. A
                // visible text field counts as option one. With nothing checked, the id becomes
                // -1, which shows the intro. For example, option two checked on a question whose
                // response2Next is 3 renders question 3.
                if (getSurveyQuestionDetails.getQuestionId() < lastId) {
                    if (surveyOptionOne.isChecked() || surveyInputLayout.getVisibility() == View.VISIBLE) {
                        selectedQuestionId = getSurveyQuestionDetails.getResponse1Next();

                    } else if (surveyOptionTwo.isChecked()) {
                        selectedQuestionId = getSurveyQuestionDetails.getResponse2Next();

                    } else if (surveyOptionThree.isChecked()) {
                        selectedQuestionId = getSurveyQuestionDetails.getResponse3Next();

                    } else if (surveyOptionFour.isChecked()) {
                        selectedQuestionId = getSurveyQuestionDetails.getResponse4Next();

                    } else {
                        selectedQuestionId = -1;
                    }
                    renderQuestion(selectedQuestionId);

                } else { // if last question is already answered;
                    // Every entry of the answer map is sent, including the null values of
                    // questions the branching skipped.
                    for (Map.Entry<Integer, String> entry : surveyAnswers.entrySet()) {
                        int key = entry.getKey();
                        String value = entry.getValue();
                        SurveyResponseDetails surResponseDetails = new SurveyResponseDetails(key, value);
                        surveyResponses.add(surResponseDetails);
                    }

                    // When the last question's response1Next is 99 and option one is checked, the
                    // app store page for this package is opened, with ".dev" removed from the
                    // package name. If no app handles the market: URI, the web URL is used
                    // instead.
                    if (getSurveyQuestionDetails.getResponse1Next() == 99 && surveyOptionOne.isChecked()) {
                        final String appPackageName = requireActivity().getPackageName().replace(".dev", ""); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                    sendSurveyResponses();
                    surveyDialog.dismiss();
                    if (!TextFormatter.isBlankOrNull(DrawerSessionState.selectedMerchantName)) {
                        showExpiryDialog();
                    }
                }
            }
        });

        // Cancel only dismisses the dialog. No responses are sent and the expiry notice is not
        // shown.
        surveyCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                surveyDialog.dismiss();
            }
        });

        surveyBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the last id pushed. A -1 here renders the intro screen again.
                previousQuestionId = questionStack.pop();
                selectedQuestionId = previousQuestionId;
                renderQuestion(previousQuestionId);
            }
        });

        surveyDialog.show();
        // Cleared only after the survey dialog is shown. The close and submit handlers read this
        // same state afterwards.
        DrawerSessionState.selectedMerchantName = "";
    }

    private void setSurveyLayout(int row1Visibility, int row2Visibility, int row3Visibility, int row4Visibility,
                                 int dividerVis, int radio1Visibility, int radio2Visibility, int radio3Visibility,
                                 int radio4Visibility, String questionText, String res1, String res2, String res3, String res4,
                                 String buttonText){
        // On the SUBMIT screen the question text is replaced by the store prompt, built from a
        // string resource followed by " Google Play Store?".
        String openStoreTitle=requireActivity().getString(StringIds.survey_store_prompt) + " Google Play Store?";
        String openStoreText = !buttonText.equals("SUBMIT") ? questionText : openStoreTitle;
        surveyQuestionText.setText(openStoreText);
        // The four row arguments map, in order, to the text input, the section2 row, the section1
        // row and the relative row.
        surveyInputLayout.setVisibility(row1Visibility);
        surveyRowOne.setVisibility(row2Visibility);
        surveyRowTwo.setVisibility(row3Visibility);
        surveyRowThree.setVisibility(row4Visibility);

        surveyRoot.setVisibility(dividerVis);

        surveyOptionOne.setVisibility(radio1Visibility);
        surveyOptionTwo.setVisibility(radio2Visibility);
        surveyOptionThree.setVisibility(radio3Visibility);
        surveyOptionFour.setVisibility(radio4Visibility);

        if(!TextFormatter.isBlankOrNull(res1)) surveyOptionOne.setText(res1.trim());
        if(!TextFormatter.isBlankOrNull(res2)) surveyOptionTwo.setText(res2.trim());
        if(!TextFormatter.isBlankOrNull(res3)) surveyOptionThree.setText(res3.trim());
        if(!TextFormatter.isBlankOrNull(res4)) surveyOptionFour.setText(res4.trim());

        surveyNextButton.setText(buttonText);
        // Next stays hidden until an option is picked or the text field changes focus, because
        // only setOptionChecks makes it visible again.
        surveyNextButton.setVisibility(View.GONE);

        surveyInputField.setText("");
        // Clears the previous question's choice. The listeners receive false and leave answerText
        // untouched.
        surveyOptionOne.setChecked(false);
        surveyOptionTwo.setChecked(false);
        surveyOptionThree.setChecked(false);
        surveyOptionFour.setChecked(false);
    }

    private void setOptionChecks(boolean check1, boolean check2, boolean check3, boolean check4){
        surveyOptionOne.setChecked(check1);
        surveyOptionTwo.setChecked(check2);
        surveyOptionThree.setChecked(check3);
        surveyOptionFour.setChecked(check4);
        // Every call reveals Next, even one that unchecks all four options.
        surveyNextButton.setVisibility(View.VISIBLE);
    }

    private void launchSwiftPass(){
        // Only a flag of exactly 0 goes through the startup dialog. Both -1 and 1 launch directly.
        if(singlifeInitFlag==0) {
            showStartupDialog();
        }
        else{
            // The identifier is the keystore alias followed by the encrypted pending request
            // status. The screen is started for result with request code 1030 and mode
            // "text_input".
            String customerId = EncryptionUtil.encrypt(DrawerSessionState.pendingRequestStatus);
            DebugLog.logKeyValue("[LOGIN] customerId", customerId);
            FragmentActivity ctx = requireActivity();
            String jsid = String.format("%s%s", sessionManager.getKeystoreAlias(), customerId);
            SwiftPassActivity.startForResult(ctx, jsid, 1030, "text_input");
        }
    }

    private void sendSurveyResponses(){
        // Nothing is submitted on a compromised device. The dialog is still dismissed by the
        // caller.
        if (((SecureActivity) requireActivity()).isDeviceCompromised()) return;
        dashboardViewModel.submitSurveyResponses(requireActivity(), surveyResponses);
    }

    private void checkRegistrationStatus(){
        final Context context = requireActivity();
        // These three early exits return before the loading dialog is shown, so there is nothing
        // to dismiss.
        if (((SecureActivity) context).isDeviceCompromised()) return;
        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(context);
        if (apiClient == null)
            return;

        String pref_bearer_token = MwPreferenceUtil.getStringWithDefault(context, "pref_bearer_token", "");

        if (TextFormatter.isBlankOrNull(pref_bearer_token)) {
            DialogUtils.showAlertDialog(requireActivity(), requireActivity().getString(StringIds.missing_token_title), requireActivity().getString(StringIds.missing_token_message));
            return;
        }

        loadingDialog.show();
        RegistrationService registrationService = apiClient.create(RegistrationService.class);
        String path = sessionManager.getPrefixText();
        registrationService.getRegistrationStatus(path)
                .enqueue(new Callback<RegistrationDetailsResponse>() {
                    @Override
                    public void onFailure(Call<RegistrationDetailsResponse> call, Throwable t) {
                        loadingDialog.dismiss();
                        // The loading dialog is dismissed first, even after destruction. SSL
                        // handshake and peer-verification failures go to handleRequestError; every
                        // other failure shows the connection error.
                        if (destroyed) return;
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                            DialogUtils.handleRequestError(requireActivity(), t);
                        } else {
                            DialogUtils.showErrorDialog(requireActivity(), requireContext().getString(StringIds.connection_error_message));
                        }
                    }

                    @Override
                    public void onResponse(Call<RegistrationDetailsResponse> call, retrofit2.Response<RegistrationDetailsResponse> response) {
                        loadingDialog.dismiss();
                        if (destroyed) return;
                        if (!response.isSuccessful()) {
                            handleApiError(response.code(), requireActivity());
                            return;
                        }
                        RegistrationDetailsResponse detailsResponse = response.body();
                        if (detailsResponse != null) {
                            int code = detailsResponse.getCode();
                            // Codes 0 and -950 both count as success. The registration flag is
                            // cached in the session so the next Invest tap skips this request.
                            if (code == 0 || code == -950) {
                                DrawerSessionState.selectedAccountType = detailsResponse.getRegistrationFlag();
                                InvestActivity.launch(requireActivity(), DrawerSessionState.selectedAccountType);
                            } else DialogUtils.showErrorDialog(requireContext(), detailsResponse.getMessage());
                        } else {
                            displayErrorMessage(requireActivity().getString(StringIds.empty_response_message));
                        }
                    }
                });
    }

    private void startSinglifeInit() {
        final Context context = requireActivity();
        final android.app.ProgressDialog progressDialog = new ProgressDialog(context, StyleRes.progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(StringIds.loading_message));
        progressDialog.show();
        // prevent request if device is compromised
        if (((SecureActivity) context).isDeviceCompromised()) {
            progressDialog.dismiss();
            return;
        }
        Retrofit apiClient = NetworkClients.createBearerClientWithDefaults(context);
        if (apiClient == null) {
            progressDialog.dismiss();
            return;
        }

        // Sends the same encrypted pending request status that launchSwiftPass uses as the
        // customer id.
        String requestId = EncryptionUtil.encrypt(DrawerSessionState.pendingRequestStatus);

        SinglifeService singlifeService = apiClient.create(SinglifeService.class);
        SinglifeInitRequest request = new SinglifeInitRequest(requestId);

        singlifeService.initialize(request).enqueue(new Callback<ResponseNew>() {
            @Override
            public void onFailure(Call<ResponseNew> call, Throwable t) {
                progressDialog.dismiss();
                if (destroyed) return;
                dashboardBinding.balanceProgress.setVisibility(View.GONE);
                if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                    DialogUtils.handleRequestError(requireActivity(), t);
                } else {
                    DialogUtils.showErrorDialog(requireActivity(), requireContext().getString(StringIds.connection_error_message));
                }
            }

            @Override
            public void onResponse(Call<ResponseNew> call, retrofit2.Response<ResponseNew> response) {
                progressDialog.dismiss();
                if (destroyed) return;
                dashboardBinding.balanceProgress.setVisibility(View.GONE);
                DebugLog.logKeyValue("[SINGLIFE] customerId", request.getCustomerId());
                if (response.isSuccessful()) {
                    ResponseNew detailsResponse = response.body();
                    if (detailsResponse != null) {
                        int code = detailsResponse.getCode();
                        // Success stores 1 as the flag. The next launchSwiftPass then skips the
                        // startup dialog and opens the screen directly with the same identifier
                        // format.
                        if (code == 0) {
                            //record in sharedpref
                            MwPreferenceUtil.saveInt(requireActivity(), "singlife_init_flag", 1);

                            String jsid = String.format("%s%s", sessionManager.getKeystoreAlias(), request.getCustomerId());
                            SwiftPassActivity.startForResult(requireActivity(), jsid, 1030, "text_input");
                        } else DialogUtils.showErrorDialog(requireContext(), requireContext().getString(StringIds.singlife_init_failed));
                    } else {
                        displayErrorMessage(requireActivity().getString(StringIds.empty_response_message));
                    }
                }
                else handleApiError(response.code(), requireActivity());
            }
        });
    }


    /* Place of Birth Dialog */
    public void checkProfileCompletion() {
        // Both checks default to true, so a missing key never prompts. The place-of-birth prompt
        // takes priority over civil status, and biometric enrollment is offered only when neither
        // profile prompt is due, so each call shows at most one of the three.
        if(!MwPreferenceUtil.getBoolean(requireContext(), "place_of_birth_added", true)) {
            // Non-cancelable, so the user must either update the profile or log out.
            AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setMessage(StringIds.update_profile_message)
                    .setPositiveButton(StringIds.update_place_of_birth, (dialogInterface, which) -> onPlaceOfBirthConfirm(dialogInterface, which))
                    .setNegativeButton(StringIds.logout_label, (dialogInterface, which) -> onPlaceOfBirthCancel(dialogInterface, which))
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
        else if(!MwPreferenceUtil.getBoolean(requireContext(), "civil_status_added", true))
            showCivilStatusPrompt();
        else
            maybeShowBiometricEnrollment();
    }


    private void onPlaceOfBirthConfirm(DialogInterface dialog, int which) {
        //open new activity
        QuickUpdatePersonalDetailsActivity.startProfileUpdate(requireContext(), requireActivity(), 1031);
    }


    private void onPlaceOfBirthCancel(DialogInterface dialog, int which) {
        // Dismisses the dialog and then logs out through the host, which this handler casts to
        // IdleLogoutActivity.
        dialog.dismiss();
        ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
    }


    /* Civil Status Dialog */
    public void showCivilStatusPrompt(){
        // Defaults to false here, unlike the caller's true, so a direct call with the key missing
        // shows the prompt.
        if(!MwPreferenceUtil.getBoolean(requireContext(), "civil_status_added", false)){
            // Uses the same non-cancelable two-choice form as the place-of-birth prompt: update
            // the civil status, or log out.
            AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setMessage(StringIds.update_profile_message)
                    .setPositiveButton(StringIds.update_civil_status, (dialogInterface, which) -> onCivilStatusConfirm(dialogInterface, which))
                    .setNegativeButton(StringIds.logout_label, (dialogInterface, which) -> onCivilStatusCancel(dialogInterface, which))
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    }

    private void onCivilStatusConfirm(DialogInterface dialog, int which) {
        //open new activity
        QuickUpdatePersonalDetailsActivity.startRequestUpdate(requireContext(), requireActivity(), 1047);
    }

    public void onCivilStatusCancel(DialogInterface dialog, int which) {
        // Same as the place-of-birth cancel path: dismiss, then log out through the host cast to
        // IdleLogoutActivity.
        dialog.dismiss();
        ((IdleLogoutActivity) requireActivity()).logoutAfterDialog();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }

}
