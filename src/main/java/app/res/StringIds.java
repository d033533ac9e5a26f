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
    public static int codeResentMessage = com.dorvoria.mobilewallet.R.string.codeResentMessage;
    public static int codeSentToEmailMessage = com.dorvoria.mobilewallet.R.string.codeSentToEmailMessage;
    public static int confirmPasswordRequiredMessage = com.dorvoria.mobilewallet.R.string.confirmPasswordRequiredMessage;
    public static int connectionError = com.dorvoria.mobilewallet.R.string.connectionError;
    public static int connectionErrorMessage = com.dorvoria.mobilewallet.R.string.connectionErrorMessage;
    public static int connection_error_message = com.dorvoria.mobilewallet.R.string.connection_error_message;
    public static int deviceCompromisedMessage = com.dorvoria.mobilewallet.R.string.deviceCompromisedMessage;
    public static int emptyResponseError = com.dorvoria.mobilewallet.R.string.emptyResponseError;
    public static int emptyResponseMessage = com.dorvoria.mobilewallet.R.string.emptyResponseMessage;
    public static int empty_response_message = com.dorvoria.mobilewallet.R.string.empty_response_message;
    public static int existingAccountFirstButton = com.dorvoria.mobilewallet.R.string.existingAccountFirstButton;
    public static int existingAccountSecondButton = com.dorvoria.mobilewallet.R.string.existingAccountSecondButton;
    public static int exitConfirmFirstButton = com.dorvoria.mobilewallet.R.string.exitConfirmFirstButton;
    public static int exitConfirmMessage = com.dorvoria.mobilewallet.R.string.exitConfirmMessage;
    public static int exitConfirmSecondButton = com.dorvoria.mobilewallet.R.string.exitConfirmSecondButton;
    public static int exitConfirmTitle = com.dorvoria.mobilewallet.R.string.exitConfirmTitle;
    public static int instructionsHelpButton = com.dorvoria.mobilewallet.R.string.instructionsHelpButton;
    public static int loadingMessage = com.dorvoria.mobilewallet.R.string.loadingMessage;
    public static int logout_label = com.dorvoria.mobilewallet.R.string.logout_label;
    public static int missing_token_message = com.dorvoria.mobilewallet.R.string.missing_token_message;
    public static int missing_token_title = com.dorvoria.mobilewallet.R.string.missing_token_title;
    public static int networkErrorMessage = com.dorvoria.mobilewallet.R.string.networkErrorMessage;
    public static int newPasswordRequiredMessage = com.dorvoria.mobilewallet.R.string.newPasswordRequiredMessage;
    public static int otpLengthError = com.dorvoria.mobilewallet.R.string.otpLengthError;
    public static int otpLengthMessage = com.dorvoria.mobilewallet.R.string.otpLengthMessage;
    public static int otpRequiredError = com.dorvoria.mobilewallet.R.string.otpRequiredError;
    public static int otpRequiredMessage = com.dorvoria.mobilewallet.R.string.otpRequiredMessage;
    public static int passwordContainsWordHeader = com.dorvoria.mobilewallet.R.string.passwordContainsWordHeader;
    public static int passwordMismatchMessage = com.dorvoria.mobilewallet.R.string.passwordMismatchMessage;
    public static int passwordRequirementsHeader = com.dorvoria.mobilewallet.R.string.passwordRequirementsHeader;
    public static int permissionDeniedMessage = com.dorvoria.mobilewallet.R.string.permissionDeniedMessage;
    public static int progressMessage = com.dorvoria.mobilewallet.R.string.progressMessage;
    public static int recordVideo = com.dorvoria.mobilewallet.R.string.recordVideo;
    public static int recoverySuccessMessage = com.dorvoria.mobilewallet.R.string.recoverySuccessMessage;
    public static int recoverySuccessTitle = com.dorvoria.mobilewallet.R.string.recoverySuccessTitle;
    public static int registrationSuccessMessage = com.dorvoria.mobilewallet.R.string.registrationSuccessMessage;
    public static int registrationSuccessTitle = com.dorvoria.mobilewallet.R.string.registrationSuccessTitle;
    public static int request_error_message = com.dorvoria.mobilewallet.R.string.request_error_message;
    public static int request_error_title = com.dorvoria.mobilewallet.R.string.request_error_title;
    public static int resendCodeConfirm = com.dorvoria.mobilewallet.R.string.resendCodeConfirm;
    public static int resendCodeMessage = com.dorvoria.mobilewallet.R.string.resendCodeMessage;
    public static int resendCodeTitle = com.dorvoria.mobilewallet.R.string.resendCodeTitle;
    public static int resetPasswordSuccessMessage = com.dorvoria.mobilewallet.R.string.resetPasswordSuccessMessage;
    public static int selfVideoTitle = com.dorvoria.mobilewallet.R.string.selfVideoTitle;
    public static int serverErrorMessage = com.dorvoria.mobilewallet.R.string.serverErrorMessage;
    public static int serverErrorTitle = com.dorvoria.mobilewallet.R.string.serverErrorTitle;
    public static int service_error_message = com.dorvoria.mobilewallet.R.string.service_error_message;
    public static int session_ended_message = com.dorvoria.mobilewallet.R.string.session_ended_message;
    public static int session_ended_title = com.dorvoria.mobilewallet.R.string.session_ended_title;
    public static int singlife_init_failed = com.dorvoria.mobilewallet.R.string.singlife_init_failed;
    public static int submitVideo = com.dorvoria.mobilewallet.R.string.submitVideo;
    public static int successPrimaryText = com.dorvoria.mobilewallet.R.string.successPrimaryText;
    public static int successSecondaryText = com.dorvoria.mobilewallet.R.string.successSecondaryText;
    public static int survey_intro = com.dorvoria.mobilewallet.R.string.survey_intro;
    public static int survey_store_prompt = com.dorvoria.mobilewallet.R.string.survey_store_prompt;
    public static int update_civil_status = com.dorvoria.mobilewallet.R.string.update_civil_status;
    public static int update_place_of_birth = com.dorvoria.mobilewallet.R.string.update_place_of_birth;
    public static int update_profile_message = com.dorvoria.mobilewallet.R.string.update_profile_message;
    public static int videoInstructions = com.dorvoria.mobilewallet.R.string.videoInstructions;
    public static int videoRecordedStatus = com.dorvoria.mobilewallet.R.string.videoRecordedStatus;
  // P01 screens
  public static int error_barangay_required = com.dorvoria.mobilewallet.R.string.error_barangay_required;
  public static int error_building_required = com.dorvoria.mobilewallet.R.string.error_building_required;
  public static int error_city_required = com.dorvoria.mobilewallet.R.string.error_city_required;
  public static int error_field_required = com.dorvoria.mobilewallet.R.string.error_field_required;
  public static int error_province_required = com.dorvoria.mobilewallet.R.string.error_province_required;
  public static int error_select_city_first = com.dorvoria.mobilewallet.R.string.error_select_city_first;
  public static int error_select_province_first = com.dorvoria.mobilewallet.R.string.error_select_province_first;
  public static int error_street_address_required = com.dorvoria.mobilewallet.R.string.error_street_address_required;
  public static int error_street_required = com.dorvoria.mobilewallet.R.string.error_street_required;
  public static int error_zip_code_field = com.dorvoria.mobilewallet.R.string.error_zip_code_field;
  public static int error_zip_code_invalid = com.dorvoria.mobilewallet.R.string.error_zip_code_invalid;
  public static int featured_province = com.dorvoria.mobilewallet.R.string.featured_province;
  public static int home_country = com.dorvoria.mobilewallet.R.string.home_country;
  public static int label_barangay = com.dorvoria.mobilewallet.R.string.label_barangay;
  public static int label_city_municipality = com.dorvoria.mobilewallet.R.string.label_city_municipality;
  public static int label_country = com.dorvoria.mobilewallet.R.string.label_country;
  public static int label_province = com.dorvoria.mobilewallet.R.string.label_province;
  public static int loading_message = com.dorvoria.mobilewallet.R.string.loading_message;
  // P06
  public static int bsp_footer_label = com.dorvoria.mobilewallet.R.string.bsp_footer_label;
  public static int bsp_transfer_funds_tutorial_note_label = com.dorvoria.mobilewallet.R.string.bsp_transfer_funds_tutorial_note_label;
  public static int email_valid_characters = com.dorvoria.mobilewallet.R.string.email_valid_characters;
  public static int error_label = com.dorvoria.mobilewallet.R.string.error_label;
  public static int field_required_label = com.dorvoria.mobilewallet.R.string.field_required_label;
  public static int generic_http_error_header_message = com.dorvoria.mobilewallet.R.string.generic_http_error_header_message;
  public static int generic_http_error_sub_message = com.dorvoria.mobilewallet.R.string.generic_http_error_sub_message;
  public static int generic_network_message = com.dorvoria.mobilewallet.R.string.generic_network_message;
  public static int generic_network_message_2 = com.dorvoria.mobilewallet.R.string.generic_network_message_2;
  public static int generic_network_message_3 = com.dorvoria.mobilewallet.R.string.generic_network_message_3;
  public static int is_tablet = com.dorvoria.mobilewallet.R.bool.is_tablet;
  public static int loading_your_request_message = com.dorvoria.mobilewallet.R.string.loading_your_request_message;
  public static int no_internet_connection = com.dorvoria.mobilewallet.R.string.no_internet_connection;
  public static int peso_sign_label = com.dorvoria.mobilewallet.R.string.peso_sign_label;
  public static int purpose_label = com.dorvoria.mobilewallet.R.string.purpose_label;
  public static int transfer_fee_aub_label = com.dorvoria.mobilewallet.R.string.transfer_fee_aub_label;
  public static int transfer_fee_nonaub_label = com.dorvoria.mobilewallet.R.string.transfer_fee_nonaub_label;
  public static int transfer_funds_account_label = com.dorvoria.mobilewallet.R.string.transfer_funds_account_label;
  public static int transfer_funds_destination_bank_title_label = com.dorvoria.mobilewallet.R.string.transfer_funds_destination_bank_title_label;
  public static int transfer_funds_scan_label = com.dorvoria.mobilewallet.R.string.transfer_funds_scan_label;

    // P08
    public static int error_occurred = com.dorvoria.mobilewallet.R.string.error_occurred;
    public static int generating_qr_code = com.dorvoria.mobilewallet.R.string.generating_qr_code;
    public static int loading_txt = com.dorvoria.mobilewallet.R.string.loading_txt;
    public static int networkNotAvailErrMsg = com.dorvoria.mobilewallet.R.string.networkNotAvailErrMsg;
    public static int please_try_again = com.dorvoria.mobilewallet.R.string.please_try_again;
    public static int request_not_processed = com.dorvoria.mobilewallet.R.string.request_not_processed;
    public static int response_empty = com.dorvoria.mobilewallet.R.string.response_empty;
    public static int server_not_responding = com.dorvoria.mobilewallet.R.string.server_not_responding;
    public static int storage_permission_message = com.dorvoria.mobilewallet.R.string.storage_permission_message;
    public static int subscriber_no = com.dorvoria.mobilewallet.R.string.subscriber_no;
    public static int validation_failed = com.dorvoria.mobilewallet.R.string.validation_failed;
}
