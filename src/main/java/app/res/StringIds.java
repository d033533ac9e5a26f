package app.res;

public final class StringIds {
  /**
   * The upper half, 0x7F05, differs from the prefix of every other table.
   */
  public static int string_a = 2131034122;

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
    public static int loadingMessage = com.dorvoria.mobilewallet.R.string.loadingMessage;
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
