package resources;

import com.dorvoria.mobilewallet.R;

/** Dialog styles of the Maya merchant payment screen. */
public final class Styles {
    public static int progress_dialog = R.style.progress_dialog;

    public static int datePickerTheme = R.style.datePickerTheme;
}
