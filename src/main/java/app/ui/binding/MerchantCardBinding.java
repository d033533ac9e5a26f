/*
 * Wraps a merchant card view and looks up its eight children by id when the binding is built.
 * inflate builds the tree from the layout id held in ColorIds.merchant_card, while bind wraps a
 * tree that already exists. The lookups use plain findViewById with no checks, so any id absent
 * from the tree leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

import app.res.ColorIds;

/**
 * The merchant card (MerchantLocatorAdapter).
 */
public final class MerchantCardBinding {
    public final LinearLayout root;
    public final LinearLayout timeLayout;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView categoryText;
    public final TextView timeText;
    public final ImageView avatar;
    public final ImageButton callButton;
    public final ImageButton directionsButton;

    /**
     * Field names and ids differ: timeLayout comes from actions, addressText from detailText,
     * categoryText from titleText, timeText from subtitleText, callButton from closeButton and
     * directionsButton from menuButton. The root must be a LinearLayout or the cast throws.
     */
    private MerchantCardBinding(View root) {
        this.root = (LinearLayout) root;
        this.timeLayout = root.findViewById(R.id.actions);
        this.nameText = root.findViewById(R.id.nameText);
        this.addressText = root.findViewById(R.id.detailText);
        this.categoryText = root.findViewById(R.id.titleText);
        this.timeText = root.findViewById(R.id.subtitleText);
        this.avatar = root.findViewById(R.id.avatar);
        this.callButton = root.findViewById(R.id.closeButton);
        this.directionsButton = root.findViewById(R.id.menuButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so the returned view is the card root itself, then adds it by
     * hand when asked; attachToParent true requires a non-null parent.
     */
    public static MerchantCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.merchant_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MerchantCardBinding(root);
    }

    /**
     * Does the same lookups as inflate, but on a tree the caller already has, with no inflation.
     */
    public static MerchantCardBinding bind(View root) {
        return new MerchantCardBinding(root);
    }
}
