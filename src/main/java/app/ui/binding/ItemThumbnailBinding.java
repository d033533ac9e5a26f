package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binds the LinearLayout root of ColorIds.itemThumbnailLayout and its two children. There is no
 * overload without a parent, so callers always pass parent, which may be null only when
 * attachToParent is false.
 */
public final class ItemThumbnailBinding {
  public final LinearLayout rootView;

  public final ImageView thumbnail;
  public final RelativeLayout contentLayout;

  public ItemThumbnailBinding(final LinearLayout rootViewRef, final ImageView thumbnailRef,
      final RelativeLayout contentLayoutRef) {
    super();
    this.rootView = rootViewRef;
    this.thumbnail = thumbnailRef;
    this.contentLayout = contentLayoutRef;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemThumbnailBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned View as the item root. parent, when given, supplies its layout
    // params.
    final View root = inflater.inflate(ColorIds.itemThumbnailLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast throws ClassCastException if the layout root is not a LinearLayout. A missing
   * child is reported by its resource name.
   */
  public static ItemThumbnailBinding bind(final View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = ResourceIds.thumbnail;
      final ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }
      id = ResourceIds.thumbnailContentLayout;
      final RelativeLayout contentLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      return new ItemThumbnailBinding((LinearLayout) rootView, thumbnail, contentLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
