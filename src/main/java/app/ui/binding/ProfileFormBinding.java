/*
 * Typed view holder for the profile_form layout, whose root is a LinearLayout. Callers inflate it
 * with or without a parent, or pass an already inflated tree to bind; both inflate overloads end
 * in bind. bind resolves twenty-nine required views by id in a fixed order and hands them, with
 * the root, to the constructor in that same order. The first view not found aborts with a
 * NullPointerException naming its resource. Several fields are filled from ids whose names differ
 * from the field names, so the id chosen in bind, not the field name, decides which view a field
 * holds.
 */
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

public final class ProfileFormBinding {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    public final Button button;

    public final CheckBox checkBox;

    /**
     * Filled in bind from ResourceIds.first_name_input, not from an id named after birthdays.
     */
    public final TextInputEditText birthdayInput;

    public final TextInputEditText civilStatusInput;

    public final TextInputEditText companyAddressInput;

    public final TextInputEditText employmentStatusInput;

    public final TextInputEditText genderInput;

    public final TextInputEditText mothersMaidenNameInput;

    public final TextInputEditText companyNameInput;

    public final TextInputEditText nationalityInput;

    public final TextInputEditText permanentAddressInput;

    public final TextInputEditText placeOfBirthInput;

    public final TextInputEditText presentAddressInput;

    /**
     * Filled from ResourceIds.avatar_image.
     */
    public final ImageView infoIcon;

    /**
     * Filled from ResourceIds.name_layout.
     */
    public final TextInputLayout nationalityInputLayout;

    public final LinearLayout contentPanel;

    public final LinearLayout footerPanel;

    public final ScrollView scrollContainer;

    /**
     * Filled from ResourceIds.email_layout.
     */
    public final TextInputLayout permanentAddressInputLayout;

    public final Toolbar toolbar;

    /**
     * The eight fields from here on are typed as plain View and come from divider1 through
     * divider8, so only View methods are available on them without a cast.
     */
    public final View birthdayLayout;

    public final View genderLayout;

    public final View companyAddressLayout;

    public final View employmentStatusLayout;

    public final View nationalityLayout;

    public final View permanentAddressLayout;

    public final View placeOfBirthLayout;

    public final View presentAddressLayout;

