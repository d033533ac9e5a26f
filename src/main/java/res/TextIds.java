/*
 * Exposes string resource ids as static fields named after their resources; the fully qualified R
 * used from ada_details_list_error on is the same class as the imported R.
 */
package res;

import com.dorvoria.mobilewallet.R;

/** Strings that the screens name by their resource names. */
public final class TextIds {
  /**
   * Only an id is stored; the text is resolved, in the device language, when a screen asks for it.
   */
  public static int cash_in_barcode_cancel_message = R.string.cash_in_barcode_cancel_message;
  public static int cash_in_barcode_notice = R.string.cash_in_barcode_notice;
  public static int nobutton = R.string.nobutton;
  public static int yesbutton = R.string.yesbutton;
    public static int ada_details_list_error = com.dorvoria.mobilewallet.R.string.ada_details_list_error;
    public static int merchant = com.dorvoria.mobilewallet.R.string.merchant;
    public static int reference_no = com.dorvoria.mobilewallet.R.string.reference_no;
    public static int source_acct = com.dorvoria.mobilewallet.R.string.source_acct;
    public static int status_label = com.dorvoria.mobilewallet.R.string.status_label;
    public static int date_label = com.dorvoria.mobilewallet.R.string.date_label;
}
