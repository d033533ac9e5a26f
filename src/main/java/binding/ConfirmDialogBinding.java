/*
 * Inflates confirm_dialog, or wraps an already inflated root, exposing its title, message and two
 * buttons. Both inflate methods delegate to bind, the one place the views are found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.dorvoria.mobilewallet.R;

/** Holds the views of layout confirm_dialog: a title, a message and the cancel and confirm buttons. */
public final class ConfirmDialogBinding {
    public final LinearLayoutCompat root;
    public final TextView title;
    public final TextView message;
    public final Button cancelButton;
    public final Button confirmButton;

    private ConfirmDialogBinding(LinearLayoutCompat root, TextView title, TextView message, Button cancelButton, Button confirmButton) {
        this.root = root;
        this.title = title;
        this.message = message;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Public so a root inflated by other code can be wrapped too; the root must be a
     * LinearLayoutCompat.
     */
    public static ConfirmDialogBinding bind(View root) {
        // findViewById infers each target type from the constructor parameter, so a view of the
        // wrong type throws ClassCastException here. An absent id passes null through unchecked.
        return new ConfirmDialogBinding((LinearLayoutCompat) root,
                root.findViewById(R.id.title),
                root.findViewById(R.id.message),
                root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.confirmButton));
    }
}

