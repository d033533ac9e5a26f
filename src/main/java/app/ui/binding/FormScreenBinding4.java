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

/**
 * Holds typed references to every view of the form layout, resolved once so callers never repeat
 * id lookups. bind constructs an instance only when every one of its lookups returned a non-null
 * view.
 */
public final class FormScreenBinding4 {
 /**
  * This is the view handed to bind itself, not a child found by id, and it is what getRoot
  * returns.
  */
 public final LinearLayout rootLayout;

 public final TextView titleText;

 public final Button primaryButton;

 public final Button secondaryButton;

 public final TextInputEditText firstInput;

 public final TextInputEditText secondInput;

 public final StraightQuotesEditText firstQuotesInput;

 public final TextInputEditText thirdInput;

 public final TextInputEditText fourthInput;

 public final TextInputEditText fifthInput;

 public final TextInputEditText sixthInput;

 public final TextInputEditText seventhInput;

 public final TextInputEditText eighthInput;

 public final TextInputLayout firstInputLayout;

 public final TextInputLayout secondInputLayout;

 public final TextInputEditText ninthInput;

 public final StraightQuotesEditText secondQuotesInput;

 public final LinearLayout firstContainer;

 public final LinearLayout secondContainer;

 public final LinearLayout thirdContainer;

 public final ImageButton firstImageButton;

 public final ImageButton secondImageButton;

 public final ProgressBar firstProgressBar;

 public final ProgressBar secondProgressBar;

 public final ProgressBar thirdProgressBar;

 public final RelativeLayout progressContainer;

 public final TextInputLayout thirdInputLayout;

 public final TextInputLayout fourthInputLayout;

 public final TextInputLayout fifthInputLayout;

 public final TextInputLayout sixthInputLayout;

 public final TextInputLayout seventhInputLayout;

 public final TextInputLayout eighthInputLayout;

 public final TextInputLayout ninthInputLayout;

 public final TextInputLayout tenthInputLayout;

 public final TextInputLayout eleventhInputLayout;

 public final AppBarLayout appBar;

 public final ImageButton closeButton;

 public final LinearLayout footerContainer;

 public final LinearLayout actionContainer;

 public final LinearLayout detailContainer;

 public final TextView statusText;

 public final Toolbar toolbar;

 /**
  * Arguments are positional and must match the call in bind. Neighbouring parameters often share a
  * type: nine TextInputEditTexts, eleven TextInputLayouts and several LinearLayouts. Reordering
  * them here without the same change in bind still compiles, but it wires fields to the wrong
  * views.
  */
 public FormScreenBinding4(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull Button button, @NonNull Button button2, @NonNull TextInputEditText textInputEditText, @NonNull TextInputEditText textInputEditText2, @NonNull StraightQuotesEditText straightQuotesEditText, @NonNull TextInputEditText textInputEditText3, @NonNull TextInputEditText textInputEditText4, @NonNull TextInputEditText textInputEditText5, @NonNull TextInputEditText textInputEditText6, @NonNull TextInputEditText textInputEditText7, @NonNull TextInputEditText textInputEditText8, @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout2, @NonNull TextInputEditText textInputEditText9, @NonNull StraightQuotesEditText straightQuotesEditText2, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull ImageButton imageButton, @NonNull ImageButton imageButton2, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3, @NonNull RelativeLayout relativeLayout, @NonNull TextInputLayout textInputLayout3, @NonNull TextInputLayout textInputLayout4, @NonNull TextInputLayout textInputLayout5, @NonNull TextInputLayout textInputLayout6, @NonNull TextInputLayout textInputLayout7, @NonNull TextInputLayout textInputLayout8, @NonNull TextInputLayout textInputLayout9, @NonNull TextInputLayout textInputLayout10, @NonNull TextInputLayout textInputLayout11, @NonNull AppBarLayout appBarLayout, @NonNull ImageButton imageButton3, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7, @NonNull TextView textView2, @NonNull Toolbar toolbar) {
  this.rootLayout = linearLayout;
  this.titleText = textView;
  this.primaryButton = button;
  this.secondaryButton = button2;
  this.firstInput = textInputEditText;
  this.secondInput = textInputEditText2;
  this.firstQuotesInput = straightQuotesEditText;
  this.thirdInput = textInputEditText3;
  this.fourthInput = textInputEditText4;
  this.fifthInput = textInputEditText5;
  this.sixthInput = textInputEditText6;
  this.seventhInput = textInputEditText7;
  this.eighthInput = textInputEditText8;
  this.firstInputLayout = textInputLayout;
  this.secondInputLayout = textInputLayout2;
  this.ninthInput = textInputEditText9;
  this.secondQuotesInput = straightQuotesEditText2;
  this.firstContainer = linearLayout2;
  this.secondContainer = linearLayout3;
  this.thirdContainer = linearLayout4;
  this.firstImageButton = imageButton;
  this.secondImageButton = imageButton2;
  this.firstProgressBar = progressBar;
  this.secondProgressBar = progressBar2;
  this.thirdProgressBar = progressBar3;
  this.progressContainer = relativeLayout;
  this.thirdInputLayout = textInputLayout3;
  this.fourthInputLayout = textInputLayout4;
  this.fifthInputLayout = textInputLayout5;
  this.sixthInputLayout = textInputLayout6;
  this.seventhInputLayout = textInputLayout7;
  this.eighthInputLayout = textInputLayout8;
  this.ninthInputLayout = textInputLayout9;
  this.tenthInputLayout = textInputLayout10;
  this.eleventhInputLayout = textInputLayout11;
  this.appBar = appBarLayout;
  this.closeButton = imageButton3;
  this.footerContainer = linearLayout5;
  this.actionContainer = linearLayout6;
  this.detailContainer = linearLayout7;
  this.statusText = textView2;
  this.toolbar = toolbar;
 }


