/*
 * Binds a paged tab layout: previous and next buttons in a button bar, a ViewPager and a
 * TabLayout, under a RelativeLayout root. bind resolves five children by id and fails with a
 * NullPointerException naming the first missing one. The container field is not a separate child
 * but the root itself, so root and container refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class TabPagerBinding {
   @NonNull
   public final RelativeLayout root;
   @NonNull
   public final Button previousButton;
   @NonNull
   public final Button nextButton;
   @NonNull
   public final RelativeLayout buttonBar;
   /**
    * Always the same object as root, since bind passes the cast root for both parameters.
    */
   @NonNull
   public final RelativeLayout container;
   @NonNull
   public final ViewPager viewPager;
   @NonNull
   public final TabLayout tabLayout;

   public TabPagerBinding(@NonNull RelativeLayout root, @NonNull Button previousButton, @NonNull Button nextButton, @NonNull RelativeLayout buttonBar, @NonNull RelativeLayout container, @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout) {
      this.root = root;
      this.previousButton = previousButton;
      this.nextButton = nextButton;
      this.buttonBar = buttonBar;
      this.container = container;
      this.viewPager = viewPager;
      this.tabLayout = tabLayout;
   }

   @NonNull
   public static TabPagerBinding bind(@NonNull View rootView) {
      int id = ResourceIds.previousButton;
      Button previousButton = (Button)ViewFinder.findChildViewById(rootView, id);
      if (previousButton != null) {
         id = ResourceIds.nextButton;
         Button nextButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (nextButton != null) {
            id = ResourceIds.buttonBar;
            RelativeLayout buttonBar = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
            if (buttonBar != null) {
               // The root is cast here, in the middle of the chain, so a root that is not a
               // RelativeLayout throws ClassCastException before the view pager and tab layout are
               // looked up.
               RelativeLayout container = (RelativeLayout)rootView;
               id = ResourceIds.viewPager;
               ViewPager viewPager = (ViewPager)ViewFinder.findChildViewById(rootView, id);
               if (viewPager != null) {
                  id = ResourceIds.tabLayout;
                  TabLayout tabLayout = (TabLayout)ViewFinder.findChildViewById(rootView, id);
                  if (tabLayout != null) {
                     // container appears twice, filling both root and container.
                     return new TabPagerBinding(container, previousButton, nextButton, buttonBar, container, viewPager, tabLayout);
                  }
               }
            }
         }
      }
      // id still holds the id of the lookup that returned null, since the cast at the container
      // step does not change it.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so bind receives the layout root; with attachToParent true, parent
      // must be non-null.
      View view = inflater.inflate(LayoutIds.tabPager, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.root;
   }
}
