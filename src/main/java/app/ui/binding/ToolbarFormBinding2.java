/*
 * Binds a form screen: app bar, toolbar, title, save and cancel buttons, five text inputs, row
 * layouts and a divider. inflate creates the tree from ColorIds.toolbar_form_binding2 and passes
 * it to bind. bind finds each child in a fixed order and stops at the first null with a
 * NullPointerException naming that resource. Several fields come from ids shared with other
 * bindings, and the root view is stored in two fields, so one view may be reachable under more
 * than one name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ToolbarFormBinding2 {
  public final LinearLayout root;

  public final AppBarLayout appBar;

  public final Button saveButton;

  public final Button cancelButton;

  public final TextInputEditText nameInput;

  public final TextInputEditText emailInput;

  public final TextInputEditText phoneInput;

  public final TextInputEditText addressInput;

  public final TextInputEditText notesInput;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  public final TextView titleText;

  public final Toolbar toolbar;

  /**
   * Kept as a plain View, so any view type under the divider id is accepted.
   */
  public final View divider;

  public ToolbarFormBinding2(LinearLayout root, AppBarLayout appBar, Button saveButton,
      Button cancelButton, TextInputEditText nameInput, TextInputEditText emailInput,
      TextInputEditText phoneInput, TextInputEditText addressInput,
      TextInputEditText notesInput, LinearLayout rowOne, LinearLayout rowTwo,
      LinearLayout rowThree, LinearLayout rowFour, TextView titleText, Toolbar toolbar,
      View divider) {
    this.root = root;
    this.appBar = appBar;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.notesInput = notesInput;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ToolbarFormBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters. attachToParent true
    // requires a non-null parent for the manual addView.
    View root = inflater.inflate(ColorIds.toolbar_form_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarFormBinding2 bind(View rootView) {
    int id;
    // A null result saves its id and breaks to the throw below; reaching the return means every
    // view was found.
    missingId: {
      int ab = ResourceIds.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.findOptionalViewById(rootView, ab);
      if (appBar == null) {
        id = ab;
        break missingId;
      }
      int s = ResourceIds.save_button;
      Button saveButton = (Button) ViewFinder.findOptionalViewById(rootView, s);
      if (saveButton == null) {
        id = s;
        break missingId;
      }
      // cancelButton is read from ResourceIds.action_button, the same id ToolbarInputBinding and
      // ImageGridBinding use for their actionButton.
      int c = ResourceIds.action_button;
      Button cancelButton = (Button) ViewFinder.findOptionalViewById(rootView, c);
      if (cancelButton == null) {
        id = c;
        break missingId;
      }
      int n = ResourceIds.name_input;
      TextInputEditText nameInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, n);
      if (nameInput == null) {
        id = n;
        break missingId;
      }
      int e = ResourceIds.email_input;
      TextInputEditText emailInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, e);
      if (emailInput == null) {
        id = e;
        break missingId;
      }
      int p = ResourceIds.phone_input;
      TextInputEditText phoneInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, p);
      if (phoneInput == null) {
        id = p;
        break missingId;
      }
      int ad = ResourceIds.address_input;
      TextInputEditText addressInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, ad);
      if (addressInput == null) {
        id = ad;
        break missingId;
      }
      int no = ResourceIds.notes_input;
      TextInputEditText notesInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, no);
      if (notesInput == null) {
        id = no;
        break missingId;
      }
      int r1 = ResourceIds.form_row_first;
      LinearLayout rowOne = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r1);
      if (rowOne == null) {
        id = r1;
        break missingId;
      }
      int r2 = ResourceIds.form_row_second;
      LinearLayout rowTwo = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r2);
      if (rowTwo == null) {
        id = r2;
        break missingId;
      }
      // rowThree is read from ResourceIds.content_layout, an id FragmentHostBinding and
      // ToolbarInputBinding also use.
      int r3 = ResourceIds.content_layout;
      LinearLayout rowThree = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r3);
      if (rowThree == null) {
        id = r3;
        break missingId;
      }
      // The root layout itself doubles as the fourth row
      LinearLayout root = (LinearLayout) rootView;
      int tt = ResourceIds.form_title;
      TextView titleText = (TextView) ViewFinder.findOptionalViewById(rootView, tt);
      if (titleText == null) {
        id = tt;
        break missingId;
      }
      int t = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findOptionalViewById(rootView, t);
      if (toolbar == null) {
        id = t;
        break missingId;
      }
      int d = ResourceIds.divider;
      // No cast, so this lookup can only fail by returning null.
      View divider = ViewFinder.findOptionalViewById(rootView, d);
      if (divider == null) {
        id = d;
        break missingId;
      }
      // root appears as both the first and the thirteenth argument, so the root and rowFour fields
      // refer to the same view.
      return new ToolbarFormBinding2(root, appBar, saveButton, cancelButton, nameInput, emailInput, phoneInput, addressInput, notesInput, rowOne, rowTwo, rowThree, root, titleText, toolbar, divider);
    }
    // id was set by the break that ended the scan, so it names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
