/*
 * Binds the image_grid layout. Either inflate overload builds the tree from ColorIds.image_grid
 * and passes its root to bind. bind finds eight children by id and passes them, with the root cast
 * to LinearLayout, to the constructor. All fields are final, so the binding does not change once
 * built. If any child is missing, bind throws a NullPointerException and returns nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;

public final class ImageGridBinding2 {
  public final AppBarLayout appBar;

  public final ImageView icon;

  public final ImageView photo;

  public final LinearLayout panelFour;

  public final LinearLayout panelOne;

  public final LinearLayout panelThree;

  /**
   * Comes from the id content_layout rather than an id of its own. The media form binding reads
   * the same id for layoutTwo, and the settings binding reads it for rowTwo.
   */
  public final LinearLayout panelTwo;

  public final LinearLayout root;

  public final Toolbar toolbar;

  public ImageGridBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView icon, @NonNull ImageView photo, @NonNull LinearLayout panelFour,
      @NonNull LinearLayout panelOne, @NonNull LinearLayout panelThree,
      @NonNull LinearLayout panelTwo, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.appBar = appBar;
    this.icon = icon;
    this.photo = photo;
    this.panelFour = panelFour;
    this.panelOne = panelOne;
    this.panelThree = panelThree;
    this.panelTwo = panelTwo;
    this.toolbar = toolbar;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent. The caller must
   * attach it, for example with setContentView(getRoot()).
   */
  public static ImageGridBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflater call, so bind receives the layout's own root and not
   * the parent, which inflate would return if it attached. When attachToParent is true, parent
   * must not be null, because addView is called on it.
   */
  public static ImageGridBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.image_grid, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to LinearLayout runs only after all eight lookups succeed. A missing
   * child is therefore reported before a wrong root type, which ends in ClassCastException.
   */
  public static ImageGridBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id = ResourceIds.app_bar;
    AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
        id = ResourceIds.icon_image;
        ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ResourceIds.photo_image;
            ImageView photo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (photo != null) {
                id = ResourceIds.panel_four;
                LinearLayout panelFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (panelFour != null) {
                    id = ResourceIds.panel_one;
                    LinearLayout panelOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (panelOne != null) {
                        id = ResourceIds.panel_three;
                        LinearLayout panelThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (panelThree != null) {
                            id = ResourceIds.content_layout;
                            LinearLayout panelTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (panelTwo != null) {
                                id = ResourceIds.toolbar;
                                Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    return new ImageGridBinding2(
                                        (LinearLayout) rootView, 
                                        appBar, 
                                        icon, 
                                        photo, 
                                        panelFour, 
                                        panelOne, 
                                        panelThree, 
                                        panelTwo, 
                                        toolbar
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // id holds the id of the first lookup that returned null. For example, if only toolbar is
    // absent, the message names ResourceIds.toolbar.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public LinearLayout getRoot() {
    return this.root;
  }
}
