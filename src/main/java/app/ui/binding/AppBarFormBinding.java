package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the LayoutIds.appBarForm layout, which bind looks up once so callers can
 * reach them through fields. Every field is final, and none is null when the instance comes from
 * bind.
 */
public final class AppBarFormBinding {
    /**
     * This is the inflated root itself. bind casts it, so the layout's outermost element has to be
     * a LinearLayout.
     */
    public final LinearLayout rootView;

    public final AppBarLayout appBarLayout;
    public final Button button;
    public final TextInputEditText textInput;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout relativeLayout2;
    public final RelativeLayout relativeLayout3;
    public final ScrollView scrollView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final Toolbar toolbar;
    public final View view1;
    public final View view2;

    /**
     * Stores the references as given, without checks. Only the path through bind guarantees that
     * none of them is null.
     */
    public AppBarFormBinding(LinearLayout rootView, AppBarLayout appBarLayout, Button button,
            TextInputEditText textInput, ImageView imageView1, ImageView imageView2,
            ImageView imageView3, ImageView imageView4, LinearLayout linearLayout1,
            LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4,
            RelativeLayout relativeLayout1, RelativeLayout relativeLayout2,
            RelativeLayout relativeLayout3, ScrollView scrollView, TextView textView1,
            TextView textView2, TextView textView3, TextView textView4, Toolbar toolbar,
            View view1, View view2) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.textInput = textInput;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.scrollView = scrollView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.toolbar = toolbar;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Returns the same object as rootView, for callers that hand the binding's root to a
     * container.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached anywhere and gets no layout params
     * from a container.
     */
    public static AppBarFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root rather than the
     * parent, and that root is what bind needs. Passing parent still lets the inflater build
     * layout params that suit it. With attachToParent true, parent must not be null, or addView
     * throws a NullPointerException.
     */
    public static AppBarFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every required view in a fixed order and stops at the first one that is absent, so a
     * partial binding is never returned. root must be the appBarForm root, or a view whose subtree
     * carries the same ids.
     */
    public static AppBarFormBinding bind(View root) {
        // Holds the id of the lookup in progress. When a check fails, the exception at the end
        // names exactly the view that was missing.
        int id;
        // Each id must be assigned before its lookup. If the assignment came after the lookup, the
        // error would name the previous view instead.
        id = ResourceIds.appBarLayout;
        // If a view is found under the id but has another class, the cast throws
        // ClassCastException instead of the missing-view error.
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(root, id);
        if (appBarLayout != null) {
            id = ResourceIds.formButton;
            Button button = (Button) ViewFinder.findView(root, id);
            if (button != null) {
                id = ResourceIds.formInput;
                TextInputEditText textInput = (TextInputEditText) ViewFinder.findView(root, id);
                if (textInput != null) {
                    id = ResourceIds.formFirstImage;
                    ImageView imageView1 = (ImageView) ViewFinder.findView(root, id);
                    if (imageView1 != null) {
                        id = ResourceIds.formSecondImage;
                        ImageView imageView2 = (ImageView) ViewFinder.findView(root, id);
                        if (imageView2 != null) {
                            id = ResourceIds.formThirdImage;
                            ImageView imageView3 = (ImageView) ViewFinder.findView(root, id);
                            if (imageView3 != null) {
                                id = ResourceIds.formFourthImage;
                                ImageView imageView4 = (ImageView) ViewFinder.findView(root, id);
                                if (imageView4 != null) {
                                    // AppBarTextBinding and AppBarInputBinding also bind
                                    // containerLayout. Here the search starts from this layout's
                                    // root.
                                    id = ResourceIds.containerLayout;
                                    LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findView(root, id);
                                    if (linearLayout1 != null) {
                                        id = ResourceIds.formFirstLayout;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(root, id);
                                        if (linearLayout2 != null) {
                                            id = ResourceIds.formSecondLayout;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(root, id);
                                            if (linearLayout3 != null) {
                                                id = ResourceIds.formThirdLayout;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findView(root, id);
                                                if (linearLayout4 != null) {
                                                    id = ResourceIds.formFirstPanel;
                                                    RelativeLayout relativeLayout1 = (RelativeLayout) ViewFinder.findView(root, id);
                                                    if (relativeLayout1 != null) {
                                                        id = ResourceIds.formSecondPanel;
                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(root, id);
                                                        if (relativeLayout2 != null) {
                                                            id = ResourceIds.formThirdPanel;
                                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findView(root, id);
                                                            if (relativeLayout3 != null) {
                                                                id = ResourceIds.formScroll;
                                                                ScrollView scrollView = (ScrollView) ViewFinder.findView(root, id);
                                                                if (scrollView != null) {
                                                                    id = ResourceIds.formFirstText;
                                                                    TextView textView1 = (TextView) ViewFinder.findView(root, id);
                                                                    if (textView1 != null) {
                                                                        id = ResourceIds.formSecondText;
                                                                        TextView textView2 = (TextView) ViewFinder.findView(root, id);
                                                                        if (textView2 != null) {
                                                                            id = ResourceIds.formThirdText;
                                                                            TextView textView3 = (TextView) ViewFinder.findView(root, id);
                                                                            if (textView3 != null) {
                                                                                id = ResourceIds.formFourthText;
                                                                                TextView textView4 = (TextView) ViewFinder.findView(root, id);
                                                                                if (textView4 != null) {
                                                                                    id = ResourceIds.toolbar;
                                                                                    Toolbar toolbar = (Toolbar) ViewFinder.findView(root, id);
                                                                                    if (toolbar != null) {
                                                                                        id = ResourceIds.formFirstView;
                                                                                        // This field is typed as plain View with no cast, so
                                                                                        // a widget of any class under this id is accepted.
                                                                                        View view1 = ViewFinder.findView(root, id);
                                                                                        if (view1 != null) {
                                                                                            id = ResourceIds.formSecondView;
                                                                                            View view2 = ViewFinder.findView(root, id);
                                                                                            if (view2 != null) {
                                                                                                // root is cast only after every lookup has
                                                                                                // succeeded. A root of another class therefore
                                                                                                // throws ClassCastException here, not the
                                                                                                // missing-view error.
                                                                                                return new AppBarFormBinding((LinearLayout) root, appBarLayout,
                                                                                                        button, textInput, imageView1, imageView2,
                                                                                                        imageView3, imageView4, linearLayout1, linearLayout2,
                                                                                                        linearLayout3, linearLayout4, relativeLayout1,
                                                                                                        relativeLayout2, relativeLayout3, scrollView, textView1,
                                                                                                        textView2, textView3, textView4, toolbar, view1, view2);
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
        // Reached only when a lookup returned null. id still holds that lookup's id, and
        // getResourceName turns it into a package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
