package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Direct references to the views of the layout from ColorIds.editFormLayout, rooted at a
 * LinearLayout. Fields set through bind are never null.
 */
public final class EditFormLayoutBinding {
  public final LinearLayout rootView;

  public final AppBarLayout appBar;
  public final ImageButton backButton;
  public final Button submitButton;
  public final TextInputEditText expiryMonthInput;
  public final TextInputEditText expiryYearInput;
  public final TextInputEditText cardNumberInput;
  public final TextInputEditText pinInput;
  public final LinearLayout firstFieldLayout;
  public final LinearLayout secondFieldLayout;
  public final LinearLayout thirdFieldLayout;
  public final TextView titleText;
  public final Toolbar toolbar;

  public EditFormLayoutBinding(final LinearLayout rootViewRef, final AppBarLayout appBarRef,
      final ImageButton backButtonRef,
      final Button submitButtonRef, final TextInputEditText expiryMonthInputRef,
      final TextInputEditText expiryYearInputRef,
      final TextInputEditText cardNumberInputRef, final TextInputEditText pinInputRef,
      final LinearLayout firstFieldLayoutRef,
      final LinearLayout secondFieldLayoutRef,
      final LinearLayout thirdFieldLayoutRef, final TextView titleTextRef,
      final Toolbar toolbarRef) {
    super();
    this.rootView = rootViewRef;
    this.appBar = appBarRef;
    this.backButton = backButtonRef;
    this.submitButton = submitButtonRef;
    this.expiryMonthInput = expiryMonthInputRef;
    this.expiryYearInput = expiryYearInputRef;
    this.cardNumberInput = cardNumberInputRef;
    this.pinInput = pinInputRef;
    this.firstFieldLayout = firstFieldLayoutRef;
    this.secondFieldLayout = secondFieldLayoutRef;
    this.thirdFieldLayout = thirdFieldLayoutRef;
    this.titleText = titleTextRef;
    this.toolbar = toolbarRef;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params of the XML root are dropped. The caller supplies them when
   * attaching the root.
   */
  public static EditFormLayoutBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditFormLayoutBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned View as the form root, and a true flag then requires a non-null
    // parent for addView.
    final View root = inflater.inflate(ColorIds.editFormLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks twelve children in a fixed order and reports only the first one missing. The root must
   * be a LinearLayout, and the toolbar must be the androidx.appcompat Toolbar, or the casts throw
   * ClassCastException.
   */
  public static EditFormLayoutBinding bind(final View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // ListScreenBinding also looks up the appBar, textLabel and toolbar ids. Changing one of
      // them in a layout affects both bindings.
      id = ResourceIds.appBar;
      final AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = ResourceIds.editFormBackButton;
      final ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = ResourceIds.editFormSubmitButton;
      final Button submitButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = ResourceIds.editFormFirstInput;
      final TextInputEditText expiryMonthInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (expiryMonthInput == null) {
        break missingId;
      }
      id = ResourceIds.editFormSecondInput;
      final TextInputEditText expiryYearInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (expiryYearInput == null) {
        break missingId;
      }
      id = ResourceIds.editFormThirdInput;
      final TextInputEditText cardNumberInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }
      id = ResourceIds.editFormFourthInput;
      final TextInputEditText pinInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }
      id = ResourceIds.editFormFirstFieldLayout;
      final LinearLayout firstFieldLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (firstFieldLayout == null) {
        break missingId;
      }
      id = ResourceIds.editFormSecondFieldLayout;
      final LinearLayout secondFieldLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (secondFieldLayout == null) {
        break missingId;
      }
      id = ResourceIds.editFormThirdFieldLayout;
      final LinearLayout thirdFieldLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (thirdFieldLayout == null) {
        break missingId;
      }
      // The title is found under the shared textLabel id. ItemTextBinding binds that id as a
      // subtitle and ListScreenBinding as a footer.
      id = ResourceIds.textLabel;
      final TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ResourceIds.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new EditFormLayoutBinding((LinearLayout) rootView, appBar, backButton, submitButton,
          expiryMonthInput, expiryYearInput, cardNumberInput, pinInput, firstFieldLayout, secondFieldLayout,
          thirdFieldLayout, titleText, toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
