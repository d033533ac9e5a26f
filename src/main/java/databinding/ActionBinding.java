/*
 * Inflates the action layout without a parent and keeps references to its five views, found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * The views of the registration status screen (layout action): icon, three texts and the close
 * button.
 */
public final class ActionBinding {
    public final View root;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView captionText;
    public final Button actionButton;

    private ActionBinding(View root) {
        this.root = root;
        // Each lookup yields null if the layout has no view with that id.
        this.iconImage = root.findViewById(R.id.iconImage);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.titleText = root.findViewById(R.id.titleText);
        this.captionText = root.findViewById(R.id.captionText);
        this.actionButton = root.findViewById(R.id.actionButton);
    }

    public View getRoot() {
        return root;
    }

    public static ActionBinding inflate(LayoutInflater inflater) {
        // A null parent with attach set to false gives an unattached root, so the caller must
        // place getRoot() in a window or container itself.
        return new ActionBinding(inflater.inflate(R.layout.action, null, false));
    }
}
