/*
 * Inflates a signature-capture layout and binds two buttons, an image view and a SignaturePad
 * drawing view into a holder. The inflate overloads create the tree, attach it only when asked,
 * and then hand the root to bind. bind resolves the four children in a fixed order and throws on
 * the first missing one, so a holder returned by bind never carries a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.gcacace.signaturepad.views.SignaturePad;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class SignatureBinding {
    public final RelativeLayout root;

    /**
     * clearButton is filled from left_button and saveButton from right_button.
     */
    public final Button clearButton;

    public final Button saveButton;

    public final ImageView imageView;

    public final SignaturePad signaturePad;

    public SignatureBinding(RelativeLayout root, Button clearButton, Button saveButton, ImageView image,
                            SignaturePad signaturePad) {
        this.root = root;
        this.clearButton = clearButton;
        this.saveButton = saveButton;
        this.imageView = image;
        this.signaturePad = signaturePad;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, no container layout params are applied, and the view is returned
     * unattached.
     */
    public static SignatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SignatureBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Attach is set to false here so that inflate returns the layout root itself, which bind
        // then casts; the optional addView below performs the attach.
        View root = inflater.inflate(ColorIds.signature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: left_button, right_button, signature_image, signature_pad. id is
     * reassigned before each one, so after a failure it names the view that returned null.
     */
    public static SignatureBinding bind(View rootView) {
        int id = ResourceIds.left_button;
        Button clearButton = ViewFinder.findRequiredView(rootView, id);
        if (clearButton != null) {
            id = ResourceIds.right_button;
            Button saveButton = ViewFinder.findRequiredView(rootView, id);
            if (saveButton != null) {
                id = ResourceIds.signature_image;
                ImageView image = ViewFinder.findRequiredView(rootView, id);
                if (image != null) {
                    id = ResourceIds.signature_pad;
                    SignaturePad signaturePad = ViewFinder.findRequiredView(rootView, id);
                    if (signaturePad != null) {
                        // The root is cast to RelativeLayout, so a layout with any other root type
                        // throws a ClassCastException here.
                        return new SignatureBinding((RelativeLayout) rootView, clearButton, saveButton, image,
                                signaturePad);
                    }
                }
            }
        }
        // For example, if signature_image is missing, id is signature_image, and the pad lookup is
        // skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
