package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the text_input_form layout, each found once by id so callers use fields
 * instead of repeated searches. When built by bind, no field is null.
 */
public final class TextInputFormBinding {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    public final Button button;

    public final TextInputEditText textInput;

    public final ImageView firstImage;

    public final ImageView secondImage;

    /**
     * firstLayout, secondLayout and thirdLayout hold main_layout, top_layout and bottom_layout, in
     * that order. The names follow argument position, not the ids.
     */
    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final RelativeLayout firstRelativeLayout;

    public final RelativeLayout secondRelativeLayout;

    /**
     * firstTextView, secondTextView and thirdTextView hold top_text, bottom_text and title_text,
     * in that order.
     */
    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final Toolbar toolbar;

    /**
     * Filled from the content_view id. It is typed only as View, so no subclass is assumed.
     */
    public final View contentView;

    /**
     * Arguments are positional and several share a type. A swap between two LinearLayouts or
     * TextViews still compiles, so this order must match the call in bind.
     */
    public TextInputFormBinding(LinearLayout root, AppBarLayout appbar, Button button,
                                TextInputEditText textInput, ImageView image1, ImageView image2, LinearLayout layout1,
                                LinearLayout layout2, LinearLayout layout3, RelativeLayout relativeLayout1, RelativeLayout relativeLayout2,
                                TextView text1, TextView text2, TextView text3, Toolbar toolbar, View include) {
        this.root = root;
        this.appBar = appbar;
        this.button = button;
        this.textInput = textInput;
        this.firstImage = image1;
        this.secondImage = image2;
        this.firstLayout = layout1;
        this.secondLayout = layout2;
        this.thirdLayout = layout3;
        this.firstRelativeLayout = relativeLayout1;
        this.secondRelativeLayout = relativeLayout2;
        this.firstTextView = text1;
        this.secondTextView = text2;
        this.thirdTextView = text3;
        this.toolbar = toolbar;
        this.contentView = include;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the root gets no layout params from a container and is never
     * attached.
     */
    public static TextInputFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than the parent, and the
        // parent is still used to build the root's layout params. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(ColorIds.text_input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextInputFormBinding bind(View rootView) {
        // id is reassigned before every lookup so that a null result leaves it naming the missing
        // view. The chain stops at the first null, so when several views are absent only the
        // earliest in this order is reported.
        int id = ResourceIds.app_bar;
        AppBarLayout appbar = ViewFinder.findRequiredView(rootView, id);
        if (appbar != null) {
            id = ResourceIds.action_button;
            Button button = ViewFinder.findRequiredView(rootView, id);
            if (button != null) {
                id = ResourceIds.text_input;
                TextInputEditText textInput = ViewFinder.findRequiredView(rootView, id);
                if (textInput != null) {
                    id = ResourceIds.start_image;
                    ImageView image1 = ViewFinder.findRequiredView(rootView, id);
                    if (image1 != null) {
                        id = ResourceIds.end_image;
                        ImageView image2 = ViewFinder.findRequiredView(rootView, id);
                        if (image2 != null) {
                            id = ResourceIds.main_layout;
                            LinearLayout layout1 = ViewFinder.findRequiredView(rootView, id);
                            if (layout1 != null) {
                                id = ResourceIds.top_layout;
                                LinearLayout layout2 = ViewFinder.findRequiredView(rootView, id);
                                if (layout2 != null) {
                                    id = ResourceIds.bottom_layout;
                                    LinearLayout layout3 = ViewFinder.findRequiredView(rootView, id);
                                    if (layout3 != null) {
                                        id = ResourceIds.top_relative_layout;
                                        RelativeLayout relativeLayout1 = ViewFinder.findRequiredView(rootView, id);
                                        if (relativeLayout1 != null) {
                                            id = ResourceIds.bottom_relative_layout;
                                            RelativeLayout relativeLayout2 = ViewFinder.findRequiredView(rootView, id);
                                            if (relativeLayout2 != null) {
                                                id = ResourceIds.top_text;
                                                TextView text1 = ViewFinder.findRequiredView(rootView, id);
                                                if (text1 != null) {
                                                    id = ResourceIds.bottom_text;
                                                    TextView text2 = ViewFinder.findRequiredView(rootView, id);
                                                    if (text2 != null) {
                                                        id = ResourceIds.title_text;
                                                        TextView text3 = ViewFinder.findRequiredView(rootView, id);
                                                        if (text3 != null) {
                                                            id = ResourceIds.toolbar;
                                                            Toolbar toolbar = ViewFinder.findRequiredView(rootView, id);
                                                            if (toolbar != null) {
                                                                id = ResourceIds.content_view;
                                                                View include = ViewFinder.findRequiredView(rootView, id);
                                                                if (include != null) {
                                                                    // Assumes the layout's top element is a
                                                                    // LinearLayout. Any other root type throws
                                                                    // ClassCastException here, even after every child
                                                                    // was found.
                                                                    return new TextInputFormBinding((LinearLayout) rootView, appbar, button,
                                                                            textInput, image1, image2, layout1, layout2, layout3, relativeLayout1,
                                                                            relativeLayout2, text1, text2, text3, toolbar, include);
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
        // Reached only when a lookup returned null. Callers get a NullPointerException whose
        // message carries the full resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
