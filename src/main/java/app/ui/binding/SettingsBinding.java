package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Holds the views of the settings layout. Fields are final and never null once bind returns.
 */
public final class SettingsBinding {
    public final ConstraintLayout root;

    public final AppBarLayout appBar;

    public final Button button;

    public final LinearLayout panel1;

    public final LinearLayout panel2;

    public final LinearLayout panel3;

    public final LinearLayout panel4;

    public final SwitchCompat switch1;

    public final SwitchCompat switch2;

    public final SwitchCompat switch3;

    public final SwitchCompat switch4;

    public final SwitchCompat switch5;

    public final TextView label1;

    public final TextView label2;

    public final Toolbar toolbar;

    public SettingsBinding(ConstraintLayout root, AppBarLayout appBar,
            Button button, LinearLayout panel1, LinearLayout panel2,
            LinearLayout panel3, LinearLayout panel4,
            SwitchCompat switch1, SwitchCompat switch2,
            SwitchCompat switch3, SwitchCompat switch4,
            SwitchCompat switch5, TextView label1, TextView label2,
            Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.panel4 = panel4;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.switch5 = switch5;
        this.label1 = label1;
        this.label2 = label2;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root is neither attached nor given layout params from a container.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and then added, so the parent supplies layout params either
     * way. A null parent with attachToParent true throws at addView.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup overwrites id before its null check. Breaking out of the block therefore leaves
     * the id of the first missing view, and that is the only one named in the exception.
     */
    public static SettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.settings_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.panel1;
            LinearLayout panel1 = ViewBindings.findChildViewById(rootView, id);
            if (panel1 == null) {
                break missingId;
            }

            id = ResourceIds.panel2;
            LinearLayout panel2 = ViewBindings.findChildViewById(rootView, id);
            if (panel2 == null) {
                break missingId;
            }

            // panel3 is bound to content_panel, not to a panel3 id. ProfileFormBinding binds the
            // same id as a LinearLayout.
            id = ResourceIds.content_panel;
            LinearLayout panel3 = ViewBindings.findChildViewById(rootView, id);
            if (panel3 == null) {
                break missingId;
            }

            id = ResourceIds.panel4;
            LinearLayout panel4 = ViewBindings.findChildViewById(rootView, id);
            if (panel4 == null) {
                break missingId;
            }

            id = ResourceIds.switch1;
            SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }

            id = ResourceIds.switch2;
            SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
            if (switch2 == null) {
                break missingId;
            }

            id = ResourceIds.switch3;
            SwitchCompat switch3 = ViewBindings.findChildViewById(rootView, id);
            if (switch3 == null) {
                break missingId;
            }

            id = ResourceIds.switch4;
            SwitchCompat switch4 = ViewBindings.findChildViewById(rootView, id);
            if (switch4 == null) {
                break missingId;
            }

            id = ResourceIds.switch5;
            SwitchCompat switch5 = ViewBindings.findChildViewById(rootView, id);
            if (switch5 == null) {
                break missingId;
            }

            // The labels use settings_-prefixed ids, while the toolbar shares the plain toolbar id
            // with the other form bindings.
            id = ResourceIds.settings_label1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ResourceIds.settings_label2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new SettingsBinding((ConstraintLayout) rootView, appBar, button, panel1, panel2,
                    panel3, panel4, switch1, switch2, switch3, switch4, switch5, label1, label2,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
