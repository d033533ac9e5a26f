/*
 * Holds twenty-one final references for an input form: the FrameLayout root, a submit button, a
 * text input field, four image views, six linear layouts, three relative layouts, a scroll view,
 * three text views and a plain divider View. The single inflate method builds the tree and hands
 * its root to bind. bind looks up the twenty children by id in a fixed order and calls the
 * constructor only when every one is found. The first absent child ends the search and bind throws
 * with that child's resource name, so an instance made by bind holds no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class TextInputFormBinding2 {
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the divider_view id satisfies bind.
   */
  public final View dividerView;

  public final TextView errorText;

  public final RelativeLayout cardOne;

  public final RelativeLayout cardThree;

  public final RelativeLayout cardTwo;

  public final ImageView centerIcon;

  public final TextView captionText;

  public final LinearLayout panelFive;

  public final LinearLayout panelFour;

  public final ImageView extraIcon;

  public final TextView hintText;

  public final TextInputEditText inputField;

  public final ImageView leftIcon;

  public final LinearLayout panelOne;

  public final LinearLayout panelSix;

  public final LinearLayout panelThree;

  public final LinearLayout panelTwo;

  public final ImageView rightIcon;

  public final ScrollView scrollView;

  public final Button submitButton;

  public TextInputFormBinding2(FrameLayout rootView, Button submitButton,
      TextInputEditText inputField, ImageView leftIcon, ImageView centerIcon,
      ImageView rightIcon, ImageView extraIcon, LinearLayout panelOne,
      LinearLayout panelTwo, LinearLayout panelThree, LinearLayout panelFour,
      LinearLayout panelFive, LinearLayout panelSix, RelativeLayout cardOne,
      RelativeLayout cardTwo, RelativeLayout cardThree, ScrollView scrollView,
      TextView captionText, TextView hintText, TextView errorText,
      View dividerView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.extraIcon = extraIcon;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.scrollView = scrollView;
    this.captionText = captionText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.dividerView = dividerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate method here, so callers always pass parent and the flag. parent may
   * be null only when attachToParent is false, because addView is called on it otherwise.
   */
  public static TextInputFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the form's own root and not parent. A non-null
    // parent still supplies layout params before the optional addView.
    View root = inflater.inflate(LayoutIds.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the constructor's argument order, and the FrameLayout cast comes only after all
   * twenty succeed. A wrong root type therefore throws ClassCastException only once every child
   * has been found.
   */
  public static TextInputFormBinding2 bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.submit_button;
      // findChildViewById is generic, so if a view with this id exists but is not a Button, the
      // assignment throws ClassCastException instead of taking the missing-id path.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.input_field;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.center_icon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = ResourceIds.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = ResourceIds.panel_one;
      LinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = ResourceIds.panel_two;
      LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = ResourceIds.panel_three;
      LinearLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = ResourceIds.panel_four;
      LinearLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = ResourceIds.panel_five;
      LinearLayout panelFive = ViewBindings.findChildViewById(rootView, id);
      if (panelFive == null) {
        break missingId;
      }

      id = ResourceIds.panel_six;
      LinearLayout panelSix = ViewBindings.findChildViewById(rootView, id);
      if (panelSix == null) {
        break missingId;
      }

      id = ResourceIds.card_one;
      RelativeLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.card_two;
      RelativeLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ResourceIds.card_three;
      RelativeLayout cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ResourceIds.input_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.divider_view;
      // Because the target type is View, this lookup fails only when no view has the id, never
      // because of the view's class.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new TextInputFormBinding2((FrameLayout) rootView, submitButton, inputField, leftIcon,
          centerIcon, rightIcon, extraIcon, panelOne, panelTwo, panelThree, panelFour, panelFive,
          panelSix, cardOne, cardTwo, cardThree, scrollView, captionText, hintText, errorText,
          dividerView);
    }
    // For example, if the first nine lookups succeed but panel_four is absent, id still holds
    // ResourceIds.panel_four here. The later ten lookups never run, and the message names
    // panel_four.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates through inflate to the caller, so no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
