/*
 * Builds a typed holder for one inflated layout. Each inflate call creates the view tree from
 * ColorIds.button_bar and passes it to bind. bind looks up the single required button and returns
 * a holder of the root and that button. If the button is absent, bind throws a
 * NullPointerException naming the missing resource rather than returning a partial holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ButtonBarBinding {
  public final LinearLayoutCompat root;

  public final AppCompatButton actionButton;

  public ButtonBarBinding(LinearLayoutCompat root, AppCompatButton actionButton) {
    this.root = root;
    this.actionButton = actionButton;
  }

  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static ButtonBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // the view is added by hand afterwards. Passing attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(ColorIds.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonBarBinding bind(View rootView) {
    int id;
    // A null result from ViewFinder.findOptionalViewById counts as missing: its id is saved and
    // the break skips straight past the return to the throw below.
    missingId: {
      int id1 = ResourceIds.bar_button;
      AppCompatButton actionButton = (AppCompatButton) ViewFinder.findOptionalViewById(rootView, id1);
      if (actionButton == null) {
        id = id1;
        break missingId;
      }
      return new ButtonBarBinding((LinearLayoutCompat) rootView, actionButton);
    }
    // Only a break reaches this line, so id always holds the id of the missing view.
    // getResourceName turns that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
