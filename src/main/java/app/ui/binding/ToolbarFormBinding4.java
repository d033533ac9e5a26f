/*
 * Binds the toolbar_form layout. Its LinearLayout root carries an app bar, a toolbar, a scroll
 * view, two LinearLayout sections, an action button, a status text, eight text inputs, seven input
 * layouts and four plain divider views. inflate builds the layout from ColorIds.toolbar_form and
 * passes the root to bind. bind looks up 26 children by ID in a fixed order, throws at the first
 * one missing, and passes the results to the constructor by position. Most fields carry names that
 * differ from the IDs they are read from. The ID constant, not the field name, decides which view
 * a field holds.
 */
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
 * Every field is final and assigned once in the constructor. No field is checked for null there,
 * so only bind guarantees they are all present.
 */
public final class ToolbarFormBinding4 {
    public final LinearLayout rootView;

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    public final ScrollView scrollView;

    public final LinearLayout fieldsLayout;

    public final TextInputLayout singleStreetLayout;

    public final TextInputEditText singleStreetInput;

    public final TextInputLayout barangayLayout;

    public final TextInputEditText barangayInput;

    public final TextInputLayout buildingLayout;

    public final TextInputEditText buildingInput;

    public final View barangayAnchor;

    public final TextView headerText;

    public final Button actionButton;

    public final LinearLayout sectionB;

    public final TextInputLayout cityLayout;

    public final TextInputEditText cityInput;

    public final TextInputLayout streetLayout;

    public final TextInputEditText streetInput;

    public final TextInputLayout provinceLayout;

    public final TextInputEditText provinceInput;

    public final TextInputLayout zipLayout;

    public final TextInputEditText zipInput;

    public final View cityAnchor;

    /**
     * countryInput is the one input with no matching TextInputLayout field, because no layout is
     * looked up for the notes ID it is read from.
     */
    public final TextInputEditText countryInput;

    public final View countryAnchor;

    public final View provinceAnchor;

