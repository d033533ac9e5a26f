/*
 * Binds fourteen child views of one layout into final fields so callers reach them without
 * repeated lookups. inflate creates the tree from the layout resource on the generated R class and
 * passes the root to bind. bind checks two buttons, three images, four rows, a panel, an overlay
 * and two texts in the order of the constructor parameters. The first missing one ends the scan
 * with a NullPointerException naming that resource. Because every lookup must succeed before
 * construction, a returned holder never contains a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the image_grid_recording layout (image_grid also holds the merchant map). Unlike most bindings here, it has no
 * parentless inflate overload.
 */
public final class ImageGridBinding {
  /**
   * The inflated root itself, cast from the View passed to bind.
   */
  public final LinearLayout root;

  public final Button nextButton;

  public final Button actionButton;

  public final ImageView previewIcon;

  public final ImageView selfiePreview;

  public final ImageView helpIcon;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final ConstraintLayout panel;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  public final RelativeLayout overlay;

  public final TextView titleText;

  public final TextView subtitleText;

  public ImageGridBinding(LinearLayout root, Button nextButton, Button actionButton,
      ImageView previewIcon, ImageView selfiePreview, ImageView helpIcon, LinearLayout rowOne,
      LinearLayout rowTwo, ConstraintLayout panel, LinearLayout rowThree, LinearLayout rowFour,
      RelativeLayout overlay, TextView titleText, TextView subtitleText) {
    this.root = root;
    this.nextButton = nextButton;
    this.actionButton = actionButton;
    this.previewIcon = previewIcon;
    this.selfiePreview = selfiePreview;
    this.helpIcon = helpIcon;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.panel = panel;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.overlay = overlay;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The inflater never attaches, so parent only supplies layout parameters. With attachToParent
   * true, the view is added by hand and parent must not be null.
   */
  public static ImageGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // This layout id comes from the generated R class, while the other bindings take theirs from
    // ColorIds.
    View root = inflater.inflate(com.dorvoria.mobilewallet.R.layout.image_grid_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageGridBinding bind(View rootView) {
    int id;
    // Lookups run top to bottom and the first null wins. If grid_icon_two and grid_title are both
    // absent, the exception names grid_icon_two, because the scan stops there.
    missingId: {
      int b1 = ResourceIds.grid_button;
      Button nextButton = (Button) ViewFinder.findOptionalViewById(rootView, b1);
      if (nextButton == null) {
        id = b1;
        break missingId;
      }
      // ResourceIds.action_button is also looked up by ToolbarInputBinding and
      // ToolbarFormBinding2. A layout change to that id affects all three bindings.
      int b2 = ResourceIds.action_button;
      Button actionButton = (Button) ViewFinder.findOptionalViewById(rootView, b2);
      if (actionButton == null) {
        id = b2;
        break missingId;
      }
      int i1 = ResourceIds.grid_icon_one;
      ImageView previewIcon = (ImageView) ViewFinder.findOptionalViewById(rootView, i1);
      if (previewIcon == null) {
        id = i1;
        break missingId;
      }
      int i2 = ResourceIds.grid_icon_two;
      ImageView selfiePreview = (ImageView) ViewFinder.findOptionalViewById(rootView, i2);
      if (selfiePreview == null) {
        id = i2;
        break missingId;
      }
      int i3 = ResourceIds.grid_icon_three;
      ImageView helpIcon = (ImageView) ViewFinder.findOptionalViewById(rootView, i3);
      if (helpIcon == null) {
        id = i3;
        break missingId;
      }
      int r1 = ResourceIds.grid_row_one;
      LinearLayout rowOne = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r1);
      if (rowOne == null) {
        id = r1;
        break missingId;
      }
      int r2 = ResourceIds.grid_row_two;
      LinearLayout rowTwo = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r2);
      if (rowTwo == null) {
        id = r2;
        break missingId;
      }
      int p = ResourceIds.grid_panel;
      ConstraintLayout panel = (ConstraintLayout) ViewFinder.findOptionalViewById(rootView, p);
      if (panel == null) {
        id = p;
        break missingId;
      }
      int r3 = ResourceIds.grid_row_three;
      LinearLayout rowThree = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r3);
      if (rowThree == null) {
        id = r3;
        break missingId;
      }
      int r4 = ResourceIds.grid_row_four;
      LinearLayout rowFour = (LinearLayout) ViewFinder.findOptionalViewById(rootView, r4);
      if (rowFour == null) {
        id = r4;
        break missingId;
      }
      // The overlay must be a RelativeLayout. The cast fails with ClassCastException rather than
      // returning null if the view under grid_overlay has another type.
      int o = ResourceIds.grid_overlay;
      RelativeLayout overlay = (RelativeLayout) ViewFinder.findOptionalViewById(rootView, o);
      if (overlay == null) {
        id = o;
        break missingId;
      }
      int t = ResourceIds.grid_title;
      TextView titleText = (TextView) ViewFinder.findOptionalViewById(rootView, t);
      if (titleText == null) {
        id = t;
        break missingId;
      }
      int s = ResourceIds.grid_subtitle;
      TextView subtitleText = (TextView) ViewFinder.findOptionalViewById(rootView, s);
      if (subtitleText == null) {
        id = s;
        break missingId;
      }
      // The root cast to LinearLayout comes after all lookups succeed, so a wrong root type
      // surfaces only when every child is present.
      return new ImageGridBinding((LinearLayout) rootView, nextButton, actionButton, previewIcon, selfiePreview, helpIcon, rowOne, rowTwo, panel, rowThree, rowFour, overlay, titleText, subtitleText);
    }
    // Reached only via a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
