/*
 * Binds the views of a long form layout rooted in a LinearLayout: an app bar with a toolbar and a
 * back button, a save button, nine text inputs, seven TextInputLayout wrappers, four row
 * containers, an avatar image and four text views. Each inflate overload creates the view tree and
 * hands it to bind. bind tries twenty-nine ids in a fixed order inside a labelled block and throws
 * NullPointerException naming the first id whose lookup gives null. Several fields take their
 * views from ids whose names differ from the field names, so the id used in bind, not the field
 * name, tells which view a field holds.
 */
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

public final class FormScreenBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Filled from ResourceIds.formNameInput, the first id that bind tries. If that lookup gives
   * null, no other id is checked.
   */
  @NonNull
  public final TextInputEditText destinationAccountNoInput;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * An ImageButton from ResourceIds.formBackButton, kept apart from the plain Button in
   * saveButton, which comes from ResourceIds.formSaveButton.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button saveButton;

  /**
   * Filled from ResourceIds.formNameLayout, the fifth id that bind checks.
   */
  @NonNull
  public final TextInputLayout nameLayout;

  /**
   * customerLabelInput, purposeInput, amountInput, destinationAccountNameInput,
   * destinationBankInput, loyaltyNoInput, mobileNoInput and remarksInput are filled, in that
   * order, from formEmailInput, formPhoneInput, formAddressInput, formCityInput, formRegionInput,
   * formPostalInput, formCountryInput and formNoteInput.
   */
  @NonNull
  public final TextInputEditText customerLabelInput;

  @NonNull
  public final TextInputEditText purposeInput;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText destinationAccountNameInput;

  @NonNull
  public final TextInputEditText destinationBankInput;

  @NonNull
  public final TextInputEditText loyaltyNoInput;

  @NonNull
  public final TextInputEditText mobileNoInput;

  @NonNull
  public final TextInputEditText remarksInput;

  /**
   * Filled from ResourceIds.formAvatarImage, the only ImageView in this holder.
   */
  @NonNull
  public final ImageView avatarImage;

  /**
   * Filled from ResourceIds.formContactRow.
   */
  @NonNull
  public final LinearLayout nonAubFeeLayout;

  /**
   * customerLabelLayout, loyaltyNoLayout and mobileNoLayout come from formEmailLayout,
   * formPhoneLayout and formAddressLayout, respectively.
   */
  @NonNull
  public final TextInputLayout customerLabelLayout;

  @NonNull
  public final TextInputLayout loyaltyNoLayout;

  @NonNull
  public final TextInputLayout mobileNoLayout;

  @NonNull
  public final LinearLayout cityRow;

  /**
   * Filled from ResourceIds.formRegionRow. It is checked between cityRow, which comes from
   * formCityRow, and postalRow, which comes from formPostalRow.
   */
  @NonNull
  public final LinearLayout transferDetailsLayout;

  @NonNull
  public final LinearLayout postalRow;

  /**
   * Because bind gives this the root view, a change made through mainLayout, such as padding or
   * added children, also shows through root.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * destinationLayout, purposeLayout and remarksLayout come from formCityLayout, formRegionLayout
   * and formPostalLayout, respectively.
   */
  @NonNull
  public final TextInputLayout destinationLayout;

  @NonNull
  public final TextInputLayout purposeLayout;

  @NonNull
  public final TextInputLayout remarksLayout;

  /**
   * footerText, infoText, feeText and amountText come from formTitleText, formSubtitleText,
   * formCaptionText and formHintText, checked in that order.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView amountText;

  /**
   * Uses ResourceIds.toolbar, the same id that DrawerMainBinding and FormFooterBinding use for
   * their toolbars. It is the last id bind checks.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes thirty-one views by position. Nine TextInputEditText, seven TextInputLayout and six
   * LinearLayout parameters share a type, so the compiler cannot catch two of them swapped, and
   * callers must follow the declared order exactly.
   */
  public FormScreenBinding(@NonNull LinearLayout root, @NonNull TextInputEditText destinationAccountNoInput,
      @NonNull AppBarLayout appBar, @NonNull ImageButton backButton, @NonNull Button saveButton,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText customerLabelInput,
      @NonNull TextInputEditText purposeInput, @NonNull TextInputEditText amountInput,
      @NonNull TextInputEditText destinationAccountNameInput, @NonNull TextInputEditText destinationBankInput,
      @NonNull TextInputEditText loyaltyNoInput, @NonNull TextInputEditText mobileNoInput,
      @NonNull TextInputEditText remarksInput, @NonNull ImageView avatarImage,
      @NonNull LinearLayout nonAubFeeLayout, @NonNull TextInputLayout customerLabelLayout,
      @NonNull TextInputLayout loyaltyNoLayout, @NonNull TextInputLayout mobileNoLayout,
      @NonNull LinearLayout cityRow, @NonNull LinearLayout transferDetailsLayout,
      @NonNull LinearLayout postalRow, @NonNull LinearLayout mainLayout,
      @NonNull TextInputLayout destinationLayout, @NonNull TextInputLayout purposeLayout,
      @NonNull TextInputLayout remarksLayout, @NonNull TextView footerText,
      @NonNull TextView infoText, @NonNull TextView feeText, @NonNull TextView amountText,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.destinationAccountNoInput = destinationAccountNoInput;
    this.appBar = appBar;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.nameLayout = nameLayout;
    this.customerLabelInput = customerLabelInput;
    this.purposeInput = purposeInput;
    this.amountInput = amountInput;
    this.destinationAccountNameInput = destinationAccountNameInput;
    this.destinationBankInput = destinationBankInput;
    this.loyaltyNoInput = loyaltyNoInput;
    this.mobileNoInput = mobileNoInput;
    this.remarksInput = remarksInput;
    this.avatarImage = avatarImage;
    this.nonAubFeeLayout = nonAubFeeLayout;
    this.customerLabelLayout = customerLabelLayout;
    this.loyaltyNoLayout = loyaltyNoLayout;
    this.mobileNoLayout = mobileNoLayout;
    this.cityRow = cityRow;
    this.transferDetailsLayout = transferDetailsLayout;
    this.postalRow = postalRow;
    this.mainLayout = mainLayout;
    this.destinationLayout = destinationLayout;
    this.purposeLayout = purposeLayout;
    this.remarksLayout = remarksLayout;
    this.footerText = footerText;
    this.infoText = infoText;
    this.feeText = feeText;
    this.amountText = amountText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets a non-null parent supply layout params for the root; only addView
    // attaches it, and that call throws NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(ColorIds.formScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The checks below run strictly in this order, and when several views are missing only the
      // earliest is named. For example, if both formNoteInput and formHintText are absent, the
      // message names formNoteInput and formHintText is never tried.
      id = ResourceIds.formNameInput;
      TextInputEditText destinationAccountNoInput = ViewFinder.find(rootView, id);
      if (destinationAccountNoInput == null) {
        break missingId;
      }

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
      TextInputEditText customerLabelInput = ViewFinder.find(rootView, id);
      if (customerLabelInput == null) {
        break missingId;
      }

      id = ResourceIds.formPhoneInput;
      TextInputEditText purposeInput = ViewFinder.find(rootView, id);
      if (purposeInput == null) {
        break missingId;
      }

      id = ResourceIds.formAddressInput;
      TextInputEditText amountInput = ViewFinder.find(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.formCityInput;
      TextInputEditText destinationAccountNameInput = ViewFinder.find(rootView, id);
      if (destinationAccountNameInput == null) {
        break missingId;
      }

      id = ResourceIds.formRegionInput;
      TextInputEditText destinationBankInput = ViewFinder.find(rootView, id);
      if (destinationBankInput == null) {
        break missingId;
      }

      id = ResourceIds.formPostalInput;
      TextInputEditText loyaltyNoInput = ViewFinder.find(rootView, id);
      if (loyaltyNoInput == null) {
        break missingId;
      }

      id = ResourceIds.formCountryInput;
      TextInputEditText mobileNoInput = ViewFinder.find(rootView, id);
      if (mobileNoInput == null) {
        break missingId;
      }

      id = ResourceIds.formNoteInput;
      TextInputEditText remarksInput = ViewFinder.find(rootView, id);
      if (remarksInput == null) {
        break missingId;
      }

      id = ResourceIds.formAvatarImage;
      ImageView avatarImage = ViewFinder.find(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.formContactRow;
      LinearLayout nonAubFeeLayout = ViewFinder.find(rootView, id);
      if (nonAubFeeLayout == null) {
        break missingId;
      }

      id = ResourceIds.formEmailLayout;
      TextInputLayout customerLabelLayout = ViewFinder.find(rootView, id);
      if (customerLabelLayout == null) {
        break missingId;
      }

      id = ResourceIds.formPhoneLayout;
      TextInputLayout loyaltyNoLayout = ViewFinder.find(rootView, id);
      if (loyaltyNoLayout == null) {
        break missingId;
      }

      id = ResourceIds.formAddressLayout;
      TextInputLayout mobileNoLayout = ViewFinder.find(rootView, id);
      if (mobileNoLayout == null) {
        break missingId;
      }

      id = ResourceIds.formCityRow;
      LinearLayout cityRow = ViewFinder.find(rootView, id);
      if (cityRow == null) {
        break missingId;
      }

      id = ResourceIds.formRegionRow;
      LinearLayout transferDetailsLayout = ViewFinder.find(rootView, id);
      if (transferDetailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.formPostalRow;
      LinearLayout postalRow = ViewFinder.find(rootView, id);
      if (postalRow == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, with no lookup. This cast runs before the remaining
      // lookups, so a root of another type throws ClassCastException here even if later ids are
      // also missing.
      LinearLayout root = (LinearLayout) rootView;

      // These three TextInputLayout lookups come after the root cast, so they are reached only
      // when the root is a LinearLayout.
      id = ResourceIds.formCityLayout;
      TextInputLayout destinationLayout = ViewFinder.find(rootView, id);
      if (destinationLayout == null) {
        break missingId;
      }

      id = ResourceIds.formRegionLayout;
      TextInputLayout purposeLayout = ViewFinder.find(rootView, id);
      if (purposeLayout == null) {
        break missingId;
      }

      id = ResourceIds.formPostalLayout;
      TextInputLayout remarksLayout = ViewFinder.find(rootView, id);
      if (remarksLayout == null) {
        break missingId;
      }

      id = ResourceIds.formTitleText;
      TextView footerText = ViewFinder.find(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.formSubtitleText;
      TextView infoText = ViewFinder.find(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.formCaptionText;
      TextView feeText = ViewFinder.find(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = ResourceIds.formHintText;
      TextView amountText = ViewFinder.find(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all twenty-nine ids gave a view.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor. root is passed in the mainLayout slot, so
      // mainLayout and the root field refer to the same view.
      return new FormScreenBinding((LinearLayout) rootView, destinationAccountNoInput, appBar, backButton,
          saveButton, nameLayout, customerLabelInput, purposeInput, amountInput, destinationAccountNameInput, destinationBankInput,
          loyaltyNoInput, mobileNoInput, remarksInput, avatarImage, nonAubFeeLayout, customerLabelLayout, loyaltyNoLayout,
          mobileNoLayout, cityRow, transferDetailsLayout, postalRow, root, destinationLayout, purposeLayout, remarksLayout,
          footerText, infoText, feeText, amountText, toolbar);
    }
    // Builds the message from the resource name of whichever id failed. getResourceName throws
    // Resources.NotFoundException instead if that id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