 /**
  * Always returns the same rootLayout instance. When inflate was told not to attach, placing this
  * view in a hierarchy is left to the caller.
  */
 @NonNull
 public LinearLayout getRoot() {
  return rootLayout;
 }


 /**
  * With no parent, the root gets no layout params derived from a parent and is not attached
  * anywhere.
  */
 @NonNull
 public static FormScreenBinding4 inflate(@NonNull LayoutInflater layoutInflater) {
  return inflate(layoutInflater, null, false);
 }


 /**
  * viewGroup is passed to the inflater only so the root's layout params are generated from it.
  * Attaching is done separately by addView, so attachToParent true requires a non-null viewGroup;
  * a null one makes addView throw NullPointerException.
  */
 @NonNull
 public static FormScreenBinding4 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
  View root = layoutInflater.inflate(ColorIds.form_screen_binding4, viewGroup, false);
  // Attaching after inflation keeps the inflated layout root as the value passed to bind. With
  // attachToRoot true, inflate would return the parent instead, and bind would search and cast the
  // wrong tree.
  if (attachToParent) {
   viewGroup.addView(root);
  }
  return bind(root);
 }


 /**
  * Looks up each required child in a fixed order and stops at the first one that comes back null.
  * The view itself must be a LinearLayout because it becomes rootLayout through a cast. A child of
  * the wrong type fails with ClassCastException at its cast, not with the missing-view error.
  */
 @NonNull
 public static FormScreenBinding4 bind(@NonNull View view) {
  // id is set before each lookup and left unchanged when that lookup fails. After the nested
  // checks fall through, it therefore holds the id of the first missing view, and the exception
  // message relies on that. Adding a view means setting id before its lookup in the same way.
  int id = ResourceIds.formTitleText;
  TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
  if (textView != null) {
   id = ResourceIds.formPrimaryButton;
   Button button = (Button) ViewFinder.findChildViewById(view, id);
   if (button != null) {
    id = ResourceIds.formSecondaryButton;
    Button button2 = (Button) ViewFinder.findChildViewById(view, id);
    if (button2 != null) {
     id = ResourceIds.formFirstInput;
     TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.findChildViewById(view, id);
     if (textInputEditText != null) {
      id = ResourceIds.formSecondInput;
      TextInputEditText textInputEditText2 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
      if (textInputEditText2 != null) {
       id = ResourceIds.formFirstQuotesInput;
       StraightQuotesEditText straightQuotesEditText = (StraightQuotesEditText) ViewFinder.findChildViewById(view, id);
       if (straightQuotesEditText != null) {
        id = ResourceIds.formThirdInput;
        TextInputEditText textInputEditText3 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
        if (textInputEditText3 != null) {
         id = ResourceIds.formFourthInput;
         TextInputEditText textInputEditText4 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
         if (textInputEditText4 != null) {
          id = ResourceIds.formFifthInput;
          TextInputEditText textInputEditText5 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
          if (textInputEditText5 != null) {
           id = ResourceIds.formSixthInput;
           TextInputEditText textInputEditText6 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
           if (textInputEditText6 != null) {
            id = ResourceIds.formSeventhInput;
            TextInputEditText textInputEditText7 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
            if (textInputEditText7 != null) {
             id = ResourceIds.formEighthInput;
             TextInputEditText textInputEditText8 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
             if (textInputEditText8 != null) {
              id = ResourceIds.formFirstInputLayout;
              TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
              if (textInputLayout != null) {
               id = ResourceIds.formSecondInputLayout;
               TextInputLayout textInputLayout2 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
               if (textInputLayout2 != null) {
                id = ResourceIds.formNinthInput;
                TextInputEditText textInputEditText9 = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (textInputEditText9 != null) {
                 id = ResourceIds.formSecondQuotesInput;
                 StraightQuotesEditText straightQuotesEditText2 = (StraightQuotesEditText) ViewFinder.findChildViewById(view, id);
                 if (straightQuotesEditText2 != null) {
                  id = ResourceIds.formFirstContainer;
                  LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                  if (linearLayout != null) {
                   id = ResourceIds.formSecondContainer;
                   LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                   if (linearLayout2 != null) {
                    id = ResourceIds.formThirdContainer;
                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                    if (linearLayout3 != null) {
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
                            TextInputLayout textInputLayout4 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                            if (textInputLayout4 != null) {
                             id = ResourceIds.formFifthInputLayout;
                             TextInputLayout textInputLayout5 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                             if (textInputLayout5 != null) {
                              id = ResourceIds.formSixthInputLayout;
                              TextInputLayout textInputLayout6 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                              if (textInputLayout6 != null) {
                               id = ResourceIds.formSeventhInputLayout;
                               TextInputLayout textInputLayout7 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                               if (textInputLayout7 != null) {
                                id = ResourceIds.formEighthInputLayout;
                                TextInputLayout textInputLayout8 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                if (textInputLayout8 != null) {
                                 id = ResourceIds.formNinthInputLayout;
                                 TextInputLayout textInputLayout9 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                 if (textInputLayout9 != null) {
                                  id = ResourceIds.formTenthInputLayout;
                                  TextInputLayout textInputLayout10 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                  if (textInputLayout10 != null) {
                                   id = ResourceIds.formEleventhInputLayout;
                                   TextInputLayout textInputLayout11 = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                                   if (textInputLayout11 != null) {
                                    id = ResourceIds.appBar;
                                    AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, id);
                                    if (appBarLayout != null) {
                                     id = ResourceIds.closeButton;
                                     ImageButton imageButton3 = (ImageButton) ViewFinder.findChildViewById(view, id);
                                     if (imageButton3 != null) {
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
                                           // The root cast runs only after all children are found.
                                           // If a child is missing, that is reported first, even
                                           // when the root is not a LinearLayout.
                                           return new FormScreenBinding4((LinearLayout) view, textView, button, button2, textInputEditText, textInputEditText2, straightQuotesEditText, textInputEditText3, textInputEditText4, textInputEditText5, textInputEditText6, textInputEditText7, textInputEditText8, textInputLayout, textInputLayout2, textInputEditText9, straightQuotesEditText2, linearLayout, linearLayout2, linearLayout3, imageButton, imageButton2, progressBar, progressBar2, progressBar3, relativeLayout, textInputLayout3, textInputLayout4, textInputLayout5, textInputLayout6, textInputLayout7, textInputLayout8, textInputLayout9, textInputLayout10, textInputLayout11, appBarLayout, imageButton3, linearLayout4, linearLayout5, linearLayout6, textView2, toolbar);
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
  // Reaching this line means some lookup returned null, because success always returns from inside
  // the nesting. getResourceName turns the id into its "package:type/entry" name, and throws
  // Resources.NotFoundException instead if the id is unknown to the view's resources.
  String concat2 = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
  // Throwing here makes the failure happen at bind time with the view named. Otherwise a later
  // dereference of an absent field would fail far from the cause.
  throw new NullPointerException(concat2);
 }
}
