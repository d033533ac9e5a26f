/*
 * Gives typed access to an edit form layout with an app bar and toolbar, a save button, two check
 * boxes, two text inputs, an image frame with a preview image, a details column, five text views
 * and a divider. inflate builds the tree from its layout and passes the root to bind, which
 * resolves sixteen children by id one after another. Any null result ends the chain and raises a
 * NullPointerException naming the resource, so construction happens only when every child exists.
 * The fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class EditFormBinding4 {
   @NonNull
   public final RelativeLayout root;
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final Button saveButton;
   /**
    * Comes from ResourceIds.editFirstCheckBox, and termsCheckBox below from editSecondCheckBox;
    * the ids give only positions, so the field names carry each box's role.
    */
   @NonNull
   public final CheckBox marketingCheckBox;
   @NonNull
   public final CheckBox termsCheckBox;
   /**
    * Bound from editFirstInput, with referralCodeInput taken from editSecondInput.
    */
   @NonNull
   public final TextInputEditText publicitySurveyInput;
   @NonNull
   public final TextInputEditText referralCodeInput;
   /**
    * imageFrame is resolved before previewImage, so a layout missing both reports the frame.
    */
   @NonNull
   public final FrameLayout imageFrame;
   @NonNull
   public final ImageView previewImage;
   @NonNull
   public final LinearLayout detailsLayout;
   /**
    * Bound from editFirstLabel; focusTarget, signaturePlaceholder, termsText and fifthLabel take
    * editSecondLabel through editFifthLabel in that order.
    */
   @NonNull
   public final TextView firstLabel;
   @NonNull
   public final TextView focusTarget;
   @NonNull
   public final TextView signaturePlaceholder;
   @NonNull
   public final TextView termsText;
   @NonNull
   public final TextView fifthLabel;
   @NonNull
   public final Toolbar toolbar;
   /**
    * Held as a plain View because bind looks it up without any cast, so any widget type carrying
    * the divider id is accepted.
    */
   @NonNull
   public final View divider;

   public EditFormBinding4(@NonNull RelativeLayout root, @NonNull AppBarLayout appBar, @NonNull Button saveButton, @NonNull CheckBox marketingCheckBox, @NonNull CheckBox termsCheckBox, @NonNull TextInputEditText publicitySurveyInput, @NonNull TextInputEditText referralCodeInput, @NonNull FrameLayout imageFrame, @NonNull ImageView previewImage, @NonNull LinearLayout detailsLayout, @NonNull TextView firstLabel, @NonNull TextView focusTarget, @NonNull TextView signaturePlaceholder, @NonNull TextView termsText, @NonNull TextView fifthLabel, @NonNull Toolbar toolbar, @NonNull View divider) {
      this.root = root;
      this.appBar = appBar;
      this.saveButton = saveButton;
      this.marketingCheckBox = marketingCheckBox;
      this.termsCheckBox = termsCheckBox;
      this.publicitySurveyInput = publicitySurveyInput;
      this.referralCodeInput = referralCodeInput;
      this.imageFrame = imageFrame;
      this.previewImage = previewImage;
      this.detailsLayout = detailsLayout;
      this.firstLabel = firstLabel;
      this.focusTarget = focusTarget;
      this.signaturePlaceholder = signaturePlaceholder;
      this.termsText = termsText;
      this.fifthLabel = fifthLabel;
      this.toolbar = toolbar;
      this.divider = divider;
   }

   @NonNull
   public static EditFormBinding4 bind(@NonNull View rootView) {
      // The order of lookups decides which missing view is reported: id is reassigned before each
      // lookup and read only after a null result. For instance, with fifteen children present and
      // the divider absent, id ends as ResourceIds.divider and the message names its resource.
      int id = ResourceIds.appBar;
      AppBarLayout appBar = (AppBarLayout)ViewFinder.findChildViewById(rootView, id);
      if (appBar != null) {
         id = ResourceIds.saveButton;
         Button saveButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (saveButton != null) {
            id = ResourceIds.editFirstCheckBox;
            CheckBox marketingCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
            if (marketingCheckBox != null) {
               id = ResourceIds.editSecondCheckBox;
               CheckBox termsCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
               if (termsCheckBox != null) {
                  id = ResourceIds.editFirstInput;
                  TextInputEditText publicitySurveyInput = (TextInputEditText)ViewFinder.findChildViewById(rootView, id);
                  if (publicitySurveyInput != null) {
                     id = ResourceIds.editSecondInput;
                     TextInputEditText referralCodeInput = (TextInputEditText)ViewFinder.findChildViewById(rootView, id);
                     if (referralCodeInput != null) {
                        id = ResourceIds.imageFrame;
                        FrameLayout imageFrame = (FrameLayout)ViewFinder.findChildViewById(rootView, id);
                        if (imageFrame != null) {
                           id = ResourceIds.previewImage;
                           ImageView previewImage = (ImageView)ViewFinder.findChildViewById(rootView, id);
                           if (previewImage != null) {
                              id = ResourceIds.detailsLayout;
                              LinearLayout detailsLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
                              if (detailsLayout != null) {
                                 id = ResourceIds.editFirstLabel;
                                 TextView firstLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                 if (firstLabel != null) {
                                    id = ResourceIds.editSecondLabel;
                                    TextView focusTarget = (TextView)ViewFinder.findChildViewById(rootView, id);
                                    if (focusTarget != null) {
                                       id = ResourceIds.editThirdLabel;
                                       TextView signaturePlaceholder = (TextView)ViewFinder.findChildViewById(rootView, id);
                                       if (signaturePlaceholder != null) {
                                          id = ResourceIds.editFourthLabel;
                                          TextView termsText = (TextView)ViewFinder.findChildViewById(rootView, id);
                                          if (termsText != null) {
                                             id = ResourceIds.editFifthLabel;
                                             TextView fifthLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                             if (fifthLabel != null) {
                                                id = ResourceIds.toolbar;
                                                Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                   id = ResourceIds.divider;
                                                   View divider = ViewFinder.findChildViewById(rootView, id);
                                                   if (divider != null) {
                                                      // The root is cast to RelativeLayout only here,
                                                      // after all sixteen lookups, so a different root
                                                      // type fails with ClassCastException rather than the
                                                      // missing-view message.
                                                      return new EditFormBinding4((RelativeLayout)rootView, appBar, saveButton, marketingCheckBox, termsCheckBox, publicitySurveyInput, referralCodeInput, imageFrame, previewImage, detailsLayout, firstLabel, focusTarget, signaturePlaceholder, termsText, fifthLabel, toolbar, divider);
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
      }
      // Converts the id left by the last lookup into its full resource name; only a failed check
      // reaches this point.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static EditFormBinding4 inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attach, giving a root without parent-derived layout
      // parameters.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static EditFormBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater's return value the layout root, which bind needs to cast.
      View view = inflater.inflate(LayoutIds.edit_form_binding4, parent, false);
      if (attachToParent) {
         // Manual attach; requires a non-null parent whenever attachToParent is true.
         parent.addView(view);
      }

      // bind runs after any attach, so a missing view throws with the root already added to the
      // parent.
      return bind(view);
   }

   @NonNull
   public RelativeLayout getRoot() {
      // Returns the RelativeLayout given to the constructor, which is the view inflate created.
      return this.root;
   }
}
