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

 public final ImageView exitIcon;

 public final TextView titleText;

 public final ImageView photoView;

 public final Button primaryButton;

 public final LinearLayout contentContainer;

 /**
  * Parameter order differs from field order and is matched positionally by the call in bind. Both
  * ImageView parameters have the same type, so swapping them in either place compiles and silently
  * exchanges exitIcon and photoView.
  */
 public ToolbarScreenBinding(@NonNull LinearLayout linearLayout, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull ImageView exitIcon, @NonNull ImageView photoView, @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull Toolbar toolbar) {
  this.rootLayout = linearLayout;
  this.appBar = appBarLayout;
  this.primaryButton = button;
  this.exitIcon = exitIcon;
  this.photoView = photoView;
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
 public static ToolbarScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
  // The inflater never attaches here, so bind always receives the layout root. When
  // attachToParent is true, viewGroup must be non-null for addView.
  View root = layoutInflater.inflate(ColorIds.toolbarScreen, viewGroup, false);
  if (attachToParent) {
   viewGroup.addView(root);
  }
  return bind(root);
 }


 @NonNull
 public static ToolbarScreenBinding bind(@NonNull View view) {
  // id keeps the ID of the first lookup that returned null. The exception message below names that
  // view, so every new lookup must assign id before it runs.
  int id = ResourceIds.appBar;
  AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, id);
  if (appBarLayout != null) {
   id = ResourceIds.primaryButton;
   Button button = (Button) ViewFinder.findChildViewById(view, id);
   if (button != null) {
    id = ResourceIds.firstImage;
    ImageView exitIcon = (ImageView) ViewFinder.findChildViewById(view, id);
    if (exitIcon != null) {
     id = ResourceIds.secondImage;
     ImageView photoView = (ImageView) ViewFinder.findChildViewById(view, id);
     if (photoView != null) {
      id = ResourceIds.contentContainer;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
      if (linearLayout != null) {
       id = ResourceIds.headerLayout;
       RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, id);
       if (relativeLayout != null) {
        id = ResourceIds.titleText;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
        if (textView != null) {
         id = ResourceIds.toolbar;
         Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
         if (toolbar != null) {
          // The root must be a LinearLayout. This cast is reached only after every child lookup
          // succeeds, and throws ClassCastException otherwise.
          return new ToolbarScreenBinding((LinearLayout) view, appBarLayout, button, exitIcon, photoView, linearLayout, relativeLayout, textView, toolbar);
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
  String concat2 = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
  throw new NullPointerException(concat2);
 }
}
