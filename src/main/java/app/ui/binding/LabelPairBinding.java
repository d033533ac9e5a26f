package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for label_pair layout.
 */
public final class LabelPairBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView valueText;

    public LabelPairBinding(LinearLayout root, TextView titleText, TextView valueText) {
        this.root = root;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws
     * NullPointerException.
     */
    public static LabelPairBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
        View view = inflater.inflate(ColorIds.label_pair, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * titleText is checked before valueText, so when both are missing only first_label is
     * reported. The view passed in must be a LinearLayout.
     */
    public static LabelPairBinding bind(View view) {
        int missingId;

        TextView titleText = (TextView) ViewFinder.find(view, ResourceIds.first_label);
        if (titleText == null) {
            missingId = ResourceIds.first_label;
        } else {
            TextView valueText = (TextView) ViewFinder.find(view, ResourceIds.second_label);
            if (valueText == null) {
                missingId = ResourceIds.second_label;
            } else {
                return new LabelPairBinding((LinearLayout) view, titleText, valueText);
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
