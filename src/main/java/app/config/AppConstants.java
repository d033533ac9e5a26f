/*
 * Holds the app's shared values as static fields: permission groups for runtime requests, camera
 * quality levels, date patterns, status codes and server endpoints. Most endpoint and key getters
 * read from the one AppConfig instance that the baseUrl initializer stores in preferences, so
 * class loading fixes the order: that assignment must run before any other initializer or getter
 * touches preferences. Fields filled at load, such as baseUrl, FULL_BASE_URL and the
 * PRIMARY_ENDPOINT copies, keep their first value, while getters read AppConfig again on each
 * call. Many fields near the end are second names for earlier ones, sharing the same array or
 * value.
 */
package app.config;

import android.Manifest;
import android.content.Context;
import android.media.CamcorderProfile;

import com.dorvoria.mobilewallet.network.models.GetMerchantsObject;

import java.util.ArrayList;
import java.util.TreeMap;

import app.util.AppConfig;

public class AppConstants {
	
	/**
	 * hh is the 12-hour hour field in this pattern syntax; dateTimeFormat further down is the same
	 * layout with HH, the 24-hour field.
	 */
	public static String dateFormat =  "yyyy/MM/dd hh:mm:ss";
	public static String formatDatePayment =  "yyyy-MM-dd";

	  /**
	   * Full runtime-permission set. PERMISSIONS_WITH_STORAGE holds the same six entries in the
	   * same order but is a separate array, so writing an element of one leaves the other
	   * unchanged.
	   */
	  public static final String[] PERMISSIONS = new String[] {
			    Manifest.permission.CAMERA,
			    Manifest.permission.RECORD_AUDIO,
			    Manifest.permission.WRITE_EXTERNAL_STORAGE,
			    Manifest.permission.ACCESS_FINE_LOCATION,
			    Manifest.permission.ACCESS_COARSE_LOCATION,
			    Manifest.permission.READ_PHONE_STATE,
	  };
	  /**
	   * PERMISSIONS without WRITE_EXTERNAL_STORAGE. PERMISSIONS_NO_STORAGE_WITH_CAMERA repeats
	   * these five entries as its own array.
	   */
	  public static final String[] PERMISSIONS_NO_STORAGE = new String[] {
			    Manifest.permission.CAMERA,
			    Manifest.permission.RECORD_AUDIO,
			    Manifest.permission.ACCESS_FINE_LOCATION,
			    Manifest.permission.ACCESS_COARSE_LOCATION,
			    Manifest.permission.READ_PHONE_STATE,
	  };

	  public static final String[] PERMISSIONS_CAMERA_STORAGE_PHONE  = new String[] {
			    Manifest.permission.CAMERA,
			    Manifest.permission.WRITE_EXTERNAL_STORAGE,
			    Manifest.permission.READ_PHONE_STATE,
	  };

	  public static final String[] PERMISSIONS_CAMERA_PHONE  = new String[] {
			    Manifest.permission.CAMERA,
			    Manifest.permission.READ_PHONE_STATE
	  };

	  public static final String[] PERMISSIONS_CAMERA_STORAGE  = new String[] {
			    Manifest.permission.CAMERA,
			    Manifest.permission.WRITE_EXTERNAL_STORAGE
	  };

	  /**
	   * PERMISSIONS_LIST_CAMERA_ONLY holds the same single entry in a separate array.
	   */
	  public static final String[] PERMISSIONS_CAMERA_ONLY  = new String[] {
			    Manifest.permission.CAMERA
	  };

	  public static final String[] PERMISSIONS_LIST_CAMERA_ONLY  = new String[] {
			    Manifest.permission.CAMERA
	  };

	  public static final String[] PERMISSIONS_WITH_STORAGE = new String[] {
			    Manifest.permission.CAMERA,
			    Manifest.permission.RECORD_AUDIO,
			    Manifest.permission.WRITE_EXTERNAL_STORAGE,
			    Manifest.permission.ACCESS_FINE_LOCATION,
			    Manifest.permission.ACCESS_COARSE_LOCATION,
			    Manifest.permission.READ_PHONE_STATE
	  };

