/*
 * Wraps the view tree of atm_card_fragment_p09, a FrameLayout root with thirty-two named child
 * views, in an object of public final fields. inflate inflates the layout, optionally adds it to a
 * parent and calls bind. bind looks up each id in turn and throws a NullPointerException naming
 * the first id it cannot find. Only when all thirty-two are present does it call the public
 * constructor. Every field is annotated non-null; bind enforces that for the children, while the
 * constructor itself checks nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.R;

/** Binding for `atm_card_fragment.xml`. */
public final class AtmCardFragmentBinding {
  /**
   * Cast from rootView in bind; a tree whose root is not a FrameLayout fails with
   * ClassCastException, but only after every child lookup has passed.
   */
  @NonNull
  public final android.widget.FrameLayout root;

  /**
   * Fields are in alphabetical order of their names, and the constructor parameters and bind's
   * lookups follow that same order.
   */
  @NonNull
  public final android.widget.Switch blockSwitch;

  @NonNull
  public final android.widget.LinearLayout cardActionsLayout;

  @NonNull
  public final android.widget.ImageView cardBackground;

  @NonNull
  public final android.widget.LinearLayout cardContainer;

  @NonNull
  public final android.widget.LinearLayout cardDetailsLayout;

  @NonNull
  public final android.widget.TextView cardExpiryText;

  @NonNull
  public final android.widget.ImageView cardImage;

  @NonNull
  public final android.widget.ImageView cardMaskIcon;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final android.view.View cardPlaceholderView;

  /**
   * ConstraintLayout comes from the constraintlayout library; any other layout class under this id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardRootLayout;

  @NonNull
  public final android.widget.ImageView cardTypeIcon;

  @NonNull
  public final android.widget.LinearLayout changePinRow;

  /**
   * Declared as View rather than a button class, so only View methods such as setOnClickListener
   * are available without a further cast.
   */
  @NonNull
  public final android.view.View copyCardNumberButton;

  @NonNull
  public final android.view.View copyLinkedCardNumberButton;

  /**
   * Alphabetical order puts the four detail texts as Four, One, Three, Two, not in numeric order;
   * keep that order when editing the constructor.
   */
  @NonNull
  public final android.widget.TextView detailTextFour;

  @NonNull
  public final android.widget.TextView detailTextOne;

  @NonNull
  public final android.widget.TextView detailTextThree;

  @NonNull
  public final android.widget.TextView detailTextTwo;

  @NonNull
  public final android.widget.LinearLayout emptyStateLayout;

  @NonNull
  public final android.view.View linkCardButton;

  @NonNull
  public final android.widget.TextView linkedCardExpiryText;

  @NonNull
  public final android.widget.RelativeLayout linkedCardLayout;

  @NonNull
  public final android.widget.TextView linkedCardNumberText;

  @NonNull
  public final android.widget.TextView maskedCardNumberText;

  @NonNull
  public final android.widget.LinearLayout removeCardRow;

  @NonNull
  public final android.widget.LinearLayout replaceCardRow;

  /**
   * The three status icons are separate required lookups, each needing its own id in the layout.
   */
  @NonNull
  public final android.widget.ImageView statusIconLeft;

  @NonNull
  public final android.widget.ImageView statusIconMiddle;

  @NonNull
  public final android.widget.ImageView statusIconRight;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.RelativeLayout unlinkedCardLayout;

  /**
   * Despite its name this view is required like every other child: bind throws if its id is
   * missing.
   */
  @NonNull
  public final android.view.View unusedPlaceholderView;

