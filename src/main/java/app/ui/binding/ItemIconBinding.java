/*
 * Inflates item_icon with no parent and keeps its root, an icon image and two text views, all
 * found by id in the constructor. Nothing checks the lookups, so a missing id leaves its field
 * null. titleText is read from the subtitleText id and messageText from the titleText id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * An info dialog: icon, title and message (PersonalInformationActivity).
 */
public final class ItemIconBinding {
    public final View root;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView messageText;

    private ItemIconBinding(View root) {
        this.root = root;
        this.iconImage = root.findViewById(R.id.iconImage);
        this.titleText = root.findViewById(R.id.subtitleText);
        this.messageText = root.findViewById(R.id.titleText);
    }

    public View getRoot() {
        return root;
    }

    public static ItemIconBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is returned detached.
        return new ItemIconBinding(inflater.inflate(R.layout.item_icon, null, false));
    }
}
