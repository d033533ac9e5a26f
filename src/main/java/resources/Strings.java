package resources;

import com.dorvoria.mobilewallet.R;

/** Texts of the Maya merchant payment screen. */
public final class Strings {
    public static int amount_required = R.string.p08_amount_required;
    public static int connection_error = R.string.connection_error;
    public static int generic_error = R.string.p08_generic_error;
    public static int loading = R.string.p08_loading;

    // P06
    public static int countryLabel = R.string.countryLabel;
}
