package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binds seven children of the LinearLayout root from ColorIds.listScreenLayout. bind never returns
 * it with a null field.
 */
public final class ListScreenBinding {
  public final LinearLayout rootView;

  public final Button actionButton;
  public final RecyclerView recyclerView;
  public final ImageView iconImage;
  public final TextView headerText;
  public final AppBarLayout appBar;
  public final TextView footerText;
  public final Toolbar toolbar;

  public ListScreenBinding(final LinearLayout rootViewRef, final Button actionButtonRef,
      final RecyclerView recyclerViewRef, final ImageView iconImageRef,
      final TextView headerTextRef, final AppBarLayout appBarRef,
      final TextView footerTextRef, final Toolbar toolbarRef) {
    super();
    this.rootView = rootViewRef;
    this.actionButton = actionButtonRef;
    this.recyclerView = recyclerViewRef;
    this.iconImage = iconImageRef;
    this.headerText = headerTextRef;
    this.appBar = appBarRef;
    this.footerText = footerTextRef;
    this.toolbar = toolbarRef;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params of the XML root are not generated. The caller supplies them
   * when attaching the root.
   */
  public static ListScreenBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned View as the screen root, and a true flag then requires a non-null
    // parent.
    final View root = inflater.inflate(ColorIds.listScreenLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in a fixed order and names only the first one absent. The root and each child
   * must match their cast types, or ClassCastException is thrown.
   */
  public static ListScreenBinding bind(final View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = ResourceIds.listActionButton;
      final Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = ResourceIds.listRecyclerView;
      final RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = ResourceIds.listIconImage;
      final ImageView iconImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = ResourceIds.listHeaderText;
      final TextView headerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      // appBar, textLabel and toolbar are shared with EditFormLayoutBinding. Renaming one in either
      // layout breaks both bindings.
      id = ResourceIds.appBar;
      final AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = ResourceIds.textLabel;
      final TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = ResourceIds.toolbar;
      final Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ListScreenBinding((LinearLayout) rootView, actionButton, recyclerView, iconImage,
          headerText, appBar, footerText, toolbar);
    }
    // Resolves the id left by the failed lookup into its resource name for the message. An id
    // absent from resources throws Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
