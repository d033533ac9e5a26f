/*
 * Wraps the card_item_signature layout. Both inflate and bind pass through one private
 * constructor, which casts the root to FrameLayout and fills five children with plain findViewById
 * and no null checks. A child whose id is absent leaves its field null, and the failure shows up
 * later, where that field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * The signature step card (SignatureStepFragment).
 */
public final class CardItemSignatureBinding {
    public final FrameLayout root;
    public final TextView label1;
    public final FrameLayout imageFrame;
    public final ImageView image;
    public final TextView hintView;
    public final Button button;

    private CardItemSignatureBinding(View root) {
        this.root = (FrameLayout) root;
        this.label1 = root.findViewById(R.id.label1);
        this.imageFrame = root.findViewById(R.id.imageFrame);
        this.image = root.findViewById(R.id.image);
        // hintView is read from the label2 id.
        this.hintView = root.findViewById(R.id.label2);
        this.button = root.findViewById(R.id.button);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static CardItemSignatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item_signature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CardItemSignatureBinding(root);
    }

    public static CardItemSignatureBinding bind(View root) {
        return new CardItemSignatureBinding(root);
    }
}