	  public static final String[] PERMISSIONS_NO_STORAGE_WITH_CAMERA = new String[] {
			    Manifest.permission.CAMERA,
			    Manifest.permission.RECORD_AUDIO,
			    Manifest.permission.ACCESS_FINE_LOCATION,
			    Manifest.permission.ACCESS_COARSE_LOCATION,
			    Manifest.permission.READ_PHONE_STATE,
	  };

	  /**
	   * This is the only group that asks for READ_EXTERNAL_STORAGE.
	   */
	  public static final String[] PERMISSIONS_STORAGE = new String[] {
			    Manifest.permission.READ_EXTERNAL_STORAGE,
			    Manifest.permission.WRITE_EXTERNAL_STORAGE
	  };

	  /**
	   * Plain labels, not the android.permission names that the Manifest constants above resolve
	   * to.
	   */
	  public static final String[] PERMISSIONS_LEGACY_CAMERA_ONLY = new String[] {
			    "CAMERA"
	  };

	  public static final String[] PERMISSIONS_LEGACY_ALL = new String[] {
			    "CAMERA",
			    "MICROPHONE",
			    "STORAGE",
			    "LOCATION",
			    "PHONE"
	  };

	  /**
	   * Parallel to QUALITY_NAMES by index: QUALITY_NAMES[1] is "QUALITY_480P" for
	   * CamcorderProfile.QUALITY_480P at index 1. A new level needs its name added at the same
	   * index.
	   */
	  public static final int[] QUALITY_LEVELS = new int[] {
			    CamcorderProfile.QUALITY_QVGA,
			    CamcorderProfile.QUALITY_480P,
			    CamcorderProfile.QUALITY_LOW
	  };

	  public static final String[] QUALITY_NAMES = new String[] {
			    "QUALITY_QVGA",
			    "QUALITY_480P",
			    "QUALITY_LOW"
	  };

	public static String longDateFormat = "MMM d, yyyy";
	public static String codeAccount = "A";
	public static String codeDebit = "D";
	public static String codeCredit = "C";
	public static String valueTrue = "TRUE";
	public static String valueFalse = "FALSE";
	/**
	 * Boxed Integers. Compare them with equals or by unboxing to int, because == between two
	 * Integer objects compares references, and values such as 200 or 401 fall outside Java's
	 * small-integer cache.
	 */
	public static Integer statusOk = 200;
	public static Integer statusBadRequest = 400;
	public static Integer statusUnauthorized = 401;
	public static Integer statusTryAgain = 503;

	/**
	 * Assigned as a side effect of the baseUrl initializer below. It is null until class loading
	 * reaches that line.
	 */
	public static AppConfig preferences;

	/**
	 * The assignment inside the parentheses must stay in the first initializer that uses
	 * preferences. The initializers after it call preferences directly and would throw
	 * NullPointerException if it ran later. The value is read once, unlike getBaseUrlValue.
	 */
	public static String baseUrl = (preferences = AppConfig.getInstance()).getTimeZoneId();
	public static String localStorageEndpoint = preferences.getUserAgent();
	public static String ReferralDetailsEndpoint = preferences.getLocaleCode();
	public static String uatEndpoint = preferences.getRequestTimeout();
	public static String httpProtocol = "https";
	/**
	 * Shared by the whole app. A TreeMap keeps keys in natural String order, so iteration yields
	 * the parameters sorted by name.
	 */
	public static TreeMap<String, Object> paramsMap = new TreeMap<>();
	public static ArrayList<GetMerchantsObject> merchants = new ArrayList<>();


	/**
	 * Concatenated once at class load from the bank.server.url setting (PRIMARY_ENDPOINT, declared
	 * below, is not set yet here) and the API version, so later changes do not reach it.
	 */
	public static final String FULL_BASE_URL = System.getProperty("bank.server.url", "http://127.0.0.1:8480/")+preferences.getApiVersion();

