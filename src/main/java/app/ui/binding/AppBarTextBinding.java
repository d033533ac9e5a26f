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
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final ScrollView scrollView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final Toolbar toolbar;

    public AppBarTextBinding(LinearLayout rootView, AppBarLayout appBarLayout, Button button,
            LinearLayout linearLayout1, LinearLayout linearLayout2, ScrollView scrollView,
            TextView textView1, TextView textView2, TextView textView3, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.scrollView = scrollView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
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
                LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findView(root, id);
                if (linearLayout1 != null) {
                    // AppBarFormBinding and AppBarInputBinding also bind containerLayout. Here the
                    // search starts at this root.
                    id = ResourceIds.containerLayout;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(root, id);
                    if (linearLayout2 != null) {
                        id = ResourceIds.messageScroll;
                        ScrollView scrollView = (ScrollView) ViewFinder.findView(root, id);
                        if (scrollView != null) {
                            id = ResourceIds.messageFirstText;
                            TextView textView1 = (TextView) ViewFinder.findView(root, id);
                            if (textView1 != null) {
                                id = ResourceIds.messageSecondText;
                                TextView textView2 = (TextView) ViewFinder.findView(root, id);
                                if (textView2 != null) {
                                    id = ResourceIds.messageThirdText;
                                    TextView textView3 = (TextView) ViewFinder.findView(root, id);
                                    if (textView3 != null) {
                                        id = ResourceIds.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewFinder.findView(root, id);
                                        if (toolbar != null) {
                                            // root is cast only after every lookup passes. A root
                                            // that is not a LinearLayout throws ClassCastException
                                            // here.
                                            return new AppBarTextBinding((LinearLayout) root, appBarLayout,
                                                    button, linearLayout1, linearLayout2, scrollView,
                                                    textView1, textView2, textView3, toolbar);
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
