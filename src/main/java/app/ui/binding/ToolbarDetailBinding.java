/*
 * Binds a detail screen's twenty views into final fields: app bar, toolbar, three buttons, two
 * icons, four rows, a title, a subtitle and six value texts. inflate builds the tree from
 * ColorIds.toolbar_detail and passes it to bind. bind looks up each child in the same order as the
 * constructor parameters and leaves a labeled block at the first null, throwing a
 * NullPointerException that names that resource. Only when all nineteen lookups succeed is the
 * root cast to ConstraintLayout and the holder built, so callers can use every field without null
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ToolbarDetailBinding {
  public final ConstraintLayout root;

  public final AppBarLayout appBar;

  public final Button amountButton;

  public final Button saveButton;

  public final Button shareButton;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueOne;

  public final TextView valueTwo;

  public final TextView valueThree;

  public final TextView valueFour;

  public final TextView valueFive;

  public final TextView valueSix;

  public final Toolbar toolbar;

  /**
   * Stores what it is given without checks. A caller bypassing bind can build a holder with null
   * views, which bind itself never does.
   */
  public ToolbarDetailBinding(ConstraintLayout root, AppBarLayout appBar, Button amountButton,
      Button saveButton, Button shareButton, ImageView leftIcon, ImageView rightIcon,
      LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour,
      TextView titleText, TextView subtitleText, TextView valueOne, TextView valueTwo,
      TextView valueThree, TextView valueFour, TextView valueFive, TextView valueSix,
      Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.amountButton = amountButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static ToolbarDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach; the parent, if any, only provides layout parameters.
    // attachToParent true with a null parent fails when addView is called.
    View root = inflater.inflate(ColorIds.toolbar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarDetailBinding bind(View rootView) {
    int id;
    // Each lookup pairs an id local with its view. On null the id is copied into id and the break
    // jumps past every remaining lookup to the throw.
    missingId: {
      int ab = ResourceIds.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.findOptionalViewById(rootView, ab);
      if (appBar == null) {
        id = ab;
        break missingId;
      }
      // The three buttons come from ids named first, second and third, bound in that order to
      // amountButton, saveButton and shareButton. Swapping ids in the layout swaps which field
      // holds which button.
      int b1 = ResourceIds.detail_button_first;
      Button amountButton = (Button) ViewFinder.findOptionalViewById(rootView, b1);
      if (amountButton == null) {
        id = b1;
        break missingId;
      }
      int b2 = ResourceIds.detail_button_second;
      Button saveButton = (Button) ViewFinder.findOptionalViewById(rootView, b2);
      if (saveButton == null) {
        id = b2;
        break missingId;
      }
      int b3 = ResourceIds.detail_button_third;
      Button shareButton = (Button) ViewFinder.findOptionalViewById(rootView, b3);
      if (shareButton == null) {
        id = b3;
        break missingId;
      }
      int l = ResourceIds.detail_left_icon;
      ImageView leftIcon = (ImageView) ViewFinder.findOptionalViewById(rootView, l);
      if (leftIcon == null) {
        id = l;
        break missingId;
      }
      int rt = ResourceIds.detail_right_icon;
      ImageView rightIcon = (ImageView) ViewFinder.findOptionalViewById(rootView, rt);
      if (rightIcon == null) {
        id = rt;
        break missingId;
      }
      int r1 = ResourceIds.detail_row_one;
      LinearLayout rowOne = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r1);
      if (rowOne == null) {
        id = r1;
        break missingId;
      }
      int r2 = ResourceIds.detail_row_two;
      LinearLayout rowTwo = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r2);
      if (rowTwo == null) {
        id = r2;
        break missingId;
      }
      int r3 = ResourceIds.detail_row_three;
      LinearLayout rowThree = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r3);
      if (rowThree == null) {
        id = r3;
        break missingId;
      }
      int r4 = ResourceIds.detail_row_four;
      LinearLayout rowFour = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r4);
      if (rowFour == null) {
        id = r4;
        break missingId;
      }
      int t = ResourceIds.detail_title;
      TextView titleText = (TextView) ViewFinder.findOptionalViewById(rootView, t);
      if (titleText == null) {
        id = t;
        break missingId;
      }
      int s = ResourceIds.detail_subtitle;
      TextView subtitleText = (TextView) ViewFinder.findOptionalViewById(rootView, s);
      if (subtitleText == null) {
        id = s;
        break missingId;
      }
      // The six value texts are checked one by one. If detail_value_three is missing, the message
      // names it, and valueFour through valueSix are never looked up.
      int v1 = ResourceIds.detail_value_one;
      TextView valueOne = (TextView) ViewFinder.findOptionalViewById(rootView, v1);
      if (valueOne == null) {
        id = v1;
        break missingId;
      }
      int v2 = ResourceIds.detail_value_two;
      TextView valueTwo = (TextView) ViewFinder.findOptionalViewById(rootView, v2);
      if (valueTwo == null) {
        id = v2;
        break missingId;
      }
      int v3 = ResourceIds.detail_value_three;
      TextView valueThree = (TextView) ViewFinder.findOptionalViewById(rootView, v3);
      if (valueThree == null) {
        id = v3;
        break missingId;
      }
      int v4 = ResourceIds.detail_value_four;
      TextView valueFour = (TextView) ViewFinder.findOptionalViewById(rootView, v4);
      if (valueFour == null) {
        id = v4;
        break missingId;
      }
      int v5 = ResourceIds.detail_value_five;
      TextView valueFive = (TextView) ViewFinder.findOptionalViewById(rootView, v5);
      if (valueFive == null) {
        id = v5;
        break missingId;
      }
      int v6 = ResourceIds.detail_value_six;
      TextView valueSix = (TextView) ViewFinder.findOptionalViewById(rootView, v6);
      if (valueSix == null) {
        id = v6;
        break missingId;
      }
      // The toolbar is the last lookup, so a layout missing only the toolbar still runs all
      // eighteen earlier finds before failing.
      int tb = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findOptionalViewById(rootView, tb);
      if (toolbar == null) {
        id = tb;
        break missingId;
      }
      // The cast to ConstraintLayout runs only after every child was found, so a wrong root type
      // is reported only once all children exist.
      return new ToolbarDetailBinding((ConstraintLayout) rootView, appBar, amountButton, saveButton, shareButton, leftIcon, rightIcon, rowOne, rowTwo, rowThree, rowFour, titleText, subtitleText, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, toolbar);
    }
    // Only a break leads here, so id is always the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
