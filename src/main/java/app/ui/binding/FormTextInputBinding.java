/*
 * Inflates or wraps the form_text_input_p09 layout, whose root is a LinearLayout, and exposes its
 * toolbar, next button and input groups for amount, card type, frequency and limit as final
 * fields. inflate creates the view and passes it to bind. bind resolves seventeen children by id,
 * throwing at the first absent one, and then casts the root. A binding built by bind therefore
 * never holds a null field, while the public constructor takes whatever it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.R;

/** Binding for `form_text_input.xml`. */
public final class FormTextInputBinding {
  /**
   * Not looked up: this is rootView itself, cast to LinearLayout at the end of bind.
   */
  @NonNull
  public final android.widget.LinearLayout root;

  /**
   * The amount, card type and limit groups each have an edit text, its TextInputLayout and a
   * label. Every field is named after the id it was found under.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText amountInput;

  @NonNull
  public final android.widget.TextView amountLabel;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout amountLayout;

  @NonNull
  public final android.widget.LinearLayout buttonContainer;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText cardTypeInput;

  @NonNull
  public final android.widget.TextView cardTypeLabel;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout cardTypeLayout;

  @NonNull
  public final android.widget.LinearLayout cardTypeSection;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText frequencyInput;

  /**
   * The frequency group has an input, a layout and a section but, unlike the card type group, no
   * label field.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout frequencyLayout;

  @NonNull
  public final android.widget.LinearLayout frequencySection;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText limitInput;

  @NonNull
  public final android.widget.TextView limitLabel;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout limitLayout;

  @NonNull
  public final android.widget.TextView minDueNote;

  @NonNull
  public final android.widget.Button nextButton;

  /**
   * This is the appcompat Toolbar class. A view of another class under the toolbar id passes the
   * null check but fails the generic cast at assignment with ClassCastException.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  public FormTextInputBinding(@NonNull android.widget.LinearLayout root, @NonNull com.google.android.material.textfield.TextInputEditText amountInput, @NonNull android.widget.TextView amountLabel, @NonNull com.google.android.material.textfield.TextInputLayout amountLayout, @NonNull android.widget.LinearLayout buttonContainer, @NonNull com.google.android.material.textfield.TextInputEditText cardTypeInput, @NonNull android.widget.TextView cardTypeLabel, @NonNull com.google.android.material.textfield.TextInputLayout cardTypeLayout, @NonNull android.widget.LinearLayout cardTypeSection, @NonNull com.google.android.material.textfield.TextInputEditText frequencyInput, @NonNull com.google.android.material.textfield.TextInputLayout frequencyLayout, @NonNull android.widget.LinearLayout frequencySection, @NonNull com.google.android.material.textfield.TextInputEditText limitInput, @NonNull android.widget.TextView limitLabel, @NonNull com.google.android.material.textfield.TextInputLayout limitLayout, @NonNull android.widget.TextView minDueNote, @NonNull android.widget.Button nextButton, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.root = root;
    this.amountInput = amountInput;
    this.amountLabel = amountLabel;
    this.amountLayout = amountLayout;
    this.buttonContainer = buttonContainer;
    this.cardTypeInput = cardTypeInput;
    this.cardTypeLabel = cardTypeLabel;
    this.cardTypeLayout = cardTypeLayout;
    this.cardTypeSection = cardTypeSection;
    this.frequencyInput = frequencyInput;
    this.frequencyLayout = frequencyLayout;
    this.frequencySection = frequencySection;
    this.limitInput = limitInput;
    this.limitLabel = limitLabel;
    this.limitLayout = limitLayout;
    this.minDueNote = minDueNote;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent-derived layout params and
   * stays detached.
   */
  @NonNull
  public static FormTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed so inflate returns the layout root rather than parent. parent is still passed
    // so the inflater can generate the root's layout params.
    View root = inflater.inflate(R.layout.form_text_input_p09, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      // The view is added before bind runs, so a failed bind leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of id names, from amountInput to toolbar, and each throws as
   * soon as its view is absent, so only the first missing id is reported. If limitLabel and
   * nextButton are both absent, the message names limitLabel.
   */
  @NonNull
  public static FormTextInputBinding bind(@NonNull View rootView) {
    // The generic findChildViewById takes its target type from the variable. A view of another
    // class under this id therefore throws ClassCastException at the assignment, not a null-check
    // failure.
    com.google.android.material.textfield.TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, R.id.amountInput);
    if (amountInput == null) {
      // getResourceName yields a package:id/entry name, so the message is the fixed prefix
      // followed by a name ending in id/amountInput.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.amountInput)));
    }
    android.widget.TextView amountLabel = ViewBindings.findChildViewById(rootView, R.id.amountLabel);
    if (amountLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.amountLabel)));
    }
    com.google.android.material.textfield.TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, R.id.amountLayout);
    if (amountLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.amountLayout)));
    }
    // buttonContainer is required on its own. nextButton is looked up from the root, not through
    // this container.
    android.widget.LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, R.id.buttonContainer);
    if (buttonContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonContainer)));
    }
    com.google.android.material.textfield.TextInputEditText cardTypeInput = ViewBindings.findChildViewById(rootView, R.id.cardTypeInput);
    if (cardTypeInput == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardTypeInput)));
    }
    android.widget.TextView cardTypeLabel = ViewBindings.findChildViewById(rootView, R.id.cardTypeLabel);
    if (cardTypeLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardTypeLabel)));
    }
    com.google.android.material.textfield.TextInputLayout cardTypeLayout = ViewBindings.findChildViewById(rootView, R.id.cardTypeLayout);
    if (cardTypeLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardTypeLayout)));
    }
    android.widget.LinearLayout cardTypeSection = ViewBindings.findChildViewById(rootView, R.id.cardTypeSection);
    if (cardTypeSection == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardTypeSection)));
    }
    com.google.android.material.textfield.TextInputEditText frequencyInput = ViewBindings.findChildViewById(rootView, R.id.frequencyInput);
    if (frequencyInput == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.frequencyInput)));
    }
    com.google.android.material.textfield.TextInputLayout frequencyLayout = ViewBindings.findChildViewById(rootView, R.id.frequencyLayout);
    if (frequencyLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.frequencyLayout)));
    }
    android.widget.LinearLayout frequencySection = ViewBindings.findChildViewById(rootView, R.id.frequencySection);
    if (frequencySection == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.frequencySection)));
    }
    com.google.android.material.textfield.TextInputEditText limitInput = ViewBindings.findChildViewById(rootView, R.id.limitInput);
    if (limitInput == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.limitInput)));
    }
    android.widget.TextView limitLabel = ViewBindings.findChildViewById(rootView, R.id.limitLabel);
    if (limitLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.limitLabel)));
    }
    com.google.android.material.textfield.TextInputLayout limitLayout = ViewBindings.findChildViewById(rootView, R.id.limitLayout);
    if (limitLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.limitLayout)));
    }
    android.widget.TextView minDueNote = ViewBindings.findChildViewById(rootView, R.id.minDueNote);
    if (minDueNote == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.minDueNote)));
    }
    android.widget.Button nextButton = ViewBindings.findChildViewById(rootView, R.id.nextButton);
    if (nextButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nextButton)));
    }
    androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    // The root cast comes only after all seventeen lookups, so a root that is not a LinearLayout
    // shows up as ClassCastException only when every child exists. Argument order must match the
    // constructor.
    return new FormTextInputBinding((android.widget.LinearLayout) rootView, amountInput, amountLabel, amountLayout, buttonContainer, cardTypeInput, cardTypeLabel, cardTypeLayout, cardTypeSection, frequencyInput, frequencyLayout, frequencySection, limitInput, limitLabel, limitLayout, minDueNote, nextButton, toolbar);
  }
}