  /**
   * Public and unchecked: it stores the given views as they are, so the non-null guarantee holds
   * only as far as the caller keeps it, and bind is the path that verifies each one.
   */
  public AtmCardFragmentBinding(@NonNull android.widget.FrameLayout root, @NonNull android.widget.Switch blockSwitch, @NonNull android.widget.LinearLayout cardActionsLayout, @NonNull android.widget.ImageView cardBackground, @NonNull android.widget.LinearLayout cardContainer, @NonNull android.widget.LinearLayout cardDetailsLayout, @NonNull android.widget.TextView cardExpiryText, @NonNull android.widget.ImageView cardImage, @NonNull android.widget.ImageView cardMaskIcon, @NonNull android.view.View cardPlaceholderView, @NonNull androidx.constraintlayout.widget.ConstraintLayout cardRootLayout, @NonNull android.widget.ImageView cardTypeIcon, @NonNull android.widget.LinearLayout changePinRow, @NonNull android.view.View copyCardNumberButton, @NonNull android.view.View copyLinkedCardNumberButton, @NonNull android.widget.TextView detailTextFour, @NonNull android.widget.TextView detailTextOne, @NonNull android.widget.TextView detailTextThree, @NonNull android.widget.TextView detailTextTwo, @NonNull android.widget.LinearLayout emptyStateLayout, @NonNull android.view.View linkCardButton, @NonNull android.widget.TextView linkedCardExpiryText, @NonNull android.widget.RelativeLayout linkedCardLayout, @NonNull android.widget.TextView linkedCardNumberText, @NonNull android.widget.TextView maskedCardNumberText, @NonNull android.widget.LinearLayout removeCardRow, @NonNull android.widget.LinearLayout replaceCardRow, @NonNull android.widget.ImageView statusIconLeft, @NonNull android.widget.ImageView statusIconMiddle, @NonNull android.widget.ImageView statusIconRight, @NonNull android.widget.TextView statusText, @NonNull android.widget.RelativeLayout unlinkedCardLayout, @NonNull android.view.View unusedPlaceholderView) {
    // Assignments follow parameter order. With many same-typed neighbours, such as the four detail
    // TextViews, swapping two arguments still compiles and binds the wrong views.
    this.root = root;
    this.blockSwitch = blockSwitch;
    this.cardActionsLayout = cardActionsLayout;
    this.cardBackground = cardBackground;
    this.cardContainer = cardContainer;
    this.cardDetailsLayout = cardDetailsLayout;
    this.cardExpiryText = cardExpiryText;
    this.cardImage = cardImage;
    this.cardMaskIcon = cardMaskIcon;
    this.cardPlaceholderView = cardPlaceholderView;
    this.cardRootLayout = cardRootLayout;
    this.cardTypeIcon = cardTypeIcon;
    this.changePinRow = changePinRow;
    this.copyCardNumberButton = copyCardNumberButton;
    this.copyLinkedCardNumberButton = copyLinkedCardNumberButton;
    this.detailTextFour = detailTextFour;
    this.detailTextOne = detailTextOne;
    this.detailTextThree = detailTextThree;
    this.detailTextTwo = detailTextTwo;
    this.emptyStateLayout = emptyStateLayout;
    this.linkCardButton = linkCardButton;
    this.linkedCardExpiryText = linkedCardExpiryText;
    this.linkedCardLayout = linkedCardLayout;
    this.linkedCardNumberText = linkedCardNumberText;
    this.maskedCardNumberText = maskedCardNumberText;
    this.removeCardRow = removeCardRow;
    this.replaceCardRow = replaceCardRow;
    this.statusIconLeft = statusIconLeft;
    this.statusIconMiddle = statusIconMiddle;
    this.statusIconRight = statusIconRight;
    this.statusText = statusText;
    this.unlinkedCardLayout = unlinkedCardLayout;
    this.unusedPlaceholderView = unusedPlaceholderView;
  }

