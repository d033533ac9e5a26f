/*
 * Binds a constraint layout with an app bar and toolbar, an action button and four linear
 * sections, resolving seven children by id in a fixed order. The first lookup that returns null
 * ends the chain and its resource name goes into a NullPointerException; otherwise the root is
 * cast to ConstraintLayout and all references are stored. inflate builds the layout and passes its
 * root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ToolbarConstraintBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final Button actionButton;
   @NonNull
   public final LinearLayout headerLayout;
   /**
    * Bound from ResourceIds.firstSection, the same id that ConstraintFormBinding uses for its own
    * firstSection field.
    */
   @NonNull
   public final LinearLayout firstSection;
   /**
    * Bound from ResourceIds.secondSection, so this field's name differs from its id;
    * ConstraintFormBinding binds the same id to a field named secondSection.
    */
   @NonNull
   public final LinearLayout formLayout;
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final Toolbar toolbar;

   public ToolbarConstraintBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar, @NonNull Button actionButton, @NonNull LinearLayout headerLayout, @NonNull LinearLayout firstSection, @NonNull LinearLayout formLayout, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar) {
      this.root = root;
      this.appBar = appBar;
      this.actionButton = actionButton;
      this.headerLayout = headerLayout;
      this.firstSection = firstSection;
      this.formLayout = formLayout;
      this.contentLayout = contentLayout;
      this.toolbar = toolbar;
   }

   @NonNull
   public static ToolbarConstraintBinding bind(@NonNull View rootView) {
      // If the app bar, action button and header are found but firstSection is absent, id equals
      // ResourceIds.firstSection when the nested checks fall through, and that id is named in the
      // message.
      int id = ResourceIds.appBar;
      AppBarLayout appBar = (AppBarLayout)ViewFinder.findChildViewById(rootView, id);
      if (appBar != null) {
         id = ResourceIds.actionButton;
         Button actionButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (actionButton != null) {
            id = ResourceIds.headerLayout;
            LinearLayout headerLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
            if (headerLayout != null) {
               id = ResourceIds.firstSection;
               LinearLayout firstSection = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
               if (firstSection != null) {
                  id = ResourceIds.secondSection;
                  LinearLayout formLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                  if (formLayout != null) {
                     id = ResourceIds.contentLayout;
                     LinearLayout contentLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                     if (contentLayout != null) {
                        id = ResourceIds.toolbar;
                        Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(rootView, id);
                        if (toolbar != null) {
                           return new ToolbarConstraintBinding((ConstraintLayout)rootView, appBar, actionButton, headerLayout, firstSection, formLayout, contentLayout, toolbar);
                        }
                     }
                  }
               }
            }
         }
      }
      // Only reached after a null lookup; getResourceName throws Resources.NotFoundException
      // instead if the id is not known.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ToolbarConstraintBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attach.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ToolbarConstraintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is done afterwards by hand so the inflater returns the layout root;
      // attachToParent true needs a non-null parent.
      View view = inflater.inflate(LayoutIds.toolbarConstraint, parent, false);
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
