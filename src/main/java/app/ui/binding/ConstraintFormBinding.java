/*
 * Binds a constraint-based form layout with an action button and three linear sections, looking
 * each child up by id in turn and failing on the first absent one. Only the three-argument inflate
 * is offered, so callers always pass a parent and an attach flag, even if null and false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ConstraintFormBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final Button actionButton;
   @NonNull
   public final LinearLayout listLayout;
   @NonNull
   public final LinearLayout firstSection;
   @NonNull
   public final LinearLayout secondSection;

   public ConstraintFormBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton, @NonNull LinearLayout listLayout, @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection) {
      this.root = root;
      this.actionButton = actionButton;
      this.listLayout = listLayout;
      this.firstSection = firstSection;
      this.secondSection = secondSection;
   }

   @NonNull
   public static ConstraintFormBinding bind(@NonNull View rootView) {
      // The four lookups run in the order the fields are declared, and id keeps the last one tried
      // so the exception names the missing view; the root is cast to ConstraintLayout only after
      // all four succeed.
      int id = ResourceIds.actionButton;
      Button actionButton = (Button)ViewFinder.findChildViewById(rootView, id);
      if (actionButton != null) {
         id = ResourceIds.listLayout;
         LinearLayout listLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
         if (listLayout != null) {
            id = ResourceIds.firstSection;
            LinearLayout firstSection = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
            if (firstSection != null) {
               id = ResourceIds.secondSection;
               LinearLayout secondSection = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
               if (secondSection != null) {
                  return new ConstraintFormBinding((ConstraintLayout)rootView, actionButton, listLayout, firstSection, secondSection);
               }
            }
         }
      }
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so that bind gets the layout root; the parent is added to only
      // when attachToParent is true, and must then not be null.
      View view = inflater.inflate(LayoutIds.constraintForm, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
