/*
 * Typed view holder for the settings layout, rooted at a ConstraintLayout. inflate builds the tree
 * from LayoutIds.settings, and bind resolves fourteen required children in declaration order: an
 * app bar, a button, four LinearLayout panels, five SwitchCompat toggles, two TextViews and a
 * toolbar. The first one not found ends bind with a NullPointerException naming its resource id;
 * otherwise the constructor stores every view in a public final field.
 */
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

public final class SettingsBinding {
    public final ConstraintLayout root;

    public final AppBarLayout appBar;

    public final Button button;

    /**
     * Filled from ResourceIds.panel1, while panel2 and panel4 keep names matching their ids.
     */
    public final LinearLayout devLayout;

    public final LinearLayout panel2;

    public final LinearLayout contentPanel;

    public final LinearLayout panel4;

    /**
     * allSwitch through smsSwitch come from switch1 through switch5 in that order.
     */
    public final SwitchCompat allSwitch;

    public final SwitchCompat devSwitch;

    public final SwitchCompat emailSwitch;

    public final SwitchCompat promosSwitch;

    public final SwitchCompat smsSwitch;

    /**
     * label1 and label2 come from settings_label1 and settings_label2, not from the label1 and
     * label2 ids that ToolbarFormBinding5 uses.
     */
    public final TextView label1;

    public final TextView label2;

    public final Toolbar toolbar;

    /**
     * Assigns each argument unchanged; bind guarantees none is null, and the parameter order must
     * match the argument list in bind.
     */
    public SettingsBinding(ConstraintLayout root, AppBarLayout appBar,
            Button button, LinearLayout devLayout, LinearLayout panel2,
            LinearLayout contentPanel, LinearLayout panel4,
            SwitchCompat allSwitch, SwitchCompat devSwitch,
            SwitchCompat emailSwitch, SwitchCompat promosSwitch,
            SwitchCompat smsSwitch, TextView label1, TextView label2,
            Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.devLayout = devLayout;
        this.panel2 = panel2;
        this.contentPanel = contentPanel;
        this.panel4 = panel4;
        this.allSwitch = allSwitch;
        this.devSwitch = devSwitch;
        this.emailSwitch = emailSwitch;
        this.promosSwitch = promosSwitch;
        this.smsSwitch = smsSwitch;
        this.label1 = label1;
        this.label2 = label2;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Uses a null parent with attachToParent false, so no addView call happens and the root gets
     * no LayoutParams from a parent.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the result is the settings root itself, then adds it to parent only
     * when asked; parent must be non-null in that case.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves the id of the first missing view
        // for the error message after this block.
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

            // panel1 is bound under the field name devLayout.
            id = ResourceIds.panel1;
            LinearLayout devLayout = ViewBindings.findChildViewById(rootView, id);
            if (devLayout == null) {
                break missingId;
            }

            id = ResourceIds.panel2;
            LinearLayout panel2 = ViewBindings.findChildViewById(rootView, id);
            if (panel2 == null) {
                break missingId;
            }

            // ProfileFormBinding binds the same id as a LinearLayout.
            id = ResourceIds.content_panel;
            LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = ResourceIds.panel4;
            LinearLayout panel4 = ViewBindings.findChildViewById(rootView, id);
            if (panel4 == null) {
                break missingId;
            }

            // Position decides the mapping: switch1 goes to allSwitch, switch2 to devSwitch,
            // switch3 to emailSwitch, switch4 to promosSwitch and switch5 to smsSwitch.
            id = ResourceIds.switch1;
            SwitchCompat allSwitch = ViewBindings.findChildViewById(rootView, id);
            if (allSwitch == null) {
                break missingId;
            }

            id = ResourceIds.switch2;
            SwitchCompat devSwitch = ViewBindings.findChildViewById(rootView, id);
            if (devSwitch == null) {
                break missingId;
            }

            id = ResourceIds.switch3;
            SwitchCompat emailSwitch = ViewBindings.findChildViewById(rootView, id);
            if (emailSwitch == null) {
                break missingId;
            }

            id = ResourceIds.switch4;
            SwitchCompat promosSwitch = ViewBindings.findChildViewById(rootView, id);
            if (promosSwitch == null) {
                break missingId;
            }

            id = ResourceIds.switch5;
            SwitchCompat smsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (smsSwitch == null) {
                break missingId;
            }

            // These ids differ from ResourceIds.label1 and label2, so settings labels and the
            // labels in ToolbarFormBinding5 are separate resources.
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

            // All fourteen lookups succeeded; rootView must be a ConstraintLayout or the cast
            // throws ClassCastException.
            return new SettingsBinding((ConstraintLayout) rootView, appBar, button, devLayout, panel2,
                    contentPanel, panel4, allSwitch, devSwitch, emailSwitch, promosSwitch, smsSwitch, label1, label2,
                    toolbar);
        }
        // getResourceName converts the failed id into its full resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
