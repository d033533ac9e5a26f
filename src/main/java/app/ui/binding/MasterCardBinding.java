/*
 * Holds the FrameLayout root and typed references to twenty-six child views of the master_card_p09
 * layout. inflate builds the tree and passes it to bind. bind looks up every child id in a fixed
 * order and throws a NullPointerException naming the first one that is absent; only when all
 * lookups succeed does it call the constructor. The constructor is public and stores whatever it
 * is given, so a binding built directly skips those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.R;

/** Binding for `master_card.xml`. */
public final class MasterCardBinding {
  /**
   * The view that bind received, cast to FrameLayout; getRoot returns this same instance.
   */
  @NonNull
  public final android.widget.FrameLayout root;

  /**
   * Each child field below is final. When the binding comes from bind, each field is non-null for
   * the binding's lifetime; the annotations document this but nothing checks it at runtime.
   */
  @NonNull
  public final android.widget.LinearLayout activate;

  /**
   * Declared as the framework Switch, so the view under blockSwitch must be a Switch or a
   * subclass, or bind fails its cast.
   */
  @NonNull
  public final android.widget.Switch blockSwitch;

  @NonNull
  public final android.widget.TextView blocked;

  @NonNull
  public final android.widget.LinearLayout cancel;

  @NonNull
  public final android.widget.LinearLayout cardActions;

  @NonNull
  public final android.widget.ImageView cardIcon;

  @NonNull
  public final android.widget.ImageView cardImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;

  @NonNull
  public final android.widget.TextView cardName;

  @NonNull
  public final android.widget.TextView cardNumber;

  @NonNull
  public final android.widget.TextView cardNumberLabel;

  /**
   * Typed as plain View, so the copyButton id can be on any widget without bind failing a cast.
   */
  @NonNull
  public final android.view.View copyButton;

  @NonNull
  public final android.widget.TextView countdown;

  @NonNull
  public final android.widget.TextView cvvText;

  @NonNull
  public final android.widget.RelativeLayout details;

  @NonNull
  public final android.widget.RelativeLayout empty;

  @NonNull
  public final android.widget.LinearLayout error;

  @NonNull
  public final android.widget.TextView expired;

  @NonNull
  public final android.widget.LinearLayout footer;

  @NonNull
  public final android.widget.TextView refresh;

  /**
   * An androidx CardView; a view of any other class under the renewal id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final androidx.cardview.widget.CardView renewal;

  @NonNull
  public final android.widget.TextView renewalText;

  @NonNull
  public final android.widget.TextView status;

  @NonNull
  public final android.widget.ImageView statusIcon;

  @NonNull
  public final android.widget.ImageView toggleIcon;

  @NonNull
  public final android.widget.ImageView visibilityIcon;

  /**
   * Assigns each argument to the field of the same name, in parameter order, without checks.
   * Callers other than bind must pass non-null views themselves.
   */
  public MasterCardBinding(@NonNull android.widget.FrameLayout root, @NonNull android.widget.LinearLayout activate, @NonNull android.widget.Switch blockSwitch, @NonNull android.widget.TextView blocked, @NonNull android.widget.LinearLayout cancel, @NonNull android.widget.LinearLayout cardActions, @NonNull android.widget.ImageView cardIcon, @NonNull android.widget.ImageView cardImage, @NonNull androidx.constraintlayout.widget.ConstraintLayout cardLayout, @NonNull android.widget.TextView cardName, @NonNull android.widget.TextView cardNumber, @NonNull android.widget.TextView cardNumberLabel, @NonNull android.view.View copyButton, @NonNull android.widget.TextView countdown, @NonNull android.widget.TextView cvvText, @NonNull android.widget.RelativeLayout details, @NonNull android.widget.RelativeLayout empty, @NonNull android.widget.LinearLayout error, @NonNull android.widget.TextView expired, @NonNull android.widget.LinearLayout footer, @NonNull android.widget.TextView refresh, @NonNull androidx.cardview.widget.CardView renewal, @NonNull android.widget.TextView renewalText, @NonNull android.widget.TextView status, @NonNull android.widget.ImageView statusIcon, @NonNull android.widget.ImageView toggleIcon, @NonNull android.widget.ImageView visibilityIcon) {
    this.root = root;
    this.activate = activate;
    this.blockSwitch = blockSwitch;
    this.blocked = blocked;
    this.cancel = cancel;
    this.cardActions = cardActions;
    this.cardIcon = cardIcon;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.cardNumberLabel = cardNumberLabel;
    this.copyButton = copyButton;
    this.countdown = countdown;
    this.cvvText = cvvText;
    this.details = details;
    this.empty = empty;
    this.error = error;
    this.expired = expired;
    this.footer = footer;
    this.refresh = refresh;
    this.renewal = renewal;
    this.renewalText = renewalText;
    this.status = status;
    this.statusIcon = statusIcon;
    this.toggleIcon = toggleIcon;
    this.visibilityIcon = visibilityIcon;
  }

  @NonNull
  public android.widget.FrameLayout getRoot() {
    return root;
  }

