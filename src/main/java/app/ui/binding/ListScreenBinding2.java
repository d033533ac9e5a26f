/*
 * Binds the screen inflated from ColorIds.list_screen_binding2 to typed fields. inflate builds the
 * tree and may attach it, then bind looks up eleven required children by ResourceIds constants. It
 * builds the object only when all are found, and otherwise throws naming the first missing id. The
 * instance keeps final view references and no other state; its root is the LinearLayout that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ListScreenBinding2 {
 public final LinearLayout rootLayout;

 public final AppBarLayout appBar;

 public final Toolbar toolbar;

 public final LinearLayout secondContainer;

 public final LinearLayout firstContainer;

 public final LinearLayout thirdContainer;

 public final LinearLayout guideLayout;

 public final ImageView infoIcon;

 public final TextView titleText;

 public final RelativeLayout relativeContainer;

 public final ImageView selfiePreview;

 public final Button primaryButton;

 /**
  * Only assigns fields; no checks run here. Both ImageView parameters share a type, as do the four
  * container LinearLayouts, so swapping positional arguments compiles but stores infoIcon and
  * selfiePreview, or the containers, in the wrong fields.
  */
 public ListScreenBinding2(@NonNull LinearLayout linearLayout, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull ImageView infoIcon, @NonNull ImageView selfiePreview, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout guideLayout, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull Toolbar toolbar) {
  this.rootLayout = linearLayout;
  this.appBar = appBarLayout;
  this.primaryButton = button;
  this.infoIcon = infoIcon;
  this.selfiePreview = selfiePreview;
  this.firstContainer = linearLayout2;
  this.secondContainer = linearLayout3;
  this.thirdContainer = linearLayout4;
  this.guideLayout = guideLayout;
  this.relativeContainer = relativeLayout;
  this.titleText = textView;
  this.toolbar = toolbar;
 }


 /**
  * Returns the view passed to bind, which is already a child of viewGroup when inflate attached
  * it.
  */
 @NonNull
 public LinearLayout getRoot() {
  return rootLayout;
 }


 @NonNull
 public static ListScreenBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
  // Leaves the root detached and without layout params derived from a parent.
  return inflate(layoutInflater, null, false);
 }


 @NonNull
 public static ListScreenBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
  // The layout is inflated unattached so bind receives its root rather than the parent. When
  // attachToParent is true, viewGroup must be non-null or addView throws NullPointerException.
  View root = layoutInflater.inflate(ColorIds.list_screen_binding2, viewGroup, false);
  if (attachToParent) {
   viewGroup.addView(root);
  }
  // bind runs after addView, so if it throws, root remains in viewGroup.
  return bind(root);
 }


 @NonNull
 public static ListScreenBinding2 bind(@NonNull View view) {
  // id is assigned before each lookup and is not changed after a null result. The exception below
  // therefore names the first missing view in this fixed lookup order.
  int id = ResourceIds.appBar;
  AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, id);
  if (appBarLayout != null) {
   id = ResourceIds.primaryButton;
   Button button = (Button) ViewFinder.findChildViewById(view, id);
   if (button != null) {
    id = ResourceIds.firstImage;
    // infoIcon is read from ResourceIds.firstImage and selfiePreview from ResourceIds.thirdImage;
    // the casts throw ClassCastException if those ids belong to views that are not ImageView.
    ImageView infoIcon = (ImageView) ViewFinder.findChildViewById(view, id);
    if (infoIcon != null) {
     id = ResourceIds.thirdImage;
     ImageView selfiePreview = (ImageView) ViewFinder.findChildViewById(view, id);
     if (selfiePreview != null) {
      id = ResourceIds.firstContainer;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
      if (linearLayout != null) {
       id = ResourceIds.secondContainer;
       LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, id);
       if (linearLayout2 != null) {
        id = ResourceIds.thirdContainer;
        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, id);
        if (linearLayout3 != null) {
         id = ResourceIds.fourthContainer;
         LinearLayout guideLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
         if (guideLayout != null) {
          id = ResourceIds.relativeContainer;
          RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, id);
          if (relativeLayout != null) {
           id = ResourceIds.titleText;
           TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
           if (textView != null) {
            id = ResourceIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
            if (toolbar != null) {
             // Reached only when all eleven lookups succeeded; casting view to LinearLayout throws
             // ClassCastException if the root has another type. guideLayout comes from
             // ResourceIds.fourthContainer.
             return new ListScreenBinding2((LinearLayout) view, appBarLayout, button, infoIcon, selfiePreview, linearLayout, linearLayout2, linearLayout3, guideLayout, relativeLayout, textView, toolbar);
            }
           }
          }
         }
        }
       }
      }
     }
    }
   }
  }
  // Only reached when some lookup returned null. getResourceName turns id into its full resource
  // name and throws Resources.NotFoundException if the id is unknown.
  String concat2 = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
  throw new NullPointerException(concat2);
 }
}
