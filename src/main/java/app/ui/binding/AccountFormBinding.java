package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for account form layout.
 */
public final class AccountFormBinding {
    /**
     * Every field is set once in the constructor. A binding built through bind() never holds a
     * null view, because a missing child throws instead.
     */
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Button button;
    public final TextInputEditText atmCardNoInput;
    public final TextInputEditText birthdayInput;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText mobileNoInput;
    public final TextInputEditText midNoInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText placeOfBirthInput;
    public final ImageView infoIcon;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final View dateFocusView;
    public final View birthplaceFocusView;

    /**
     * Views are taken by position. Several arguments share a type, so their order must match the
     * call in bind(); a swap would still compile but would bind the wrong input.
     */
    public AccountFormBinding(LinearLayout root, AppBarLayout appBar, Button button, TextInputEditText atmCardNoInput, TextInputEditText birthdayInput, TextInputEditText confirmPasswordInput, TextInputEditText emailInput, TextInputEditText lastNameInput, TextInputEditText mobileNoInput, TextInputEditText midNoInput, TextInputEditText passwordInput, TextInputEditText placeOfBirthInput, ImageView infoIcon, TextView titleText, Toolbar toolbar, View dateFocusView, View birthplaceFocusView) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.atmCardNoInput = atmCardNoInput;
        this.birthdayInput = birthdayInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.emailInput = emailInput;
        this.lastNameInput = lastNameInput;
        this.mobileNoInput = mobileNoInput;
        this.midNoInput = midNoInput;
        this.passwordInput = passwordInput;
        this.placeOfBirthInput = placeOfBirthInput;
        this.infoIcon = infoIcon;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.dateFocusView = dateFocusView;
        this.birthplaceFocusView = birthplaceFocusView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not resolved against a
     * container and the view stays detached.
     */
    public static AccountFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
     */
    public static AccountFormBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
        // Always passes false and attaches by hand below. With true, LayoutInflater returns the
        // parent instead of the inflated root, and bind() would cast the wrong view. The parent is
        // still passed so the root gets layout params that suit it.
        View view = inflater.inflate(ColorIds.account_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent.
     * Later ids are not checked, so the message names only the earliest gap. A child of the wrong
     * type fails at its cast with ClassCastException before its null check runs.
     */
    public static AccountFormBinding bind(View view) {
        int missingId;

        // The app_bar and toolbar ids are also looked up by other bindings, so each id must
        // resolve to the expected type in every layout that uses it.
        AppBarLayout appBar = (AppBarLayout) ViewFinder.find(view, ResourceIds.app_bar);
        if (appBar == null) {
            missingId = ResourceIds.app_bar;
        } else {
            Button button = (Button) ViewFinder.find(view, ResourceIds.form_button);
            if (button == null) {
                missingId = ResourceIds.form_button;
            } else {
                TextInputEditText atmCardNoInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.title_input);
                if (atmCardNoInput == null) {
                    missingId = ResourceIds.title_input;
                } else {
                    TextInputEditText birthdayInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.subtitle_input);
                    if (birthdayInput == null) {
                        missingId = ResourceIds.subtitle_input;
                    } else {
                        TextInputEditText confirmPasswordInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.email_input);
                        if (confirmPasswordInput == null) {
                            missingId = ResourceIds.email_input;
                        } else {
                            TextInputEditText emailInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.password_input);
                            if (emailInput == null) {
                                missingId = ResourceIds.password_input;
                            } else {
                                TextInputEditText lastNameInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.phone_input);
                                if (lastNameInput == null) {
                                    missingId = ResourceIds.phone_input;
                                } else {
                                    TextInputEditText mobileNoInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.address_input);
                                    if (mobileNoInput == null) {
                                        missingId = ResourceIds.address_input;
                                    } else {
                                        TextInputEditText midNoInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.city_input);
                                        if (midNoInput == null) {
                                            missingId = ResourceIds.city_input;
                                        } else {
                                            TextInputEditText passwordInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.zip_input);
                                            if (passwordInput == null) {
                                                missingId = ResourceIds.zip_input;
                                            } else {
                                                TextInputEditText placeOfBirthInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.notes_input);
                                                if (placeOfBirthInput == null) {
                                                    missingId = ResourceIds.notes_input;
                                                } else {
                                                    ImageView infoIcon = (ImageView) ViewFinder.find(view, ResourceIds.logo_image);
                                                    if (infoIcon == null) {
                                                        missingId = ResourceIds.logo_image;
                                                    } else {
                                                        // titleText is read from the headline_text id, not
                                                        // from an id named after the field.
                                                        TextView titleText = (TextView) ViewFinder.find(view, ResourceIds.headline_text);
                                                        if (titleText == null) {
                                                            missingId = ResourceIds.headline_text;
                                                        } else {
                                                            Toolbar toolbar = (Toolbar) ViewFinder.find(view, ResourceIds.toolbar);
                                                            if (toolbar == null) {
                                                                missingId = ResourceIds.toolbar;
                                                            } else {
                                                                View dateFocusView = ViewFinder.find(view, ResourceIds.separator_top);
                                                                if (dateFocusView == null) {
                                                                    missingId = ResourceIds.separator_top;
                                                                } else {
                                                                    View birthplaceFocusView = ViewFinder.find(view, ResourceIds.separator_bottom);
                                                                    if (birthplaceFocusView == null) {
                                                                        missingId = ResourceIds.separator_bottom;
                                                                    } else {
                                                                        // The root is not looked up by id. The passed view
                                                                        // itself must be a LinearLayout, or this cast throws
                                                                        // ClassCastException.
                                                                        return new AccountFormBinding((LinearLayout) view, appBar, button, atmCardNoInput, birthdayInput, confirmPasswordInput, emailInput, lastNameInput, mobileNoInput, midNoInput, passwordInput, placeOfBirthInput, infoIcon, titleText, toolbar, dateFocusView, birthplaceFocusView);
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
        // The nesting ensures every path reaching here has set missingId. getResourceName throws
        // Resources.NotFoundException if the id has no entry in these resources.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Returns the same object as the public root field.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