  /**
   * Shortcut for a detached inflate with no parent container.
   */
  @NonNull
  public static MasterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is master_card_p09. Attach is false so the inflater returns the layout
    // root; with true it would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.master_card_p09, parent, false);
    // Attachment is done by hand after inflating. A null parent with attachToParent true fails at
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all twenty-six children in field order and throws on the first one that is absent.
   * The root is cast and the constructor called only after every lookup succeeds.
   */
  @NonNull
  public static MasterCardBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children and their descendants but never matches the
    // root itself. It returns null for a root that is not a ViewGroup, in which case this first
    // check throws.
    android.widget.LinearLayout activate = ViewBindings.findChildViewById(rootView, R.id.activate);
    if (activate == null) {
      // The message ends with the full resource name, for example "<package>:id/activate", so the
      // failure names the absent id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.activate)));
    }
    // The generic result is cast to Switch on assignment; a view with this id but another class
    // throws ClassCastException here rather than reaching the null check.
    android.widget.Switch blockSwitch = ViewBindings.findChildViewById(rootView, R.id.blockSwitch);
    if (blockSwitch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.blockSwitch)));
    }
    android.widget.TextView blocked = ViewBindings.findChildViewById(rootView, R.id.blocked);
    if (blocked == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.blocked)));
    }
    android.widget.LinearLayout cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    if (cancel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cancel)));
    }
    android.widget.LinearLayout cardActions = ViewBindings.findChildViewById(rootView, R.id.cardActions);
    if (cardActions == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardActions)));
    }
    android.widget.ImageView cardIcon = ViewBindings.findChildViewById(rootView, R.id.cardIcon);
    if (cardIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardIcon)));
    }
    android.widget.ImageView cardImage = ViewBindings.findChildViewById(rootView, R.id.cardImage);
    if (cardImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardImage)));
    }
    // An androidx ConstraintLayout, checked the same way; a view of another class under this id
    // fails the cast.
    androidx.constraintlayout.widget.ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, R.id.cardLayout);
    if (cardLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardLayout)));
    }
    android.widget.TextView cardName = ViewBindings.findChildViewById(rootView, R.id.cardName);
    if (cardName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardName)));
    }
    android.widget.TextView cardNumber = ViewBindings.findChildViewById(rootView, R.id.cardNumber);
    if (cardNumber == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardNumber)));
    }
    android.widget.TextView cardNumberLabel = ViewBindings.findChildViewById(rootView, R.id.cardNumberLabel);
    if (cardNumberLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardNumberLabel)));
    }
    // Because the local is a plain View, this check can fail only on an absent id, never on the
    // view's type.
    android.view.View copyButton = ViewBindings.findChildViewById(rootView, R.id.copyButton);
    if (copyButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.copyButton)));
    }
    android.widget.TextView countdown = ViewBindings.findChildViewById(rootView, R.id.countdown);
    if (countdown == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.countdown)));
    }
    android.widget.TextView cvvText = ViewBindings.findChildViewById(rootView, R.id.cvvText);
    if (cvvText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cvvText)));
    }
    android.widget.RelativeLayout details = ViewBindings.findChildViewById(rootView, R.id.details);
    if (details == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.details)));
    }
    android.widget.RelativeLayout empty = ViewBindings.findChildViewById(rootView, R.id.empty);
    if (empty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.empty)));
    }
    android.widget.LinearLayout error = ViewBindings.findChildViewById(rootView, R.id.error);
    if (error == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.error)));
    }
    android.widget.TextView expired = ViewBindings.findChildViewById(rootView, R.id.expired);
    if (expired == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.expired)));
    }
    android.widget.LinearLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer);
    if (footer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.footer)));
    }
    android.widget.TextView refresh = ViewBindings.findChildViewById(rootView, R.id.refresh);
    if (refresh == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.refresh)));
    }
    // The cast to androidx CardView happens here; a framework or differently packaged card class
    // under this id fails.
    androidx.cardview.widget.CardView renewal = ViewBindings.findChildViewById(rootView, R.id.renewal);
    if (renewal == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.renewal)));
    }
    android.widget.TextView renewalText = ViewBindings.findChildViewById(rootView, R.id.renewalText);
    if (renewalText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.renewalText)));
    }
    android.widget.TextView status = ViewBindings.findChildViewById(rootView, R.id.status);
    if (status == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.status)));
    }
    android.widget.ImageView statusIcon = ViewBindings.findChildViewById(rootView, R.id.statusIcon);
    if (statusIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.statusIcon)));
    }
    android.widget.ImageView toggleIcon = ViewBindings.findChildViewById(rootView, R.id.toggleIcon);
    if (toggleIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toggleIcon)));
    }
    // Last lookup. A layout missing both activate and visibilityIcon reports only activate,
    // because the checks stop at the first failure.
    android.widget.ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, R.id.visibilityIcon);
    if (visibilityIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.visibilityIcon)));
    }
    // The root is cast only after all child checks pass. A layout whose children are all present
    // but whose root is not a FrameLayout therefore throws ClassCastException only at this point.
    return new MasterCardBinding((android.widget.FrameLayout) rootView, activate, blockSwitch, blocked, cancel, cardActions, cardIcon, cardImage, cardLayout, cardName, cardNumber, cardNumberLabel, copyButton, countdown, cvvText, details, empty, error, expired, footer, refresh, renewal, renewalText, status, statusIcon, toggleIcon, visibilityIcon);
  }
}
