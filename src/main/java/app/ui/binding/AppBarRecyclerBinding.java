/*
 * Wraps one inflated layout and keeps sixteen final view references, so callers reach the app bar,
 * toolbar, buttons, frames, text views and recycler list without repeated lookups. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * id in a fixed order and calls the constructor only after every lookup succeeds. If a child is
 * absent, bind throws instead of returning a partly filled object, so an instance made by bind has
 * no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class AppBarRecyclerBinding {
  public final LinearLayout rootView;

  public final LinearLayout bodyLayout;

  public final LinearLayout footerLayout;

  public final RecyclerView recyclerView;

  public final AppBarLayout appBar;

  public final ImageButton backButton;

  /**
   * Holds the same object as rootView, because bind reuses the root for this field instead of
   * looking up a child.
   */
  public final LinearLayout contentLayout;

  public final TextView emptyText;

  public final FrameLayout leftFrame;

  public final ImageView logoImage;

  public final ImageButton menuButton;

  public final RelativeLayout overlayLayout;

  public final FrameLayout rightFrame;

  public final TextView subtitleText;

  public final TextView titleText;

  public final Toolbar toolbar;

  public AppBarRecyclerBinding(LinearLayout rootView, AppBarLayout appBar,
      ImageButton backButton, ImageButton menuButton, ImageView logoImage,
      FrameLayout leftFrame, FrameLayout rightFrame, RelativeLayout overlayLayout,
      LinearLayout footerLayout, RecyclerView recyclerView, LinearLayout bodyLayout,
      LinearLayout contentLayout, TextView titleText, TextView subtitleText,
      TextView emptyText, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.logoImage = logoImage;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.overlayLayout = overlayLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.bodyLayout = bodyLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the inflated root, which is the same LinearLayout stored in contentLayout when the
   * instance comes from bind.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppBarRecyclerBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and the false
    // flag keeps the addView branch from running on that null parent.
    return inflate(inflater, null, false);
  }

  public static AppBarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself rather than the parent,
    // and a non-null parent still supplies layout params. Attaching happens separately below, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(LayoutIds.app_bar_recycler, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A labelled block lets every failed lookup share one exit that reports the id being checked.
   * rootView must be a LinearLayout, or the cast after the body_layout lookup throws
   * ClassCastException.
   */
  public static AppBarRecyclerBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ResourceIds.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ResourceIds.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ResourceIds.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // No lookup happens here. A root of another type fails at this point with ClassCastException
      // rather than with a missing-id message, but only after the earlier ten lookups pass.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.recycler_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.recycler_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarRecyclerBinding((LinearLayout) rootView, appBar, backButton, menuButton,
          logoImage, leftFrame, rightFrame, overlayLayout, footerLayout, recyclerView, bodyLayout,
          contentLayout, titleText, subtitleText, emptyText, toolbar);
    }
    // Reached only through a break, while id still holds the id whose lookup returned null. For
    // example, if app_bar and back_button are found but menu_button is not, id is
    // ResourceIds.menu_button. getResourceName then turns it into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception leaves bind at once and passes through inflate to the caller, so no
    // binding object exists for an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
