/*
 * Static helpers that read, write and delete entries in one private SharedPreferences file named
 * MWPreferences, so every caller shares a single flat key space. Each method either opens that
 * file or delegates to one that does. All writes, including the batched removals, go through
 * Editor.apply, which updates the in-memory map at once and writes to disk in the background, so a
 * read right after a save sees the new value. The clear methods remove the keys of one screen flow
 * or feature in one batch, and clearUnprotectedPreferences wipes every key except a fixed
 * keep-list tested by isClearableKey. Flows share key names such as birthday or the selfie keys,
 * so clearing one flow also erases those values for any other flow that reads them.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Has no fields and keeps no state of its own. Each method looks the file up again with
 * getSharedPreferences, and the platform caches one instance per name within a process, so every
 * method here reads and edits the same object.
 */
public class MwPreferenceUtil {
	/**
	 * The fileName parameter of this and every other accessor is the key inside MWPreferences, not
	 * a file name. Two callers that pass the same string read and overwrite the same entry,
	 * whatever type they expect.
	 */
	public static void saveBoolean(Context c, String fileName, boolean value) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		// apply reports no disk failure, but the new value is visible to getBoolean in this
		// process immediately. Reading this key later through getInt, getLong or getString throws
		// ClassCastException, because the entry keeps the boolean type it was stored with.
		pref.edit().putBoolean(fileName, value).apply();
	}

	/**
	 * Values wider than 32 bits need saveLong instead. For example, a millisecond count of
	 * 1,700,000,000,000 does not fit, because int tops out at 2,147,483,647.
	 */
	public static void saveInt(Context c, String fileName, int value) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		// Overwrites any earlier value under the key, even one of another type, because a put
		// replaces the entry rather than checking what was there.
		pref.edit().putInt(fileName, value).apply();
	}

	/**
	 * Store with saveLong and read with getLong. Mixing int and long accessors on one key throws
	 * ClassCastException.
	 */
	public static void saveLong(Context c, String fileName, long value) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		// The value is written under the same key namespace as every other type, so picking a key
		// already used for a String or boolean elsewhere silently replaces that value.
		pref.edit().putLong(fileName, value).apply();
	}

	/**
	 * A null value removes the key, so a later getString returns null, the same as for a key that
	 * was never saved.
	 */
	public static void saveString(Context c, String fileName, String value) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		// A non-null value replaces any earlier entry under the key. A later getString then
		// returns it, while getBoolean or getInt on the same key throws ClassCastException.
		pref.edit().putString(fileName, value).apply();
	}

	/**
	 * Only for keys stored as Strings. A key holding a boolean, int or long throws
	 * ClassCastException here rather than being converted.
	 */
	public static String getString(Context c, String fileName) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		// Returns null for an absent key, so every caller must null-check the result.
		// getStringWithDefault is the variant that lets the caller pick the fallback.
		return pref.getString(fileName, null);
	}

	/**
	 * defaultValue is returned only when the key is absent. Any stored String takes precedence
	 * over it, whatever its content.
	 */
	public static String getStringWithDefault(Context ctx, String fileName, String defaultValue) {
		SharedPreferences pref = ctx.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		// The default is not written back, so the key stays absent and the next call with a
		// different default returns that one instead.
		return pref.getString(fileName, defaultValue);
	}

	/**
	 * Example: getInt(c, "k", 0) returns 0 until saveInt(c, "k", 5) runs, and 5 after that. The
	 * default is never stored, so removing the key brings the 0 back.
	 */
	public static int getInt(Context c, String fileName, int defaultValue) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		return pref.getInt(fileName, defaultValue);
	}

	/**
	 * Returns the stored long or defaultValue when the key is absent. Countdown start times kept
	 * by the flows below use long keys like this, and removing them makes the next read fall back
	 * to the caller's default.
	 */
	public static long getLong(Context c, String fileName, long defaultValue) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		return pref.getLong(fileName, defaultValue);
	}

	/**
	 * Example: getBoolean(ctx, "k", true) returns true for an absent key even after another caller
	 * asked with false. The fallback is per call, not per key.
	 */
	public static boolean getBoolean(Context ctx, String fileName, boolean defaultValue) {
		SharedPreferences pref = ctx.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		return pref.getBoolean(fileName, defaultValue);
	}

	/**
	 * These four login keys and the fingerprint flag all appear on the keep-list in
	 * isClearableKey. clearUnprotectedPreferences therefore never removes them, and this method is
	 * the one shown that does.
	 */
	public static void clearLoginCredentials(Context c, boolean shouldClearFingerprintPreferences) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove("preferences_firstname_key");
		editor.remove("preferences_username_key");
		editor.remove("preferences_password_key");
		// All four entries are removed through the same editor, so after apply none of them is
		// left behind.
		editor.remove("preferences_iv_key");

		// With false, the fingerprint prompt flag keeps its current value. It is on the keep-list
		// too, so only a call with true removes it.
		if (shouldClearFingerprintPreferences)
			editor.remove("preferences_enable_fingerprint_login_already_shown");

		// A single apply folds every queued removal into the in-memory map in one step. A reader
		// in this process never sees the username gone while the password is still present.
		editor.apply();
	}

	/**
	 * Clears every saved entry of the registration flow whose keys begin with
	 * pag_ibig_registration_key, plus the uploaded card and ID file names, the consent flags and
	 * the selfie entries. The two mobile-number checker keys with the same prefix are not removed
	 * here and are also on the keep-list in isClearableKey, so they survive every clear shown.
	 */
	public static void clearPagIbigRegistration(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// Only the stored file names are removed. Any files these names point to are left as they
		// are, since nothing here touches storage beyond the preferences.
		editor.remove("loyalty_card_filename_key");
		editor.remove("verification_id_front_filename_key");
		editor.remove("verification_id_back_filename_key");

		// preliminary registration values
		editor.remove("pag_ibig_registration_key_last_name");
		editor.remove("pag_ibig_registration_key_mobile_no");
		editor.remove("pag_ibig_registration_key_email");
		editor.remove("pag_ibig_registration_key_birthday");
		editor.remove("pag_ibig_registration_key_mid_no");
		editor.remove("pag_ibig_registration_key_atm_card_no");
		editor.remove("pag_ibig_registration_key_set_password");
		editor.remove("pag_ibig_registration_key_confirm_password");
		editor.remove("pag_ibig_registration_key_is_new_mobile_no");

		// verification key
		editor.remove("pag_ibig_registration_key_verification_code_countdown_date_started");
		editor.remove("pag_ibig_registration_key_verification_code_sent_last_name");
		editor.remove("pag_ibig_registration_key_verification_code_sent_mobile_no");
		editor.remove("pag_ibig_registration_key_verification_code_sent_email");
		editor.remove("pag_ibig_registration_key_verification_code_sent_birthday");
		editor.remove("pag_ibig_registration_key_verification_code_sent_mid_no");
		editor.remove("pag_ibig_registration_key_verification_code_sent_atm_card_no");
		// The verified and the code-sent groups mirror the form fields one for one. Adding a new
		// field to the form means adding its removal in each group, or a stale copy outlives this
		// clear.
		editor.remove("pag_ibig_registration_key_verified_last_name");
		editor.remove("pag_ibig_registration_key_verified_mobile_no");
		editor.remove("pag_ibig_registration_key_verified_email");
		editor.remove("pag_ibig_registration_key_verified_birthday");
		editor.remove("pag_ibig_registration_key_verified_mid_no");
		editor.remove("pag_ibig_registration_key_verified_atm_card_no");
		editor.remove("pag_ibig_registration_key_verified_is_new_mobile_no");

		// validated atm card pin form values
		editor.remove("pag_ibig_registration_key_validated_atm_pin_last_name");
		editor.remove("pag_ibig_registration_key_validated_atm_pin_mobile_no");
		editor.remove("pag_ibig_registration_key_validated_atm_pin_email");
		editor.remove("pag_ibig_registration_key_validated_atm_pin_birthday");
		editor.remove("pag_ibig_registration_key_validated_atm_pin_mid_no");
		editor.remove("pag_ibig_registration_key_validated_atm_pin_atm_card_no");

		editor.remove("pag_ibig_registration_key_terms_conditions_and_privacy_policy_checked");
		editor.remove("pag_ibig_registration_key_marketing_notifications_checked");

		// The selfie reminder flag and selfie file keys below are the same keys removed by
		// clearVerificationDocuments and clearRegistrationData, so calling this also discards a
		// selfie saved by either of those flows.
		editor.remove("must_agree_to_loyalty_card_reminders");

		editor.remove("must_agree_to_selfie_reminders");
		editor.remove("selfie_filename");
		editor.remove("selfie_filepath");

		// One apply for the whole batch, so the registration entries disappear together rather
		// than one by one.
		editor.apply();
	}

	/**
	 * Removes the name, contact, birthday and gender entries plus the step-5 identity-check
	 * values. clearRegistrationData calls this as part of its own clear, so any key added here is
	 * also cleared there.
	 */
	public static void clearPersonalDetails(Context c) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// remove name and birthday
		editor.remove("first_name_ws_value");
		editor.remove("middle_name_ws_value");
		editor.remove("last_name_ws_value");
		editor.remove("suffix_name");
		editor.remove("unverified_email_ws_value");
		editor.remove("unverified_mobile_number_ws_value");
		editor.remove("birthday");
		editor.remove("gender");

		// Only the step-5 identity-check values are removed here. The step-5 ID file names and
		// paths are cleared by clearVerificationDocuments and clearRegistrationData instead.
		editor.remove("aub_card_step_5_id_pcn");
		editor.remove("aub_card_step_5_philsys_verified");
		editor.remove("aub_card_step_5_philsys_everify_date");
		editor.remove("aub_card_step_5_philsys_ref_no");
		editor.remove("aub_card_step_5_philsys_document_id_no");

		editor.apply();
	}

	/**
	 * Clears the identity-check flags, the step-5 ID image file names and paths, and the selfie
	 * entries. It does not touch the step-5 identity-check values that clearPersonalDetails
	 * removes, so resetting both needs both calls.
	 */
	public static void clearVerificationDocuments(Context c) {
		SharedPreferences pref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// philsys flags
		editor.remove("everify_date_flag");
		editor.remove("everify_ref_no_flag");
		editor.remove("pcn_flag");
		editor.remove("philsys_document_id_no_flag");

		// verification documents filename
		editor.remove("aub_card_step_5_id_front_filename");
		editor.remove("aub_card_step_5_id_back_filename");
		editor.remove("aub_card_step_5_id_passport_filename");
		editor.remove("aub_card_step_5_id_front_filepath");
		editor.remove("aub_card_step_5_id_back_filepath");
		editor.remove("aub_card_step_5_id_passport_filepath");

		// selfie values
		editor.remove("must_agree_to_selfie_reminders");
		editor.remove("selfie_filename");
		editor.remove("selfie_filepath");

		// Removing an absent key does nothing, so this can run before any document was saved.
		editor.apply();
	}

	/**
	 * Discards a multi-step card application kept as a savepoint. It removes the savepoint key,
	 * the answers of steps 1 to 6 and the step_rm_hm entries. Many fields are stored twice, once
	 * under a base key and once with a _ws or _ws_value suffix, and the two copies are cleared in
	 * separate blocks. A new form field therefore needs both removals added here. The step-5 ID
	 * file keys are not in this list and are cleared by clearVerificationDocuments.
	 */
	public static void clearAubCreditCardApplication(Context c) {

		SharedPreferences applyAubCreditCardSavePointPref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor applyAubCreditCardSavePointPrefEditor = applyAubCreditCardSavePointPref.edit();
		// The savepoint key goes in the same batch as the field values, so after apply neither the
		// savepoint nor any step value remains.
		applyAubCreditCardSavePointPrefEditor.remove("apply_for_aub_credit_card_savepoint");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_1_card_selected");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_1");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_4");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_1_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_2_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_3_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_2_question_4_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_learn_about_a_u_b_c_c");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_civil_status");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_place_of_birth");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_s_s_s_g_s_i_s_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_t_i_n_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_landline_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_landline_ac");

		// The present, permanent and work address groups each have the same layout: raw
		// country-to-zip values, a building-number _ws key, and _ws_value copies. A field added to
		// one address group usually has siblings in the other two.
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_country");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_region");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_province");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_city");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_barangay");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_building_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_street");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_zip");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_building_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_street_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_city_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_province_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_region_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_country_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address_zip_ws_value");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_country");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_region");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_province");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_city");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_barangay");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_building_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_street");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_zip");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_building_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_street_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_city_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_province_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_region_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_country_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address_zip_ws_value");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_gross_monthly_income");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_employment_type");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_employment_status");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_company_work_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_department");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_position");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_rank");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_nature_work");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_hired");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_tel_co");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_landline_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_landline_local");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_phone_no_ac");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_preferred_card_delivery_address");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_a_u_b_client_yes");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_a_u_b_client_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_account_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_existing_card_yes");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_existing_card_no");
		// Up to three existing-card slots, numbered 1 to 3, each with issuing bank, card number,
		// credit limit and date issued. A fourth slot would need removals both here and in the _ws
		// block further down.
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_issuing_bank_1");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_no_1");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_credit_limit_1");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_issued_1");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_issuing_bank_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_no_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_credit_limit_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_issued_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_issuing_bank_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_no_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_credit_limit_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_issued_3");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_father_last_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_father_first_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_father_middle_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_home_ownership");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_present_address");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_permanent_address");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_same_as_present_address");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_landline_company");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_no_of_dependents");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_breadwinner_yes");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_breadwinner_no");
		// The two character-reference groups are also removed on their own by
		// clearAubCharacterReferences. A field added to them must be added in both methods.
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_last_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_first_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_middle_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_relationship");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_contact_no");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_last_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_first_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_middle_name");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_relationship");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_contact_no");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_source_fund");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_source_fund_others");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_source_fund_country");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_loan");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_term_deposit");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_credit_card");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_deposit_acct");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_investment");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_branch");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_country");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_region");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_province");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_city");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_barangay");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_street");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_building_no");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_zip");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_building_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_street_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_city_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_province_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_region_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_country_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_zip_ws_value");

		// Second copies of the step-3 values under the _ws suffix. Removing only the base keys
		// above would leave these stale values in the file.
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_learn_about_a_u_b_c_c_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_civil_status_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_place_of_birth_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_s_s_s_g_s_i_s_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_t_i_n_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_landline_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_landline_ac_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_gross_monthly_income_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_gross_annual_income");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_employment_type_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_employment_status_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_company_work_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_department_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_position_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_rank_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_nature_work_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_hired_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_address_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_tel_co_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_landline_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_landline_local_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_work_phone_no_ac_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_preferred_card_delivery_address_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_a_u_b_client_yes_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_account_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_existing_card_yes_ws");

		// The _ws copies of the three card slots follow the pattern name_ws_N rather than
		// name_N_ws, so a new slot key has to keep that order to match.
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_issuing_bank_ws_1");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_no_ws_1");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_credit_limit_ws_1");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_issued_ws_1");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_issuing_bank_ws_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_no_ws_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_credit_limit_ws_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_issued_ws_2");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_issuing_bank_ws_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_card_no_ws_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_credit_limit_ws_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_date_issued_ws_3");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_father_last_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_father_first_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_father_middle_name_ws");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_home_ownership_ws");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_landline_company_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_no_of_dependents_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_breadwinner_yes_ws");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_last_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_first_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_middle_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_relationship_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref1_contact_no_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_last_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_first_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_middle_name_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_relationship_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_char_ref2_contact_no_ws");

		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_source_fund_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_source_fund_others_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_source_fund_country_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_loan_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_term_deposit_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_credit_card_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_deposit_acct_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_investment_ws");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_3_aub_branch_ws");

		// The document type and front and back file name keys are cleared with the application,
		// while the step-5 ID images belong to clearVerificationDocuments.
		applyAubCreditCardSavePointPrefEditor.remove("document_type");
		applyAubCreditCardSavePointPrefEditor.remove("document_type_ws_value");
		applyAubCreditCardSavePointPrefEditor.remove("document_front_filename_key");
		applyAubCreditCardSavePointPrefEditor.remove("document_back_filename_key");

		// step 5 checkbox
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_5_terms_and_conditions_checked");

		// step 6 checkbox
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_6_yes_checked");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_6_acknowledgement_checked");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_6_data_privacy_checked");
		applyAubCreditCardSavePointPrefEditor.remove("aub_card_step_6_terms_and_conditions_checked");

		// The step_rm_hm entries, including the stored card number prefix, card number and PIN
		// entry, are discarded together with the application.
		applyAubCreditCardSavePointPrefEditor.remove("step_rm_hm_conversion_converted");
		applyAubCreditCardSavePointPrefEditor.remove("step_rm_hm_is_rm_no");
		applyAubCreditCardSavePointPrefEditor.remove("step_rm_hm_conversion_redimoney_card_no_prefix");
		applyAubCreditCardSavePointPrefEditor.remove("step_rm_hm_conversion_redimoney_card_no");
		applyAubCreditCardSavePointPrefEditor.remove("step_rm_hm_conversion_atm_pin");

		// One apply commits all of the removals above to memory in one step, so a screen reading
		// the savepoint never sees half the application cleared.
		applyAubCreditCardSavePointPrefEditor.apply();
	}

	/**
	 * Removes only the countdown start time. The next getLong on that key returns the caller's
	 * default, so no countdown appears to be running.
	 */
	public static void clearCvvExpiryCountdown(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove("request_cvv_expiry_countdown_date_started");
		editor.apply();
	}

	/**
	 * Overlaps clearPersonalDetails but differs from it: this also removes birthday_ws_value,
	 * while it keeps suffix_name, the unverified mobile number, gender and the step-5 values.
	 */
	public static void clearNameAndBirthday(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("first_name_ws_value");
		editor.remove("middle_name_ws_value");
		editor.remove("last_name_ws_value");
		editor.remove("unverified_email_ws_value");

		editor.remove("birthday");
		editor.remove("birthday_ws_value");
		editor.apply();
	}

	/**
	 * Clears everything the sign-up flow stores: names, contact values and their verification
	 * state, the password fields, addresses, place of birth, employment, ID images, selfie,
	 * survey, referral and consent flags. It then runs clearPersonalDetails for the remaining
	 * personal keys. Several keys here, such as birthday and the present and permanent address
	 * keys, are also used by clearRequestData, so this erases those values for that flow as well.
	 */
	public static void clearRegistrationData(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("first_name_ws_value");
		editor.remove("middle_name_ws_value");
		editor.remove("last_name_ws_value");
		editor.remove("suffix_name");
		editor.remove("suffix_name_ws_value");
		editor.remove("unverified_mobile_number_ws_value");
		editor.remove("unverified_email_ws_value");
		editor.remove("unverified_facebook_id_ws_value");

		editor.remove("verified_mobile_number");
		editor.remove("verified_email");
		editor.remove("verified_facebook_id");

		editor.remove("verification_code_sent_mobile_number");
		editor.remove("verification_code_sent_email");
		editor.remove("verification_code_sent_facebook_id");

		// Both password entries are removed in the same batch, so no screen reading them
		// afterwards finds one without the other.
		editor.remove("password_ws_value");
		editor.remove("confirm_password");

		editor.remove("must_verify_mobile_number");
		editor.remove("must_verify_email");
		editor.remove("must_verify_facebook_id");

		editor.remove("must_send_mobile_number_verification_code");
		editor.remove("must_send_email_verification_code");
		editor.remove("must_send_facebook_id_verification_code");
		// With the countdown start times removed, later reads of them return the caller's default.
		editor.remove("mobile_number_expiry_countdown_date_started");
		editor.remove("email_expiry_countdown_date_started");

		editor.remove("present_address_country");
		editor.remove("present_address_region");
		editor.remove("present_address_province");
		editor.remove("present_address_city");
		editor.remove("present_address_barangay");
		editor.remove("present_address_street");
		editor.remove("present_address_zip");

		editor.remove("permanent_address_country");
		editor.remove("permanent_address_region");
		editor.remove("permanent_address_province");
		editor.remove("permanent_address_city");
		editor.remove("permanent_address_barangay");
		editor.remove("permanent_address_street");
		editor.remove("permanent_address_zip");

//		BUSINESS DETAILS
		editor.remove("company_business_address_country");
		editor.remove("company_business_address_region");
		editor.remove("company_business_address_province");
		editor.remove("company_business_address_city");
		editor.remove("company_business_address_barangay");
		editor.remove("company_business_address_street");
		editor.remove("company_business_address_zip");

		// The place-of-birth raw keys and their _ws_value copies further down are cleared
		// together. A new place-of-birth field needs both removals.
		editor.remove("place_of_birth_country");
		editor.remove("place_of_birth_province");
		editor.remove("place_of_birth_city_municipality");
		editor.remove("place_of_birth_address_outside_ph");

		editor.remove("unrecorded_name");
		editor.remove("recorded_name");
		editor.remove("unrecorded_birthday");
		editor.remove("recorded_birthday");
		editor.remove("birthday");
		editor.remove("birthday_ws_value");

		editor.remove("gender");
		editor.remove("gender_ws_value");
		editor.remove("civil_status");
		editor.remove("civil_status_ws_value");
		editor.remove("nationality");
		editor.remove("nationality_ws_value");
		editor.remove("mothers_maiden_name_ws_value");
		editor.remove("place_of_birth_complete_address");
		editor.remove("place_of_birth_country_ws_value");
		editor.remove("place_of_birth_region_ws_value");
		editor.remove("place_of_birth_city_municipality_ws_value");
		editor.remove("place_of_birth_street_ws_value");
		editor.remove("place_of_birth_zip_code_ws_value");

		editor.remove("unrecorded_present_address");
		editor.remove("recorded_present_address");
		editor.remove("present_address");
		editor.remove("present_address_street_ws_value");
		editor.remove("present_address_city_ws_value");
		editor.remove("present_address_province_ws_value");
		editor.remove("present_address_region_ws_value");
		editor.remove("present_address_country_ws_value");
		editor.remove("present_address_zip_ws_value");

		editor.remove("permanent_address");
		editor.remove("permanent_address_street_ws_value");
		editor.remove("permanent_address_city_ws_value");
		editor.remove("permanent_address_province_ws_value");
		editor.remove("permanent_address_region_ws_value");
		editor.remove("permanent_address_country_ws_value");
		editor.remove("permanent_address_zip_ws_value");

		editor.remove("tin_sss_gsis_ws_value");
		editor.remove("employment_status");
		editor.remove("employment_status_ws_value");
		editor.remove("name_of_company_business_ws_value");
		editor.remove("company_business_address");
		editor.remove("company_business_address_street_ws_value");
		editor.remove("company_business_address_city_ws_value");
		editor.remove("company_business_address_province_ws_value");
		editor.remove("company_business_address_region_ws_value");
		editor.remove("company_business_address_country_ws_value");
		editor.remove("company_business_address_zip_ws_value");
		editor.remove("longitude_ws_value");
		editor.remove("latitude_ws_value");
		editor.remove("present_address_same_as_permanent_address_checked");

		editor.remove("must_record_video");

		editor.remove("must_agree_to_selfie_reminders");
		editor.remove("selfie_filename");
		editor.remove("selfie_filepath");

		editor.remove("id_type");
		editor.remove("id_type_ws_value");

		// The same six step-5 ID keys removed by clearVerificationDocuments, so this method alone
		// is enough to drop the ID images' names and paths.
		editor.remove("aub_card_step_5_id_front_filename");
		editor.remove("aub_card_step_5_id_back_filename");
		editor.remove("aub_card_step_5_id_passport_filename");
		editor.remove("aub_card_step_5_id_front_filepath");
		editor.remove("aub_card_step_5_id_back_filepath");
		editor.remove("aub_card_step_5_id_passport_filepath");

		editor.remove("publicity_survey_selection");
		editor.remove("referral_code_ws_value");

		editor.remove("terms_and_conditions_checked");
		editor.remove("marketing_notifications_checked");

		// clearPersonalDetails opens its own editor and applies it before this editor's apply
		// below, so its removals reach the in-memory map first. Keys such as birthday and gender
		// are removed by both, and removing an absent key has no further effect.
		clearPersonalDetails(c);

		// Until this line none of the removals queued above are visible. Code running between the
		// calls still sees the registration values, but not the keys clearPersonalDetails already
		// removed.
		editor.apply();
	}

	/**
	 * Clears the saved request form: request type and reason, name and birthday, present and
	 * permanent addresses, income and company details, and the supporting-document files. The
	 * birthday and address keys have the same names the registration flow uses, so clearing a
	 * request also removes those registration values.
	 */
	public static void clearRequestData(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// Both the request type keys and the reason keys are removed, including the int form of
		// the reason, so a reader gets the caller's default for each.
		editor.remove("request_type");
		editor.remove("current_request_type");
		editor.remove("current_request_ws");
		editor.remove("reason");
		editor.remove("reason_int");
		editor.remove("first_name");
		editor.remove("middle_name");
		editor.remove("last_name");
		editor.remove("suffix");
		editor.remove("birthday");

		editor.remove("present_address_country");
		editor.remove("present_address_province");
		editor.remove("present_address_city");
		editor.remove("present_address_region");
		editor.remove("present_address_street");
		editor.remove("present_address_zip_code");
		editor.remove("present_address_street_ws_value");
		editor.remove("present_address_country_ws_value");
		editor.remove("present_address_province_ws_value");
		editor.remove("present_address_city_ws_value");
		editor.remove("present_address_region_ws_value");
		editor.remove("present_address_zip_ws_value");

		editor.remove("permanent_address_country");
		editor.remove("permanent_address_province");
		editor.remove("permanent_address_city");
		editor.remove("permanent_address_region");
		editor.remove("permanent_address_street");
		editor.remove("permanent_address_zip_code");
		editor.remove("permanent_address_street_ws_value");
		editor.remove("permanent_address_country_ws_value");
		editor.remove("permanent_address_province_ws_value");
		editor.remove("permanent_address_city_ws_value");
		editor.remove("permanent_address_region_ws_value");
		editor.remove("permanent_address_zip_ws_value");

		editor.remove("source_of_income");
		editor.remove("source_of_income_ws");
		editor.remove("name_of_company");
		editor.remove("company_country");
		editor.remove("company_province");
		editor.remove("company_city");
		editor.remove("company_country_ws_value");
		editor.remove("company_city_ws_value");
		editor.remove("company_province_ws_value");

		// supporting documents
		editor.remove("main_document_mode");
		editor.remove("sub_document_mode");
		editor.remove("main_photo_file");
		editor.remove("sub_photo_file");
		editor.remove("main_photo_file_path");
		editor.remove("sub_photo_file_path");
		editor.remove("main_pdf_file");
		editor.remove("sub_pdf_file");
		editor.remove("main_pdf_file_path");
		editor.remove("sub_pdf_file_path");
		// A single apply ends the batch, so the supporting-document keys vanish together with the
		// form values.
		editor.apply();
	}

	/**
	 * Removes the raw and _ws keys of both character references and nothing else. It lets a screen
	 * reset just the references, while clearAubCreditCardApplication removes these same keys along
	 * with the rest of the application.
	 */
	public static void clearAubCharacterReferences(Context c) {
		SharedPreferences characterReference = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor characterReferenceEditor = characterReference.edit();

		characterReferenceEditor.remove("aub_card_step_3_char_ref1_last_name");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_first_name");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_middle_name");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_relationship");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_contact_no");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_last_name");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_first_name");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_middle_name");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_relationship");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_contact_no");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_last_name_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_first_name_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_middle_name_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_relationship_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref1_contact_no_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_last_name_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_first_name_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_middle_name_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_relationship_ws");
		characterReferenceEditor.remove("aub_card_step_3_char_ref2_contact_no_ws");
		characterReferenceEditor.apply();
	}

	/**
	 * A single-key clear. After it, getBoolean or getString on is_filipino_flag returns the
	 * caller's default.
	 */
	public static void clearFilipinoFlag(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("is_filipino_flag");
		editor.apply();
	}

	/**
	 * Removes the three OTP reference keys in one batch. Removing an absent key has no effect, so
	 * this can run whether or not a code was ever requested.
	 */
	public static void clearOtpReferences(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("otp_reference_number");
		editor.remove("otp_mobile_no_reference_number");
		editor.remove("otp_email_reference_number");
		editor.apply();
	}

	/**
	 * A single-key clear. Any later read of alien_employment_flag gets the caller's default.
	 */
	public static void clearAlienEmploymentFlag(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("alien_employment_flag");
		editor.apply();
	}

	/**
	 * Removes dummy_key_a and dummy_key_b together in one apply.
	 */
	public static void clearDummyKeys(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("dummy_key_a");
		editor.remove("dummy_key_b");
		editor.apply();
	}

	/**
	 * getAll returns a snapshot map that callers must not modify. Removals are therefore queued on
	 * the editor rather than on that map, so the loop never changes the collection it iterates.
	 * Example: with birthday, device_id and refresh_token stored, only birthday is queued and then
	 * removed. A key written by another thread after getAll but before apply is not in the
	 * snapshot and survives this call.
	 */
	public static void clearUnprotectedPreferences(Context c) {
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		Map<String, ?> keyMap = sharedPrefs.getAll();
		for (Map.Entry<String, ?> entry : keyMap.entrySet()) {
			// Every key not on the keep-list is removed, including keys that features add later. A
			// new value that must outlive this wipe has to be added to isClearableKey.
			if (isClearableKey(entry.getKey())) {
				editor.remove(entry.getKey());
			}
		}
		editor.apply();
	}

	// keys that survive clearing: login credentials, device settings and tokens
	public static boolean isClearableKey(String key) {
		// A null key would throw NullPointerException at the first equals call, since the call is
		// made on key itself.
		return !key.equals("preferences_firstname_key") &&
				!key.equals("preferences_username_key") &&
				!key.equals("preferences_password_key") &&
				!key.equals("preferences_iv_key") &&
				!key.equals("preferences_enable_fingerprint_login_already_shown") &&
				!key.equals("pref_is_first_app_launch") &&
				!key.equals("user_has_an_account") &&
				!key.equals("pref_show_cash_in_bannner") &&
				!key.equals("pref_show_scan_tutorial") &&
				!key.equals("pref_show_pay_tutorial") &&
				!key.equals("pref_show_transfer_tutorial") &&
				!key.equals("pref_show_send_tutorial") &&
				!key.equals("pref_show_send_list_tutorial") &&
				!key.equals("pref_show_buy_tutorial") &&
				!key.equals("pref_show_collect_tutorial") &&
				!key.equals("pref_show_atm_tutorial") &&
				!key.equals("pref_show_cash_in_tutorial") &&
				!key.equals("device_id") &&
				!key.equals("saved_files_json") &&
				!key.equals("previously_requested_phone_state_permission") &&
				!key.equals("previously_requested_camera_permission") &&
				!key.equals("previously_requested_video_capture_permission") &&
				!key.equals("pag_ibig_registration_key_mobile_number_checker_for_profile_picture") &&
				!key.equals("pag_ibig_registration_key_mobile_number_checker_for_loyalty_card") &&
				!key.equals("hide_user_balance") &&
				!key.equals("allow_promos") &&
				!key.equals("allow_advisories") &&
				!key.equals("allow_dev") &&
				!key.equals("allow_notification_permission") &&
				!key.equals("num_of_times_disallowed_bg_loc_settings_dialog") &&
				!key.equals("num_of_times_disallowed_general_settings_dialog") &&
				!key.equals("country_code") &&
				!key.equals("subscribed_country") &&
				!key.equals("refresh_token") &&
				!key.equals("place_of_birth_added") &&
				!key.equals("civil_status_added") &&
				!key.equals("pref_authentication_token")
				;
	}

	/**
	 * Removes the stored contact detail that last received a code and its countdown start time
	 * together. A later read of either gets the caller's default.
	 */
	public static void clearContactDetailVerification(Context c)
	{
		SharedPreferences sharedPrefs = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("previous_contact_detail_received_verification_code");
		editor.remove("contact_detail_expiry_countdown_date_started");
		editor.apply();
	}

	/**
	 * Logs under the APP_PREFERENCES tag. keySet().toString() renders as "[a, b, c]" from the
	 * getAll snapshot, and its order is not guaranteed.
	 */
	public static void logAllPreferences(Context c)
	{
		SharedPreferences sharedPref = c.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		// only key names are logged so stored credentials and tokens stay out of the log
		DebugLog.logKeyValue("APP_PREFERENCES", sharedPref.getAll().keySet().toString());
	}

	/**
	 * Removes one key with apply. An absent key leaves the file unchanged, and the removal is
	 * visible to reads in this process right away.
	 */
	public static void removePreference(Context context, String key)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove(key);
		editor.apply();
	}

	/**
	 * Also ends in apply, so it behaves the same as removePreference: the in-memory removal is
	 * immediate, and the disk write happens in the background.
	 */
	public static void removePreferenceImmediately(Context context, String key)
	{
		SharedPreferences sharedPrefs = context.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit()
				.remove(key);
		editor.apply();
	}

	/**
	 * Each Editor.remove returns the same editor, so the chain queues all three removals on one
	 * editor, and the single apply drops them together.
	 */
	public static void clearBScanCodeState(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("MWPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit()
				.remove("b_scan_c_expiry_countdown_started")
				.remove("b_scan_c_code")
				.remove("b_scan_c_get_payment_details_timer");
		editor.apply();
	}

	// Names under which the screens call the getters and clearRequestData above.

	public static String getStringPreference(Context ctx, String fileName, String defaultValue) {
		// Delegates with the same arguments, so the result and the null and type rules are exactly
		// those of getStringWithDefault.
		return getStringWithDefault(ctx, fileName, defaultValue);
	}

	/**
	 * Delegates to getLong, returning defaultValue when the key is absent.
	 */
	public static long getLongOrDefault(Context c, String fileName, long defaultValue) {
		return getLong(c, fileName, defaultValue);
	}

	/**
	 * Delegates to getBoolean, returning defaultValue when the key is absent.
	 */
	public static boolean getBooleanOrDefault(Context ctx, String fileName, boolean defaultValue) {
		return getBoolean(ctx, fileName, defaultValue);
	}

	/**
	 * Runs clearRequestData unchanged, so it removes the same shared birthday and address keys.
	 */
	public static void clearRequestState(Context c) {
		clearRequestData(c);
	}

	/**
	 * A second alias for clearRequestData with the same effect as clearRequestState. A change to
	 * either clear must keep all three callers in mind.
	 */
	public static void clearRequestPreferences(Context c) {
		clearRequestData(c);
	}
}
