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

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binds the switch_settings layout under a ConstraintLayout root. It looks up no app bar; the
 * toolbar is found directly by id.
 */
public final class SwitchSettingsBinding {
    public final ConstraintLayout root;

    public final Button button;

    /**
     * A second ConstraintLayout, found by the content_layout id, separate from root.
     */
    public final ConstraintLayout contentLayout;

    /**
     * firstLayout, secondLayout and thirdLayout hold bottom_section, main_layout and
     * options_layout, in that order.
     */
    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final SwitchCompat firstSwitch;

    public final SwitchCompat secondSwitch;

    public final SwitchCompat thirdSwitch;

    /**
     * firstTextView comes from info_text and secondTextView from status_text.
     */
    public final TextView firstTextView;

    public final TextView secondTextView;

    public final Toolbar toolbar;

    /**
     * Three LinearLayouts, three SwitchCompats and two TextViews each run in a row. A swap within
     * a group compiles, so the order must match the call in bind.
     */
    public SwitchSettingsBinding(ConstraintLayout root, Button button, ConstraintLayout layout,
                                 LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
                                 SwitchCompat switchCompat1, SwitchCompat switchCompat2, SwitchCompat switchCompat3,
                                 TextView text1, TextView text2, Toolbar toolbar) {
        this.root = root;
        this.button = button;
        this.contentLayout = layout;
        this.firstLayout = layout1;
        this.secondLayout = layout2;
        this.thirdLayout = layout3;
        this.firstSwitch = switchCompat1;
        this.secondSwitch = switchCompat2;
        this.thirdSwitch = switchCompat3;
        this.firstTextView = text1;
        this.secondTextView = text2;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SwitchSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating without attaching makes inflate return the layout root. A null parent with
        // attachToParent true fails in addView.
        View root = inflater.inflate(ColorIds.switch_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchSettingsBinding bind(View rootView) {
        // id always names the lookup in progress, so the exception reports the first missing view
        // in this order.
        int id = ResourceIds.settings_button;
        Button button = ViewFinder.findRequiredView(rootView, id);
        if (button != null) {
            id = ResourceIds.content_layout;
            ConstraintLayout layout = ViewFinder.findRequiredView(rootView, id);
            if (layout != null) {
                id = ResourceIds.bottom_section;
                LinearLayout layout1 = ViewFinder.findRequiredView(rootView, id);
                if (layout1 != null) {
                    id = ResourceIds.main_layout;
                    LinearLayout layout2 = ViewFinder.findRequiredView(rootView, id);
                    if (layout2 != null) {
                        id = ResourceIds.options_layout;
                        LinearLayout layout3 = ViewFinder.findRequiredView(rootView, id);
                        if (layout3 != null) {
                            id = ResourceIds.first_switch;
                            SwitchCompat switchCompat1 = ViewFinder.findRequiredView(rootView, id);
                            if (switchCompat1 != null) {
                                id = ResourceIds.second_switch;
                                SwitchCompat switchCompat2 = ViewFinder.findRequiredView(rootView, id);
                                if (switchCompat2 != null) {
                                    id = ResourceIds.third_switch;
                                    SwitchCompat switchCompat3 = ViewFinder.findRequiredView(rootView, id);
                                    if (switchCompat3 != null) {
                                        id = ResourceIds.info_text;
                                        TextView text1 = ViewFinder.findRequiredView(rootView, id);
                                        if (text1 != null) {
                                            id = ResourceIds.status_text;
                                            TextView text2 = ViewFinder.findRequiredView(rootView, id);
                                            if (text2 != null) {
                                                id = ResourceIds.toolbar;
                                                Toolbar toolbar = ViewFinder.findRequiredView(rootView, id);
                                                if (toolbar != null) {
                                                    // Throws ClassCastException unless the layout root
                                                    // is a ConstraintLayout.
                                                    return new SwitchSettingsBinding((ConstraintLayout) rootView, button,
                                                            layout, layout1, layout2, layout3, switchCompat1, switchCompat2,
                                                            switchCompat3, text1, text2, toolbar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
