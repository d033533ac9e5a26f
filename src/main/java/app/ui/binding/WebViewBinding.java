/*
 * Binds a layout that shows a WebView with a progress bar, an accept check box and a continue
 * button inside footer and actions layouts, under a ConstraintLayout root. bind resolves six
 * children by id in order and throws a NullPointerException naming the first missing one; only
 * after all six are present does it cast the root and build the instance. Only the three-argument
 * inflate exists here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class WebViewBinding {
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final CheckBox acceptCheckBox;
   @NonNull
   public final Button continueButton;
   @NonNull
   public final RelativeLayout footerLayout;
   @NonNull
   public final LinearLayout actionsLayout;
   @NonNull
   public final ProgressBar progressBar;
   @NonNull
   public final WebView webView;

   public WebViewBinding(@NonNull ConstraintLayout root, @NonNull CheckBox acceptCheckBox, @NonNull Button continueButton, @NonNull RelativeLayout footerLayout, @NonNull LinearLayout actionsLayout, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
      this.root = root;
      this.acceptCheckBox = acceptCheckBox;
      this.continueButton = continueButton;
      this.footerLayout = footerLayout;
      this.actionsLayout = actionsLayout;
      this.progressBar = progressBar;
      this.webView = webView;
   }

   @NonNull
   public static WebViewBinding bind(@NonNull View rootView) {
      // Lookup order sets the reported view: with the check box, button and footer present but
      // actionsLayout missing, id holds ResourceIds.actionsLayout when the message is built.
      int id = ResourceIds.acceptCheckBox;
      CheckBox acceptCheckBox = (CheckBox)ViewFinder.findChildViewById(rootView, id);
      if (acceptCheckBox != null) {
         id = ResourceIds.continueButton;
         Button continueButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (continueButton != null) {
            id = ResourceIds.footerLayout;
            RelativeLayout footerLayout = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
            if (footerLayout != null) {
               id = ResourceIds.actionsLayout;
               LinearLayout actionsLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
               if (actionsLayout != null) {
                  id = ResourceIds.progressBar;
                  ProgressBar progressBar = (ProgressBar)ViewFinder.findChildViewById(rootView, id);
                  if (progressBar != null) {
                     id = ResourceIds.webView;
                     // The WebView is looked up last, so any earlier missing child is reported
                     // before it.
                     WebView webView = (WebView)ViewFinder.findChildViewById(rootView, id);
                     if (webView != null) {
                        return new WebViewBinding((ConstraintLayout)rootView, acceptCheckBox, continueButton, footerLayout, actionsLayout, progressBar, webView);
                     }
                  }
               }
            }
         }
      }
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so bind gets the layout root; a supplied parent still shapes
      // the root's layout parameters.
      View view = inflater.inflate(LayoutIds.webViewLayout, parent, false);
      if (attachToParent) {
         // Runs before bind, so a missing view throws after the root was already added to parent;
         // parent must be non-null when this branch runs.
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
