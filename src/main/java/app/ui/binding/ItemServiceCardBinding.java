/*
 * Inflates item_service_card and keeps its root along with a CardView, an icon and a header text,
 * all found by id in the constructor. Nothing checks the lookups, so a missing id leaves its field
 * null. The root is kept as a plain View and is never cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.dorvoria.mobilewallet.R;

/** One service card: icon and label (layout item_service_card). */
public final class ItemServiceCardBinding {
    public final View root;
    public final CardView cvServiceCard;
    public final ImageView ivCardIcon;
    public final TextView tvCardHeader;

    private ItemServiceCardBinding(View root) {
        this.root = root;
        this.cvServiceCard = root.findViewById(R.id.cvServiceCard);
        this.ivCardIcon = root.findViewById(R.id.ivCardIcon);
        this.tvCardHeader = root.findViewById(R.id.tvCardHeader);
    }

    public View getRoot() {
        return root;
    }

    public static ItemServiceCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_service_card, parent, false);
        // parent must be non-null when attachToParent is true; otherwise it only supplies layout
        // params.
        if (attachToParent) parent.addView(root);
        return new ItemServiceCardBinding(root);
    }
}