	/**
	 * Reads AppConfig on each call, so it sees changes that the baseUrl field, filled at load,
	 * does not.
	 */
	public static String getBaseUrlValue(){
		return preferences.getTimeZoneId();
	}

	public static String getFullBaseUrlValue(){
		return FULL_BASE_URL;
	}

	/**
	 * 12 * 10000 = 120000 milliseconds, which is two minutes.
	 */
	public static int getTimeoutMillis(){
		return 12*10000;
	}

	public static String getAppId(){
		return preferences.getErrorPrefix();
	}

	public static String getDeviceId(){
		return preferences.getWarningText();
	}

	public static String getVersion(){
		return preferences.getBalancePath();
	}

	public static String getUserKey(){
		return preferences.getFooterText();
	}

	public static String getSecret(){
		return preferences.getBranchCode();
	}

	public static String getLanguage(){
		return preferences.getPlaceholderText();
	}

	public static String getRegion(){
		return preferences.getConfirmText();
	}

	public static String getLocale(){
		return preferences.getTitleText();
	}

	public static String getChannel(){
		return preferences.getBankCode();
	}

	public static String getHostEndpoint(){
		return preferences.getWriteTimeout();
	}

	/**
	 * Endpoints are built by joining a prefix getter to a suffix with no separator: getPinPath
	 * gives the plain form and getPinLabel the secure form. The same two suffixes are applied to
	 * getScheme, getEndpointPrefix and getAltPrefix below.
	 */
	public static String getHostEndpointPlain(){
		return getHostEndpoint()+ preferences.getPinPath();
	}

	public static String getHostEndpointSecure(){
		return getHostEndpoint()+ preferences.getPinLabel();
	}

	/**
	 * This is the same AppConfig value that uatEndpoint captured at load, read fresh here.
	 */
	public static String getRootEndpoint(){
		return preferences.getRequestTimeout();
	}

	public static String getPlatform(){
		return preferences.getCacheDuration();
	}

	public static String getScheme(){
		return preferences.getSessionTimeout();
	}

	public static String getEndpointPrefix(){
		return preferences.getPollInterval();
	}

	public static String getBaseEndpoint(){
		return getScheme()+preferences.getPinPath();
	}

	public static String getSecureEndpoint(){
		return getScheme()+ preferences.getPinLabel();
	}

	public static String getSchemeAlt(){
		return preferences.getReadTimeout();
	}

	public static String getAltPrefix(){
		return preferences.getConnectTimeout();
	}

	public static String getPlainEndpoint(){
		return  getEndpointPrefix()+preferences.getPinPath();
	}
	public static String getSecureAltEndpoint(){
		return getEndpointPrefix()+ preferences.getPinLabel();
	}

	public static String getAltPlainEndpoint(){
		return  getAltPrefix()+preferences.getPinPath();
	}

	public static String getAltSecureEndpoint(){
		return getAltPrefix()+ preferences.getPinLabel();
	}

	public static String getClientId(){
		return preferences.getCancelText();
	}

	public static String getApiKey(){
		return preferences.getSuccessText();
	}

	/**
	 * Ignores context and returns a fixed string.
	 */
	public static String getTestToken(Context context){
		return "TEST_TOKEN_32";
	}

	public static String getPrimaryPath(){
		return preferences.getSslPinHash();
	}

	public static String getSecondaryPath(){
		return preferences.getCertAlias();
	}

	public static String getTertiaryPath(){
		return preferences.getNetworkType();
	}

	public static String getQuaternaryPath(){
		return preferences.getKeystoreAlias();
	}

	public static String passwordPrefKey = "user_password";
	public static String incorrectPasswordMessage = "Incorrect Password";

	/**
	 * null until some caller assigns it.
	 */
	public static String sessionKey;
	/**
	 * Five consecutive codes, from -600 down to -604.
	 */
	public static int errorCodeOne = -600;
	public static int errorCodeTwo = -601;
	public static int errorCodeThree = -602;
	public static int errorCodeFour = -603;
	public static int errorCodeFive = -604;

