package resources;

import com.dorvoria.mobilewallet.R;

public final class Strings {
    // P06
    public static int countryLabel = R.string.countryLabel;
}
