/*
 * Holds typed references to the button, the icon and three text views of an inflated row layout
 * whose root is a LinearLayout. Each inflate overload builds the view tree and hands it to bind.
 * bind checks each required id in a fixed order and builds the holder only when every lookup gives
 * a view; otherwise it throws, naming the first id whose lookup gave null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ButtonRowBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * bind does not look this up by id; it fills it with the root view itself, so row and root refer
   * to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  public ButtonRowBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull LinearLayout row, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText) {
    this.root = root;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.row = row;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.buttonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break skips the return, so control falls to the code after the block, and the ids after
    // the failing one are never tried. Example: if the action button is found but the icon is not,
    // the message names ResourceIds.buttonRowIcon and the title, subtitle and caption are not
    // checked.
    missingId: {
      id = ResourceIds.buttonRowAction;
      Button actionButton = ViewFinder.find(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowIcon;
      ImageView iconImage = ViewFinder.find(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // This cast runs after the first two lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when the button and the icon were both found.
      LinearLayout row = (LinearLayout) rootView;

      id = ResourceIds.buttonRowTitle;
      TextView titleText = ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowSubtitle;
      TextView subtitleText = ViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.buttonRowCaption;
      TextView captionText = ViewFinder.find(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ButtonRowBinding((LinearLayout) rootView, actionButton, iconImage, row, titleText,
          subtitleText, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
