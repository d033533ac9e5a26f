/*
 * Inflates activity_payday_loan_features without a parent and keeps its DrawerLayout root, app
 * bar, toolbar and bottom bar in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;

/** Holds the views of layout activity_payday_loan_features: app bar with toolbar, the features text, bottom bar. */
public final class ActivityPaydayLoanFeaturesBinding {
    public final DrawerLayout root;
    public final DrawerLayout drawerContainer;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final View bottomBar;

    private ActivityPaydayLoanFeaturesBinding(DrawerLayout root, AppBarLayout appBar, Toolbar toolbar, View bottomBar) {
        this.root = root;
        // drawerContainer has no parameter of its own; it is always the same object as root.
        this.drawerContainer = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
    }

    public static ActivityPaydayLoanFeaturesBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_payday_loan_features, null, false);
        // The root must be a DrawerLayout or the cast throws ClassCastException; the three lookups
        // return null for ids absent from the layout.
        return new ActivityPaydayLoanFeaturesBinding((DrawerLayout) root, root.findViewById(R.id.appBar),
                root.findViewById(R.id.toolbar), root.findViewById(R.id.bottomBar));
    }
}