  /**
   * Returns the FrameLayout set at construction, which is rootView when built by bind.
   */
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment; the inflater then ignores the layout_ attributes of
   * the root element.
   */
  @NonNull
  public static AtmCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static AtmCardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root itself, while a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.atm_card_fragment_p09, parent, false);
    // Attaching after inflation keeps root pointing at the inflated view rather than at the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups and checks happen in bind, so a layout missing a required id fails here, after the
    // view may already have been added to parent.
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere. ViewBindings.findChildViewById searches the children
   * of rootView, so an id set on rootView itself is not found, and a rootView that is not a
   * ViewGroup yields null for every id.
   */
  @NonNull
  public static AtmCardFragmentBinding bind(@NonNull View rootView) {
    // Each lookup is followed by a null check; the first missing id throws and later ids are never
    // examined. The message appends getResourceName, which has the form package:id/entry, here
    // ending in id/blockSwitch.
    android.widget.Switch blockSwitch = ViewBindings.findChildViewById(rootView, R.id.blockSwitch);
    if (blockSwitch == null) {
      // The message and resource name are built only on failure, so a present view costs just its
      // lookup.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.blockSwitch)));
    }
    android.widget.LinearLayout cardActionsLayout = ViewBindings.findChildViewById(rootView, R.id.cardActionsLayout);
    if (cardActionsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardActionsLayout)));
    }
    // The generic lookup takes its type from the local variable, so a view with this id but
    // another class throws ClassCastException on assignment, before the null check runs.
    android.widget.ImageView cardBackground = ViewBindings.findChildViewById(rootView, R.id.cardBackground);
    if (cardBackground == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardBackground)));
    }
    android.widget.LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, R.id.cardContainer);
    if (cardContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardContainer)));
    }
    android.widget.LinearLayout cardDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.cardDetailsLayout);
    if (cardDetailsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardDetailsLayout)));
    }
    android.widget.TextView cardExpiryText = ViewBindings.findChildViewById(rootView, R.id.cardExpiryText);
    if (cardExpiryText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardExpiryText)));
    }
    android.widget.ImageView cardImage = ViewBindings.findChildViewById(rootView, R.id.cardImage);
    if (cardImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardImage)));
    }
    android.widget.ImageView cardMaskIcon = ViewBindings.findChildViewById(rootView, R.id.cardMaskIcon);
    if (cardMaskIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardMaskIcon)));
    }
    android.view.View cardPlaceholderView = ViewBindings.findChildViewById(rootView, R.id.cardPlaceholderView);
    if (cardPlaceholderView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardPlaceholderView)));
    }
    // A view under this id that is not a ConstraintLayout fails the inferred cast here instead of
    // failing the null check.
    androidx.constraintlayout.widget.ConstraintLayout cardRootLayout = ViewBindings.findChildViewById(rootView, R.id.cardRootLayout);
    if (cardRootLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardRootLayout)));
    }
    android.widget.ImageView cardTypeIcon = ViewBindings.findChildViewById(rootView, R.id.cardTypeIcon);
    if (cardTypeIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardTypeIcon)));
    }
    android.widget.LinearLayout changePinRow = ViewBindings.findChildViewById(rootView, R.id.changePinRow);
    if (changePinRow == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.changePinRow)));
    }
    // Declared as View, so this check can fail only because the id is absent, never because of the
    // view's type.
    android.view.View copyCardNumberButton = ViewBindings.findChildViewById(rootView, R.id.copyCardNumberButton);
    if (copyCardNumberButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.copyCardNumberButton)));
    }
    android.view.View copyLinkedCardNumberButton = ViewBindings.findChildViewById(rootView, R.id.copyLinkedCardNumberButton);
    if (copyLinkedCardNumberButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.copyLinkedCardNumberButton)));
    }
    // Lookup order is alphabetical, so detailTextFour is checked before detailTextOne; with both
    // ids missing, the message names detailTextFour.
    android.widget.TextView detailTextFour = ViewBindings.findChildViewById(rootView, R.id.detailTextFour);
    if (detailTextFour == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailTextFour)));
    }
    android.widget.TextView detailTextOne = ViewBindings.findChildViewById(rootView, R.id.detailTextOne);
    if (detailTextOne == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailTextOne)));
    }
    android.widget.TextView detailTextThree = ViewBindings.findChildViewById(rootView, R.id.detailTextThree);
    if (detailTextThree == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailTextThree)));
    }
    android.widget.TextView detailTextTwo = ViewBindings.findChildViewById(rootView, R.id.detailTextTwo);
    if (detailTextTwo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detailTextTwo)));
    }
    android.widget.LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, R.id.emptyStateLayout);
    if (emptyStateLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emptyStateLayout)));
    }
    android.view.View linkCardButton = ViewBindings.findChildViewById(rootView, R.id.linkCardButton);
    if (linkCardButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.linkCardButton)));
    }
    android.widget.TextView linkedCardExpiryText = ViewBindings.findChildViewById(rootView, R.id.linkedCardExpiryText);
    if (linkedCardExpiryText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.linkedCardExpiryText)));
    }
    // linkedCardLayout and unlinkedCardLayout are independent lookups; both ids must exist in the
    // same inflated tree.
    android.widget.RelativeLayout linkedCardLayout = ViewBindings.findChildViewById(rootView, R.id.linkedCardLayout);
    if (linkedCardLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.linkedCardLayout)));
    }
    android.widget.TextView linkedCardNumberText = ViewBindings.findChildViewById(rootView, R.id.linkedCardNumberText);
    if (linkedCardNumberText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.linkedCardNumberText)));
    }
    android.widget.TextView maskedCardNumberText = ViewBindings.findChildViewById(rootView, R.id.maskedCardNumberText);
    if (maskedCardNumberText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.maskedCardNumberText)));
    }
    android.widget.LinearLayout removeCardRow = ViewBindings.findChildViewById(rootView, R.id.removeCardRow);
    if (removeCardRow == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.removeCardRow)));
    }
    android.widget.LinearLayout replaceCardRow = ViewBindings.findChildViewById(rootView, R.id.replaceCardRow);
    if (replaceCardRow == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.replaceCardRow)));
    }
    // Left, middle and right icons are checked in alphabetical order, which here matches their
    // positions in the names.
    android.widget.ImageView statusIconLeft = ViewBindings.findChildViewById(rootView, R.id.statusIconLeft);
    if (statusIconLeft == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.statusIconLeft)));
    }
    android.widget.ImageView statusIconMiddle = ViewBindings.findChildViewById(rootView, R.id.statusIconMiddle);
    if (statusIconMiddle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.statusIconMiddle)));
    }
    android.widget.ImageView statusIconRight = ViewBindings.findChildViewById(rootView, R.id.statusIconRight);
    if (statusIconRight == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.statusIconRight)));
    }
    android.widget.TextView statusText = ViewBindings.findChildViewById(rootView, R.id.statusText);
    if (statusText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.statusText)));
    }
    android.widget.RelativeLayout unlinkedCardLayout = ViewBindings.findChildViewById(rootView, R.id.unlinkedCardLayout);
    if (unlinkedCardLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.unlinkedCardLayout)));
    }
    // Last null check; removing this id from the layout makes every bind call throw here even
    // though all other views are present.
    android.view.View unusedPlaceholderView = ViewBindings.findChildViewById(rootView, R.id.unusedPlaceholderView);
    if (unusedPlaceholderView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.unusedPlaceholderView)));
    }
    // Reached only when all thirty-two lookups succeeded. The rootView cast to FrameLayout is the
    // final check: a layout with every id but a LinearLayout root passes all null checks and
    // throws ClassCastException here.
    return new AtmCardFragmentBinding((android.widget.FrameLayout) rootView, blockSwitch, cardActionsLayout, cardBackground, cardContainer, cardDetailsLayout, cardExpiryText, cardImage, cardMaskIcon, cardPlaceholderView, cardRootLayout, cardTypeIcon, changePinRow, copyCardNumberButton, copyLinkedCardNumberButton, detailTextFour, detailTextOne, detailTextThree, detailTextTwo, emptyStateLayout, linkCardButton, linkedCardExpiryText, linkedCardLayout, linkedCardNumberText, maskedCardNumberText, removeCardRow, replaceCardRow, statusIconLeft, statusIconMiddle, statusIconRight, statusText, unlinkedCardLayout, unusedPlaceholderView);
  }
}
