/*
 * Inflates or wraps one ConstraintLayout-rooted layout and collects its required child views into
 * final fields. bind looks up each view by id in a fixed order and builds the binding only when
 * every lookup succeeds. When a view is missing, bind throws a NullPointerException naming the
 * first id that failed. The two inflate overloads call bind after the optional attach step, and
 * getRoot returns the view that bind received.
 */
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

public final class FormBinding {
    /**
     * Each field is final and set once by the constructor; bind passes a non-null view for every
     * one, because it throws before construction if any lookup fails.
     */
    public final BottomNavigationView bottomNavigation;
    public final Button biometricButton;
    public final Button loginButton;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final CardView cardFourth;
    public final View dividerFirst;
    public final TextInputEditText passwordInput;
    public final TextInputEditText usernameInput;
    public final ImageView environmentImage;
    public final ImageView notificationImage;
    public final ImageView scanImage;
    public final LinearLayout formLayout;
    public final LinearLayout linearSecond;
    public final LinearLayout helpLayout;
    public final ConstraintLayout bottomBarLayout;
    public final LinearLayout signUpLayout;
    public final LinearLayout linearFifth;
    public final LinearLayout linearSixth;
    public final ConstraintLayout topBarLayout;
    public final LinearLayout privacyLayout;
    public final ConstraintLayout contentLayout;
    public final LinearLayout registerExistingLayout;
    public final ConstraintLayout constraintFifth;
    public final ConstraintLayout constraintSixth;
    public final ProgressBar progressBar;
    public final LinearLayout promoLayout;
    public final RelativeLayout relativeLayout;
    public final ScrollView scrollView;
    public final TextInputLayout usernameLayout;
    public final TextView titleText;
    public final TextView documentModeText;
    public final TextView forgotPasswordText;
    public final TextView textThird;
    public final TextView privacyText;
    public final TextView loginTitleText;
    public final TextView notificationCountText;
    public final Toolbar toolbar;
    public final View dividerSecond;
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and when built by
     * bind it is the same object as constraintSixth.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Stores each argument in the same-named field without checks; rootLayout and titleText come
     * first here, unlike the field order, and many parameters share a type, so a caller that swaps
     * two positions still compiles.
     */
    public FormBinding(ConstraintLayout rootLayout, TextView titleText, BottomNavigationView bottomNavigation,
                        Button biometricButton, Button loginButton, CardView cardFirst,
                        CardView cardSecond, CardView cardThird, CardView cardFourth, View dividerFirst,
                        TextInputEditText passwordInput, TextInputEditText usernameInput,
                        ImageView environmentImage, ImageView notificationImage, ImageView scanImage,
                        LinearLayout formLayout, LinearLayout linearSecond, LinearLayout helpLayout,
                        ConstraintLayout bottomBarLayout, LinearLayout signUpLayout,
                        LinearLayout linearFifth, LinearLayout linearSixth, ConstraintLayout topBarLayout,
                        LinearLayout privacyLayout, ConstraintLayout contentLayout,
                        LinearLayout registerExistingLayout, ConstraintLayout constraintFifth,
                        ConstraintLayout constraintSixth, ProgressBar progressBar, LinearLayout promoLayout,
                        RelativeLayout relativeLayout, ScrollView scrollView,
                        TextInputLayout usernameLayout, TextView documentModeText,
                        TextView forgotPasswordText, TextView textThird, TextView privacyText,
                        TextView loginTitleText, TextView notificationCountText, Toolbar toolbar, View dividerSecond) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.bottomNavigation = bottomNavigation;
        this.biometricButton = biometricButton;
        this.loginButton = loginButton;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.dividerFirst = dividerFirst;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
        this.environmentImage = environmentImage;
        this.notificationImage = notificationImage;
        this.scanImage = scanImage;
        this.formLayout = formLayout;
        this.linearSecond = linearSecond;
        this.helpLayout = helpLayout;
        this.bottomBarLayout = bottomBarLayout;
        this.signUpLayout = signUpLayout;
        this.linearFifth = linearFifth;
        this.linearSixth = linearSixth;
        this.topBarLayout = topBarLayout;
        this.privacyLayout = privacyLayout;
        this.contentLayout = contentLayout;
        this.registerExistingLayout = registerExistingLayout;
        this.constraintFifth = constraintFifth;
        this.constraintSixth = constraintSixth;
        this.progressBar = progressBar;
        this.promoLayout = promoLayout;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.usernameLayout = usernameLayout;
        this.documentModeText = documentModeText;
        this.forgotPasswordText = forgotPasswordText;
        this.textThird = textThird;
        this.privacyText = privacyText;
        this.loginTitleText = loginTitleText;
        this.notificationCountText = notificationCountText;
        this.toolbar = toolbar;
        this.dividerSecond = dividerSecond;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a parent and is attached nowhere;
        // the caller must add getRoot() to a hierarchy.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater layoutInflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view; attaching by hand below keeps the returned view equal to the
        // inflated root rather than the parent the inflater would return.
        View view = layoutInflater.inflate(ColorIds.form, parent, false);
        // attachToParent true needs a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after attaching, so if a required child is missing, the exception comes after
        // the view was already added to parent.
        return bind(view);
    }

    /**
     * Nests one null check per required view in a fixed order; the first lookup that returns null
     * falls out of every block to the throw at the end. Example: if titleText and bottomNavigation
     * are found but ResourceIds.primaryButton is absent, id still holds ResourceIds.primaryButton
     * at the throw, so the message names that resource.
     */
    @NonNull
    public static FormBinding bind(@NonNull View view) {
        // id is reassigned just before each lookup, so when control reaches the throw it holds the
        // id of the lookup that returned null.
        int id = ResourceIds.titleText;
        // findChildViewById returns null when no descendant of view has the id; if a view with the
        // id exists but is not a TextView, the cast throws ClassCastException instead.
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.bottomNavigation;
            BottomNavigationView bottomNavigation = (BottomNavigationView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (bottomNavigation != null) {
                // Field names do not follow the resource names here: primaryButton fills
                // biometricButton and secondaryButton fills loginButton, so a renamed id means
                // editing this pairing, not a matching field.
                id = ResourceIds.primaryButton;
                Button biometricButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (biometricButton != null) {
                    id = ResourceIds.secondaryButton;
                    Button loginButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (loginButton != null) {
                        // The four CardView lookups run first to fourth, so when several cards are
                        // missing, the message names the earliest one in this order.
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
                                        // Only a plain View is required, so a view of any type
                                        // with this id satisfies the lookup and no cast can fail.
                                        View dividerFirst = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (dividerFirst != null) {
                                            // inputEditText fills passwordInput and
                                            // inputEditTextSecond fills usernameInput; swapping
                                            // the two ids in the layout would compile and silently
                                            // swap which field holds which input.
                                            id = ResourceIds.inputEditText;
                                            TextInputEditText passwordInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (passwordInput != null) {
                                                id = ResourceIds.inputEditTextSecond;
                                                TextInputEditText usernameInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (usernameInput != null) {
                                                    // imageFirst, imageSecond and imageThird fill
                                                    // environmentImage, notificationImage and scanImage
                                                    // in that order.
                                                    id = ResourceIds.imageFirst;
                                                    ImageView environmentImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (environmentImage != null) {
                                                        id = ResourceIds.imageSecond;
                                                        ImageView notificationImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (notificationImage != null) {
                                                            id = ResourceIds.imageThird;
                                                            ImageView scanImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (scanImage != null) {
                                                                // The numbered linear and constraint ids map to
                                                                // differently named fields (linearFirst to
                                                                // formLayout, linearThird to helpLayout,
                                                                // constraintSecond to bottomBarLayout and so on),
                                                                // while linearSecond, linearFifth, linearSixth and
                                                                // constraintFifth keep their id names.
                                                                id = ResourceIds.linearFirst;
                                                                LinearLayout formLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (formLayout != null) {
                                                                    id = ResourceIds.linearSecond;
                                                                    LinearLayout linearSecond = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (linearSecond != null) {
                                                                        id = ResourceIds.linearThird;
                                                                        LinearLayout helpLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (helpLayout != null) {
                                                                            id = ResourceIds.constraintSecond;
                                                                            ConstraintLayout bottomBarLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (bottomBarLayout != null) {
                                                                                id = ResourceIds.linearFourth;
                                                                                LinearLayout signUpLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (signUpLayout != null) {
                                                                                    id = ResourceIds.linearFifth;
                                                                                    LinearLayout linearFifth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                    if (linearFifth != null) {
                                                                                        id = ResourceIds.linearSixth;
                                                                                        LinearLayout linearSixth = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                        if (linearSixth != null) {
                                                                                            id = ResourceIds.constraintThird;
                                                                                            ConstraintLayout topBarLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                            if (topBarLayout != null) {
                                                                                                id = ResourceIds.linearSeventh;
                                                                                                LinearLayout privacyLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (privacyLayout != null) {
                                                                                                id = ResourceIds.constraintFourth;
                                                                                                ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (contentLayout != null) {
                                                                                                id = ResourceIds.linearEighth;
                                                                                                LinearLayout registerExistingLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (registerExistingLayout != null) {
                                                                                                id = ResourceIds.constraintFifth;
                                                                                                ConstraintLayout constraintFifth = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                // Once constraintFifth is found, the root itself is
                                                                                                // cast next; a root that is not a ConstraintLayout
                                                                                                // throws ClassCastException here, before the
                                                                                                // remaining lookups run, instead of the missing-view
                                                                                                // exception.
                                                                                                if (constraintFifth != null) {
                                                                                                // The root view is also exposed as constraintSixth.
                                                                                                ConstraintLayout constraintSixth = (ConstraintLayout) view;
                                                                                                // constraintSixth needed no lookup, so id still held
                                                                                                // ResourceIds.constraintFifth until this
                                                                                                // reassignment; the throw cannot see that value,
                                                                                                // because constraintFifth was already found.
                                                                                                id = ResourceIds.progressBar;
                                                                                                ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (progressBar != null) {
                                                                                                id = ResourceIds.linearNinth;
                                                                                                LinearLayout promoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (promoLayout != null) {
                                                                                                id = ResourceIds.relativeLayout;
                                                                                                RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (relativeLayout != null) {
                                                                                                id = ResourceIds.scrollView;
                                                                                                ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (scrollView != null) {
                                                                                                // Only one TextInputLayout is looked up, stored as
                                                                                                // usernameLayout, although two TextInputEditText
                                                                                                // fields are bound above.
                                                                                                id = ResourceIds.inputLayout;
                                                                                                TextInputLayout usernameLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (usernameLayout != null) {
                                                                                                // textFirst, textSecond, textFourth, textFifth and
                                                                                                // textSixth fill documentModeText,
                                                                                                // forgotPasswordText, privacyText, loginTitleText
                                                                                                // and notificationCountText; only textThird keeps
                                                                                                // its id name.
                                                                                                id = ResourceIds.textFirst;
                                                                                                TextView documentModeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (documentModeText != null) {
                                                                                                id = ResourceIds.textSecond;
                                                                                                TextView forgotPasswordText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (forgotPasswordText != null) {
                                                                                                id = ResourceIds.textThird;
                                                                                                TextView textThird = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (textThird != null) {
                                                                                                id = ResourceIds.textFourth;
                                                                                                TextView privacyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (privacyText != null) {
                                                                                                id = ResourceIds.textFifth;
                                                                                                TextView loginTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (loginTitleText != null) {
                                                                                                id = ResourceIds.textSixth;
                                                                                                TextView notificationCountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (notificationCountText != null) {
                                                                                                id = ResourceIds.toolbar;
                                                                                                Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (toolbar != null) {
                                                                                                // Like dividerFirst, dividerSecond is a plain View;
                                                                                                // it is the last required lookup, so once it is
                                                                                                // found, no path through bind reaches the throw.
                                                                                                id = ResourceIds.dividerSecond;
                                                                                                View dividerSecond = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (dividerSecond != null) {
                                                                                                // The root goes in twice, as rootLayout here and as
                                                                                                // constraintSixth, so both fields reference the same
                                                                                                // view; the arguments must follow the constructor's
                                                                                                // positions, not the field order.
                                                                                                return new FormBinding((ConstraintLayout) view, titleText, bottomNavigation,
                                                                                                        biometricButton, loginButton, cardFirst, cardSecond, cardThird,
                                                                                                        cardFourth, dividerFirst, passwordInput, usernameInput,
                                                                                                        environmentImage, notificationImage, scanImage, formLayout, linearSecond,
                                                                                                        helpLayout, bottomBarLayout, signUpLayout, linearFifth,
                                                                                                        linearSixth, topBarLayout, privacyLayout, contentLayout,
                                                                                                        registerExistingLayout, constraintFifth, constraintSixth, progressBar,
                                                                                                        promoLayout, relativeLayout, scrollView, usernameLayout,
                                                                                                        documentModeText, forgotPasswordText, textThird, privacyText, loginTitleText,
                                                                                                        notificationCountText, toolbar, dividerSecond);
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
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form and itself throws Resources.NotFoundException for an id that is
        // not a known resource.
        String missingId = view.getResources().getResourceName(id);
        // Throws rather than returning null, so callers of bind and inflate never receive a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that bind received, not the parent it may have been attached to.
        return rootLayout;
    }
}
