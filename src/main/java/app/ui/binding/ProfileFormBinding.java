package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Holds the views of the profile_form layout, thirty in all counting the root. Each field is final
 * and non-null once bind returns, because a missing view throws instead.
 */
public final class ProfileFormBinding {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    public final Button button;

    public final CheckBox checkBox;

    public final TextInputEditText firstNameInput;

    public final TextInputEditText lastNameInput;

    public final TextInputEditText emailInput;

    public final TextInputEditText phoneInput;

    public final TextInputEditText addressInput;

    public final TextInputEditText cityInput;

    public final TextInputEditText postalCodeInput;

    public final TextInputEditText countryInput;

    public final TextInputEditText notesInput;

    public final TextInputEditText titleInput;

    public final TextInputEditText descriptionInput;

    public final ImageView avatarImage;

    public final TextInputLayout nameLayout;

    public final LinearLayout contentPanel;

    public final LinearLayout footerPanel;

    public final ScrollView scrollContainer;

    public final TextInputLayout emailLayout;

    public final Toolbar toolbar;

    public final View birthdayLayout;

    public final View genderLayout;

    public final View companyAddressLayout;

    public final View employmentStatusLayout;

    public final View nationalityLayout;

    public final View permanentAddressLayout;

    public final View placeOfBirthLayout;

    public final View presentAddressLayout;

    /**
     * Argument order must match the order bind passes them in. Many neighbouring parameters share
     * a type, so a swapped pair compiles without any error.
     */
    public ProfileFormBinding(LinearLayout root, AppBarLayout appBar,
            Button button, CheckBox checkBox,
            TextInputEditText firstNameInput, TextInputEditText lastNameInput,
            TextInputEditText emailInput, TextInputEditText phoneInput,
            TextInputEditText addressInput, TextInputEditText cityInput,
            TextInputEditText postalCodeInput, TextInputEditText countryInput,
            TextInputEditText notesInput, TextInputEditText titleInput,
            TextInputEditText descriptionInput, ImageView avatarImage,
            TextInputLayout nameLayout, LinearLayout contentPanel,
            LinearLayout footerPanel, ScrollView scrollContainer,
            TextInputLayout emailLayout, Toolbar toolbar, View birthdayLayout,
            View genderLayout, View companyAddressLayout, View employmentStatusLayout,
            View nationalityLayout, View permanentAddressLayout, View placeOfBirthLayout,
            View presentAddressLayout) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.checkBox = checkBox;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.postalCodeInput = postalCodeInput;
        this.countryInput = countryInput;
        this.notesInput = notesInput;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.avatarImage = avatarImage;
        this.nameLayout = nameLayout;
        this.contentPanel = contentPanel;
        this.footerPanel = footerPanel;
        this.scrollContainer = scrollContainer;
        this.emailLayout = emailLayout;
        this.toolbar = toolbar;
        this.birthdayLayout = birthdayLayout;
        this.genderLayout = genderLayout;
        this.companyAddressLayout = companyAddressLayout;
        this.employmentStatusLayout = employmentStatusLayout;
        this.nationalityLayout = nationalityLayout;
        this.permanentAddressLayout = permanentAddressLayout;
        this.placeOfBirthLayout = placeOfBirthLayout;
        this.presentAddressLayout = presentAddressLayout;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root is neither attached nor given layout params from a container.
     */
    public static ProfileFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating detached and then adding keeps parent's layout params while leaving attachment to
     * the caller. Passing true with a null parent throws at addView.
     */
    public static ProfileFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.profile_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below. id is overwritten before each null check, so leaving the
     * labelled block at the first null keeps that view's id. The exception names only that first
     * missing view, and later views are never searched.
     */
    public static ProfileFormBinding bind(View rootView) {
        int id;
        missingId: {
            // findChildViewById looks through rootView's children, so an id carried by the root
            // itself does not count.
            id = ResourceIds.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.profile_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The found view must match the declared type. A view of another class with this id
            // fails with ClassCastException at the assignment, not at the null check.
            id = ResourceIds.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.first_name_input;
            TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInput == null) {
                break missingId;
            }

            id = ResourceIds.last_name_input;
            TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break missingId;
            }

            id = ResourceIds.email_input;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ResourceIds.phone_input;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = ResourceIds.address_input;
            TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = ResourceIds.city_input;
            TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = ResourceIds.postal_code_input;
            TextInputEditText postalCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (postalCodeInput == null) {
                break missingId;
            }

            id = ResourceIds.country_input;
            TextInputEditText countryInput = ViewBindings.findChildViewById(rootView, id);
            if (countryInput == null) {
                break missingId;
            }

            id = ResourceIds.notes_input;
            TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }

            id = ResourceIds.title_input;
            TextInputEditText titleInput = ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }

            id = ResourceIds.description_input;
            TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            id = ResourceIds.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // nameLayout and emailLayout are looked up separately from the inputs. Nothing here
            // checks that an input sits inside its layout.
            id = ResourceIds.name_layout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            // content_panel is also the id SettingsBinding binds as contentPanel.
            id = ResourceIds.content_panel;
            LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = ResourceIds.footer_panel;
            LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = ResourceIds.scroll_container;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ResourceIds.email_layout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The dividers are typed View, so a widget of any class with these ids passes.
            id = ResourceIds.divider1;
            View birthdayLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider2;
            View genderLayout = ViewBindings.findChildViewById(rootView, id);
            if (genderLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider3;
            View companyAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (companyAddressLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider4;
            View employmentStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (employmentStatusLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider5;
            View nationalityLayout = ViewBindings.findChildViewById(rootView, id);
            if (nationalityLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider6;
            View permanentAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (permanentAddressLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider7;
            View placeOfBirthLayout = ViewBindings.findChildViewById(rootView, id);
            if (placeOfBirthLayout == null) {
                break missingId;
            }

            id = ResourceIds.divider8;
            View presentAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (presentAddressLayout == null) {
                break missingId;
            }

            // This throws ClassCastException if the layout's root is not a LinearLayout.
            return new ProfileFormBinding((LinearLayout) rootView, appBar, button, checkBox,
                    firstNameInput, lastNameInput, emailInput, phoneInput, addressInput, cityInput,
                    postalCodeInput, countryInput, notesInput, titleInput, descriptionInput,
                    avatarImage, nameLayout, contentPanel, footerPanel, scrollContainer, emailLayout,
                    toolbar, birthdayLayout, genderLayout, companyAddressLayout, employmentStatusLayout, nationalityLayout, permanentAddressLayout, placeOfBirthLayout,
                    presentAddressLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
