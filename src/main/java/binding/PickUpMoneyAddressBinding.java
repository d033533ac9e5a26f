/*
 * Inflates pick_up_money_address and holds its province, city and street inputs and confirm
 * button, with the toolbar wrapped in a nested holder. The private constructor does all lookups,
 * so every binding comes from one of the inflate methods.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;

/**
 * Views of pick_up_money_address: the beneficiary's province, city and street.
 */
public final class PickUpMoneyAddressBinding {
    public final LinearLayout root;
    public final ToolbarBinding toolbarBinding;
    public final EditText provinceInput;
    public final EditText cityInput;
    public final EditText streetInput;
    public final Button confirmButton;

    private PickUpMoneyAddressBinding(View rootView) {
        root = (LinearLayout) rootView;
        // The toolbar found by id is wrapped in ToolbarBinding rather than stored directly, so
        // callers reach it as toolbarBinding.toolbar.
        toolbarBinding = new ToolbarBinding(rootView.findViewById(R.id.toolbar));
        provinceInput = rootView.findViewById(R.id.province_input);
        cityInput = rootView.findViewById(R.id.city_input);
        streetInput = rootView.findViewById(R.id.street_input);
        // The confirm button uses id confirm_button_p06, unlike its field name.
        confirmButton = rootView.findViewById(R.id.confirm_button_p06);
    }

    /** The included toolbar. */
    public static final class ToolbarBinding {
        public final Toolbar toolbar;

        /**
         * Package-private, so only classes in this package can build one; it stores the toolbar as
         * given, null included.
         */
        ToolbarBinding(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PickUpMoneyAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PickUpMoneyAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pick_up_money_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PickUpMoneyAddressBinding(root);
    }
}
