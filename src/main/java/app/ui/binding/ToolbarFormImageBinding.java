/*
 * Binds the toolbar_form_image layout. Its LinearLayout root holds an app bar, a toolbar, a scroll
 * view, five LinearLayout sections, an image, an action button, nine text inputs, a single
 * TextInputLayout and a divider view. The one-argument inflate calls the three-argument form with
 * no parent, and that form inflates from ColorIds.toolbar_form_image and passes the root to bind.
 * bind resolves 21 children by ID, throws at the first one missing, and passes them to the
 * constructor by position. Unlike ToolbarFormBinding4, each input field here is read from the ID
 * whose name matches it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ToolbarFormImageBinding {
    public final LinearLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    public final ScrollView scrollView;

    public final LinearLayout sectionA;

    public final TextInputLayout inputLayout;

    public final TextInputEditText nameInput;

    public final TextInputEditText emailInput;

    public final ImageView imageView;

    public final TextInputEditText phoneInput;

    public final LinearLayout sectionB;

    public final Button actionButton;

    public final LinearLayout sectionC;

    public final TextInputEditText addressInput;

    public final TextInputEditText cityInput;

    public final TextInputEditText zipInput;

    public final TextInputEditText countryInput;

    public final LinearLayout sectionD;

    public final TextInputEditText notesInput;

    public final LinearLayout sectionE;

    public final TextInputEditText extraInput;

    public final View divider;

    /**
     * The parameters are grouped by type, not in field order, and bind passes its arguments by
     * position. There are nine TextInputEditText and five LinearLayout parameters, so swapping two
     * of the same type compiles and quietly exchanges views.
     */
    public ToolbarFormImageBinding(
            final LinearLayout rootView,
            final AppBarLayout appBar,
            final Button actionButton,
            final TextInputEditText nameInput,
            final TextInputEditText emailInput,
            final TextInputEditText phoneInput,
            final TextInputEditText addressInput,
            final TextInputEditText cityInput,
            final TextInputEditText zipInput,
            final TextInputEditText countryInput,
            final TextInputEditText notesInput,
            final TextInputEditText extraInput,
            final ImageView imageView,
            final LinearLayout sectionA,
            final LinearLayout sectionB,
            final LinearLayout sectionC,
            final LinearLayout sectionD,
            final LinearLayout sectionE,
            final ScrollView scrollView,
            final TextInputLayout inputLayout,
            final Toolbar toolbar,
            final View divider) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.sectionA = sectionA;
        this.inputLayout = inputLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.imageView = imageView;
        this.phoneInput = phoneInput;
        this.sectionB = sectionB;
        this.actionButton = actionButton;
        this.sectionC = sectionC;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.countryInput = countryInput;
        this.sectionD = sectionD;
        this.notesInput = notesInput;
        this.sectionE = sectionE;
        this.extraInput = extraInput;
        this.divider = divider;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFormImageBinding inflate(@NonNull final LayoutInflater inflater) {
        // The parent is null, so the root is neither attached nor given layout params from a
        // parent. attachToParent false stops the three-argument form from calling addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFormImageBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflating with the parent but without attaching yields layout params based on the
        // parent. The manual addView then needs a non-null parent whenever attachToParent is true.
        final View rootView = inflater.inflate(ColorIds.toolbar_form_image, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ToolbarFormImageBinding bind(@NonNull final View rootView) {
        // Lookups stop at the first null, so only the earliest missing ID in this order is
        // reported. app_bar, toolbar and scroll_view are shared unprefixed IDs that
        // ToolbarFormBinding4 also reads under its own root.
        final int appBarId = ResourceIds.app_bar;
        final AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, appBarId);
        if (appBar == null) {
            throw missingId(rootView, appBarId);
        }
        final int actionButtonId = ResourceIds.image_form_action_button;
        final Button actionButton = (Button) ViewFinder.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw missingId(rootView, actionButtonId);
        }
        // The nine inputs are looked up in the same order as their constructor parameters, from
        // name through extra. The first one absent from the layout is the one named in the
        // exception.
        final int nameInputId = ResourceIds.image_form_name_input;
        final TextInputEditText nameInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, nameInputId);
        if (nameInput == null) {
            throw missingId(rootView, nameInputId);
        }
        final int emailInputId = ResourceIds.image_form_email_input;
        final TextInputEditText emailInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, emailInputId);
        if (emailInput == null) {
            throw missingId(rootView, emailInputId);
        }
        final int phoneInputId = ResourceIds.image_form_phone_input;
        final TextInputEditText phoneInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, phoneInputId);
        if (phoneInput == null) {
            throw missingId(rootView, phoneInputId);
        }
        final int addressInputId = ResourceIds.image_form_address_input;
        final TextInputEditText addressInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, addressInputId);
        if (addressInput == null) {
            throw missingId(rootView, addressInputId);
        }
        final int cityInputId = ResourceIds.image_form_city_input;
        final TextInputEditText cityInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, cityInputId);
        if (cityInput == null) {
            throw missingId(rootView, cityInputId);
        }
        final int zipInputId = ResourceIds.image_form_zip_input;
        final TextInputEditText zipInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, zipInputId);
        if (zipInput == null) {
            throw missingId(rootView, zipInputId);
        }
        final int countryInputId = ResourceIds.image_form_country_input;
        final TextInputEditText countryInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, countryInputId);
        if (countryInput == null) {
            throw missingId(rootView, countryInputId);
        }
        final int notesInputId = ResourceIds.image_form_notes_input;
        final TextInputEditText notesInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, notesInputId);
        if (notesInput == null) {
            throw missingId(rootView, notesInputId);
        }
        final int extraInputId = ResourceIds.image_form_extra_input;
        final TextInputEditText extraInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, extraInputId);
        if (extraInput == null) {
            throw missingId(rootView, extraInputId);
        }
        final int imageViewId = ResourceIds.image_form_image;
        final ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, imageViewId);
        if (imageView == null) {
            throw missingId(rootView, imageViewId);
        }
        // Sections A to D use image_form_section_ IDs, while sectionE below is read from the
        // shared content_section ID. RecyclerListBinding and ToolbarFormBinding4 store that same
        // ID as sectionC and sectionB.
        final int sectionAId = ResourceIds.image_form_section_a;
        final LinearLayout sectionA = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionAId);
        if (sectionA == null) {
            throw missingId(rootView, sectionAId);
        }
        final int sectionBId = ResourceIds.image_form_section_b;
        final LinearLayout sectionB = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionBId);
        if (sectionB == null) {
            throw missingId(rootView, sectionBId);
        }
        final int sectionCId = ResourceIds.image_form_section_c;
        final LinearLayout sectionC = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionCId);
        if (sectionC == null) {
            throw missingId(rootView, sectionCId);
        }
        final int sectionDId = ResourceIds.image_form_section_d;
        final LinearLayout sectionD = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionDId);
        if (sectionD == null) {
            throw missingId(rootView, sectionDId);
        }
        final int sectionEId = ResourceIds.content_section;
        final LinearLayout sectionE = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionEId);
        if (sectionE == null) {
            throw missingId(rootView, sectionEId);
        }
        final int scrollViewId = ResourceIds.scroll_view;
        final ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, scrollViewId);
        if (scrollView == null) {
            throw missingId(rootView, scrollViewId);
        }
        // This is the only TextInputLayout lookup in this binding, although there are nine inputs.
        final int inputLayoutId = ResourceIds.image_form_input_layout;
        final TextInputLayout inputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, inputLayoutId);
        if (inputLayout == null) {
            throw missingId(rootView, inputLayoutId);
        }
        final int toolbarId = ResourceIds.toolbar;
        final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            throw missingId(rootView, toolbarId);
        }
        // The divider is kept as a plain View with no cast, so the ID may be on any view type.
        final int dividerId = ResourceIds.image_form_divider;
        final View divider = ViewFinder.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw missingId(rootView, dividerId);
        }
        // The root is cast to LinearLayout only here, after all 21 lookups. A root of another type
        // therefore fails with ClassCastException, not with the missing-ID error.
        return new ToolbarFormImageBinding(
                (LinearLayout) rootView,
                appBar,
                actionButton,
                nameInput,
                emailInput,
                phoneInput,
                addressInput,
                cityInput,
                zipInput,
                countryInput,
                notesInput,
                extraInput,
                imageView,
                sectionA,
                sectionB,
                sectionC,
                sectionD,
                sectionE,
                scrollView,
                inputLayout,
                toolbar,
                divider);
    }

    @NonNull
    private static NullPointerException missingId(
            @NonNull final View rootView,
            @IdRes final int missingId) {
        // Turns the int ID into its package:type/entry name for the message. The caller throws the
        // returned exception, so bind never continues past a missing view.
        final String missingName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