	public static String shortDateFormat = "MM/dd/yyyy";
	public static String longDateTimeFormat = "MMM d, yyyy h:mm aa";
	public static String dateTimeAmPmFormat = "MM/dd/yyyy h:mm aa";
	/**
	 * In this pattern S is the millisecond field and HH the 24-hour field.
	 */
	public static String dateTimeMillisFormat = "yyyy-MM-dd HH:mm:ss.S";

	// The bank server's address comes from a setting, the Java system property
	// bank.server.url (the tests and RunApp set it to the local server's address); the hidden
	// strings above are not decoded.
	public static String PRIMARY_ENDPOINT = System.getProperty("bank.server.url", "http://127.0.0.1:8480/");
	/**
	 * These copies take PRIMARY_ENDPOINT's value at class load. Assigning a new string to
	 * PRIMARY_ENDPOINT later does not change them.
	 */
	public static String SECONDARY_ENDPOINT = PRIMARY_ENDPOINT;
	public static String primaryEndpoint = PRIMARY_ENDPOINT;
	public static String secondaryEndpoint = PRIMARY_ENDPOINT;
	public static String tertiaryEndpoint = PRIMARY_ENDPOINT;
	public static String protocol = "http";

	// Names the callers use for the members above
	public static final String[] ALL_PERMISSIONS = PERMISSIONS;
	/**
	 * Each array alias is the same object as the array it names, so a write to an element shows
	 * through both names. Only the reference is final, not the contents.
	 */
	public static final String[] allPermissions = PERMISSIONS;
	public static final String[] allPermissionsWithStorage = PERMISSIONS_WITH_STORAGE;
	public static final String[] cameraOnlyPermissions = PERMISSIONS_CAMERA_ONLY;
	public static final String[] cameraPermissionsList = PERMISSIONS_LIST_CAMERA_ONLY;
	public static final String[] permissionsCameraPhone = PERMISSIONS_CAMERA_PHONE;
	public static final String[] permissionsCameraStorage = PERMISSIONS_CAMERA_STORAGE;
	public static final String[] permissionsCameraStoragePhone = PERMISSIONS_CAMERA_STORAGE_PHONE;
	public static final String[] permissionsNoStorage = PERMISSIONS_NO_STORAGE;
	public static final String[] permissionsNoStorageAlt = PERMISSIONS_NO_STORAGE_WITH_CAMERA;
	public static final String[] storagePermissions = PERMISSIONS_STORAGE;
	public static final int[] qualityLevels = QUALITY_LEVELS;
	public static final String[] qualityNames = QUALITY_NAMES;
	/**
	 * Integer and String aliases copy the reference held at class load. Reassigning statusOk or
	 * passwordPrefKey afterwards leaves these names on the old value.
	 */
	public static Integer STATUS_OK = statusOk;
	public static Integer STATUS_UNAUTHORIZED = statusUnauthorized;
	public static Integer unauthorizedCode = statusUnauthorized;
	public static String PASSWORD_PREF_KEY = passwordPrefKey;
	// The confirmation result's password extra under the names the bills and load screens read;
	// the reply text that counts as one more failed password attempt; the format of the enrolment dates
	public static String AUTH_TOKEN_KEY = passwordPrefKey;
	public static String AUTHENTICATION_CODE_KEY = passwordPrefKey;
	/**
	 * Differs from incorrectPasswordMessage in case and in the final period, so the two are not
	 * equal under String.equals.
	 */
	public static String ATTEMPT_ERROR_MESSAGE = "Incorrect password.";
	public static String dateTimeFormat = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Returns the same result as getHostEndpointSecure under a second name.
	 */
	public static String getFullSecureEndpoint(){
		return getHostEndpointSecure();
	}

	public static String getAccessToken(){
		return preferences.getRetryLimit();
	}

	// Extra key the merchant locator reads from its intent
	public static String BalanceKey = "balance_key";
}
