/*
 * Builds a holder for a screen with an app bar, toolbar, title text, fragment container and
 * content layout. inflate creates the tree from ColorIds.fragment_host and hands it to bind. bind
 * looks up each required child in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that carries that id's resource name. All fields are final and set once, so
 * a holder does not change after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class FragmentHostBinding {
  public final ConstraintLayout root;

  public final AppBarLayout appBar;

  public final TextView titleText;

  public final FragmentContainerView fragmentContainer;

  public final LinearLayout contentLayout;

  public final ConstraintLayout bodyLayout;

  public final Toolbar toolbar;

  public FragmentHostBinding(ConstraintLayout root, AppBarLayout appBar, TextView titleText,
      FragmentContainerView fragmentContainer, LinearLayout contentLayout,
      ConstraintLayout bodyLayout, Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.titleText = titleText;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.bodyLayout = bodyLayout;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static FragmentHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here even when attachToParent is true. The parent only shapes the layout
    // parameters, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(ColorIds.fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHostBinding bind(View rootView) {
    int id;
    // Each null lookup stores its id and breaks out of the labeled block, so later lookups never
    // run. For example, if host_title is absent, id becomes ResourceIds.host_title, the app bar
    // found just before is dropped, and the method throws.
    missingId: {
      int ab = ResourceIds.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.findOptionalViewById(rootView, ab);
      if (appBar == null) {
        id = ab;
        break missingId;
      }
      int t = ResourceIds.host_title;
      TextView titleText = (TextView) ViewFinder.findOptionalViewById(rootView, t);
      if (titleText == null) {
        id = t;
        break missingId;
      }
      int f = ResourceIds.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewFinder.findOptionalViewById(rootView, f);
      if (fragmentContainer == null) {
        id = f;
        break missingId;
      }
      int c = ResourceIds.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findOptionalViewById(rootView, c);
      if (contentLayout == null) {
        id = c;
        break missingId;
      }
      // The root layout is also exposed as the body layout
      ConstraintLayout root = (ConstraintLayout) rootView;
      int tb = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findOptionalViewById(rootView, tb);
      if (toolbar == null) {
        id = tb;
        break missingId;
      }
      return new FragmentHostBinding(root, appBar, titleText, fragmentContainer, contentLayout, root, toolbar);
    }
    // Reachable only through a break, so id is always assigned here; the resource name makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
