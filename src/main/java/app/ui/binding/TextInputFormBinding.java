/*
 * Inflates a document form and binds its app bar, button, text input, two image views, three
 * linear and two relative layouts, three text views, toolbar and an included content view into one
 * holder. inflate builds the view tree, optionally adds it to a parent, and then passes the root
 * to bind. bind resolves the fifteen children one at a time in a fixed order, each step running
 * only if every earlier lookup returned non-null. On the first miss it throws an exception naming
 * that id, so a holder produced by bind has no null fields.
 */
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

public final class TextInputFormBinding {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    public final Button button;

    public final TextInputEditText textInput;

    /**
     * backImage is filled from start_image and frontImage from end_image.
     */
    public final ImageView backImage;

    public final ImageView frontImage;

    /**
     * mainLayout, backPromptLayout and frontPromptLayout hold main_layout, top_layout and
     * bottom_layout, in that order.
     */
    public final LinearLayout mainLayout;

    public final LinearLayout backPromptLayout;

    public final LinearLayout frontPromptLayout;

    /**
     * backDocumentLayout comes from top_relative_layout and frontDocumentLayout from
     * bottom_relative_layout.
     */
    public final RelativeLayout backDocumentLayout;

    public final RelativeLayout frontDocumentLayout;

    /**
     * backDocumentError, frontDocumentError and titleText hold top_text, bottom_text and
     * title_text, in that order.
     */
    public final TextView backDocumentError;

    public final TextView frontDocumentError;

    public final TextView titleText;

    public final Toolbar toolbar;

    /**
     * Filled from content_view and typed as a plain View, so any view type found under that id is
     * accepted without a narrower cast.
     */
    public final View contentView;

    /**
     * Stores the sixteen references unchanged and checks none of them; only bind ensures that they
     * are non-null.
     */
    public TextInputFormBinding(LinearLayout root, AppBarLayout appbar, Button button,
                                TextInputEditText textInput, ImageView backImage, ImageView frontImage, LinearLayout mainLayout,
                                LinearLayout backPromptLayout, LinearLayout frontPromptLayout, RelativeLayout backDocumentLayout, RelativeLayout frontDocumentLayout,
                                TextView backDocumentError, TextView frontDocumentError, TextView titleText, Toolbar toolbar, View include) {
        this.root = root;
        this.appBar = appbar;
        this.button = button;
        this.textInput = textInput;
        this.backImage = backImage;
        this.frontImage = frontImage;
        this.mainLayout = mainLayout;
        this.backPromptLayout = backPromptLayout;
        this.frontPromptLayout = frontPromptLayout;
        this.backDocumentLayout = backDocumentLayout;
        this.frontDocumentLayout = frontDocumentLayout;
        this.backDocumentError = backDocumentError;
        this.frontDocumentError = frontDocumentError;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.contentView = include;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A null parent means no container layout params, and the returned root is not attached to
     * anything.
     */
    public static TextInputFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // Attach is false so that inflate returns the layout root for bind to cast; the addView
        // below attaches it only when asked, and then requires a non-null parent.
        View root = inflater.inflate(ColorIds.text_input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order: app_bar, action_button, text_input, start_image, end_image, main_layout,
     * top_layout, bottom_layout, top_relative_layout, bottom_relative_layout, top_text,
     * bottom_text, title_text, toolbar, content_view. id is reassigned before each lookup so that
     * it reports the one that failed.
     */
    public static TextInputFormBinding bind(View rootView) {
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
                    ImageView backImage = ViewFinder.findRequiredView(rootView, id);
                    if (backImage != null) {
                        id = ResourceIds.end_image;
                        ImageView frontImage = ViewFinder.findRequiredView(rootView, id);
                        if (frontImage != null) {
                            id = ResourceIds.main_layout;
                            LinearLayout mainLayout = ViewFinder.findRequiredView(rootView, id);
                            if (mainLayout != null) {
                                id = ResourceIds.top_layout;
                                LinearLayout backPromptLayout = ViewFinder.findRequiredView(rootView, id);
                                if (backPromptLayout != null) {
                                    id = ResourceIds.bottom_layout;
                                    LinearLayout frontPromptLayout = ViewFinder.findRequiredView(rootView, id);
                                    if (frontPromptLayout != null) {
                                        id = ResourceIds.top_relative_layout;
                                        RelativeLayout backDocumentLayout = ViewFinder.findRequiredView(rootView, id);
                                        if (backDocumentLayout != null) {
                                            id = ResourceIds.bottom_relative_layout;
                                            RelativeLayout frontDocumentLayout = ViewFinder.findRequiredView(rootView, id);
                                            if (frontDocumentLayout != null) {
                                                id = ResourceIds.top_text;
                                                TextView backDocumentError = ViewFinder.findRequiredView(rootView, id);
                                                if (backDocumentError != null) {
                                                    id = ResourceIds.bottom_text;
                                                    TextView frontDocumentError = ViewFinder.findRequiredView(rootView, id);
                                                    if (frontDocumentError != null) {
                                                        id = ResourceIds.title_text;
                                                        TextView titleText = ViewFinder.findRequiredView(rootView, id);
                                                        if (titleText != null) {
                                                            id = ResourceIds.toolbar;
                                                            Toolbar toolbar = ViewFinder.findRequiredView(rootView, id);
                                                            if (toolbar != null) {
                                                                id = ResourceIds.content_view;
                                                                View include = ViewFinder.findRequiredView(rootView, id);
                                                                if (include != null) {
                                                                    // The root is cast to LinearLayout; a different root
                                                                    // type throws a ClassCastException, which is
                                                                    // distinct from the missing-view error below.
                                                                    return new TextInputFormBinding((LinearLayout) rootView, appbar, button,
                                                                            textInput, backImage, frontImage, mainLayout, backPromptLayout, frontPromptLayout, backDocumentLayout,
                                                                            frontDocumentLayout, backDocumentError, frontDocumentError, titleText, toolbar, include);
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
        // For example, if top_relative_layout returns null, id is top_relative_layout here, the
        // message names it, and the remaining six lookups from bottom_relative_layout to
        // content_view never run.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
