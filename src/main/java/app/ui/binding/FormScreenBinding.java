package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.res.ColorIds;
import app.res.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import views.ViewFinder;

/**
 * Holds the form screen's views, each looked up once by id. Every field is non-null once built
 * through bind: a layout lacking any listed id makes bind throw rather than leave a null field.
 */
public final class FormScreenBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputEditText regionInput;

  @NonNull
  public final TextInputEditText postalInput;

  @NonNull
  public final TextInputEditText countryInput;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout contactRow;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final LinearLayout cityRow;

  @NonNull
  public final LinearLayout regionRow;

  @NonNull
  public final LinearLayout postalRow;

  @NonNull
  public final LinearLayout countryRow;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout regionLayout;

  @NonNull
  public final TextInputLayout postalLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores views that are already resolved and does no lookups or checks, so a caller passing
   * views directly must supply non-null ones itself.
   */
  public FormScreenBinding(@NonNull LinearLayout root, @NonNull TextInputEditText nameInput,
      @NonNull AppBarLayout appBar, @NonNull ImageButton backButton, @NonNull Button saveButton,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText addressInput,
      @NonNull TextInputEditText cityInput, @NonNull TextInputEditText regionInput,
      @NonNull TextInputEditText postalInput, @NonNull TextInputEditText countryInput,
      @NonNull TextInputEditText noteInput, @NonNull ImageView avatarImage,
      @NonNull LinearLayout contactRow, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout addressLayout,
      @NonNull LinearLayout cityRow, @NonNull LinearLayout regionRow,
      @NonNull LinearLayout postalRow, @NonNull LinearLayout countryRow,
      @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout regionLayout,
      @NonNull TextInputLayout postalLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView hintText,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.nameInput = nameInput;
    this.appBar = appBar;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.nameLayout = nameLayout;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.regionInput = regionInput;
    this.postalInput = postalInput;
    this.countryInput = countryInput;
    this.noteInput = noteInput;
    this.avatarImage = avatarImage;
    this.contactRow = contactRow;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.cityRow = cityRow;
    this.regionRow = regionRow;
    this.postalRow = postalRow;
    this.countryRow = countryRow;
    this.cityLayout = cityLayout;
    this.regionLayout = regionLayout;
    this.postalLayout = postalLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.hintText = hintText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while false
    // leaves attaching to the step below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(ColorIds.formScreen, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView in a fixed order and stops at the first one not
   * found. rootView must be a LinearLayout, or a cast below throws ClassCastException.
   */
  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Breaking out of this labelled block skips the return, so reaching the code after the block
    // always means a lookup came back null.
    missingId: {
      id = ResourceIds.formNameInput;
      TextInputEditText nameInput = ViewFinder.find(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // appBar and toolbar are read through shared id names that other bindings in this package
      // also use.
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewFinder.find(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.formBackButton;
      ImageButton backButton = ViewFinder.find(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.formSaveButton;
      Button saveButton = ViewFinder.find(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.formNameLayout;
      TextInputLayout nameLayout = ViewFinder.find(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.formEmailInput;
      TextInputEditText emailInput = ViewFinder.find(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.formPhoneInput;
      TextInputEditText phoneInput = ViewFinder.find(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.formAddressInput;
      TextInputEditText addressInput = ViewFinder.find(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ResourceIds.formCityInput;
      TextInputEditText cityInput = ViewFinder.find(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = ResourceIds.formRegionInput;
      TextInputEditText regionInput = ViewFinder.find(rootView, id);
      if (regionInput == null) {
        break missingId;
      }

      id = ResourceIds.formPostalInput;
      TextInputEditText postalInput = ViewFinder.find(rootView, id);
      if (postalInput == null) {
        break missingId;
      }

      id = ResourceIds.formCountryInput;
      TextInputEditText countryInput = ViewFinder.find(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = ResourceIds.formNoteInput;
      TextInputEditText noteInput = ViewFinder.find(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ResourceIds.formAvatarImage;
      ImageView avatarImage = ViewFinder.find(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.formContactRow;
      LinearLayout contactRow = ViewFinder.find(rootView, id);
      if (contactRow == null) {
        break missingId;
      }

      id = ResourceIds.formEmailLayout;
      TextInputLayout emailLayout = ViewFinder.find(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.formPhoneLayout;
      TextInputLayout phoneLayout = ViewFinder.find(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ResourceIds.formAddressLayout;
      TextInputLayout addressLayout = ViewFinder.find(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = ResourceIds.formCityRow;
      LinearLayout cityRow = ViewFinder.find(rootView, id);
      if (cityRow == null) {
        break missingId;
      }

      id = ResourceIds.formRegionRow;
      LinearLayout regionRow = ViewFinder.find(rootView, id);
      if (regionRow == null) {
        break missingId;
      }

      id = ResourceIds.formPostalRow;
      LinearLayout postalRow = ViewFinder.find(rootView, id);
      if (postalRow == null) {
        break missingId;
      }

      // The root itself serves as countryRow, with no lookup. This cast runs before the remaining
      // lookups, so a root of another type throws ClassCastException here even if later ids are
      // also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = ResourceIds.formCityLayout;
      TextInputLayout cityLayout = ViewFinder.find(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = ResourceIds.formRegionLayout;
      TextInputLayout regionLayout = ViewFinder.find(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = ResourceIds.formPostalLayout;
      TextInputLayout postalLayout = ViewFinder.find(rootView, id);
      if (postalLayout == null) {
        break missingId;
      }

      id = ResourceIds.formTitleText;
      TextView titleText = ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.formSubtitleText;
      TextView subtitleText = ViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.formCaptionText;
      TextView captionText = ViewFinder.find(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.formHintText;
      TextView hintText = ViewFinder.find(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor. root is passed in the countryRow slot, so
      // countryRow and the root field refer to the same view.
      return new FormScreenBinding((LinearLayout) rootView, nameInput, appBar, backButton,
          saveButton, nameLayout, emailInput, phoneInput, addressInput, cityInput, regionInput,
          postalInput, countryInput, noteInput, avatarImage, contactRow, emailLayout, phoneLayout,
          addressLayout, cityRow, regionRow, postalRow, root, cityLayout, regionLayout, postalLayout,
          titleText, subtitleText, captionText, hintText, toolbar);
    }
    // id still holds the last id tried, which is the one that returned null. getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // When several ids are absent, only the first one in lookup order is named here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
