/*
 * Builds a holder for an input screen with an app bar, toolbar, action button, three text inputs
 * and a footer layout. inflate creates the tree from ColorIds.toolbar_input and hands it to bind.
 * bind checks seven children in order and throws a NullPointerException naming the first missing
 * one. Otherwise it casts the root to ConstraintLayout and returns a holder whose final fields are
 * all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ToolbarInputBinding {
  public final ConstraintLayout root;

  public final AppBarLayout appBar;

  public final Button actionButton;

  public final TextInputEditText firstInput;

  public final TextInputEditText secondInput;

  public final TextInputEditText thirdInput;

  /**
   * Filled from ResourceIds.content_layout, so it is whatever LinearLayout carries that id in this
   * layout.
   */
  public final LinearLayout footer;

  public final Toolbar toolbar;

  public ToolbarInputBinding(ConstraintLayout root, AppBarLayout appBar, Button actionButton,
      TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput,
      LinearLayout footer, Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.footer = footer;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static ToolbarInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false; the parent only gives layout parameters. A requested attach is done
    // by addView and needs a non-null parent.
    View root = inflater.inflate(ColorIds.toolbar_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarInputBinding bind(View rootView) {
    int id;
    // Each null lookup stores its id and breaks out of the labeled block; the return inside the
    // block runs only when all seven are found.
    missingId: {
      int ab = ResourceIds.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.findOptionalViewById(rootView, ab);
      if (appBar == null) {
        id = ab;
        break missingId;
      }
      int b = ResourceIds.action_button;
      Button actionButton = (Button) ViewFinder.findOptionalViewById(rootView, b);
      if (actionButton == null) {
        id = b;
        break missingId;
      }
      // The generic input fields map to email_input, phone_input and address_input in that order.
      // ToolbarFormBinding2 names the same ids emailInput, phoneInput and addressInput.
      int f1 = ResourceIds.email_input;
      TextInputEditText firstInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, f1);
      if (firstInput == null) {
        id = f1;
        break missingId;
      }
      int f2 = ResourceIds.phone_input;
      TextInputEditText secondInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, f2);
      if (secondInput == null) {
        id = f2;
        break missingId;
      }
      int f3 = ResourceIds.address_input;
      TextInputEditText thirdInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, f3);
      if (thirdInput == null) {
        id = f3;
        break missingId;
      }
      int c = ResourceIds.content_layout;
      LinearLayout footer = (LinearLayout) ViewFinder.findOptionalViewById(rootView, c);
      if (footer == null) {
        id = c;
        break missingId;
      }
      int tb = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findOptionalViewById(rootView, tb);
      if (toolbar == null) {
        id = tb;
        break missingId;
      }
      // The root cast is the last step, so a non-ConstraintLayout root is reported only after
      // every child exists.
      return new ToolbarInputBinding((ConstraintLayout) rootView, appBar, actionButton, firstInput, secondInput, thirdInput, footer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
