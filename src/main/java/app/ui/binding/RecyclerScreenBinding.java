package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for a screen with a header, action button, and recycler view body.
 */
public final class RecyclerScreenBinding {
    public final RelativeLayout root;
    public final AppBarLayout appBar;
    public final Button button;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final Toolbar toolbar;

    public RecyclerScreenBinding(RelativeLayout root, AppBarLayout appBar, Button button, RecyclerView recyclerView, TextView titleText, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * No parent is given, so the root's layout_* attributes are not applied and nothing is
     * attached.
     */
    public static RecyclerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerScreenBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        // Passes false so the returned view is the inflated root. With true it would be the
        // parent, and the RelativeLayout cast in bind() would not apply to the root.
        View view = inflater.inflate(ColorIds.recycler_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks run in this order: app bar, action button, recycler view, title, toolbar. Only the
     * first missing id is named in the exception.
     */
    public static RecyclerScreenBinding bind(View view) {
        int missingId;

        AppBarLayout appBar = (AppBarLayout) ViewFinder.find(view, ResourceIds.app_bar);
        if (appBar == null) {
            missingId = ResourceIds.app_bar;
        } else {
            Button button = (Button) ViewFinder.find(view, ResourceIds.action_button);
            if (button == null) {
                missingId = ResourceIds.action_button;
            } else {
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, ResourceIds.recycler_view);
                if (recyclerView == null) {
                    missingId = ResourceIds.recycler_view;
                } else {
                    TextView titleText = (TextView) ViewFinder.find(view, ResourceIds.screen_title_text);
                    if (titleText == null) {
                        missingId = ResourceIds.screen_title_text;
                    } else {
                        Toolbar toolbar = (Toolbar) ViewFinder.find(view, ResourceIds.toolbar);
                        if (toolbar == null) {
                            missingId = ResourceIds.toolbar;
                        } else {
                            // The root comes from the argument, not from a lookup, and must be a
                            // RelativeLayout.
                            return new RecyclerScreenBinding((RelativeLayout) view, appBar, button, recyclerView, titleText, toolbar);
                        }
                    }
                }
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
