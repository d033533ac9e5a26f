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
}
