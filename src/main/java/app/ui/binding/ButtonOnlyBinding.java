/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its one required Button. Both
 * inflate overloads end in bind, which can also take a view that was inflated elsewhere; bind
 * checks the button, throws NullPointerException naming its id if the lookup gives null, and
 * otherwise builds the immutable holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ButtonOnlyBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button actionButton;

  public ButtonOnlyBinding(@NonNull LinearLayout root, @NonNull Button actionButton) {
    this.root = root;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params for the root, and addView
    // below does the attaching. With attachToParent true and a null parent, that addView call
    // throws NullPointerException.
    View root = inflater.inflate(ColorIds.buttonOnly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonOnlyBinding bind(@NonNull View rootView) {
    int id = ResourceIds.buttonOnlyAction;
    Button actionButton = ViewFinder.find(rootView, id);
    if (actionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ButtonOnlyBinding((LinearLayout) rootView, actionButton);
  }
}
