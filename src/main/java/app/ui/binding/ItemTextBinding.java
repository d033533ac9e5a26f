package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binds an icon, a title and a subtitle under the LinearLayout root of ColorIds.itemTextLayout.
 * Like ItemThumbnailBinding, it is inflated only with an explicit parent argument.
 */
public final class ItemTextBinding {
  public final LinearLayout rootView;

  public final ImageView icon;
  public final TextView titleText;
  public final TextView subtitleText;

  public ItemTextBinding(final LinearLayout rootViewRef, final ImageView iconRef,
      final TextView titleTextRef, final TextView subtitleTextRef) {
    super();
    this.rootView = rootViewRef;
    this.icon = iconRef;
    this.titleText = titleTextRef;
    this.subtitleText = subtitleTextRef;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // false keeps the returned View as the item root. A true flag with a null parent throws
    // NullPointerException at addView.
    final View root = inflater.inflate(ColorIds.itemTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTextBinding bind(final View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = ResourceIds.itemTextIcon;
      final ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = ResourceIds.itemTextTitle;
      final TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The subtitle uses the shared textLabel id. EditFormLayoutBinding binds that id as its title and
      // ListScreenBinding as its footer.
      id = ResourceIds.textLabel;
      final TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      return new ItemTextBinding((LinearLayout) rootView, icon, titleText, subtitleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
