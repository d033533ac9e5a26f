/*
 * Wraps the inflated selfie layout and looks up its photo preview, placeholder and two buttons
 * once so the screen can swap the placeholder for the photo. Its single inflate method needs a
 * parent, which is only required to be non-null when attaching. The root is kept as a plain View,
 * with no cast.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvoria.mobilewallet.R;

/**
 * The selfie step of the device registration (layout selfie): photo preview, its placeholder,
 * and the take-selfie and continue buttons.
 */
public final class SelfieBinding {
    public final View root;
    public final ImageView imageViewSelfiePhoto;
    public final View placeholderView;
    public final Button takeSelfieButton;
    public final Button continueButton;

    private SelfieBinding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so these fields can be null.
        this.imageViewSelfiePhoto = root.findViewById(R.id.imageViewSelfiePhoto);
        this.placeholderView = root.findViewById(R.id.placeholderView);
        this.takeSelfieButton = root.findViewById(R.id.takeSelfieButton);
        this.continueButton = root.findViewById(R.id.continueButton);
    }

    public View getRoot() {
        return root;
    }

    public static SelfieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; addView below does, and it throws
        // NullPointerException on a null parent.
        View view = inflater.inflate(R.layout.selfie, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new SelfieBinding(view);
    }
}
