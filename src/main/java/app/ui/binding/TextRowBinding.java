/*
 * Wraps a LinearLayout-rooted layout with a single required TextView. Both inflate overloads end
 * in bind, which needs no labelled block because there is only one id to check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class TextRowBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView labelText;

  public TextRowBinding(@NonNull LinearLayout root, @NonNull TextView labelText) {
    this.root = root;
    this.labelText = labelText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag lets a non-null parent supply layout params; attaching is done only by
    // addView, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(ColorIds.textRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    int id = ResourceIds.textRowLabel;
    TextView labelText = ViewFinder.find(rootView, id);
    if (labelText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast happens after the label check, so a missing label is reported before a wrong
    // root type.
    return new TextRowBinding((LinearLayout) rootView, labelText);
  }
}
