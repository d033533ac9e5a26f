package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the app bar form layout so callers reach them without repeated ID lookups.
 * Every field is required: bind throws rather than leave any of them null.
 */
public final class AppBarFormBinding2 {
   @NonNull
   public final LinearLayout root;
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final Button saveButton;
   @NonNull
   public final CheckBox firstOptionCheckBox;
   @NonNull
   public final CheckBox secondOptionCheckBox;
   @NonNull
   public final CheckBox thirdOptionCheckBox;
   @NonNull
   public final CheckBox fourthOptionCheckBox;
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final TextView firstText;
   @NonNull
   public final TextView secondText;
   @NonNull
   public final TextView thirdText;
   @NonNull
   public final TextView fourthText;
   @NonNull
   public final TextView fifthText;
   @NonNull
   public final TextView sixthText;
   @NonNull
   public final TextView seventhText;
   @NonNull
   public final Toolbar toolbar;

   /**
    * Only stores the views it is given and checks nothing. Code that skips bind must itself pass
    * views that come from one inflated layout.
    */
   public AppBarFormBinding2(@NonNull LinearLayout root, @NonNull AppBarLayout appBar, @NonNull Button saveButton, @NonNull CheckBox firstOptionCheckBox, @NonNull CheckBox secondOptionCheckBox, @NonNull CheckBox thirdOptionCheckBox, @NonNull CheckBox fourthOptionCheckBox, @NonNull LinearLayout contentLayout, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText, @NonNull Toolbar toolbar) {
      this.root = root;
      this.appBar = appBar;
      this.saveButton = saveButton;
      this.firstOptionCheckBox = firstOptionCheckBox;
      this.secondOptionCheckBox = secondOptionCheckBox;
      this.thirdOptionCheckBox = thirdOptionCheckBox;
      this.fourthOptionCheckBox = fourthOptionCheckBox;
      this.contentLayout = contentLayout;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.fifthText = fifthText;
      this.sixthText = sixthText;
      this.seventhText = seventhText;
      this.toolbar = toolbar;
   }

   @NonNull
   public static AppBarFormBinding2 bind(@NonNull View rootView) {
      // id is reassigned before every lookup, so when the chain falls through it still holds the
      // ID of the view that was missing.
      int id = ResourceIds.appBar;
      AppBarLayout appBar = (AppBarLayout)ViewFinder.findChildViewById(rootView, id);
      if (appBar != null) {
         id = ResourceIds.saveButton;
         Button saveButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (saveButton != null) {
            id = ResourceIds.firstOptionCheckBox;
            CheckBox firstOptionCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
            if (firstOptionCheckBox != null) {
               id = ResourceIds.secondOptionCheckBox;
               CheckBox secondOptionCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
               if (secondOptionCheckBox != null) {
                  id = ResourceIds.thirdOptionCheckBox;
                  CheckBox thirdOptionCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
                  if (thirdOptionCheckBox != null) {
                     id = ResourceIds.fourthOptionCheckBox;
                     CheckBox fourthOptionCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
                     if (fourthOptionCheckBox != null) {
                        id = ResourceIds.contentLayout;
                        LinearLayout contentLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                           id = ResourceIds.formFirstText;
                           TextView firstText = (TextView)ViewFinder.findChildViewById(rootView, id);
                           if (firstText != null) {
                              id = ResourceIds.formSecondText;
                              TextView secondText = (TextView)ViewFinder.findChildViewById(rootView, id);
                              if (secondText != null) {
                                 id = ResourceIds.formThirdText;
                                 TextView thirdText = (TextView)ViewFinder.findChildViewById(rootView, id);
                                 if (thirdText != null) {
                                    id = ResourceIds.formFourthText;
                                    TextView fourthText = (TextView)ViewFinder.findChildViewById(rootView, id);
                                    if (fourthText != null) {
                                       id = ResourceIds.formFifthText;
                                       TextView fifthText = (TextView)ViewFinder.findChildViewById(rootView, id);
                                       if (fifthText != null) {
                                          id = ResourceIds.formSixthText;
                                          TextView sixthText = (TextView)ViewFinder.findChildViewById(rootView, id);
                                          if (sixthText != null) {
                                             id = ResourceIds.formSeventhText;
                                             TextView seventhText = (TextView)ViewFinder.findChildViewById(rootView, id);
                                             if (seventhText != null) {
                                                id = ResourceIds.toolbar;
                                                Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                   // rootView is cast to LinearLayout only after all
                                                   // children were found. A root of another type fails
                                                   // here with ClassCastException, not with the
                                                   // missing-view error.
                                                   return new AppBarFormBinding2((LinearLayout)rootView, appBar, saveButton, firstOptionCheckBox, secondOptionCheckBox, thirdOptionCheckBox, fourthOptionCheckBox, contentLayout, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, toolbar);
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
               }
            }
         }
      }
      // Reached only when a lookup returned null. The message carries the full resource name of
      // that ID in package:type/entry form, so a missing save button is named by its entry rather
      // than by a bare number.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static AppBarFormBinding2 inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes from the XML get no layout params until the
      // view is added to a container.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static AppBarFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false so that inflate returns the layout's own root. With true it
      // would return parent, and bind would then search and cast the wrong view.
      View view = inflater.inflate(LayoutIds.app_bar_form_binding2, parent, false);
      // Passing true requires a non-null parent. The view is added only after inflation, using the
      // layout params built from that parent.
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public LinearLayout getRoot() {
      return this.root;
   }
}
