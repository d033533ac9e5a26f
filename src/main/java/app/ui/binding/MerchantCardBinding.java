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
    public final LinearLayout actions;
    public final TextView nameText;
    public final TextView detailText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView avatar;
    public final ImageButton closeButton;
    public final ImageButton menuButton;

    private MerchantCardBinding(View root) {
        this.root = (LinearLayout) root;
        this.actions = root.findViewById(R.id.actions);
        this.nameText = root.findViewById(R.id.nameText);
        this.detailText = root.findViewById(R.id.detailText);
        this.titleText = root.findViewById(R.id.titleText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.avatar = root.findViewById(R.id.avatar);
        this.closeButton = root.findViewById(R.id.closeButton);
        this.menuButton = root.findViewById(R.id.menuButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static MerchantCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.merchant_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MerchantCardBinding(root);
    }

    public static MerchantCardBinding bind(View root) {
        return new MerchantCardBinding(root);
    }
}
