package resources;

import com.dorvoria.mobilewallet.R;

public final class Layouts {
    // P06
    public static int listItem = R.layout.simple_searchable_spinner_dropdown_item;
}
