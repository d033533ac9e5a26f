/*
 * Inflates item_merchant and keeps its root with the merchant name and location text views, which
 * the constructor finds by id. Nothing checks the lookups, so a missing id leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dorvoria.mobilewallet.R;

/** One partner merchant: name and location (layout item_merchant). */
public final class ItemMerchantBinding {
    public final View root;
    public final TextView tvMerchantName;
    public final TextView tvMerchantLocation;

    private ItemMerchantBinding(View root) {
        this.root = root;
        this.tvMerchantName = root.findViewById(R.id.tvMerchantName);
        this.tvMerchantLocation = root.findViewById(R.id.tvMerchantLocation);
    }

    public View getRoot() {
        return root;
    }

    public static ItemMerchantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_merchant, parent, false);
        // parent must be non-null when attachToParent is true; otherwise it only supplies the
        // root's layout params.
        if (attachToParent) parent.addView(root);
        return new ItemMerchantBinding(root);
    }
}
