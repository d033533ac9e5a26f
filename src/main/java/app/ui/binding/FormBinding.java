package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ColorIds;
import app.res.ResourceIds;

/**
 * Holds direct references to every view of the form layout, so callers reach them without
 * searching the tree again. An instance returned by bind never has a null field, because bind
 * checks every looked-up view before calling the constructor.
 */
public final class FormBinding {
    public final BottomNavigationView bottomNavigation;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final CardView cardFourth;
    public final View dividerFirst;
    public final TextInputEditText inputEditText;
    public final TextInputEditText inputEditTextSecond;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final LinearLayout linearFirst;
    public final LinearLayout linearSecond;
    public final LinearLayout linearThird;
    public final ConstraintLayout constraintSecond;
    public final LinearLayout linearFourth;
    public final LinearLayout linearFifth;
    public final LinearLayout linearSixth;
    public final ConstraintLayout constraintThird;
    public final LinearLayout linearSeventh;
    public final ConstraintLayout constraintFourth;
    public final LinearLayout linearEighth;
    public final ConstraintLayout constraintFifth;
    public final ConstraintLayout constraintSixth;
    public final ProgressBar progressBar;
    public final LinearLayout linearNinth;
    public final RelativeLayout relativeLayout;
    public final ScrollView scrollView;
    public final TextInputLayout inputLayout;
    public final TextView titleText;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final TextView textFifth;
    public final TextView textSixth;
    public final Toolbar toolbar;
    public final View dividerSecond;
    /**
     * When the binding comes from bind, rootLayout and constraintSixth are the same object, since
     * both are the view passed to bind.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Stores the references as given and checks none of them; bind does the null checks. The
     * parameter order differs from the field order, starting with rootLayout and titleText, so
     * positional calls must follow this list and not the declarations.
     */
    public FormBinding(ConstraintLayout rootLayout, TextView titleText, BottomNavigationView bottomNavigation,
                        Button primaryButton, Button secondaryButton, CardView cardFirst,
                        CardView cardSecond, CardView cardThird, CardView cardFourth, View dividerFirst,
                        TextInputEditText inputEditText, TextInputEditText inputEditTextSecond,
                        ImageView imageFirst, ImageView imageSecond, ImageView imageThird,
                        LinearLayout linearFirst, LinearLayout linearSecond, LinearLayout linearThird,
                        ConstraintLayout constraintSecond, LinearLayout linearFourth,
                        LinearLayout linearFifth, LinearLayout linearSixth, ConstraintLayout constraintThird,
                        LinearLayout linearSeventh, ConstraintLayout constraintFourth,
                        LinearLayout linearEighth, ConstraintLayout constraintFifth,
                        ConstraintLayout constraintSixth, ProgressBar progressBar, LinearLayout linearNinth,
                        RelativeLayout relativeLayout, ScrollView scrollView,
                        TextInputLayout inputLayout, TextView textFirst,
                        TextView textSecond, TextView textThird, TextView textFourth,
                        TextView textFifth, TextView textSixth, Toolbar toolbar, View dividerSecond) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.bottomNavigation = bottomNavigation;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.dividerFirst = dividerFirst;
        this.inputEditText = inputEditText;
        this.inputEditTextSecond = inputEditTextSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
        this.linearThird = linearThird;
        this.constraintSecond = constraintSecond;
        this.linearFourth = linearFourth;
        this.linearFifth = linearFifth;
        this.linearSixth = linearSixth;
        this.constraintThird = constraintThird;
        this.linearSeventh = linearSeventh;
        this.constraintFourth = constraintFourth;
        this.linearEighth = linearEighth;
        this.constraintFifth = constraintFifth;
        this.constraintSixth = constraintSixth;
        this.progressBar = progressBar;
        this.linearNinth = linearNinth;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.inputLayout = inputLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.toolbar = toolbar;
        this.dividerSecond = dividerSecond;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, LayoutInflater ignores the layout_ attributes on the layout's root, so
        // the returned root has no layout params until it is added somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater layoutInflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root instead of the parent.
        // bind relies on this because it casts that view to ConstraintLayout. When a parent is
        // given, it still supplies layout params for the root.
        View view = layoutInflater.inflate(ColorIds.form, parent, false);
        // Passing true requires a non-null parent. With a null parent, this line throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent. The
     * view itself must be a ConstraintLayout, or the casts for constraintSixth and rootLayout
     * throw ClassCastException. A child of the wrong widget type under one of these ids also
     * throws ClassCastException, not the missing-view error.
     */
    @NonNull
    public static FormBinding bind(@NonNull View view) {
        // id always holds the id of the last lookup tried. When a lookup yields null, the message
        // at the end therefore names that view and not a later one.
        int id = ResourceIds.titleText;
        // Each lookup is followed by a null check. A null at any step skips all remaining lookups
        // and falls through to the throw, so the order here decides which missing view gets
        // reported when several are absent.
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.bottomNavigation;
            BottomNavigationView bottomNavigation = (BottomNavigationView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (bottomNavigation != null) {
                id = ResourceIds.primaryButton;
                Button primaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (primaryButton != null) {
                    id = ResourceIds.secondaryButton;
                    Button secondaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (secondaryButton != null) {
                        id = ResourceIds.cardFirst;
                        CardView cardFirst = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (cardFirst != null) {
                            id = ResourceIds.cardSecond;
                            CardView cardSecond = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (cardSecond != null) {
                                id = ResourceIds.cardThird;
                                CardView cardThird = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (cardThird != null) {
                                    id = ResourceIds.cardFourth;
                                    CardView cardFourth = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (cardFourth != null) {
                                        id = ResourceIds.dividerFirst;
                                        // dividerFirst, and later dividerSecond, are kept as plain
                                        // View, so any widget type under those ids is accepted
                                        // without a cast.
                                        View dividerFirst = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (dividerFirst != null) {
                                            id = ResourceIds.inputEditText;
                                            TextInputEditText inputEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (inputEditText != null) {
                                                id = ResourceIds.inputEditTextSecond;
                                                TextInputEditText inputEditTextSecond = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (inputEditTextSecond != null) {
                                                    id = ResourceIds.imageFirst;
                                                    ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (imageFirst != null) {
                                                        id = ResourceIds.imageSecond;
                                                        ImageView imageSecond = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (imageSecond != null) {
                                                            id = ResourceIds.imageThird;
                                                            ImageView imageThird = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (imageThird != null) {
                                                                id = ResourceIds.linearFirst;
                                                                LinearLayout linearFirst = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (linearFirst != null) {
                                                                    id = ResourceIds.linearSecond;
                                                                    LinearLayout linearSecond = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (linearSecond != null) {
                                                                        id = ResourceIds.linearThird;
                                                                        LinearLayout linearThird = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (linearThird != null) {
                                                                            id = ResourceIds.constraintSecond;
                                                                            ConstraintLayout constraintSecond = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (constraintSecond != null) {
                                                                                id = ResourceIds.linearFourth;
                                                                                LinearLayout linearFourth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (linearFourth != null) {
                                                                                    id = ResourceIds.linearFifth;
                                                                                    LinearLayout linearFifth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                    if (linearFifth != null) {
                                                                                        id = ResourceIds.linearSixth;
                                                                                        LinearLayout linearSixth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                        if (linearSixth != null) {
                                                                                            id = ResourceIds.constraintThird;
                                                                                            ConstraintLayout constraintThird = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                            if (constraintThird != null) {
                                                                                                id = ResourceIds.linearSeventh;
                                                                                                LinearLayout linearSeventh = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (linearSeventh != null) {
                                                                                                id = ResourceIds.constraintFourth;
                                                                                                ConstraintLayout constraintFourth = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (constraintFourth != null) {
                                                                                                id = ResourceIds.linearEighth;
                                                                                                LinearLayout linearEighth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (linearEighth != null) {
                                                                                                id = ResourceIds.constraintFifth;
                                                                                                ConstraintLayout constraintFifth = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (constraintFifth != null) {
                                                                                                // The root view is also exposed as constraintSixth.
                                                                                                ConstraintLayout constraintSixth = (ConstraintLayout) view;
                                                                                                // The root takes no lookup and no null check,
                                                                                                // because the view is already non-null. id only
                                                                                                // moves on from constraintFifth's id at this line.
                                                                                                id = ResourceIds.progressBar;
                                                                                                ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (progressBar != null) {
                                                                                                id = ResourceIds.linearNinth;
                                                                                                LinearLayout linearNinth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (linearNinth != null) {
                                                                                                id = ResourceIds.relativeLayout;
                                                                                                RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (relativeLayout != null) {
                                                                                                id = ResourceIds.scrollView;
                                                                                                ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (scrollView != null) {
                                                                                                id = ResourceIds.inputLayout;
                                                                                                TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (inputLayout != null) {
                                                                                                id = ResourceIds.textFirst;
                                                                                                TextView textFirst = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (textFirst != null) {
                                                                                                id = ResourceIds.textSecond;
                                                                                                TextView textSecond = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (textSecond != null) {
                                                                                                id = ResourceIds.textThird;
                                                                                                TextView textThird = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (textThird != null) {
                                                                                                id = ResourceIds.textFourth;
                                                                                                TextView textFourth = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (textFourth != null) {
                                                                                                id = ResourceIds.textFifth;
                                                                                                TextView textFifth = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (textFifth != null) {
                                                                                                id = ResourceIds.textSixth;
                                                                                                TextView textSixth = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (textSixth != null) {
                                                                                                id = ResourceIds.toolbar;
                                                                                                Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (toolbar != null) {
                                                                                                id = ResourceIds.dividerSecond;
                                                                                                View dividerSecond = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (dividerSecond != null) {
                                                                                                // Reached only when all 39 looked-up views are
                                                                                                // non-null. The view is passed twice, as rootLayout
                                                                                                // and as constraintSixth.
                                                                                                return new FormBinding((ConstraintLayout) view, titleText, bottomNavigation,
                                                                                                        primaryButton, secondaryButton, cardFirst, cardSecond, cardThird,
                                                                                                        cardFourth, dividerFirst, inputEditText, inputEditTextSecond,
                                                                                                        imageFirst, imageSecond, imageThird, linearFirst, linearSecond,
                                                                                                        linearThird, constraintSecond, linearFourth, linearFifth,
                                                                                                        linearSixth, constraintThird, linearSeventh, constraintFourth,
                                                                                                        linearEighth, constraintFifth, constraintSixth, progressBar,
                                                                                                        linearNinth, relativeLayout, scrollView, inputLayout,
                                                                                                        textFirst, textSecond, textThird, textFourth, textFifth,
                                                                                                        textSixth, toolbar, dividerSecond);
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
        // Reached only after a null lookup. getResourceName gives the full package:type/entry name
        // and throws Resources.NotFoundException if the id has none. Throwing means a caller never
        // receives a partly filled binding.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
