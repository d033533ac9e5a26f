/*
 * Holds one fixed literal and five ids copied from R.style at class initialization;
 * progress_dialog_style, progress_dialog, progressDialogStyle and progressDialogTheme read four
 * distinct style entries.
 */
package app.res;

public final class StyleIds {
  public static int style_a = 2131886080;

  public static int progress_dialog_style = com.dorvoria.mobilewallet.R.style.progress_dialog_style;

    public static int progress_dialog = com.dorvoria.mobilewallet.R.style.progress_dialog;
    public static int noteStyle = com.dorvoria.mobilewallet.R.style.noteStyle;
    public static int progressDialogStyle = com.dorvoria.mobilewallet.R.style.progressDialogStyle;

  public static int datePickerTheme = com.dorvoria.mobilewallet.R.style.datePickerTheme;
  public static int progressDialogTheme = com.dorvoria.mobilewallet.R.style.progressDialogTheme;
}
