/*
 * Binds a scroll layout whose root is a NestedScrollView holding one required text view. inflate
 * builds the tree and bind finds the text view, returning an object whose rootView and scrollView
 * fields are the same object. If the text view is absent, bind throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class NestedScrollTextBinding {
  public final NestedScrollView rootView;

  public final AppCompatTextView messageText;

  public final NestedScrollView scrollView;

  public NestedScrollTextBinding(NestedScrollView rootView,
      NestedScrollView scrollView, AppCompatTextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.scrollView = scrollView;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static NestedScrollTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the new root comes back instead of parent. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.nested_scroll_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NestedScrollTextBinding bind(View rootView) {
    // The cast runs first, so a root of another type throws ClassCastException before the text
    // view is looked up.
    NestedScrollView scrollView = (NestedScrollView) rootView;
    int id;
    missingId: {
      id = ResourceIds.scroll_message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The same cast root is passed twice, filling both rootView and scrollView.
      return new NestedScrollTextBinding(scrollView, scrollView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
