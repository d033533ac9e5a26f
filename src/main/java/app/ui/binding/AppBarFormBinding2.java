/*
 * Holds typed references to the views of a form layout with an app bar, toolbar, save button, four
 * check boxes and seven text views. inflate creates the view tree and hands its root to bind,
 * which looks each child up by resource id in a fixed order and builds the instance only when
 * every lookup succeeds. The first missing view stops the chain and is named in a
 * NullPointerException, so a returned instance never holds a null field. Instances keep no state
 * beyond these final references.
 */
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

public final class AppBarFormBinding2 {
   @NonNull
   public final LinearLayout root;
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final Button saveButton;
   /**
    * Comes from ResourceIds.firstOptionCheckBox; the three check boxes after it take the second,
    * third and fourth option ids in declaration order, so these field names, not the ids, say
    * which box is which.
    */
   @NonNull
   public final CheckBox yesCheckBox;
   @NonNull
   public final CheckBox acknowledgementCheckBox;
   @NonNull
   public final CheckBox dataPrivacyCheckBox;
   @NonNull
   public final CheckBox termsCheckBox;
   @NonNull
   public final LinearLayout contentLayout;
   /**
    * Comes from ResourceIds.formFirstText; the six text views after it map to formSecondText
    * through formSeventhText in declaration order.
    */
   @NonNull
   public final TextView yesLabel;
   @NonNull
   public final TextView privacyLinkView;
   @NonNull
   public final TextView acknowledgementLabel;
   @NonNull
   public final TextView dataPrivacyLabel;
   @NonNull
   public final TextView termsLinkView;
   @NonNull
   public final TextView termsLabel;
   @NonNull
   public final TextView seventhText;
   @NonNull
   public final Toolbar toolbar;

   public AppBarFormBinding2(@NonNull LinearLayout root, @NonNull AppBarLayout appBar, @NonNull Button saveButton, @NonNull CheckBox yesCheckBox, @NonNull CheckBox acknowledgementCheckBox, @NonNull CheckBox dataPrivacyCheckBox, @NonNull CheckBox termsCheckBox, @NonNull LinearLayout contentLayout, @NonNull TextView yesLabel, @NonNull TextView privacyLinkView, @NonNull TextView acknowledgementLabel, @NonNull TextView dataPrivacyLabel, @NonNull TextView termsLinkView, @NonNull TextView termsLabel, @NonNull TextView seventhText, @NonNull Toolbar toolbar) {
      this.root = root;
      this.appBar = appBar;
      this.saveButton = saveButton;
      this.yesCheckBox = yesCheckBox;
      this.acknowledgementCheckBox = acknowledgementCheckBox;
      this.dataPrivacyCheckBox = dataPrivacyCheckBox;
      this.termsCheckBox = termsCheckBox;
      this.contentLayout = contentLayout;
      this.yesLabel = yesLabel;
      this.privacyLinkView = privacyLinkView;
      this.acknowledgementLabel = acknowledgementLabel;
      this.dataPrivacyLabel = dataPrivacyLabel;
      this.termsLinkView = termsLinkView;
      this.termsLabel = termsLabel;
      this.seventhText = seventhText;
      this.toolbar = toolbar;
   }

   @NonNull
   public static AppBarFormBinding2 bind(@NonNull View rootView) {
      // Each lookup first stores its id in id and then tests the result, so when a lookup returns
      // null the variable still names that view. For example, if the app bar and save button are
      // found but the first option check box is not, id holds firstOptionCheckBox and the message
      // reads "Missing required view with ID: " followed by that id's full resource name.
      int id = ResourceIds.appBar;
      AppBarLayout appBar = (AppBarLayout)ViewFinder.findChildViewById(rootView, id);
      if (appBar != null) {
         id = ResourceIds.saveButton;
         Button saveButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (saveButton != null) {
            id = ResourceIds.firstOptionCheckBox;
            CheckBox yesCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
            if (yesCheckBox != null) {
               id = ResourceIds.secondOptionCheckBox;
               CheckBox acknowledgementCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
               if (acknowledgementCheckBox != null) {
                  id = ResourceIds.thirdOptionCheckBox;
                  CheckBox dataPrivacyCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
                  if (dataPrivacyCheckBox != null) {
                     id = ResourceIds.fourthOptionCheckBox;
                     CheckBox termsCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
                     if (termsCheckBox != null) {
                        id = ResourceIds.contentLayout;
                        LinearLayout contentLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                           id = ResourceIds.formFirstText;
                           TextView yesLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                           if (yesLabel != null) {
                              id = ResourceIds.formSecondText;
                              TextView privacyLinkView = (TextView)ViewFinder.findChildViewById(rootView, id);
                              if (privacyLinkView != null) {
                                 id = ResourceIds.formThirdText;
                                 TextView acknowledgementLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                 if (acknowledgementLabel != null) {
                                    id = ResourceIds.formFourthText;
                                    TextView dataPrivacyLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                    if (dataPrivacyLabel != null) {
                                       id = ResourceIds.formFifthText;
                                       TextView termsLinkView = (TextView)ViewFinder.findChildViewById(rootView, id);
                                       if (termsLinkView != null) {
                                          id = ResourceIds.formSixthText;
                                          TextView termsLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                          if (termsLabel != null) {
                                             id = ResourceIds.formSeventhText;
                                             TextView seventhText = (TextView)ViewFinder.findChildViewById(rootView, id);
                                             if (seventhText != null) {
                                                id = ResourceIds.toolbar;
                                                Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                   // The root itself is not looked up but cast, so a
                                                   // layout whose root is not a LinearLayout fails here
                                                   // with ClassCastException after all fifteen child
                                                   // lookups have passed.
                                                   return new AppBarFormBinding2((LinearLayout)rootView, appBar, saveButton, yesCheckBox, acknowledgementCheckBox, dataPrivacyCheckBox, termsCheckBox, contentLayout, yesLabel, privacyLinkView, acknowledgementLabel, dataPrivacyLabel, termsLinkView, termsLabel, seventhText, toolbar);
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
      // Reached only from a failed null check; getResourceName turns the numeric id into its
      // package:type/entry form and throws Resources.NotFoundException itself if the id is unknown
      // to these resources.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static AppBarFormBinding2 inflate(@NonNull LayoutInflater inflater) {
      // Produces a detached root, the same as calling the three-argument form with no parent.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static AppBarFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToParent false, so the inflater returns the layout root rather
      // than the parent; a non-null parent is still used to build the root's layout parameters.
      View view = inflater.inflate(LayoutIds.app_bar_form_binding2, parent, false);
      // The attach step is done by hand so that bind always receives the layout root; parent must
      // be non-null whenever attachToParent is true, or this call throws NullPointerException.
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public LinearLayout getRoot() {
      // Returns the same LinearLayout that was inflated and passed to bind.
      return this.root;
   }
}
