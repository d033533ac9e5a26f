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
    public final TextInputEditText titleInput;
    public final TextInputEditText subtitleInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText phoneInput;
    public final TextInputEditText addressInput;
    public final TextInputEditText cityInput;
    public final TextInputEditText zipInput;
    public final TextInputEditText notesInput;
    public final ImageView logoImage;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final View separatorTop;
    public final View separatorBottom;

    /**
     * Views are taken by position. Several arguments share a type, so their order must match the
     * call in bind(); a swap would still compile but would bind the wrong input.
     */
    public AccountFormBinding(LinearLayout root, AppBarLayout appBar, Button button, TextInputEditText titleInput, TextInputEditText subtitleInput, TextInputEditText emailInput, TextInputEditText passwordInput, TextInputEditText phoneInput, TextInputEditText addressInput, TextInputEditText cityInput, TextInputEditText zipInput, TextInputEditText notesInput, ImageView logoImage, TextView titleText, Toolbar toolbar, View separatorTop, View separatorBottom) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.titleInput = titleInput;
        this.subtitleInput = subtitleInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.notesInput = notesInput;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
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
                TextInputEditText titleInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.title_input);
                if (titleInput == null) {
                    missingId = ResourceIds.title_input;
                } else {
                    TextInputEditText subtitleInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.subtitle_input);
                    if (subtitleInput == null) {
                        missingId = ResourceIds.subtitle_input;
                    } else {
                        TextInputEditText emailInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.email_input);
                        if (emailInput == null) {
                            missingId = ResourceIds.email_input;
                        } else {
                            TextInputEditText passwordInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.password_input);
                            if (passwordInput == null) {
                                missingId = ResourceIds.password_input;
                            } else {
                                TextInputEditText phoneInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.phone_input);
                                if (phoneInput == null) {
                                    missingId = ResourceIds.phone_input;
                                } else {
                                    TextInputEditText addressInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.address_input);
                                    if (addressInput == null) {
                                        missingId = ResourceIds.address_input;
                                    } else {
                                        TextInputEditText cityInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.city_input);
                                        if (cityInput == null) {
                                            missingId = ResourceIds.city_input;
                                        } else {
                                            TextInputEditText zipInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.zip_input);
                                            if (zipInput == null) {
                                                missingId = ResourceIds.zip_input;
                                            } else {
                                                TextInputEditText notesInput = (TextInputEditText) ViewFinder.find(view, ResourceIds.notes_input);
                                                if (notesInput == null) {
                                                    missingId = ResourceIds.notes_input;
                                                } else {
                                                    ImageView logoImage = (ImageView) ViewFinder.find(view, ResourceIds.logo_image);
                                                    if (logoImage == null) {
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
                                                                View separatorTop = ViewFinder.find(view, ResourceIds.separator_top);
                                                                if (separatorTop == null) {
                                                                    missingId = ResourceIds.separator_top;
                                                                } else {
                                                                    View separatorBottom = ViewFinder.find(view, ResourceIds.separator_bottom);
                                                                    if (separatorBottom == null) {
                                                                        missingId = ResourceIds.separator_bottom;
                                                                    } else {
                                                                        // The root is not looked up by id. The passed view
                                                                        // itself must be a LinearLayout, or this cast throws
                                                                        // ClassCastException.
                                                                        return new AccountFormBinding((LinearLayout) view, appBar, button, titleInput, subtitleInput, emailInput, passwordInput, phoneInput, addressInput, cityInput, zipInput, notesInput, logoImage, titleText, toolbar, separatorTop, separatorBottom);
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