    /**
     * The 27 parameters are grouped by view type and do not follow the field order. bind passes
     * them by position. The eight TextInputEditText parameters are interchangeable to the
     * compiler, so a reordering that is not mirrored in bind swaps inputs without any error.
     */
    public ToolbarFormBinding4(
            final LinearLayout rootView,
            final AppBarLayout appBar,
            final Button actionButton,
            final TextInputEditText singleStreetInput,
            final TextInputEditText barangayInput,
            final TextInputEditText buildingInput,
            final TextInputEditText cityInput,
            final TextInputEditText streetInput,
            final TextInputEditText provinceInput,
            final TextInputEditText zipInput,
            final TextInputEditText countryInput,
            final LinearLayout fieldsLayout,
            final LinearLayout sectionB,
            final ScrollView scrollView,
            final TextInputLayout singleStreetLayout,
            final TextInputLayout barangayLayout,
            final TextInputLayout buildingLayout,
            final TextInputLayout cityLayout,
            final TextInputLayout streetLayout,
            final TextInputLayout provinceLayout,
            final TextInputLayout zipLayout,
            final TextView headerText,
            final Toolbar toolbar,
            final View barangayAnchor,
            final View cityAnchor,
            final View countryAnchor,
            final View provinceAnchor) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.fieldsLayout = fieldsLayout;
        this.singleStreetLayout = singleStreetLayout;
        this.singleStreetInput = singleStreetInput;
        this.barangayLayout = barangayLayout;
        this.barangayInput = barangayInput;
        this.buildingLayout = buildingLayout;
        this.buildingInput = buildingInput;
        this.barangayAnchor = barangayAnchor;
        this.headerText = headerText;
        this.actionButton = actionButton;
        this.sectionB = sectionB;
        this.cityLayout = cityLayout;
        this.cityInput = cityInput;
        this.streetLayout = streetLayout;
        this.streetInput = streetInput;
        this.provinceLayout = provinceLayout;
        this.provinceInput = provinceInput;
        this.zipLayout = zipLayout;
        this.zipInput = zipInput;
        this.cityAnchor = cityAnchor;
        this.countryInput = countryInput;
        this.countryAnchor = countryAnchor;
        this.provinceAnchor = provinceAnchor;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFormBinding4 inflate(@NonNull final LayoutInflater inflater) {
        // The parent is null, so no layout params come from a parent and nothing is attached.
        // attachToParent false keeps addView from being called on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFormBinding4 inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params based on the
        // parent. The explicit addView afterwards needs a non-null parent when attachToParent is
        // true.
        final View rootView = inflater.inflate(ColorIds.toolbar_form, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ToolbarFormBinding4 bind(@NonNull final View rootView) {
        // The order of lookups decides which ID is reported when several are missing: only the
        // first null is turned into an exception. app_bar is the same unprefixed ID that
        // RecyclerListBinding and ToolbarFormImageBinding read.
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
        // Each input from here on is stored under a name that differs from its ID. name_input goes
        // to singleStreetInput, email_input to barangayInput, phone_input to buildingInput and
        // address_input to cityInput.
        final int nameInputId = ResourceIds.toolbar_form_name_input;
        final TextInputEditText singleStreetInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, nameInputId);
        if (singleStreetInput == null) {
            throw missingId(rootView, nameInputId);
        }
        final int emailInputId = ResourceIds.toolbar_form_email_input;
        final TextInputEditText barangayInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, emailInputId);
        if (barangayInput == null) {
            throw missingId(rootView, emailInputId);
        }
        final int phoneInputId = ResourceIds.toolbar_form_phone_input;
        final TextInputEditText buildingInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, phoneInputId);
        if (buildingInput == null) {
            throw missingId(rootView, phoneInputId);
        }
        final int addressInputId = ResourceIds.toolbar_form_address_input;
        final TextInputEditText cityInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, addressInputId);
        if (cityInput == null) {
            throw missingId(rootView, addressInputId);
        }
        // The mapping continues. city_input goes to streetInput, zip_input to provinceInput,
        // country_input to zipInput and notes_input to countryInput. So cityInput and streetInput
        // hold the address and city IDs, in that order.
        final int cityInputId = ResourceIds.toolbar_form_city_input;
        final TextInputEditText streetInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, cityInputId);
        if (streetInput == null) {
            throw missingId(rootView, cityInputId);
        }
        final int zipInputId = ResourceIds.toolbar_form_zip_input;
        final TextInputEditText provinceInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, zipInputId);
        if (provinceInput == null) {
            throw missingId(rootView, zipInputId);
        }
        final int countryInputId = ResourceIds.toolbar_form_country_input;
        final TextInputEditText zipInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, countryInputId);
        if (zipInput == null) {
            throw missingId(rootView, countryInputId);
        }
        final int notesInputId = ResourceIds.toolbar_form_notes_input;
        final TextInputEditText countryInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, notesInputId);
        if (countryInput == null) {
            throw missingId(rootView, notesInputId);
        }
        // Field names do not follow the ID names here. fieldsLayout comes from toolbar_form_section.
        // sectionB comes from the unprefixed content_section, which other bindings also read, each
        // into a differently named field.
        final int sectionAId = ResourceIds.toolbar_form_section;
        final LinearLayout fieldsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionAId);
        if (fieldsLayout == null) {
            throw missingId(rootView, sectionAId);
        }
        final int sectionBId = ResourceIds.content_section;
        final LinearLayout sectionB = (LinearLayout) ViewFinder.findChildViewById(rootView, sectionBId);
        if (sectionB == null) {
            throw missingId(rootView, sectionBId);
        }
        // scroll_view is an unprefixed ID that ToolbarFormImageBinding also reads.
        // FormScrollBinding uses form_scroll_view.
        final int scrollViewId = ResourceIds.scroll_view;
        final ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, scrollViewId);
        if (scrollView == null) {
            throw missingId(rootView, scrollViewId);
        }
        // The layouts follow the same shifted mapping as the inputs. name_layout goes to
        // singleStreetLayout, email to barangayLayout, phone to buildingLayout, address to
        // cityLayout, city to streetLayout, zip to provinceLayout and country to zipLayout. As a
        // result, each layout field shares its name stem with the input field read from the same
        // ID stem.
        final int nameLayoutId = ResourceIds.toolbar_form_name_layout;
        final TextInputLayout singleStreetLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, nameLayoutId);
        if (singleStreetLayout == null) {
            throw missingId(rootView, nameLayoutId);
        }
        final int emailLayoutId = ResourceIds.toolbar_form_email_layout;
        final TextInputLayout barangayLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, emailLayoutId);
        if (barangayLayout == null) {
            throw missingId(rootView, emailLayoutId);
        }
        final int phoneLayoutId = ResourceIds.toolbar_form_phone_layout;
        final TextInputLayout buildingLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, phoneLayoutId);
        if (buildingLayout == null) {
            throw missingId(rootView, phoneLayoutId);
        }
        final int addressLayoutId = ResourceIds.toolbar_form_address_layout;
        final TextInputLayout cityLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, addressLayoutId);
        if (cityLayout == null) {
            throw missingId(rootView, addressLayoutId);
        }
        final int cityLayoutId = ResourceIds.toolbar_form_city_layout;
        final TextInputLayout streetLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, cityLayoutId);
        if (streetLayout == null) {
            throw missingId(rootView, cityLayoutId);
        }
        final int zipLayoutId = ResourceIds.toolbar_form_zip_layout;
        final TextInputLayout provinceLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, zipLayoutId);
        if (provinceLayout == null) {
            throw missingId(rootView, zipLayoutId);
        }
        final int countryLayoutId = ResourceIds.toolbar_form_country_layout;
        final TextInputLayout zipLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, countryLayoutId);
        if (zipLayout == null) {
            throw missingId(rootView, countryLayoutId);
        }
        // headerText is read from toolbar_form_status_text.
        final int statusTextId = ResourceIds.toolbar_form_status_text;
        final TextView headerText = (TextView) ViewFinder.findChildViewById(rootView, statusTextId);
        if (headerText == null) {
            throw missingId(rootView, statusTextId);
        }
        final int toolbarId = ResourceIds.toolbar;
        final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            throw missingId(rootView, toolbarId);
        }
        // The four anchors are held as plain View with no cast, so these IDs may sit on any view
        // type without a ClassCastException. divider1 feeds barangayAnchor, divider2 cityAnchor,
        // divider3 countryAnchor and divider4 provinceAnchor.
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
        // The LinearLayout cast of the root runs only here, after all 26 lookups succeed. The
        // arguments must keep the constructor's parameter order exactly.
        return new ToolbarFormBinding4(
                (LinearLayout) rootView,
                appBar,
                actionButton,
                singleStreetInput,
                barangayInput,
                buildingInput,
                cityInput,
                streetInput,
                provinceInput,
                zipInput,
                countryInput,
                fieldsLayout,
                sectionB,
                scrollView,
                singleStreetLayout,
                barangayLayout,
                buildingLayout,
                cityLayout,
                streetLayout,
                provinceLayout,
                zipLayout,
                headerText,
                toolbar,
                barangayAnchor,
                cityAnchor,
                countryAnchor,
                provinceAnchor);
    }

    @NonNull
    private static NullPointerException missingId(
            @NonNull final View rootView,
            @IdRes final int missingId) {
        // Resolves the ID to its package:type/entry name for the message. getResourceName throws
        // Resources.NotFoundException instead if the ID is unknown to rootView's resources.
        final String missingName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
