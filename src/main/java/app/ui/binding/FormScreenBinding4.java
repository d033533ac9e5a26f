/*
 * Gives typed access to one form screen's view tree. inflate builds the tree from
 * ColorIds.form_screen_binding4, adds it to a parent when asked, and passes the root to bind. bind
 * looks up each required child by its ResourceIds constant in a fixed order. It builds the object
 * only when every child is present, and otherwise throws naming the first missing id. The instance
 * holds final references to those views and no other state, so it always points at the tree it was
 * bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.customui.StraightQuotesEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class FormScreenBinding4 {
 /**
  * Holds the view passed to bind, cast to LinearLayout, which getRoot returns; it is the only
  * field not filled by an id lookup.
  */
 public final LinearLayout rootLayout;

 public final TextView titleText;

 /**
  * cancelButton is filled from the view with id ResourceIds.formPrimaryButton, and submitButton
  * from ResourceIds.formSecondaryButton; that pairing of field and id exists only in bind.
  */
 public final Button cancelButton;

 public final Button submitButton;

 public final TextInputEditText amountInput;

 public final TextInputEditText balanceInput;

 /**
  * merchantInput and noteInput are the two StraightQuotesEditText fields, from
  * formFirstQuotesInput and formSecondQuotesInput. The layout must declare those ids with that
  * class or a subclass, or the cast in bind fails.
  */
 public final StraightQuotesEditText merchantInput;

 /**
  * dataInput1 to dataInput5 come from formThirdInput through formSeventhInput in that order. Their
  * layouts dataLayout1 to dataLayout5 come from formSixthInputLayout through formTenthInputLayout,
  * and nothing here ties an input to its layout.
  */
 public final TextInputEditText dataInput1;

 public final TextInputEditText dataInput2;

 public final TextInputEditText dataInput3;

 public final TextInputEditText dataInput4;

 public final TextInputEditText dataInput5;

 public final TextInputEditText remarksInput;

 /**
  * firstInputLayout and secondInputLayout come from formFirstInputLayout and
  * formSecondInputLayout. thirdInputLayout and fifthInputLayout come from formThirdInputLayout and
  * formFifthInputLayout, with amountLayout taking formFourthInputLayout between them.
  */
 public final TextInputLayout firstInputLayout;

 public final TextInputLayout secondInputLayout;

 public final TextInputEditText referenceInput;

 public final StraightQuotesEditText noteInput;

 public final LinearLayout firstContainer;

 public final LinearLayout selectionLayout;

 public final LinearLayout detailsLayout;

 public final ImageButton firstImageButton;

 public final ImageButton secondImageButton;

 /**
  * The three progress bars and progressContainer are bound like every other view; this class never
  * shows or hides them, so their visibility is up to whatever code holds the binding.
  */
 public final ProgressBar firstProgressBar;

 public final ProgressBar secondProgressBar;

 public final ProgressBar thirdProgressBar;

 public final RelativeLayout progressContainer;

 public final TextInputLayout thirdInputLayout;

 public final TextInputLayout amountLayout;

 public final TextInputLayout fifthInputLayout;

 public final TextInputLayout dataLayout1;

 public final TextInputLayout dataLayout2;

 public final TextInputLayout dataLayout3;

 public final TextInputLayout dataLayout4;

 public final TextInputLayout dataLayout5;

 public final TextInputLayout referenceLayout;

 public final AppBarLayout appBar;

 /**
  * Filled from ResourceIds.closeButton, which is the id to look for in the layout when changing
  * this view.
  */
 public final ImageButton helpButton;

 public final LinearLayout footerContainer;

 public final LinearLayout actionContainer;

 public final LinearLayout detailContainer;

 /**
  * statusText and toolbar are the last two lookups in bind, so a missing one is reported only
  * after every earlier view was found.
  */
 public final TextView statusText;

 public final Toolbar toolbar;

 public FormScreenBinding4(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull Button cancelButton, @NonNull Button submitButton, @NonNull TextInputEditText amountInput, @NonNull TextInputEditText balanceInput, @NonNull StraightQuotesEditText merchantInput, @NonNull TextInputEditText dataInput1, @NonNull TextInputEditText dataInput2, @NonNull TextInputEditText dataInput3, @NonNull TextInputEditText dataInput4, @NonNull TextInputEditText dataInput5, @NonNull TextInputEditText remarksInput, @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout2, @NonNull TextInputEditText referenceInput, @NonNull StraightQuotesEditText noteInput, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout selectionLayout, @NonNull LinearLayout detailsLayout, @NonNull ImageButton imageButton, @NonNull ImageButton imageButton2, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3, @NonNull RelativeLayout relativeLayout, @NonNull TextInputLayout textInputLayout3, @NonNull TextInputLayout amountLayout, @NonNull TextInputLayout textInputLayout5, @NonNull TextInputLayout dataLayout1, @NonNull TextInputLayout dataLayout2, @NonNull TextInputLayout dataLayout3, @NonNull TextInputLayout dataLayout4, @NonNull TextInputLayout dataLayout5, @NonNull TextInputLayout referenceLayout, @NonNull AppBarLayout appBarLayout, @NonNull ImageButton helpButton, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7, @NonNull TextView textView2, @NonNull Toolbar toolbar) {
  this.rootLayout = linearLayout;
  this.titleText = textView;
  this.cancelButton = cancelButton;
  this.submitButton = submitButton;
  this.amountInput = amountInput;
  this.balanceInput = balanceInput;
  this.merchantInput = merchantInput;
  this.dataInput1 = dataInput1;
  this.dataInput2 = dataInput2;
  this.dataInput3 = dataInput3;
  this.dataInput4 = dataInput4;
  this.dataInput5 = dataInput5;
  this.remarksInput = remarksInput;
  this.firstInputLayout = textInputLayout;
  this.secondInputLayout = textInputLayout2;
  this.referenceInput = referenceInput;
  this.noteInput = noteInput;
  this.firstContainer = linearLayout2;
  this.selectionLayout = selectionLayout;
  this.detailsLayout = detailsLayout;
  this.firstImageButton = imageButton;
  this.secondImageButton = imageButton2;
  this.firstProgressBar = progressBar;
  this.secondProgressBar = progressBar2;
  this.thirdProgressBar = progressBar3;
  this.progressContainer = relativeLayout;
  this.thirdInputLayout = textInputLayout3;
  this.amountLayout = amountLayout;
  this.fifthInputLayout = textInputLayout5;
  this.dataLayout1 = dataLayout1;
  this.dataLayout2 = dataLayout2;
  this.dataLayout3 = dataLayout3;
  this.dataLayout4 = dataLayout4;
  this.dataLayout5 = dataLayout5;
  this.referenceLayout = referenceLayout;
  this.appBar = appBarLayout;
  this.helpButton = helpButton;
  this.footerContainer = linearLayout5;
  this.actionContainer = linearLayout6;
  this.detailContainer = linearLayout7;
  this.statusText = textView2;
  this.toolbar = toolbar;
 }


 /**
  * Returns the view bind was given, not a parent. After inflate with attachToParent true it is
  * already a child of viewGroup, so adding it to another parent throws IllegalStateException.
  */
 @NonNull
 public LinearLayout getRoot() {
  return rootLayout;
 }


 @NonNull
 public static FormScreenBinding4 inflate(@NonNull LayoutInflater layoutInflater) {
  // With no parent, the inflated root gets no layout params from a container and stays detached;
  // the caller must add getRoot to a hierarchy itself.
  return inflate(layoutInflater, null, false);
 }


 /**
  * viewGroup is passed to the inflater only so the root's layout params are generated from it.
  * Attaching is done separately by addView, so attachToParent true requires a non-null viewGroup;
  * a null one makes addView throw NullPointerException.
  */
 @NonNull
 public static FormScreenBinding4 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
  // attachToRoot is always false, so the returned view is the layout root that bind needs. Passing
  // true would return viewGroup instead, and bind would then cast that to LinearLayout.
  View root = layoutInflater.inflate(ColorIds.form_screen_binding4, viewGroup, false);
  if (attachToParent) {
   viewGroup.addView(root);
  }
  // bind runs after addView, so if a view is missing and bind throws, root stays added to
  // viewGroup with no binding referring to it.
  return bind(root);
 }


 /**
  * Checks 41 required child views one after another through nested ifs, and builds the binding
  * only when every one is non-null. Worked case: formTitleText, formPrimaryButton and
  * formSecondaryButton are found but formFirstInput is not. All deeper blocks are then skipped, id
  * still equals ResourceIds.formFirstInput, and the thrown message names that resource.
  */
 @NonNull
 public static FormScreenBinding4 bind(@NonNull View view) {
  // id is set before each lookup and left unchanged when that lookup fails. After the nested
  // checks fall through, it therefore holds the id of the first missing view, and the exception
  // message relies on that. Adding a view means setting id before its lookup in the same way.
  int id = ResourceIds.formTitleText;
  // Each result is cast before its null check, so a view found under an id but of an incompatible
  // class throws ClassCastException here instead of the missing-view exception.
  TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
  if (textView != null) {
   id = ResourceIds.formPrimaryButton;
   Button cancelButton = (Button) ViewFinder.findChildViewById(view, id);
   if (cancelButton != null) {
    id = ResourceIds.formSecondaryButton;
    Button submitButton = (Button) ViewFinder.findChildViewById(view, id);
    if (submitButton != null) {
     id = ResourceIds.formFirstInput;
     TextInputEditText amountInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
     if (amountInput != null) {
      id = ResourceIds.formSecondInput;
      TextInputEditText balanceInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
      if (balanceInput != null) {
       id = ResourceIds.formFirstQuotesInput;
       StraightQuotesEditText merchantInput = (StraightQuotesEditText) ViewFinder.findChildViewById(view, id);
       if (merchantInput != null) {
        id = ResourceIds.formThirdInput;
        TextInputEditText dataInput1 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
        if (dataInput1 != null) {
         id = ResourceIds.formFourthInput;
         TextInputEditText dataInput2 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
         if (dataInput2 != null) {
          id = ResourceIds.formFifthInput;
          TextInputEditText dataInput3 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
          if (dataInput3 != null) {
           id = ResourceIds.formSixthInput;
           TextInputEditText dataInput4 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
           if (dataInput4 != null) {
            id = ResourceIds.formSeventhInput;
            TextInputEditText dataInput5 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
            if (dataInput5 != null) {
             id = ResourceIds.formEighthInput;
             TextInputEditText remarksInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
             if (remarksInput != null) {
              id = ResourceIds.formFirstInputLayout;
              TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
              if (textInputLayout != null) {
               id = ResourceIds.formSecondInputLayout;
               TextInputLayout textInputLayout2 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
               if (textInputLayout2 != null) {
                id = ResourceIds.formNinthInput;
                TextInputEditText referenceInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (referenceInput != null) {
                 id = ResourceIds.formSecondQuotesInput;
                 StraightQuotesEditText noteInput = (StraightQuotesEditText) ViewFinder.findChildViewById(view, id);
                 if (noteInput != null) {
                  id = ResourceIds.formFirstContainer;
                  LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                  if (linearLayout != null) {
                   id = ResourceIds.formSecondContainer;
                   LinearLayout selectionLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                   if (selectionLayout != null) {
                    id = ResourceIds.formThirdContainer;
                    LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                    if (detailsLayout != null) {
                     id = ResourceIds.formFirstImageButton;
                     ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(view, id);
                     if (imageButton != null) {
                      id = ResourceIds.formSecondImageButton;
                      ImageButton imageButton2 = (ImageButton) ViewFinder.findChildViewById(view, id);
                      if (imageButton2 != null) {
                       id = ResourceIds.formFirstProgressBar;
                       ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, id);
                       if (progressBar != null) {
                        id = ResourceIds.formSecondProgressBar;
                        ProgressBar progressBar2 = (ProgressBar) ViewFinder.findChildViewById(view, id);
                        if (progressBar2 != null) {
                         id = ResourceIds.formThirdProgressBar;
                         ProgressBar progressBar3 = (ProgressBar) ViewFinder.findChildViewById(view, id);
                         if (progressBar3 != null) {
                          id = ResourceIds.formProgressContainer;
                          RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                          if (relativeLayout != null) {
                           id = ResourceIds.formThirdInputLayout;
                           TextInputLayout textInputLayout3 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                           if (textInputLayout3 != null) {
                            id = ResourceIds.formFourthInputLayout;
                            TextInputLayout amountLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                            if (amountLayout != null) {
                             id = ResourceIds.formFifthInputLayout;
                             TextInputLayout textInputLayout5 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                             if (textInputLayout5 != null) {
                              id = ResourceIds.formSixthInputLayout;
                              TextInputLayout dataLayout1 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                              if (dataLayout1 != null) {
                               id = ResourceIds.formSeventhInputLayout;
                               TextInputLayout dataLayout2 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                               if (dataLayout2 != null) {
                                id = ResourceIds.formEighthInputLayout;
                                TextInputLayout dataLayout3 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                if (dataLayout3 != null) {
                                 id = ResourceIds.formNinthInputLayout;
                                 TextInputLayout dataLayout4 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                 if (dataLayout4 != null) {
                                  id = ResourceIds.formTenthInputLayout;
                                  TextInputLayout dataLayout5 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                  if (dataLayout5 != null) {
                                   id = ResourceIds.formEleventhInputLayout;
                                   TextInputLayout referenceLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                   if (referenceLayout != null) {
                                    // The appBar and toolbar ids are also looked up by the other
                                    // bindings in this package, so a change to those ids in
                                    // resources affects all of them.
                                    id = ResourceIds.appBar;
                                    AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, id);
                                    if (appBarLayout != null) {
                                     id = ResourceIds.closeButton;
                                     ImageButton helpButton = (ImageButton) ViewFinder.findChildViewById(view, id);
                                     if (helpButton != null) {
                                      id = ResourceIds.footerContainer;
                                      LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                      if (linearLayout4 != null) {
                                       id = ResourceIds.actionContainer;
                                       LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                       if (linearLayout5 != null) {
                                        id = ResourceIds.detailContainer;
                                        LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                        if (linearLayout6 != null) {
                                         id = ResourceIds.statusText;
                                         TextView textView2 = (TextView) ViewFinder.findChildViewById(view, id);
                                         if (textView2 != null) {
                                          id = ResourceIds.toolbar;
                                          Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
                                          if (toolbar != null) {
                                           // Reached only when all 41 lookups succeeded. Casting
                                           // view to LinearLayout throws ClassCastException if the
                                           // root has another type, even after every child was
                                           // found. Locals linearLayout4, linearLayout5 and
                                           // linearLayout6 go by position to the parameters for
                                           // footerContainer, actionContainer and detailContainer.
                                           return new FormScreenBinding4((LinearLayout) view, textView, cancelButton, submitButton, amountInput, balanceInput, merchantInput, dataInput1, dataInput2, dataInput3, dataInput4, dataInput5, remarksInput, textInputLayout, textInputLayout2, referenceInput, noteInput, linearLayout, selectionLayout, detailsLayout, imageButton, imageButton2, progressBar, progressBar2, progressBar3, relativeLayout, textInputLayout3, amountLayout, textInputLayout5, dataLayout1, dataLayout2, dataLayout3, dataLayout4, dataLayout5, referenceLayout, appBarLayout, helpButton, linearLayout4, linearLayout5, linearLayout6, textView2, toolbar);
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
          }
         }
        }
       }
      }
     }
    }
   }
  }
  // Control gets here only by falling out of the nested ifs after a null lookup. getResourceName
  // returns the package:type/entry form. If id is not a known resource it throws
  // Resources.NotFoundException, so the caller sees that instead of this message.
  String concat2 = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
  // The failure type is NullPointerException, so a caller that catches it learns which view was
  // missing only from the message text.
  throw new NullPointerException(concat2);
 }
}
