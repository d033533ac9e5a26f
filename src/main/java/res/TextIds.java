package res;

import com.dorvoria.mobilewallet.R;

/** Strings that the screens name by their resource names. */
public final class TextIds {
  // P06
  public static int cash_in_barcode_cancel_message = R.string.cash_in_barcode_cancel_message;
  public static int cash_in_barcode_notice = R.string.cash_in_barcode_notice;
  public static int nobutton = R.string.nobutton;
  public static int yesbutton = R.string.yesbutton;
}
