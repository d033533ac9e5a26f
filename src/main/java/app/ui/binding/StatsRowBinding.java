/*
 * Wraps the stats_row layout, whose LinearLayout root also fills the container field, and holds
 * its label, value and unit TextViews. Only the three-argument inflate exists, so callers always
 * supply a parent argument, and that parent decides the root's layout params. It then delegates to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.ColorIds;
import views.ViewFinder;

public final class StatsRowBinding {

    public final LinearLayout root;
    public final LinearLayout container;
    public final TextView label;
    public final TextView value;
    public final TextView unit;

    public StatsRowBinding(LinearLayout root, LinearLayout container, TextView label,
                           TextView value, TextView unit) {
        this.root = root;
        this.container = container;
        this.label = label;
        this.value = value;
        this.unit = unit;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static StatsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.stats_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatsRowBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-view check runs.
        LinearLayout container = (LinearLayout) rootView;

        int labelId = ResourceIds.stats_label;
        TextView label = ViewFinder.findOptionalView(rootView, labelId);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(labelId));
        }

        int valueId = ResourceIds.stats_value;
        TextView value = ViewFinder.findOptionalView(rootView, valueId);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(valueId));
        }

        int unitId = ResourceIds.stats_unit;
        TextView unit = ViewFinder.findOptionalView(rootView, unitId);
        if (unit == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(unitId));
        }

        // The same object is passed twice, so root and container always refer to one view.
        return new StatsRowBinding(container, container, label, value, unit);
    }
}
