/*
 * Inflates a settings screen and binds a button, a content constraint layout, three linear
 * sections, three switches, two text views and a toolbar into one holder. Callers get the holder
 * from inflate, which builds the tree, optionally adds it to a parent and then calls bind, or from
 * bind on an existing tree. bind is the only place where children are found and checked. It walks
 * eleven ids in a fixed order, nests each step inside the success of the previous one, and throws
 * on the first null lookup, so no partial holder escapes.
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

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class SwitchSettingsBinding {
    public final ConstraintLayout root;

    public final Button button;

    /**
     * This field is filled from content_layout, a child lookup, and is a different view from root,
     * even though both have the same type.
     */
    public final ConstraintLayout contentLayout;

    /**
     * bottomSection, mainLayout and optionsLayout hold bottom_section, main_layout and
     * options_layout, in that order.
     */
    public final LinearLayout bottomSection;

    public final LinearLayout mainLayout;

    public final LinearLayout optionsLayout;

    /**
     * The three switches are filled from first_switch, second_switch and third_switch, in field
     * order: advisories, all, promos.
     */
    public final SwitchCompat advisoriesSwitch;

    public final SwitchCompat allSwitch;

    public final SwitchCompat promosSwitch;

    /**
     * infoText comes from info_text and statusText from status_text.
     */
    public final TextView infoText;

    public final TextView statusText;

    public final Toolbar toolbar;

    /**
     * Takes the references as they are, with no checks; a holder built here directly can contain
     * nulls, which bind prevents.
     */
    public SwitchSettingsBinding(ConstraintLayout root, Button button, ConstraintLayout layout,
                                 LinearLayout bottomSection, LinearLayout mainLayout, LinearLayout optionsLayout,
                                 SwitchCompat advisoriesSwitch, SwitchCompat allSwitch, SwitchCompat promosSwitch,
                                 TextView infoText, TextView statusText, Toolbar toolbar) {
        this.root = root;
        this.button = button;
        this.contentLayout = layout;
        this.bottomSection = bottomSection;
        this.mainLayout = mainLayout;
        this.optionsLayout = optionsLayout;
        this.advisoriesSwitch = advisoriesSwitch;
        this.allSwitch = allSwitch;
        this.promosSwitch = promosSwitch;
        this.infoText = infoText;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and false, giving a detached root without container layout
     * params.
     */
    public static SwitchSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Attach is false so that the returned view is the layout root that bind casts; the
        // addView below attaches it only when asked, and needs a non-null parent in that case.
        View root = inflater.inflate(ColorIds.switch_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is: settings_button, content_layout, bottom_section, main_layout, options_layout,
     * first_switch, second_switch, third_switch, info_text, status_text, toolbar. id always holds
     * the id tried last, and each lookup runs only after all earlier ones returned non-null.
     */
    public static SwitchSettingsBinding bind(View rootView) {
        int id = ResourceIds.settings_button;
        Button button = ViewFinder.findRequiredView(rootView, id);
        if (button != null) {
            id = ResourceIds.content_layout;
            ConstraintLayout layout = ViewFinder.findRequiredView(rootView, id);
            if (layout != null) {
                id = ResourceIds.bottom_section;
                LinearLayout bottomSection = ViewFinder.findRequiredView(rootView, id);
                if (bottomSection != null) {
                    id = ResourceIds.main_layout;
                    LinearLayout mainLayout = ViewFinder.findRequiredView(rootView, id);
                    if (mainLayout != null) {
                        id = ResourceIds.options_layout;
                        LinearLayout optionsLayout = ViewFinder.findRequiredView(rootView, id);
                        if (optionsLayout != null) {
                            id = ResourceIds.first_switch;
                            SwitchCompat advisoriesSwitch = ViewFinder.findRequiredView(rootView, id);
                            if (advisoriesSwitch != null) {
                                id = ResourceIds.second_switch;
                                SwitchCompat allSwitch = ViewFinder.findRequiredView(rootView, id);
                                if (allSwitch != null) {
                                    id = ResourceIds.third_switch;
                                    SwitchCompat promosSwitch = ViewFinder.findRequiredView(rootView, id);
                                    if (promosSwitch != null) {
                                        id = ResourceIds.info_text;
                                        TextView infoText = ViewFinder.findRequiredView(rootView, id);
                                        if (infoText != null) {
                                            id = ResourceIds.status_text;
                                            TextView statusText = ViewFinder.findRequiredView(rootView, id);
                                            if (statusText != null) {
                                                id = ResourceIds.toolbar;
                                                Toolbar toolbar = ViewFinder.findRequiredView(rootView, id);
                                                if (toolbar != null) {
                                                    // The root is cast to ConstraintLayout; a layout
                                                    // with another root type fails here only after all
                                                    // eleven lookups have succeeded.
                                                    return new SwitchSettingsBinding((ConstraintLayout) rootView, button,
                                                            layout, bottomSection, mainLayout, optionsLayout, advisoriesSwitch, allSwitch,
                                                            promosSwitch, infoText, statusText, toolbar);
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
        // For example, if second_switch returns null, id is second_switch, the message names it,
        // and third_switch through toolbar are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
