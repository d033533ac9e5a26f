package app.res;

public final class StringIds {
  /**
   * The upper half, 0x7F05, differs from the prefix of every other table.
   */
  public static int string_a = 2131034122;

    // P03
    public static int account_restricted_message = com.dorvoria.mobilewallet.R.string.account_restricted_message;
    public static int card_expired_message = com.dorvoria.mobilewallet.R.string.card_expired_message;
    public static int card_expiry_before_message = com.dorvoria.mobilewallet.R.string.card_expiry_before_message;
    public static int card_expiry_on_message = com.dorvoria.mobilewallet.R.string.card_expiry_on_message;
    public static int connection_error_message = com.dorvoria.mobilewallet.R.string.connection_error_message;
    public static int empty_response_message = com.dorvoria.mobilewallet.R.string.empty_response_message;
    public static int loading_message = com.dorvoria.mobilewallet.R.string.loading_message;
    public static int logout_label = com.dorvoria.mobilewallet.R.string.logout_label;
    public static int missing_token_message = com.dorvoria.mobilewallet.R.string.missing_token_message;
    public static int missing_token_title = com.dorvoria.mobilewallet.R.string.missing_token_title;
    public static int request_error_message = com.dorvoria.mobilewallet.R.string.request_error_message;
    public static int request_error_title = com.dorvoria.mobilewallet.R.string.request_error_title;
    public static int service_error_message = com.dorvoria.mobilewallet.R.string.service_error_message;
    public static int session_ended_message = com.dorvoria.mobilewallet.R.string.session_ended_message;
    public static int session_ended_title = com.dorvoria.mobilewallet.R.string.session_ended_title;
    public static int singlife_init_failed = com.dorvoria.mobilewallet.R.string.singlife_init_failed;
    public static int survey_intro = com.dorvoria.mobilewallet.R.string.survey_intro;
    public static int survey_store_prompt = com.dorvoria.mobilewallet.R.string.survey_store_prompt;
    public static int update_civil_status = com.dorvoria.mobilewallet.R.string.update_civil_status;
    public static int update_place_of_birth = com.dorvoria.mobilewallet.R.string.update_place_of_birth;
    public static int update_profile_message = com.dorvoria.mobilewallet.R.string.update_profile_message;
}
