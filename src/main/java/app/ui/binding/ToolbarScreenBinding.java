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

/**
 * Typed view references for the toolbar layout. bind returns an instance only when all eight
 * required children are found under the root.
 */
public final class ToolbarScreenBinding {
 public final LinearLayout rootLayout;

 public final AppBarLayout appBar;

 public final Toolbar toolbar;

 public final RelativeLayout headerLayout;

 public final ImageView firstImage;

 public final TextView titleText;

 public final ImageView secondImage;

 public final Button primaryButton;

 public final LinearLayout contentContainer;

 /**
  * Parameter order differs from field order and is matched positionally by the call in bind. Both
  * ImageView parameters have the same type, so swapping them in either place compiles and silently
  * exchanges firstImage and secondImage.
  */
 public ToolbarScreenBinding(@NonNull LinearLayout linearLayout, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull Toolbar toolbar) {
  this.rootLayout = linearLayout;
  this.appBar = appBarLayout;
  this.primaryButton = button;
  this.firstImage = imageView;
  this.secondImage = imageView2;
  this.contentContainer = linearLayout2;
  this.headerLayout = relativeLayout;
  this.titleText = textView;
  this.toolbar = toolbar;
 }


 @NonNull
 public LinearLayout getRoot() {
  return rootLayout;
 }


 @NonNull
 public static ToolbarScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
  return inflate(layoutInflater, null, false);
 }


 @NonNull
 public static ToolbarScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
  // The inflater never attaches here, so bind always receives the layout root. When z is true,
  // viewGroup must be non-null for addView.
  View inflate = layoutInflater.inflate(ColorIds.toolbarScreen, viewGroup, false);
  if (z) {
   viewGroup.addView(inflate);
  }
  return bind(inflate);
 }


 @NonNull
 public static ToolbarScreenBinding bind(@NonNull View view) {
  // i2 keeps the id of the first lookup that returned null. The exception message below names that
  // view, so every new lookup must assign i2 before it runs.
  int i2 = ResourceIds.appBar;
  AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, i2);
  if (appBarLayout != null) {
   i2 = ResourceIds.primaryButton;
   Button button = (Button) ViewFinder.findChildViewById(view, i2);
   if (button != null) {
    i2 = ResourceIds.firstImage;
    ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, i2);
    if (imageView != null) {
     i2 = ResourceIds.secondImage;
     ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, i2);
     if (imageView2 != null) {
      i2 = ResourceIds.contentContainer;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, i2);
      if (linearLayout != null) {
       i2 = ResourceIds.headerLayout;
       RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, i2);
       if (relativeLayout != null) {
        i2 = ResourceIds.titleText;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, i2);
        if (textView != null) {
         i2 = ResourceIds.toolbar;
         Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, i2);
         if (toolbar != null) {
          // The root must be a LinearLayout. This cast is reached only after every child lookup
          // succeeds, and throws ClassCastException otherwise.
          return new ToolbarScreenBinding((LinearLayout) view, appBarLayout, button, imageView, imageView2, linearLayout, relativeLayout, textView, toolbar);
         }
        }
       }
      }
     }
    }
   }
  }
  // Reached only when a lookup returned null. getResourceName throws Resources.NotFoundException
  // rather than building the message if the id is unknown.
  String concat2 = "Missing required view with ID: ".concat(view.getResources().getResourceName(i2));
  throw new NullPointerException(concat2);
 }
}
