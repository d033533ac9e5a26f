/*
 * Binds summary_item_p09, a dialog layout with a single close button. Both inflate methods go
 * through bind, which throws with the button's resource name if it is absent, so a binding
 * returned by bind always holds a non-null button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.R;

/** Binding for `summary_item.xml`: the card information dialog with its close button. */
public final class SummaryItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button button;

  public SummaryItemBinding(@NonNull LinearLayout root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_item_p09, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryItemBinding bind(@NonNull View rootView) {
    int id = R.id.button;
    // ViewBindings.findChildViewById searches below the root, not the root itself, so the root
    // cannot stand in for the button.
    Button button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast after the button check, so a root that is not a LinearLayout throws
    // ClassCastException.
    return new SummaryItemBinding((LinearLayout) rootView, button);
  }
}
