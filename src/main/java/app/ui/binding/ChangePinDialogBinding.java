/*
 * Inflates R.layout.change_pin_dialog_p09 and checks its four required children in order: cancel,
 * confirm PIN, new PIN, ok. The first child that is absent throws a NullPointerException carrying
 * its resource name, so later children are never looked up. The root is then cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.R;

/** Binding for `change_pin_dialog.xml`. */
public final class ChangePinDialogBinding {
  @NonNull
  public final android.widget.LinearLayout root;

  /**
   * Typed as plain View, so a view of any class with this id passes the check; the same holds for
   * okButton.
   */
  @NonNull
  public final android.view.View cancelButton;

  @NonNull
  public final android.widget.EditText confirmNewPinEditText;

  @NonNull
  public final android.widget.EditText newPinEditText;

  @NonNull
  public final android.view.View okButton;

  /**
   * Public and unchecked: a caller may pass views directly without going through bind's null
   * checks.
   */
  public ChangePinDialogBinding(@NonNull android.widget.LinearLayout root, @NonNull android.view.View cancelButton, @NonNull android.widget.EditText confirmNewPinEditText, @NonNull android.widget.EditText newPinEditText, @NonNull android.view.View okButton) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.confirmNewPinEditText = confirmNewPinEditText;
    this.newPinEditText = newPinEditText;
    this.okButton = okButton;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChangePinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that bind receives the layout root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.change_pin_dialog_p09, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePinDialogBinding bind(@NonNull View rootView) {
    android.view.View cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
    if (cancelButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cancelButton)));
    }
    android.widget.EditText confirmNewPinEditText = ViewBindings.findChildViewById(rootView, R.id.confirmNewPinEditText);
    if (confirmNewPinEditText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.confirmNewPinEditText)));
    }
    android.widget.EditText newPinEditText = ViewBindings.findChildViewById(rootView, R.id.newPinEditText);
    if (newPinEditText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.newPinEditText)));
    }
    android.view.View okButton = ViewBindings.findChildViewById(rootView, R.id.okButton);
    if (okButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.okButton)));
    }
    // The cast comes after all four lookups, so a root of the wrong class throws
    // ClassCastException and not the missing-view message.
    return new ChangePinDialogBinding((android.widget.LinearLayout) rootView, cancelButton, confirmNewPinEditText, newPinEditText, okButton);
  }
}
