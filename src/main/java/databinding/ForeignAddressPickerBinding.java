/*
 * Inflates fragment_foreign_address_picker, a scrolling form with address line, city, state,
 * postal code and country fields and a save button. Both inflate overloads end in the constructor,
 * which casts the root and looks each child up once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import com.dorvoria.mobilewallet.R;

/**
 * Views of fragment_foreign_address_picker: the beneficiary's address.
 */
public final class ForeignAddressPickerBinding {
    public final ScrollView root;
    public final EditText edittextFirstAddressLine;
    public final EditText edittextCity;
    public final EditText edittextState;
    public final EditText edittextPostalCode;
    public final EditText edittextCountry;
    public final Button buttonSave;

    private ForeignAddressPickerBinding(View rootView) {
        // Requires the layout root to be a ScrollView; another root class throws
        // ClassCastException here.
        root = (ScrollView) rootView;
        edittextFirstAddressLine = rootView.findViewById(R.id.edittext_first_address_line);
        edittextCity = rootView.findViewById(R.id.edittext_city);
        edittextState = rootView.findViewById(R.id.edittext_state);
        edittextPostalCode = rootView.findViewById(R.id.edittext_postal_code);
        edittextCountry = rootView.findViewById(R.id.edittext_country);
        buttonSave = rootView.findViewById(R.id.button_save);
    }

    public ScrollView getRoot() {
        return root;
    }

    public static ForeignAddressPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent works only with attachToParent false. With true, addView is called on it, and
     * a null parent throws NullPointerException.
     */
    public static ForeignAddressPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_foreign_address_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ForeignAddressPickerBinding(root);
    }
}
