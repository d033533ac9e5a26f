/*
 * Holds style resource IDs that screens pass to ProgressDialog, date pickers and alert dialogs, as
 * static ints copied from R when the class loads.
 */
package app.res;

import com.dorvoria.mobilewallet.R;

/** Dialog styles that the screens pass to ProgressDialog, date pickers and alert dialogs. */
public final class StyleRes {
  public static int AppMaterialDialog = R.style.AppMaterialDialog;
  public static int DIALOG_THEME = R.style.DIALOG_THEME;
  /**
   * ProgressDialogStyle, progressDialogStyle and progress_dialog are separate R.style entries.
   * Names that differ only by case or underscores refer to different styles.
   */
  public static int ProgressDialogStyle = R.style.ProgressDialogStyle;
  public static int datePickerTheme = R.style.datePickerTheme;
  public static int dialogStyle = R.style.dialogStyle;
  public static int progressDialog = R.style.progressDialog;
  public static int progressDialogStyle = R.style.progressDialogStyle;
  public static int progressDialogTheme = R.style.progressDialogTheme;
  public static int progress_dialog = R.style.progress_dialog;
  public static int progress_dialog_theme = R.style.progress_dialog_theme;
}
