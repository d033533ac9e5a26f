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
    public final ImageView infoIcon;
    public final ImageView backCardPreview;
    public final ImageView frontCardPreview;
    public final ImageView passportCardPreview;
    public final LinearLayout containerLayout;
    public final LinearLayout backCardPlaceholder;
    public final LinearLayout frontCardPlaceholder;
    public final LinearLayout passportCardPlaceholder;
    public final RelativeLayout backCardContainer;
    public final RelativeLayout frontCardContainer;
    public final RelativeLayout passportCardContainer;
    public final ScrollView scrollView;
    public final TextView passportLabel;
    public final TextView idTitleLabel;
    public final TextView errorLabel;
    public final TextView noteLabel;
    public final Toolbar toolbar;
    public final View idNumberRow;
    public final View idFieldRow;

    /**
     * Stores the references as given, without checks. Only the path through bind guarantees that
     * none of them is null.
     */
    public AppBarFormBinding(LinearLayout rootView, AppBarLayout appBarLayout, Button button,
            TextInputEditText textInput, ImageView infoIcon, ImageView backCardPreview,
            ImageView frontCardPreview, ImageView passportCardPreview, LinearLayout containerLayout,
            LinearLayout backCardPlaceholder, LinearLayout frontCardPlaceholder, LinearLayout passportCardPlaceholder,
            RelativeLayout backCardContainer, RelativeLayout frontCardContainer,
            RelativeLayout passportCardContainer, ScrollView scrollView, TextView passportLabel,
            TextView idTitleLabel, TextView errorLabel, TextView noteLabel, Toolbar toolbar,
            View idNumberRow, View idFieldRow) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.textInput = textInput;
        this.infoIcon = infoIcon;
        this.backCardPreview = backCardPreview;
        this.frontCardPreview = frontCardPreview;
        this.passportCardPreview = passportCardPreview;
        this.containerLayout = containerLayout;
        this.backCardPlaceholder = backCardPlaceholder;
        this.frontCardPlaceholder = frontCardPlaceholder;
        this.passportCardPlaceholder = passportCardPlaceholder;
        this.backCardContainer = backCardContainer;
        this.frontCardContainer = frontCardContainer;
        this.passportCardContainer = passportCardContainer;
        this.scrollView = scrollView;
        this.passportLabel = passportLabel;
        this.idTitleLabel = idTitleLabel;
        this.errorLabel = errorLabel;
        this.noteLabel = noteLabel;
        this.toolbar = toolbar;
        this.idNumberRow = idNumberRow;
        this.idFieldRow = idFieldRow;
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
                    ImageView infoIcon = (ImageView) ViewFinder.findView(root, id);
                    if (infoIcon != null) {
                        id = ResourceIds.formSecondImage;
                        ImageView backCardPreview = (ImageView) ViewFinder.findView(root, id);
                        if (backCardPreview != null) {
                            id = ResourceIds.formThirdImage;
                            ImageView frontCardPreview = (ImageView) ViewFinder.findView(root, id);
                            if (frontCardPreview != null) {
                                id = ResourceIds.formFourthImage;
                                ImageView passportCardPreview = (ImageView) ViewFinder.findView(root, id);
                                if (passportCardPreview != null) {
                                    // AppBarTextBinding and AppBarInputBinding also bind
                                    // containerLayout. Here the search starts from this layout's
                                    // root.
                                    id = ResourceIds.containerLayout;
                                    LinearLayout containerLayout = (LinearLayout) ViewFinder.findView(root, id);
                                    if (containerLayout != null) {
                                        id = ResourceIds.formFirstLayout;
                                        LinearLayout backCardPlaceholder = (LinearLayout) ViewFinder.findView(root, id);
                                        if (backCardPlaceholder != null) {
                                            id = ResourceIds.formSecondLayout;
                                            LinearLayout frontCardPlaceholder = (LinearLayout) ViewFinder.findView(root, id);
                                            if (frontCardPlaceholder != null) {
                                                id = ResourceIds.formThirdLayout;
                                                LinearLayout passportCardPlaceholder = (LinearLayout) ViewFinder.findView(root, id);
                                                if (passportCardPlaceholder != null) {
                                                    id = ResourceIds.formFirstPanel;
                                                    RelativeLayout backCardContainer = (RelativeLayout) ViewFinder.findView(root, id);
                                                    if (backCardContainer != null) {
                                                        id = ResourceIds.formSecondPanel;
                                                        RelativeLayout frontCardContainer = (RelativeLayout) ViewFinder.findView(root, id);
                                                        if (frontCardContainer != null) {
                                                            id = ResourceIds.formThirdPanel;
                                                            RelativeLayout passportCardContainer = (RelativeLayout) ViewFinder.findView(root, id);
                                                            if (passportCardContainer != null) {
                                                                id = ResourceIds.formScroll;
                                                                ScrollView scrollView = (ScrollView) ViewFinder.findView(root, id);
                                                                if (scrollView != null) {
                                                                    id = ResourceIds.formFirstText;
                                                                    TextView passportLabel = (TextView) ViewFinder.findView(root, id);
                                                                    if (passportLabel != null) {
                                                                        id = ResourceIds.formSecondText;
                                                                        TextView idTitleLabel = (TextView) ViewFinder.findView(root, id);
                                                                        if (idTitleLabel != null) {
                                                                            id = ResourceIds.formThirdText;
                                                                            TextView errorLabel = (TextView) ViewFinder.findView(root, id);
                                                                            if (errorLabel != null) {
                                                                                id = ResourceIds.formFourthText;
                                                                                TextView noteLabel = (TextView) ViewFinder.findView(root, id);
                                                                                if (noteLabel != null) {
                                                                                    id = ResourceIds.toolbar;
                                                                                    Toolbar toolbar = (Toolbar) ViewFinder.findView(root, id);
                                                                                    if (toolbar != null) {
                                                                                        id = ResourceIds.formFirstView;
                                                                                        // This field is typed as plain View with no cast, so
                                                                                        // a widget of any class under this id is accepted.
                                                                                        View idNumberRow = ViewFinder.findView(root, id);
                                                                                        if (idNumberRow != null) {
                                                                                            id = ResourceIds.formSecondView;
                                                                                            View idFieldRow = ViewFinder.findView(root, id);
                                                                                            if (idFieldRow != null) {
                                                                                                // root is cast only after every lookup has
                                                                                                // succeeded. A root of another class therefore
                                                                                                // throws ClassCastException here, not the
                                                                                                // missing-view error.
                                                                                                return new AppBarFormBinding((LinearLayout) root, appBarLayout,
                                                                                                        button, textInput, infoIcon, backCardPreview,
                                                                                                        frontCardPreview, passportCardPreview, containerLayout, backCardPlaceholder,
                                                                                                        frontCardPlaceholder, passportCardPlaceholder, backCardContainer,
                                                                                                        frontCardContainer, passportCardContainer, scrollView, passportLabel,
                                                                                                        idTitleLabel, errorLabel, noteLabel, toolbar, idNumberRow, idFieldRow);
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
