package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for checkable list layout.
 */
public final class CheckableListBinding {
    /**
     * Every field is set once in the constructor, and none is null when built through bind().
     */
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Button button;
    public final CheckBox checkBox;
    public final RecyclerView recyclerView;
    public final LinearLayout leftPanel;
    public final LinearLayout centerPanel;
    public final LinearLayout rightPanel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Toolbar toolbar;

    /**
     * Three LinearLayout panels and two TextViews share types, so the argument order must match
     * the call in bind().
     */
    public CheckableListBinding(LinearLayout root, AppBarLayout appBar, Button button, CheckBox checkBox, RecyclerView recyclerView, LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel, TextView titleText, TextView subtitleText, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Detached inflation with no parent, so the root's layout_* attributes are ignored.
     */
    public static CheckableListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckableListBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root, so bind() can cast it to
        // LinearLayout. Attaching happens below only on request and needs a non-null parent.
        View view = inflater.inflate(ColorIds.checkable_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Eleven lookups run in a fixed order. The first null ends the chain and is the only id
     * reported.
     */
    public static CheckableListBinding bind(View view) {
        int missingId;

        AppBarLayout appBar = (AppBarLayout) ViewFinder.find(view, ResourceIds.app_bar);
        if (appBar == null) {
            missingId = ResourceIds.app_bar;
        } else {
            Button button = (Button) ViewFinder.find(view, ResourceIds.list_button);
            if (button == null) {
                missingId = ResourceIds.list_button;
            } else {
                CheckBox checkBox = (CheckBox) ViewFinder.find(view, ResourceIds.check_box);
                if (checkBox == null) {
                    missingId = ResourceIds.check_box;
                } else {
                    // list_recycler_view is the same id ListWithActionsBinding uses for its
                    // recycler view.
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, ResourceIds.list_recycler_view);
                    if (recyclerView == null) {
                        missingId = ResourceIds.list_recycler_view;
                    } else {
                        // Reads list_left_panel here, while ListWithActionsBinding reads
                        // left_panel.
                        LinearLayout leftPanel = (LinearLayout) ViewFinder.find(view, ResourceIds.list_left_panel);
                        if (leftPanel == null) {
                            missingId = ResourceIds.list_left_panel;
                        } else {
                            LinearLayout centerPanel = (LinearLayout) ViewFinder.find(view, ResourceIds.center_panel);
                            if (centerPanel == null) {
                                missingId = ResourceIds.center_panel;
                            } else {
                                LinearLayout rightPanel = (LinearLayout) ViewFinder.find(view, ResourceIds.right_panel);
                                if (rightPanel == null) {
                                    missingId = ResourceIds.right_panel;
                                } else {
                                    TextView titleText = (TextView) ViewFinder.find(view, ResourceIds.list_title_text);
                                    if (titleText == null) {
                                        missingId = ResourceIds.list_title_text;
                                    } else {
                                        TextView subtitleText = (TextView) ViewFinder.find(view, ResourceIds.list_subtitle_text);
                                        if (subtitleText == null) {
                                            missingId = ResourceIds.list_subtitle_text;
                                        } else {
                                            // The toolbar id is shared with other bindings. Here
                                            // it must resolve to a Toolbar, while
                                            // ListWithActionsBinding accepts any View for it.
                                            Toolbar toolbar = (Toolbar) ViewFinder.find(view, ResourceIds.toolbar);
                                            if (toolbar == null) {
                                                missingId = ResourceIds.toolbar;
                                            } else {
                                                // The root is the argument itself and must be a
                                                // LinearLayout.
                                                return new CheckableListBinding((LinearLayout) view, appBar, button, checkBox, recyclerView, leftPanel, centerPanel, rightPanel, titleText, subtitleText, toolbar);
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
        // missingId is set on every path to this point. An id unknown to the resources makes
        // getResourceName throw Resources.NotFoundException.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
