/*
 * Binds the ColorIds.toolbar_form_binding layout, a ConstraintLayout root, to an app bar, a submit
 * button, three TextInputEditText fields, two panels, a SwitchCompat, a title and a toolbar.
 * inflate builds the tree, and bind resolves ten children in a fixed order. The binding is built
 * only when every one of them is non-null. Several fields are read from ids with different names,
 * so only bind shows which id each field comes from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ToolbarFormBinding {
    public final AppBarLayout appBar;

    public final Button submitButton;

    /**
     * aliasInput, dailyLimitInput and partnerInstitutionInput are read from ResourceIds.nameInput,
     * emailInput and phoneInput, in that order; swapping those ids in bind swaps which field holds
     * which view.
     */
    public final TextInputEditText aliasInput;

    public final TextInputEditText dailyLimitInput;

    public final TextInputEditText partnerInstitutionInput;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final SwitchCompat blockSwitch;

    public final TextView titleText;

    public final Toolbar toolbar;

    /**
     * Named rootLayout here, unlike the rootView field of the sibling bindings; getRoot returns
     * it.
     */
    public final ConstraintLayout rootLayout;

    public ToolbarFormBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull Button submitButton,
            @NonNull TextInputEditText aliasInput,
            @NonNull TextInputEditText dailyLimitInput,
            @NonNull TextInputEditText partnerInstitutionInput,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull SwitchCompat blockSwitch,
            @NonNull TextView titleText,
            @NonNull Toolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.aliasInput = aliasInput;
        this.dailyLimitInput = dailyLimitInput;
        this.partnerInstitutionInput = partnerInstitutionInput;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.blockSwitch = blockSwitch;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; when attachToParent is true, addView needs it to
        // be non-null.
        View view = inflater.inflate(ColorIds.toolbar_form_binding, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ToolbarFormBinding bind(@NonNull View rootView) {
        // Each id assignment comes before its lookup, so after any failed check id names the view
        // not found, and no lookup after it runs.
        int id = ResourceIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIds.submitButton;
            Button submitButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (submitButton != null) {
                // The three TextInputEditText lookups run in the order name, email, phone, and
                // each must succeed before the panels are checked.
                id = ResourceIds.nameInput;
                TextInputEditText aliasInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                if (aliasInput != null) {
                    id = ResourceIds.emailInput;
                    TextInputEditText dailyLimitInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                    if (dailyLimitInput != null) {
                        id = ResourceIds.phoneInput;
                        TextInputEditText partnerInstitutionInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                        if (partnerInstitutionInput != null) {
                            id = ResourceIds.leftPanel;
                            LinearLayout leftPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                            if (leftPanel != null) {
                                id = ResourceIds.rightPanel;
                                LinearLayout rightPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                if (rightPanel != null) {
                                    // blockSwitch is resolved from ResourceIds.darkModeSwitch; a
                                    // view there that is not a SwitchCompat throws
                                    // ClassCastException.
                                    id = ResourceIds.darkModeSwitch;
                                    SwitchCompat blockSwitch = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
                                    if (blockSwitch != null) {
                                        id = ResourceIds.titleText;
                                        TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = ResourceIds.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                // Constructor arguments follow the declared
                                                // parameter order, with the root cast to
                                                // ConstraintLayout first.
                                                return new ToolbarFormBinding((ConstraintLayout) rootView, appBar, submitButton, aliasInput, dailyLimitInput, partnerInstitutionInput, leftPanel, rightPanel, blockSwitch, titleText, toolbar);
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
        // Example: with everything through rightPanel present but no darkModeSwitch view, id is
        // ResourceIds.darkModeSwitch and the message names that resource, not blockSwitch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
