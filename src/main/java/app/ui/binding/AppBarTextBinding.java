package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the LayoutIds.appBarText layout, whose root is a LinearLayout. bind
 * guarantees that every field is non-null.
 */
public final class AppBarTextBinding {
    public final LinearLayout rootView;

    public final AppBarLayout appBarLayout;
    public final Button button;
    public final LinearLayout messageLayout;
    public final LinearLayout containerLayout;
    public final ScrollView scrollView;
    public final TextView messageView;
    public final TextView dateView;
    public final TextView titleView;
    public final Toolbar toolbar;

    public AppBarTextBinding(LinearLayout rootView, AppBarLayout appBarLayout, Button button,
            LinearLayout messageLayout, LinearLayout containerLayout, ScrollView scrollView,
            TextView messageView, TextView dateView, TextView titleView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.messageLayout = messageLayout;
        this.containerLayout = containerLayout;
        this.scrollView = scrollView;
        this.messageView = messageView;
        this.dateView = dateView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached and gets no layout params from a
     * container.
     */
    public static AppBarTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView does the attaching instead of the inflater, so the value passed to bind is the
     * layout root. attachToParent true needs a non-null parent.
     */
    public static AppBarTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first absent view in this order. id is set before each lookup so that the
     * exception can name the missing view.
     */
    public static AppBarTextBinding bind(View root) {
        int id;
        id = ResourceIds.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(root, id);
        if (appBarLayout != null) {
            id = ResourceIds.messageButton;
            Button button = (Button) ViewFinder.findView(root, id);
            if (button != null) {
                id = ResourceIds.messageLayout;
                LinearLayout messageLayout = (LinearLayout) ViewFinder.findView(root, id);
                if (messageLayout != null) {
                    // AppBarFormBinding and AppBarInputBinding also bind containerLayout. Here the
                    // search starts at this root.
                    id = ResourceIds.containerLayout;
                    LinearLayout containerLayout = (LinearLayout) ViewFinder.findView(root, id);
                    if (containerLayout != null) {
                        id = ResourceIds.messageScroll;
                        ScrollView scrollView = (ScrollView) ViewFinder.findView(root, id);
                        if (scrollView != null) {
                            id = ResourceIds.messageFirstText;
                            TextView messageView = (TextView) ViewFinder.findView(root, id);
                            if (messageView != null) {
                                id = ResourceIds.messageSecondText;
                                TextView dateView = (TextView) ViewFinder.findView(root, id);
                                if (dateView != null) {
                                    id = ResourceIds.messageThirdText;
                                    TextView titleView = (TextView) ViewFinder.findView(root, id);
                                    if (titleView != null) {
                                        id = ResourceIds.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findView(root, id);
                                        if (toolbar != null) {
                                            // root is cast only after every lookup passes. A root
                                            // that is not a LinearLayout throws ClassCastException
                                            // here.
                                            return new AppBarTextBinding((LinearLayout) root, appBarLayout,
                                                    button, messageLayout, containerLayout, scrollView,
                                                    messageView, dateView, titleView, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id names that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
