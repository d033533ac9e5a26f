/*
 * Holds integer-resource ids: ten fixed literals rising from integer_a to integer_j, then ids
 * copied from R.integer when the class initializes. The R-backed fields hold resource ids, not the
 * lengths or second counts themselves; those numbers come from looking the id up in the app's
 * resources.
 */
package app.res;

public final class IntegerIds {
  public static int integer_a = 2131361804;
  public static int integer_b = 2131361805;
  public static int integer_c = 2131361806;
  public static int integer_d = 2131361807;
  public static int integer_e = 2131361859;
  public static int integer_f = 2131361862;
  public static int integer_g = 2131361863;
  public static int integer_h = 2131361864;
  public static int integer_i = 2131361865;
  public static int integer_j = 2131361866;

  /**
   * These two snake_case fields read R.integer entries of exactly the same names.
   */
  public static int street_barangay_max_length = com.dorvoria.mobilewallet.R.integer.street_barangay_max_length;
  public static int zip_code_length = com.dorvoria.mobilewallet.R.integer.zip_code_length;

    public static int otpLength = com.dorvoria.mobilewallet.R.integer.otpLength;

  public static int atmCardNoLength = com.dorvoria.mobilewallet.R.integer.atmCardNoLength;
  public static int countdownSeconds = com.dorvoria.mobilewallet.R.integer.countdownSeconds;
  public static int midNoLength = com.dorvoria.mobilewallet.R.integer.midNoLength;
  public static int mobileNoLength = com.dorvoria.mobilewallet.R.integer.mobileNoLength;
  public static int pinLength = com.dorvoria.mobilewallet.R.integer.pinLength;
  public static int recordingSeconds = com.dorvoria.mobilewallet.R.integer.recordingSeconds;
}
