/*
 * Holds twelve final references for a tabbed screen: the LinearLayout root, an app bar, a toolbar,
 * a title text, a tab layout, a view pager, a swipe refresh layout, a nested scroll view and four
 * linear layouts. inflate builds the tree and passes its root to bind. bind looks up the eleven
 * children by id in a fixed order and calls the constructor only when all are present. The first
 * child not found ends the search and bind throws with that child's resource name, so an instance
 * made by bind holds no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class TabbedPagerBinding {
  public final LinearLayout rootView;

  /**
   * Filled from the body_layout id rather than an id named after this field. Renaming or removing
   * body_layout in the layout breaks this lookup.
   */
  public final LinearLayout bottomLayout;

  public final LinearLayout headerLayout;

  public final NestedScrollView scrollView;

  public final AppBarLayout appBar;

  public final LinearLayout navLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final TabLayout tabLayout;

  public final LinearLayout tabContainer;

  public final TextView titleText;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  public TabbedPagerBinding(LinearLayout rootView, AppBarLayout appBar,
      LinearLayout headerLayout, LinearLayout navLayout, LinearLayout tabContainer,
      LinearLayout bottomLayout, SwipeRefreshLayout refreshLayout,
      NestedScrollView scrollView, ViewPager viewPager, TabLayout tabLayout,
      TextView titleText, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.navLayout = navLayout;
    this.tabContainer = tabContainer;
    this.bottomLayout = bottomLayout;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither given container layout params nor attached.
   */
  public static TabbedPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root itself and parent only supplies
    // layout params. Attaching happens below, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eleven lookups all run before the root is cast to LinearLayout, so a missing child is
   * reported before a wrong root type raises ClassCastException.
   */
  public static TabbedPagerBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.nav_layout;
      LinearLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = ResourceIds.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The body_layout id name is also read by AppBarRecyclerBinding for its bodyLayout field,
      // while this class stores the result as bottomLayout.
      id = ResourceIds.body_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TabbedPagerBinding((LinearLayout) rootView, appBar, headerLayout, navLayout,
          tabContainer, bottomLayout, refreshLayout, scrollView, viewPager, tabLayout, titleText,
          toolbar);
    }
    // For example, if the first nine lookups succeed but title_text is absent, id holds
    // ResourceIds.title_text when the block is left. That id is turned into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates through inflate to the caller, so callers get either a full binding
    // or no binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
