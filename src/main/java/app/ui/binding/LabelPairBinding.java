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
    public final TextView firstLabel;
    public final TextView secondLabel;

    public LabelPairBinding(LinearLayout root, TextView firstLabel, TextView secondLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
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
     * firstLabel is checked before secondLabel, so when both are missing only first_label is
     * reported. The view passed in must be a LinearLayout.
     */
    public static LabelPairBinding bind(View view) {
        int missingId;

        TextView firstLabel = (TextView) ViewFinder.find(view, ResourceIds.first_label);
        if (firstLabel == null) {
            missingId = ResourceIds.first_label;
        } else {
            TextView secondLabel = (TextView) ViewFinder.find(view, ResourceIds.second_label);
            if (secondLabel == null) {
                missingId = ResourceIds.second_label;
            } else {
                return new LabelPairBinding((LinearLayout) view, firstLabel, secondLabel);
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