    /**
     * Stores each argument as given and does no null checks; bind is what guarantees every
     * argument is non-null. Parameter order matches the field order and the argument order in
     * bind, so adding a view means changing all three together.
     */
    public ProfileFormBinding(LinearLayout root, AppBarLayout appBar,
            Button button, CheckBox checkBox,
            TextInputEditText birthdayInput, TextInputEditText civilStatusInput,
            TextInputEditText companyAddressInput, TextInputEditText employmentStatusInput,
            TextInputEditText genderInput, TextInputEditText mothersMaidenNameInput,
            TextInputEditText companyNameInput, TextInputEditText nationalityInput,
            TextInputEditText permanentAddressInput, TextInputEditText placeOfBirthInput,
            TextInputEditText presentAddressInput, ImageView infoIcon,
            TextInputLayout nationalityInputLayout, LinearLayout contentPanel,
            LinearLayout footerPanel, ScrollView scrollContainer,
            TextInputLayout permanentAddressInputLayout, Toolbar toolbar, View birthdayLayout,
            View genderLayout, View companyAddressLayout, View employmentStatusLayout,
            View nationalityLayout, View permanentAddressLayout, View placeOfBirthLayout,
            View presentAddressLayout) {
        this.root = root;
        this.appBar = appBar;
        this.button = button;
        this.checkBox = checkBox;
        this.birthdayInput = birthdayInput;
        this.civilStatusInput = civilStatusInput;
        this.companyAddressInput = companyAddressInput;
        this.employmentStatusInput = employmentStatusInput;
        this.genderInput = genderInput;
        this.mothersMaidenNameInput = mothersMaidenNameInput;
        this.companyNameInput = companyNameInput;
        this.nationalityInput = nationalityInput;
        this.permanentAddressInput = permanentAddressInput;
        this.placeOfBirthInput = placeOfBirthInput;
        this.presentAddressInput = presentAddressInput;
        this.infoIcon = infoIcon;
        this.nationalityInputLayout = nationalityInputLayout;
        this.contentPanel = contentPanel;
        this.footerPanel = footerPanel;
        this.scrollContainer = scrollContainer;
        this.permanentAddressInputLayout = permanentAddressInputLayout;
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
     * Passes a null parent and false, so addView is never reached and the root's layout_
     * attributes are not turned into LayoutParams from a parent.
     */
    public static ProfileFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned View is the form's own root, then attaches it
     * only if asked; parent must be non-null when attachToParent is true.
     */
    public static ProfileFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.profile_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileFormBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup, so on any break it names the view that was
        // missing; nothing after the first missing view is searched.
        missingId: {
            // app_bar and toolbar are also bound by SettingsBinding and ToolbarFormBinding5; each
            // search covers only this rootView's tree.
            id = ResourceIds.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The Button comes from profile_button, an id no other binding in this package uses.
            id = ResourceIds.profile_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The eleven input lookups from here pair ids with fields by position:
            // first_name_input to birthdayInput, last_name_input to civilStatusInput, email_input
            // to companyAddressInput, and so on through description_input to presentAddressInput.
            id = ResourceIds.first_name_input;
            TextInputEditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
            if (birthdayInput == null) {
                break missingId;
            }

            id = ResourceIds.last_name_input;
            TextInputEditText civilStatusInput = ViewBindings.findChildViewById(rootView, id);
            if (civilStatusInput == null) {
                break missingId;
            }

            id = ResourceIds.email_input;
            TextInputEditText companyAddressInput = ViewBindings.findChildViewById(rootView, id);
            if (companyAddressInput == null) {
                break missingId;
            }

            id = ResourceIds.phone_input;
            TextInputEditText employmentStatusInput = ViewBindings.findChildViewById(rootView, id);
            if (employmentStatusInput == null) {
                break missingId;
            }

            id = ResourceIds.address_input;
            TextInputEditText genderInput = ViewBindings.findChildViewById(rootView, id);
            if (genderInput == null) {
                break missingId;
            }

            id = ResourceIds.city_input;
            TextInputEditText mothersMaidenNameInput = ViewBindings.findChildViewById(rootView, id);
            if (mothersMaidenNameInput == null) {
                break missingId;
            }

            id = ResourceIds.postal_code_input;
            TextInputEditText companyNameInput = ViewBindings.findChildViewById(rootView, id);
            if (companyNameInput == null) {
                break missingId;
            }

            id = ResourceIds.country_input;
            TextInputEditText nationalityInput = ViewBindings.findChildViewById(rootView, id);
            if (nationalityInput == null) {
                break missingId;
            }

            id = ResourceIds.notes_input;
            TextInputEditText permanentAddressInput = ViewBindings.findChildViewById(rootView, id);
            if (permanentAddressInput == null) {
                break missingId;
            }

            id = ResourceIds.title_input;
            TextInputEditText placeOfBirthInput = ViewBindings.findChildViewById(rootView, id);
            if (placeOfBirthInput == null) {
                break missingId;
            }

            id = ResourceIds.description_input;
            TextInputEditText presentAddressInput = ViewBindings.findChildViewById(rootView, id);
            if (presentAddressInput == null) {
                break missingId;
            }

            // findChildViewById is generic over the target type, so a view with this id that is
            // not an ImageView throws ClassCastException at this assignment instead of returning
            // null.
            id = ResourceIds.avatar_image;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            // nationalityInputLayout and permanentAddressInputLayout are looked up separately from the inputs. Nothing here
            // checks that an input sits inside its layout.
            id = ResourceIds.name_layout;
            TextInputLayout nationalityInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (nationalityInputLayout == null) {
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

            // The ScrollView is required even though nothing else in this class uses it; removing
            // it from the layout makes bind throw.
            id = ResourceIds.scroll_container;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ResourceIds.email_layout;
            TextInputLayout permanentAddressInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (permanentAddressInputLayout == null) {
                break missingId;
            }

            // toolbar is the androidx Toolbar class; a framework Toolbar under this id would fail
            // the assignment with ClassCastException.
            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // divider1 to divider8 fill birthdayLayout, genderLayout, companyAddressLayout,
            // employmentStatusLayout, nationalityLayout, permanentAddressLayout,
            // placeOfBirthLayout and presentAddressLayout in that order; as plain View lookups
            // they accept any view class.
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

            // Many parameters share the type TextInputEditText or View, so a swapped argument here
            // would still compile and quietly put one view into another's field; keep this order
            // in step with the constructor.
            return new ProfileFormBinding((LinearLayout) rootView, appBar, button, checkBox,
                    birthdayInput, civilStatusInput, companyAddressInput, employmentStatusInput, genderInput, mothersMaidenNameInput,
                    companyNameInput, nationalityInput, permanentAddressInput, placeOfBirthInput, presentAddressInput,
                    infoIcon, nationalityInputLayout, contentPanel, footerPanel, scrollContainer, permanentAddressInputLayout,
                    toolbar, birthdayLayout, genderLayout, companyAddressLayout, employmentStatusLayout, nationalityLayout, permanentAddressLayout, placeOfBirthLayout,
                    presentAddressLayout);
        }
        // Reached only through a break; getResourceName turns the stored id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
