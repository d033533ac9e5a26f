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

/**
 * Holds the views of the edit form layout. All seventeen references are required, and bind never
 * builds an instance with any of them missing.
 */
public final class EditFormBinding4 {
   @NonNull
   public final RelativeLayout root;
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final Button saveButton;
   @NonNull
   public final CheckBox firstCheckBox;
   @NonNull
   public final CheckBox secondCheckBox;
   @NonNull
   public final TextInputEditText firstInput;
   @NonNull
   public final TextInputEditText secondInput;
   @NonNull
   public final FrameLayout imageFrame;
   @NonNull
   public final ImageView previewImage;
   @NonNull
   public final LinearLayout detailsLayout;
   @NonNull
   public final TextView firstLabel;
   @NonNull
   public final TextView secondLabel;
   @NonNull
   public final TextView thirdLabel;
   @NonNull
   public final TextView fourthLabel;
   @NonNull
   public final TextView fifthLabel;
   @NonNull
   public final Toolbar toolbar;
   @NonNull
   public final View divider;

   /**
    * Stores the given views without checks. Code that skips bind must pass views from one inflated
    * layout, with a RelativeLayout root.
    */
   public EditFormBinding4(@NonNull RelativeLayout root, @NonNull AppBarLayout appBar, @NonNull Button saveButton, @NonNull CheckBox firstCheckBox, @NonNull CheckBox secondCheckBox, @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput, @NonNull FrameLayout imageFrame, @NonNull ImageView previewImage, @NonNull LinearLayout detailsLayout, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull Toolbar toolbar, @NonNull View divider) {
      this.root = root;
      this.appBar = appBar;
      this.saveButton = saveButton;
      this.firstCheckBox = firstCheckBox;
      this.secondCheckBox = secondCheckBox;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
      this.imageFrame = imageFrame;
      this.previewImage = previewImage;
      this.detailsLayout = detailsLayout;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.fifthLabel = fifthLabel;
      this.toolbar = toolbar;
      this.divider = divider;
   }

   @NonNull
   public static EditFormBinding4 bind(@NonNull View rootView) {
      // id is overwritten before each lookup, so after a failed check it still names the view that
      // was not found.
      int id = ResourceIds.appBar;
      AppBarLayout appBar = (AppBarLayout)ViewFinder.findChildViewById(rootView, id);
      if (appBar != null) {
         id = ResourceIds.saveButton;
         Button saveButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (saveButton != null) {
            id = ResourceIds.editFirstCheckBox;
            CheckBox firstCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
            if (firstCheckBox != null) {
               id = ResourceIds.editSecondCheckBox;
               CheckBox secondCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
               if (secondCheckBox != null) {
                  id = ResourceIds.editFirstInput;
                  // Both inputs must be TextInputEditText. A view of another type with that ID
                  // throws ClassCastException, not the missing-view error.
                  TextInputEditText firstInput = (TextInputEditText)ViewFinder.findChildViewById(rootView, id);
                  if (firstInput != null) {
                     id = ResourceIds.editSecondInput;
                     TextInputEditText secondInput = (TextInputEditText)ViewFinder.findChildViewById(rootView, id);
                     if (secondInput != null) {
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
                                    TextView secondLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                    if (secondLabel != null) {
                                       id = ResourceIds.editThirdLabel;
                                       TextView thirdLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                       if (thirdLabel != null) {
                                          id = ResourceIds.editFourthLabel;
                                          TextView fourthLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                          if (fourthLabel != null) {
                                             id = ResourceIds.editFifthLabel;
                                             TextView fifthLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
                                             if (fifthLabel != null) {
                                                id = ResourceIds.toolbar;
                                                Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                   id = ResourceIds.divider;
                                                   // divider is kept as a plain View with no cast, so a
                                                   // view of any type with this ID satisfies it.
                                                   View divider = ViewFinder.findChildViewById(rootView, id);
                                                   if (divider != null) {
                                                      // The root cast happens only after every child was
                                                      // found. A root that is not a RelativeLayout fails
                                                      // here with ClassCastException.
                                                      return new EditFormBinding4((RelativeLayout)rootView, appBar, saveButton, firstCheckBox, secondCheckBox, firstInput, secondInput, imageFrame, previewImage, detailsLayout, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, toolbar, divider);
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
      // Reached only when a lookup returned null. The message uses the resource name of the last
      // id tried, which is the missing view.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static EditFormBinding4 inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes from the XML get no layout params until the
      // view is added somewhere.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static EditFormBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false so that the returned view is this layout's root and not
      // parent. Passing true requires a non-null parent.
      View view = inflater.inflate(LayoutIds.edit_form_binding4, parent, false);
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
