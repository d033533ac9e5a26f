/*
 * Binds a signature capture layout: a clear button, a done button, a close image and a
 * SignaturePad view from the imported signature pad library, under a RelativeLayout root. bind
 * finds the four children by id in that order and throws a NullPointerException naming the first
 * one absent; inflate builds the tree and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gcacace.signaturepad.views.SignaturePad;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class SignaturePadBinding {
   @NonNull
   public final RelativeLayout root;
   @NonNull
   public final Button clearButton;
   @NonNull
   public final Button doneButton;
   @NonNull
   public final ImageView closeImage;
   @NonNull
   public final SignaturePad signaturePad;

   public SignaturePadBinding(@NonNull RelativeLayout root, @NonNull Button clearButton, @NonNull Button doneButton, @NonNull ImageView closeImage, @NonNull SignaturePad signaturePad) {
      this.root = root;
      this.clearButton = clearButton;
      this.doneButton = doneButton;
      this.closeImage = closeImage;
      this.signaturePad = signaturePad;
   }

   @NonNull
   public static SignaturePadBinding bind(@NonNull View rootView) {
      // id is overwritten before each lookup, so if clearButton and doneButton are found but
      // closeImage is not, the message carries the closeImage resource name.
      int id = ResourceIds.clearButton;
      Button clearButton = (Button)ViewFinder.findChildViewById(rootView, id);
      if (clearButton != null) {
         id = ResourceIds.doneButton;
         Button doneButton = (Button)ViewFinder.findChildViewById(rootView, id);
         if (doneButton != null) {
            id = ResourceIds.closeImage;
            ImageView closeImage = (ImageView)ViewFinder.findChildViewById(rootView, id);
            if (closeImage != null) {
               id = ResourceIds.signaturePad;
               SignaturePad signaturePad = (SignaturePad)ViewFinder.findChildViewById(rootView, id);
               if (signaturePad != null) {
                  // The root cast happens last, after all four child checks.
                  return new SignaturePadBinding((RelativeLayout)rootView, clearButton, doneButton, closeImage, signaturePad);
               }
            }
         }
      }
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static SignaturePadBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static SignaturePadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached so the returned view is the layout root; attaching, when asked, is
      // done by addView on a parent that must then be non-null.
      View view = inflater.inflate(LayoutIds.signaturePad, parent, false);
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
