/*
 * Wraps one complaint_item row. The constructor is private and no bind method exists, so inflate
 * is the only entry point. The root is cast to LinearLayout, and descriptionText comes from
 * findViewById with no check, leaving it null if that id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * Views of complaint_item: one complaint type.
 */
public final class ComplaintItemBinding {
    public final LinearLayout root;
    public final TextView descriptionText;

    private ComplaintItemBinding(View rootView) {
        root = (LinearLayout) rootView;
        descriptionText = rootView.findViewById(R.id.descriptionText);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ComplaintItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent; the view is added after inflation so the
     * wrapper holds the row itself.
     */
    public static ComplaintItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.complaint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ComplaintItemBinding(root);
    }
}
