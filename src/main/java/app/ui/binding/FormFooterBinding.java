/*
 * Gathers the views of a LinearLayout-rooted form footer: an app bar with a toolbar, a text input,
 * a check box, a submit button and two text labels. The inflate overloads build the tree and send
 * it through bind. bind looks up seven ids in turn and throws for the first whose lookup gives
 * null. The root is cast last, when the holder is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class FormFooterBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextView labelOne;

  /**
   * Looked up with ResourceIds.toolbarTitle, an id that DrawerMainBinding also uses for its
   * headerTitle.
   */
  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final Toolbar toolbar;

  public FormFooterBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar,
      @NonNull Button submitButton, @NonNull CheckBox checkBox,
      @NonNull TextInputEditText inputText, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.inputText = inputText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets a non-null parent supply layout params; attaching happens only through
    // addView, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(ColorIds.formFooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFooterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewFinder.find(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.footerSubmitButton;
      Button submitButton = ViewFinder.find(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.footerCheckBox;
      CheckBox checkBox = ViewFinder.find(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.footerInput;
      TextInputEditText inputText = ViewFinder.find(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The order of checks decides which id is reported when several are missing. For example,
      // with both the input and this label absent, the message names ResourceIds.footerInput.
      id = ResourceIds.footerLabel;
      TextView labelOne = ViewFinder.find(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.toolbarTitle;
      TextView labelTwo = ViewFinder.find(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only now is the root cast, so a root that has all seven ids but is not a LinearLayout
      // throws ClassCastException here.
      return new FormFooterBinding((LinearLayout) rootView, appBar, submitButton, checkBox,
          inputText, labelOne, labelTwo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
