/*
 * Keeps the logged-in session's state in static fields that screens read and write for as long as
 * the process lives. It also supplies the navigation drawer's header setup, item listener and
 * logout confirmation. There are two reset paths: clearLists swaps the biller and beneficiary
 * lists for new objects and blanks the cached names, while resetSession empties other lists in
 * place and restores flags and selections. Drawer selection carries across screens through
 * selectedMenuItemId and menuRefreshFlag: the listener records the tapped item, and a new listener
 * checks it again only when the flag has been set once more.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ReceiveMoneyQRCodeActivity;
import com.dorvoria.mobilewallet.network.models.AddressDetails;
import com.dorvoria.mobilewallet.network.models.Biller;
import com.dorvoria.mobilewallet.network.models.Branch;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingBankDetails;
import com.dorvoria.mobilewallet.network.models.LoanAcctInfo;
import com.dorvoria.mobilewallet.network.models.PartnerInstitutionList;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.res.ResourceIds;

import app.model.NotificationItem;

import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;

public class DrawerSessionState {

	/**
	 * Boxed Booleans that each start false. Assigning null to one would make a condition on it
	 * throw NullPointerException when unboxed.
	 */
	public static Boolean isBalanceVisible = false;
	public static ArrayList<TransactionHistoryDetails> transactionHistory = new ArrayList<>();
	public static Boolean isLoggedIn = false;
	public static Boolean isSessionActive = false;
	public static Boolean isOfflineMode = false;
	public static Boolean isNotificationsOn = false;
	public static Boolean isBiometricsOn = false;
	public static Boolean isPinSet = false;
	public static Boolean isTermsAccepted = false;
	public static Boolean isProfileComplete = false;
	public static Boolean isKycVerified = false;
	/**
	 * resetSession puts this same "..." value back.
	 */
	public static String currentCurrency = "...";
	public static Boolean isRefreshing = false;
	public static Boolean isLoading = false;
	public static Boolean isError = false;
	public static Date lastSyncDate = new Date();
	public static Date lastLoginDate = new Date();
	/**
	 * null means no session time has been recorded. resetSession returns both dates to null.
	 */
	public static Date sessionStartDate = null;
	public static Date sessionEndDate = null;
	public static String activeAccountNo = "";
	public static ArrayList<Biller> billers = new ArrayList<>();
	public static ArrayList<String> recentRecipients = new ArrayList<>();
	public static String cachedFullName;
	public static String cachedAccountNo;
	public static ArrayList<FundsTransferReceivingBankDetails> bankDetails = new ArrayList<>();
	public static ArrayList<String> savedBeneficiaries = new ArrayList<>();
	public static String cachedBranchName;
	public static String cachedTransferName;
	/**
	 * -1 means no branch is selected and resetSession restores it. The biller and bank indexes
	 * default to 0 instead.
	 */
	public static int selectedBranchIndex = -1;
	public static int selectedBillerIndex = 0;
	public static String selectedAccountNumber = "";
	public static int selectedBankIndex = 0;
	public static String pendingRequestId = "";
	public static String pendingRequestType = "";
	public static String pendingRequestStatus = "";
	public static String pendingRequestNote = "";
	public static String pendingRequestDetail = "";
	public static String balanceKey = "ACCOUNT_BALANCE_KEY";
	public static String lastTransactionId = "";
	public static String selectedMerchantName = "";
	/**
	 * -1 marks that no timestamp has been chosen. resetSession restores it.
	 */
	public static long selectedTimestamp = -1;
	public static int maxRetryCount = 3;
	public static List<Branch> branches = new ArrayList<>();
	public static String selectedCurrencyCode = "";
	public static String selectedPartnerName = "";
	public static String selectedReference = "";
	/**
	 * One shared instance that neither reset method replaces.
	 */
	public static AddressDetails addressDetails = new AddressDetails();
	public static String lastTransactionNote = "";
	/**
	 * null rather than empty when unset, so code calling methods on it has to check for null
	 * first.
	 */
	public static String selectedAccountType = null;
	public static boolean isDrawerOpen = false;
	public static ArrayList<LoanAcctInfo> loanAccounts = new ArrayList<>();
	public static int pageIndex = 0;
	public static boolean sessionFlag = false;
	public static boolean isTransferPending = false;
	public static boolean isBillPending = false;
	public static ArrayList<NotificationItem> partnerInstitutions = new ArrayList<>();

	public static int selectedMenuIndex = -1;
	public static String lastError = "";
	public static String lastMessage = "";
	public static String lastStatusText = "";
	public static ArrayList<PartnerInstitutionList> notificationList = new ArrayList<>();
	public static int unreadCount = 0;
	public static  int readCount = 0;
	/**
	 * Stays 0 until an item is tapped. A new listener uses it only when menuRefreshFlag is true
	 * and the menu contains that id.
	 */
	public static int selectedMenuItemId;
	public static boolean menuRefreshFlag = false;
	// The login reply's basic account info, and the data the home screen's scan button hands on
	public static String appLabel = "";
	public static long feeExpiryDate;
	public static boolean hasMastercardLinked;
	public static String mcFeeRenewalFlag = "";
	public static String quickScanData = "";

    /**
     * Assigns new lists instead of clearing the old ones, so a screen still holding an old list
     * keeps its entries. The cached names become empty strings, not null.
     */
    public static void clearLists(){
        billers = new ArrayList<>();
        recentRecipients = new ArrayList<>();
        bankDetails = new ArrayList<>();
        savedBeneficiaries = new ArrayList<>();
        cachedFullName = "";
        cachedTransferName = "";
        cachedAccountNo = "";
        cachedBranchName = "";
    }

	/**
	 * Clears transactionHistory, branches, loanAccounts and partnerInstitutions in place, so
	 * references held elsewhere see them empty at once. Fields not named here keep their values,
	 * such as billers, the notification counts and the menu selection. The biller group is reset
	 * by clearLists.
	 */
	public static void resetSession() {
		currentCurrency = "...";
		isProfileComplete = false;
		isKycVerified = false;
		isLoggedIn = false;
		isSessionActive = false;
		isOfflineMode = false;
		transactionHistory.clear();
		selectedAccountNumber = "";
		selectedBankIndex = 0;
		pendingRequestDetail = "";
		selectedMerchantName = "";
		selectedTimestamp = -1;
		branches.clear();
		selectedBranchIndex = -1;
		selectedCurrencyCode = "";
		selectedPartnerName = "";
		selectedReference = "";
		lastTransactionNote = "";
		sessionStartDate = null;
		sessionEndDate = null;
		isError = false;
		activeAccountNo = "";
		loanAccounts.clear();
		isDrawerOpen = false;
		isTransferPending = false;
		isBillPending = false;
		partnerInstitutions.clear();
		selectedAccountType = null;
	}

	/**
	 * context must be an AppUtilityActivity. It is cast to one when the user confirms, so any
	 * other type throws ClassCastException on the positive button.
	 */
	public static void confirmLogout(Context context) {
		DialogUtils.showConfirmDialog(context, "Confirm Log Out", "Are you sure you want to log out?", "Log Out", "Cancel", new DialogUtils.DialogCallback() {
			@Override
			public void onPositive() {
				// State is reset before the analytics call and the logout, so nothing afterwards
				// reads the old session. Only an IdleLogoutActivity is then asked to finish
				// logging out; any other activity just has its state cleared.
				DrawerSessionState.resetSession();
				AnalyticsEvents.logLogOutSuccess(((AppUtilityActivity) context).currentActivity, "drawer");
                Activity activity = (Activity) context;
                if (activity instanceof IdleLogoutActivity)
                    ((IdleLogoutActivity) activity).logoutAfterDialog();
			}

			@Override
			public void onNegative() {
			}
		});
	}

	public static void setupDrawerHeader(Context context, NavigationView navigationView,
			String currentActivityClass, DrawerLayout drawerLayout){

		// Expects the navigation view to have a header at index 0 that contains both the
		// user_header and user_header_qrcode layouts.
		View header = navigationView.getHeaderView(0);
		LinearLayout headerLayout = (LinearLayout) header.findViewById(ResourceIds.user_header);
		LinearLayout headerQRCodeLayout = (LinearLayout) header.findViewById(ResourceIds.user_header_qrcode);

		CircleImageView imgAvatar = (CircleImageView) headerLayout.findViewById(ResourceIds.img_avatar);
		ImageView imgAvatarUser = (ImageView) headerLayout.findViewById(ResourceIds.img_avatar_user);
		// Every call shows the generic user image in place of the circular avatar.
		imgAvatar.setVisibility(View.GONE);
		imgAvatarUser.setVisibility(View.VISIBLE);
		TextView tvAccountname = (TextView) headerLayout.findViewById(ResourceIds.tv_account_name);
		TextView tvAccountNo = (TextView) headerLayout.findViewById(ResourceIds.tv_account_no);


		String getAccountNo = MwPreferenceUtil.getString(context, "pref_account_no");
		String getFirstName = MwPreferenceUtil.getString(context, "pref_user_first_name");
		String getMidleName = MwPreferenceUtil.getString(context, "pref_user_middle_name");
		String getLastName = MwPreferenceUtil.getString(context, "pref_user_last_name");
		String getFullName = MwPreferenceUtil.getString(context, "pref_user_full_name");

		// When Validator2 rejects a value the field is set to an empty string, so text from an
		// earlier session is not left showing.
		if(Validator2.isNotEmpty(getFullName)){
			tvAccountname.setText(getFullName);
		}else{
			tvAccountname.setText("");
		}

		if(Validator2.isNotEmpty(getAccountNo)){
			// The account number is shown as formatted by TextFormatter.formatIdNumber, not as
			// stored.
			tvAccountNo.setText(TextFormatter.formatIdNumber(getAccountNo));
		}else{
			tvAccountNo.setText("");
		}

		headerQRCodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the receive-money QR screen with the stored full name and a zero amount
				String alias = MwPreferenceUtil.getStringWithDefault(context, "pref_user_full_name", "");
				String amount = "0.00";
				ReceiveMoneyQRCodeActivity.startWithAliasAndAmount(context, alias, amount);
			}
		});

	}

	/**
	 * Records the tapped drawer item in the static selectedMenuItemId so the listener on the next
	 * screen can check it again.
	 */
	public static class DrawerItemSelectedListener implements  NavigationView.OnNavigationItemSelectedListener {
		public NavigationView navigationView;
		public DrawerLayout drawerLayout;
		public Context context;
		public String activityTag;

		public DrawerItemSelectedListener(Context context, NavigationView navigationView, DrawerLayout drawerLayout, String activityTag) {
			this.navigationView = navigationView;
			this.drawerLayout = drawerLayout;
			this.context = context;
			this.activityTag = activityTag;
			// Checks the stored item again only when menuRefreshFlag is set and this menu contains
			// that id. This keeps setCheckedItem from being called with an id the menu lacks.
			if(menuRefreshFlag && navigationView.getMenu().findItem(selectedMenuItemId) != null){
				this.navigationView.setCheckedItem(selectedMenuItemId);
			}
		}

		@Override
		public boolean onNavigationItemSelected(MenuItem item) {
			// Closes the drawer, records the id and clears menuRefreshFlag, so a listener built
			// later restores this selection only if setMenuRefreshFlag(true) is called first.
			// Returning false tells NavigationView not to display the item as selected.
			this.drawerLayout.closeDrawers();
			item.getItemId();
			selectedMenuItemId = item.getItemId();
			DebugLog.logMessage("SELECTED: " + selectedMenuItemId);
			menuRefreshFlag = false;
			return false;
		}
	}

	public static void setSessionFlag(boolean sessionFlag) {
		DrawerSessionState.sessionFlag = sessionFlag;
	}

	/**
	 * Must be true when a DrawerItemSelectedListener is constructed for the stored selection to be
	 * checked again.
	 */
	public static void setMenuRefreshFlag(boolean menuRefreshFlag) {
		DrawerSessionState.menuRefreshFlag = menuRefreshFlag;
	}

	// Whether the client is a Filipino abroad (scanned QR Ph merchant codes then go to quick transfer)
	public static boolean isPhilippineAbroad;
	// The receiving banks PayMerchant has loaded, kept while the app runs
	public static final java.util.ArrayList<String> bankNames = new java.util.ArrayList<>();
	// The partner institutions of the student QR screens, kept while the app runs (GenerateStudentQR reads them as notificationList)
	public static final java.util.ArrayList<com.dorvoria.mobilewallet.network.models.PartnerInstitutionList> PARTNER_INSTITUTION_LIST = notificationList;
	// Whether the link-card screen reopens the cards screen when it closes
	public static boolean returnToCards;
}
