/*
 * Collects the views of a screen whose root is a DrawerLayout: a toolbar and its title, a
 * navigation view, two images and four item rows. Each inflate overload builds the tree and passes
 * it to bind. bind casts the root first and then tries nine ids in order, throwing
 * NullPointerException for the first lookup that gives null. The holder is immutable, and its
 * public fields give callers direct access to each view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class DrawerMainBinding {
  @NonNull
  public final DrawerLayout drawerRoot;

  /**
   * bind passes the same root view for both drawerRoot and drawerLayout, so a holder built by bind
   * has these two fields pointing at one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout navItemOne;

  @NonNull
  public final LinearLayout navItemTwo;

  @NonNull
  public final LinearLayout navItemThree;

  @NonNull
  public final LinearLayout navItemFour;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Filled from ResourceIds.toolbarTitle, the same id that FormFooterBinding uses for labelTwo.
   */
  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final Toolbar toolbar;

  public DrawerMainBinding(@NonNull DrawerLayout drawerRoot, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView logoImage, @NonNull ImageView avatarImage,
      @NonNull LinearLayout navItemOne, @NonNull LinearLayout navItemTwo,
      @NonNull LinearLayout navItemThree, @NonNull LinearLayout navItemFour,
      @NonNull NavigationView navigationView, @NonNull TextView headerTitle,
      @NonNull Toolbar toolbar) {
    this.drawerRoot = drawerRoot;
    this.drawerLayout = drawerLayout;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.navItemOne = navItemOne;
    this.navItemTwo = navItemTwo;
    this.navItemThree = navItemThree;
    this.navItemFour = navItemFour;
    this.navigationView = navigationView;
    this.headerTitle = headerTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return drawerRoot;
  }

  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout params; the root is attached only
    // through addView, which throws NullPointerException when attachToParent is true and parent is
    // null.
    View root = inflater.inflate(ColorIds.drawerMain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMainBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before any missing id can be reported.
      DrawerLayout drawerRoot = (DrawerLayout) rootView;

      id = ResourceIds.drawerLogoImage;
      ImageView logoImage = ViewFinder.find(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.drawerAvatarImage;
      ImageView avatarImage = ViewFinder.find(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.navItemOne;
      LinearLayout navItemOne = ViewFinder.find(rootView, id);
      if (navItemOne == null) {
        break missingId;
      }

      id = ResourceIds.navItemTwo;
      LinearLayout navItemTwo = ViewFinder.find(rootView, id);
      if (navItemTwo == null) {
        break missingId;
      }

      id = ResourceIds.navItemThree;
      LinearLayout navItemThree = ViewFinder.find(rootView, id);
      if (navItemThree == null) {
        break missingId;
      }

      id = ResourceIds.navItemFour;
      LinearLayout navItemFour = ViewFinder.find(rootView, id);
      if (navItemFour == null) {
        break missingId;
      }

      id = ResourceIds.navigationView;
      NavigationView navigationView = ViewFinder.find(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = ResourceIds.toolbarTitle;
      TextView headerTitle = ViewFinder.find(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast root goes into drawerRoot and the local drawerRoot goes into drawerLayout; both
      // are the same object. The count and order of the other nine arguments must match the
      // constructor, because several of them share a type.
      return new DrawerMainBinding((DrawerLayout) rootView, drawerRoot, logoImage, avatarImage,
          navItemOne, navItemTwo, navItemThree, navItemFour, navigationView, headerTitle, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message. Only the first
    // missing id, in the order tried above, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
