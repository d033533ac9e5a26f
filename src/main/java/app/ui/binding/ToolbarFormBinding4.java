package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

/**
 * Holds the 27 views of the ColorIds.toolbar_form layout, each looked up once by bind. Every field
 * is non-null once constructed through bind.
 */
public final class ToolbarFormBinding4 {
    public final LinearLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    public final ScrollView scrollView;

    public final LinearLayout sectionA;

    public final TextInputLayout nameLayout;

    public final TextInputEditText nameInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText emailInput;

    public final TextInputLayout phoneLayout;

    public final TextInputEditText phoneInput;

    public final View barangayAnchor;

    public final TextView statusText;

    public final Button actionButton;

    public final LinearLayout sectionB;

    public final TextInputLayout addressLayout;

    public final TextInputEditText addressInput;

    public final TextInputLayout cityLayout;

    public final TextInputEditText cityInput;

    public final TextInputLayout zipLayout;

    public final TextInputEditText zipInput;

    public final TextInputLayout countryLayout;

    public final TextInputEditText countryInput;

    public final View cityAnchor;

    public final TextInputEditText notesInput;

    public final View countryAnchor;

    public final View provinceAnchor;

    /**
     * The parameter order differs from the field order. It runs in blocks of one type: nine
     * TextInputEditText, then three LinearLayout and ScrollView, then seven TextInputLayout, then
     * four plain View dividers. A swap inside a block still compiles but binds the wrong view, so
     * bind must keep this exact order.
     */
    public ToolbarFormBinding4(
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
            final LinearLayout sectionA,
            final LinearLayout sectionB,
            final ScrollView scrollView,
            final TextInputLayout nameLayout,
            final TextInputLayout emailLayout,
            final TextInputLayout phoneLayout,
            final TextInputLayout addressLayout,
            final TextInputLayout cityLayout,
            final TextInputLayout zipLayout,
            final TextInputLayout countryLayout,
            final TextView statusText,
            final Toolbar toolbar,
            final View barangayAnchor,
            final View cityAnchor,
            final View countryAnchor,
            final View provinceAnchor) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.sectionA = sectionA;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.barangayAnchor = barangayAnchor;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.sectionB = sectionB;
        this.addressLayout = addressLayout;
        this.addressInput = addressInput;
        this.cityLayout = cityLayout;
        this.cityInput = cityInput;
        this.zipLayout = zipLayout;
        this.zipInput = zipInput;
        this.countryLayout = countryLayout;
        this.countryInput = countryInput;
        this.cityAnchor = cityAnchor;
        this.notesInput = notesInput;
        this.countryAnchor = countryAnchor;
        this.provinceAnchor = provinceAnchor;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no ViewGroup to turn the root's layout attributes into
     * layout params. The root is never attached.
     */
    @NonNull
    public static ToolbarFormBinding4 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is then called on it.
     */
    @NonNull
    public static ToolbarFormBinding4 inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The parent is given only for the root's layout params. Attaching happens separately, so
        // bind always receives the inflated root and never the parent.
        final View rootView = inflater.inflate(ColorIds.toolbar_form, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Looks up each required view and throws on the first one absent, so the lookup order decides
     * which missing ID is reported. A view of another type under one of these IDs makes its cast
     * throw ClassCastException.
     */
    @NonNull
    public static ToolbarFormBinding4 bind(@NonNull final View rootView) {
        final int appBarId = ResourceIds.app_bar;
        final AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, appBarId);
        if (appBar == null) {
            throw missingId(rootView, appBarId);
        }
        final int actionButtonId = ResourceIds.toolbar_form_action_button;
        final Button actionButton = (Button) ViewFinder.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw missingId(rootView, actionButtonId);
        }
        final int nameInputId = ResourceIds.toolbar_form_name_input;
        final TextInputEditText nameInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, nameInputId);
        if (nameInput == null) {
            throw missingId(rootView, nameInputId);
        }
        final int emailInputId = ResourceIds.toolbar_form_email_input;
        final TextInputEditText emailInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, emailInputId);
        if (emailInput == null) {
            throw missingId(rootView, emailInputId);
        }
        final int phoneInputId = ResourceIds.toolbar_form_phone_input;
        final TextInputEditText phoneInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, phoneInputId);
        if (phoneInput == null) {
            throw missingId(rootView, phoneInputId);
        }
        final int addressInputId = ResourceIds.toolbar_form_address_input;
        final TextInputEditText addressInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, addressInputId);
        if (addressInput == null) {
            throw missingId(rootView, addressInputId);
        }
        final int cityInputId = ResourceIds.toolbar_form_city_input;
        final TextInputEditText cityInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, cityInputId);
        if (cityInput == null) {
            throw missingId(rootView, cityInputId);
        }
        final int zipInputId = ResourceIds.toolbar_form_zip_input;
        final TextInputEditText zipInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, zipInputId);
        if (zipInput == null) {
            throw missingId(rootView, zipInputId);
        }
        final int countryInputId = ResourceIds.toolbar_form_country_input;
        final TextInputEditText countryInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, countryInputId);
        if (countryInput == null) {
            throw missingId(rootView, countryInputId);
        }
        final int notesInputId = ResourceIds.toolbar_form_notes_input;
        final TextInputEditText notesInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, notesInputId);
        if (notesInput == null) {
            throw missingId(rootView, notesInputId);
        }
        // Field names do not follow the ID names here. sectionA comes from toolbar_form_section.
        // sectionB comes from the unprefixed content_section, which other bindings also read, each
        // into a differently named field.
        final int sectionAId = ResourceIds.toolbar_form_section;
        final LinearLayout sectionA = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionAId);
        if (sectionA == null) {
            throw missingId(rootView, sectionAId);
        }
        final int sectionBId = ResourceIds.content_section;
        final LinearLayout sectionB = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionBId);
        if (sectionB == null) {
            throw missingId(rootView, sectionBId);
        }
        // scroll_view, toolbar and app_bar are unprefixed IDs that other layouts use as well.
        // Renaming one in a layout affects every binding that reads it.
        final int scrollViewId = ResourceIds.scroll_view;
        final ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, scrollViewId);
        if (scrollView == null) {
            throw missingId(rootView, scrollViewId);
        }
        final int nameLayoutId = ResourceIds.toolbar_form_name_layout;
        final TextInputLayout nameLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, nameLayoutId);
        if (nameLayout == null) {
            throw missingId(rootView, nameLayoutId);
        }
        final int emailLayoutId = ResourceIds.toolbar_form_email_layout;
        final TextInputLayout emailLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, emailLayoutId);
        if (emailLayout == null) {
            throw missingId(rootView, emailLayoutId);
        }
        final int phoneLayoutId = ResourceIds.toolbar_form_phone_layout;
        final TextInputLayout phoneLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, phoneLayoutId);
        if (phoneLayout == null) {
            throw missingId(rootView, phoneLayoutId);
        }
        final int addressLayoutId = ResourceIds.toolbar_form_address_layout;
        final TextInputLayout addressLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, addressLayoutId);
        if (addressLayout == null) {
            throw missingId(rootView, addressLayoutId);
        }
        final int cityLayoutId = ResourceIds.toolbar_form_city_layout;
        final TextInputLayout cityLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, cityLayoutId);
        if (cityLayout == null) {
            throw missingId(rootView, cityLayoutId);
        }
        final int zipLayoutId = ResourceIds.toolbar_form_zip_layout;
        final TextInputLayout zipLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, zipLayoutId);
        if (zipLayout == null) {
            throw missingId(rootView, zipLayoutId);
        }
        final int countryLayoutId = ResourceIds.toolbar_form_country_layout;
        final TextInputLayout countryLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, countryLayoutId);
        if (countryLayout == null) {
            throw missingId(rootView, countryLayoutId);
        }
        final int statusTextId = ResourceIds.toolbar_form_status_text;
        final TextView statusText = (TextView) ViewFinder.findChildViewById(rootView, statusTextId);
        if (statusText == null) {
            throw missingId(rootView, statusTextId);
        }
        final int toolbarId = ResourceIds.toolbar;
        final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            throw missingId(rootView, toolbarId);
        }
        // The dividers are kept as plain View with no cast, so any view type under these IDs is
        // accepted. Only their presence is checked.
        final int barangayAnchorId = ResourceIds.toolbar_form_divider1;
        final View barangayAnchor = ViewFinder.findChildViewById(rootView, barangayAnchorId);
        if (barangayAnchor == null) {
            throw missingId(rootView, barangayAnchorId);
        }
        final int cityAnchorId = ResourceIds.toolbar_form_divider2;
        final View cityAnchor = ViewFinder.findChildViewById(rootView, cityAnchorId);
        if (cityAnchor == null) {
            throw missingId(rootView, cityAnchorId);
        }
        final int countryAnchorId = ResourceIds.toolbar_form_divider3;
        final View countryAnchor = ViewFinder.findChildViewById(rootView, countryAnchorId);
        if (countryAnchor == null) {
            throw missingId(rootView, countryAnchorId);
        }
        final int provinceAnchorId = ResourceIds.toolbar_form_divider4;
        final View provinceAnchor = ViewFinder.findChildViewById(rootView, provinceAnchorId);
        if (provinceAnchor == null) {
            throw missingId(rootView, provinceAnchorId);
        }
        // The root must be a LinearLayout, and this cast throws only after every child lookup has
        // succeeded. The arguments follow the constructor's parameter order, not the field order.
        return new ToolbarFormBinding4(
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
                sectionA,
                sectionB,
                scrollView,
                nameLayout,
                emailLayout,
                phoneLayout,
                addressLayout,
                cityLayout,
                zipLayout,
                countryLayout,
                statusText,
                toolbar,
                barangayAnchor,
                cityAnchor,
                countryAnchor,
                provinceAnchor);
    }

    /**
     * Returned rather than thrown, so each caller writes throw and the branch visibly ends. The
     * message carries the resource name of the missing ID.
     */
    @NonNull
    private static NullPointerException missingId(
            @NonNull final View rootView,
            @IdRes final int missingId) {
        final String missingName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
