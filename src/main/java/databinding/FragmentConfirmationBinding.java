/*
 * Inflates fragment_confirmation and holds its four children under a LinearLayout root: a
 * RecyclerView of items, a warning text, a check box and a confirm button. The three-argument
 * inflate does the inflation and the optional attach, and the constructor then finds each child by
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoria.mobilewallet.R;

/**
 * Views of fragment_confirmation: the details to confirm and the confirm button.
 */
public final class FragmentConfirmationBinding {
    public final LinearLayout root;
    public final RecyclerView itemList;
    public final TextView warningView;
    public final CheckBox confirmCheckBox;
    public final Button confirmButton;

    private FragmentConfirmationBinding(View rootView) {
        root = (LinearLayout) rootView;
        itemList = rootView.findViewById(R.id.item_list);
        warningView = rootView.findViewById(R.id.warning_view);
        confirmCheckBox = rootView.findViewById(R.id.confirm_check_box);
        // The button's id is confirm_button_p06. If that id is renamed in the layout, this field
        // is left null.
        confirmButton = rootView.findViewById(R.id.confirm_button_p06);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and adds the root itself when asked. That way the binding always
     * wraps the inflated root, even when it is attached.
     */
    public static FragmentConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentConfirmationBinding(root);
    }
}
