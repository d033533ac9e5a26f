/*
 * Inflates dialog_landline_info with no parent and keeps its root and close button. The close
 * button is null if the layout lacks its id, and the caller must place the root itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorvoria.mobilewallet.R;

/** The landline help dialog of the credit-card application (layout dialog_landline_info): text and close button. */
public final class DialogLandlineInfoBinding {
    public final View root;
    public final Button closeButton;

    private DialogLandlineInfoBinding(View root) {
        this.root = root;
        this.closeButton = root.findViewById(R.id.closeButton);
    }

    public View getRoot() {
        return root;
    }

    public static DialogLandlineInfoBinding inflate(LayoutInflater inflater) {
        return new DialogLandlineInfoBinding(inflater.inflate(R.layout.dialog_landline_info, null, false));
    }
}
