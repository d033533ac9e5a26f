/*
 * Gives the row layout of searchable spinner drop-down lists.
 */
package resources;

import com.dorvoria.mobilewallet.R;

public final class Layouts {
    public static int listItem = R.layout.simple_searchable_spinner_dropdown_item;
}
